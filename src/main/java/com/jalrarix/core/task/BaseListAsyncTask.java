/*
 * Drives one page load into either a pull-to-refresh list or a plain ListView with a footer view.
 * The constructor used decides which one, and each lifecycle step branches on whether pullListView
 * is null. The shared RefreshInfo links this task to ViewUtil, which moves the page and fills the
 * adapter. onPostExecute undoes the page step when the result code is not zero.
 */
package com.jalrarix.core.task;

import android.content.Context;
import android.widget.ListView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Loads one page of a list. Before the load the page to ask for is set in listRefresh (page 1 on
 * a refresh, the next page otherwise); onDoInBackgroup reads it. After a load the rows go into the
 * adapter and the pull ends; after a failure the pull ends and a next page that failed is stepped
 * back, so the next pull asks for it again. Everything but onDoInBackgroup runs on the UI thread.
 */
public abstract class BaseListAsyncTask<T> extends CommonAsyncTask<List<T>> {
	/**
	 * Null for a task built with the context-only constructor; every step then skips the paging
	 * and view work and only calls onAfterRefresh.
	 */
	protected RefreshInfo listRefresh;
	private PullToRefreshListView pullListView;
	private ListView plainListView;
	private ListFooterView footerView;
	private BaseListAdapter<T> listAdapter;

	/** A task without paging state: its result goes straight to onAfterRefresh. */
	public BaseListAsyncTask(Context context) {
		super(context);
	}

	public BaseListAsyncTask(Context context, PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter adapter) {
		// Delegates with loadingResId 0, so no loading dialog is shown.
		this(context, 0, pullListView, listRefresh, adapter);
	}

	public BaseListAsyncTask(Context context, ListView listView, ListFooterView footerView,
			RefreshInfo listRefresh, BaseListAdapter adapter) {
		super(context);
		// Leaves pullListView null, which sends every later step down the plain-list branch.
		this.plainListView = listView;
		this.footerView = footerView;
		this.listRefresh = listRefresh;
		this.listAdapter = cast(adapter);
	}

	/** loadingResId greater than zero shows a loading dialog with that message. */
	public BaseListAsyncTask(Context context, int loadingResId, PullToRefreshListView pullListView,
			RefreshInfo listRefresh, BaseListAdapter adapter) {
		super(context, loadingResId);
		this.pullListView = pullListView;
		this.listRefresh = listRefresh;
		this.listAdapter = cast(adapter);
	}

	@SuppressWarnings("unchecked")
	private static <T> BaseListAdapter<T> cast(BaseListAdapter adapter) {
		// Unchecked cast from the raw adapter type; the element type is not checked at this point.
		return (BaseListAdapter<T>) adapter;
	}

	/** The pull-to-refresh list, or null for a task on a plain list. */
	public PullToRefreshListView getPullListView() {
		return pullListView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listRefresh != null) {
			if (pullListView != null) {
				ViewUtil.onPreLoadingListData(listRefresh, pullListView, listAdapter);
			} else {
				// The plain-list overload takes the footer view in place of the adapter.
				ViewUtil.onPreLoadingListData(listRefresh, plainListView, footerView);
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// A non-zero getResult() is handled as a failed load. The cast expects a CommonTaskInfo;
		// any other result type throws ClassCastException.
		if (listRefresh != null && ((CommonTaskInfo<?>) result).getResult() != 0) {
			// The page is stepped back before the pull-list check, so a plain list also has its
			// failed next page undone and asks for it again.
			if (!listRefresh.refresh) {
				listRefresh.page--;
			}
			if (pullListView != null) {
				if (listRefresh.refresh) {
					// A refresh finishes with the current time, in epoch seconds, formatted by
					// TimeUtil.
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				} else {
					pullListView.onRefreshComplete();
				}
			}
		}
		// Runs after the pull handling, so the list has stopped its pull before the base class
		// handles the result.
		super.onPostExecute(result);
	}

	@Override
	public void onAfterDoInBackgroup(List<T> data) {
		// Without paging state there is no adapter work, and every result counts as a refresh.
		if (listRefresh == null) {
			onAfterRefresh(data);
			return;
		}
		if (pullListView != null) {
			ViewUtil.onListDataComplete(context, data, listRefresh, listAdapter, pullListView);
		} else {
			ViewUtil.onListDataComplete(context, data, listRefresh, listAdapter, plainListView, footerView);
		}
		// Only a refresh reaches onAfterRefresh; a next-page load ends once ViewUtil has appended
		// the rows.
		if (listRefresh.isRefresh()) {
			onAfterRefresh(data);
		}
	}

	/** Called after a refresh has put its rows into the adapter (v may be null or empty). */
	protected void onAfterRefresh(List<T> v) {
	}
}
