package com.oblerix.zhihuibao.key.service;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.task.SyncKeysTask;

import java.util.List;

/**
 * Syncs the keys with the server while wifi is connected; otherwise hands on the stored keys.
 */
class CheckTask extends SyncKeysTask {

	CheckTask(KeyCallback callback) {
		super(callback);
	}

	@Override
	protected List doInBackground(Void... params) {
		if (MyApplication.networkHelper.isWifiConnected()) {
			return super.doInBackground(params);
		}
		return AccountStore.getInstance(MyApplication.context).getKeys();
	}
}
