/*
 * Shows map-backed entries, each with a title and an optional icon, in the item_list_common_item
 * layout. Each map is read by the keys IMAGE and TITLE. isShowImg, set by the second constructor
 * or directly because it is public, decides whether the icon is bound or hidden.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.Map;

public class CommonMapAdapter extends BaseListAdapter<Map<String, Object>>{
	public static final  String IMAGE = "imageId";
	public static final  String TITLE = "title";
	public boolean isShowImg=true;
	public CommonMapAdapter(Context context) {
		super(context);
	}
	public CommonMapAdapter(Context context, boolean isShowImg) {
		super(context);
		this.isShowImg=isShowImg;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_list_common_item, null);
			viewHolder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title) ;
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(isShowImg){
			// The IMAGE value must be an Integer resource id. A missing key gives null, which
			// throws NullPointerException when unboxed, and any other type throws
			// ClassCastException.
			viewHolder.iv_title.setImageResource((Integer) getItem(position).get(IMAGE));
		}else{
			viewHolder.iv_title.setVisibility(View.GONE);
		}
		// TITLE must be present and non-null because toString is called on it; any type works, so
		// an Integer 5 shows "5".
		viewHolder.tv_title.setText(getItem(position).get(TITLE).toString());
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_title ;
		private TextView tv_title ;
	}
}
