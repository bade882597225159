/*
 * Shows the name of each CleanCompanyBean in a row, reusing recycled rows.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CleanCompanyBean;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * List of the cleaning companies of a housekeeping category, one name per row.
 */
public class CleanCompanyAdapter extends BaseListAdapter<CleanCompanyBean> {

	public CleanCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with no parent. There is no holder, so the TextView lookup runs again on
			// every bind.
			view = LayoutInflater.from(context).inflate(R.layout.item_company_item, null);
		}
		((TextView) view.findViewById(R.id.tv_company)).setText(getItem(position).getC_name());
		return view;
	}
}
