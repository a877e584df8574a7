/*
 * Handles the result of an account query started from the card detail screen. On failure it shows
 * a toast. Otherwise it finds the stored card whose id matches the shown card, swaps it into the
 * activity and shows its fresh detail.
 */
package com.oblerix.zhihuibao.pay.activity;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.pay.model.CardInfo;

import java.util.List;

/**
 * Shows the card's detail as the fresh query stored it.
 */
class CardCallback implements KeyCallback {

	private CardDetailActivity activity;

	CardCallback(CardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			AppUtil.showToast(activity, activity.getString(R.string.query_failed));
			return;
		}
		List cards = AccountStore.getInstance(activity).getCards();
		for (int i = 0; i < cards.size(); i++) {
			CardInfo card = (CardInfo) cards.get(i);
			// The shown card's id must be non-null. If no stored card matches, the screen is left
			// as it was.
			if (card.id.equals(activity.card.id)) {
				activity.card = card;
				activity.detailView.setText(card.detail);
			}
		}
	}
}
