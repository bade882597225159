/*
 * Stateless helpers for local files and sizes. getFileFromUri tries the cheap answers first, a
 * file: path and then the media store's path, and copies the stream only when neither yields an
 * existing file. The size helpers walk a tree and format byte counts.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileUtil {

	public static boolean isSDCARDMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The file behind uri: a file: Uri's path, or the media store's DATA path; otherwise the
	 * content is copied to destPath, which is returned.
	 */
	public static String getFileFromUri(Context context, Uri uri, String destPath) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				// A DATA path whose file no longer exists falls through to copying.
				if (path != null && new File(path).exists()) {
					return path;
				}
			}
		} catch (RuntimeException e) {
			// no DATA column: copy the content instead
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the query throws, finds no row, or gives a null or missing path.
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot read " + uri);
		}
		// FileOutputStream overwrites an existing destPath, and its parent directory must already
		// exist.
		OutputStream out = new FileOutputStream(destPath);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return destPath;
	}

	/** "0 B", "512 B", "1.5 KB", "2.0 MB", "1.2 GB". */
	public static String convertFileSize(long size) {
		if (size < 1024) {
			return size + " B";
		}
		String[] units = { "KB", "MB", "GB" };
		// Example: 1536 gives 1.5 KB; 3 * 1024 * 1024 gives 3.0 MB after one more division.
		double value = size / 1024d;
		int i = 0;
		// Stops at GB, so 1024 GB shows as 1024.0 GB.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		// Locale.US keeps a dot as the decimal separator on every device.
		return String.format(Locale.US, "%.1f %s", value, units[i]);
	}

	/** The total size of the files under dir (0 when it does not exist). */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		// listFiles returns null on an I/O error or missing permission; that directory then counts
		// as 0.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File c : children) {
				size += getDirSize(c);
			}
		}
		return size;
	}
}
