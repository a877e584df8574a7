package com.oblerix.base.util.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Sets a loaded bitmap on the view on the UI thread, scaled down to maxImageSize pixels on its
 * longer side when that is given.
 */
class ImageLoadCallback implements Runnable {

	private SmartImageView view;
	private Integer maxImageSize;
	private Bitmap bitmap;

	ImageLoadCallback(SmartImageView view, Integer maxImageSize) {
		this.view = view;
		this.maxImageSize = maxImageSize;
	}

	void onLoaded(Bitmap bitmap) {
		this.bitmap = bitmap;
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		if (bitmap == null) {
			return;
		}
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (maxImageSize != null && longer > maxImageSize) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxImageSize / longer,
					bitmap.getHeight() * maxImageSize / longer, true);
		}
		view.setImageBitmap(bitmap);
		view.currentBitmap = bitmap;
	}
}
