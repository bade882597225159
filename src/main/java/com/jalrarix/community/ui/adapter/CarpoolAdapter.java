/*
 * Binds CarpoolInfo rides into item_listview_carpoll rows through a cached Holder. The ride type
 * sets the category button's text and background, and the ride supplies the route and departure
 * time. The poster's business card and street are filled only when the ride has a user.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CarpoolInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 顺路车适配器
 * 
 */
public class CarpoolAdapter extends BaseListAdapter<CarpoolInfo> {

	public CarpoolAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup arg2) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_carpoll, null);
			getViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CarpoolInfo carpoolInfo = list.get(i);
		putDataIntoView(holder, carpoolInfo);
		return convertView;
	}

	void getViewHolder(View convertView, Holder holder) {
		// The root frame uses root_view_fl, the same id that BaseChoseAdapter highlights in
		// selectable lists.
		holder.cp_root_view = (FrameLayout) convertView.findViewById(R.id.root_view_fl);
		holder.category = (Button) convertView
				.findViewById(R.id.carpool_item_category);

		holder.fromwhere = (TextView) convertView
				.findViewById(R.id.carpool_item_fromwhere);
		holder.towhere = (TextView) convertView
				.findViewById(R.id.carpool_item_towhere);
		holder.street = (TextView) convertView
				.findViewById(R.id.carpool_item_steet);
		holder.gotime = (TextView) convertView
				.findViewById(R.id.carpool_item_gotime);

		holder.businessCard = (BusinessCardView) convertView
				.findViewById(R.id.carpool_item_businesscard);
	}

	void putDataIntoView(Holder holder, CarpoolInfo carpoolInfo) {
		if (carpoolInfo != null) {
			// Type 1 shows the find-passenger label with the buy icon, and type 2 shows the
			// find-car-owner label with the sale icon. Any other type leaves the button as the
			// recycled row had it.
			switch (carpoolInfo.getCp_type()) {
			case 1:
				holder.category.setText(R.string.text_find_passenger);
				holder.category.setBackgroundResource(R.drawable.icon_buy);
				break;
			case 2:
				holder.category.setText(R.string.text_find_carowener);
				holder.category.setBackgroundResource(R.drawable.icon_sale);
				break;
			default:
				break;
			}

			// Concatenating with "" turns each value into a String before setText.
			holder.fromwhere.setText("" + carpoolInfo.getCp_from());
			holder.towhere.setText("" + carpoolInfo.getCp_to());

			// The start time is shown exactly as stored, after the fixed label "出发时间 ".
			holder.gotime.setText("出发时间 " + carpoolInfo.getCp_start_time());

			User user = carpoolInfo.getCp_user();
			// Without a user the whole card is hidden, and the street text is not updated.
			if (user != null) {
				holder.businessCard.setVisibility(View.VISIBLE);
				// This compares a Community object with "", so only the null check has any effect.
				// When the community is null, the street is cleared.
				if (user.getU_community() != null
						&& !"".equals(user.getU_community())) {
					holder.street.setText(user.getU_community()
							.getC_street());
				} else {
					holder.street.setText("");
				}
				// The card shows the poster together with the ride's update time.
				holder.businessCard.setData(user,
						carpoolInfo.getCp_update_time(), true);
			} else {
				holder.businessCard.setVisibility(View.GONE);
			}
		}
	}

	static class Holder {
		FrameLayout cp_root_view;
		Button category;
		TextView fromwhere, towhere, street, gotime;
		BusinessCardView businessCard;
	}
}
