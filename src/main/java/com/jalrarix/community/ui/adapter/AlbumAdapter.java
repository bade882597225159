/*
 * Shows pickable photos in a grid, each with a selection checkbox, and reports checkbox changes to
 * the caller through MyOnCheckedChangeListener. One LoadingDialog, created lazily by
 * getLoadingDialog, is shown when an image load starts and dismissed when it fails, completes or
 * is cancelled. setItemHeight lets the caller force a row height, for example to make square
 * cells.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AlbumAdapter extends ListAdapter<ImageItem>{
	/**
	 * 0 keeps the inflated layout's own height; any other value is applied to every row.
	 */
	private int itemHeight;
	private MyOnCheckedChangeListener onCheckedChangeListener;
	private LoadingDialog loadingDialog;

	public AlbumAdapter(Context context,	MyOnCheckedChangeListener onCheckedChangeListener ) {
		super(context);
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LinearLayout.inflate(context, R.layout.item_alubm, null);
			holder = new ViewHolder();
			holder.iv_photo= (ImageView) view.findViewById(R.id.iv_photo);
			holder.cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ImageItem bean = list.get(position);
		
		// Only the first call creates the dialog; later rows get the same instance.
		loadingDialog = getLoadingDialog(context);
		ImageLoaderUtil.getInstance().displayImage(bean.getPath(), holder.iv_photo,listener);
		// The listener is attached before setChecked below, so restoring a recycled row's state
		// also calls it; that is why the already-selected-and-checked case is filtered.
		holder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 已选中的项再次勾选时不回调
				if (bean.isSelected() && isChecked) {
				}else{
					onCheckedChangeListener.onCheckedChangeListener(buttonView, isChecked,bean);
				}
			}
		});
		
		// Example: with itemHeight 240 each row gets MATCH_PARENT width and a height of 240
		// pixels.
		if (itemHeight!=0) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			view.setLayoutParams(params);
		}
		if (bean.isSelected()) {
			holder.cb_choose.setChecked(true);
		}else {
			holder.cb_choose.setChecked(false);
		}
		return view;

	}
	/**
	 * Shared by every row, so all image loads drive the single dialog.
	 */
	private ImageLoadingListener listener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loadingDialog.show();
		}
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			loadingDialog.dismiss();
			
		}
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			loadingDialog.dismiss();
			
		}
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadingDialog.dismiss();
		}
	};
	static  class ViewHolder{
		ImageView iv_photo;
		CheckBox cb_choose;
	}
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}
	/**
	 * Creates the dialog on first use with R.style.dialog and lets Back dismiss it, then returns
	 * the same instance.
	 */
	public LoadingDialog getLoadingDialog(Context context){
		if (loadingDialog ==null) {
			loadingDialog = new LoadingDialog(context,R.style.dialog);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}
	/**
	 * Receives the checkbox, its new state and the bound ImageItem, so the caller can update the
	 * item's selection.
	 */
	public interface MyOnCheckedChangeListener{
		public void onCheckedChangeListener(CompoundButton buttonView, boolean isChecked,ImageItem imageItem);
	}
}
