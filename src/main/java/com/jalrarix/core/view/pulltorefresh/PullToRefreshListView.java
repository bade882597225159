/*
 * Puts a ListView inside the pull-to-refresh base by overriding its createRefreshableView and
 * attachFooter hooks, and hands adapter, empty view and item listeners straight to that inner
 * list. The inner list gets a reference back to this view when it is built. The footer and
 * empty-view setup keep the footer unclickable and let the empty view sit in mHolder beside the
 * list.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarix.core.view.ListFooterView;

/**
 * A pull-to-refresh list. The inner list is an AnimationListView; its item positions count the
 * header views the caller adds.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		AnimationListView list = new AnimationListView(context, attrs);
		// Gives the inner list a reference back to this view.
		list.owner = this;
		return list;
	}

	@Override
	protected void attachFooter(ListFooterView footer) {
		// The footer is added as not selectable, so taps on it never reach the item click
		// listener.
		mRefreshableView.addFooterView(footer, null, false);
		// Also hides the divider the list would draw above the footer.
		mRefreshableView.setFooterDividersEnabled(false);
	}

	/** The inner list, the same as getRefreshableView(). */
	public ListView getActureListView() {
		// Returns the very object that createRefreshableView built.
		return mRefreshableView;
	}

	public void setAdapter(ListAdapter adapter) {
		setAdapter(adapter, true);
	}

	/** With footer false the list never shows the "load more" footer. */
	public void setAdapter(ListAdapter adapter, boolean footer) {
		// The footer choice is made before the adapter is handed to the list.
		setFooterEnabled(footer);
		mRefreshableView.setAdapter(adapter);
	}

	/** Shown in place of the list while its adapter is empty; it can be pulled as well. */
	public void setEmptyView(View emptyView) {
		// A view that still has a parent cannot be added to another ViewGroup (addView throws), so
		// it is first taken off its old one.
		if (emptyView.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		// Index 0 makes it the first child of mHolder, drawn beneath any later children.
		mHolder.addView(emptyView, 0);
		// From here on the ListView itself swaps visibility between itself and emptyView as the
		// adapter fills or empties.
		mRefreshableView.setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mRefreshableView.setOnItemLongClickListener(listener);
	}

	/** Shows the header spinner without calling the listener, until onRefreshComplete. */
	public void showRefreshView() {
		setRefreshing(true);
	}
}
