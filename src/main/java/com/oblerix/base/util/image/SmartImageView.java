package com.oblerix.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	/**
	 * Shared by all instances, so at most four loads run at once across every view and later ones
	 * queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(4);
	
	private ImageLoadTask loadTask;
	Bitmap currentBitmap;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmartImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both Integer arguments may be null. A null loadingImage keeps whatever the view already
	 * shows while loading.
	 */
	public void loadImage(ImageSource source, Integer maxImageSize, Integer loadingImage) {
		
		Bitmap bmp = null;
		
		// First try to find the bitmap in the cache
		if(source instanceof UrlImageSource){
			// Only URL sources are checked in the cache; any other source always goes to the
			// executor.
			bmp = ((UrlImageSource) source).getCachedBitmap(getContext());
		}

		// Only the newest task is kept, so the view tracks one source at a time.
		if(loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}

		// If the bitmap was in the cache, then use it
		if (bmp != null) {
			setImageBitmap(bmp);
			currentBitmap = bmp;
		}
		else {
			// Otherwise load the image in a background thread
			if(loadingImage != null)
				setImageResource(loadingImage);
			
			loadTask = new ImageLoadTask(getContext(), source);
			loadTask.setCallback(new ImageLoadCallback(this, maxImageSize));
			executor.execute(loadTask);
		}
	}
	
	public void setImage(ImageSource source) {
		loadImage(source, null, null);
	}
	
	/**
	 * This method starts an asynchronous image fetch from the URL and sets the resulting
	 * bitmap to the ImageView when loaded.
	 */
	public void setImageUrl(String url) {
		setImage(new UrlImageSource(url));
	}
}
