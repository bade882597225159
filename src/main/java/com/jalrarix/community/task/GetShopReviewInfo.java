/*
 * Loads one page of shop reviews of a generic item type through the application API's
 * getShopReviewInfo call. Caller-supplied query parameters are stored at construction and sent
 * with the current page from the shared RefreshInfo. The fragment's list view and adapter are
 * handed to HasHeadListAsyncTask.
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

public class GetShopReviewInfo<T> extends HasHeadListAsyncTask<T> {

    private RefreshListFragment<T> threadListFragment;
    private Map<String, String> cutomParams;

    public GetShopReviewInfo(Context context,
	    RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
	    Map<String, String> customParams, T instance) {
	super(context, threadListFragment.getRefreshListview(), listRefresh,
		threadListFragment.getListAdapter(), instance);
	// Kept by reference, so later changes to the caller's map change what the next page fetch
	// sends.
	this.cutomParams = customParams;
	this.threadListFragment = threadListFragment;
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
	    HtppApiException, HttpParseException {
	// Parameters and page go through unchanged, and the HasHeadResult is returned as is.
	return CommunityApplication.getInstance().getApi()
		.getShopReviewInfo(cutomParams, listRefresh.page);
    }

}
