package com.oblerix.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Where a SmartImageView's bitmap comes from. getBitmap runs off the UI thread; null when it fails.
 */
public interface ImageSource {
	Bitmap getBitmap(Context context);
}
