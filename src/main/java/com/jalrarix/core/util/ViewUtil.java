/*
 * Runs the two halves of a paged load against one shared RefreshInfo. An onPreLoading call before
 * the request sets the page to ask for, and an onListDataComplete call after it updates the rows
 * and the footer. The refresh flag, page and hasFooter fields of RefreshInfo carry state from one
 * call to the next, so both halves must be given the same instance.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jalrarix.core.R;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshExpandableListView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshGridView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * The paging steps of a list, run on the UI thread around each load: before it, the page to ask
 * for; after it, the new rows, the "load more" footer and the end of the pull.
 */
public class ViewUtil {

	/** A refresh asks for page 1, any other load for the page after the last one. */
	public static <T> void onPreLoadingListData(RefreshInfo refreshInfo, PullToRefreshListView listView,
			BaseListAdapter<T> adapter) {
		nextPage(refreshInfo);
	}

	public static void onPreLoadingListData(RefreshInfo refreshInfo, ListView listView, ListFooterView footerView) {
		nextPage(refreshInfo);
	}

	public static <T> void onPreLoadingListData(RefreshInfo refreshInfo, PullToRefreshGridView gridView,
			BaseListAdapter<T> adapter) {
		nextPage(refreshInfo);
	}

	public static void onPreLoadingExpandableListData(RefreshInfo refreshInfo,
			PullToRefreshExpandableListView listView) {
		nextPage(refreshInfo);
	}

	/**
	 * Puts a loaded page into the adapter: a refresh replaces the rows, a next page is appended.
	 * A full page (getAvgpage() rows or more) shows the footer, a shorter one hides it. A null
	 * page (the load gave nothing) keeps the rows, hides the footer and says so in a toast. Then
	 * the pull ends.
	 */
	public static <T> void onListDataComplete(Context context, List<T> data, RefreshInfo refreshInfo,
			BaseListAdapter<T> adapter, PullToRefreshListView listView) {
		onPullDataComplete(context, data, refreshInfo, adapter, listView);
	}

	public static <T> void onListDataComplete(Context context, List<T> data, RefreshInfo refreshInfo,
			BaseListAdapter<T> adapter, PullToRefreshGridView gridView) {
		onPullDataComplete(context, data, refreshInfo, adapter, gridView);
	}

	/** As above, for a plain list whose footer is added and removed as needed. */
	public static <T> void onListDataComplete(Context context, List<T> data, RefreshInfo refreshInfo,
			BaseListAdapter<T> adapter, ListView listView, ListFooterView footerView) {
		// hasFooter records whether the footer is attached, so addFooterView and removeFooterView
		// each run only when that changes; e.g. with getAvgpage() 10, a 10-row page attaches it
		// once and a later 4-row page removes it.
		boolean footer = isFullPage(data, refreshInfo);
		if (footer && !refreshInfo.hasFooter) {
			listView.addFooterView(footerView, null, false);
			refreshInfo.hasFooter = true;
		} else if (!footer && refreshInfo.hasFooter) {
			listView.removeFooterView(footerView);
			refreshInfo.hasFooter = false;
		}
		fill(context, data, refreshInfo, adapter);
	}

	private static <T> void onPullDataComplete(Context context, List<T> data, RefreshInfo refreshInfo,
			BaseListAdapter<T> adapter, PullToRefreshBase<?> listView) {
		// The footer flag is decided before the rows change, and onRefreshComplete comes last; it
		// also clears the base view's footer-refreshing flag, so the next scroll to the footer can
		// ask for another page.
		refreshInfo.hasFooter = isFullPage(data, refreshInfo);
		listView.setFooterViewVisible(refreshInfo.hasFooter ? View.VISIBLE : View.GONE);
		fill(context, data, refreshInfo, adapter);
		if (refreshInfo.refresh) {
			// A refresh passes the current time in seconds for TimeUtil.toDateAndTime to format as
			// the last-updated text.
			listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
		} else {
			listView.onRefreshComplete();
		}
	}

	private static boolean isFullPage(List<?> data, RefreshInfo refreshInfo) {
		// A null page counts as short; with getAvgpage() 20, a page of 20 or more rows is full and
		// one of 19 is not.
		return data != null && data.size() >= refreshInfo.getAvgpage();
	}

	private static void nextPage(RefreshInfo refreshInfo) {
		// A refresh restarts at page 1; otherwise page 3 becomes 4.
		if (refreshInfo.refresh) {
			refreshInfo.page = 1;
		} else {
			refreshInfo.page++;
		}
	}

	private static <T> void fill(Context context, List<T> data, RefreshInfo refreshInfo, BaseListAdapter<T> adapter) {
		// On failure no rows change, but notifyDataSetChanged still runs.
		if (data == null) {
			ActivityUtil.showToast(context, R.string.load_error);
		} else {
			if (refreshInfo.refresh) {
				adapter.clear();
			}
			adapter.addAll(data);
		}
		adapter.notifyDataSetChanged();
	}
}
