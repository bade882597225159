/*
 * Requests a verification code for a mobile number and then drives the resend button.
 * onDoInBackgroup calls the API with mobile, city and type. On success, onAfterDoInBackgroup may
 * move the calling screen to its next step, relabels the button and starts the countdown. A non-1
 * result, a null response, or a network, HTTP or parse error each end the countdown through
 * onFinish.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.widget.Button;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.personal.ResetPhoneActivity;
import com.jalrarix.community.ui.user.RegisterActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class GetVerifyCodeTask extends CommunityAsyncTask<CommonResultInfo> {
	private String mobile;
	private String city;
	private boolean isNext;
	private VerifyCodeCount codeCount;
	private Button btnResend;
	private int type;
	public GetVerifyCodeTask(Context context, String mobile, String city,
			 VerifyCodeCount codeCount,Button btnResend, boolean isNext,int type) {

		super(context, R.string.msg_get_validate_loading);
		this.mobile = mobile;
		this.city = city;
		// The countdown used later is made here from 61000, 1000 and the resend button; the
		// codeCount argument is not stored.
		this.codeCount = new VerifyCodeCount(61000L, 1000L, btnResend);
		this.isNext = isNext;
		this.type = type;
		this.btnResend =btnResend;
		// Replaces the id passed to super, so R.string.loading is what ends up in loadingresid.
		loadingresid=R.string.loading;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo vo) {
		if(vo != null){
			if (vo.getResult()==1) {
				// nextStep runs only when isNext is set and the context is one of these three
				// screens; any other context skips it.
				if (isNext) {
					if (context instanceof RegisterActivity) {
						((RegisterActivity) context).nextStep();
					}else if (context instanceof TeahouseBindPhoneActivity) {
						((TeahouseBindPhoneActivity) context).nextStep();
					} else if (context instanceof ResetPhoneActivity) {
						((ResetPhoneActivity) context).nextStep();
					}
				}
				btnResend.setText("重新发送\n(60秒)");
				codeCount.start();
				ActivityUtil.showToast(context, vo.getMsg());
			} else {
				ActivityUtil.showToast(context, vo.getMsg());
				codeCount.onFinish();
			}
			
		}else{
			ActivityUtil.showToast(context, R.string.msg_load_error);
			codeCount.onFinish();


		}
		
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException,
			HtppApiException, HttpParseException {
		return ((CommunityApplication)mApplication).getApi().getVerifyCode(mobile, city, type);
		
	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();
		codeCount.onFinish();
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		codeCount.onFinish();
	}

	@Override
	protected void onParseError() {
		super.onParseError();
		codeCount.onFinish();
	}

}
