package com.oblerix.zhihuibao.racmobile.rfid.reader;

import android.content.Context;

import com.oblerix.base.util.AppUtil;
import com.oblerix.zhihuibao.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The RFID reader at the reader_host and reader_port settings answers a connection with one line:
 * the code of the tag in its field, or an empty line when there is none.
 */
public class RfidReader {

	private String host;
	private int port;
	private int timeoutMs;

	public RfidReader(Context context, long timeoutMs) {
		host = context.getString(R.string.reader_host);
		port = Integer.parseInt(context.getString(R.string.reader_port));
		this.timeoutMs = (int) timeoutMs;
	}

	/**
	 * Null when no tag is read in time or the reader can't be reached.
	 */
	public String readTag() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), timeoutMs);
			socket.setSoTimeout(timeoutMs);
			String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
			return AppUtil.isEmpty(line) ? null : line.trim();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
