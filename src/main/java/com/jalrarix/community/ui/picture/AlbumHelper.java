/*
 * One shared instance holds the content resolver and the last scan, and init must be called before
 * any query, since every query uses the stored resolver. A scan first collects the chosen pictures
 * from AlbumInitHelper and the thumbnail paths. It then walks all external images newest first,
 * putting each picture into the folder of its bucket id, with folders kept in the order they are
 * first met.
 */
package com.jalrarix.community.ui.picture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore and groups them by folder.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	/**
	 * The last scan's result, shared by all callers until a refreshing call replaces it.
	 */
	private List<ImageBucket> bucketList;

	private AlbumHelper() {
	}

	/**
	 * Synchronized so that two threads asking at the same time still get a single instance.
	 */
	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/** Keeps the content resolver of the first context given; later calls change nothing. */
	public void init(Context context) {
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * The folders, each with its pictures newest first. With refresh false the last scan is
	 * reused if there is one; otherwise the device is scanned again into a new list.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || bucketList == null) {
			bucketList = buildImagesBucketList();
		}
		return bucketList;
	}

	public boolean isBucketExist(String bucketId) {
		return exists(MediaStore.Images.Media.BUCKET_ID, bucketId);
	}

	public boolean isImageExist(String imageId) {
		return exists(MediaStore.Images.Media._ID, imageId);
	}

	private boolean exists(String column, String value) {
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, column + "=?", new String[] { value }, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A picture already in the chosen list is put in its folder as that same item, so it stays
	 * selected and can still be removed from the list.
	 */
	private List<ImageBucket> buildImagesBucketList() {
		Map<String, ImageItem> chosen = new HashMap<String, ImageItem>();
		if (AlbumInitHelper.getChoosedPicList() != null) {
			for (ImageItem item : AlbumInitHelper.getChoosedPicList()) {
				if (item.getImageId() != null) {
					chosen.put(item.getImageId(), item);
				}
			}
		}
		Map<String, String> thumbnails = getThumbnails();
		// A LinkedHashMap keeps folders in the order their newest picture appears, so the folder
		// with the most recent picture comes first.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String imageId = cursor.getString(0);
					ImageItem item = chosen.get(imageId);
					if (item == null) {
						item = new ImageItem();
						item.setImageId(imageId);
						item.setImagePath(cursor.getString(1));
						// Null when the picture has no row in the thumbnail table.
						item.setThumbnailPath(thumbnails.get(imageId));
					}
					ImageBucket bucket = buckets.get(cursor.getString(2));
					if (bucket == null) {
						bucket = new ImageBucket(cursor.getString(3));
						// Folders are keyed by bucket id, not by name, so two folders with the
						// same display name stay apart.
						buckets.put(cursor.getString(2), bucket);
					}
					bucket.getImageList().add(item);
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/** Thumbnail file paths by picture id. */
	private Map<String, String> getThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// A picture with several thumbnail rows keeps the last one read.
					thumbnails.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
