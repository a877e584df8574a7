/*
 * Opens KeyDetailActivity for this row's key, sent as a serialized extra under "key", and waits
 * for its result.
 */
package com.oblerix.zhihuibao.key.activity;

import android.content.Intent;
import android.view.View;

import com.oblerix.zhihuibao.key.model.KeyItem;

class KeyItemClickListener implements View.OnClickListener {

	private KeyMainActivity activity;
	private KeyItem keyItem;

	KeyItemClickListener(KeyMainActivity activity, KeyItem keyItem) {
		this.activity = activity;
		this.keyItem = keyItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, KeyDetailActivity.class);
		intent.putExtra("key", keyItem);
		// Request code 1000 marks this request when the result returns to KeyMainActivity.
		activity.startActivityForResult(intent, 1000);
	}
}
