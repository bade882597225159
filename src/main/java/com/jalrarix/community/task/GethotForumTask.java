/*
 * Loads one page of hot forums into a fragment's pull list. onDoInBackgroup asks the API for the
 * type and the page held in listRefresh. It keeps the whole response in listFourm and returns its
 * data list. onAfterRefresh reads the same field and shows the server message when the data was
 * null.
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

public class GethotForumTask extends NoHeadListAsyncTask<Forum>{
	CommonHttpParam<List<Forum>> listFourm;
	private String type;
	public GethotForumTask(Context context,
			RefreshListFragment<Forum> favForumFragment,
			RefreshInfo listRefresh) {
		// Without a type argument the field stays null, and null is what gethotForum receives.
		super(context, favForumFragment.getRefreshListview(), listRefresh, favForumFragment.getListAdapter());
	}
	
	public GethotForumTask(Context context,
			RefreshListFragment<Forum> favForumFragment,
			RefreshInfo listRefresh,String type) {
		super(context, favForumFragment.getRefreshListview(), listRefresh, favForumFragment.getListAdapter());
		this.type = type;
	}

	@Override
	public List<Forum> onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		listFourm = CommunityApplication.getInstance().getApi().gethotForum(type, listRefresh.page);

		return listFourm.getData();
	}
	@Override
	protected void onAfterRefresh(List<Forum> v) {
		super.onAfterRefresh(v);
		// listFourm is assigned only in onDoInBackgroup, so this check depends on that call having
		// completed first.
		if(listFourm.getData() == null){
			ActivityUtil.showToast(context, listFourm.getMsg());
		}
	}
}
