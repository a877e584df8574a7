package com.oblerix.zhihuibao.key.activity;

import android.os.Handler;
import android.os.Message;

/**
 * CheckKeyService posts here when it has checked the keys.
 */
class KeyHandler extends Handler {

	private KeyMainActivity activity;

	KeyHandler(KeyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.reloadKeys();
	}
}
