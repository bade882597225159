/*
 * Lets the parent build the list page, then puts it into a FrameLayout with an arrow ImageView
 * pinned to the bottom-right corner, 16dp from the edges. The inner ListView and the button are
 * both handed to Back2TopFeature.
 */
package com.jalrarix.community.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.extension.features.features4listview.Back2TopFeature;

/**
 * A RefreshListFragment with a "back to top" button over the list. The button shows while the
 * list rests away from its first row and scrolls the list back up when tapped.
 */
public class RefreshList_Back2TopFragment<T> extends RefreshListFragment<T> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View listLayout = super.onCreateView(inflater, container, savedInstanceState);
		FrameLayout root = new FrameLayout(inflater.getContext());
		root.addView(listLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		ImageView back2Top = new ImageView(inflater.getContext());
		back2Top.setImageResource(R.drawable.arrow_top);
		// The button starts hidden, since a new list rests on its first row.
		back2Top.setVisibility(View.GONE);
		// 16dp in pixels, e.g. 48 px at density 3.0.
		int margin = (int) (16 * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		params.setMargins(margin, margin, margin, margin);
		root.addView(back2Top, params);

		// lv_listview is assigned inside super.onCreateView, so this call must come after it.
		Back2TopFeature.applyFeatures(lv_listview.getActureListView(), back2Top);
		return root;
	}
}
