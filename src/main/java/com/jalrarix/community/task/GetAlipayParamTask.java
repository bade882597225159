/*
 * Fetches payment parameters for an order in the background and, on success, hands them to
 * AlipayController to start a client payment. The constructor only stores the order fields and the
 * callback. onDoInBackgroup asks the API's payClient for the order id. onAfterDoInBackgroup then
 * picks one of three outcomes from the response.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.AlipayModel;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class GetAlipayParamTask extends
		CommunityAsyncTask<CommonHttpParam<AlipayModel>> {

	/**
	 * All four values are passed on to clientPay after the request, but only o_id is sent in the
	 * background call.
	 */
	String o_id, g_name, g_title, total_price;
	AlipayController.PayCallBack payCallBack;

	public GetAlipayParamTask(Context context, String o_id, String g_name,
			String g_title, String total_price, AlipayController.PayCallBack payCallBack) {
		super(context);
		this.o_id = o_id;
		this.g_name = g_name;
		this.g_title = g_title;
		this.total_price = total_price;
		this.payCallBack = payCallBack;
	}

	@Override
	public CommonHttpParam<AlipayModel> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return ((CommunityApplication) mApplication).getApi()
				.payClient(o_id);
	}

	@Override
	public void onAfterDoInBackgroup(CommonHttpParam<AlipayModel> result) {
		super.onAfterDoInBackgroup(result);
		// A null result shows a fixed toast, a result code of 0 shows the server's message, and
		// any other code counts as success.
		if (result == null) {
			ActivityUtil.showToast(context, "没能获取到支付信息");
		} else if (result.getResult() == 0) {

			ActivityUtil.showToast(context, result.getMsg());
		} else {
			// Payment needs an Activity, so with any other Context the success branch does nothing
			// and shows no toast.
			if (context instanceof Activity) {
				AlipayController controller = new AlipayController(
						(Activity) context, result.getData(), payCallBack);
				controller.clientPay(o_id, g_name, g_title,
						total_price);
			}
		}
	}

}
