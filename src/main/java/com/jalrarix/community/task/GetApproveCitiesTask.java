/*
 * Loads the list of approve cities from the API in the background, wrapped in a CommonHttpParam.
 * The task adds no handling of the result, leaving it to the base CommunityAsyncTask and the
 * caller.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ApproveCity;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.List;

public class GetApproveCitiesTask extends
		CommunityAsyncTask<CommonHttpParam<List<ApproveCity>>> {

	public GetApproveCitiesTask(Context context) {
		super(context);
	}

	/**
	 * The loadId goes straight to the superclass, which decides what it means.
	 */
	public GetApproveCitiesTask(Context context, int loadId) {
		super(context, loadId);
	}

	@Override
	public CommonHttpParam<List<ApproveCity>> onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {

		// Reaches the API through the application context cast to CommunityApplication, so the
		// app's Application class must be CommunityApplication.
		return ((CommunityApplication) context
				.getApplicationContext()).getApi().getApproveCities();
	}

	/**
	 * Only calls the superclass; there is no extra handling here.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

	}
}
