/*
 * Loads the user's favourite forums into a refreshable list fragment with no list header. The
 * background step keeps the whole response in a field so the post-refresh step can read its
 * message.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class GetFavForumTask extends NoHeadListAsyncTask<Forum> {

	/**
	 * Written on the worker thread in onDoInBackgroup and read in onAfterRefresh, relying on the
	 * base task running the two in that order.
	 */
	CommonHttpParam<List<Forum>> listFourm;

	public GetFavForumTask(Context context,
			RefreshListFragment<Forum> favForumFragment, RefreshInfo listRefresh) {
		super(context, favForumFragment.getRefreshListview(), listRefresh,
				favForumFragment.getListAdapter());
	}

	@Override
	public List<Forum> onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {

		// The false argument goes to getUserFavForum, which decides its meaning. Only the data
		// list is returned to the base class.
		listFourm = CommunityApplication.getInstance().getApi()
				.getUserFavForum(false);
		return listFourm.getData();

	}

	@Override
	protected void onAfterRefresh(List<Forum> v) {
		super.onAfterRefresh(v);
		// When the response has no data, the server's message is shown instead of leaving the list
		// silently empty.
		if (listFourm.getData() == null) {
			ActivityUtil.showToast(context, listFourm.getMsg());
		}

	}

}
