/*
 * Closes the key detail screen on any result, null included: it dismisses the progress dialog and
 * reports RESULT_OK.
 */
package com.oblerix.zhihuibao.key.activity;

import android.app.Activity;

import com.oblerix.zhihuibao.base.KeyCallback;

class KeyDetailCallback implements KeyCallback {

	private KeyDetailActivity activity;

	KeyDetailCallback(KeyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.progressDialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
