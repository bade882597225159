/*
 * Binds Circle items into item_list_circle rows with a cached ViewHolder. Each row shows the name,
 * member count, intro, a thumbnail loaded by ImageLoaderUtil and a new-message indicator. The
 * indicator is shown or hidden on every bind from the circle's news flag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Circle;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 
 * 圈子列表的适配器
 * 
 */
public class CircleAdapter extends BaseListAdapter<Circle> {

	public CircleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// LinearLayout.inflate is the inherited View.inflate, which builds the row without
			// attaching it to a parent.
			convertView = LinearLayout.inflate(context, R.layout.item_list_circle, null);
			viewHolder = new ViewHolder();
			viewHolder.circlehave_name = (TextView) convertView.findViewById(R.id.circlehave_name);
			viewHolder.circlehave_member = (TextView) convertView.findViewById(R.id.circlehave_member);
			viewHolder.circlehave_rec = (TextView) convertView.findViewById(R.id.circlehave_rec);
			viewHolder.circlehave_thumb = (ImageView) convertView.findViewById(R.id.circlehave_thumb);
			viewHolder.linearlayout_message = (LinearLayout) convertView.findViewById(R.id.linearlayout_message);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		Circle bean = list.get(position);
		if (bean != null) {
			viewHolder.circlehave_name.setText(bean.getC_name());
			// For example, a count of 12 shows as "12个成员".
			viewHolder.circlehave_member.setText(bean.getC_member_num()+"个成员");
			viewHolder.circlehave_rec.setText(bean.getC_intro());
			// shop_default is the placeholder image passed to the loader for this thumbnail.
			ImageLoaderUtil.getInstance().displayImage(bean.getC_img(),viewHolder.circlehave_thumb, R.drawable.shop_default);
			if(bean.getC_news_num()!=null&&bean.getC_news_num()!=""){
			}
		}
		
		// The indicator is set both ways so a recycled row never keeps the previous circle's
		// indicator.
		if(bean.isC_news()){
			viewHolder.linearlayout_message.setVisibility(View.VISIBLE);
		}else{
			viewHolder.linearlayout_message.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {

		TextView circlehave_name;
		TextView circlehave_member;
		TextView circlehave_rec;
		ImageView circlehave_thumb;
		LinearLayout linearlayout_message;

	}

}
