/*
 * Lists push messages from the application's local store and starts one network fetch of up to 100
 * messages through FetchPushTask, with loadCallback receiving the result. refresh rereads the
 * stored messages on each resume and switches between the list and the empty layout. The adapter
 * is created on the first showList call and later only given new data. mergeCachedStatus and
 * updateMessage copy a read status onto messages that share an id.
 */
package com.oblerix.zhihuibao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.adapter.PushMessageAdapter;
import com.oblerix.zhihuibao.api.ApiClient;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.model.PageRequest;
import com.oblerix.zhihuibao.model.PushMessage;
import com.oblerix.zhihuibao.task.FetchPushTask;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class PushListActivity extends BaseActivity {
	
	private LinearLayout emptyView;
	private ListView listView;
	List messages;
	PushMessageAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	private KeyCallback loadCallback = new PushLoadCallback(this);
	
	/**
	 * Linear search by id that returns the first match or -1 when none is found; every listed
	 * message needs a non-null id.
	 */
	private int indexOfMessage(List messages, PushMessage pushMessage) {
		for (int i = 0; i < messages.size(); i++) {
			PushMessage message = (PushMessage) messages.get(i);
			if (message.id.equals(pushMessage.id)) {
				return i;
			}
		}
		return -1;
	}
	
	// Copies the cached status onto the matching messages of the given list.
	List mergeCachedStatus(List messages) {
		List cachedMessages = MyApplication.localStore.getPushMessages();
		// A null or empty cache leaves the given list unchanged, and the method returns that same
		// list object.
		if (cachedMessages != null && cachedMessages.size() > 0) {
			Iterator it = cachedMessages.iterator();
			while (it.hasNext()) {
				PushMessage pushMessage = (PushMessage) it.next();
				int index = indexOfMessage(messages, pushMessage);
				if (index != -1) {
					PushMessage message = (PushMessage) messages.get(index);
					message.status = pushMessage.status;
				}
			}
		}
		return messages;
	}
	
	private void initView() {
		setupActionBar(getString(R.string.app_name), true);
		listView = (ListView) findViewById(R.id.pushListView);
		emptyView = (LinearLayout) findViewById(R.id.empty_layout);
		requestMessages();
	}
	
	/**
	 * Only the first message with a matching id is updated. The messages field is filled by
	 * refresh, so refresh must have run before this call.
	 */
	void updateMessage(PushMessage pushMessage) {
		Iterator it = messages.iterator();
		while (it.hasNext()) {
			PushMessage message = (PushMessage) it.next();
			if (message.id.equals(pushMessage.id)) {
				message.status = pushMessage.status;
				break;
			}
		}
	}
	
	private void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The adapter is created once and bound to the ListView; later calls pass fresh store data
		// through setData.
		if (adapter == null) {
			adapter = new PushMessageAdapter(context, MyApplication.localStore.getPushMessages());
			listView.setAdapter(adapter);
		} else {
			adapter.setData(MyApplication.localStore.getPushMessages());
		}
		listView.setOnItemClickListener(itemClickListener);
	}
	
	private void requestMessages() {
		PageRequest pageRequest = new PageRequest();
		// A single page of up to 100 messages is requested.
		pageRequest.setPageSize(100);
		// If the task is rejected at execute, the stack trace is printed and no fetch runs for
		// this screen.
		try {
			new FetchPushTask(loadCallback, new ApiClient(context), pageRequest)
			.execute(MyApplication.localStore.userId,
					MyApplication.localStore.token, "0",
					"up");
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the local store and never the network. The two conditions are complementary, so
	 * exactly one of showList or showEmptyView runs.
	 */
	final void refresh() {
		messages = MyApplication.localStore.getPushMessages();
		if (messages != null && messages.size() > 0) {
			showList();
		}
		if (messages == null || messages.size() <= 0) {
			showEmptyView();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_push_list);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreate, so stored messages are shown at once while the fetch
		// started in onCreate is still running.
		refresh();
	}
}
