/*
 * Adds a quantity of one goods item to a user's shopping cart in the background. It is built with
 * the plain loading dialog and no listener, so the base class only reacts to a null result, with
 * its load-error toast. A non-null result triggers a cart broadcast and a toast of the server
 * message.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class AddToShoppingCartTask extends CommunityAsyncTask<CommonResultInfo> {

	String u_id;
	String g_id;
	String g_num;

	public AddToShoppingCartTask(Context context, String u_id, String g_id,
			String g_num) {
		super(context);
		this.u_id = u_id;
		this.g_id = g_id;
		this.g_num = g_num;
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		CommonResultInfo dependon = ((CommunityApplication) context
				.getApplicationContext()).getApi().addShoppingCart(u_id,
				g_id, g_num);
		return dependon;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo result) {
		super.onAfterDoInBackgroup(result);
		if (result != null) {
			// Sent for any non-null result, without checking its result code.
			context.sendBroadcast(new Intent("com.jalrarix.community.AddToShopCart"));
			ActivityUtil.showToast(context, result.getMsg());

		}

	}

}
