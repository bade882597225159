/*
 * Loads one page of a category list for a refreshable list fragment, choosing the API call by the
 * application's current city code. The fragment is used only in the constructor, to hand its list
 * view and adapter to HasHeadListAsyncTask.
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

public class GetComTypeList<T> extends HasHeadListAsyncTask<T> {
	private String c_type; // 分类编号

	public GetComTypeList(Context context, String c_type,
			RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
			T t) {
		super(context, threadListFragment.getRefreshListview(), listRefresh,
				threadListFragment.getListAdapter(), t);
		this.c_type = c_type;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		// Codes "nj" and "wh" both use getComTypeList with an int page. Code "hf" uses
		// getHouseKeepingCategoryHf with the page turned into a string, so page 2 becomes "2". Any
		// other code returns null without making a request. Matching uses equals, so it is case
		// sensitive.
		if (CommunityApplication.getInstance().getCity().equals("nj")) {
			return CommunityApplication.getInstance().getApi()
					.getComTypeList(c_type, listRefresh.getPage());
		} else if (CommunityApplication.getInstance().getCity().equals("hf")) {
			return CommunityApplication.getInstance().getApi().getHouseKeepingCategoryHf(c_type, listRefresh.getPage() + "");
		} else if (CommunityApplication.getInstance().getCity().equals("wh")) {
			return CommunityApplication.getInstance().getApi()
					.getComTypeList(c_type, listRefresh.getPage());
		}
		return null;
	}

}
