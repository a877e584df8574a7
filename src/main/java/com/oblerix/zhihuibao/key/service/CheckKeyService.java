/*
 * Runs one key check per start. onCreate makes sure the shared MyApplication.networkHelper exists,
 * and each onStartCommand starts a new CheckTask that reports to a CheckKeyCallback bound to this
 * service. onDestroy cancels only the most recent task, passing false.
 */
package com.oblerix.zhihuibao.key.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;

import java.util.Timer;

public class CheckKeyService extends Service {
	CheckTask checkTask;
	Timer timer;
	KeyCallback observer = new CheckKeyCallback(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (MyApplication.networkHelper == null) {
			MyApplication.networkHelper = new LocationService(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkTask = new CheckTask(observer);
		checkTask.execute();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (checkTask != null)
			checkTask.cancel(false);
	}

}
