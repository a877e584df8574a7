/*
 * Shows a list of payments. The list comes from the stored account unless setPayments supplied one
 * before the activity was created.
 */
package com.oblerix.zhihuibao.pay.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.oblerix.zhihuibao.database.AccountStore;

import java.util.List;

public class PaymentFragment extends ListFragment {

	private List payments;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A list given through setPayments wins over the stored one.
		if (payments == null) {
			payments = AccountStore.getInstance(getActivity()).getPayments();
		}
		refresh();
	}

	public void setPayments(List payments) {
		this.payments = payments;
	}

	/**
	 * Does nothing until the fragment is shown; it then draws the payments.
	 */
	public void refresh() {
		if (getActivity() != null) {
			// A new adapter is how a list passed to setPayments later becomes visible.
			setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, payments));
		}
	}
}
