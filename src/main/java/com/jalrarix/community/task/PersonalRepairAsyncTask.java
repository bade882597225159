/*
 * Pages through the current user's service applications of type "2" via the application's API and
 * returns each page's data list to the base list task. After every refresh, whatever the result,
 * it puts a newly inflated nodata layout on the fragment's list as its empty view.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.ui.fragment.PersonalRepairFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class PersonalRepairAsyncTask extends BaseListAsyncTask<ServiceApply> {
	private String u_id;
	private String a_type = "2";
	PersonalRepairFragment<ServiceApply> personalRepairFragment;

	public PersonalRepairAsyncTask(Context context, PersonalRepairFragment<ServiceApply> personalRepairFragment,
			RefreshInfo listRefresh, String u_id) {
		super(context, personalRepairFragment.getRefreshListview(), listRefresh, personalRepairFragment.getListAdapter());
		this.u_id = u_id;
		this.personalRepairFragment=personalRepairFragment;
	}

	@Override
	public List<ServiceApply> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return ((CommunityApplication) mApplication).getApi().getPersonalCenterApplyList(u_id, a_type, listRefresh.page)
				.getData();
	}

	@Override
	protected void onAfterRefresh(List<ServiceApply> result) {
		super.onAfterRefresh(result);
		// The context is cast to Activity for its inflater, so it must be one; the view is
		// inflated without a parent.
		View view=((Activity) context). getLayoutInflater().inflate(R.layout.nodata, null);
		personalRepairFragment.getRefreshListview().setEmptyView(view);
	}
}
