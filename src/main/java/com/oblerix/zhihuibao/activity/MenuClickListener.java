/*
 * Maps the drawer entry's view id to the screen it opens. The contact entry reuses InfoActivity,
 * with its title and page address taken from string resources.
 */
package com.oblerix.zhihuibao.activity;

import android.content.Intent;
import android.view.View;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.key.activity.KeyMainActivity;
import com.oblerix.zhihuibao.racmobile.ScanHomeActivity;

/**
 * Opens the screen of the tapped drawer entry.
 */
class MenuClickListener implements View.OnClickListener {

	private MainActivity activity;

	MenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stays null for any id not listed below, so a tap on another view starts nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.nav_guide:
			intent = new Intent(activity, WelcomeActivity.class);
			break;
		case R.id.nav_contact:
			intent = new Intent(activity, InfoActivity.class);
			intent.putExtra("title", activity.getString(R.string.nav_contact));
			intent.putExtra("url", activity.getString(R.string.contact_url));
			break;
		case R.id.nav_recycle:
			intent = new Intent(activity, ScanHomeActivity.class);
			break;
		case R.id.nav_key:
			intent = new Intent(activity, KeyMainActivity.class);
			break;
		case R.id.nav_robot:
			intent = new Intent(activity, FrequentlyQuestionActivity.class);
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
