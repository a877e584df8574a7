/*
 * Runs the account request off the main thread, using the signed-in user's id and token from the
 * local store.
 */
package com.oblerix.zhihuibao.pay.task;

import android.os.AsyncTask;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.api.ApiClient;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;

/**
 * Queries the user's account and stores it; hands the callback TRUE, or null when the query fails.
 */
public class QueryTask extends AsyncTask<Void, Void, Boolean> {

	private KeyCallback callback;

	public QueryTask(KeyCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// The save also happens on the background thread, before onPostExecute, so a callback
			// that reads the store sees the new data.
			AccountStore.getInstance(MyApplication.context).saveAccount(new ApiClient(MyApplication.context).get("/account",
					"userId", MyApplication.localStore.userId, "token", MyApplication.localStore.token));
			return Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from the request or from the save, becomes null; Boolean.FALSE is
			// never returned.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onResult(result);
	}
}
