package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * Text rows of a drop-down choice list; the row picked last is drawn highlighted.
 */
public class PopSelectListAdapter extends BaseListAdapter<String> {
	/** Position of the highlighted row, -1 for none. */
	private int selectedPosition = -1;

	public PopSelectListAdapter(Context context) {
		super(context);
	}

	/** Removes the highlight from every row. */
	public void clearAllView() {
		selectedPosition = -1;
	}

	/** Highlights the row at position, the one the user just tapped. */
	public void onItemClick(View view, int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		super.clear();
		selectedPosition = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) DisplayUtil.dp2px(context, 44)));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding((int) DisplayUtil.dp2px(context, 15), 0, 0, 0);
			tv.setTextSize(15);
		}
		tv.setText(getItem(position));
		boolean selected = position == selectedPosition;
		tv.setTextColor(context.getResources().getColor(selected ? R.color.active_color : R.color.black));
		tv.setBackgroundColor(context.getResources().getColor(selected ? R.color.search_divider_line : R.color.white));
		return tv;
	}
}
