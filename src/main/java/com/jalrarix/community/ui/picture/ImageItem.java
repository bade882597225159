/*
 * Carries one picture between screens and can be serialized. The decoded bitmap is transient, so
 * serializing skips it. A deserialized item therefore comes back with no bitmap.
 */
package com.jalrarix.community.ui.picture;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture: one picked from the album (imageId, imagePath, thumbnailPath, selected) or one
 * that the server lists (path, thumbpath, attachment).
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imagePath;
	private String thumbnailPath;
	private boolean isSelected;
	/**
	 * Null after deserialization, so a caller must decode the picture again.
	 */
	private transient Bitmap bitmap;
	/**
	 * The server fields path, thumbpath and attachment have only getters in this class.
	 */
	private String path;
	private String thumbpath;
	private String attachment;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public String getAttachment() {
		return attachment;
	}
}
