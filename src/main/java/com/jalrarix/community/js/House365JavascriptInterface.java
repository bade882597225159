/*
 * Lets JavaScript in a WebView page call into the app: each @JavascriptInterface method either
 * returns data (an encoded device and user query string, or login state) or starts an activity or
 * background task. Pages pass IDs and counts as raw strings, and they reach intent extras and
 * tasks unchecked, except the purchase count. Two pieces of state live across calls: a string map
 * that script fills through setValue and native code reads, and goodsDetial, which keeps the
 * arguments of the first action tried while logged out. Several methods cast the context to
 * Activity or check for UrlGetActivity, so the instance must be built with the hosting activity.
 */
package com.jalrarix.community.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.task.AddToShoppingCartTask;
import com.jalrarix.community.task.FavGrouponAsyncTask;
import com.jalrarix.community.task.GetCouponsTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.IntentRedirect;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.group.GrouponSubmitOrderActivity;
import com.jalrarix.community.ui.merchant.CommodityListActivity;
import com.jalrarix.community.ui.merchant.ShopAllReviewActivity;
import com.jalrarix.community.ui.personal.MyCardActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.util.NotificationUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class House365JavascriptInterface {
	private CommunityApplication app;
	private Context context;
	/**
	 * Strings stored by script through setValue; because null is stored as "", getValue returns
	 * null only for keys never set or after clearValues.
	 */
	private HashMap<String, String> values = new HashMap<String, String>();
	// 标记什么商品需要登录后才能处理的数据类
	public GoodsDetial goodsDetial;

	/**
	 * Holds the arguments of a pending action; g_id carries a goods, shop or coupon id depending
	 * on the caller, type1 and type2 are set only by toCommentByType, and u_id is never set in
	 * this class.
	 */
	public class GoodsDetial {
		public String u_id;
		public String g_id;
		public String g_num;
		public String type1;
		public String type2;
	}

	/**
	 * Both listeners stay null until their setters are called, and every use checks for null
	 * first.
	 */
	private OnLoginListener mOnLoginListener = null;
	private OnJSEventListener jsEventListener = null;

	/**
	 * The context is cast to Activity by linkTo, getMyCardList and getGoodsList, so a non-activity
	 * context fails there; app supplies device, user and city data.
	 */
	public House365JavascriptInterface(Context context, CommunityApplication app) {
		super();
		this.app = app;
		this.context = context;
	}

	/**
	 * Pairs are added in a fixed order and joined as a UTF-8 form string such as
	 * "deviceid=...&city=...&v=...". The u_id, phone and bbs_uid keys appear only when getUser_2
	 * is non-null, so a logged-out page gets none of them.
	 */
	@JavascriptInterface
	public String getDeviceInfo() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("deviceid", app.getDeviceId_2()));
		if (app.getUser_2() != null) {
			olist.add(new BasicNameValuePair("u_id", app.getUser_2().getU_id()));
			olist.add(new BasicNameValuePair("phone", app.getUser_2().getPhone()));
			olist.add(new BasicNameValuePair("bbs_uid", app.getUser_2().getBbs_uid()));
		}
		olist.add(new BasicNameValuePair("city", app.getCity()));
		olist.add(new BasicNameValuePair("v", app.getVersion()));
		olist.add(new BasicNameValuePair("client", "xqb")); // 表示来自小区宝的请求
		olist.add(new BasicNameValuePair("api_key", "android"));
		olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(app).getCoreConfig()
				.getAnalyseChannel()));
		String encoded = URLEncodedUtils.format(olist, "UTF-8");
		return encoded;
	}

	/**
	 * 如果当前已登录且有手机号 ,返回true
	 */
	@JavascriptInterface
	public boolean isLogin() {

		return app.getUser_2() != null && !TextUtils.isEmpty(app.getUser_2().getPhone());
	}

	/**
	 * The "login_bind_phone" branch does not return, so after it starts the login or bind-phone
	 * screen the same type still falls through to IntentRedirect.infoLink below. When already
	 * logged in with a bound phone, that branch starts nothing.
	 */
	@JavascriptInterface
	public void linkTo(String type) {
		CorePreferences.ERROR("linkTo");
		if ("login_bind_phone".equals(type)) {
			if (!CommunityApplication.getInstance().isLogined()) {
				// 未登陆，登录小区宝
				Intent intent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(intent, 9);

			} else if (!LoginManager.isBindPhone()) {
				// 已经登陆但是没有绑定手机，绑定手机
				Intent intent = new Intent(context, TeahouseBindPhoneActivity.class);
				((Activity) context).startActivityForResult(intent, 9);
			}
		}
		// Every type except "bind_xqb_phone" goes to infoLink; that one goes only to the login
		// listener, and only an error is logged if none is set.
		if (!"bind_xqb_phone".equals(type)) {
			IntentRedirect.infoLink(type, context);
		} else {
			if (mOnLoginListener != null) {
				mOnLoginListener.onBbsUserBindLogin();
			} else {
				CorePreferences.ERROR("OnLoginLister is not set.");
			}
		}
	}

	/**
	 * 触发登录操作
	 */
	@JavascriptInterface
	public void login() {
		// Only an error is logged when no listener has been registered.
		if (mOnLoginListener != null) {
			mOnLoginListener.onLogin();
		} else {
			CorePreferences.ERROR("OnLoginLister is not set.");
		}
	}

	@JavascriptInterface
	public void setValue(String key, String value) {
		CorePreferences.DEBUG("setValue: " + key + " : " + value);
		if (value == null) {
			value = "";
		}
		values.put(key, value);
	}

	/**
	 * Not annotated, so pages can't call it on API 17 and later; it is for native code reading
	 * what script stored.
	 */
	public String getValue(String key) {
		return values.get(key);
	}

	/**
	 * Also not exposed to script; only native callers can reset the map.
	 */
	public void clearValues() {
		values.clear();
	}
	
	/**
	 * 复制到剪切板
	 */
	
	@JavascriptInterface
	public void copyToClipboard(String text) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is dropped; text must be non-null because trim() is
		// called on it.
		cmb.setText(text.trim());
	}

	/**
	 * 我要评价
	 * 
	 * @param u_id
	 * @param s_id
	 */
	@JavascriptInterface
	public void isEvaluation(String u_id, String s_id) {
		// u_id is not used; only s_id reaches the review screen, and the review type is fixed at
		// 2.
		Intent allreview = new Intent(context, ShopAllReviewActivity.class);
		allreview.putExtra("shopId", s_id);
		allreview.putExtra("allReview_type", 2);
		context.startActivity(allreview);
	}

	/**
	 * 立即购买
	 * 
	 * @param u_id
	 * @param s_id
	 * @param num
	 */

	@JavascriptInterface
	public void isBuy(String u_id, String s_id, String num) {
		boolean result;
		// Accepts one or more ASCII digits only: "3", "0" and "007" pass, while "", "-1" and "2.5"
		// fail.
		result = num.matches("[0-9]+");
		if (!result) {
			ActivityUtil.showToast(context, "当前输入的购买数量格式不正确");
		} else if (!LoginManager.isLoginPhone(context, 4)) {// 声明未登陆或者未绑定手机跳转
			// The first pending action wins: later calls leave an existing goodsDetial untouched.
			if (goodsDetial == null) {
				goodsDetial = new GoodsDetial();
				goodsDetial.g_id = s_id;
				goodsDetial.g_num = num;
			}
		} else {
			Intent intent = new Intent(context, GrouponSubmitOrderActivity.class);
			// The order screen takes a list even for a single item; ArrayList satisfies the
			// Serializable cast.
			List<GoodsParam> list = new ArrayList<GoodsParam>(1);
			GoodsParam g = new GoodsParam();
			g.setG_id(s_id);
			g.setG_num(num);
			list.add(g);
			intent.putExtra("goods_list", (Serializable) list);
			context.startActivity(intent);
		}
	}

	/**
	 * 加入购物车
	 * 
	 * @param u_id
	 * @param g_id
	 * @param g_num
	 */

	@JavascriptInterface
	public void isCardAdd(String u_id, String g_id, String g_num) {
		// Unlike isBuy, only the login state is checked here, not whether a phone is bound.
		if (!((CommunityApplication) context.getApplicationContext()).isLogined()) {
			if (goodsDetial == null) {
				goodsDetial = new GoodsDetial();
				goodsDetial.g_id = g_id;
				goodsDetial.g_num = g_num;
			}

			// The login screen opens only when hosted in UrlGetActivity; in any other context the
			// goods are recorded and nothing visible happens.
			if (context instanceof UrlGetActivity) {
				// 未登陆，登录小区宝
				Intent intent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(intent, 5);
			}
		} else {
			// The raw strings from script go straight to the task with no format check, unlike
			// isBuy.
			new AddToShoppingCartTask(context, u_id, g_id, g_num).execute();
		}

	}

	/**
	 * 评论
	 * 
	 * @param u_id
	 * @param s_id
	 * @param c_type
	 * @param type
	 */

	@JavascriptInterface
	public void toCommentByType(String u_id, String s_id, String c_type, String type) {
		// Same logged-out pattern as isCardAdd, but both type arguments are recorded as well.
		if (!((CommunityApplication) context.getApplicationContext()).isLogined()) {
			if (goodsDetial == null) {
				goodsDetial = new GoodsDetial();
				goodsDetial.g_id = s_id;
				goodsDetial.type1 = c_type;
				goodsDetial.type2 = type;
			}

			if (context instanceof UrlGetActivity) {
				Intent intent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(intent, 6);
			}
		} else {
			// Only c_type "0" opens anything; "1" and every other value do nothing. type must
			// parse as an int or parseInt throws.
			if ("0".equals(c_type)) {
				Intent intent = new Intent(context, ShopAllReviewActivity.class);
				intent.putExtra("shopId", s_id);
				intent.putExtra("allReview_type", Integer.parseInt(type));
				context.startActivity(intent);
			} else if ("1".equals(c_type)) {

			}
		}
	}

	/**
	 * 评论，类型取自 allReview_type
	 * 
	 * @param u_id
	 * @param s_id
	 * @param c_type
	 */

	@JavascriptInterface
	public void toComment(String u_id, String s_id, String c_type) {

		// The type comes from the map, e.g. after setValue("allReview_type", "3"), toComment(u, s,
		// "0") opens reviews with type 3. If the key was never set, null reaches parseInt.
		toCommentByType(u_id, s_id, c_type, this.getValue("allReview_type"));
	}

	/**
	 * 收藏
	 * 
	 * @param u_id
	 * @param c_ids
	 * @param c_type
	 *            (1 收藏 其他取消收藏)
	 */
	@JavascriptInterface
	public void toCollects(String u_id, String c_ids, String c_type) {
		// u_id and c_ids are not used; only the host activity's fav state changes, and outside
		// UrlGetActivity the call does nothing. Any c_type but "1", including null, deletes.
		if (context instanceof UrlGetActivity) {
			if ("1".equals(c_type)) {
				((UrlGetActivity) context).updateFav(FavGrouponAsyncTask.Action.ADD);
			} else {
				((UrlGetActivity) context).updateFav(FavGrouponAsyncTask.Action.DELETE);
			}
		}
	}

	/**
	 * 抢券
	 * 
	 * @param u_id
	 * @param c_id
	 */

	@JavascriptInterface
	public void getCoupons(String u_id, String c_id) {
		// Same logged-out pattern as isCardAdd; the coupon id is kept in g_id.
		if (!((CommunityApplication) context.getApplicationContext()).isLogined()) {
			if (goodsDetial == null) {
				goodsDetial = new GoodsDetial();
				goodsDetial.g_id = c_id;
			}

			if (context instanceof UrlGetActivity) {
				// 未登陆，登录小区宝
				Intent intent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(intent, 7);
			}
		} else {
			new GetCouponsTask(context, u_id, c_id).execute();
		}
	}

	/**
	 * 我的卡本
	 * 
	 * @param u_id
	 * @param s_id
	 */
	@JavascriptInterface
	public void getMyCardList(String u_id, String s_id) {
		// u_id is not used; only the shop id is passed on.
		Intent intent = new Intent(context, MyCardActivity.class);
		intent.putExtra("shop_id", s_id);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 商品列表
	 * 
	 * @param s_id
	 * @param u_id
	 */
	@JavascriptInterface
	public void getGoodsList(String s_id, String u_id) {
		// u_id is not used here either.
		Intent intent = new Intent(context, CommodityListActivity.class);
		intent.putExtra("shop_id", s_id);
		((Activity) context).startActivity(intent);
	}

	/**
	 * 首页公益
	 * 
	 * @param wid
	 * @param time
	 * @param msg
	 * @param url
	 */
	@JavascriptInterface
	public void welfareAlert(String wid, long time, String msg, String url) {

		// URL decoding also turns "+" into a space; if the encoding were unsupported, msg would
		// stay encoded.
		try {
			msg = URLDecoder.decode(msg, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		// 提前 300 秒提醒，换算为毫秒
		time = (time - 300L) * 1000L;
		// With time = 1000 (seconds), (1000 - 300) * 1000 = 700000 ms is passed; the title is
		// always empty.
		NotificationUtil.setReminder(context, time, "", msg, url);
	}

	/**
	 * 触发语音
	 */

	@JavascriptInterface
	public void voice() {
		// Ignored silently when no listener is registered.
		if (this.jsEventListener != null) {
			this.jsEventListener.onAudioPlay();
		}
	}

	/**
	 * Replaces any earlier listener; passing null detaches it.
	 */
	public void setOnLoginListener(OnLoginListener listener) {
		mOnLoginListener = listener;
	}

	public void setOnJSEventListener(OnJSEventListener listener) {
		jsEventListener = listener;
	}

	public interface OnLoginListener {
		public void onBbsUserBindLogin(); // 本地登陆的同时，需要绑定帖子账号时触发

		public void onLogin();// 本地登陆
	}

	public interface OnJSEventListener {
		public void onAudioPlay();// 语音
	}
}
