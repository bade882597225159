/*
 * Loads one page of discount entries into a refreshable list fragment through
 * HasHeadListAsyncTask. Each run sends the caller's custom parameter map and the page from the
 * shared RefreshInfo.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

import java.util.Map;

public class GetDiscountListInfo<T> extends HasHeadListAsyncTask<T> {
	
	/**
	 * Held by reference and read only when the request runs, so entries added after construction
	 * but before execution are still sent.
	 */
	private Map<String ,String> cutomParams;
	private RefreshListFragment<T> threadListFragment;
	
	

	public GetDiscountListInfo(Context context, RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,Map<String ,String> cutomParams,
			T t) {
		super(context, threadListFragment.getRefreshListview(), listRefresh, threadListFragment.getListAdapter(), t);
		this.cutomParams=cutomParams;
		this.threadListFragment=threadListFragment;
	}


	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		// The page comes from listRefresh at execution time, not at construction.
		return CommunityApplication.getInstance().getApi().getDiscountListInfo(cutomParams, listRefresh.getPage());
	}	
	
	

}
