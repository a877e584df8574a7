/*
 * Receives the account query result for the pay screen. null shows a query-failed toast; any other
 * result makes the activity refresh its payments.
 */
package com.oblerix.zhihuibao.pay.activity;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.KeyCallback;

class PayQueryCallback implements KeyCallback {

	private PayMainActivity activity;

	PayQueryCallback(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			AppUtil.showToast(activity, activity.getString(R.string.query_failed));
		} else {
			activity.refreshPayments();
		}
	}
}
