/*
 * Fetches a user's favourite GrouponInfo entries as a plain list for a pull-to-refresh list view,
 * with BaseListAsyncTask filling the given CommodityListAdapter.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.ui.adapter.CommodityListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GetGroupFavouriteListTask extends BaseListAsyncTask<GrouponInfo> {

	private String u_id;
	private PullToRefreshListView listView;
	
	/**
	 * This form leaves u_id unset, so a run sends a null user id.
	 */
	public GetGroupFavouriteListTask(Context context) {
		super(context);
	}
	

	public GetGroupFavouriteListTask(Context context, String u_id,
			PullToRefreshListView listView, RefreshInfo refresh, CommodityListAdapter adapter) {
		super(context, listView, refresh, adapter);
		this.u_id = u_id;
		this.listView = listView;
	}
	
	@Override
	public List<GrouponInfo> onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		
		 // The whole favourites list comes in one request, and the page in RefreshInfo is not
		 // sent.
		 return ((CommunityApplication) mApplication).getApi()
					.getFavGroupList(u_id);
	}

	/**
	 * Only defers to the base class; no empty view is set here for an empty result.
	 */
	@Override
	protected void onAfterRefresh(List<GrouponInfo> v) {
		super.onAfterRefresh(v);
	}
	
}
