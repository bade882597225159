/*
 * Declares a list-loading task for GrouponInfo items on top of HasHeadListAsyncTask. It takes the
 * list view and adapter from a RefreshListFragment and pairs them with a RefreshInfo that tracks
 * paging.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

public class GetGrouponInfoAsyncTask extends HasHeadListAsyncTask<GrouponInfo> {

    public GetGrouponInfoAsyncTask(Context context,
	    RefreshListFragment<GrouponInfo> threadListFragment,
	    RefreshInfo listRefresh) {
	// A fresh, empty GrouponInfo goes to the base class as the instance argument. The fragment's
	// list view and adapter are read here, once, so the fragment must already have created both.
	super(context, threadListFragment.getRefreshListview(), listRefresh,
		threadListFragment.getListAdapter(), new GrouponInfo());
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
	    HtppApiException, HttpParseException {
	return null;
    }

}
