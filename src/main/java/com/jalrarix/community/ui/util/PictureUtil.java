package com.jalrarix.community.ui.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jalrarix.community.ui.picture.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureUtil {
	public static final int MAXPICTURESIZE = 3;// 图片添加最大个数
	public static List<ImageItem> getPicturesFromAlbum(Activity activity) {
		List<ImageItem> list = new ArrayList<ImageItem>();

		String[] proj = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.MINI_THUMB_MAGIC};
		// 查询所有带缩略图的图片，按相册名排序
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
				" mini_thumb_magic not null", null,MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		// A null cursor gives an empty list; each row's DATA path becomes one ImageItem, and rows
		// are ordered by album name.
		while (cursor != null && cursor.moveToNext()) {
			ImageItem bean = new ImageItem();
			bean.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
			list.add(bean);
		}

		return list;
	}
	/**
	 * 从Uri中提取文件路径
	 */
	public static String getRealPath(Activity activity, Uri originalUri) {
		String realPath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor to the activity to manage, so it is not closed here.
		Cursor cursor = activity.managedQuery(originalUri, proj, null, null,
				null);
		if (cursor != null) {
			try {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// An empty result leaves moveToFirst false, and realPath then stays
				// null.
				if (cursor.moveToFirst())
					realPath = cursor.getString(column_index);
			} catch (IllegalArgumentException e) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			}
		}
		return realPath;
	}

	/** 文件名称 */
	public static String getFileName(String pathandname) {
		// Null becomes an empty string. Backslash is tried before slash: "a/b\c.jpg" gives
		// "c.jpg", "/sd/p.png" gives "p.png", and a path with no separator is returned unchanged.
		if (pathandname == null) {
			pathandname = "";
		} else {
			int start = pathandname.lastIndexOf("\\");
			if (start < 0) {
				start = pathandname.lastIndexOf("/");
			}
			if (start >= 0) {
				pathandname = pathandname.substring(start + 1);
			}
		}
		return pathandname;
	}
	public static String  getPathsFromList(List<ImageItem> list){
		StringBuffer sb=new StringBuffer();
		for(ImageItem bean :list){
			sb.append(bean.getImagePath()+",");
		}
		// Removes the trailing comma, so [a.jpg, b.jpg] gives "a.jpg,b.jpg" and an empty list
		// gives an empty string.
		if(sb.length()>0)
		 sb.delete(sb.length()-1, sb.length());
		return sb.toString();
	}
	
	public static List<ImageItem> convertToPictureList(List<String> stringList) {
		List<ImageItem> pictureList = new ArrayList<ImageItem>();
		for (String s : stringList) {
			ImageItem picture = new ImageItem();
			picture.setImagePath(s);
			pictureList.add(picture);
		}
		return pictureList;
	}
	
	public static byte[] getFileBytes(String uriPath){ 
		byte[] buffer = null; 
 		try {
 			if(uriPath.startsWith("file://")){
 				uriPath = uriPath.substring("file://".length());
 			}
			File file = new File(uriPath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n; 
			while ((n = fis.read(b)) != -1) { 
				bos.write(b, 0, n); 
			} 
			fis.close(); 
			bos.close(); 
			buffer = bos.toByteArray(); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return buffer; 
	} 
	

	public static String removeFileBlack(String uriPath){
		if(uriPath.startsWith("file://")){
				uriPath = uriPath.substring("file://".length());
			}
		return uriPath;
	}
}
