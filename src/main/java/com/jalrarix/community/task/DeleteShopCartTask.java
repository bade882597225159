/*
 * Removes one goods item from the current user's cart in the background, shows the server's
 * message and passes the result to the TaskFinishListener. It extends CommonAsyncTask directly, so
 * it has none of CommunityAsyncTask's listener routing or null-result toast.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.TaskFinishListener;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public class DeleteShopCartTask extends CommonAsyncTask<CommonResultInfo> {

	String g_id;

	private int groupPosition = -1;

	private int childPosition = -1;

	private TaskFinishListener<CommonResultInfo> callback;

	public DeleteShopCartTask(Context context, String g_id, int groupPosition,
			int childPosition,
			TaskFinishListener<CommonResultInfo> callback) {
		super(context);
		this.g_id = g_id;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.callback = callback;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo r) {
		ActivityUtil.showToast(context, r.getMsg());
		callback.onFinish(r);
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		// The user id is read at run time from the application's logged-in user; if getUser_2
		// returns null, this line throws NullPointerException.
		String u_id = ((CommunityApplication) mApplication).getUser_2()
				.getU_id();
		return ((CommunityApplication) mApplication).getApi().deleteMyCart(g_id, u_id);
	}

}
