/*
 * Stand-in for the Umeng update SDK, a cloud service that can't be had: logs what it would do.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c {

	public static void a(Context context) {
		Log.i("umeng", "update: checks for a newer version of " + context.getPackageName());
	}
}
