/*
 * Supplies an ExpandableListView whose scrolls are reported to the base class, with the "load
 * more" footer added as its last list row.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.jalrarix.core.view.ListFooterView;

/**
 * A pull-to-refresh expandable list.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The anonymous subclass forwards each onScrollChanged to onRefreshableViewScrolled, which
		// decides on the footer refresh.
		return new ExpandableListView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				onRefreshableViewScrolled();
			}
		};
	}

	@Override
	protected void attachFooter(ListFooterView footer) {
		// Null data and false make the footer row unselectable, and the dividers around it are
		// turned off.
		mRefreshableView.addFooterView(footer, null, false);
		mRefreshableView.setFooterDividersEnabled(false);
	}

	/** The inner list, the same as getRefreshableView(). */
	public ExpandableListView getActureListView() {
		return mRefreshableView;
	}
}
