package com.oblerix.zhihuibao.racmobile.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkChecker {

	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	private boolean wifiWasEnabled;

	public NetworkChecker(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isNetworkAvailable() {
		return getNetworkType() != -1;
	}

	/**
	 * 1 on wifi, 0 on a mobile network, -1 with no connected network.
	 */
	public int getNetworkType() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	/**
	 * The reader is reached over wifi: turns wifi on for the read, until restoreNetwork.
	 */
	public void prepareNetwork() {
		wifiWasEnabled = wifiManager.isWifiEnabled();
		if (!wifiWasEnabled) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void restoreNetwork() {
		if (!wifiWasEnabled) {
			wifiManager.setWifiEnabled(false);
		}
	}
}
