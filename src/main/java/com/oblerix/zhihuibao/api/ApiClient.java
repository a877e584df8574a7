package com.oblerix.zhihuibao.api;

import android.content.Context;

import com.oblerix.zhihuibao.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * GETs from the app's server, whose address is the api_url setting.
 */
public class ApiClient {

	private String baseUrl;

	public ApiClient(Context context) {
		baseUrl = context.getString(R.string.api_url);
	}

	/**
	 * params are name, value pairs for the query; a pair with a null value is left out. Answers
	 * the JSON body, and throws when the server can't be reached or answers no JSON.
	 */
	public JSONObject get(String path, String... params) throws IOException, JSONException {
		StringBuilder url = new StringBuilder(baseUrl).append(path);
		char separator = '?';
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
				separator = '&';
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
