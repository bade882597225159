/*
 * Refresh list fragment for AroundReplyInfo rows that exposes its pull-to-refresh list view and an
 * adapter setter.
 */
package com.jalrarix.community.ui.fragment;

import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.ui.adapter.AroundDetailsAdapter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class AroundDetailsFragment extends RefreshListFragment<AroundReplyInfo> {

	public void setAdapter(AroundDetailsAdapter adapter) {
		this.setListAdapter(adapter);
	}

	/**
	 * Before onActivityCreated the listener is only stored in the inherited field; after it, the
	 * listener is attached to the list view at once.
	 */
	@Override
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
		if (isActivityCreated) {
			lv_listview.setOnRefreshListener(onRefreshListener);
		}
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return lv_listview;
	}
}
