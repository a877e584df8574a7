/*
 * Holds a Context and has no methods.
 */
package com.oblerix.zhihuibao.key.store;

import android.content.Context;

public class KeyStore {

	private Context context;

	public KeyStore(Context context) {
		this.context = context;
	}
}
