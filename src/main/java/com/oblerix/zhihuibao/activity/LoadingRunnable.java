package com.oblerix.zhihuibao.activity;

import android.content.Intent;

/**
 * Shows the splash for a while, then opens the guide.
 */
class LoadingRunnable implements Runnable {

	private LoadingActivity activity;

	LoadingRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sleepFor(2000);
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
		activity.finish();
	}
}
