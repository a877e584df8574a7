/*
 * Dispatches clicks from the card detail screen by view id; any other id is ignored.
 */
package com.oblerix.zhihuibao.pay.activity;

import android.content.Intent;
import android.view.View;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.pay.task.QueryTask;

/**
 * card_action queries the account afresh, card_share shares the card, card_toggle shows or hides
 * its detail.
 */
class CardClickListener implements View.OnClickListener {

	private CardDetailActivity activity;

	CardClickListener(CardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_action:
			// The activity's callback receives the result on the main thread once the account has
			// been saved, so it can read the stored cards.
			new QueryTask(activity.callback).execute();
			break;
		case R.id.card_share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, activity.card.name + "\n" + activity.card.detail);
			// The chooser offers every app that accepts plain text. The shared text is the card
			// name, a newline, then the detail.
			activity.startActivity(Intent.createChooser(share, activity.getString(R.string.card_share)));
			break;
		case R.id.card_toggle:
			// GONE rather than INVISIBLE also frees the detail's space in the layout.
			activity.detailView.setVisibility(activity.detailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		}
	}
}
