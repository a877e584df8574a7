/*
 * Robolectric tests of PushListActivity, which fetches messages from StubServer when it opens: the
 * list or its empty view, the read mark a tap leaves, and the cached list kept when the fetch
 * fails. Each open builds a new activity, so each check also shows what survives from one opening
 * to the next.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oblerix.zhihuibao.activity.InfoActivity;
import com.oblerix.zhihuibao.activity.PushListActivity;
import com.oblerix.zhihuibao.model.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Builds count messages whose ids and url suffixes run from 1 to count, with a comma before
	 * all but the first; zero gives an empty array.
	 */
	static String messages(int count) {
		StringBuilder json = new StringBuilder("{'messages':[");
		for (int i = 1; i <= count; i++) {
			json.append(i > 1 ? "," : "").append("{'id':'" + i + "','title':'消息" + i + "','content':'c','time':'t','url':'http://127.0.0.1:18080/m" + i + "'}");
		}
		return json.append("]}").toString();
	}

	static ListView open() throws Exception {
		PushListActivity push = Robolectric.setupActivity(PushListActivity.class);
		return (ListView) push.findViewById(R.id.pushListView);
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void listsTheFetchedMessagesAndShowsTheEmptyViewWithoutAny() throws Exception {
		StubServer.start(messages(2));
		final ListView list = open();
		// The adapter may still be null before the fetch answers, so it is checked before its
		// count.
		StubServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, list.getVisibility());

		StubServer.start(messages(0));
		final ListView empty = open();
		// The empty view is a sibling in the list's parent; once it shows, the list itself is
		// gone.
		final View emptyView = ((View) empty.getParent()).findViewById(R.id.empty_layout);
		StubServer.waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void aTappedMessageStaysReadAfterTheNextFetchAndOpensItsPage() throws Exception {
		StubServer.start(messages(2));
		final ListView list = open();
		StubServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Position 1 is the message with id 2, whose url is passed to InfoActivity as the url
		// extra.
		shadowOf(list).performItemClick(1);
		Intent page = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/m2", page.getStringExtra("url"));

		StubServer.start(messages(3));
		final ListView again = open();
		StubServer.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3);
		// After a refetch of three messages the tapped one is still read and the untapped first
		// stays unread.
		assertEquals(PushMessage.READ, ((PushMessage) again.getAdapter().getItem(1)).status);
		assertEquals(PushMessage.UNREAD, ((PushMessage) again.getAdapter().getItem(0)).status);
	}

	@Test
	public void aServerThatDoesNotAnswerLeavesTheCachedListAndSaysSo() throws Exception {
		StubServer.start(messages(1));
		final ListView list = open();
		StubServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		StubServer.stop();

		// The server is down, yet the new screen lists the one earlier message and raises
		// push_failed.
		final ListView cached = open();
		StubServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(cached.getContext().getString(R.string.push_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, cached.getAdapter().getCount());
	}
}
