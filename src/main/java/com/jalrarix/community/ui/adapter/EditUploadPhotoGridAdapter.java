/*
 * Shows each picked ImageItem through BitmapCache, using its thumbnail path and image path. A null
 * item shows the add_pic drawable instead.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.picture.BitmapCache;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * Grid of the photos picked for upload; a null item is the add button.
 */
public class EditUploadPhotoGridAdapter extends BaseListAdapter<ImageItem> {

	public EditUploadPhotoGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_grid_edit_upload_photo, null);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.edit_upload_photo_item_grid_photo);
		ImageItem item = getItem(position);
		if (item == null) {
			// A tag that matches no picture keeps a load still running for a recycled cell away.
			iv.setTag("");
			iv.setImageResource(R.drawable.add_pic);
		} else {
			// The tag is set before the load, so it names the picture this cell now wants.
			iv.setTag(item.getImagePath());
			BitmapCache.getInstance().displayBmp(iv, item.getThumbnailPath(), item.getImagePath());
		}
		return view;
	}
}
