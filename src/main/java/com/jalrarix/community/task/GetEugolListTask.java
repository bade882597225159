/*
 * Loads one page of eugol entries, filtered by category, shop area and merchant, into a
 * refreshable list fragment through HasHeadListAsyncTask.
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

public class GetEugolListTask<T> extends HasHeadListAsyncTask<T> {
	private String merchant_id; // 商家信息编号
	private String shop_id; // 商圈编号
	private String discount_id; // 分类编号
	private RefreshListFragment<T> threadListFragment;
	
	/**
	 * Passed as the last argument of getEugolList, after the page number.
	 */
	private String e_show_type;
	/**
	 * The first three string parameters come in the order discount_id, shop_id, merchant_id, and
	 * the API takes them in the same order. Swapping arguments here changes the filter without any
	 * error.
	 */
	public GetEugolListTask(Context context, String discount_id,
			String shop_id, String merchant_id,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			T t,String e_show_type) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.threadListFragment = threadListFragment;
		this.merchant_id = merchant_id;
		this.shop_id = shop_id;
		this.discount_id = discount_id;
		
		this.e_show_type = e_show_type;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		// Each run sends the current page from listRefresh, so the caller controls paging.
		return CommunityApplication.getInstance().getApi()
				.getEugolList(discount_id, shop_id,
						merchant_id, listRefresh.getPage(), e_show_type);
	}

}
