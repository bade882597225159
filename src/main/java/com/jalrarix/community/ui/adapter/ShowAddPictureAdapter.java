/*
 * Shows each ImageItem in the inherited list as a single photo cell, loaded either from local
 * paths through BitmapCache or from a network thumbnail through ImageLoaderUtil. The mode is fixed
 * when the adapter is built and cannot change afterwards. In network mode, one lazily created
 * LoadingDialog is shared by every row. The shared listener shows it when a load starts and
 * dismisses it when the load fails, completes or is cancelled.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.picture.BitmapCache;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShowAddPictureAdapter extends ListAdapter<ImageItem> {

	/**
	 * Stays false unless the two-argument constructor sets it, so the one-argument constructor
	 * always selects local display.
	 */
	private boolean showFromNet =false;
	private LoadingDialog loadingDialog;

	public ShowAddPictureAdapter(Context context) {
		super(context);
	}
	public ShowAddPictureAdapter(Context context,boolean showFromNet) {
		super(context);
		this.showFromNet = showFromNet;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.item_show_add_pic, null);
			holder = new ViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(!showFromNet){
			BitmapCache.getInstance().displayBmp(holder.iv_photo,
					list.get(position).getThumbnailPath(), list.get(position).getImagePath());
		}else{
			// The dialog must exist before displayImage runs, because the listener dereferences
			// loadingDialog as soon as loading starts. Later rows get back the same instance.
			loadingDialog = getLoadingDialog(context);
			ImageLoaderUtil.getInstance().displayImage(list.get(position).getThumbpath(),
					holder.iv_photo, listener);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView iv_photo;
	}
	/**
	 * Builds the cancelable dialog on the first call only. After that the context argument is
	 * ignored and the cached dialog is returned.
	 */
	public LoadingDialog getLoadingDialog(Context context){
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(context, R.style.dialog);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}
	/**
	 * One listener serves every row's load, so start and finish events from different rows all
	 * drive the same dialog.
	 */
	private ImageLoadingListener listener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loadingDialog.show();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			loadingDialog.dismiss();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			loadingDialog.dismiss();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadingDialog.dismiss();
		}
	};
}
