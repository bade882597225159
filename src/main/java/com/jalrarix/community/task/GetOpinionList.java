/*
 * Loads one page of a generic opinion list through the application API's getOpinionList call. The
 * list view and adapter come from a RefreshListFragment. The page comes from the shared
 * RefreshInfo, and the caller-supplied instance is passed on to HasHeadListAsyncTask.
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

public class GetOpinionList<T> extends HasHeadListAsyncTask<T> {

    public GetOpinionList(Context context,
	    RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
	    T instance) {
	super(context, threadListFragment.getRefreshListview(), listRefresh,
		threadListFragment.getListAdapter(), instance);
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
	    HtppApiException, HttpParseException {
	// Only the current page goes to the API, with no filter parameters; the HasHeadResult it
	// builds is returned unchanged.
	return CommunityApplication.getInstance().getApi()
		.getOpinionList(listRefresh.page);
    }

}
