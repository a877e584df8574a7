package com.oblerix.zhihuibao.activity;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.KeyCallback;

import java.util.List;

/**
 * Keeps the read status of cached messages on the fetched ones, caches them and redraws; a failed
 * fetch leaves the cache as it was.
 */
class PushLoadCallback implements KeyCallback {

	private PushListActivity activity;

	PushLoadCallback(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			AppUtil.showToast(activity, activity.getString(R.string.push_failed));
			return;
		}
		MyApplication.localStore.savePushMessages(activity.mergeCachedStatus((List) result));
		activity.refresh();
	}
}
