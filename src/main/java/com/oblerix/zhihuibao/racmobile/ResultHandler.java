/*
 * Runs on the looper of the thread that created it and routes worker messages to the scanning
 * screen. RESPONSE passes its JSON to handleResponse; NO_TAG shows a toast only while noTagFlag is
 * 1.
 */
package com.oblerix.zhihuibao.racmobile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.racmobile.thread.NetworkTask;
import com.oblerix.zhihuibao.racmobile.thread.ReaderTask;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler {

	private ScanningActivity activity;

	ResultHandler(ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == NetworkTask.RESPONSE) {
			try {
				activity.handleResponse((JSONObject) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.what == ReaderTask.NO_TAG && activity.noTagFlag == 1) {
			Toast.makeText(activity.getApplicationContext(), R.string.scan_no_tag, Toast.LENGTH_SHORT).show();
		}
	}
}
