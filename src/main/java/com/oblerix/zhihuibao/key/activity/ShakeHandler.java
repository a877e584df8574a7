/*
 * On each shake message it vibrates for 200 ms, copies the screen's wifi mode into the app-wide
 * setting and then fetches keys, so the fetch sees that mode.
 */
package com.oblerix.zhihuibao.key.activity;

import android.os.Handler;
import android.os.Message;

import com.oblerix.zhihuibao.MyApplication;

class ShakeHandler extends Handler {

	private KeyMainActivity activity;

	ShakeHandler(KeyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.vibrator.vibrate(200);
		MyApplication.wifiMode = activity.wifiMode;
		activity.fetchKeys();
	}
}
