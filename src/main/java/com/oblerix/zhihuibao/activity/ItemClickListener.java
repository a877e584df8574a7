/*
 * Handles a tap on a push message row. It marks the message read, saves the activity's whole
 * message list and redraws the list, then opens InfoActivity on the message's page.
 */
package com.oblerix.zhihuibao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.model.PushMessage;

/**
 * Marks the tapped message read, caches that, and opens its page.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private PushListActivity activity;

	ItemClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PushMessage message = (PushMessage) parent.getItemAtPosition(position);
		message.status = PushMessage.READ;
		activity.updateMessage(message);
		// Saves the full messages list of the activity rather than this one message.
		MyApplication.localStore.savePushMessages(activity.messages);
		// Redraws before leaving, so the row's title is no longer bold when the user comes back.
		activity.adapter.notifyDataSetChanged();
		Intent intent = new Intent(activity, InfoActivity.class);
		// Uses the same title and url extras that MenuClickListener sends to InfoActivity.
		intent.putExtra("title", message.title);
		intent.putExtra("url", message.url);
		activity.startActivity(intent);
	}
}
