/*
 * Loads one page of the user's personal-center apply list into the complaint fragment's
 * pull-to-refresh list. BaseListAsyncTask receives the fragment's list view and adapter and calls
 * onDoInBackgroup for the page named by listRefresh.page. After a refresh, this class installs a
 * no-data layout as the list's empty view.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.ui.fragment.ComplaintFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class ComplaintAsyncTask extends
		BaseListAsyncTask<ServiceApply> {

	private String u_id;
	/**
	 * Fixed type code sent with every request; no constructor changes it.
	 */
	private String a_type = "1";

	public ComplaintAsyncTask(Context context, ComplaintFragment<ServiceApply> complaintFragment,
			RefreshInfo listRefresh, String u_id) {
		super(context, complaintFragment.getRefreshListview(), listRefresh,
				complaintFragment.getListAdapter());
		this.u_id = u_id;
		this.complaintFragment = complaintFragment;
	}

	ComplaintFragment<ServiceApply> complaintFragment;

	@Override
	public List<ServiceApply> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

		return ((CommunityApplication) mApplication).getApi()
				.getPersonalCenterApplyList(u_id, a_type, listRefresh.page)
				.getData();

	}

	@Override
	protected void onAfterRefresh(List<ServiceApply> v) {
		super.onAfterRefresh(v);
		// Requires context to be an Activity; any other Context type throws ClassCastException
		// here.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		View view = inflater.inflate(R.layout.nodata, null);
		complaintFragment.getRefreshListview().setEmptyView(view);
	}
}
