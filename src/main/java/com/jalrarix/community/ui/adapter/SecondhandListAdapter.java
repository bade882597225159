/*
 * Fills rows of second-hand listings with a title, a sale or buy badge, a price, condition,
 * category, the poster's card and community address, and a grid of thumbnails. getView inflates a
 * row or reuses one, getViewHolder caches the row's child views once, and putDataIntoView binds
 * one SecondHand to them. Every view is either filled and shown or hidden on each bind, so a
 * recycled row carries nothing over from its previous item.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

public class SecondhandListAdapter extends BaseListAdapter<SecondHand> {


	public SecondhandListAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder;
		// The item is taken from the base adapter's list before the view branch, because both the
		// new and the reused path bind it.
		SecondHand data = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_list_second_hand, null);
			getViewHolder(view, viewHolder);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		putDataIntoView(viewHolder, data);
		return view;
	}

	/**
	 * Runs only for freshly inflated rows; reused rows get their holder back from the tag instead.
	 */
	void getViewHolder(View view, ViewHolder viewHolder) {

		viewHolder.tv_title = (TextView) view.findViewById(R.id.sh_item_title);
		viewHolder.bt_type = (Button) view.findViewById(R.id.sh_item_type);
		viewHolder.tv_price = (TextView) view.findViewById(R.id.sh_item_price);
		viewHolder.tv_old_degree = (TextView) view.findViewById(R.id.sh_item_old_degree);
		viewHolder.tv_category = (TextView) view.findViewById(R.id.sh_item_category);
		viewHolder.tv_address = (TextView) view.findViewById(R.id.sh_item_address);

		viewHolder.noScrollGridView = (NoScrollGridView) view.findViewById(R.id.edit_upload_photo_grid);
		viewHolder.businessCardView = (BusinessCardView) view.findViewById(R.id.carpool_item_businesscard);
	}

	void putDataIntoView(ViewHolder viewHolder, SecondHand data) {

		isDataEmpty(data.getSh_title(), viewHolder.tv_title);
		// Type "1" shows the sale badge and type "2" the buy badge; any other value hides the
		// badge.
		if (data.getSh_type().equals("1")) {
			viewHolder.bt_type.setVisibility(View.VISIBLE);
			viewHolder.bt_type.setText(R.string.text_second_hand_sale);
			viewHolder.bt_type.setBackgroundResource(R.drawable.icon_sale);
		} else if(data.getSh_type().equals("2")) {
			viewHolder.bt_type.setVisibility(View.VISIBLE);
			viewHolder.bt_type.setText(R.string.text_second_hand_buy);
			viewHolder.bt_type.setBackgroundResource(R.drawable.icon_buy);
		} else {
			viewHolder.bt_type.setVisibility(View.GONE);
		}
		// Card and address are only set when a user with a u_id is present. Otherwise both are
		// hidden.
		if(data.getSh_user() != null && data.getSh_user().getU_id() != null){

			viewHolder.businessCardView.setVisibility(View.VISIBLE);
			viewHolder.businessCardView.setData(data.getSh_user(),data.getSh_time(),true);
			Community community = data.getSh_user().getU_community();
			// The address is shown only when the community exists and its c_id is not empty; the
			// text shown is c_address, not the id.
			if (community != null && !community.getC_id().equals("")) {
				viewHolder.tv_address.setVisibility(View.VISIBLE);
				viewHolder.tv_address.setText(data.getSh_user().getU_community().getC_address());
			} else {
				viewHolder.tv_address.setVisibility(View.GONE);
			}
		} else {
			viewHolder.businessCardView.setVisibility(View.GONE);
			viewHolder.tv_address.setVisibility(View.GONE);
		}

		// The grid is switched off for input, so the thumbnails are display-only inside the list
		// row.
		viewHolder.noScrollGridView.setEnabled(false);
		viewHolder.noScrollGridView.setClickable(false);
		// A new grid adapter is built on every bind, so the thumbnails of the row's previous item
		// are not kept.
		ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(context);
		imageGridAdapter.addAll(data.getSh_thumbs());
		viewHolder.noScrollGridView.setAdapter(imageGridAdapter);
		// A null or whitespace-only price hides the field. For type "1" the yuan resource string
		// is appended after a space, so a price of "300" shows as "300" followed by a space and
		// that text; other types show the price as given.
		if (data.getSh_price() != null && !data.getSh_price().trim().equals("")) {
			viewHolder.tv_price.setVisibility(View.VISIBLE);
			if (data.getSh_type().equals("1")) {
				String rmb = context.getResources().getString(R.string.text_apply_rmb);
				viewHolder.tv_price.setText(data.getSh_price() + " " + rmb);
			} else {
				viewHolder.tv_price.setText(data.getSh_price());
			}
		} else {
			viewHolder.tv_price.setVisibility(View.GONE);
		}
		isDataEmpty(data.getSh_new(), viewHolder.tv_old_degree);
		isDataEmpty(data.getSh_categoty_name(), viewHolder.tv_category);

	}

	/**
	 * Shows the text only when it is non-null and not blank after trimming; for example "  " hides
	 * the view with GONE, so it takes no space in the row.
	 */
	private void isDataEmpty(String data, TextView tv) {
		if (data != null && !data.trim().equals("")) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(data);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		Button bt_type;
		TextView tv_title;
		TextView tv_price;
		TextView tv_old_degree;
		TextView tv_category;
		TextView tv_address;
		NoScrollGridView noScrollGridView;
		BusinessCardView businessCardView;
	}
}
