/*
 * Tests SmartImageView with a tiny PNG written to a temporary file and loaded through its file
 * URI. The first test checks the decoded size, and that a second view with the same URL gets the
 * very same cached Bitmap. The second test checks that a slow earlier load, released after a
 * cached URL was set, does not overwrite the cached image.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.oblerix.base.util.image.ImageSource;
import com.oblerix.base.util.image.SmartImageView;
import com.oblerix.base.util.image.UrlImageSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

	static Bitmap shown(SmartImageView view) {
		// Returns null when nothing, or a non-bitmap drawable, is shown, so a waitFor on it keeps
		// looping until a bitmap arrives.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	static String png() throws Exception {
		File png = File.createTempFile("card", ".png");
		png.deleteOnExit();
		// Width 3 and height 2 differ, so the assertions can tell the axes apart.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toURI().toString();
	}

	@Test
	public void anImageUrlEndsInTheViewAndIsThenServedFromTheCache() throws Exception {
		String png = png();
		final SmartImageView view = new SmartImageView(MyApplication.context);
		view.setImageUrl(png);
		StubServer.waitFor(() -> shown(view) != null);
		assertEquals(3, shown(view).getWidth());
		assertEquals(2, shown(view).getHeight());

		SmartImageView cached = new SmartImageView(MyApplication.context);
		cached.setImageUrl(png);
		// assertSame rather than assertEquals: the second view must show the same Bitmap object,
		// at once and without waiting, which only a cache hit gives.
		assertSame(shown(view), shown(cached));
	}

	@Test
	public void aLoadReplacedByACachedImageDoesNotLand() throws Exception {
		final CountDownLatch slow = new CountDownLatch(1);
		final SmartImageView view = new SmartImageView(MyApplication.context);
		view.setImage(new ImageSource() {
			public Bitmap getBitmap(Context context) {
				try {
					// Blocks this load until the test counts the latch down, so it is still
					// pending when the URL is set.
					slow.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			}
		});
		String png = png();
		// Loading the file through UrlImageSource first makes the later setImageUrl a cache hit
		// that shows the image at once.
		Bitmap cached = new UrlImageSource(png).getBitmap(MyApplication.context);
		view.setImageUrl(png);
		assertSame(cached, shown(view));
		slow.countDown();
		// Gives the released slow load time to finish and try to show its 1 by 1 bitmap.
		Thread.sleep(200);
		StubServer.waitFor(() -> true);
		assertSame(cached, shown(view));
	}
}
