/*
 * Fetches one page of push messages in the background and hands the result to the callback on the
 * main thread. If fewer than four params are given, the index error is caught inside the try and
 * the result becomes null.
 */
package com.oblerix.zhihuibao.task;

import android.os.AsyncTask;

import com.oblerix.zhihuibao.api.ApiClient;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.model.PageRequest;
import com.oblerix.zhihuibao.model.PushMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Params: userId, token, lastId, direction. Hands the fetched messages, or null on failure, to the
 * callback.
 */
public class FetchPushTask extends AsyncTask<String, Void, List> {

	private KeyCallback callback;
	private ApiClient api;
	private PageRequest page;

	public FetchPushTask(KeyCallback callback, ApiClient api, PageRequest page) {
		this.callback = callback;
		this.api = api;
		this.page = page;
	}

	@Override
	protected List doInBackground(String... params) {
		try {
			// The page size comes from the PageRequest given at construction and is sent as text.
			// The answer must hold a "messages" array, otherwise getJSONArray throws and the task
			// yields null.
			JSONArray array = api.get("/push", "userId", params[0], "token", params[1], "lastId", params[2],
					"direction", params[3], "pageSize", String.valueOf(page.getPageSize())).getJSONArray("messages");
			List messages = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				messages.add(PushMessage.fromJson(array.getJSONObject(i)));
			}
			return messages;
		} catch (Exception e) {
			e.printStackTrace();
			// null, unlike an empty list, tells the callback that the fetch failed.
			return null;
		}
	}

	@Override
	protected void onPostExecute(List result) {
		callback.onResult(result);
	}
}
