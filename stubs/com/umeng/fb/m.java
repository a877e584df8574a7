/*
 * Stand-in for the Umeng feedback SDK, a cloud service that can't be had: logs what it would do.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class m {

	private Context context;

	public m(Context context) {
		this.context = context;
	}

	public void c() {
		Log.i("umeng", "feedback: syncs feedback replies for " + context.getPackageName());
	}
}
