/*
 * Reports whether a wifi network is connected, using the platform ConnectivityManager.
 */
package com.oblerix.zhihuibao.key.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LocationService {

	public ConnectivityManager connectivityManager;

	public LocationService(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isWifiConnected() {
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null on a device without wifi, which counts as not connected.
		return wifiInfo != null && wifiInfo.isConnected();
	}
}
