/*
 * Checks the current user's state (logged in, phone bound, community bound) and opens the screen
 * for a missing step with startActivityForResult, so the caller gets a result under its request
 * code. Every check reads the user anew from the application. doWhat and redirect treat the step
 * codes as bit flags and pass the combined set of missing steps along. The is... methods instead
 * open only the first missing step through aroundRedirect and return false.
 */
package com.jalrarix.community.tool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;

public class LoginManager {

	private static final String TAG = "LoginManager";

	/**
	 * LOGIN, BINDPHONE and COMMUNITY are the bits 1, 2 and 4, and the values up to 7 are their
	 * sums. REGISTER, RESETPWD and TEASHOUSE_LOGIN are plain codes that redirect has no case for.
	 */
	public static final int LOGIN = 1 ;
	public static final int BINDPHONE = 2;
	public static final int LOGIN_BINDPHONE = 3;
	public static final int COMMUNITY = 4;
	public static final int LOGIN_COMMUNITY = 5;
	public static final int BINDPHONE_COMMUNITY = 6;
	public static final int LOGIN_BINDPHONE_COMMUNITY = 7;
	public static final int REGISTER = 8;
	public static final int RESETPWD = 9;
	public static final int TEASHOUSE_LOGIN = 10;

	/**
	 * These hold the same numbers that aroundRedirect switches on as literals: 1 for login, 2 for
	 * phone, 3 for community.
	 */
	public static final int NEEDLOGIN = 1;
	public static final int NEEDPHONE = 2;
	public static final int NEEDCOMMUNITY = 3;
	
	public static final String REDIRECT_TYPE = "redirect_type";
	private static CommunityApplication app = CommunityApplication.getInstance();
	
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	/**
	 * Example: type 7 for a logged-in user with no phone and no community gives mType 2 + 4 = 6,
	 * so redirect opens the phone binding screen with redirect_type 6.
	 */
	public static void doWhat(Context context,int type,int resqueatCode) {
		int mType = 0;
		// mType collects the missing steps, and redirect is called with mType so only those
		// steps are opened.
		if(!isLogin() && (type & LOGIN ) != 0){
			
			mType += 1;
		}
		if(!isBindPhone() && (type & BINDPHONE) != 0){
			
			mType += 2;
		}
		if(!isBindCommunity() && (type & COMMUNITY) != 0){
			
			mType += 4;
		}
		// If nothing is missing, mType is 0, which matches no case in redirect, so no screen opens
		// and the caller gets no signal.
		redirect(context,mType,resqueatCode);
	}
	
	public static boolean isLoginCommuntyPhone(){

		if((isLogin() && isBindCommunity() && isBindPhone())){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isAroundFavGo(Context context,int resqueatCode) {
		
		boolean result = true;
		
		if(!isLogin()) {
			aroundRedirect(context,1,resqueatCode);
			result = false ;
		}
		
		return result ;
	}
	
	public static boolean isLoginPhone(Context context,int resqueatCode) {
		boolean result = false;
		if(!isLogin()){
			aroundRedirect(context,1,resqueatCode);
		}else if(!isBindPhone()){
			aroundRedirect(context,2,resqueatCode);
		}else{
			result = true;
		}
		return result ;
	}
	public static boolean isLoginCommunity(Context context,int resqueatCode) {
		boolean result = false;
		if(!isLogin()){
			aroundRedirect(context,1,resqueatCode);
		}else if(!isBindCommunity()){
			aroundRedirect(context,3,resqueatCode);
		}else{
			result = true;
		}
		return result ;
	}
	/**
	 * Steps are checked in the order login, phone, community, and each call opens only the first
	 * missing one. The caller must check again after the result to reach the next step.
	 */
	public static boolean isAroundGo(Context context,int resqueatCode) {
		boolean result = false;
		if(!isLogin()){
			aroundRedirect(context,1,resqueatCode);
		}else if(!isBindPhone()){
			aroundRedirect(context,2,resqueatCode);
		}else if(!isBindCommunity()){
			aroundRedirect(context,3,resqueatCode);
		}else{
			result = true;
		}
		return result ;
	}
	/**
	 * Unlike redirect, this opens nothing when context is not an Activity, and it passes no
	 * redirect type. A type other than 1 to 3 does nothing.
	 */
	private static void aroundRedirect(Context context,int type,int resqueatCode){
		Intent intent;
		switch (type) {
		// 跳转登录
		case 1:
			 intent = new Intent(context,
					LoginActivity.class);
			if(context instanceof Activity){
				((Activity)context).startActivityForResult(intent,
						resqueatCode);
			}
			break;
		// 跳转绑定手机
		case 2:
			intent = new Intent(context,
					TeahouseBindPhoneActivity.class);
			if(context instanceof Activity){
			((Activity)context).startActivityForResult(intent,
					resqueatCode);
			}
			break;
		// 跳转绑定到小区
		case 3:
			intent = new Intent(context,UserInfoActivity.class);
			if(context instanceof Activity){
			((Activity)context).startActivityForResult(intent,
					resqueatCode);
			}
			break;
		}
	
	}
	
	

	/**
	 * Requires bbs_uid, whereas isLogin also accepts a user with only u_id, so a user can be
	 * logged in without counting here.
	 */
	public static boolean isTeahouseUser() {
		return app.getUser_2() != null && !TextUtils.isEmpty(app.getUser_2().getBbs_uid());
	}

	public static boolean isLogin() {
		return app.getUser_2() != null && (!TextUtils.isEmpty(app.getUser_2().getBbs_uid()) || !TextUtils.isEmpty(app.getUser_2().getU_id()));
	}

	public static boolean isBindPhone() {
		return app.getUser_2() != null && !TextUtils.isEmpty(app.getUser_2().getPhone());
	}

	/**
	 * Unlike isBindPhone, this only checks that c_id is not null.
	 */
	public static boolean isBindCommunity() {
		return app.getUser_2() != null && app.getUser_2().getU_community() != null && app.getUser_2().getU_community().getC_id() != null;
	}

	//跳转逻辑
    public static void redirect(Context context,int type,int requestCode){
    	// The lowest missing bit picks the screen: any code with the login bit goes to login
    	// first, then phone, then community, and the full code travels in REDIRECT_TYPE. The
    	// context is cast to Activity without a check, so it must be one.
    	switch (type) {
    	case LOGIN:
    	case LOGIN_BINDPHONE:
    	case LOGIN_COMMUNITY:
    	case LOGIN_BINDPHONE_COMMUNITY:
    		Intent intent = new Intent(context,
					LoginActivity.class);
    		 intent.putExtra(REDIRECT_TYPE, type);
    		((Activity)context).startActivityForResult(intent, requestCode);
    		break;
    	case BINDPHONE:
    	case BINDPHONE_COMMUNITY:
    		intent = new Intent(context,
					TeahouseBindPhoneActivity.class);
    		intent.putExtra(REDIRECT_TYPE, type);
    		((Activity)context).startActivityForResult(intent, requestCode);
    		break;
    	case COMMUNITY:
    		intent = new Intent(context,UserInfoActivity.class);
    		intent.putExtra(REDIRECT_TYPE, type);
    		((Activity)context).startActivityForResult(intent, requestCode);
    		break;
    		
    	}
    }
    
}
