/*
 * Finishes the scanning screen when the view it is attached to is clicked.
 */
package com.oblerix.zhihuibao.racmobile;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	private ScanningActivity activity;

	CloseClickListener(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
