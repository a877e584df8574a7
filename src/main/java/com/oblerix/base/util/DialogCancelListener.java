/*
 * Dismisses the dialog whenever it is cancelled, for example by a back press.
 */
package com.oblerix.base.util;

import android.content.Context;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	DialogCancelListener(Context context) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
