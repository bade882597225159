/*
 * Holds the context and the list for its subclasses, which add only getView. Counts and items come
 * straight from the list object.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list the caller owns: setList keeps that list object itself, so the caller's
 * later changes show after notifyDataSetChanged. Being a BaseAdapter, it is also an
 * android.widget.ListAdapter.
 */
public abstract class ListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public ListAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/** Zero until a list is set. */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// Expects a list to have been set and the position to be in range; the list's own get
		// checks the range.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when the list
		// changes.
		return position;
	}
}
