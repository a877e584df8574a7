/*
 * Lists the stored records, read once when the activity is created. Each row shows the record's
 * toString text.
 */
package com.oblerix.zhihuibao.pay.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.oblerix.zhihuibao.database.AccountStore;

public class RecordFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
				AccountStore.getInstance(getActivity()).getRecords()));
	}
}
