/*
 * Binds each Category to a row and shows its check mark from a SparseBooleanArray keyed by row
 * position. The array is read at every bind, so swapping in a new one through
 * notifyDataSetChanged(SparseBooleanArray) redraws the marks.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of a type dialog: each category's name, with a check mark on the positions chooseMap sets
 * to true.
 */
public class MultipleSelectTypeDialogListViewAdapter extends BaseListAdapter<Category> {
	private SparseBooleanArray chooseMap;

	public MultipleSelectTypeDialogListViewAdapter(Context context, List<? extends Category> list,
			SparseBooleanArray chooseMap) {
		super(context);
		// The categories are added through the base adapter's addAll at construction.
		addAll(list);
		// The caller's array itself is kept, so the caller's later puts show on the next redraw.
		this.chooseMap = chooseMap;
	}

	/** Shows the choices of chooseMap, keyed by position. */
	public void notifyDataSetChanged(SparseBooleanArray chooseMap) {
		this.chooseMap = chooseMap;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_multiple_chose_type, parent, false);
		}
		((TextView) view.findViewById(R.id.chose_type_item_tv)).setText(getItem(position).getName());
		// A missing key counts as unchecked. INVISIBLE rather than GONE keeps the row's layout the
		// same whether it is checked or not.
		view.findViewById(R.id.chose_type_item_check).setVisibility(
				chooseMap.get(position, false) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
