/*
 * Binds MyGrouponOrder items into rows from item_mygroupon, showing the goods name, total price
 * with 元, quantity, a status label and a thumbnail. Child views are found once per inflated row
 * and cached in a ViewHolder tag; each call to getView rebinds every field.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 已购团购适配器
 */

public class GrouponOrderAdapter extends BaseListAdapter<MyGrouponOrder>{
	private static final String TAG = "GrouponOrderAdapter";
	/**
	 * Overwritten with the item of each row as it is bound, so it holds whichever row getView
	 * handled last.
	 */
	public MyGrouponOrder bean;

	
	public GrouponOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,R.layout.item_mygroupon,null);
			holder = new ViewHolder();
			
			holder.groupon_name = (TextView) convertView.findViewById(R.id.groupon_name);
			holder.groupon_total = (TextView) convertView.findViewById(R.id.groupon_total);
			holder.groupon_number = (TextView) convertView.findViewById(R.id.groupon_number);
			holder.groupon_type_txt = (TextView) convertView.findViewById(R.id.groupon_type_txt);
			holder.groupon_thumb = (ImageView) convertView.findViewById(R.id.groupon_thumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = list.get(position);
		if(bean!=null){

			holder.groupon_name.setText(bean.getO_g_name());
			holder.groupon_total.setText(bean.getO_total_price()+"元");
			holder.groupon_number.setText(bean.getO_num());
            // Status starts empty so a recycled row's old label is cleared; TextUtils.isEmpty
            // covers both null and "", and a present value is trimmed, so "  paid " shows as
            // "paid".
            String status = "";
            if (!TextUtils.isEmpty(bean.getO_g_status())) {
                status = bean.getO_g_status().trim();
            }			
			holder.groupon_type_txt.setText(status);
			ImageLoaderUtil.getInstance().displayImage(bean.getO_g_image(),holder.groupon_thumb,R.drawable.around_default);
		}
		return convertView;
	}
	static class ViewHolder{
		TextView groupon_name;
		TextView groupon_total;
		TextView groupon_number;
		TextView groupon_type_txt;
		ImageView groupon_thumb;
	}
}
