package com.oblerix.zhihuibao.key.activity;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;

import java.util.List;

/**
 * Takes the keys a task hands on as the list, redraws it and hides the loading dialog.
 */
class ListRefreshCallback implements KeyCallback {

	KeyMainActivity activity;

	ListRefreshCallback(KeyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			MyApplication.keyList = (List) result;
		}
		activity.refreshKeyList();
		activity.hideProgress();
	}
}
