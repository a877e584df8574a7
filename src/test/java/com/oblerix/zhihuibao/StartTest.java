/*
 * Robolectric tests of the start-up path and main navigation: the splash that runs the update and
 * feedback calls and then opens the guide, the three-page guide leading to MainActivity, the
 * drawer's entries, the numbered FAQ and the web page screen. logged and started are helpers
 * ScanTest also calls, one searching Robolectric's captured log, the other taking the next started
 * activity.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblerix.zhihuibao.activity.FrequentlyQuestionActivity;
import com.oblerix.zhihuibao.activity.InfoActivity;
import com.oblerix.zhihuibao.activity.LoadingActivity;
import com.oblerix.zhihuibao.activity.MainActivity;
import com.oblerix.zhihuibao.activity.WelcomeActivity;
import com.oblerix.zhihuibao.key.activity.KeyMainActivity;
import com.oblerix.zhihuibao.racmobile.ScanHomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Robolectric keeps every android.util.Log call; this checks whether any message contains
	 * text, and gives false when none does.
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the next recorded start off the shadow's queue, so a second call sees the one after;
	 * gives null when nothing was started.
	 */
	static String started(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void splashChecksUpdateAndFeedbackThenOpensGuide() throws Exception {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// Both log lines come from calls made during setup, before the splash moves on.
		assertTrue(logged("update: checks"));
		assertTrue(logged("feedback: syncs"));
		String next = null;
		// The splash moves on after a delay, so the test polls up to 50 times at 100 ms, about
		// five seconds, and a null result then fails the check.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = started(loading);
		}
		assertEquals(WelcomeActivity.class.getName(), next);
		assertTrue(loading.isFinishing());
	}

	@Test
	public void guideIndicatorFollowsPageAndLastPageOpensMain() {
		WelcomeActivity guide = Robolectric.setupActivity(WelcomeActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		LinearLayout indicators = (LinearLayout) guide.findViewById(R.id.indicator_layout);
		View next = guide.findViewById(R.id.next_button);
		assertEquals(3, pager.getAdapter().getCount());
		// The next button stays hidden until the last page.
		assertEquals(View.GONE, next.getVisibility());

		pager.setCurrentItem(2);
		// On page index 2 only the third indicator is drawn from the selected resource, the other
		// two from the plain one.
		for (int i = 0; i < 3; i++) {
			int expected = i == 2 ? R.drawable.guide_indicator_selected : R.drawable.guide_indicator;
			assertEquals(expected, shadowOf(((ImageButton) indicators.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals(MainActivity.class.getName(), started(guide));
	}

	/**
	 * The drawer slides as frames are drawn; Robolectric draws none, so each frame's scroll runs
	 * here.
	 */
	static void settle(DrawerLayout drawer) {
		// Forty rounds of 20 ms give the slide 800 ms of looper time, each followed by a scroll
		// step.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerOpensFromHomeAndItsEntriesOpenTheirScreens() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The home button toggles the drawer: the first click opens it, the second closes it.
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));

		// entries and screens pair by index; each click's started intent is taken off the queue
		// before the next click.
		int[] entries = { R.id.nav_guide, R.id.nav_contact, R.id.nav_recycle, R.id.nav_key, R.id.nav_robot };
		Class[] screens = { WelcomeActivity.class, InfoActivity.class, ScanHomeActivity.class, KeyMainActivity.class,
				FrequentlyQuestionActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The contact entry also hands InfoActivity the contact_url string as url.
			if (entries[i] == R.id.nav_contact) {
				assertEquals(main.getString(R.string.contact_url), intent.getStringExtra("url"));
			}
		}
	}

	@Test
	public void faqNumbersTheQuestionsAndItsMenuOpensFeedback() {
		FrequentlyQuestionActivity faq = Robolectric.setupActivity(FrequentlyQuestionActivity.class);
		LinearLayout container = (LinearLayout) faq.findViewById(R.id.container);
		String[] questions = faq.getResources().getStringArray(R.array.questions);
		// One row per question; the second row is labelled Q2, so numbers start at 1.
		assertEquals(questions.length, container.getChildCount());
		View second = container.getChildAt(1);
		assertEquals("Q2", ((TextView) second.findViewById(R.id.num)).getText().toString());
		assertEquals(questions[1], ((TextView) second.findViewById(R.id.question)).getText().toString());
		assertEquals(faq.getResources().getStringArray(R.array.answers)[1],
				((TextView) second.findViewById(R.id.answer)).getText().toString());

		shadowOf(faq).clickMenuItem(R.id.menu_item_feedback);
		// The FAQ menu opens feedback, seen only through the log line.
		assertTrue(logged("feedback: opens"));
	}

	@Test
	public void infoLoadsTheUrlAndDropsTheDialogWhenThePageIsDone() {
		Intent intent = new Intent(MyApplication.context, InfoActivity.class);
		intent.putExtra("title", "联系我们");
		intent.putExtra("url", "http://127.0.0.1:18080/contact");
		// InfoActivity reads title and url from the intent, sets the action bar title and loads
		// the url, showing a dialog meanwhile.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		WebView webView = (WebView) info.findViewById(R.id.web_view);
		assertEquals("http://127.0.0.1:18080/contact", shadowOf(webView).getLastLoadedUrl());
		assertEquals("联系我们", info.getSupportActionBar().getTitle());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// Robolectric loads no pages, so the client's onPageFinished is called directly; it must
		// dismiss the dialog.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:18080/contact");
		assertFalse(dialog.isShowing());
	}
}
