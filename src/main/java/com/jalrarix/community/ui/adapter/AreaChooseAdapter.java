/*
 * Shows the areas as rows of their names, over the caller-owned list that ListAdapter holds.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.AreaBean;

/**
 * One row per area (province, city, district...) showing its name.
 */
public class AreaChooseAdapter extends ListAdapter<AreaBean> {

	public AreaChooseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated against the parent but not attached, so the row keeps the XML root's layout
			// params. A recycled row is reused as it is.
			view = LayoutInflater.from(context).inflate(R.layout.item_chose_type_list, parent, false);
		}
		((TextView) view.findViewById(R.id.chose_type_item_tv)).setText(getItem(position).getName());
		return view;
	}
}
