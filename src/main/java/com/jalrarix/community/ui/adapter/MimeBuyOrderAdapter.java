/*
 * Lists the user's purchase orders, each row showing number, time, shop name, price, status text
 * and a review button. getView uses a holder stored as the row's tag. The button is shown only for
 * status 2 or 8, and its click starts ShopReviewActivity for a result with request code 1, passing
 * the order id, the shop id and the review type.
 */
package com.jalrarix.community.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.MimeBuyOrderInfo;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class MimeBuyOrderAdapter extends BaseListAdapter<MimeBuyOrderInfo> {

	public MimeBuyOrderAdapter(Context context) {
		
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if ((convertView == null)) {
			holder = new Holder();
			// With a null root the layout_* attributes of the row's root are not resolved against
			// the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mime_buy_order, null);
			holder.order_no = (TextView) convertView
					.findViewById(R.id.order_no);
			holder.order_time = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.order_shop_name = (TextView) convertView
					.findViewById(R.id.order_shop_name);
			holder.order_price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.order_pingjia = (Button) convertView
					.findViewById(R.id.order_pingjia);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Declared final so the click listener below captures this row's order.
		final MimeBuyOrderInfo info = list.get(position);
		holder.order_no.setText("订单编号："+info.getO_no());
		holder.order_time.setText("下单时间："+DateUtil.toDateAndTime(info.getO_addtime()));
		holder.order_shop_name.setText(info.getO_belong_name());
		
		// Both statuses are checked on every bind, so a recycled row that had the button hides it
		// again.
		if (info.getO_status()==2||info.getO_status()==8) {
			holder.order_pingjia.setVisibility(View.VISIBLE);
		} else {
			holder.order_pingjia.setVisibility(View.GONE);
		}
		
		// A new listener replaces the previous one on each bind, so a click always uses the order
		// now bound to the row.
		holder.order_pingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context is cast to Activity when the button is clicked, so the adapter must
				// be built with an Activity or the click throws ClassCastException.
				Intent intent = new Intent(context,ShopReviewActivity.class);
				intent.putExtra("oid", info.getO_id());
				intent.putExtra("id", info.getO_shop_id());
				intent.putExtra("type", ShopReviewActivity.TYPE_REVIEW_SHOP_COMPANY);
				((Activity)context).startActivityForResult(intent,1);
			}
		});
		// The total price is concatenated after the label and yuan sign as the model returns it.
		holder.order_price.setText("订单金额：￥"+info.getO_total_price());
		holder.order_status.setText(info.getO_status_des());
		return convertView;
	}

	static class Holder {
		TextView order_no, order_time, order_shop_name, order_price,
				order_status;
		Button order_pingjia;
	}
	
}
