/*
 * Sends a user id and a coupon id to the API's getCoupons call in the background and reports the
 * reply as a toast. onAfterDoInBackgroup shows whatever message the server returned.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class GetCouponsTask extends
		CommunityAsyncTask<CommonHttpParam<String>> {

	String u_id;
	String c_id;

	public GetCouponsTask(Context context, String u_id, String c_id) {
		super(context);
		this.u_id = u_id;
		this.c_id = c_id;
	}

	@Override
	public CommonHttpParam<String> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return CommunityApplication.getInstance().getApi()
				.getCoupons(u_id, c_id);
	}

	@Override
	public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
		super.onAfterDoInBackgroup(result);
		// The result code is not checked, so the server's message is shown for both success and
		// failure. Only a missing result or a missing message falls back to a fixed text.
		if (result != null && result.getMsg() != null) {
			ActivityUtil.showToast(context, result.getMsg());
		} else {
			ActivityUtil.showToast(context, "未能加载到数据");
		}
	}

}
