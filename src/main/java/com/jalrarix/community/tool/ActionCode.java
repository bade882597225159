/*
 * Holds shared constants only: int codes for screens reached from login prompts and the personal
 * center, broadcast action strings, location and search preference values, and photo source codes
 * for the publish page. There are no methods, so each value matters only where other code compares
 * against it. All int codes here are distinct from one another.
 */
package com.jalrarix.community.tool;

/**
 * BroadCastAction
 * 
 */
public class ActionCode {
	/**
	 * 未登录直接跳登录界面
	 */
	public static final int AROUND_GO_LOGIN = 100; 
	/**
	 * 未绑定手机 公用跳手机绑定
	 */
	public static final int AROUND_PC_GO_LOGIN = 101;
	/**
	 * 收藏，关注登录
	 */
	public static final int AROUND_FAVORITE = 102;
	
	/**
	 * 发言
	 */
	public static final int AROUND_REPLY = 103;
	/**
	 * 爆侃
	 */
	public static final int AROUND_TALK = 104;
	/**
	 * 我的回复
	 */
	public static final int MY_REPLY = 1104;
	/**
	 * 我的发布
	 */
	public static final int MY_PUBLISH = 1105;
	/**
	 * 我的爆侃
	 */
	public static final int MY_TALK = 1106;
	/**
	 * 我的关注
	 */
	public static final int MY_IM = 1107;
	
	/**
	 * 优惠券未登录转跳登录
	 */
	public static final int GROUPON_LOGIN = 1108; 
	
	/**
	 * 我的折扣
	 */
	public static final int MY_VIPCARD = 1110;
	
	/**
	 * 我的帐户
	 */
	public static final int MY_ACCOUNT = 1111;
	
	/**
	 * 我的折扣券
	 */
	public static final int MY_COUPON = 1112;
	
	/**
	 * 我的积分
	 */
	public static final int MY_INTEGRAL = 1113;
	
	/**
	 * 我的贴子
	 */
	public static final int MY_BBS = 1114;
	
	/**
	 * 我的房币
	 */
	public static final int MY_YB = 1115;
	/**
	 * 我的添吧名片
	 */
	public static final int MY_CARD_SHOP = 1555;
	
	/**
	 * 我的福利
	 */
	public static final int MY_WEAL = 1116;
	
	/**
	 * 家政未登录转跳登录
	 */
	public static final int HOMEMAKING_LOGIN = 1109; 
	
	/**
	 * Each action string carries the app package as prefix, so it stays apart from system and
	 * other apps' action names.
	 */
	public static final String INTENT_ACTION_CHANGE_CITY = "com.jalrarix.community.intent.action.CHANGE_CITY";
	public static final String INTENT_ACTION_CHANGE_TAB = "com.jalrarix.community.intent.action.CHANGE_TAB";
	
	public static final String INTENT_ACTION_LOCATION_FINISH = "com.jalrarix.community.intent.action.INTENT_ACTION_LOCATION_FINISH";
	public static final String INTENT_SEARCH_CONDITION_FINISH = "com.jalrarix.community.intent.action.INTENT_SEARCH_CONDITION_FINISH";
	
	/**
	 * These location keys have no package prefix, unlike the intent actions above.
	 */
	public static final String LOCATION_CHANGE = "location_CHANGE";//定位改变
	public static final String LOCATION_TAG = "location_tag";
	public static final String LOCATION_FINISH = "location_finish";//定位完成
	/**
	 * These are literal Chinese text, so any comparison against them must use exactly the same
	 * characters.
	 */
	public static final String PREFERENCE_SEARCH_DEFAULT = "默认";
	public static final String PREFERENCE_SEARCH_NOCHOSE = "任意";
	
	//发布页
	public static final int PHOTO_NONE = 0;
	/**
	 * Photo codes 12 to 14 do not overlap any other int code in this class.
	 */
	public static final int PHOTO_CAMERA = 12;
	public static final int PHOTO_ALBUM = 13;
	public static final int PHOTO_RESULT = 14;
	
	
	//我的发布
	public static final String INTENT_FROM_MY_PUBLISH = "intent_from_my_publish";
	
}
