/*
 * Fetches a user's favourite eugol entries as a plain list for a pull-to-refresh list view, with
 * BaseListAsyncTask handling the list. After each refresh that brings back nothing, it sets a
 * no-data layout as the list's empty view.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.ui.adapter.BestPrivilegeAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GetEugolFavouriteListTask extends BaseListAsyncTask<EugolBean> {

	private String u_id;
	/**
	 * Kept here as well as in the base class so onAfterRefresh can set the empty view on it.
	 */
	private PullToRefreshListView listView;
	
	/**
	 * This form leaves u_id and listView unset; the other constructor supplies both.
	 */
	public GetEugolFavouriteListTask(Context context) {
		super(context);
	}
	

	public GetEugolFavouriteListTask(Context context, String u_id,
			PullToRefreshListView listView, RefreshInfo refresh, BestPrivilegeAdapter adapter) {
		super(context, listView, refresh, adapter);
		this.u_id = u_id;
		this.listView = listView;
	}
	
	@Override
	public List<EugolBean> onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		
		 // The whole favourites list comes in one request, and no page number from the RefreshInfo
		 // is sent.
		 return ((CommunityApplication) mApplication).getApi()
					.getFavEugolList(u_id);
	}

	@Override
	protected void onAfterRefresh(List<EugolBean> v) {
		super.onAfterRefresh(v);

		// Null and an empty list are treated alike. The view is inflated with no parent and is set
		// again on every empty refresh.
		if (v==null || v.size() == 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.nodata,
					null);
			listView.setEmptyView(view);

		}
	}
	
}
