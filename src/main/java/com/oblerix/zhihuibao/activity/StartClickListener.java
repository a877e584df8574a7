/*
 * Opens MainActivity and finishes the guide, so going back from the main screen does not return to
 * it.
 */
package com.oblerix.zhihuibao.activity;

import android.content.Intent;
import android.view.View;

class StartClickListener implements View.OnClickListener {

	private WelcomeActivity activity;

	StartClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
