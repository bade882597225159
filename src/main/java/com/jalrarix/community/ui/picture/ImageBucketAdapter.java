/*
 * Fills the folder grid from ImageBucket items. Each row view is inflated once, and its child
 * views are kept in a ViewHolder stored as the view's tag. A reused row only gets new text and a
 * new cover. The cover is the folder's first picture, handed to the shared BitmapCache with both
 * its thumbnail path and its full path.
 */
package com.jalrarix.community.ui.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.ListAdapter;

/**
 * Grid of album folders: the newest picture as cover, the folder name and its picture count.
 */
public class ImageBucketAdapter extends ListAdapter<ImageBucket> {

	public ImageBucketAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view already carries its holder in its tag, so findViewById runs only for
		// newly inflated views.
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_image_bucket, parent, false);
			holder = new ViewHolder();
			holder.iv_cover = (ImageView) view.findViewById(R.id.iv_bucket_cover);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_bucket_name);
			holder.tv_count = (TextView) view.findViewById(R.id.tv_bucket_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ImageBucket bucket = getItem(position);
		holder.tv_name.setText(bucket.getBucketName());
		// text_bucket_count is a format string that takes the folder's picture count as its
		// argument.
		holder.tv_count.setText(context.getString(R.string.text_bucket_count, bucket.getImageList().size()));
		// A folder is only made for a picture found in it, so it has at least one.
		ImageItem cover = bucket.getImageList().get(0);
		holder.iv_cover.setTag(cover.getImagePath());
		BitmapCache.getInstance().displayBmp(holder.iv_cover, cover.getThumbnailPath(), cover.getImagePath());
		return view;
	}

	static class ViewHolder {
		ImageView iv_cover;
		TextView tv_name;
		TextView tv_count;
	}
}
