/*
 * Swaps the pay screen's content area to the fragment of the checked radio button. Each of the
 * three fragments is created on first use and kept in the activity, so later switches reuse the
 * same instance and its state.
 */
package com.oblerix.zhihuibao.pay.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.pay.fragment.CardFragment;
import com.oblerix.zhihuibao.pay.fragment.PaymentFragment;
import com.oblerix.zhihuibao.pay.fragment.RecordFragment;

/**
 * Shows the tab of the checked button.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private PayMainActivity activity;

	CheckedChangeListener(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		if (checkedId == R.id.card_list_action) {
			if (activity.cardFragment == null) {
				activity.cardFragment = new CardFragment();
			}
			fragment = activity.cardFragment;
		} else if (checkedId == R.id.record_action) {
			if (activity.recordFragment == null) {
				activity.recordFragment = new RecordFragment();
			}
			fragment = activity.recordFragment;
		} else {
			if (activity.paymentFragment == null) {
				activity.paymentFragment = new PaymentFragment();
			}
			fragment = activity.paymentFragment;
		}
		// replace removes whatever fragment sits in renwu_content before adding this one. commit
		// only schedules the change; it does not run it at once.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.renwu_content, fragment).commit();
		// This is set right after commit, while the transaction may still be pending.
		activity.currentFragment = fragment;
	}
}
