/*
 * One eagerly created instance wraps the library's own singleton ImageLoader. Each displayImage
 * calls init with the view's context first, so callers need not set it up. init is synchronized,
 * so two threads cannot both configure the loader. Every path passes through toUri before reaching
 * the loader.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's entry to universal-image-loader: one loader with memory and disk caches, started on
 * first use. A bare file path is loaded as a file:// URI.
 */
public class ImageLoaderUtil {
	private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();

	private ImageLoaderUtil() {
	}

	public static ImageLoaderUtil getInstance() {
		return INSTANCE;
	}

	/** Starts the shared ImageLoader once; later calls do nothing. */
	public synchronized void init(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			// The application context keeps the loader from holding an activity.
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	/** Shows placeholderResId while loading and when the URI is empty or fails. */
	public void displayImage(String uri, ImageView imageView, int placeholderResId) {
		init(imageView.getContext());
		// Options are built per call because the placeholder differs by caller; they replace the
		// defaults set in init for this load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId).showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(toUri(uri), imageView, options);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		init(imageView.getContext());
		// No options here, so the defaults from init apply; the listener hears each load's start,
		// failure or completion.
		ImageLoader.getInstance().displayImage(toUri(uri), imageView, listener);
	}

	private static String toUri(String uri) {
		return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
	}
}
