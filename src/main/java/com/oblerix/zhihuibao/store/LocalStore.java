/*
 * Reads the user's id and token once, in the constructor, so later changes to the preferences do
 * not reach these fields. Push messages are stored as one JSON array string under "push_messages"
 * and rebuilt on each read.
 */
package com.oblerix.zhihuibao.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblerix.zhihuibao.model.PushMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user (empty when nobody signed in) and the cached push messages with their read
 * status, kept in SharedPreferences.
 */
public class LocalStore {

	private SharedPreferences preferences;
	public String userId;
	public String token;

	public LocalStore(Context context) {
		preferences = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
		userId = preferences.getString("userId", "");
		token = preferences.getString("token", "");
	}

	public List getPushMessages() {
		List messages = new ArrayList();
		try {
			// With no saved list, the default "[]" gives an empty list. A corrupt entry stops
			// parsing, and the messages read so far are returned.
			JSONArray array = new JSONArray(preferences.getString("push_messages", "[]"));
			for (int i = 0; i < array.length(); i++) {
				messages.add(PushMessage.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public void savePushMessages(List messages) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < messages.size(); i++) {
			array.put(((PushMessage) messages.get(i)).toJson());
		}
		// commit writes synchronously and replaces the whole stored array, so callers must pass
		// the full list, not only the new messages.
		preferences.edit().putString("push_messages", array.toString()).commit();
	}
}
