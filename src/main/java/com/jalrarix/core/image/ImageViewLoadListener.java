/*
 * Receives the stages of one load; AsyncImageLoader.show passes its own implementation that fills
 * the view.
 */
package com.jalrarix.core.image;

import android.graphics.Bitmap;

/**
 * Callbacks of an AsyncImageLoader download, all on the UI thread.
 */
public interface ImageViewLoadListener {

	public void imageLoading();

	public void imageLoaded(Bitmap bitmap, String imageUrl);

	public void imageLoadedFailure();
}
