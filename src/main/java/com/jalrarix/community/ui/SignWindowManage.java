/*
 * Keeps one floating view, held by a single shared instance, that is shown or hidden from a stored
 * sign flag and the login state. The private constructor adds the view to the window manager once;
 * after that only its visibility changes. judgeWindowShow applies the cached flag at once and, for
 * a logged-in user, starts GetUserSignStatus. That task refreshes the flag from the server and
 * sets visibility again by the current screen and pager page.
 */
package com.jalrarix.community.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.ui.view.FloatView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.task.CommonAsyncTask;

public class SignWindowManage {
	private WindowManager mWindowManager;
	private FloatView mLayout;
	private static SignWindowManage signWindowManage;
	private View.OnClickListener onClickListener;
	/**
	 * Default used when the context is not an Activity or the top of its visible frame is not
	 * positive.
	 */
	private int statusBarHeight = 25;
	private Context context;

	private SignWindowManage(Context context) {
		// Kept from the first call to instance; later calls with another context return the
		// existing object unchanged.
		this.context = context;
		if (context instanceof Activity) {
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
			statusBarHeight = statusBarHeight > 0 ? statusBarHeight : 25;
		}
		mLayout = new FloatView(CommunityApplication.getInstance(),
				statusBarHeight);
		mWindowManager = (WindowManager) CommunityApplication.getInstance()
				.getSystemService("window");
		// Clicks go through this wrapper, so a listener can be set or replaced after the view is
		// added; with none set, a click does nothing.
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onClickListener) {
					onClickListener.onClick(v);
				}
			}
		});
		mLayout.setVisibility(View.GONE);
		mWindowManager.addView(mLayout, mLayout.param);
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public static SignWindowManage instance(Context context) {
		if (null == signWindowManage) {
			signWindowManage = new SignWindowManage(context);
		}
		return signWindowManage;
	}

	public void judgeWindowShow() {
		CommunityApplication application = (CommunityApplication) context
				.getApplicationContext();
		boolean flag = application.getSharedPrefsUtil().getBoolean(
				SIGN_WINDOW_FLAG, false);
		// Only a logged-in user whose flag is true hides the view; every other case shows it.
		if (application.isLogined() && flag) {
			dismissView();
		} else if (application.isLogined() && !flag) {
			showView();
		} else {
			showView();
		}
		
		if(application.isLogined()){
			new GetUserSignStatus(context, application.getUser_2().getU_id())
			.execute();
		}
	}

	public void showView() {
		mLayout.setVisibility(View.VISIBLE);
	}

	public void dismissView() {
		mLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the view and drops the reference, so the next instance call builds and adds a new
	 * view.
	 */
	public static void destory() {
		if (signWindowManage != null) {
			signWindowManage.dismissView();
			signWindowManage = null;
		}
	}

	public static final String SIGN_WINDOW_FLAG = "sign_window_flag";

	public class GetUserSignStatus extends
			CommonAsyncTask<CommonHttpParam<String>> {
		String u_id;

		public GetUserSignStatus(Context context, String u_id) {
			super(context);
			this.u_id = u_id;
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
			// The context is cast to Activity here, and an activity that is finishing gets no
			// update.
			if (((Activity) context).isFinishing()) {
				return;
			}
			// Stays false for a null result, missing data or JSON that cannot be parsed, so those
			// cases store false and show the view to logged-in users.
			boolean flag = false;
			if (result != null && result.getData() != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result.getData());
					if (jsonObject.getString("is_sign").equals("1")) {
						flag = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			CommunityApplication.getInstance().getSharedPrefsUtil()
					.putBoolean(SIGN_WINDOW_FLAG, flag);
			
			// The view stays visible only on HomeActivity's first pager page; any other screen or
			// page hides it.
			if (context instanceof HomeActivity && !((Activity) context).isFinishing() 
					&& ((HomeActivity)context).getVp_home().getCurrentItem()==0) {
				if (CommunityApplication.getInstance().isLogined() && !flag) {
					// 若未签到
					SignWindowManage.instance(context).showView();
				} else if (CommunityApplication.getInstance().isLogined()
						&& flag) {
					// 已签到
					SignWindowManage.instance(context).dismissView();
				} else {
					// 未登录
					SignWindowManage.instance(context).showView();
				}
			}
			// 非首页
			else {
				SignWindowManage.instance(context).dismissView();
			}
		}

		@Override
		public CommonHttpParam<String> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return CommunityApplication.getInstance().getApi()
					.getUserSignStatus(u_id);
		}

	}
}
