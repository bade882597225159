/*
 * Turns the EXIF orientation of a photo file into degrees with readPictureDegree and applies them
 * to a bitmap with rotaingImageView.
 */
package com.jalrarix.core.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.jalrarix.core.constant.CorePreferences;

import java.io.IOException;

/**
 * Bitmap helpers for photos taken by the camera.
 */
public class ImageUtil {

	/** The rotation in degrees (0, 90, 180 or 270) recorded in the photo's EXIF orientation. */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A photo without the tag reads as ORIENTATION_NORMAL and so gives 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Mirrored and transposed orientations also give 0, so they are never rotated.
				return 0;
			}
		} catch (IOException e) {
			CorePreferences.ERROR(e);
			// A file that cannot be read counts as unrotated.
			return 0;
		}
	}

	/** A copy of the bitmap turned clockwise by the given degrees; the same bitmap for 0. */
	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		if (degree == 0 || bitmap == null) {
			// A null bitmap comes back as null.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Filtering smooths the turned pixels; for 90 or 270 the result's width and height are
		// swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
