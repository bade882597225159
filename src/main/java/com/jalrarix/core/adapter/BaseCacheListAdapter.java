package com.jalrarix.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.ImageViewLoadListener;

/**
 * A list adapter whose rows show images through a cached AsyncImageLoader.
 */
public abstract class BaseCacheListAdapter<T> extends BaseListAdapter<T> {
	protected AsyncImageLoader mAil;

	public BaseCacheListAdapter(Context context) {
		super(context);
		mAil = new AsyncImageLoader(context);
	}

	/**
	 * Shows the cached image of url at once, or the default image until the download ends. The
	 * view is tagged with the url, so a recycled row never gets the image of an earlier one.
	 */
	protected void setCacheImage(final ImageView iv, final String url, int defaultResId, int sampleSize) {
		iv.setTag(url);
		Bitmap cached = mAil.loadDrawableFromUrl(url, new ImageViewLoadListener() {

			@Override
			public void imageLoading() {
			}

			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				if (bitmap != null && imageUrl != null && imageUrl.equals(iv.getTag())) {
					iv.setImageBitmap(bitmap);
				}
			}

			@Override
			public void imageLoadedFailure() {
			}
		}, sampleSize);
		if (cached != null) {
			iv.setImageBitmap(cached);
		} else {
			iv.setImageResource(defaultResId);
		}
	}
}
