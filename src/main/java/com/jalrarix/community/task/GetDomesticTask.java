/*
 * Loads one page of domestic items of a given numeric type into a refreshable list fragment, with
 * HasHeadListAsyncTask taking the fragment's list view and adapter. Only the type and the page
 * from RefreshInfo reach the API call.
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

public class GetDomesticTask<T> extends HasHeadListAsyncTask<T> {

	private RefreshListFragment<T> threadListFragment;
	/**
	 * Set from type_pic by the second constructor and sent as a string, so 3 becomes "3".
	 */
	private int type;

	/**
	 * The custom parameter map is not stored and type keeps its default of 0, so this form always
	 * requests type "0".
	 */
	public GetDomesticTask(Context context,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			Map<String, String> cutomParams, T t) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.threadListFragment = threadListFragment;
	}

	public GetDomesticTask(Context context,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			T t, int type_pic) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.type = type_pic;
		this.threadListFragment = threadListFragment;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {

		return CommunityApplication.getInstance().getApi()
				.getDomesticByType(type + "", listRefresh.getPage());

	}

}
