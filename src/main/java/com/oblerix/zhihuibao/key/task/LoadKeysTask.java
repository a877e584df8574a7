/*
 * Background task that reads all stored keys off the UI thread and passes the list to the callback
 * on the UI thread. Subclasses override only doInBackground and keep this delivery.
 */
package com.oblerix.zhihuibao.key.task;

import android.os.AsyncTask;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;

import java.util.List;

/**
 * Hands the stored keys to the callback.
 */
public class LoadKeysTask extends AsyncTask<Void, Void, List> {

	private KeyCallback callback;

	public LoadKeysTask(KeyCallback callback) {
		this.callback = callback;
	}

	@Override
	protected List doInBackground(Void... params) {
		return AccountStore.getInstance(MyApplication.context).getKeys();
	}

	@Override
	protected void onPostExecute(List result) {
		// onPostExecute runs on the UI thread, so callbacks may touch views; a null list is passed
		// on as it is.
		callback.onResult(result);
	}
}
