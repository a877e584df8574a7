/*
 * List adapter that shows push messages in the platform's two-line row, with the title on top and
 * the time and content below. setData swaps in a whole new list and asks the list view to redraw.
 */
package com.oblerix.zhihuibao.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblerix.zhihuibao.model.PushMessage;

import java.util.List;

/**
 * Unread messages are drawn with a bold title.
 */
public class PushMessageAdapter extends BaseAdapter {

	private Context context;
	private List messages;

	public PushMessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
	}

	/**
	 * Keeps the given list reference rather than a copy; notifyDataSetChanged makes the list view
	 * call getView again.
	 */
	public void setData(List messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PushMessage message = (PushMessage) messages.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(message.title);
		// Set on every call, because a recycled row may still carry bold from an unread message.
		title.setTypeface(null, message.status == PushMessage.UNREAD ? Typeface.BOLD : Typeface.NORMAL);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(message.time + "  " + message.content);
		return convertView;
	}
}
