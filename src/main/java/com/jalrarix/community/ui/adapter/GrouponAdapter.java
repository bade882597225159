/*
 * Binds GrouponInfo items into list rows from item_list_groupon, showing title, price,
 * struck-through original price, sold count and a stretched image. It extends BaseChoseAdapter,
 * and after the fields are filled each row is passed to setSelected with its position. Child views
 * are cached in a ViewHolder tag when a row is first inflated.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 团购列表适配器
 */
public class GrouponAdapter extends BaseChoseAdapter<GrouponInfo> {

	public GrouponAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,R.layout.item_list_groupon, null);
			holder = new ViewHolder();
			holder.g_title = (TextView) convertView.findViewById(R.id.groupon_title);
			holder.g_image = (ImageView) convertView.findViewById(R.id.groupon_img);
			holder.g_price = (TextView) convertView.findViewById(R.id.groupon_price);
			holder.g_original_price = (TextView) convertView.findViewById(R.id.groupon_original_price);
			holder.g_sold_num = (TextView) convertView.findViewById(R.id.groupon_sold_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GrouponInfo groupon = list.get(position);
		// A null item skips the field binding, but the row still goes through setSelected below.
		if(groupon!=null){
			holder.g_title.setText(groupon.getG_title());
			holder.g_price.setText(groupon.getG_price()+"元");
			// Original price reads 原价 + value + 元 and sold count reads 已售 + value, with the values
			// concatenated as given.
			holder.g_original_price.setText("原价"+groupon.getG_original_price()+"元");
			holder.g_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.g_sold_num.setText("已售"+groupon.getG_sold_num());
			ImageLoaderUtil.getInstance().displayImage(groupon.getG_image(),holder.g_image,R.drawable.intergral_default);
            // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
            holder.g_image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		setSelected(convertView, position);
		return convertView;
	}

	static class ViewHolder{

		ImageView g_image;
		TextView g_title;
		TextView g_price;
		TextView g_original_price;
		TextView g_sold_num;
	}
}
