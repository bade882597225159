package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseCacheListAdapter;

/**
 * Grid of picture URLs, such as the photos of a review.
 */
public class ImageStringGridAdapter extends BaseCacheListAdapter<String> {

	class ViewHolder {
		ImageView iv;
	}

	public ImageStringGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_grid_edit_upload_photo, null);
			viewHolder.iv = (ImageView) view.findViewById(R.id.edit_upload_photo_item_grid_photo);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		setCacheImage(viewHolder.iv, getItem(position), R.drawable.loading_default, 1);
		return view;
	}
}
