/*
 * Stand-in for the hzblzx common library, which can't be had: only the member the app calls.
 */
package com.hzblzx.common.util;

import android.view.View;

public class ViewUtil {

	public static View findView(View parent, int id) {
		return parent.findViewById(id);
	}
}
