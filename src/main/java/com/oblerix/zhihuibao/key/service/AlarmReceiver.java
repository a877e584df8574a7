/*
 * Keeps the device awake while a key check runs: onReceive takes a hold on one shared partial wake
 * lock, created lazily on first use, then starts CheckKeyService, and releaseWakeLock gives a hold
 * back only while the lock is held.
 */
package com.oblerix.zhihuibao.key.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AlarmReceiver extends BroadcastReceiver {
	private static PowerManager.WakeLock wakeLock = null;

	public static synchronized void acquireWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"com.oblerix.zhihuibao");
			// With reference counting, each acquire needs its own release before the CPU may
			// sleep, so two alarms need two releases.
			wakeLock.setReferenceCounted(true);
		}
		wakeLock.acquire();
	}

	/**
	 * Gives back one hold; CheckKeyService's check calls it when it is done.
	 */
	public static synchronized void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		acquireWakeLock(context);
		context.startService(new Intent(context, CheckKeyService.class));
	}

}
