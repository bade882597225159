/*
 * Each adapter makes its own AsyncImageLoader from the context it is built with. setCacheImage
 * passes the view, url, default image and sample size straight to it.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jalrarix.core.image.AsyncImageLoader;

/**
 * A list adapter whose rows show images through a cached AsyncImageLoader.
 */
public abstract class BaseCacheListAdapter<T> extends BaseListAdapter<T> {
	protected AsyncImageLoader mAil;

	public BaseCacheListAdapter(Context context) {
		super(context);
		// Made in the constructor, so it exists before any row asks for an image.
		mAil = new AsyncImageLoader(context);
	}

	/**
	 * Shows the cached image of url at once, or the default image until the download ends. The
	 * view is tagged with the url, so a recycled row never gets the image of an earlier one.
	 */
	protected void setCacheImage(ImageView iv, String url, int defaultResId, int sampleSize) {
		mAil.show(iv, url, defaultResId, sampleSize);
	}
}
