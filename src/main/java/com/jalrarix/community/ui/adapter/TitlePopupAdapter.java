/*
 * Each row is a TextView built in code that shows an ActionItem's mDrawable to the left of its
 * mTitle.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.ui.util.DisplayUtil;

import java.util.List;

/**
 * Rows of the title bar's pop-up menu: each action's icon left of its title. The list is the
 * popup's own, not a copy.
 */
public class TitlePopupAdapter extends BaseAdapter {
	private Context context;
	private List<ActionItem> items;

	public TitlePopupAdapter(Context context, List<ActionItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Needs a non-null list from the constructor.
		return items.size();
	}

	@Override
	public ActionItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) DisplayUtil.dp2px(context, 44)));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) DisplayUtil.dp2px(context, 12);
			tv.setPadding(pad, 0, pad, 0);
			// The same 12 dp that pads the row's sides also separates the icon from the text.
			tv.setCompoundDrawablePadding(pad);
			tv.setTextSize(15);
			tv.setTextColor(context.getResources().getColor(R.color.black));
			tv.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		ActionItem item = getItem(position);
		tv.setText(item.mTitle);
		// Set on every bind, so a reused row shows this item's icon. A drawable id of 0 leaves the
		// left side empty.
		tv.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, 0, 0, 0);
		return tv;
	}
}
