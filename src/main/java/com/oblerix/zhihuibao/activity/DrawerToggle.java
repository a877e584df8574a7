/*
 * Drawer toggle that lets the base class handle each open or close first, then asks the owning
 * MainActivity to rebuild its options menu, so the menu can differ while the drawer is showing.
 */
package com.oblerix.zhihuibao.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Rebuilds the menu as the drawer opens and closes.
 */
class DrawerToggle extends ActionBarDrawerToggle {

	private MainActivity mainActivity;

	DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.mainActivity = mainActivity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		// Runs after super, so the drawer state is already updated when the menu is rebuilt.
		mainActivity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		mainActivity.supportInvalidateOptionsMenu();
	}
}
