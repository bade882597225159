/*
 * Serves bitmaps through two cache levels: the static memory cache MEMORY, keyed by sample size
 * and url, and a disk file named by the MD5 of the url. On a memory miss, loadDrawableFromUrl
 * queues work on the shared three-thread pool, where fetch reuses or downloads the file and
 * decodes it. The result is posted to the main looper, and only there is it put into MEMORY and
 * given to the listener. show builds on this and binds the result to an ImageView, using the
 * view's tag to drop stale results.
 */
package com.jalrarix.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL off the UI thread. Bitmaps are kept in a memory cache shared by every
 * loader and in files under the app directory, so a new loader still finds what an earlier one
 * fetched. The int argument of the load methods is the decoding inSampleSize.
 */
public class AsyncImageLoader {
	/**
	 * The budget is an eighth of the heap limit in bytes; with a 256 MB limit the cache holds 32
	 * MB. Math.min keeps the long from overflowing the int.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three fetches run at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Posting through this handler runs the cache insert and the listener callbacks on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is used only for CorePreferences.getInstance; the loader keeps no reference to
	 * it.
	 */
	public AsyncImageLoader(Context context) {
		CorePreferences.getInstance(context);
	}

	/**
	 * Shows the cached image of url in iv at once, or the default image until the download ends.
	 * The view is tagged with the url, so a recycled view never gets the image of an earlier one.
	 */
	public void show(final ImageView iv, final String url, int defaultResId, int sampleSize) {
		// The tag is set before loading starts, so the callback compares against the most recent
		// url given to this view.
		iv.setTag(url);
		Bitmap cached = loadDrawableFromUrl(url, new ImageViewLoadListener() {

			@Override
			public void imageLoading() {
			}

			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				// A view reused for another url now carries a different tag, so the late bitmap is
				// dropped.
				if (bitmap != null && imageUrl != null && imageUrl.equals(iv.getTag())) {
					iv.setImageBitmap(bitmap);
				}
			}

			@Override
			public void imageLoadedFailure() {
			}
		}, sampleSize);
		// A cache hit calls no listener method, so the bitmap is set here; on a miss the default
		// image stays until imageLoaded replaces it.
		if (cached != null) {
			iv.setImageBitmap(cached);
		} else {
			iv.setImageResource(defaultResId);
		}
	}

	/**
	 * The cached bitmap of url, or null after starting its download. The listener hears
	 * imageLoading at once and then imageLoaded or imageLoadedFailure on the UI thread; it hears
	 * nothing when the bitmap is returned.
	 */
	public Bitmap loadDrawableFromUrl(final String url, final ImageViewLoadListener listener, final int sampleSize) {
		// The listener must not be null, because even an empty url calls it.
		if (TextUtils.isEmpty(url)) {
			listener.imageLoadedFailure();
			return null;
		}
		// The key includes the sample size, so "1@u" and "4@u" are cached apart even though both
		// decode the same disk file.
		final String key = sampleSize + "@" + url;
		Bitmap cached = MEMORY.get(key);
		if (cached != null) {
			return cached;
		}
		// This runs on the caller's thread before the task is queued.
		listener.imageLoading();
		// A second call for the same key before this one finishes queues its own fetch.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, sampleSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							listener.imageLoadedFailure();
						} else {
							MEMORY.put(key, bitmap);
							listener.imageLoaded(bitmap, url);
						}
					}
				});
			}
		});
		return null;
	}

	/** Decodes a local image file, scaled down by sampleSize; null when it cannot be read. */
	public Bitmap getBitmapFromLocalFile(String path, int sampleSize) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A value of 0 or below decodes at full size; 4 decodes at a quarter of the width and
		// height.
		opts.inSampleSize = Math.max(1, sampleSize);
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Reads the cache file of url, downloading it first when missing. */
	private Bitmap fetch(String url, int sampleSize) {
		// The sample size is not part of the file name, so one download serves every sample size.
		File file = new File(cacheDir(), MD5Util.GetMD5Code(url));
		// An existing file skips the network entirely.
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		Bitmap bitmap = getBitmapFromLocalFile(file.getAbsolutePath(), sampleSize);
		if (bitmap == null) {
			// An undecodable file is removed so the next request downloads it again.
			file.delete();
		}
		return bitmap;
	}

	private static boolean download(String url, File file) {
		// The thread id makes each part file unique, so pool threads fetching the same url write
		// to different files, and only a complete file is renamed into place.
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// Any status other than 200 leaves no file behind and makes fetch return null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Closing before the rename flushes every byte. Setting out to null keeps the finally
			// block from closing it again.
			out.close();
			out = null;
			// If the rename fails, fetch returns null, and the part file is removed below.
			return part.renameTo(file);
		} catch (IOException e) {
			CorePreferences.ERROR("image download failed: " + url, e);
			return false;
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
			// After a successful rename this finds nothing to delete; after a failure it removes
			// the partial file.
			part.delete();
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	private static File cacheDir() {
		File dir = new File(CorePreferences.getAppSDPath(), "image");
		// mkdirs runs on every call; its result is ignored because the directory usually exists
		// already.
		dir.mkdirs();
		return dir;
	}
}
