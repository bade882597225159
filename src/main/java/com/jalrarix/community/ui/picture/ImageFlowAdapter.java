/*
 * Supplies full-size, zoomable PhotoView pages for a list of ImageItems. Each page loads its image
 * path through ImageLoaderUtil, and one shared LoadingDialog is shown while a load runs and
 * dismissed when it finishes, fails or is cancelled. The tap listener from the constructor is
 * attached to every page.
 */
package com.jalrarix.community.ui.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.ListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFlowAdapter extends ListAdapter<ImageItem> {
	private PhotoViewAttacher.OnViewTapListener onTapListener;
	private LoadingDialog loadingDialog;

	public ImageFlowAdapter(Context context) {
		super(context);
	}

	public ImageFlowAdapter(Context context, PhotoViewAttacher.OnViewTapListener onTapListener) {
		super(context);
		this.onTapListener = onTapListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new PhotoView is built on every call; convertView is ignored, so no view is reused.
		PhotoView photoView = new PhotoView(context);
		// The dialog has to exist before displayImage, because the listener's callbacks call
		// methods on loadingDialog.
		loadingDialog = getLoadingDialog(context);
		ImageLoaderUtil.getInstance().displayImage(list.get(position).getImagePath(), photoView, listener);
		photoView.setOnViewTapListener(onTapListener);
		return photoView;
	}
	/**
	 * One listener serves every page. When several loads overlap, the first one to end dismisses
	 * the shared dialog while the others are still running.
	 */
	private ImageLoadingListener listener=new ImageLoadingListener() {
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

	/**
	 * Creates the dialog once and returns the same instance afterwards; it is cancelable.
	 */
	public LoadingDialog getLoadingDialog(Context context) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, R.style.dialog);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}
}
