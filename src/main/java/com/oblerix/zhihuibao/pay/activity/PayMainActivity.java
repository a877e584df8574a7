/*
 * Hosts the payment screens. setupViews attaches the tab listener, checks the first radio button
 * and places PaymentFragment in renwu_content, recording it as currentFragment. The refresh menu
 * item runs a QueryTask that is handed PayQueryCallback. refreshPayments reloads the stored
 * payments from AccountStore into the payment fragment.
 */
package com.oblerix.zhihuibao.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.pay.fragment.CardFragment;
import com.oblerix.zhihuibao.pay.fragment.PaymentFragment;
import com.oblerix.zhihuibao.pay.fragment.RecordFragment;
import com.oblerix.zhihuibao.pay.task.QueryTask;

public class PayMainActivity extends BaseActivity {
	private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(
			this);
	PaymentFragment paymentFragment;
	CardFragment cardFragment;
	RecordFragment recordFragment;
	Fragment currentFragment;
	private KeyCallback queryCallback = new PayQueryCallback(this);

	private void setupViews() {
		setActionBarTitle(getString(R.string.money_title));
		RadioGroup actionGroup = (RadioGroup) findViewById(R.id.scr_actions);
		RadioButton firstButton = (RadioButton) findViewById(R.id.payment_action);
		actionGroup.setOnCheckedChangeListener(checkedListener);
		// The listener is attached before this check, so checking the button also notifies
		// checkedListener; the replace below then shows the payment fragment in either case.
		firstButton.setChecked(true);
		if (paymentFragment == null) {
			paymentFragment = new PaymentFragment();
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.renwu_content, paymentFragment).commit();
		currentFragment = paymentFragment;
	}

	/**
	 * Does nothing until paymentFragment exists. Otherwise it reads the current payments from
	 * AccountStore on each call and then asks the fragment to redraw.
	 */
	public void refreshPayments() {
		if (paymentFragment != null) {
			paymentFragment.setPayments(AccountStore.getInstance(context)
					.getPayments());
			paymentFragment.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_main);
		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.payment_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.payment_menu_refresh) {
			new QueryTask(queryCallback).execute();
		}
		return super.onOptionsItemSelected(item);
	}
}
