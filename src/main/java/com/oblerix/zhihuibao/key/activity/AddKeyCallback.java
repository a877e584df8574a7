/*
 * Refreshes the key list after keys are added, with ListRefreshCallback's behaviour unchanged.
 */
package com.oblerix.zhihuibao.key.activity;

class AddKeyCallback extends ListRefreshCallback {

	AddKeyCallback(KeyMainActivity activity) {
		super(activity);
	}
}
