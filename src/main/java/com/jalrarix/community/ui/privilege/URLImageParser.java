/*
 * getDrawable hands back a URLDrawable at once, whose zero bounds take no room in the text. A
 * bitmap that AsyncImageLoader already holds fills it straight away. Otherwise the loader's
 * callback fills it later and then resets the TextView's text.
 */
package com.jalrarix.community.ui.privilege;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.ImageViewLoadListener;

import java.net.URLDecoder;

/**
 * Html.ImageGetter for a TextView showing markup with remote images. Each image starts as an
 * empty placeholder; once its bitmap is loaded it takes the picture's size scaled by density
 * (fitted to 90% of the screen width when wider) and the TextView lays its text out again.
 */
public class URLImageParser implements Html.ImageGetter {
	private Context context;
	private TextView container;
	private AsyncImageLoader imageLoader;

	public URLImageParser(Context context, TextView container) {
		this.context = context;
		this.container = container;
		imageLoader = new AsyncImageLoader(context);
	}

	@Override
	public Drawable getDrawable(String source) {
		// Final so that the load callback fills the same object the markup already holds.
		final URLDrawable urlDrawable = new URLDrawable();
		// Sources that are not web addresses are left as empty space.
		if (source == null || !source.startsWith("http")) {
			return urlDrawable;
		}
		// The source arrives URL-encoded in the markup.
		String url = URLDecoder.decode(source);
		// A non-null result is used right away below; the callback fills the drawable when the
		// loader reports a loaded bitmap.
		Bitmap cached = imageLoader.loadDrawableFromUrl(url, new ImageViewLoadListener() {

			@Override
			public void imageLoading() {
			}

			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				urlDrawable.setBitmap(bitmap);
				// Setting the same text again lays it out with the new image size.
				container.setText(container.getText());
			}

			@Override
			public void imageLoadedFailure() {
			}
		}, 1);
		if (cached != null) {
			urlDrawable.setBitmap(cached);
		}
		return urlDrawable;
	}

	/** Draws the loaded image, or nothing until there is one. */
	private class URLDrawable extends Drawable {
		/**
		 * Null until setBitmap runs; until then draw paints nothing.
		 */
		private Drawable drawable;

		void setBitmap(Bitmap bitmap) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Example without fitting: a 300x200 bitmap at density 2 becomes 600x400 on screen.
			int width = (int) (bitmap.getWidth() * metrics.density);
			int height = (int) (bitmap.getHeight() * metrics.density);
			int maxWidth = (int) (metrics.widthPixels * 0.9);
			if (width > maxWidth) {
				// e.g. 1200x800 on a 1080 px screen: 972 wide, 800*972/1200 = 648 high.
				height = height * maxWidth / width;
				width = maxWidth;
			}
			drawable = new BitmapDrawable(context.getResources(), bitmap);
			drawable.setBounds(0, 0, width, height);
			// Both bounds are needed: the inner drawable's bounds decide where it paints, and this
			// drawable's bounds decide how much room the TextView gives the image.
			setBounds(0, 0, width, height);
		}

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
