/*
 * Decides for each picture whether to attach the file itself or a smaller JPEG copy to a multipart
 * upload. It first reads only the picture's size. When shrinking is needed, it decodes the picture
 * subsampled, scales the result so its longest side is at most MAX_SIDE, and encodes it at
 * JPEG_QUALITY into memory. Those bytes are then attached under a .jpg name.
 */
package com.jalrarix.community.ui.postfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * Adds a picture to an upload, shrunk to a JPEG when it is large.
 */
public class ImageCompress {

	/** Longest side, in pixels, a sent picture may have. */
	static final int MAX_SIDE = 1280;
	/** Files up to this size whose sides are within MAX_SIDE are sent as they are. */
	static final long MAX_BYTES = 300 * 1024;
	static final int JPEG_QUALITY = 80;

	/**
	 * Adds the picture at filePath to entity as one part named partName. A picture that is
	 * larger than MAX_BYTES or wider or taller than MAX_SIDE is scaled down to fit MAX_SIDE and
	 * sent as a JPEG; a file that cannot be decoded is sent unchanged.
	 */
	public static void compress(MultipartEntity entity, String partName, String filePath) {
		File file = new File(filePath);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without loading pixels; they are not
		// positive when BitmapFactory cannot read the file.
		BitmapFactory.decodeFile(filePath, bounds);
		int width = bounds.outWidth;
		int height = bounds.outHeight;
		boolean fits = Math.max(width, height) <= MAX_SIDE && file.length() <= MAX_BYTES;
		if (width <= 0 || height <= 0 || fits) {
			entity.addPart(partName, new FileBody(file, mimeType(file)));
			return;
		}

		// Decode at the largest power-of-two reduction that still covers MAX_SIDE, then scale
		// the rest of the way.
		int sample = 1;
		// Example: 4000x3000 gives sample 2, because 4000/2 = 2000 is still at least 1280 but
		// 4000/4 = 1000 is not. The decode is 2000x1500, which is then scaled by 0.64 to 1280x960.
		while (Math.max(width, height) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			entity.addPart(partName, new FileBody(file, mimeType(file)));
			return;
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest > MAX_SIDE) {
			float scale = (float) MAX_SIDE / longest;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			// createScaledBitmap can return the same bitmap when the size is unchanged, so the
			// source is recycled only when a new bitmap was made.
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		// The pixels are no longer needed once the JPEG bytes are in memory.
		bitmap.recycle();
		entity.addPart(partName, new ByteArrayBody(out.toByteArray(), "image/jpeg", jpegName(file)));
	}

	/** image/png or image/gif by the file's extension, image/jpeg otherwise. */
	private static String mimeType(File file) {
		// Lower-casing with a fixed locale makes "PHOTO.PNG" match as well, whatever the device
		// language.
		String name = file.getName().toLowerCase(Locale.US);
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".gif")) {
			return "image/gif";
		}
		return "image/jpeg";
	}

	/** The file's name with its extension replaced by .jpg. */
	private static String jpegName(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// A dot at position 0 is not treated as an extension: ".pic" becomes ".pic.jpg", while
		// "a.png" becomes "a.jpg".
		return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
	}
}
