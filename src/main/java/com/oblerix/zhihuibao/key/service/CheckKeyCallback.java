package com.oblerix.zhihuibao.key.service;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.key.activity.KeyMainActivity;

import java.util.List;

/**
 * Keeps the checked keys, tells an open key list to redraw, lets the CPU sleep again and stops the
 * service.
 */
class CheckKeyCallback implements KeyCallback {

	private CheckKeyService service;

	CheckKeyCallback(CheckKeyService service) {
		this.service = service;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			MyApplication.keyList = (List) result;
		}
		if (KeyMainActivity.refreshHandler != null) {
			KeyMainActivity.refreshHandler.sendEmptyMessage(0);
		}
		AlarmReceiver.releaseWakeLock();
		service.stopSelf();
	}
}
