/*
 * Grid adapter that shows one image per string item, loading it through the base class's
 * setCacheImage with a loading placeholder. The type chosen at construction sets the layout: 0,
 * the default, keeps the layout's own image size, while any other value makes the image fill its
 * parent and stretch with FIT_XY.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseCacheListAdapter;

public class ImageGridAdapter extends BaseCacheListAdapter<String> {

	class ViewHolder {
		ImageView iv;
	}
	/**
	 * 0 unless the two-argument constructor passes another value; fixed for the adapter's life.
	 */
	private int type = 0;

	public ImageGridAdapter(Context context) {
		super(context);
	}
	
	public ImageGridAdapter(Context context,int type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_grid_edit_upload_photo, null);
			viewHolder.iv = (ImageView) view.findViewById(R.id.edit_upload_photo_item_grid_photo);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Applied on every bind, recycled views included, so each image ends up with the same
		// params.
		if(type != 0){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			viewHolder.iv.setLayoutParams(params);
			viewHolder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		setCacheImage(viewHolder.iv, getItem(position), R.drawable.loading_default, 1);
		return view;
	}


}
