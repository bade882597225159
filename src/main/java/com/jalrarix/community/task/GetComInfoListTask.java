/*
 * Loads one page of entries for a single merchant into a refreshable list fragment.
 * HasHeadListAsyncTask gets the fragment's list view and adapter. Each run requests merchant_id
 * with the current page from the shared RefreshInfo.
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

public class GetComInfoListTask<T> extends HasHeadListAsyncTask<T> {
	private String merchant_id; // 商家信息编号
	private RefreshListFragment<T> threadListFragment;

	public GetComInfoListTask(Context context, String merchant_id,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			T t) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.threadListFragment = threadListFragment;
		this.merchant_id = merchant_id;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		// The page is read when the task runs, so paging is driven by whoever updates listRefresh
		// between runs. The merchant_id is passed through unchanged.
		return CommunityApplication.getInstance().getApi()
				.getComInfoList(merchant_id, listRefresh.getPage());
	}

}
