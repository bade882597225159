/*
 * Item listener with two callbacks, one for a click and one for a long click, each receiving the
 * fragment, parent view, position and id.
 */
package com.jalrarix.community.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnListFragmentItemListener {
	public void onItemClickListener(Fragment fragment, View parent,
			int itemPosition, long id);

	public void onLongItemClickListener(Fragment fragment, View parent,
			int itemPosition, long id);
}
