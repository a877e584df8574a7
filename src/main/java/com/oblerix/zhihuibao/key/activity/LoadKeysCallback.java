/*
 * Refreshes the key list after a load, with ListRefreshCallback's behaviour unchanged.
 */
package com.oblerix.zhihuibao.key.activity;

class LoadKeysCallback extends ListRefreshCallback {

	LoadKeysCallback(KeyMainActivity activity) {
		super(activity);
	}
}
