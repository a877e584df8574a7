/*
 * Deletes the screen's key when the delete button is tapped. It shows a progress dialog, removes
 * the key from AccountStore and then passes the key to the screen's callback.
 */
package com.oblerix.zhihuibao.key.activity;

import android.view.View;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.database.AccountStore;

/**
 * The delete button removes the key from the store.
 */
class KeyDetailClickListener implements View.OnClickListener {

	private KeyDetailActivity activity;

	KeyDetailClickListener(KeyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignores other views, and a screen that has no key.
		if (v.getId() == R.id.delete_button && activity.keyItem != null) {
			activity.progressDialog = AppUtil.showProgressDialog(activity, activity.getString(R.string.key_deleting));
			AccountStore.getInstance(activity).deleteKey(activity.keyItem);
			// The delete runs on the calling thread, so the callback is reached only after the row
			// is gone.
			activity.keyCallback.onResult(activity.keyItem);
		}
	}
}
