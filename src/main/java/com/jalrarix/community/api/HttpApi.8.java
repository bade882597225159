package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.HomeModelHelper;
import com.jalrarix.community.model.ApproveCity;
import com.jalrarix.community.model.BigImageBean;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.CouponsBean;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.model.OrderChooseInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.model.PostOrderParam;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.community.model.ShoppingCartBean;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.task.ShopCartUpdateTask;
import com.jalrarix.community.ui.util.HttpNpiUtil;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.RefreshInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {

	private CommunityApplication mApplication;

	public static String baseUrl = "http://community.example/api/";

	public List<RecomGoodsBean> getShopRecomList(String s_id, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取商家或用户活动列表", "");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "shop. getShopRecomList"));
		olist.add(new BasicNameValuePair("page", page + ""));
		olist.add(new BasicNameValuePair("s_id", s_id));

		addPageInfo(olist);
		addCommonParams(olist, "shop. getShopRecomList");
		CommonResultInfo clf = this.getWithObject(baseUrl, olist, new CommonResultInfo());
		List<RecomGoodsBean> ts = null;

		if (clf != null && clf.getResult() == 1) {
			ts = new ArrayList<RecomGoodsBean>();
			JSONArray aJsonArray = null;
			try {
				aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null)
					for (int i = 0; i < aJsonArray.length(); i++) {
						RecomGoodsBean n = ReflectUtil.copy(RecomGoodsBean.class, aJsonArray.getJSONObject(i));
						ts.add(n);
					}

			} catch (JSONException e) {
			} catch (ReflectException e) {
			}
		}
		return ts;
	}

	public List<GrouponInfo> getGrouponListTitle(String keyword, String sign) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "", "shop");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "group.getInfoList"));
		olist.add(new BasicNameValuePair("search_name", keyword));

		addPageInfo(olist);
		addCommonParams(olist, "group.getInfoList");
		CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());

		List<GrouponInfo> ts = null;

		if (result != null && result.getResult() == 1) {
			ts = new ArrayList<GrouponInfo>();
			JSONArray aJsonArray = null;
			try {
				aJsonArray = new JSONArray(result.getData());
				if (aJsonArray != null)
					for (int i = 0; i < aJsonArray.length(); i++) {
						GrouponInfo n = ReflectUtil.copy(GrouponInfo.class, aJsonArray.getJSONObject(i));
						ts.add(n);
					}

			} catch (JSONException e) {
			} catch (ReflectException e) {
			}
		}
		return ts;
	}

	public HasHeadResult getGroupReserve(String phone, String g_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "提交预约", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "group.reserve");
		params.put("r_phone", phone);
		params.put("r_good_id", g_id);
		addCommonParams(params, "group.reserve");
		return (HasHeadResult) getWithObject(baseUrl, params, new HasHeadResult());
	}

	public CommonHttpParam<String> confirmGetGoods(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "确认收货", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.receive");
		params.put("o_id", o_id);
		addCommonParams(params, "order.receive");
		return (CommonHttpParam<String>) getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	public CommonResultInfo cancelOrder(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "取消订单", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.CancelOrder");
		params.put("o_id", o_id);
		addCommonParams(params, "order.CancelOrder");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	public Object getSearchPostList(String keyword, String type, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "关键字搜索", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "forum.search");
		params.put("key", keyword);
		params.put("type", "" + type);
		params.put("page", "" + page);
		addCommonParams(params, "forum.search");
		if (type.equals("forum")) {
			return postWithGenObject(baseUrl, params, new CommonHttpParam<List<Forum>>(), new ArrayList<Forum>(), new Forum());
		} else {
			return postWithGenObject(baseUrl, params, new CommonHttpParam<List<com.jalrarix.community.model.Thread>>(), new ArrayList<com.jalrarix.community.model.Thread>(), new com.jalrarix.community.model.Thread());
		}
	}

	/**
	 * Appends the common request parameters (and the logged-in user's id, if any) to the given url.
	 */
	public String getUrlForCommonParam(String url, String method) {
		Map<String, String> params = new HashMap<String, String>();
		addCommonParams(params, method);
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			params.put("u_id", mApplication.getUser_2().getU_id());
		}
		if (url.contains("?")) {
			return url + "&" + HttpNpiUtil.parseMapToString(params);
		} else {
			return url + "?" + HttpNpiUtil.parseMapToString(params);
		}
	}

	public CommonHttpParam<String> payResult(String o_id, String o_no, String o_pay_method) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "支付成功异步通知", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "payment.payResult");
		params.put("o_id", o_id);
		params.put("o_no", o_no);
		params.put("o_pay_method", o_pay_method);
		addCommonParams(params, "payment.payResult");
		return (CommonHttpParam<String>) getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	public CommonHttpParam<List<ApproveCity>> getApproveCities() throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "7.4.9.  获取开放城市", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.approve_city");
		addCommonParams(params, "community.approve_city");
		return (CommonHttpParam<List<ApproveCity>>) getWithGenObject(baseUrl, params, new CommonHttpParam<List<ApproveCity>>(), new ArrayList<ApproveCity>(), new ApproveCity());
	}

	/**
	 * Loads the home page layout; a valid answer is stored for the current city before it is parsed.
	 */
	public CommonHttpParam<List<HomeTemplate>> getHomeTemplates(String local_updatetime, String lat, String lng) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "7.21.1. 获取首页模板", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "index.model_layout");
		params.put("local_updatetime", local_updatetime);
		if (lat != null && lng != null) {
			params.put("u_longitude", "" + lng);
			params.put("u_latitude", "" + lat);
		}
		addCommonParams(params, "index.model_layout");
		CommonHttpParam<String> data1 = (CommonHttpParam<String>) getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
		CommonHttpParam<List<HomeTemplate>> result = new CommonHttpParam<List<HomeTemplate>>();
		if (data1 != null && !TextUtils.isEmpty(data1.getData())) {
			String time_new = null;
			String list_data = null;
			try {
				JSONObject json = new JSONObject(data1.getData());
				time_new = json.getString("local_updatetime");
				list_data = json.getString("model");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(time_new) && !TextUtils.isEmpty(list_data)) {
				HomeModelHelper.getInstance().update(mApplication.getCity(), time_new, data1.getData());
				List<HomeTemplate> homeTemplates = HomeModelHelper.getHomeModels(data1.getData());
				result.setResult(1);
				result.setData(homeTemplates);
			} else {
				result.setResult(0);
			}
		} else {
			result.setResult(0);
		}
		return result;
	}

	public CommonHttpParam<List<ShoppingCartBean>> getCart(RefreshInfo listRefresh) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "cart.get", "");
		Map<String, String> params = new HashMap<String, String>();
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("method", "cart.get");
		params.put("uid", u_id);
		params.put("page", listRefresh.page + "");
		addCommonParams(params, "cart.get");
		addPageInfo(params);
		return (CommonHttpParam<List<ShoppingCartBean>>) getWithGenObject(baseUrl, params, new CommonHttpParam<List<ShoppingCartBean>>(), new ArrayList<ShoppingCartBean>(), new ShoppingCartBean());
	}

	/**
	 * 7.2.20. 获取帖子回复相关大图
	 */
	public CommonHttpParam<List<BigImageBean>> getForumImage(String postid, String tid) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "7.2.20. 获取帖子回复相关大图  ", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "forum.getForumImage");
		params.put("postid", postid);
		params.put("tid", tid);
		addCommonParams(params, "forum.getForumImage");
		return getWithGenObject(baseUrl, params, new CommonHttpParam<List<BigImageBean>>(), new ArrayList<BigImageBean>(), new BigImageBean());
	}

	public List<VipCardBean> GetMyMemberCards(String s_id, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyMemberCards", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", currentPage + "");
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id + "");
		String method = "";
		if (!TextUtils.isEmpty(s_id)) {
			params.put("s_id", s_id);
			method = "user.getShopMemberCards";
		} else {
			method = "user.getMyMemberCards";
		}
		params.put("method", method);
		addPageInfo(params);
		addCommonParams(params, method);
		CommonResultInfo clf = this.getWithObject(baseUrl, params, new CommonResultInfo());
		List<VipCardBean> ts = null;
		if (clf != null && clf.getResult() == 1) {
			ts = new ArrayList<VipCardBean>();
			JSONArray aJsonArray = null;
			try {
				aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null)
					for (int i = 0; i < aJsonArray.length(); i++) {
						VipCardBean n = ReflectUtil.copy(VipCardBean.class, aJsonArray.getJSONObject(i));
						ts.add(n);
					}

			} catch (JSONException e) {
			} catch (ReflectException e) {
			}
		}
		return ts;
	}

	public List<CouponsBean> GetMyCoupons(String u_id, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyCoupons", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getMyCoupons");
		params.put("page", currentPage + "");
		params.put("u_id", u_id + "");
		addPageInfo(params);
		addCommonParams(params, "user.getMyCoupons");
		CommonResultInfo clf = this.getWithObject(baseUrl, params, new CommonResultInfo());
		List<CouponsBean> ts = null;
		if (clf != null && clf.getResult() == 1) {
			ts = new ArrayList<CouponsBean>();
			JSONArray aJsonArray = null;
			try {
				aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null)
					for (int i = 0; i < aJsonArray.length(); i++) {
						CouponsBean n = ReflectUtil.copy(CouponsBean.class, aJsonArray.getJSONObject(i));
						ts.add(n);
					}

			} catch (JSONException e) {
			} catch (ReflectException e) {
			}
		}
		return ts;
	}

	/**
	 * cart.delete删除购物车的商品
	 */
	public CommonResultInfo deleteMyCart(String g_id, String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "cart.delete", "user");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "cart.delete");
		params.put("g_id", g_id);
		params.put("uid", u_id);
		addCommonParams(params, "cart.delete");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	/**
	 * 购物车商品数量更新
	 */
	public CommonResultInfo updateShopCart(List<ShopCartUpdateTask.ReverseGoods> goods) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "cart.update", "user");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "cart.update");
		params.put("uid", CommunityApplication.getInstance().getUser_2().getU_id());
		com.jalrarix.community.ui.util.ReflectUtil.reverseArray(params, goods, "goods");
		addCommonParams(params, "cart.update");
		return getWithObject(baseUrl, params, new CommonResultInfo());
	}

	/**
	 * 购物车添加商品
	 */
	public CommonResultInfo addShoppingCart(String u_id, String g_id, String g_num) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "cart.add", "user");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "cart.add");
		params.put("g_id", g_id);
		params.put("uid", u_id);
		params.put("g_num", g_num);
		addCommonParams(params, "cart.add");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	public CommonResultInfo shopFeedbackV4(String s_id, String content) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.feedbackV4", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.feedbackV4");
		params.put("s_id", s_id);
		params.put("content", content);
		addCommonParams(params, "shop.feedbackV4");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	public CommonResultInfo shopFeedback(String s_id, String email, String content) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.feedback", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.feedback");
		params.put("s_id", s_id);
		params.put("email", email);
		params.put("content", content);
		addCommonParams(params, "shop.feedback");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	/**
	 * 下单页面接口
	 */
	public CommonHttpParam<OrderChooseInfo> orderChooseInfo(String u_id, List<GoodsParam> goods) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.ChooseInfo", "user");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		addCommonParams(list, "order.ChooseInfo");
		String format_id = "goods[%1$s][g_id]";
        String format_num = "goods[%1$s][g_num]";
		list.add(new BasicNameValuePair("method", "order.ChooseInfo"));
		list.add(new BasicNameValuePair("u_id", u_id));
		if(goods != null && goods.size() != 0){
			for (int i = 0; i < goods.size(); i++) {
				list.add(new BasicNameValuePair(String.format(format_id, i),goods.get(i).getG_id()));
				list.add(new BasicNameValuePair(String.format(format_num, i),goods.get(i).getG_num()));
			}
		}
		return (CommonHttpParam<OrderChooseInfo>) postWithGenObject(baseUrl, list, new CommonHttpParam<OrderChooseInfo>(), new OrderChooseInfo(), null);

	}

	/**
	 * 下单接口
	 */
	public CommonHttpParam<OrderViewDetial> postNewOrder(PostOrderParam param) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.create", "user");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.create");
		if (!TextUtils.isEmpty(param.o_uid)) {
			params.put("o_uid", param.o_uid);
		}
		if (!TextUtils.isEmpty(param.o_shipping_method)) {
			params.put("o_shipping_method", param.o_shipping_method);
		}
		if (!TextUtils.isEmpty(param.o_phone)) {
			params.put("o_phone", param.o_phone);
		}
		if (!TextUtils.isEmpty(param.o_uname)) {
			params.put("o_uname", param.o_uname);
		}
		if (!TextUtils.isEmpty(param.o_uphone)) {
			params.put("o_uphone", param.o_uphone);
		}
		if (!TextUtils.isEmpty(param.o_province)) {
			params.put("o_province", param.o_province);
		}
		if (!TextUtils.isEmpty(param.o_city)) {
			params.put("o_city", param.o_city);
		}
		if (!TextUtils.isEmpty(param.o_district)) {
			params.put("o_district", param.o_district);
		}
		if (!TextUtils.isEmpty(param.o_uaddress)) {
			params.put("o_uaddress", param.o_uaddress);
		}
		if (!TextUtils.isEmpty(param.o_cash_on)) {
			params.put("o_cash_on", param.o_cash_on);
		}
		if (!TextUtils.isEmpty(param.o_coupon_id)) {
			params.put("o_coupon_id", param.o_coupon_id);
		}
		if (!TextUtils.isEmpty(param.o_station_time_id)) {
			params.put("o_station_time_id", param.o_station_time_id);
		}
		if (!TextUtils.isEmpty(param.o_active_id)) {
			params.put("o_active_id", param.o_active_id);
		}
		if (param.goods != null && param.goods.size() > 0) {
			com.jalrarix.community.ui.util.ReflectUtil.reverseArray(params, param.goods, "goods");
		}
		addCommonParams(params, "order.create");
		CorePreferences.DEBUG( new JSONObject(params).toString());
		return postWithGenObject(baseUrl, params, new CommonHttpParam<OrderViewDetial>(), new OrderViewDetial(), null);
	}
}
