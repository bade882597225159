/*
 * Fetches the details of one groupon item for a user in the background. The response goes to the
 * base CommunityAsyncTask with no extra handling.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class GetGrouponDetailAsyncTask extends
		CommunityAsyncTask<CommonHttpParam<GrouponInfo>> {


	CommunityApplication mApp;
	String g_id;
	String u_id;
	public GetGrouponDetailAsyncTask(Context context,String u_id,String g_id) {
		super(context);
		this.g_id = g_id;
		this.u_id = u_id;
		// The application is read from the context once, so the app's Application class must be
		// CommunityApplication.
		mApp = ((CommunityApplication) context.getApplicationContext());
	}

	@Override
	public CommonHttpParam<GrouponInfo> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		// The g_id goes first. A null user id is sent as an empty string rather than null.
		return mApp.getApi().GetGrouponShopDetail(g_id, u_id==null?"":u_id);
	}

	@Override
	public void onAfterDoInBackgroup(CommonHttpParam<GrouponInfo> result) {
		// Only passes the result on to the superclass.
		super.onAfterDoInBackgroup(result);
	}


}
