/*
 * Binds a list of related products to list rows, each showing the name, the price with a yuan
 * suffix and a struck-through original price. Child views are looked up once per inflated row and
 * cached in a ViewHolder stored as the row's tag. getGrouponId reads the id from the same list the
 * rows are built from.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.RelatedProducts;

import java.util.List;

/**
 * 商品关联适配器
 * 
 */
public class RelatedAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference as passed in, so later changes to this list show up in getCount, getView
	 * and getGrouponId.
	 */
	private List<RelatedProducts> listRelate;

	public RelatedAdapter(Context context, List<RelatedProducts> listRelate) {
		this.context = context;
		this.listRelate = listRelate;
		 
	}

	@Override
	public int getCount() {
		return listRelate.size();
	}

	@Override
	public Object getItem(int position) {
		return listRelate.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows the slot and not the product when the list
		// changes.
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isgroup, null);
			holder = new ViewHolder();
			holder.rp_name = (TextView) convertView.findViewById(R.id.rp_name);
			holder.rp_price = (TextView) convertView.findViewById(R.id.rp_price);
			holder.rp_original_price = (TextView) convertView.findViewById(R.id.rp_original_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelatedProducts order = listRelate.get(position);
		// For a null entry no text is set, so a recycled row keeps what it showed for its previous
		// item.
		if (null != order) {
			holder.rp_name.setText(order.getRp_name());
			holder.rp_price.setText(order.getRp_price() + "元");
			holder.rp_original_price.setText("原价" + order.getRp_original_price() + "元");
			// setFlags replaces the paint's whole flag set with only the strike-through flag,
			// rather than adding it to the existing flags.
			holder.rp_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return convertView;
	}
	
	/**
	 * Reads rp_id of the product at this position; an out-of-range position throws from List.get.
	 */
	public String getGrouponId(int position){
		return listRelate.get(position).getRp_id();
	}

	class ViewHolder {
		TextView rp_name;
		TextView rp_price;
		TextView rp_original_price;
	}
}
