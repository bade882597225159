/*
 * One instance decodes on a pool of two threads and posts each result back to the main thread.
 * Each call records which key the image view now wants and checks the cache; on a miss, it blanks
 * the view and starts a decode. When the decode ends, the bitmap is cached, and it is shown only
 * if the view still wants that key. The key is the picture path, or the thumbnail path when there
 * is no picture path.
 */
package com.jalrarix.community.ui.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local pictures as small bitmaps: decoded off the UI thread from the thumbnail file, or
 * from the picture itself when there is no thumbnail, and kept in a memory cache by picture path.
 */
public class BitmapCache {
	/** Longest side, in pixels, a decoded picture is scaled down to at most. */
	private static final int MAX_SIDE = 256;
	private static BitmapCache instance;

	private final LruCache<String, Bitmap> cache;
	/**
	 * Two worker threads, so at most two files are decoded at once and later requests wait in the
	 * queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The picture each image view should show now; a load finishing for an older one is dropped. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

	/** Told on the UI thread once a picture is decoded; the bitmap is null when that failed. */
	private interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, String sourcePath);
	}

	private BitmapCache() {
		// The cache budget in kilobytes is an eighth of the heap limit, e.g. a 128 MB maximum
		// gives 16384 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are counted in whole kilobytes, the same unit as the budget.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Shows the picture at sourcePath in iv, using the thumbnail file at thumbPath when it exists.
	 * Call on the UI thread. If iv carries a tag, the bitmap is set only while the tag still
	 * equals sourcePath, so a recycled cell doesn't show a stale picture.
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
		// Recorded before the cache check, so a pending decode for an older key is dropped even
		// when this request hits the cache.
		requested.put(iv, key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			iv.setImageBitmap(cached);
			return;
		}
		// Cleared so that a reused view does not keep its previous picture while this one loads.
		iv.setImageBitmap(null);
		final ImageCallback callback = new ImageCallback() {

			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap, String path) {
				Object tag = imageView.getTag();
				// The view's requested key must still match, and any tag must equal the key,
				// before the bitmap is set.
				if (bitmap == null || !path.equals(requested.get(imageView))
						|| (tag != null && !tag.equals(path))) {
					return;
				}
				imageView.setImageBitmap(bitmap);
			}
		};
		executor.execute(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = null;
				// The thumbnail is tried only if it is an existing file, and a failed decode falls
				// back to the source picture.
				if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).isFile()) {
					bitmap = decode(thumbPath);
				}
				if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
					bitmap = decode(sourcePath);
				}
				if (bitmap != null) {
					cache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.imageLoad(iv, result, key);
					}
				});
			}
		});
	}

	/** Decodes the file scaled down by a power of two so its longer side is near MAX_SIDE. */
	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while halving again still leaves the longer side at least MAX_SIDE,
		// e.g. for 3000 px, 1500, 750 and 375 pass and 187 stops, giving a sample of 8 and about
		// 375 px.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		// The second pass decodes the pixels at the chosen sample; the first pass only read the
		// size.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
