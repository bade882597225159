/*
 * Binds home entrance items to rows of a horizontally scrolling list, each row with a name and an
 * image loaded from a URL. getView reuses a recycled row when one is given, otherwise inflates
 * one, then finds its views through ViewHolder and fills them from getItem(position).
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class HorizontalScrollAdapter extends BaseListAdapter<HomeEntrances>{
	
	
	/**
	 * Read once when the adapter is created, so a later change in screen width (for example after
	 * rotation) is not reflected here.
	 */
	int width = CommunityApplication.getInstance().getScreenWidth();
	public HorizontalScrollAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_horizontal_scroll,
                    parent, false);
		}
		HomeEntrances bean = getItem(position);
		ImageView iv =ViewHolder.getView(convertView,R.id.home_horizontal_scroll_iv);
		TextView tv = ViewHolder.getView(convertView,R.id.home_horizontal_scroll_tv);
		tv.setText(bean.getE_name());

        ImageLoaderUtil.getInstance().displayImage(bean.getE_img_url(), iv, R.drawable.around_default);
		return convertView;
	}

}
