/*
 * Base screen for the app. onCreate keeps the activity as context together with an inflater.
 * setupActionBar sets the title and records whether the up arrow was asked for. showProgress and
 * hideProgress show and hide one loading dialog.
 */
package com.oblerix.zhihuibao.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.base.util.AppUtil;

/**
 * Every screen extends this. A screen that asks for the up button in setupActionBar is finished by
 * it; MainActivity sets up its own home button for the drawer.
 */
public class BaseActivity extends SherlockFragmentActivity {

	protected Context context;
	protected LayoutInflater inflater;
	protected ProgressDialog loadingDialog;
	/**
	 * False until setupActionBar runs, so before then home taps pass to the superclass.
	 */
	private boolean upFinishes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		inflater = LayoutInflater.from(this);
	}

	protected void setupActionBar(String title, boolean showUp) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(showUp);
		upFinishes = showUp;
	}

	protected void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	protected void showProgress(String message) {
		// Each call replaces the reference, so hideProgress dismisses only the latest dialog.
		loadingDialog = AppUtil.showProgressDialog(this, message);
	}

	public void hideProgress() {
		// Null until showProgress runs; hiding before any dialog was shown does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes only on the home item, and only when setupActionBar asked for the up arrow.
		if (item.getItemId() == android.R.id.home && upFinishes) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
