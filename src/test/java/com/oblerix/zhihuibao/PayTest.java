/*
 * Robolectric tests of the payment screens: PayMainActivity's tab lists, filled from AccountStore
 * and refreshed from StubServer, and CardDetailActivity's query, share and detail toggle. Before
 * each test the store is rebuilt with one payment, and after each the server is stopped, so tests
 * share no data. Every list read goes through tab, which runs pending main-looper work before
 * taking the ListFragment shown in renwu_content.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblerix.zhihuibao.pay.activity.CardDetailActivity;
import com.oblerix.zhihuibao.pay.activity.PayMainActivity;
import com.oblerix.zhihuibao.pay.model.CardInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Two payments, one card and one record, written with single quotes to avoid escaping;
	 * StubServer.start and the replace in the card test both turn them into double quotes.
	 */
	static final String ACCOUNT = "{'payments':[{'id':'p1','name':'停车费','detail':'10'},{'id':'p2','name':'水费','detail':'30'}],"
			+ "'cards':[{'id':'c1','name':'公交卡','detail':'余额 35'}],'records':[{'id':'r1','name':'充值','detail':'50'}]}";

	@Before
	public void storeOnePayment() throws Exception {
		// org.json reads the unquoted keys and values leniently; this one payment is what the
		// payments tab lists before any fetch.
		StubServer.freshStore().saveAccount(new JSONObject("{payments:[{id:p0,name:电费,detail:5}]}"));
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	static ListFragment tab(PayMainActivity pay) {
		// Tab switches and refreshes finish through main-looper messages, so those run first and
		// the lookup sees the fragment the last action chose.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) pay.getSupportFragmentManager().findFragmentById(R.id.renwu_content);
	}

	@Test
	public void paymentsShowStoredOnesRefreshFetchesAndAFailedQueryKeepsThem() throws Exception {
		final PayMainActivity pay = Robolectric.setupActivity(PayMainActivity.class);
		assertEquals("电费  5", tab(pay).getListAdapter().getItem(0));
		// The server starts only after setup, so the first list comes from the store; the refresh
		// then yields ACCOUNT's two payments, which replace the stored one rather than adding to
		// it.
		StubServer.start(ACCOUNT);
		shadowOf(pay).clickMenuItem(R.id.payment_menu_refresh);
		StubServer.waitFor(() -> tab(pay).getListAdapter().getCount() == 2);

		// With the server down the next refresh fails: the test waits for the toast, then checks
		// the two fetched payments are still listed.
		StubServer.stop();
		shadowOf(pay).clickMenuItem(R.id.payment_menu_refresh);
		StubServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(pay.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(2, tab(pay).getListAdapter().getCount());
	}

	@Test
	public void cardsAndRecordsTabsShowTheirsAndACardOpensItsDetails() throws Exception {
		// Overwrites the one stored payment with all of ACCOUNT; no server runs, so every tab here
		// shows only stored rows.
		StubServer.freshStore().saveAccount(new JSONObject(ACCOUNT.replace('\'', '"')));
		PayMainActivity pay = Robolectric.setupActivity(PayMainActivity.class);
		((RadioButton) pay.findViewById(R.id.record_action)).setChecked(true);
		assertEquals("充值  50", tab(pay).getListAdapter().getItem(0));
		((RadioButton) pay.findViewById(R.id.card_list_action)).setChecked(true);
		ListFragment cards = tab(pay);
		assertEquals("公交卡", cards.getListAdapter().getItem(0));
		cards.getListView().performItemClick(null, 0, 0);
		Intent detail = shadowOf(pay).getNextStartedActivity();
		assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("c1", ((CardInfo) detail.getSerializableExtra("card")).id);
	}

	@Test
	public void theCardScreenQueriesSharesAndTogglesItsDetail() throws Exception {
		StubServer.start(ACCOUNT);
		// The intent's detail differs from the server's, so the wait below passes only once the
		// query's answer is on screen.
		Intent intent = new Intent(MyApplication.context, CardDetailActivity.class).putExtra("card", new CardInfo("c1", "公交卡", "余额 0"));
		CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
		final TextView detail = (TextView) card.findViewById(R.id.card_detail);
		card.findViewById(R.id.card_action).performClick();
		StubServer.waitFor(() -> "余额 35".equals(detail.getText().toString()));

		card.findViewById(R.id.card_share).performClick();
		// Sharing starts a chooser; the real share intent sits in its EXTRA_INTENT, with name and
		// detail on two lines.
		Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("公交卡\n余额 35", share.getStringExtra(Intent.EXTRA_TEXT));

		View toggle = card.findViewById(R.id.card_toggle);
		// The detail menu item shows the toggle, the toggle hides the detail text, and a second
		// menu click hides the toggle again while the text is kept.
		shadowOf(card).clickMenuItem(R.id.card_menu_detail);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, detail.getVisibility());
		shadowOf(card).clickMenuItem(R.id.card_menu_detail);
		assertEquals(View.GONE, toggle.getVisibility());
		assertTrue(detail.getText().length() > 0);
	}
}
