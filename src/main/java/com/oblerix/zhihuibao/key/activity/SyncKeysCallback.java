package com.oblerix.zhihuibao.key.activity;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;

/**
 * A failed sync says so and reloads the stored keys.
 */
class SyncKeysCallback extends ListRefreshCallback {

	SyncKeysCallback(KeyMainActivity activity) {
		super(activity);
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			AppUtil.showToast(activity, activity.getString(R.string.key_sync_failed));
			activity.fetchKeys();
		} else {
			super.onResult(result);
		}
	}
}
