/*
 * Forwards a click to the home screen's checkNetworkAndScan.
 */
package com.oblerix.zhihuibao.racmobile;

import android.view.View;

class StartScanListener implements View.OnClickListener {

	private ScanHomeActivity activity;

	StartScanListener(ScanHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkNetworkAndScan();
	}
}
