/*
 * Builds a pull-to-refresh list page on BaseRefreshListFragment from the fr_list layout. The
 * option setters only store flags, and onCreateView applies them in a fixed order: divider,
 * divider height, header, empty view, then the refresh listener and the first header refresh.
 * lv_listview exists only between onCreateView and onDestroyView, so the methods that touch it
 * check first, and isActivityCreated covers the same span for setOnRefreshListener.
 */
package com.jalrarix.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.ui.view.BaseRefreshListFragment;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * A pull-to-refresh list page. Adapter, listeners and options may be set before the view exists;
 * they are applied when it is created, and the first header refresh then starts on its own.
 */
public class RefreshListFragment<T> extends BaseRefreshListFragment<T> {

	/**
	 * Null before onCreateView and after onDestroyView.
	 */
	protected PullToRefreshListView lv_listview;
	protected PullToRefreshBase.OnRefreshListener onRefreshListener;
	/**
	 * True from onActivityCreated until onDestroyView; setOnRefreshListener reads it to decide
	 * whether lv_listview can take the listener at once.
	 */
	protected boolean isActivityCreated = false;

	private OnListFragmentItemClickListener onItemClickListener;
	private View emptyView;
	private boolean dontNeedDivider;
	private boolean headviewShow;
	private int diliverHeight;
	private boolean dontNeedFirstRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_list, container, false);
		lv_listview = (PullToRefreshListView) view.findViewById(android.R.id.list);
		// Divider and header go on the inner ListView from getActureListView, while the empty view
		// is set on the wrapper.
		ListView listView = lv_listview.getActureListView();
		if (dontNeedDivider) {
			// No drawn divider; a divider height set below leaves a blank gap between rows.
			listView.setDivider(null);
		}
		if (diliverHeight > 0) {
			listView.setDividerHeight(diliverHeight);
		}
		// onCreateHeadView runs on every view creation, so a subclass builds a new header each
		// time; it is added as a non-selectable item, so taps on it are not passed to
		// onListItemClick.
		View headView = onCreateHeadView(inflater);
		if (headView != null) {
			// The header is list position 0, so callers subtract one from clicked positions.
			listView.addHeaderView(headView, null, false);
		}
		if (emptyView != null) {
			lv_listview.setEmptyView(emptyView);
		}
		// With no listener stored yet no first refresh can start, so dontNeedFirstRefresh matters
		// only when a listener was set beforehand.
		if (onRefreshListener != null) {
			lv_listview.setOnRefreshListener(onRefreshListener);
			if (!dontNeedFirstRefresh) {
				// lv_listview is already assigned at this point, so onHeadRefresh passes its null
				// check and the first load starts during view creation.
				onHeadRefresh();
			}
		}
		return view;
	}

	/**
	 * The view put above the first row, or null for none. By default a blank row as high as the
	 * divider when setHeadviewShow(true) was called.
	 */
	protected View onCreateHeadView(LayoutInflater inflater) {
		// Example: setHeadviewShow(true) with setDiliverHeight(12) gives a blank row 12 pixels
		// high; with the height left at 0 the row has no height.
		if (!headviewShow) {
			return null;
		}
		View headView = new View(inflater.getContext());
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, diliverHeight));
		return headView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isActivityCreated = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isActivityCreated = false;
		// Cleared with the view, so later calls to onHeadRefresh, getEmptyView or setEmptyView
		// take their null branches instead of touching a destroyed list.
		lv_listview = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (onItemClickListener != null) {
			// position counts header rows, so with a header the first data row arrives as 1, while
			// getItemData expects the data index.
			onItemClickListener.onItemClickListener(this, v, position, id);
		}
	}

	@Override
	public PullToRefreshListView getRefreshListview() {
		return lv_listview;
	}

	public void setAdapter(BaseListAdapter<T> adapter) {
		setListAdapter(adapter);
	}

	/** The item at a data index, or null when the index is outside the list. */
	public T getItemData(int position) {
		if (getListAdapter() == null) {
			return null;
		}
		List<T> list = getListAdapter().getList();
		// Example: with three items, position 3, which is the last row's click position when a
		// header is present and not adjusted, gives null instead of an exception.
		if (position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	public void setOnItemClickListener(OnListFragmentItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/** Stored until the view exists; afterwards it goes straight to the list. */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		// isActivityCreated is true only after the view was built, so lv_listview is assigned
		// here; before that the stored listener is applied in onCreateView.
		if (isActivityCreated) {
			lv_listview.setOnRefreshListener(onRefreshListener);
		}
	}

	/**
	 * Shows the header refreshing state and asks the listener to reload the first page. Does
	 * nothing before the view exists, whose creation starts the first load itself.
	 */
	public void onHeadRefresh() {
		if (lv_listview == null || onRefreshListener == null) {
			return;
		}
		// The refreshing state is set before the listener runs, so the spinner shows while its
		// load is under way.
		lv_listview.setRefreshing(true);
		onRefreshListener.onHeaderRefresh();
	}

	/** The empty view of the list, or null when none is set or the view does not exist yet. */
	public View getEmptyView() {
		return lv_listview == null ? null : lv_listview.getActureListView().getEmptyView();
	}

	/** Sets the view shown while the list is empty; kept until the view exists. */
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		if (lv_listview != null) {
			lv_listview.setEmptyView(emptyView);
		}
	}

	/** True removes the drawn divider between rows. */
	public void setDontNeedDivider(boolean dontNeedDivider) {
		// This flag and the next three are read only in onCreateView, so changing them after the
		// view exists has no effect until the view is built again.
		this.dontNeedDivider = dontNeedDivider;
	}

	/** True puts a blank header row, as high as the divider, above the first row. */
	public void setHeadviewShow(boolean headviewShow) {
		this.headviewShow = headviewShow;
	}

	/** The gap between rows in pixels. */
	public void setDiliverHeight(int diliverHeight) {
		this.diliverHeight = diliverHeight;
	}

	/** True skips the header refresh that otherwise starts when the view is created. */
	public void setDontNeedFirstRefresh(boolean dontNeedFirstRefresh) {
		this.dontNeedFirstRefresh = dontNeedFirstRefresh;
	}
}
