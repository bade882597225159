/*
 * Callback reporting an item click with its fragment, parent view, position and id.
 */
package com.jalrarix.community.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnListFragmentItemClickListener {
	public void onItemClickListener(Fragment fragment, View parent,
			int itemPosition, long id);
}
