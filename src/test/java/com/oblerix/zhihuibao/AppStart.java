package com.oblerix.zhihuibao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: starts the manifest's launcher activity, follows each activity the app starts
 * (pressing the guide's button on its last page, as a person would) and prints each screen's title
 * and visible texts. Not part of the plain test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = MyApplication.context.getPackageManager().getLaunchIntentForPackage(MyApplication.context.getPackageName());
		for (int screen = 0; launch != null && screen < 5; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch).setup().get();
			CharSequence title = ((SherlockFragmentActivity) activity).getSupportActionBar().getTitle();
			StringBuilder texts = new StringBuilder();
			collectTexts(activity.getWindow().getDecorView(), texts);
			System.out.println("== " + activity.getClass().getSimpleName() + " [" + title + "]" + texts);
			ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
			if (pager != null) {
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				activity.findViewById(R.id.next_button).performClick();
			}
			launch = null;
			for (int i = 0; i < 50 && launch == null; i++) {
				launch = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(100);
			}
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
