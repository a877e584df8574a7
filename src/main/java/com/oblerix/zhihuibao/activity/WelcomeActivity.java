/*
 * Three-page introduction pager shown with the action bar hidden. initViews builds three page
 * views from fixed background images and adds three indicator views with the first marked
 * selected. It then hands the pages to PageAdapter and attaches PageChangeListener to the pager
 * and StartClickListener to the next button.
 */
package com.oblerix.zhihuibao.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	
	private ViewPager viewPager;
	LinearLayout indicatorLayout;
	ImageButton nextButton;

	private List pages;
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		
		loadPages();
		// The count must be at least 3 and should match the pages from loadPages. addIndicators
		// indexes children 0, 1 and 2 directly, so with fewer children getChildAt returns null and
		// the cast call fails.
		addIndicators(3);
		
		PageAdapter pageAdapter = new PageAdapter(this, pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		nextButton.setOnClickListener(new StartClickListener(this));
	}
	
	private void addIndicators(int pageCount) {
		for (int i = 0; i < pageCount; i++) {
			indicatorLayout.addView(createIndicator());
		}
		
		ImageButton indicator = (ImageButton) indicatorLayout.getChildAt(0);
		indicator.setImageResource(R.drawable.guide_indicator_selected);
		indicator = (ImageButton) indicatorLayout.getChildAt(1);
		indicator.setImageResource(R.drawable.guide_indicator);
		indicator = (ImageButton) indicatorLayout.getChildAt(2);
		indicator.setImageResource(R.drawable.guide_indicator);
	}
	
	private View createPage(int imageResId) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_page, null);
		view.findViewById(R.id.image).setBackgroundResource(imageResId);
		return view;
	}
	
	private void loadPages() {
		pages = new ArrayList();
		int[] images = new int[]{R.drawable.guide_bg1, R.drawable.guide_bg2, R.drawable.guide_bg3};
		for (int i = 0; i < images.length; i++) {
			pages.add(createPage(images[i]));
		}
	}
	
	private View createIndicator() {
		// Inflating with no parent means the layout attributes on view_indicator's root are not
		// applied; the view gets the container's default params when added.
		return LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_indicator, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		
		setContentView(R.layout.activity_welcome);
		
		initViews();
	}
}
