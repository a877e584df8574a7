/*
 * Stand-in for the Umeng feedback SDK, a cloud service that can't be had: logs what it would do.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class a_2 {

	private Context context;

	public a_2(Context context) {
		this.context = context;
	}

	public void e() {
		Log.i("umeng", "feedback: opens the feedback conversation for " + context.getPackageName());
	}
}
