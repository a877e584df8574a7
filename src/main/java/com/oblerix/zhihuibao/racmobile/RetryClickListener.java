/*
 * Restarts the scan: it opens a fresh scanning screen and finishes the current one, so the old
 * screen does not stay behind the new one.
 */
package com.oblerix.zhihuibao.racmobile;

import android.content.Intent;
import android.view.View;

class RetryClickListener implements View.OnClickListener {

	private ScanningActivity activity;

	RetryClickListener(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ScanningActivity.class));
		activity.finish();
	}
}
