/*
 * Lists recharge and utility payment orders, one row per LifeOrder from the base adapter's list.
 * Each row shows an icon chosen by the numeric order type, the type name with the account number,
 * the price and the formatted add time. Rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;

public class RechargeAdapter extends BaseCacheListAdapter<LifeOrder> {

	private LayoutInflater inflater;
	/**
	 * Label of the last order type bound; getView overwrites it per row, while the row shows the
	 * type name from the order itself.
	 */
	private String type = "";

	class ViewHolder {
		ImageView o_img;
		TextView o_name;
		TextView o_price;
		TextView o_addtime;

	}

	public RechargeAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.item_paymentrecords, null);
			holder = new ViewHolder();
			holder.o_img = (ImageView) convertView.findViewById(R.id.o_img);
			holder.o_name = (TextView) convertView.findViewById(R.id.o_name);
			holder.o_price = (TextView) convertView.findViewById(R.id.o_price);
			holder.o_addtime = (TextView) convertView
					.findViewById(R.id.o_addtime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LifeOrder order = list.get(position);

		if (order != null) {
			// parseInt throws NumberFormatException when o_type is not a number, ending the bind
			// with that exception. Codes outside 1 to 4 take the default branch and set neither
			// icon nor label.
			int o_tyoe = Integer.parseInt(order.getO_type());
			// 订单类型 水费1 电费2 燃气费3 手机充值4
			switch (o_tyoe) {
			case 1:
				type = "水费";
				holder.o_img.setImageResource(R.drawable.h_water);
				break;
			case 2:
				type = "电费";
				holder.o_img.setImageResource(R.drawable.h_wire);
				break;
			case 3:
				holder.o_img.setImageResource(R.drawable.h_gas);
				type = "燃气费";
				break;
			case 4:
				type = "手机充值";
				holder.o_img.setImageResource(R.drawable.h_phone);
				break;
			default:
				break;
			}

			holder.o_name.setText(order.getO_type_name() + " - 缴费号  "
					+ order.getO_accounts());
			holder.o_price.setText("￥" + order.getO_total_price());
			// DateUtil.toRightTime formats the raw add time for display.
			String addtime = DateUtil.toRightTime(order.getO_addtime());
			holder.o_addtime.setText(addtime);
		}

		return convertView;
	}
}
