/*
 * Shows the splash layout, resets stored data when the app version changes, then opens the guide
 * or home screen after a delay. initView compares the saved version with the running one, starts
 * SplashService and enables the push agent. initData marks recorded ads and posts the jump two
 * seconds later. IS_FIRST is read in initView and used by doJunp, so initView must run before the
 * delayed jump fires.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.DBManager;
import com.jalrarix.community.service.SplashService;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.umeng.message.PushAgent;

public class SplashActivity extends BaseCommonActivity {

	private CommunityApplication mApp;
	/**
	 * Captured after any version reset, so a reset cannot change it before the jump.
	 */
	private boolean IS_FIRST;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.splash);
		// Needed by initView, so preparedCreate must run first.
		mApp = CommunityApplication.getInstance();
	}

	@Override
	protected void initView() {
		String history_version = mApp.getSharedPrefsUtil().getString(
				Constant.COMMUNITY_CURRENT_PACKAGE_VERSION, "0.0.0");
		String current_version = mApp.getVersion();
		// A fresh install has no stored version and gets "0.0.0", so any real version such as
		// "1.2.0" differs and takes this branch.
		if (!history_version.equals(current_version)) {
			// 清楚缓存文件 和 更新版本
			DBManager.getInstance().deleteLastDB(history_version);
			// Clearing all preferences must come before saving the new version, or the saved
			// version would be wiped and the reset would repeat on every launch.
			mApp.getSharedPrefsUtil().getSharedPreferences().edit().clear()
					.commit();
			mApp.getSharedPrefsUtil().putString(
					Constant.COMMUNITY_CURRENT_PACKAGE_VERSION,
					current_version);
		}
		IS_FIRST = mApp.isFirst();
		startService(new Intent(this, SplashService.class));
		
		/********友盟推送集成*********/
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		System.out.println(" mPushAgent.getRegistrationId()=="+mPushAgent.getRegistrationId());
	}

	@Override
	protected void initData() {
		
		// Runs before the delayed jump, so the flags are set before the next screen opens.
		clearHeadAdRecord();
		
		// 延迟启动
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 跳转
				doJunp();
			}
		}, 2000);
	}
	
	
	/**
	 * Static so other screens can call it without a SplashActivity; for every name stored under
	 * "ad_name" it writes true under that name, and does nothing if the array is null.
	 */
	public static void clearHeadAdRecord(){
		
		// 清楚已展示过的广告
		String ad_name[] = CommunityApplication.getInstance().getSharedPrefsUtil().getStringArray("ad_name");
		if (ad_name != null) {
			for (String name : ad_name) {
				CommunityApplication.getInstance().getSharedPrefsUtil().putBoolean(name, true);	
			}
		}
		
	}

	private void doJunp() {
		if (IS_FIRST) {
			startActivity(new Intent(this, UserGuideActivity.class));
		} else {
			startActivity(new Intent(this, HomeActivity.class));
		}
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	
}
