package com.oblerix.zhihuibao.key.task;

import android.net.wifi.ScanResult;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.model.KeyItem;

import java.util.List;

/**
 * Each wifi network of the last scan that is not stored yet becomes an enabled key, named by its
 * SSID. Hands the stored keys to the callback.
 */
public class AddKeyTask extends LoadKeysTask {

	public AddKeyTask(KeyCallback callback) {
		super(callback);
	}

	@Override
	protected List doInBackground(Void... params) {
		AccountStore store = AccountStore.getInstance(MyApplication.context);
		List results = MyApplication.wifiManager.getScanResults();
		for (int i = 0; results != null && i < results.size(); i++) {
			ScanResult result = (ScanResult) results.get(i);
			boolean stored = false;
			List keys = store.getKeys();
			for (int j = 0; j < keys.size(); j++) {
				stored |= ((KeyItem) keys.get(j)).id.equals(result.BSSID);
			}
			if (!stored) {
				store.updateKey(new KeyItem(result.BSSID, result.SSID, "", true));
			}
		}
		return store.getKeys();
	}
}
