/*
 * Base for paged list tasks that set an empty-state view on the pull-to-refresh list, with
 * resource 0 after a refresh and resource 2 after a network, HTTP or parse failure. Subclasses
 * supply the loading itself and may read extra arguments from params.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public abstract class NoHeadCommonListTask<T> extends BaseListAsyncTask<T> {

	/**
	 * Holds the varargs passed to the second and third constructors; the first constructor leaves
	 * it null.
	 */
	protected Object[] params;

	public NoHeadCommonListTask(Context context, RefreshListFragment<T> fragment,
			RefreshInfo listRefresh) {
		super(context, fragment.getRefreshListview(), listRefresh, fragment
				.getListAdapter());
	}

	public NoHeadCommonListTask(Context context, PullToRefreshListView listView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter,
			Object... additionalParams) {
		super(context, listView, listRefresh, adapter);
		this.params = additionalParams;
	}

	public NoHeadCommonListTask(Context context, RefreshListFragment<T> fragment,
			RefreshInfo listRefresh, Object... additionalParams) {
		super(context, fragment.getRefreshListview(), listRefresh, fragment
				.getListAdapter());
		this.params = additionalParams;
	}

	@Override
	protected void onAfterRefresh(List<T> rs) {
		super.onAfterRefresh(rs);
		setEmptyView(0);
	}

	protected void setEmptyView(int resource) {
		// An empty view is installed only when the list has none yet, so the first call wins: once
		// a refresh has set resource 0, a later failure does not switch it to 2.
		if (getPullListView() != null
				&& getPullListView().getActureListView().getEmptyView() == null) {
			getPullListView().setEmptyView(EmptyView.getEmptyView(context, resource));
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		setEmptyView(2);
	}

	@Override
	protected void onHttpRequestError() {
		setEmptyView(2);
	}

	@Override
	protected void onParseError() {
		setEmptyView(2);
	}

}
