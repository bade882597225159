/*
 * Fills a pull-to-refresh grid one page at a time, using a task whose background result is a list
 * of rows. onPreExecute has ViewUtil prepare the shared RefreshInfo, the grid and the adapter.
 * onAfterDoInBackgroup hands the rows to ViewUtil, which puts them into the adapter. onPostExecute
 * ends the pull when the result code is not zero. Without a RefreshInfo, only onAfterRefresh gets
 * the data.
 */
package com.jalrarix.core.task;

import android.content.Context;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshGridView;

import java.util.List;

/**
 * BaseListAsyncTask for a pull-to-refresh grid: the same paging, rows and pull handling.
 */
public abstract class BaseGridAsyncTask<T> extends CommonAsyncTask<List<T>> {
	/**
	 * Null for a task built with the context-only constructor; every step then skips the paging
	 * and grid work.
	 */
	protected RefreshInfo listRefresh;
	private PullToRefreshGridView pullGridView;
	private BaseListAdapter<T> listAdapter;

	/** A task without paging state: its result goes straight to onAfterRefresh. */
	public BaseGridAsyncTask(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	public BaseGridAsyncTask(Context context, PullToRefreshGridView gridView, RefreshInfo listRefresh,
			BaseListAdapter adapter) {
		super(context);
		this.pullGridView = gridView;
		this.listRefresh = listRefresh;
		// Unchecked cast from the raw adapter type; the element type is not checked here.
		this.listAdapter = (BaseListAdapter<T>) adapter;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listRefresh != null) {
			ViewUtil.onPreLoadingListData(listRefresh, pullGridView, listAdapter);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// A non-zero getResult() is handled as a failed load. The cast expects the result to be a
		// CommonTaskInfo; any other type throws ClassCastException.
		if (listRefresh != null && ((CommonTaskInfo<?>) result).getResult() != 0) {
			if (listRefresh.refresh) {
				// A refresh ends with the current time, cut to epoch seconds and formatted by
				// TimeUtil as yyyy-MM-dd HH:mm.
				pullGridView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
			} else {
				// Steps back the page that was advanced before the failed load, so the next pull
				// asks for the same page again.
				listRefresh.page--;
				pullGridView.onRefreshComplete();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	public void onAfterDoInBackgroup(List<T> data) {
		if (listRefresh == null) {
			onAfterRefresh(data);
			return;
		}
		ViewUtil.onListDataComplete(context, data, listRefresh, listAdapter, pullGridView);
		// Only a refresh reaches onAfterRefresh; a next-page load ends once ViewUtil has taken the
		// rows.
		if (listRefresh.isRefresh()) {
			onAfterRefresh(data);
		}
	}

	/** Called after a refresh has put its items into the adapter (v may be null or empty). */
	protected void onAfterRefresh(List<T> v) {
	}
}
