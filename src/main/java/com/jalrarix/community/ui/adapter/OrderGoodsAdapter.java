/*
 * Lists the goods in an order, writing name, price and amount into a recycled row through format
 * strings taken from resources. The price format is chosen by the city code from
 * CommunityApplication.getInstance().getCity(). "nj" splits further on the goods type, while "hf"
 * and "wh" each have one format. Every format is filled with the same value, getG_score_cost().
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Order;
import com.jalrarix.core.adapter.BaseListAdapter;

public class OrderGoodsAdapter extends BaseListAdapter<Order> {

	public OrderGoodsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_order_goods, null);
			holder = new ViewHolder();
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.tv_goods_amount = (TextView) convertView.findViewById(R.id.tv_goods_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Order order = list.get(position);
		if (order != null) {
			// equals is called on getCity()'s result, so it must be non-null here. For a code
			// other than the three tested, no branch runs and the price view is not written.
			if (CommunityApplication.getInstance().getCity().equals("nj")) {
				// Goods type 1 uses text_goods_price_jf and any other type uses text_goods_price,
				// both with the same cost value.
				if (order.getG_type() == 1) {// 奖分商城type等于1，
					holder.tv_goods_price.setText(context.getString(R.string.text_goods_price_jf,
							order.getG_score_cost()));
				} else {
					holder.tv_goods_price.setText(context.getString(R.string.text_goods_price,
							order.getG_score_cost()));
				}

			} else if (CommunityApplication.getInstance().getCity().equals("hf")) {
				holder.tv_goods_price.setText(context.getString(R.string.text_goods_price_ffd,
						order.getG_score_cost()));
			} else if (CommunityApplication.getInstance().getCity().equals("wh")) {
				holder.tv_goods_price.setText(context.getString(R.string.text_goods_price_cp,
						order.getG_score_cost()));
			}
			
			// Name and amount are written for every city, outside the city branching.
			holder.tv_goods_name.setText(context.getString(R.string.text_goods_name,
					 order.getE_name()));
			holder.tv_goods_amount.setText(context.getString(R.string.text_goods_amount,
					order.getE_num()));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_goods_name;
		TextView tv_goods_price;
		TextView tv_goods_amount;
	}
}
