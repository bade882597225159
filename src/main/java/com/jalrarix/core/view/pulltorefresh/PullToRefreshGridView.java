/*
 * Supplies a GridView that reports its scrolls to the base class, and lays the "load more" footer
 * in the holder frame over the grid's bottom edge, since a grid has no footer rows. setAdapter and
 * setOnItemClickListener pass straight through to the grid.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalrarix.core.view.ListFooterView;

/**
 * A pull-to-refresh grid. A grid has no footer rows, so the "load more" footer lies over the
 * bottom of the grid.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// The grid's count holds only data items, so the base class asks for more once the
				// last item is in view.
				onRefreshableViewScrolled();
			}
		};
	}

	@Override
	protected void attachFooter(ListFooterView footer) {
		// The footer is full width, wraps its height and is pinned to the bottom of the frame.
		mHolder.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public GridView getActureListView() {
		return mRefreshableView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
