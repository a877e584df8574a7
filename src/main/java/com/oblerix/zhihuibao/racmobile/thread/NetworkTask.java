package com.oblerix.zhihuibao.racmobile.thread;

import android.os.Handler;

import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.api.ApiClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries the product of the code and sends the server's answer to the handler as RESPONSE; a
 * failed query answers ret 3.
 */
public class NetworkTask extends Thread {

	public static final int RESPONSE = 1;

	private Handler handler;
	private String productCode;
	private String imei;

	public NetworkTask(Handler handler, String productCode, String imei) {
		this.handler = handler;
		this.productCode = productCode;
		this.imei = imei;
	}

	@Override
	public void run() {
		JSONObject response;
		try {
			response = new ApiClient(MyApplication.context).get("/product", "code", productCode, "imei", imei);
		} catch (Exception e) {
			e.printStackTrace();
			Map failed = new HashMap();
			failed.put("ret", 3);
			failed.put("result", false);
			response = new JSONObject(failed);
		}
		handler.obtainMessage(RESPONSE, response).sendToTarget();
	}
}
