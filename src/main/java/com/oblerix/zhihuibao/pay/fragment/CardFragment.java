/*
 * Reads the stored cards once, when the activity is created, and keeps that list. A tapped row's
 * position then indexes the same list, and the card goes to the detail screen as an extra.
 */
package com.oblerix.zhihuibao.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.pay.activity.CardDetailActivity;
import com.oblerix.zhihuibao.pay.model.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored cards by name; a tap opens the card's details.
 */
public class CardFragment extends ListFragment {

	private List cards;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// names is built in the same order as cards, so row i in the view is card i. A card stored
		// later does not appear until the fragment is created again.
		cards = AccountStore.getInstance(getActivity()).getCards();
		List names = new ArrayList();
		for (int i = 0; i < cards.size(); i++) {
			names.add(((CardInfo) cards.get(i)).name);
		}
		setListAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), CardDetailActivity.class);
		// CardInfo is Serializable, so the whole card goes under the key "card".
		intent.putExtra("card", (CardInfo) cards.get(position));
		startActivity(intent);
	}
}
