package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HfShop;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.HouseKeepingDetialInfo;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.model.ServiceApplyDetialResultInfo;
import com.jalrarix.community.model.ServiceApplyResultInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.postfile.ImageCompress;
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

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpApi extends HttpAPIAdapter {
	/**
	 * api基础地址
	 */
	public static String baseUrl = "http://community-api.example/api/";
	private CommunityApplication mApplication;


	public CommonResultInfo postApplyInformation(String u_id, String c_id,
			ServiceApply serviceApply) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"community.apply", "apply");

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.apply");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		params.put("a_type", "" + serviceApply.getA_type());
		params.put("a_phone", serviceApply.getA_phone());
		params.put("a_door", serviceApply.getA_door());
		params.put("a_name", serviceApply.getA_name());
		params.put("a_content", serviceApply.getA_content());
		params.put("a_category_id", serviceApply.getA_category_id());
		addCommonParams(params, "community.apply");
		return getWithObjectForImages(baseUrl, params,
				serviceApply.getImageItems(), new CommonResultInfo(),
				"a_photo_files[]");
	}

	public <T> T getWithObjectForImages(String url, Map<String, String> params,
			List<ImageItem> images, T t, String image_name)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		if (!DeviceUtil.isNetConnect(mApplication)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		CorePreferences.DEBUG("post: " + new JSONObject(params).toString());
		MultipartEntity multipartEntity = new MultipartEntity();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				multipartEntity.addPart(entry.getKey().toString(),
						new StringBody(entry.getValue().toString(), Charset
								.forName("UTF-8")));
			} catch (UnsupportedEncodingException e1) {
				throw new HtppApiException("getWithObjectForImages occurs exception", e1);
			}
		}
		if (images != null && images.size() != 0) {
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i) != null) {
					ImageCompress.compress(multipartEntity, image_name, images
							.get(i).getImagePath()
							.replace("file://", ""));
				}
			}
		}
		String result = null;
		try {
			result = post(url, multipartEntity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			return ReflectUtil
					.copy((Class<T>) t.getClass(), new JSONObject(result));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ result, e);
		}
	}

	public <T> T postImages(List<ImageItem> images, T t)
			throws HtppApiException, HttpParseException {
		HttpResponse response = null;
		HttpPost httppost = new HttpPost(baseUrl);
		MultipartEntity multipartEntity = new MultipartEntity();
		File file = null;
		if (images != null && images.size() != 0) {
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i) != null) {
					file = new File(images.get(i).getImagePath()
							.replace("file://", ""));
					multipartEntity.addPart("", new FileBody(file));
				}
			}
		}
		String result = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httppost.setEntity(multipartEntity);
			response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				CorePreferences.DEBUG("result:成功");
			} else {
				CorePreferences.DEBUG("result:获取失败");
			}
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
			CorePreferences.DEBUG("result:" + result);
		} catch (Exception e) {
			throw new HtppApiException("getWithObjectForImages occurs exception", e);
		}
		try {
			return ReflectUtil
					.copy((Class<T>) t.getClass(), new JSONObject(result));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ result, e);
		}
	}

	public ServiceApplyResultInfo getPersonalCenterApplyList(String u_id,
			String a_type, int page) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getMyApplyList", "user");

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getMyApplyList");
		params.put("u_id", u_id);
		params.put("a_type", a_type);
		params.put("page", "" + page);
		addPageInfo(params);
		addCommonParams(params, "user.getMyApplyList");
		return getWithObject(baseUrl, params, new ServiceApplyResultInfo());
	}

	public ServiceApplyDetialResultInfo getPersonalCenterApplyDetia(
			String u_id, String a_id, int a_type) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getMyApplyDetail", "user");

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getMyApplyDetail");
		params.put("u_id", u_id);
		params.put("a_id", a_id);
		params.put("a_type", "" + a_type);
		addCommonParams(params, "user.getMyApplyDetail");
		return getWithObject(baseUrl, params,
				new ServiceApplyDetialResultInfo());
	}

	public HasHeadResult getAroundInfo(Map<String, String> customParams,
			int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {

		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "");

		customParams.put("page", "" + currentPage);

		addPageInfo(customParams);
		addCommonParams(customParams, customParams.get("method"));

		return getWithObject(baseUrl, customParams, new HasHeadResult());

	}

	public HasHeadResult getCarpoolDetailInfo(Map<String, String> customParams)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "carpooldetail");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());

	}

	public HasHeadResult getCarpoolSucces(String u_id, String cp_id)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"carpool.success", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "carpool.success");
		params.put("u_id", u_id);
		params.put("cp_id", cp_id);
		addCommonParams(params, "carpool.success");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	public LucklyYbResultInfo publishCarpoolInfo(List<NameValuePair> params)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		addCommonParams(params, "carpool.publish");

		return postWithObject(baseUrl, params, new LucklyYbResultInfo());
	}

	public HasHeadResult publishReply(List<NameValuePair> params)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		addCommonParams(params, "communityNearInfo.publish");
		return postWithObject(baseUrl, params, new HasHeadResult());
	}

	public LucklyYbResultInfo publishPets(List<NameValuePair> current_params,
			List<ImageItem> images) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"pet.publish", "pet");
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < current_params.size(); i++) {
			params.put(current_params.get(i).getName(), current_params.get(i)
					.getValue());
		}
		addCommonParams(params, "pet.publish");
		return getWithObjectForImages(baseUrl, params, images,
				new LucklyYbResultInfo(), "pet_image_files[]");
	}

	public LucklyYbResultInfo publishTeachers(List<NameValuePair> current_params,
			List<ImageItem> images) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"tutor.publish", "tutor");
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < current_params.size(); i++) {
			params.put(current_params.get(i).getName(), current_params.get(i)
					.getValue());
		}
		addCommonParams(params, "tutor.publish");
		return getWithObjectForImages(baseUrl, params, images,
				new LucklyYbResultInfo(), "tutor_image_files[]");
	}

	public HasHeadResult getHouseKeepingInfo(Map<String, String> customParams,
			int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {

		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "housekeeping");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	public LucklyYbResultInfo publishHouseKeepingInfo(String hs_id,
			HouseKeepingDetialInfo info) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"housekeeping.publish", "housekeeping");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "housekeeping.publish");
		params.put("u_id", hs_id);
		params.put("hk_type", info.getHk_type() + "");
		params.put("hk_title", info.getHk_title());
		params.put("hk_desc", info.getHk_desc());
		params.put("hk_price", info.getHk_price());
		List<Hk_category> list = info.getHk_category_names();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).getCid() + ",");
		}
		// drop the trailing comma
		String s = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		params.put("hk_categoryids", s);
		params.put("hk_age", info.getHk_age());
		params.put("hk_contact_tel", info.getHk_contact_tel());
		params.put("hk_premise_require", info.getHk_premise_require());
		addCommonParams(params, "housekeeping.publish");

		return getWithObjectForImages(baseUrl, params,
				info.getHk_thumbs(), new LucklyYbResultInfo(), "hk_image_files[]");
	}

	public HasHeadResult getHouseKeepingDetailInfo(Map<String, String> customParams)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "housekeeping");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	public CommonHttpParam<SecondHand> getSecondHandDetialInfo(String sh_id, String u_id)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"secondhand.getGoodsDetail", "secondhand");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "secondhand.getGoodsDetail");
		params.put("sh_id", sh_id);
		params.put("u_id", u_id);
		addCommonParams(params, "secondhand.getGoodsDetail");
		return getWithGenObject(baseUrl, params, new CommonHttpParam<SecondHand>()
				, new SecondHand(), null);
	}
	
	public HasHeadResult postSecondHandPublish(String u_id, SecondHand secondHand) 
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"secondhand.publish", "secondhand");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "secondhand.publish");
		params.put("u_id", u_id);
		params.put("sh_type", secondHand.getSh_type());
		params.put("sh_title", secondHand.getSh_title());
		params.put("sh_desc", secondHand.getSh_desc());
		params.put("sh_price", secondHand.getSh_price());
		params.put("sh_categoryid", secondHand.getSh_categoty_id());
		if(secondHand.getSh_new_id() != null && !secondHand.getSh_new_id().equals("-1")){
			params.put("sh_new_id", secondHand.getSh_new_id());
		}
		params.put("sh_can_exchange", secondHand.getSh_can_exchange());
		params.put("sh_contact_tel", secondHand.getSh_contact_tel());
		addCommonParams(params, "secondhand.publish");
		return getWithObjectForImages(baseUrl, params, 
				secondHand.getA_photos(), new HasHeadResult(), "sh_image_files[]");
	}

	public HasHeadResult postShopReview(String u_id, String s_id, String o_d_id, Review review)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"shop.publish_evaluation", "review");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.publish_evaluation");
		params.put("u_id", u_id);
		params.put("s_id", s_id);
		if(!TextUtils.isEmpty(o_d_id)){
			params.put("o_d_id", o_d_id);
		}
		if(!TextUtils.isEmpty(review.getO_id())){
			params.put("o_id", review.getO_id());
		}
		params.put("type", "" + review.getType());
		params.put("score", "" + review.getS_score());
		params.put("content", review.getS_content());
		addCommonParams(params, "shop.publish_evaluation");
		return getWithObjectForImages(baseUrl, params, review.getSh_images(), new HasHeadResult(),
				"b_images_files[]");
	}

	public HasHeadResult addFavouirteNearInfo(String u_id, String[] c_near_info_ids)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityNearInfo", "user");
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", "user.favCommunityNearInfo");
		params.put("u_id", u_id);
		params.put("c_near_info_id", Arrays.toString(c_near_info_ids));
		addCommonParams(params, "user.favCommunityNearInfo");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}
	
	public HasHeadResult favCommunityShop(String u_id, String[] ids, String op_type)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityShop", "user");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","user.favCommunityShop"));
		olist.add(new BasicNameValuePair("u_id",u_id));
		if(ids.length == 1){
			olist.add(new BasicNameValuePair("c_shop_ids",ids[0]));
		}else if(ids.length > 1){
			for(int i=0; i < ids.length; i++){
				olist.add(new BasicNameValuePair("c_shop_ids[]",ids[i]));
			}
		}
		olist.add(new BasicNameValuePair("op_type", op_type));
		addCommonParams(olist, "user.favCommunityShop");
		return getWithObject(baseUrl, olist, new HasHeadResult());
	}
	
	public List<Shop> getFavShopList(String u_id, int page)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.getFavCommunityShopList", "user");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","user.getFavCommunityShopList"));
		olist.add(new BasicNameValuePair("u_id",u_id));
		olist.add(new BasicNameValuePair("page", page + ""));
		addPageInfo(olist);
		addCommonParams(olist, "user.getFavCommunityShopList");
		CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
		
		if(result != null && result.getResult() == 1){
			List<Shop> ts = new ArrayList<Shop>();
			try {
				JSONArray aJsonArray = new JSONArray(result.getData());
				if (aJsonArray != null) {
					if (CommunityApplication.getInstance().getCity().equals("nj") || 
					  		CommunityApplication.getInstance().getCity().equals("wh")) {
						for (int i = 0; i < aJsonArray.length(); i++) {
							Shop n = ReflectUtil.copy(Shop.class, aJsonArray.getJSONObject(i));
							ts.add(n);
						}
					}else{
						// other cities return HfShop data, mapped onto Shop
						for (int i = 0; i < aJsonArray.length(); i++) {
							HfShop hfShop = ReflectUtil.copy(HfShop.class, aJsonArray.getJSONObject(i));
							if(hfShop != null){
								Shop shop = new Shop();
								shop.setS_id(hfShop.getS_id());
								shop.setS_thumb(hfShop.getS_pic());
								shop.setS_name(hfShop.getS_name());
								shop.setS_has_coupon(hfShop.getS_isunion()+"");
								shop.setS_longitude(hfShop.getS_long());
								shop.setS_latitude(hfShop.getS_lat());
								shop.setS_category(hfShop.getS_category());
								shop.setS_address(hfShop.getS_address());
								shop.setS_score(hfShop.getS_grade());
								ts.add(shop);
							}
						}
					}
				}
				return ts;
	
			} catch (JSONException e) {
				 return ts;
			} catch (ReflectException e) {
	             return ts;
			}
		}else{
			return null;
		}
	}

	public HasHeadResult dealFavouirteNearInfo(String u_id, String[] c_near_info_ids, int op_type)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityNearInfo", "user");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		Map<String,String> params = new HashMap<String,String>();
		String result = null;
		params.put("method", "user.favCommunityNearInfo");
		params.put("u_id", u_id);
		params.put("op_type", op_type + "");
		addCommonParams(params, "user.favCommunityNearInfo");
		if(c_near_info_ids.length == 1){
			params.put("c_near_info_ids", c_near_info_ids[0]);
		}else{
			for(String c_near_info_id : c_near_info_ids){
				list.add(new BasicNameValuePair("c_near_info_ids[]", c_near_info_id));
			}
		}
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey().toString(), entry
						.getValue().toString()));
			}
			result = get(baseUrl, list);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		try {
			return ReflectUtil
					.copy(new HasHeadResult().getClass(), new JSONObject(result));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ result, e);
		}
	}
}
