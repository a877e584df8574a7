/*
 * Keeps the guide's indicator row in step with the pager. On each page change it sets the selected
 * image on the matching indicator and the plain image on all others, and shows the next button on
 * the last page only.
 */
package com.oblerix.zhihuibao.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.oblerix.zhihuibao.R;

/**
 * Moves the selected indicator to the shown page; the next button shows on the last page only.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private WelcomeActivity activity;

	PageChangeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The number of indicators is taken as the page count: with 4 indicators, only position 3
		// shows the button.
		int count = activity.indicatorLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			((ImageButton) activity.indicatorLayout.getChildAt(i)).setImageResource(
					i == position ? R.drawable.guide_indicator_selected : R.drawable.guide_indicator);
		}
		activity.nextButton.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
