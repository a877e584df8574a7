/*
 * Fetches a bitmap by URL through a process-wide cache. getBitmap checks the static LRU cache
 * first; on a miss it opens the URL, decodes the stream and stores any bitmap that decoded.
 */
package com.oblerix.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its URL; the bitmaps loaded last stay cached in memory by URL.
 */
public class UrlImageSource implements ImageSource {

	/**
	 * Shared by all instances and keyed by URL; with default entry sizing it holds at most 32
	 * bitmaps and drops the least recently used.
	 */
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	private String url;

	public UrlImageSource(String url) {
		this.url = url;
	}

	public Bitmap getCachedBitmap(Context context) {
		return cache.get(url);
	}

	@Override
	public Bitmap getBitmap(Context context) {
		Bitmap bitmap = getCachedBitmap(context);
		if (bitmap == null) {
			try {
				InputStream in = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// A stream that doesn't decode is not cached, so a later call tries the URL again.
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
			} catch (IOException e) {
				// On a network failure bitmap stays null, and that null is returned.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
