/*
 * Loads one page of a shop's reviews of a given type into a pull-to-refresh list through
 * HasHeadListAsyncTask. Unlike the fragment-based tasks, the list view and adapter are passed in
 * directly. A DealResultListener goes to the API along with the whole RefreshInfo. After each
 * refresh the task attaches an empty view to the list if it has none, and creates one when the
 * loaded list is empty.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.AnimationListView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GetShopAllReviewTask<T> extends HasHeadListAsyncTask<T> {

	private String s_id;

	private String type;

	/**
	 * Stays null until a refresh returns an empty or null list, and is only created in
	 * onAfterRefresh.
	 */
	private EmptyView emptyView;

	private DealResultListener<String> listener;

	public GetShopAllReviewTask(String s_id, String type,
			DealResultListener<String> listener, Context context,
			PullToRefreshListView threadListFragment, RefreshInfo listRefresh,
			BaseListAdapter<T> adapter, T instance) {
		super(context, threadListFragment, listRefresh, adapter, instance);
		this.s_id = s_id;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		// The whole RefreshInfo is passed, not just its page, so the API call reads paging from it
		// directly, together with the listener.
		return CommunityApplication.getInstance().getApi()
				.getShopAllReview(s_id, type, listRefresh, listener);
	}

	/**
	 * 数据刷新之后回调的函数
	 */
	@Override
	protected void onAfterRefresh(List<T> list) {
		super.onAfterRefresh(list);
		// Assumes the refreshable view is an AnimationListView; any other view type would fail
		// this cast.
		if (((AnimationListView) pullListView.getRefreshableView())
				.getEmptyView() == null) {
			((AnimationListView) pullListView.getRefreshableView())
					.setEmptyView(emptyView);
		}
		// This check runs after the attach step. An empty view created on this refresh is attached
		// only on a later refresh, and only if the list still has no empty view then.
		if (list == null || list.size() == 0) {
			emptyView = EmptyView.getEmptyView(context, 1);
		}
	}
}
