/*
 * Keeps a selected flag for each list position and draws it as a foreground highlight on each
 * row's root_view_fl frame. Subclasses call setSelected(view, position) from getView to repaint a
 * recycled row, and onItemClick flips the flag and repaints at once. The flag map is created by
 * addAll, so onItemClick and choseAllView depend on addAll having run with data first.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选中的基类适配器
 * 
 * @param <T>
 */
public abstract class BaseChoseAdapter<T> extends BaseListAdapter<T> {

	/**
	 * Keyed by adapter position. A position that was never set reads as false, meaning unselected.
	 */
	SparseBooleanArray sparseBooleanArray;

	public SparseBooleanArray getSparseBooleanArray() {
		return sparseBooleanArray;
	}

	public void setSparseBooleanArray(SparseBooleanArray sparseBooleanArray) {
		this.sparseBooleanArray = sparseBooleanArray;
	}

	public BaseChoseAdapter(Context context) {
		super(context);
	}

	/**
	 * The row is repainted before the flag is stored, so it changes at once; later getView calls
	 * then draw from the stored flag.
	 */
	public void onItemClick(View view, int position) {
		boolean isSelected = sparseBooleanArray.get(position);
		setSelected(view, !isSelected);
		sparseBooleanArray.put(position, !isSelected);
	}

	void setSelected(View view, int i) {
		setSelected(view, sparseBooleanArray.get(i));
	}

	@SuppressWarnings("deprecation")
	private void setSelected(View view, boolean isSelected) {
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.root_view_fl);
		// Rows whose layout has no root_view_fl are left unchanged.
		if (frameLayout != null) {
			if (isSelected) {
				frameLayout.setForeground(context.getResources().getDrawable(
						R.drawable.select_font_bg));
			} else {
				frameLayout.setForeground(new ColorDrawable(
						android.R.color.transparent));
			}
		}
	}

	@Override
	public boolean addAll(List<? extends T> data) {
		// Each non-empty addAll replaces the map, which drops every earlier selection. A null or
		// empty list keeps the old map.
		if (data != null && data.size() != 0)
			sparseBooleanArray = new SparseBooleanArray(data.size());
		return super.addAll(data);
	}

	/**
	 * Notifying after clearing makes getView redraw every visible row without its highlight.
	 */
	public void clearAllView() {
		if (sparseBooleanArray != null) {
			sparseBooleanArray.clear();
			this.notifyDataSetChanged();
		}
	}

	public void choseAllView() {
		for (int i = 0; i < getCount(); i++) {
			sparseBooleanArray.put(i, true);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Collects the selected items in position order. For example, flags at 0 and 2 over three rows
	 * return items 0 and 2.
	 */
	public List<T> getChosedItemNumber() {
		if (sparseBooleanArray == null) {
			return new ArrayList<T>();
		}
		List<T> list = new ArrayList<T>(sparseBooleanArray.size());
		for (int i = 0; i < getCount(); i++) {
			if (sparseBooleanArray.get(i)) {
				list.add(getItem(i));
			}
		}
		return list;
	}

	public int getChosedNumber() {
		int sum = 0;
		if (sparseBooleanArray == null) {
			return sum;
		}
		for (int i = 0; i < getCount(); i++) {
			if (sparseBooleanArray.get(i)) {
				sum++;
			}
		}
		return sum;
	}
}
