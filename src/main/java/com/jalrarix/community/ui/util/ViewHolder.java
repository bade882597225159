/*
 * One static lookup that stores a SparseArray mapping ids to views in the row's tag.
 */
package com.jalrarix.community.ui.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of a list item in the item's tag, so each id is looked up once.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View view, int id) {
		// The row's tag must be empty or this same SparseArray; any other tag fails the cast.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
