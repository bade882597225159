/*
 * Abstract paged list task with the same empty-state handling as NoHeadCommonListTask, using
 * resource 0 after a refresh and resource 2 after a network, HTTP or parse failure. Its
 * constructors forward to the base task for a pull-to-refresh list, a plain ListView with a
 * footer, a context alone, or a pull list with custom loading text.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.widget.ListView;

import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public abstract class NoHeadListAsyncTask<T> extends BaseListAsyncTask<T> {

	public NoHeadListAsyncTask(Context context,
			PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter) {
		super(context, pullListView, listRefresh, adapter);
	}

	public NoHeadListAsyncTask(Context context, ListView listView,
			ListFooterView listFooter, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter) {
		super(context, listView, listFooter, listRefresh, adapter);
	}

	public NoHeadListAsyncTask(Context context) {
		super(context);
	}

	public NoHeadListAsyncTask(Context context, int loadingText,
			PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter) {
		super(context, loadingText, pullListView, listRefresh, adapter);
	}

	@Override
	protected void onAfterRefresh(List<T> rs) {
		super.onAfterRefresh(rs);
		setEmptyView(0);
	}

	protected void setEmptyView(int resource) {
		// Does nothing when there is no pull list view; otherwise it installs a view only if the
		// inner list has none, so whichever call comes first keeps its view.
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
