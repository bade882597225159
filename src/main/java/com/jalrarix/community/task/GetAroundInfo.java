/*
 * Pages through around info for a refreshable list fragment. The fragment's list view and adapter
 * go to HasHeadListAsyncTask. Each run asks the API for the page held in the shared RefreshInfo,
 * together with the caller's custom filter map.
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

public class GetAroundInfo<T> extends HasHeadListAsyncTask<T> {

	private RefreshListFragment<T> threadListFragment;
	/**
	 * Passed unchanged to getAroundInfo on every run. The map is kept by reference, so changes the
	 * caller makes before a run show up in that request.
	 */
	private Map<String, String> cutomParams;

	public GetAroundInfo(Context context,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			Map<String, String> cutomParams, T t) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.cutomParams = cutomParams;
		this.threadListFragment = threadListFragment;

	}

	/**
	 * The page number is read from listRefresh at run time, so the caller advances or resets it
	 * before executing the task.
	 */
	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		return CommunityApplication.getInstance().getApi()
				.getAroundInfo(cutomParams, listRefresh.getPage());
	}

}
