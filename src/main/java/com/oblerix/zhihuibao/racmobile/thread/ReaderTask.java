package com.oblerix.zhihuibao.racmobile.thread;

import android.os.Handler;

/**
 * Waits out the tag read, then sends NO_TAG to the handler, which tells of a scan that read none.
 */
public class ReaderTask extends Thread {

	public static final int NO_TAG = 2;
	/**
	 * A little more than the reader's 5000 ms timeout.
	 */
	public static final long READ_WAIT = 6000;

	private Handler handler;

	public ReaderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(READ_WAIT);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(NO_TAG);
	}
}
