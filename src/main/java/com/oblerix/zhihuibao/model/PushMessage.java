/*
 * Holds one push message and converts it to and from a JSONObject using the same six keys.
 * fromJson never throws: a missing key becomes an empty string, and a missing or non-numeric
 * status becomes UNREAD (0).
 */
package com.oblerix.zhihuibao.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

	public static final int UNREAD = 0;
	public static final int READ = 1;

	public String id;
	public int status;
	public String title;
	public String content;
	public String time;
	public String url;

	public static PushMessage fromJson(JSONObject json) {
		PushMessage message = new PushMessage();
		message.id = json.optString("id");
		message.status = json.optInt("status", UNREAD);
		message.title = json.optString("title");
		message.content = json.optString("content");
		message.time = json.optString("time");
		message.url = json.optString("url");
		return message;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id).put("status", status).put("title", title).put("content", content)
					.put("time", time).put("url", url);
		} catch (JSONException e) {
			// put throws only for a null key or a non-finite number, so the object is still
			// returned, possibly without its later keys.
			e.printStackTrace();
		}
		return json;
	}
}
