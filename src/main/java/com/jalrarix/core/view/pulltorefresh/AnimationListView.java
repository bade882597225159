/*
 * Reports every scroll of the list to its owning PullToRefreshBase, whose
 * onRefreshableViewScrolled decides whether the footer has come into view.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshListView. It tells its owner each time it scrolls or lays out,
 * which is when the "load more" footer may have come into view.
 */
public class AnimationListView extends ListView {
	PullToRefreshBase<?> owner;

	public AnimationListView(Context context) {
		super(context);
	}

	public AnimationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// owner starts null and must be set by the owning view; until then, scrolls are not
		// reported.
		if (owner != null) {
			owner.onRefreshableViewScrolled();
		}
	}
}
