/*
 * Holds one device album folder's name and the pictures found in it, for the folder grid.
 */
package com.jalrarix.community.ui.picture;

import java.util.ArrayList;
import java.util.List;

/**
 * An album folder of the device and its pictures.
 */
public class ImageBucket {
	private String bucketName;
	private List<ImageItem> imageList = new ArrayList<ImageItem>();

	public ImageBucket(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getBucketName() {
		return bucketName;
	}

	/**
	 * Returns the list itself, not a copy, so pictures are added to a folder through this list.
	 */
	public List<ImageItem> getImageList() {
		return imageList;
	}
}
