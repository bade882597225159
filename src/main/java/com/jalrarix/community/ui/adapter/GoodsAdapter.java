/*
 * Binds Goods items from the list held by BaseListAdapter into rows inflated from item_goods,
 * showing cost, name, description, remaining count and a thumbnail. getView inflates a row only
 * when no recycled view is passed in, caches its child views in a ViewHolder stored as the view's
 * tag, and rebinds every field on each call.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Goods;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class GoodsAdapter extends BaseListAdapter<Goods> {

	public GoodsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder tag, so the lookups by id run once per
		// inflated view.
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_goods, null);
			holder = new ViewHolder();
			holder.tv_yb = (TextView) convertView.findViewById(R.id.tv_yb);
			holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_descirbe = (TextView) convertView.findViewById(R.id.tv_descirbe);
			holder.tv_surplus = (TextView) convertView.findViewById(R.id.tv_surplus);
			holder.iv_yb = (ImageView) convertView.findViewById(R.id.iv_yb);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Goods bean = list.get(position);
		if(bean!=null){
			// Prefixing "" makes the argument a String, so setText treats the value as text
			// whatever type the getter returns.
			holder.tv_yb.setText(""+bean.getG_score_cost());
			holder.tv_title.setText(bean.getG_name());
			holder.tv_descirbe.setText(bean.getDesc());
			holder.tv_surplus.setText(context.getString(R.string.text_surplus, bean.getG_remain_num()));
			ImageLoaderUtil.getInstance().displayImage(bean.getG_thumb(), holder.iv_goods, R.drawable.intergral_default);
			// Type "1" picks icon_jf; null or any other value picks icon_yb, so a recycled row's
			// icon is always reset.
			if (bean.getG_type() != null  && bean.getG_type().equals("1")) {
				holder.iv_yb.setImageResource(R.drawable.icon_jf);
			} else {
				holder.iv_yb.setImageResource(R.drawable.icon_yb);
			}
		}
		return convertView;
	}
	 static class ViewHolder{
		TextView tv_yb;
		ImageView iv_goods;
		TextView tv_title;
		TextView tv_descirbe;
		TextView tv_surplus;
		ImageView iv_yb;
	}
	
	

}
