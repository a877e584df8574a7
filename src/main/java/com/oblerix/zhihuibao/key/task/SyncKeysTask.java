package com.oblerix.zhihuibao.key.task;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.api.ApiClient;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.model.KeyItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Merges the server's keys into the store: a new key is added enabled, a stored one takes the
 * server's expiry and keeps its own name and lock. Hands the stored keys, or null when the server
 * fails, to the callback.
 */
public class SyncKeysTask extends LoadKeysTask {

	public SyncKeysTask(KeyCallback callback) {
		super(callback);
	}

	@Override
	protected List doInBackground(Void... params) {
		AccountStore store = AccountStore.getInstance(MyApplication.context);
		try {
			JSONArray keys = new ApiClient(MyApplication.context).get("/keys", "userId", MyApplication.localStore.userId,
					"token", MyApplication.localStore.token).getJSONArray("keys");
			List stored = store.getKeys();
			for (int i = 0; i < keys.length(); i++) {
				JSONObject key = keys.getJSONObject(i);
				KeyItem keyItem = new KeyItem(key.getString("id"), key.optString("name"), key.optString("expireDate"), true);
				for (int j = 0; j < stored.size(); j++) {
					KeyItem old = (KeyItem) stored.get(j);
					if (old.id.equals(keyItem.id)) {
						keyItem.name = old.name;
						keyItem.enabled = old.enabled;
					}
				}
				store.updateKey(keyItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return store.getKeys();
	}
}
