package com.oblerix.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads its source on an executor thread and hands the bitmap to its callback, unless cancelled.
 */
class ImageLoadTask implements Runnable {

	private Context context;
	private ImageSource source;
	private volatile ImageLoadCallback callback;

	ImageLoadTask(Context context, ImageSource source) {
		this.context = context;
		this.source = source;
	}

	void setCallback(ImageLoadCallback callback) {
		this.callback = callback;
	}

	void cancel() {
		callback = null;
	}

	@Override
	public void run() {
		Bitmap bitmap = source.getBitmap(context);
		ImageLoadCallback loaded = callback;
		if (loaded != null) {
			loaded.onLoaded(bitmap);
		}
	}
}
