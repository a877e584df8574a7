/*
 * Stores the read code on the activity even when it is null. Only a non-null code starts the
 * network thread.
 */
package com.oblerix.zhihuibao.racmobile;

/**
 * Reads the tag, then queries its product.
 */
class TagReadRunnable implements Runnable {

	private ScanningActivity activity;

	TagReadRunnable(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.productCode = activity.readRfidTag();
		if (activity.productCode != null) {
			activity.startNetworkThread();
		}
	}
}
