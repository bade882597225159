/*
 * Base activity that gets pictures from the camera or the in-app album, opens picture viewers, and
 * passes results to empty after… hooks that subclasses override. Each start method launches a
 * screen with its own request code, and onActivityResult routes on that code to the matching hook.
 * The camera flow shares takePictureUri, which is set before the capture intent is sent, read when
 * the result arrives, and kept in the instance state.
 */
package com.jalrarix.community.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.dialog.ChoosePicDialog;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.picture.ImageViewFlowActivity;
import com.jalrarix.community.ui.picture.PicFolderActivity;
import com.jalrarix.community.ui.util.PictureUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract class BaseEditPictureActivity extends BaseCommonActivity {
	/**
	 * Request codes must stay distinct, because onActivityResult picks its branch by code alone.
	 */
	public static final int ALBUMREQUESTCODE = 203;
	public static final int TAKPICEQUESTCODE = 204;
	private static final int EDIT_PIC_LIST_CODE = 201;
	private static final int EDIT_PIC_CODE = 202;
	public static final String PICTURESIZE = "picturesize";
	public static final String FROM_ALBUM = "from_album";
	public static final String SHOW_DELETE = "show_delete";
	/**
	 * Camera output target, and the only source of the photo's path when the result carries no
	 * data Uri.
	 */
	private Uri takePictureUri;
	private ChoosePicDialog dialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_PIC_LIST_CODE:
				// Both list hooks run, the no-argument one first, so a subclass may override
				// either one.
				afterEditPictureList();
				afterEditPictureList((List<ImageItem>) data.getSerializableExtra("picture_list"));
				break;
			case EDIT_PIC_CODE:
				ImageItem item = (ImageItem) data.getSerializableExtra("picture");
				// The edited item's selected flag is copied onto the shared chosen list at postion
				// (0 when the extra is absent), so that list matches what the viewer returned.
				int postion = data.getIntExtra("postion", 0);
				((ImageItem) AlbumInitHelper.getChoosedPicList().get(postion)).setSelected(item.isSelected());
				afterEditPicture();
				afterEditPicture(item);
				break;
			case ALBUMREQUESTCODE:
				afterGetPicture((List<ImageItem>) data.getSerializableExtra("data"));
				break;
			case TAKPICEQUESTCODE:
				ImageItem imageItem = new ImageItem();
				// A data Uri in the result is resolved to a real path; otherwise the photo is
				// taken from takePictureUri, which startTakePicture set before launching.
				if (data != null && null != data.getData()) {
					imageItem.setImagePath(PictureUtil.getRealPath(this, data.getData()));
				} else {
					imageItem.setImagePath("");
					if (takePictureUri == null) {
						ActivityUtil.showToast(BaseEditPictureActivity.this, R.string.no_sd_info);
						// With no saved Uri there is no path to report, so afterTakePicture is
						// skipped.
						break;
					} else {
						String imagePath = PictureUtil.getRealPath(this, takePictureUri);
						if (imagePath==null){
							// If no real path is found, the Uri's own path is used, which for the
							// file Uri from the fallback in startTakePicture is the file's path.
							imagePath = takePictureUri.getPath();
						}
						imageItem.setImagePath(imagePath);
						// Asks the media scanner to index the new image so other apps can list it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(takePictureUri);
						sendBroadcast(intent);
					}
				}
				afterTakePicture(imageItem);
				break;
			default:
				break;
			}
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		if (takePictureUri != null) {
			// Kept because the camera result may arrive in a recreated instance, which would
			// otherwise have a null takePictureUri.
			outState.putParcelable("takePictureUri", takePictureUri);
		}
		super.onSaveInstanceState(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		takePictureUri = savedInstanceState.getParcelable("takePictureUri");
	}

	/**
	 * No list is passed here, unlike the overload below; the viewer gets only the start position
	 * and the two flags.
	 */
	public void startEditPictureList(int postion, boolean isFromAlbum, boolean isShowDelete) {
		Intent intent = new Intent(this, ImageViewFlowActivity.class);
		intent.putExtra("postion", postion);
		intent.putExtra(FROM_ALBUM, isFromAlbum);
		intent.putExtra(SHOW_DELETE, isShowDelete);
		startActivityForResult(intent, EDIT_PIC_LIST_CODE);
	}

	public void startEditPictureList(List<ImageItem> pictures, int postion) {
		Intent intent = new Intent(this, ImageViewFlowActivity.class);
		intent.putExtra("postion", postion);
		intent.putExtra("picture_list", (Serializable) pictures);
		intent.putExtra(SHOW_DELETE, true);
		startActivityForResult(intent, EDIT_PIC_LIST_CODE);
	}

	public void startEditPicture(ImageItem imageItem, int postion, boolean isEdit) {
		Intent intent = new Intent(this, PictureActivity.class);
		intent.putExtra("picture", imageItem);
		intent.putExtra("postion", postion);
		intent.putExtra(SHOW_DELETE, isEdit);
		startActivityForResult(intent, EDIT_PIC_CODE);
	}

	public void startPictureList(List<ImageItem> pictures, int postion) {
		Intent intent = new Intent(this, PictureViewPagerActivity.class);
		intent.putExtra("picture_list", (Serializable) pictures);
		intent.putExtra("postion", postion);
		intent.putExtra(SHOW_DELETE, false);
		startActivity(intent);
	}

	public void startPicture(ImageItem imageItem) {
		Intent intent = new Intent(this, PictureActivity.class);
		intent.putExtra("picture", imageItem);
		intent.putExtra(SHOW_DELETE, false);
		startActivity(intent);
	}

	/**
	 * Inserts an image row into external media storage and keeps the returned content Uri as the
	 * camera target; that Uri is also returned.
	 */
	public Uri setTakePictureUri() {
		ContentValues values = new ContentValues(4);
		values.put(Media.DISPLAY_NAME, "Example Photo");
		values.put(Media.DESCRIPTION, "Example Photo");
		if (Media.MIME_TYPE != null) {
			values.put(Media.MIME_TYPE, "image/jpeg");
			values.put(Media.DATE_TAKEN, new Date().getTime());
		}
		ContentResolver resolver = getContentResolver();
		takePictureUri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
		return takePictureUri;
	}

	public void startTakePicture() {
			if (!FileUtil.isSDCARDMounted()) {
				ActivityUtil.showToast(BaseEditPictureActivity.this, R.string.no_sd_info);
			} else {
				Uri uri = null;
				try {
					// Any exception from the insert is logged and treated like a null Uri, which
					// sends control to the file fallback.
					uri = setTakePictureUri();
				} catch (Exception e) {
					CorePreferences.ERROR("红米手机bug多，使用需谨慎。。。", e);
				}
				if (uri == null) {
					// Fallback target is a file in DCIM/Camera named by the current millisecond
					// time, so time 123456789 gives 123456789.jpg; the folder is not created, so
					// if it is missing the method shows a toast and stops.
					String imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
					long time = new Date().getTime();
					String imageName = time + ".jpg";
					File imFile = new File(imageFilePath);
					if (!imFile.exists()) {
						ActivityUtil.showToast(BaseEditPictureActivity.this, R.string.no_sd_info);
						return;
					}
					File imageFile = new File(imageFilePath, imageName);
					uri = Uri.fromFile(imageFile);
					if (uri == null) {
						ActivityUtil.showToast(BaseEditPictureActivity.this, R.string.no_sd_info);
						return;
					}
					takePictureUri = uri;
					ContentResolver resolver = getContentResolver();
					ContentValues values = new ContentValues(3);
					values.put(Media.DATE_TAKEN, time);
					values.put(Media.DISPLAY_NAME, "Example Photo");
					values.put(Media.DESCRIPTION, "Example Photo");
					// takePictureUri stays the file URI in uri, which the camera writes to; the
					// inserted row is only recorded in the media store.
					try {
						resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
					} catch (Exception e) {
						CorePreferences.ERROR("media store insert failed", e);
					}
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// The dialog listener is told before launch, but only if showPictureDialog has
				// created a dialog.
				if (dialog != null && dialog.getChoosePicListener() != null) {
					dialog.getChoosePicListener().takePicClickListener();
				}
				try {
					startActivityForResult(intent, TAKPICEQUESTCODE);
				} catch (ActivityNotFoundException ex) {
					ActivityUtil.showToast(BaseEditPictureActivity.this, R.string.no_apk);
				}

			}
	}

	public void startAlbum() {
		if (dialog != null && dialog.getChoosePicListener() != null) {
			dialog.getChoosePicListener().albumClickListener();
		}
		Intent intent = new Intent(this, PicFolderActivity.class);
		startActivityForResult(intent, ALBUMREQUESTCODE);
	}

	/**
	 * Same as startAlbum() but also passes pictureSize to the folder screen under PICTURESIZE.
	 */
	public void startAlbum(int pictureSize) {
		if (dialog != null && dialog.getChoosePicListener() != null) {
			dialog.getChoosePicListener().albumClickListener();
		}
		Intent intent = new Intent(this, PicFolderActivity.class);
		intent.putExtra(PICTURESIZE, pictureSize);
		startActivityForResult(intent, ALBUMREQUESTCODE);
	}

	/**
	 * Empty hooks called from onActivityResult; subclasses override the ones they need.
	 */
	protected void afterTakePicture(ImageItem imageItem) {
	}

	protected void afterEditPictureList() {

	}

	protected void afterEditPicture(ImageItem imageItem) {

	}

	protected void afterEditPictureList(List<ImageItem> imageItems) {

	}

	protected void afterEditPicture() {

	}
	
	protected void afterGetPicture(List<ImageItem> imageItems) {
	
	}

	protected void showPictureDialog() {
		// The dialog is kept in a field so startTakePicture and startAlbum can reach its listener.
		dialog = new ChoosePicDialog(this);
		dialog.show();
	}

}
