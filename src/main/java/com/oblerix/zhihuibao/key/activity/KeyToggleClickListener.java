/*
 * Toggles a key between locked and unlocked. It flips the flag, writes the key to AccountStore and
 * passes the keys read back to the activity's addKeyCallback.
 */
package com.oblerix.zhihuibao.key.activity;

import android.view.View;

import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.model.KeyItem;

/**
 * Locks or unlocks the key, stores it and redraws the list.
 */
class KeyToggleClickListener implements View.OnClickListener {

	private KeyMainActivity activity;
	private KeyItem keyItem;

	KeyToggleClickListener(KeyMainActivity activity, KeyItem keyItem) {
		this.activity = activity;
		this.keyItem = keyItem;
	}

	@Override
	public void onClick(View v) {
		// Flips the row's own KeyItem object in place before it is stored.
		keyItem.enabled = !keyItem.enabled;
		AccountStore store = AccountStore.getInstance(activity);
		store.updateKey(keyItem);
		// Hands on all freshly read keys, not just this one.
		activity.addKeyCallback.onResult(store.getKeys());
	}
}
