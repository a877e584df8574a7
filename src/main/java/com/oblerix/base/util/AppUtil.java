/*
 * Static helpers with no state of their own: a cancelable, centered progress dialog, a short
 * toast, and blank-string tests.
 */
package com.oblerix.base.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.oblerix.zhihuibao.R;

public class AppUtil {

	public static ProgressDialog showLoadingDialog(Context context) {
		return showProgressDialog(context, context.getString(R.string.loading));
	}

	public static ProgressDialog showProgressDialog(Context context, String message) {
		final ProgressDialog dialog = ProgressDialog.show(context, "", message);

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogCancelListener(context));

		return dialog;
	}

	public static void showToast(Context context, CharSequence message) {
		// Null or zero-length messages show nothing, but a message of only spaces still shows.
		if (message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isEmpty(String str) {
		// After trimming, null, whitespace-only and the literal text "null" all count as empty, so
		// "  null " is empty while "nul" is not.
		return null == str || str.trim().length() == 0 || str.trim().equals("null");
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	static class URLSpanNoUnderline extends URLSpan {

		protected URLSpanNoUnderline() {
			super((String) null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
