/*
 * Main screen with a start-side navigation drawer. A DrawerToggle ties the drawer to the action
 * bar home button, and the five navigation rows share one MenuClickListener. The toggle is created
 * in onCreate through initViews. onPostCreate and onConfigurationChanged depend on that, and they
 * resync the toggle's indicator after a restore and after a configuration change.
 */
package com.oblerix.zhihuibao.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;

public class MainActivity extends BaseActivity {
	
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	
	private View.OnClickListener clickListener = new MenuClickListener(this);
	
	private void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout); 
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close);
        // As the drawer listener, the toggle follows the drawer's slide and open/close events to
        // update its indicator.
        drawerLayout.setDrawerListener(drawerToggle);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("测试");
        
        View navGuide = findViewById(R.id.nav_guide);
        View navContact = findViewById(R.id.nav_contact);
        View navRecycle = findViewById(R.id.nav_recycle);
        TextView navKey = (TextView) findViewById(R.id.nav_key);
        TextView navRobot = (TextView) findViewById(R.id.nav_robot);
        
        navGuide.setOnClickListener(clickListener);
        navContact.setOnClickListener(clickListener);
        navRecycle.setOnClickListener(clickListener);
        navKey.setOnClickListener(clickListener);
        navRobot.setOnClickListener(clickListener);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passing the new configuration on keeps the toggle's indicator consistent with the
		// changed screen setup.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A home press opens or closes the start-side drawer, depending on whether it is open now.
		// Every item, home included, then goes to the superclass, and that result is returned.
		if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
            } else {
                    drawerLayout.openDrawer(Gravity.START);
            }
		}
		return super.onOptionsItemSelected(item);
	}
	
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
            super.onPostCreate(savedInstanceState);
            drawerToggle.syncState();
    }
}
