/*
 * A dialog with the given theme whose only content is a text view showing the scan help string,
 * padded by 24 pixels on each side.
 */
package com.oblerix.zhihuibao.racmobile;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.oblerix.zhihuibao.R;

class HelpDialog extends Dialog {

	HelpDialog(Context context, int theme) {
		super(context, theme);
		TextView help = new TextView(context);
		help.setPadding(24, 24, 24, 24);
		help.setText(R.string.scan_help);
		setContentView(help);
	}
}
