package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CleanerBean;
import com.jalrarix.community.model.CommentInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.GuideAd;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HomeMakingBean;
import com.jalrarix.community.ui.picture.ImageItem;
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
import com.jalrarix.core.util.DeviceUtil;
import com.umeng.message.UmengRegistrar;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {
	public static String baseUrl = "http://community-api.example/api/";

	private CommunityApplication mApplication;

	/**
	 * Shared GET path. It checks connectivity first, so an offline device gets
	 * NetworkUnavailableException without any request being made. Any transport failure is wrapped
	 * in HtppApiException, and the body then goes to parseStringToObject with the three templates.
	 */
	public <T> T getWithGenObject(String url, List<NameValuePair> list, Object obj_parent,
			Object obj_child, Object obj_sec_child) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		CorePreferences.DEBUG("post_params" + new JSONObject(list).toString());
		String str;
		try {
			str = get(url, list);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		return parseStringToObject(str, obj_parent, obj_child, obj_sec_child);
	}

	/**
	 * Map variant of the POST path. Each entry becomes a form pair, so every key and value must be
	 * non-null; a null value throws inside the try and surfaces as HtppApiException.
	 */
	public <T> T postWithGenObject(String url, Map<String, String> params, Object obj_parent,
			Object obj_child, Object obj_sec_child) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		CorePreferences.DEBUG("post_params" + new JSONObject(params).toString());
		String str;
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
			}
			str = post(url, list);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		return parseStringToObject(str, obj_parent, obj_child, obj_sec_child);
	}

	/**
	 * List variant of the POST path. The pairs are sent in the given order, which is how repeated
	 * keys such as "e_ids[]" are kept.
	 */
	public <T> T postWithGenObject(String url, List<NameValuePair> list, Object obj_parent,
			Object obj_child, Object obj_sec_child) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		String str;
		try {
			str = post(url, list);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		return parseStringToObject(str, obj_parent, obj_child, obj_sec_child);
	}

	/**
	 * Turns a raw response string into the object graph shaped by the three template objects.
	 * obj_parent picks the outer form, obj_child the type of "data", and obj_sec_child the element
	 * type when "data" is a list. Any failure while parsing or reflecting is rethrown as
	 * HttpParseException with the raw string in its message.
	 */
	public <T> T parseStringToObject(String str, Object obj_parent, Object obj_child,
			Object obj_sec_child) throws HttpParseException {
		try {
			Object obj = null;
			// A collection parent means the whole body is a bare JSON array. Each element is
			// copied into a new instance of obj_child's class, so obj_child must be non-null here.
			if (obj_parent instanceof Collection<?>) {
				List<Object> objs = new ArrayList<Object>();
				obj = objs;
				JSONArray aJsonArray = new JSONArray(str);
				if (aJsonArray != null) {
					// An empty array "[]" gives an empty list, not null.
					for (int i = 0, size = aJsonArray.length(); i < size; i++) {
						Object n = (Object) ReflectUtil.copy(obj_child.getClass(),
								aJsonArray.getJSONObject(i));
						objs.add(n);
					}
				}
			} else if (str == null) {
				obj = null;
			} else if ("[]".equals(str)) {
				str = "";
				obj = com.jalrarix.community.ui.util.ReflectUtil.init(new JSONObject(str),
						obj_parent.getClass(), obj_child, obj_sec_child);
			} else {
				JSONObject json = new JSONObject(str);
				String str_data = null;
				// getString throws when "data" is absent. The key is then added as "" so
				// reflection always finds it, and str_data stays null.
				try {
					str_data = json.getString("data");
				} catch (JSONException e) {
					json.put("data", "");
				}
				// empty "data" values are normalised to "" before reflection
				if (obj_child instanceof Collection<?>) {
					if (str_data == null || TextUtils.isEmpty(str_data) || "{}".equals(str_data)) {
						json.put("data", "");
					}
				} else {
					// An object-typed child treats an empty array "[]" as no data. A String child
					// keeps "data" exactly as sent, so "[]" or "{}" reaches a String field as
					// text.
					if (!(obj_child instanceof String)) {
						if (str_data == null || TextUtils.isEmpty(str_data) || "[]".equals(str_data)) {
							json.put("data", "");
						}
					}
				}

				obj = com.jalrarix.community.ui.util.ReflectUtil.init(json, obj_parent.getClass(),
						obj_child, obj_sec_child);
			}
			return (T) obj;
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:" + str, e);
		}
	}

	/**
	 * Registers the push registration id as "tokenkey". The reply's "data" is read as a plain
	 * String.
	 */
	public CommonHttpParam<String> saveDeviceInfo() throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "Community.saveDeviceInfo", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.saveDeviceInfo");
		// The registration id can be empty before push registration has finished; it is sent as it
		// is.
		params.put("tokenkey", UmengRegistrar.getRegistrationId(mApplication));
		addCommonParams(params, "community.saveDeviceInfo");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	/**
	 * 
	 * @Title: getHomemakingList
	 * @Description: 获取家政信息集合
	 * @param customParams
	 * @param currentPage
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getHomemakingList(Map<String, String> customParams, int currentPage)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "homemaking.getInfoList", "");
		// "page" is written into the caller's map, so the map is changed, and reusing it carries
		// the last page number over to the next call.
		customParams.put("page", "" + currentPage);
		addPageInfo(customParams);
		addCommonParams(customParams, "homemaking.getInfoList");
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: getHomemakingDetialInfo
	 * @Description: 获取家政详情
	 * @param u_id
	 * @param h_id
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @throws UnsupportedEncodingException
	 * @return CommonHttpParam<HomeMakingBean> 返回类型
	 */
	public CommonHttpParam<HomeMakingBean> getHomemakingDetialInfo(String u_id, String h_id)
			throws HtppApiException, NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "homemaking.getInfoDetail", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "homemaking.getInfoDetail");
		params.put("u_id", u_id);
		params.put("h_id", h_id);
		addCommonParams(params, "homemaking.getInfoDetail");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<HomeMakingBean>(),
				new HomeMakingBean(), null);
	}

	/**
	 * 
	 * @Title: getHomeMakingReview
	 * @Description: 获取家政评论
	 * @param s_id
	 * @param type
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getHomeMakingReview(String s_id, String type) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getEvaluationList", "");
		HashMap<String, String> secondhandCustomParams = new HashMap<String, String>();
		secondhandCustomParams.put("method", "shop.getEvaluationList");
		// The type sent is always "3"; the type argument is not read.
		secondhandCustomParams.put("type", "3");
		secondhandCustomParams.put("s_id", s_id);
		addPageInfo(secondhandCustomParams);
		addCommonParams(secondhandCustomParams, "shop.getEvaluationList");
		return getWithObject(baseUrl, secondhandCustomParams, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: postHomeMakingOrder
	 * @Description: 预约家政
	 * @param o_id
	 * @param h_phone
	 * @param u_id
	 * @param o_phone
	 * @param h_type
	 * @param h_cate
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return CommonResultInfo 返回类型
	 */
	public CommonResultInfo postHomeMakingOrder(String o_id, String h_phone, String u_id,
			String o_phone, String h_type, String h_cate) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "homemaking.order", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "homemaking.order");
		params.put("h_id", o_id);
		// h_phone is only sent when non-empty. The remaining fields are always put, so they must
		// be non-null for the map-based request.
		if (!TextUtils.isEmpty(h_phone)) {
			params.put("h_phone", h_phone);
		}
		params.put("h_o_uid", u_id);
		params.put("h_o_uphone", o_phone);
		params.put("h_type", h_type);
		params.put("h_cate", h_cate);
		addCommonParams(params, "homemaking.order");
		return getWithObject(baseUrl, params, new CommonResultInfo());
	}

	/**
	 * 
	 * @Title: getEugolList
	 * @Description: 列表
	 * @param discount_id
	 * @param shop_id
	 * @param merchant_id
	 * @param currentPage
	 * @param e_show_type
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getEugolList(String discount_id, String shop_id, String merchant_id,
			int currentPage, String e_show_type) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "eugol.getInfoList", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "eugol.getInfoList");
		params.put("e_merchant", merchant_id);
		params.put("e_s_id", shop_id);
		params.put("e_discount", discount_id);
		// e_show_type is optional and is left out when null. The merchant, shop and discount ids
		// are always sent.
		if (e_show_type != null) {
			params.put("e_show_type", e_show_type);
		}
		params.put("page", "" + currentPage);
		addPageInfo(params);
		addCommonParams(params, "eugol.getInfoList");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	public CommonHttpParam<EugolBean> getEugolDetialInfo(String e_id, String u_id)
			throws HtppApiException, NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "eugol.getInfoDetail", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "eugol.getInfoDetail");
		params.put("u_id", u_id);
		params.put("e_id", e_id);
		addCommonParams(params, "eugol.getInfoDetail");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<EugolBean>(), new EugolBean(),
				null);
	}

	/**
	 * 
	 * @Title: updateUserFavEugol
	 * @Description: 会员中心主页接口8-收藏生活百科
	 * @param u_id
	 * @param ids
	 * @param op_type
	 * @return
	 * @throws HtppApiException
	 * @throws HttpParseException
	 * @throws NetworkUnavailableException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult updateUserFavEugol(String u_id, String[] ids, String op_type)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.favCommunityEugol", "");

		// A NameValuePair list is used instead of a map because several ids must go out under the
		// same "e_ids[]" key, and a map would keep only the last one.
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "user.favCommunityEugol"));
		olist.add(new BasicNameValuePair("u_id", u_id));
		// One id is sent as the plain "e_ids" key and several ids as repeated "e_ids[]". An empty
		// array sends no id key at all. A null array throws NullPointerException before any
		// request is made.
		if (ids.length == 1) // 只有一个数据
			olist.add(new BasicNameValuePair("e_ids", ids[0]));
		else if (ids.length > 1) {// 数据超过一个
			for (int i = 0; i < ids.length; i++)
				olist.add(new BasicNameValuePair("e_ids[]", ids[i]));
		}

		olist.add(new BasicNameValuePair("op_type", op_type));

		addCommonParams(olist, "user.favCommunityEugol");

		return getWithObject(baseUrl, olist, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: getFavEugolList
	 * @Description: 获取当前用户收藏的生活百科信息
	 * @param u_id
	 * @return
	 * @throws HtppApiException
	 * @throws HttpParseException
	 * @throws NetworkUnavailableException
	 * @return List<EugolBean> 返回类型
	 */
	public List<EugolBean> getFavEugolList(String u_id) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getFavCommunityEugolList", "user");

		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "user.getFavCommunityEugolList"));
		olist.add(new BasicNameValuePair("u_id", u_id));
		addCommonParams(olist, "user.getFavCommunityEugolList");

		// The list arrives as a JSON string in the "data" field of a CommonResultInfo and is
		// parsed here, not by the generic reflection path.
		CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
		List<EugolBean> list = null;
		// Returns null when the call fails or the result code is not 1. Returns an empty or
		// partial list when "data" is not a valid array or an element cannot be copied, because
		// those exceptions are swallowed after the list is created.
		if (result != null && result.getResult() == 1) {

			list = new ArrayList<EugolBean>();

			try {

				JSONArray aJsonArray = new JSONArray(result.getData());
				if (aJsonArray != null) {
					for (int i = 0, size = aJsonArray.length(); i < size; i++) {
						EugolBean n = (EugolBean) ReflectUtil.copy(EugolBean.class,
								aJsonArray.getJSONObject(i));
						list.add(n);
					}
				}
			} catch (JSONException e) {

			} catch (ReflectException e) {

			}

		}
		return list;
	}

	/**
	 * 
	 * @Title: getComInfoList
	 * @Description: 获取社区信息列表
	 * @param servieces_id
	 * @param currentPage
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getComInfoList(String servieces_id, int currentPage)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"homemaking.getComInfoList", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "homemaking.getComInfoList");
		params.put("c_type", "" + servieces_id);
		params.put("page", "" + currentPage);

		addPageInfo(params);
		addCommonParams(params, "homemaking.getComInfoList");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	public CommonHttpParam<CleanerBean> getComInfoDetialInfo(String u_id, String c_type,
			String hc_id) throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"homemaking.getComInfoDetail", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "homemaking.getComInfoDetail");
		// Prefixing "" turns a null u_id or c_type into the text "null" rather than a null value.
		params.put("u_id", "" + u_id);
		params.put("c_type", "" + c_type);
		params.put("hc_id", hc_id);
		addCommonParams(params, "homemaking.getComInfoDetail");
		return getWithGenObject(baseUrl, params, new CommonHttpParam<CleanerBean>(),
				new CleanerBean(), null);
	}

	/**
	 * 
	 * @Title: getComTypeList
	 * @Description: 社区环保绿工作组分类
	 * @param c_id
	 * @param currentPage
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getComTypeList(String c_id, int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "homemaking.getTypeList", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "homemaking.getTypeList");
		params.put("c_id", c_id);
		params.put("page", "" + currentPage);
		addPageInfo(params);
		addCommonParams(params, "homemaking.getTypeList");

		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: sendMassage
	 * @Description: 发送消息
	 * @param c_id
	 * @param u_id
	 * @param to_u_id
	 * @param content
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return CommonHttpParam<String> 返回类型
	 */
	public CommonHttpParam<String> sendMassage(String c_id, String u_id, String to_u_id,
			String content) throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "circle.sendNews", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "circle.sendNews");
		// c_id and to_u_id are optional and are left out when null; u_id and content are always
		// sent.
		if (c_id != null) {
			params.put("c_id", c_id);
		}
		params.put("u_id", u_id);
		if (to_u_id != null) {
			params.put("page", to_u_id);
		}
		params.put("content", content);

		addCommonParams(params, "circle.sendNews");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	/**
	 * This single-object ad variant reads "data" as one GuideAd. The overload below takes a page
	 * number and returns the paged HasHeadResult form.
	 */
	public CommonHttpParam<GuideAd> getAdByType(String a_type) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "ad.getAdByType", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "ad.getAdByType");
		params.put("a_type", a_type);

		addCommonParams(params, "ad.getAdByType");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<GuideAd>(), new GuideAd(),
				null);
	}

	/**
	 * 
	 * @Title: gethotForum
	 * @Description: 获取论坛列表接口
	 * @param type
	 * @param currentPage
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return CommonHttpParam<List<Forum>> 返回类型
	 */
	public CommonHttpParam<List<Forum>> gethotForum(String type, int currentPage)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getForumByType", "bbs");

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "forum.getForumByType");
		params.put("type", type);
		// The forum list is personalised by bbs_uid when a user is held; otherwise an empty
		// bbs_uid is sent so the key is always present.
		if (CommunityApplication.getInstance().getUser_2() != null) {
			params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
		} else {
			params.put("bbs_uid", "");
		}
		params.put("page", currentPage + "");

		addPageInfo(params);
		addCommonParams(params, "forum.getForumByType");
		// The list parent shape is passed as obj_child with Forum as obj_sec_child, so "data" is
		// parsed as a list of Forum. A "{}" value is normalised to "" before that.
		return getWithGenObject(baseUrl, params, new CommonHttpParam<List<Forum>>(),
				new ArrayList<Forum>(), new Forum());
	}

	/**
	 * Both values are sent as given; the reply's "data" is read as a String.
	 */
	public CommonHttpParam<String> getGroupExpires(String g_id, String o_addtime)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.expires", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "group.expires");
		params.put("g_id", g_id);
		params.put("o_addtime", o_addtime);
		addCommonParams(params, "group.expires");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	/**
	 * The caller's map must already hold "method". Its value is used as both the analytics name
	 * and the common-params method name, and "page" is added to the same map.
	 */
	public HasHeadResult getDiscountListInfo(Map<String, String> customParams, int currentPage)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "");
		customParams.put("page", "" + currentPage);
		addPageInfo(customParams);
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	/**
	 * The images are sent under the repeated field "n_images[]" alongside the text params.
	 */
	public HasHeadResult postTakeNoticePublish(String u_id, List<ImageItem> imageItems, String c_id)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.takeNotice", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.takeNotice");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		addCommonParams(params, "community.takeNotice");
		return getWithObjectForImages(baseUrl, params, imageItems, new HasHeadResult(),
				"n_images[]");
	}

	public CommonHttpParam<String> getUserSignStatus(String u_id) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.is_sign", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.is_sign");
		params.put("u_id", u_id);

		addCommonParams(params, "user.is_sign");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);

	}

	public HasHeadResult getAdByType(String a_type, int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "ad.getAdByType", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "ad.getAdByType");
		params.put("a_type", a_type);
		params.put("page", currentPage + "");
		addPageInfo(params);
		addCommonParams(params, "ad.getAdByType");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: getSecondSucces
	 * @Description: 卖出
	 * @param u_id
	 * @param sh_id
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @throws UnsupportedEncodingException
	 * @return HasHeadResult 返回类型
	 */
	public HasHeadResult getSecondSucces(String u_id, String sh_id) throws HtppApiException,
			NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "secondhand.sell", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "secondhand.sell");
		params.put("u_id", u_id);
		params.put("sh_id", sh_id);
		addCommonParams(params, "secondhand.sell");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	public HasHeadResult getOpinionList(int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getOpinionList", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getOpinionList");
		params.put("page", "" + currentPage);
		addPageInfo(params);
		addCommonParams(params, "user.getOpinionList");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	/**
	 * 
	 * @Title: getLastCommentStatus
	 * @Description: 获取用户最新评论总数和数据
	 * @param s_id
	 * @return
	 * @throws HtppApiException
	 * @throws NetworkUnavailableException
	 * @throws HttpParseException
	 * @return CommonHttpParam<CommentInfo> 返回类型
	 */
	public CommonHttpParam<CommentInfo> getLastCommentStatus(String s_id) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		// The analytics label here is free text, unlike the method-name labels used elsewhere.
		// Filters keyed on "shop.getLastCommentStatus" will not match it.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取用户最新评论总数和数据", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.getLastCommentStatus");
		params.put("s_id", s_id);

		addCommonParams(params, "shop.getLastCommentStatus");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<CommentInfo>(),
				new CommentInfo(), null);
	}
}
