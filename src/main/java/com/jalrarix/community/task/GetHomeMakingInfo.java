/*
 * Loads one page of a generic item list through the application API's getHomemakingList call.
 * Caller-supplied query parameters are stored at construction and sent again on every page fetch.
 * The page number comes from the shared RefreshInfo, which the base HasHeadListAsyncTask uses
 * alongside the fragment's list view and adapter.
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

public class GetHomeMakingInfo<T> extends HasHeadListAsyncTask<T> {

    private RefreshListFragment<T> threadListFragment;
    private Map<String, String> cutomParams;

    public GetHomeMakingInfo(Context context,
	    RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
	    Map<String, String> customParams, T instance) {
	super(context, threadListFragment.getRefreshListview(), listRefresh,
		threadListFragment.getListAdapter(), instance);
	// The map is kept by reference, so changes the caller makes to it before a later fetch are
	// sent with that fetch.
	this.cutomParams = customParams;
	this.threadListFragment = threadListFragment;
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
	    HtppApiException, HttpParseException {
	// The current page is passed unchanged (page 2 requests page 2), and the API's HasHeadResult
	// is returned as is.
	return CommunityApplication.getInstance().getApi()
		.getHomemakingList(cutomParams, listRefresh.page);
    }

}
