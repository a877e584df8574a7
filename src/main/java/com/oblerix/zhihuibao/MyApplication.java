/*
 * Application subclass that, when the process starts, fills static fields that the screens read
 * and write as shared state: the stores, the current key list, the Wi-Fi manager, a network helper
 * and flags. It also registers a repeating, inexact wake-up broadcast to AlarmReceiver every
 * fifteen minutes, starting about fifteen minutes after launch.
 */
package com.oblerix.zhihuibao;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.service.AlarmReceiver;
import com.oblerix.zhihuibao.key.service.LocationService;
import com.oblerix.zhihuibao.key.store.KeyStore;
import com.oblerix.zhihuibao.store.LocalStore;

import java.util.List;

public class MyApplication extends Application {

	public static Context context;
	
	public static LocalStore localStore;
	public static KeyStore keyStore;
	public static List keyList;
	public static List pendingKeys;
	
	public static WifiManager wifiManager;
	public static LocationService networkHelper;
	public static boolean refreshRequested;
	public static boolean wifiMode;
	
	public static boolean debugFlag;
	
	/**
	 * Returns the manifest version name. It returns "" when the name is blank or "null", or when
	 * the package lookup fails. context must already be set by onCreate.
	 */
	public static String getVersionName() {
		String str = "";
		try {
			str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (AppUtil.isEmpty(str)) {
				str = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		
		localStore = new LocalStore(this);
		keyStore = new KeyStore(this);
		keyList = AccountStore.getInstance(this).getKeys();
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		networkHelper = new LocationService(this);
		
		refreshRequested = false;
		wifiMode = false;
		
		debugFlag = false;
		
		// AlarmReceiver starts CheckKeyService, which checks the keys every fifteen minutes.
		PendingIntent checkKeys = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, checkKeys);
	}
}
