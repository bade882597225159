/*
 * Adds one selected position to SimpleStringAdapter. getView takes the plain text row from the
 * base class, then recolours it according to whether it is the selected row.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;

/**
 * Text rows of a drop-down choice list; the row picked last is drawn highlighted.
 */
public class PopSelectListAdapter extends SimpleStringAdapter<String> {
	/** Position of the highlighted row, -1 for none. */
	private int selectedPosition = -1;

	public PopSelectListAdapter(Context context) {
		super(context);
	}

	/** Removes the highlight from every row. */
	public void clearAllView() {
		// No notifyDataSetChanged here, so rows already drawn keep their colours until the next
		// redraw.
		selectedPosition = -1;
	}

	/** Highlights the row at position, the one the user just tapped. */
	public void onItemClick(View view, int position) {
		// The view argument is not read; only the position matters.
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		super.clear();
		// Reset so that an old position does not point into the next list.
		selectedPosition = -1;
	}

	@Override
	public String getStringValue(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		boolean selected = position == selectedPosition;
		// Both colours are set on every bind because a recycled row may carry the highlight of
		// another position.
		tv.setTextColor(context.getResources().getColor(selected ? R.color.active_color : R.color.black));
		tv.setBackgroundColor(context.getResources().getColor(selected ? R.color.search_divider_line : R.color.white));
		return tv;
	}
}
