/*
 * Each cell's ImageView is set up once, when the cell is inflated, and kept in a ViewHolder. Each
 * bind picks a URL with getUrl and loads it through the base class's setCacheImage, which is given
 * a loading placeholder.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.adapter.BaseCacheListAdapter;

/**
 * Grid of server pictures, showing each item's thumbpath, else its path, else its imagePath.
 * Type 0 keeps the layout's own image size; any other type stretches the image to fill its cell.
 */
public class ImageItemGridAdapter extends BaseCacheListAdapter<ImageItem> {

	/**
	 * Keeps the cell's ImageView, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView iv;
	}
	/**
	 * Fixed at construction. It is 0 unless the two-argument constructor gives another value.
	 */
	private int type = 0;

	public ImageItemGridAdapter(Context context) {
		super(context);
	}

	public ImageItemGridAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_grid_edit_upload_photo, null);
			viewHolder.iv = (ImageView) view.findViewById(R.id.edit_upload_photo_item_grid_photo);
			// Applied only at inflation. Since type never changes after construction, every cell
			// of one adapter is sized the same way, and recycled cells need no reset.
			if (type != 0) {
				viewHolder.iv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				viewHolder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		setCacheImage(viewHolder.iv, getUrl(getItem(position)), R.drawable.loading_default, 1);
		return view;
	}

	/**
	 * Returns the first non-empty value of thumbpath and path; imagePath is returned as it is,
	 * even when empty or null. For example, a thumbpath of "" and a path of "a.jpg" give "a.jpg".
	 */
	private static String getUrl(ImageItem item) {
		if (!TextUtils.isEmpty(item.getThumbpath())) {
			return item.getThumbpath();
		}
		if (!TextUtils.isEmpty(item.getPath())) {
			return item.getPath();
		}
		return item.getImagePath();
	}
}
