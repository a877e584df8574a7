/*
 * Splash-style screen: it shows its layout under an empty title, makes two library calls, then
 * runs delayRunnable on a new thread so onCreate returns at once.
 */
package com.oblerix.zhihuibao.activity;

import android.os.Bundle;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.umeng.fb.m;

public class LoadingActivity extends BaseActivity {
	
	void sleepFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private Runnable delayRunnable = new LoadingRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		setupActionBar("", false);
		
		com.umeng.update.c.a(this);
		m agent = new m(context);
		agent.c();
		
		new Thread(delayRunnable).start();
	}
}
