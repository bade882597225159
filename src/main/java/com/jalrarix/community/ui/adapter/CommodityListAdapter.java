/*
 * Renders GrouponInfo rows for a list built on BaseChoseAdapter, binding them exactly as
 * CommodityAdapter does: same layout, holder fields, price prefix and badge rules. The context and
 * list fields it reads come from the base class. getView inflates and tags a ViewHolder only for
 * new rows and reuses the tagged holder otherwise. It then rebinds every field from the item at
 * the position, so nothing from a recycled row shows through.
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
import com.jalrarix.core.util.ImageLoaderUtil;

public class CommodityListAdapter extends BaseChoseAdapter<GrouponInfo> {
	public CommodityListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			// With a null parent, the layout parameters on the item layout's root are not applied
			// to the row.
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_commoditylist, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_commodityname  = (TextView) convertView.findViewById(R.id.tv_commodityname) ;
			viewHolder.tv_commodityprice = (TextView) convertView.findViewById(R.id.tv_commodityprice) ;
			viewHolder.tv_oldprice = (TextView) convertView.findViewById(R.id.tv_oldprice) ;
			viewHolder.tv_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
			viewHolder.tv_oldprice.getPaint().setFlags(Paint. ANTI_ALIAS_FLAG);
			viewHolder.iv_commodityimg = (ImageView) convertView.findViewById(R.id.iv_commodityimg) ;
			viewHolder.iv_group = (ImageView) convertView.findViewById(R.id.iv_group) ;
			viewHolder.iv_qiang = (ImageView) convertView.findViewById(R.id.iv_qiang) ;
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position must be inside the inherited list, or List.get throws
		// IndexOutOfBoundsException.
		GrouponInfo bean = list.get(position);
		viewHolder.tv_commodityname.setText(bean.getG_name());
		// A null original or current price is shown as "￥ null" through string concatenation.
		viewHolder.tv_oldprice.setText("￥ "+bean.getG_original_price());
		// setFlags overwrites all paint flags. Calling it again on each bind keeps the
		// strike-through on rows recycled from earlier items.
		viewHolder.tv_oldprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
		viewHolder.tv_commodityprice.setText("￥ "+bean.getG_price());
		// "1" shows the group badge and "2" the rush badge; any other value, including null,
		// hides both badges.
		if ("1".equals(bean.getG_cate_type())) {
			viewHolder.iv_group.setVisibility(View.VISIBLE);
			viewHolder.iv_qiang.setVisibility(View.GONE);
		} else if("2".equals(bean.getG_cate_type())){
			viewHolder.iv_qiang.setVisibility(View.VISIBLE);
			viewHolder.iv_group.setVisibility(View.GONE);
		}else if ("3".equals(bean.getG_cate_type())) {
			viewHolder.iv_group.setVisibility(View.GONE);
			viewHolder.iv_qiang.setVisibility(View.GONE);
		}else {
			viewHolder.iv_group.setVisibility(View.GONE);
			viewHolder.iv_qiang.setVisibility(View.GONE);
		}
		ImageLoaderUtil.getInstance().displayImage(bean.getG_image(), viewHolder.iv_commodityimg , R.drawable.intergral_default);
		return convertView;
	}

	/**
	 * Holds the child views looked up once per inflated row; the instance travels with the row as
	 * its tag.
	 */
	private class ViewHolder {
		ImageView iv_commodityimg ;
		TextView tv_commodityname, tv_commodityprice, tv_oldprice ;
		ImageView iv_group ;
		ImageView iv_qiang ;
	}
}
