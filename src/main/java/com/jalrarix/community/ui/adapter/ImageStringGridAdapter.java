/*
 * Adds nothing to ImageGridAdapter and only passes the context on.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;

/**
 * Grid of picture URLs, such as the photos of a review: the image grid under the name its
 * callers use.
 */
public class ImageStringGridAdapter extends ImageGridAdapter {

	public ImageStringGridAdapter(Context context) {
		super(context);
	}
}
