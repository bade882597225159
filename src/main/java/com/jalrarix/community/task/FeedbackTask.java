/*
 * Sends user feedback text and a phone number in the background, then closes the calling Activity
 * on success or shows a toast on failure. It overrides onAfterDoInBackgroup without calling super,
 * so none of CommunityAsyncTask's listener or null handling applies.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class FeedbackTask extends CommunityAsyncTask<CommonResultInfo> {

	private Context context;
	private String content;
	private String phone;

	public FeedbackTask(Context context, String content, String phone) {
		super(context, R.string.text_submit_loading);
		this.context = context;
		this.content = content;
		this.phone = phone;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo r) {
		if (r != null) {
			// Result code 1 counts as success; context must then be an Activity for the finish
			// call.
			if (r.getResult() == 1) {
				ActivityUtil
						.showToast(context, R.string.text_feedback_send_success);
				((Activity) context).finish();
			} else {
				ActivityUtil.showToast(context, r.getMsg());
			}
		} else {
			ActivityUtil.showToast(context, R.string.text_failue_work);

		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		CommonResultInfo resultInfo = null;
		try {
			resultInfo = ((CommunityApplication) mApplication).getApi()
					.feedback(content, phone);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

}
