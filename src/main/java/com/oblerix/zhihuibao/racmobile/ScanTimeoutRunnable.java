package com.oblerix.zhihuibao.racmobile;

import com.oblerix.zhihuibao.racmobile.thread.ReaderTask;

/**
 * Waits out the tag read and closes a scan that read no tag.
 */
class ScanTimeoutRunnable implements Runnable {

	private ScanningActivity activity;

	ScanTimeoutRunnable(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(ReaderTask.READ_WAIT);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.noTagFlag == 1) {
			activity.finish();
		}
	}
}
