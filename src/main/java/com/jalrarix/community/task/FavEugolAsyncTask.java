/*
 * Adds or removes a set of eugol entries in the current user's favourites through
 * updateUserFavEugol, then toasts the server message and passes the HasHeadResult to the listener.
 * Both constructors reduce their input to an id array and map the Action to the code the API
 * expects. onDoInBackgroup then only adds the user id, read at run time.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.User;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class FavEugolAsyncTask extends HasHeadAsyncTask<String> {

	private static final String TAG = "FavGrouponAsyncTask";
	private String action;
	private String[] ids;
	/**
	 * The generic listener from the interfaces package, not CommunityAsyncTask.DealResultListener.
	 */
	DealResultListener<HasHeadResult> listener;

	public enum Action {
		DELETE, ADD
	}

	public FavEugolAsyncTask(Context context, String[] ids, Action action,
			DealResultListener<HasHeadResult> listener) {
		super(context, R.string.text_submit_loading, new String());
		this.ids = ids;
		// DELETE maps to "0" and ADD to "1"; a null action leaves action null.
		if (action == Action.DELETE)
			this.action = "0";
		else if (action == Action.ADD)
			this.action = "1";
		this.getLoadingDialog();
		this.listener = listener;
	}

	public FavEugolAsyncTask(Context context, List<EugolBean> list,
			Action action, DealResultListener<HasHeadResult> listener) {
		super(context, R.string.text_submit_loading, new String());
		// Copies each entry's e_id in list order; an empty list yields an empty array.
		ids = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i).getE_id();
		}
		if (action == Action.DELETE)
			this.action = "0";
		else if (action == Action.ADD)
			this.action = "1";
		this.getLoadingDialog();
		this.listener = listener;
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		CommunityApplication app = (CommunityApplication) mApplication;
		User user = app.getUser_2();
		return CommunityApplication.getInstance().getApi()
				.updateUserFavEugol(user.getU_id(), ids, action);
	}

	@Override
	public void onAfterDoInBackgroup(HasHeadResult result) {
		super.onAfterDoInBackgroup(result);
		// Runs after HasHeadAsyncTask's own handling of the result.
		ActivityUtil.showToast(mApplication, result.getMsg());
		listener.dealResult(result);
	}
}
