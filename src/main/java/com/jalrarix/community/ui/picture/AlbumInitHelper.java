/*
 * Static holder for state shared by the picture screens: the album folder list loaded through
 * AlbumHelper, and the list of currently chosen images. The clearing methods reset each chosen
 * ImageItem's selected flag before emptying the list, so the flags match list membership;
 * clearPicList empties the list without touching the flags. AlbumHelper is initialised with the
 * application context before every query. init reads the folder list with argument false and only
 * the first time, while the refreshing methods pass true.
 */
package com.jalrarix.community.ui.picture;

import com.jalrarix.community.application.CommunityApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumInitHelper {
	
	/**
	 * Stays null until init, reBuild, clearData or clearPicList assigns it.
	 */
	private static List<ImageBucket> albumFolderList;
	private static List<ImageItem> choosedPicList;
	
	/**
	 * Resets the selection on every call, but loads folders only while the cached list is still
	 * null; later calls reuse it.
	 */
	public static void init(){
		if(choosedPicList != null){
			Iterator<ImageItem> iterator= choosedPicList.iterator();
			while (iterator.hasNext()) {
				ImageItem imageItem = iterator.next();
				imageItem.setSelected(false);
			}
			choosedPicList.clear();
		}else{
			choosedPicList = new ArrayList<ImageItem>();
		}
		if(albumFolderList == null){
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(CommunityApplication.getInstance());
			albumFolderList = helper.getImagesBucketList(false);
		}
	}
	
	/**
	 * Replaces the list reference, so anyone holding the old list must call getAlbumFolderList
	 * again to see fresh folders.
	 */
	public static void reBuild(){
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(CommunityApplication.getInstance());
		albumFolderList = helper.getImagesBucketList(true);
	}
	
	/**
	 * Unlike reBuild, this refills an existing list in place with clear and addAll, so references
	 * held elsewhere see the new contents.
	 */
	public static void clearData(){
		if(choosedPicList != null){
			Iterator<ImageItem> iterator= choosedPicList.iterator();
			while (iterator.hasNext()) {
				ImageItem imageItem = iterator.next();
				imageItem.setSelected(false);
			}
			choosedPicList.clear();
		}else{
			choosedPicList = new ArrayList<ImageItem>();
		}
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(CommunityApplication.getInstance());
		if(albumFolderList == null){
			albumFolderList = helper.getImagesBucketList(true);
		}else{
			albumFolderList.clear();
			albumFolderList.addAll(helper.getImagesBucketList(true));
		}
	}

	public static List<ImageBucket> getAlbumFolderList() {
		return albumFolderList;
	}

	public static List<ImageItem> getChoosedPicList() {
		return choosedPicList;
	}
	/**
	 * Does nothing when the list is null or empty, and never creates the list.
	 */
	public static void clearChooseList(){
		if(choosedPicList != null && choosedPicList.size() > 0){
			Iterator<ImageItem> iterator= choosedPicList.iterator();
			while (iterator.hasNext()) {
				ImageItem imageItem = iterator.next();
				imageItem.setSelected(false);
			}
			choosedPicList.clear();
		}
	}
	
	/**
	 * Empties the chosen list without resetting the items' selected flags, then replaces the
	 * folder list reference.
	 */
	public static void clearPicList(){
		if(choosedPicList != null){
			choosedPicList.clear();
		}else{
			choosedPicList = new ArrayList<ImageItem>();
		}
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(CommunityApplication.getInstance());
		albumFolderList = helper.getImagesBucketList(true);
	}
	
	public static boolean isBucketExist(String buckedId){
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(CommunityApplication.getInstance());
		return helper.isBucketExist(buckedId);
	}
	public static boolean isImageExist(String imageId){
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(CommunityApplication.getInstance());
		return helper.isImageExist(imageId);
	}
	/**
	 * True only for an existing, non-empty file; a zero-byte file counts as unavailable.
	 */
	public static boolean isFileAvailable(String path){
		File file = new File(path);
		if(file.exists() && file.length()>0l)
			return true;
		else
			return false;
	}
}
