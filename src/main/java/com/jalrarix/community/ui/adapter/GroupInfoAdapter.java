/*
 * Binds GrouponInfo items into rows from item_group_info with an image, name, current price and
 * struck-through original price, both prices suffixed with 元. Views are looked up on every bind
 * through the ViewHolder utility rather than a holder object kept in the row's tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * Title: GroupInfoAdapter.java
 * Description：团购详情适配器
 */
public class GroupInfoAdapter extends BaseListAdapter<GrouponInfo>{
	 
	 public GroupInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with the parent and false gives the row layout params from its parent without
		// attaching it; the list attaches the returned view itself.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_group_info, parent,false);
		}
		ImageView iv=(ImageView) ViewHolder.getView(convertView, R.id.group_info_iv);
		TextView tv_name=(TextView) ViewHolder.getView(convertView, R.id.group_info_name_tv);
		TextView tv_price=(TextView) ViewHolder.getView(convertView, R.id.group_info_price_tv);
		TextView tv_price_before=(TextView) ViewHolder.getView(convertView, R.id.group_info_price_before_tv);
		GrouponInfo bean= getItem(position);
		ImageLoaderUtil.getInstance().displayImage(bean.getG_image(), iv, R.drawable.around_default);
		tv_name.setText(bean.getG_name());
		tv_price.setText(bean.getG_price()+"元");
		tv_price_before.setText(bean.getG_original_price()+"元");
		//添加删除线
		tv_price_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		return convertView;
	}

}
