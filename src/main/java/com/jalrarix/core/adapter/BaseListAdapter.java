/*
 * Backs a list view with a single ArrayList; counts, items and ids all read it by position.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items. The list changes only through addAll, addItem and clear, and
 * none of them notifies: callers call notifyDataSetChanged afterwards.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public List<T> getList() {
		// Returns the live list, not a copy, so changes made through it also skip notification.
		return list;
	}

	/** Appends the items; a null or empty list changes nothing and gives false. */
	public boolean addAll(List<? extends T> data) {
		if (data == null || data.isEmpty()) {
			return false;
		}
		// True when the list changed, which for a non-empty argument is always.
		return list.addAll(data);
	}

	public void addItem(T item) {
		list.add(item);
	}

	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move with the items.
		return position;
	}
}
