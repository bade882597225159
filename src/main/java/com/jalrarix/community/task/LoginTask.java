/*
 * Logs a user in by phone and password through the application's API in onDoInBackgroup, then
 * handles the returned UserResultInfo in onAfterDoInBackgroup. A result code of 1 counts as
 * success: the user data is stored on the application, and the calling screen either closes or
 * opens UserInfoActivity, depending on whether the application's user has a community. Any other
 * code shows the server's message as a toast. The context is cast to Activity, so callers must
 * pass one.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

/**
 * @note Login Task
 */
public class LoginTask extends CommunityAsyncTask<UserResultInfo> {

	private String phone;
	private String password;
	private Context context;
	private CommunityApplication app;

	public LoginTask(Context context, String phone, String password) {
		super(context,R.string.msg_is_logining);
		this.context = context;
		this.phone = phone;
		this.password = password;
		// mApplication is set by the superclass constructor, so it is read only after super(...)
		// has run; the second constructor does the same.
		this.app = (CommunityApplication) mApplication;
	}

	/**
	 * @note 自定义进度框提示文字
	 * @param context
	 * @param phone
	 * @param password
	 * @param resId
	 */
	public LoginTask(Context context, String phone, String password, int resId) {
		super(context, resId);
		this.context = context;
		this.phone = phone;
		this.password = password;
		this.app = (CommunityApplication) mApplication;
	}
	@Override
	public void onAfterDoInBackgroup(UserResultInfo aResult) {
		if (1 == aResult.getResult()) {
			ActivityUtil.showToast(context, context.getString(R.string.msg_login_suc));
			app.setUser(aResult.getData());
			//判断返回的用户是否有小区
			if(null != app.getUser_2().getU_community()){
				((Activity)context).finish();
			}else
			{
				// Request code 4 is what the calling activity's onActivityResult receives when
				// UserInfoActivity returns.
				Intent iUserInfo = new Intent(context, UserInfoActivity.class);
				((Activity)context).startActivityForResult(iUserInfo, 4);
			}
		} else {
			ActivityUtil.showToast(context, aResult.getMsg());
		}
	}

	@Override
	public UserResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		UserResultInfo aResult = null;
		try {
			// An UnsupportedEncodingException from the API is printed and swallowed, and this
			// method then returns null.
			aResult = app.getApi().login(phone, password);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return aResult;
	}

}
