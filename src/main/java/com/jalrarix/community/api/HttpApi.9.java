package com.jalrarix.community.api;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.AccountBean;
import com.jalrarix.community.model.BalanceDetailBean;
import com.jalrarix.community.model.CategoryForMostCommunity;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HasHeadResultExpandable;
import com.jalrarix.community.model.IntegralBean;
import com.jalrarix.community.model.InviteDetail;
import com.jalrarix.community.model.InviteInfo;
import com.jalrarix.community.model.MyAccountInfoBean;
import com.jalrarix.community.model.RechargeModel;
import com.jalrarix.community.model.VipDealBean;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.RefreshInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpApi extends HttpAPIAdapter{
	public static String baseUrl = "http://community-api.example/api/";

	private CommunityApplication mApplication;

	public HasHeadResult getMimeOrderList(String u_id,int type,int currentPage) throws HtppApiException,
	NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.getInfoListnew", "order");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.getInfoListnew");
		params.put("u_id", u_id);
		params.put("type", type+"");
		params.put("page", currentPage+"");
		addCommonParams(params, "order.getInfoListnew");
		addPageInfo(params);
		
		HasHeadResult clf = getWithObject(baseUrl,
				params, new HasHeadResult());

		return clf;
	}
	
	
	public HasHeadResult getMimeBuyOrderList(String u_id,int currentPage) throws HtppApiException,
	NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.getPayOrders", "order");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.getPayOrders");
		params.put("u_id", u_id);
		params.put("page", currentPage+"");
		addCommonParams(params, "order.getPayOrders");
		addPageInfo(params);
		
		HasHeadResult clf = getWithObject(baseUrl,
				params, new HasHeadResult());

		return clf;
	}


	public HasHeadResult getMimeOrderDetail(String o_id) throws HtppApiException,
	NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.getInfoDetailNew", "order");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.getInfoDetailNew");
		params.put("o_id", o_id);
		addCommonParams(params, "order.getInfoDetailNew");
		HasHeadResult clf = getWithObject(
				baseUrl, params,
				new HasHeadResult());
		return clf;
	}

	public CommonResultInfo cancelPay(String o_id) throws HtppApiException,
	NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.refundNew", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.refundNew");
		params.put("o_id", o_id);
		addCommonParams(params, "order.refundNew");

		CommonResultInfo clf = getWithObject(
				baseUrl, params, new CommonResultInfo());
		return clf;
	}

	@SuppressWarnings("unchecked")
	public List<VipDealBean> getCardLogs(String c_id,String page) throws HtppApiException, NetworkUnavailableException, HttpParseException{
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getCardLogs", "");
		Map<String, String> params = new HashMap<String, String>();
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null  && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("method", "user.getCardLogs");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		params.put("page", "" + page);
		addCommonParams(params, "user.getCardLogs");
		addPageInfo(params);
		
		CommonResultInfo clf = getWithObject(baseUrl,
				params, new CommonResultInfo());

		List<VipDealBean> mReturnArr = null;
		if (clf != null && clf.getResult() == 1) {
			mReturnArr = new ArrayList<VipDealBean>();
			try {

				JSONArray aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null) {
					for (int i = 0; i < aJsonArray.length(); i++) {
						VipDealBean n = (VipDealBean) ReflectUtil.copy(VipDealBean.class,
								aJsonArray.getJSONObject(i));
						mReturnArr.add(n);
					}

				}
			} catch (JSONException e) {
				// keep the items parsed so far
			} catch (ReflectException e) {
				// keep the items parsed so far
			}
		}
		return mReturnArr;
	}
	@SuppressWarnings("unchecked")
	public List<AccountBean> getMyBalance(String c_id,String type,String page) throws HtppApiException, NetworkUnavailableException, HttpParseException{
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"user.getMyBalance", "");
		Map<String, String> params = new HashMap<String, String>();
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null  && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("method", "user.getMyBalance");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		params.put("type", type);
		params.put("page", "" + page);
		addCommonParams(params, "user.getMyBalance");
		addPageInfo(params);
		
		CommonResultInfo clf = getWithObject(baseUrl,
				params, new CommonResultInfo());

		List<AccountBean> mReturnArr = null;
		if (clf != null && clf.getResult() == 1) {
			mReturnArr = new ArrayList<AccountBean>();
			try {

				JSONArray aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null) {
					for (int i = 0; i < aJsonArray.length(); i++) {
						AccountBean n = (AccountBean) ReflectUtil.copy(AccountBean.class,
								aJsonArray.getJSONObject(i));
						mReturnArr.add(n);
					}

				}
			} catch (JSONException e) {
				// keep the items parsed so far
			} catch (ReflectException e) {
				// keep the items parsed so far
			}
		}
		return mReturnArr;
	}
	@SuppressWarnings("unchecked")
	public List<IntegralBean> getMyConsumScore(String type,String page) throws HtppApiException, NetworkUnavailableException, HttpParseException{
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"user.getMyConsumScore", "");
		Map<String, String> params = new HashMap<String, String>();
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null  && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("method", "user.getMyConsumScore");
		params.put("u_id", u_id);
		params.put("type", type);
		params.put("page", "" + page);
		addCommonParams(params, "user.getMyConsumScore");
		addPageInfo(params);
		
		CommonResultInfo clf = getWithObject(baseUrl,
				params, new CommonResultInfo());
		List<IntegralBean> mReturnArr = null;
		if (clf != null && clf.getResult() == 1) {
			mReturnArr = new ArrayList<IntegralBean>();
			try {

				JSONArray aJsonArray = new JSONArray(clf.getData());
				if (aJsonArray != null) {
					for (int i = 0; i < aJsonArray.length(); i++) {
						IntegralBean n = (IntegralBean) ReflectUtil.copy(IntegralBean.class,
								aJsonArray.getJSONObject(i));
						mReturnArr.add(n);
					}

				}
			} catch (JSONException e) {
				// keep the items parsed so far
			} catch (ReflectException e) {
				// keep the items parsed so far
			}
		}
		return mReturnArr;
	}

	public CommonHttpParam<MyAccountInfoBean> getMyAccountInfo()
	throws HtppApiException, NetworkUnavailableException,
	HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getMyAccountInfo", "user");
		String u_id =  "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getMyAccountInfo");
		params.put("u_id", u_id);
		addCommonParams(params, "user.getMyAccountInfo");
		CommonHttpParam<MyAccountInfoBean> clf = (CommonHttpParam<MyAccountInfoBean>) getWithGenObject(
				baseUrl, params, new CommonHttpParam<MyAccountInfoBean>(),
				new MyAccountInfoBean(), null);
		return clf;
	}

	public  CommonHttpParam<BalanceDetailBean> getBalanceDetai(String log_id)throws
	HtppApiException, NetworkUnavailableException,
	HttpParseException{
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user. getBalanceDetail", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user. getBalanceDetail");
		params.put("log_id", log_id);
		String u_id = "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id);
		addCommonParams(params, "user. getBalanceDetail");
		CommonHttpParam<BalanceDetailBean> clf = (CommonHttpParam<BalanceDetailBean>) getWithGenObject(
				baseUrl, params, new CommonHttpParam<BalanceDetailBean>(),
				new BalanceDetailBean(), null);
		
		
		return clf;

	}

	public CommonResultInfo PostCardPay(String c_id, String amount,
			String pwd) throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"card.pay", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "card.pay");
		String u_id = "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		params.put("c_pay_amount", amount);
		params.put("c_pay_pwd", pwd);
		addCommonParams(params, "card.pay");

		CommonResultInfo clf = postWithObject(baseUrl,params, new CommonResultInfo());
		return clf;
	}

	public CommonHttpParam<RechargeModel> GetRechargeOrderTask(String s_id, String r_amount,
			String c_id, String c_pwd)  throws HtppApiException,
			NetworkUnavailableException, HttpParseException{
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"card.recharge", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "card.recharge");
		String u_id = "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id);
		params.put("s_id", s_id);
		params.put("r_amount", r_amount);
		params.put("u_card_id", c_id);
		params.put("u_card_pwd", c_pwd);
		addCommonParams(params, "card.recharge");
		CommonHttpParam<RechargeModel> clf = (CommonHttpParam<RechargeModel>) postWithGenObject(baseUrl,
				params, new CommonHttpParam<RechargeModel>(),new RechargeModel(), null);

		return clf;
	}

	public CommonResultInfo payOrderMemberCard(String o_id,
			String u_card_id, String u_card_pwd) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"payment.payUseCard", "shop");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "payment.payUseCard");
		String u_id = "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id);
		params.put("o_id", o_id);
		params.put("u_card_id", u_card_id);
		params.put("u_card_pwd", MD5Util.GetMD5Code(u_card_pwd));
		addCommonParams(params, "payment.payUseCard");
		CommonResultInfo clf = postWithObject(baseUrl, params,new CommonResultInfo());
		return clf;
	}

	public CommonHttpParam<String> getUnionTn(String o_id, String o_no,
			 String o_pay_method) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"payment.cupPay", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "payment.cupPay");
		params.put("o_id", o_id);
		params.put("o_no", o_no);
		params.put("o_pay_method", o_pay_method);
		addCommonParams(params, "payment.cupPay");
		CommonHttpParam<String> clf = (CommonHttpParam<String>) this
				.postWithGenObject(baseUrl, params,
						new CommonHttpParam<String>(), new String(), null);
		return clf;
	}

	public CommonHttpParam<String> getCoupons(String u_id, String c_id) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"user.getCoupons", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.getCoupons");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		addCommonParams(params, "user.getCoupons");
		CommonHttpParam<String> clf = (CommonHttpParam<String>) getWithGenObject(
				baseUrl, params, new CommonHttpParam<String>(),
				new String(), null);
		return clf;
	}

	@SuppressWarnings("unchecked")
	public HasHeadResult getShopAllReview(String t_id,String type,
			RefreshInfo refreshInfo, DealResultListener<String> mListener) throws HtppApiException, NetworkUnavailableException, HttpParseException{
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"shop.getEvaluationList","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.getEvaluationList");
		params.put("s_id", t_id);//商家
		params.put("type", type);
		params.put("page", refreshInfo.page + "");  
		addCommonParams(params, "shop.getEvaluationList");
		addPageInfo(params);
		HasHeadResultExpandable data = this.getWithObject(baseUrl, params , new HasHeadResultExpandable());
		HasHeadResult mReturnArr = new HasHeadResult();
		if (data != null) {
			mReturnArr.setData(data.getData());
			mReturnArr.setMsg(data.getMsg());
			mReturnArr.setResult(data.getResult());
			mListener.dealResult(data.getExtra());
		}		
		return mReturnArr;
	}
	
	public CommonHttpParam<String> checkPay(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.checkPayExpires", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.checkPayExpires");
		params.put("o_id", o_id);

		addCommonParams(params, "order.checkPayExpires");
		CommonHttpParam<String> clf = (CommonHttpParam<String>) this
				.postWithGenObject(baseUrl, params,
						new CommonHttpParam<String>(), new String(), null);
		
		return clf;
	}
	/*
     * 邀请关系接口
     */

    public  CommonHttpParam<String> inviteUrl(String invite_uid,String been_i_uid,String invite_phone)
    throws HtppApiException, NetworkUnavailableException, HttpParseException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.invite");
        params.put("invite_uid", invite_uid);
        params.put("been_i_uid", been_i_uid);
        params.put("invite_phone", invite_phone);
        addCommonParams(params, "user.invite");
        CommonHttpParam<String> result = (CommonHttpParam<String>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<String>(), new String(), null);
        return result;
    }
	/**
	 * 分享回调
	 */
	public CommonResultInfo shareSuccess(String uid,String channel)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
				Map<String, String> params = new HashMap<String, String>();
				params.put("method", "welfare.shareSuccess");
				params.put("u_id", uid);
				params.put("s_channel", channel);
				addCommonParams(params, "welfare.shareSuccess");
				CommonResultInfo clf = postWithObject(baseUrl, params,
						new CommonResultInfo());
		return clf;
	}
	
	public CommonHttpParam<List<GrouponInfo>> getComminitySpecialOffer(String inCommunityID,int currentPage,boolean isDefaultPageSize) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"group.getInfoList","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "group.getInfoList");
		params.put("xid", inCommunityID);//小区ID 
		params.put("sign", "1");
		params.put("page", currentPage + ""); 
		if(isDefaultPageSize){
			addPageInfo(params);
		}else{
			params.put("pagesize", "3");
		}
		addCommonParams(params, "group.getInfoList");
		 CommonHttpParam<List<GrouponInfo>> result = (CommonHttpParam<List<GrouponInfo>>) this
		.getWithGenObject(baseUrl, params,
				new CommonHttpParam<List<GrouponInfo>>(),
				new ArrayList<GrouponInfo>(), new GrouponInfo());
		return result;
	}
	
	
	public CommonHttpParam<List<CategoryForMostCommunity>> getCategoryForMostCommunity() throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"shop.getCateZxq","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.getCateZxq");
		addCommonParams(params, "shop.getCateZxq");
		 CommonHttpParam<List<CategoryForMostCommunity>> result = (CommonHttpParam<List<CategoryForMostCommunity>>) this
		.getWithGenObject(baseUrl, params,
				new CommonHttpParam<List<CategoryForMostCommunity>>(),
				new ArrayList<CategoryForMostCommunity>(), new CategoryForMostCommunity());
		return result;
	}
	
	public CommonResultInfo checkInvite() throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"invite.checkInvite","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "invite.checkInvite");
		addCommonParams(params, "invite.checkInvite");
		CommonResultInfo  result = (CommonResultInfo) getWithGenObject(
				baseUrl, params, new CommonResultInfo(),new CommonResultInfo(), new CommonResultInfo());

		return result;
	}
	
	public CommonHttpParam<InviteInfo> getInviteInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"invite.getInviteInfo","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "invite.getInviteInfo");
		String uid = "";
		if (CommunityApplication.getInstance().getUser_2() != null  && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			uid = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("uid", uid);
		addCommonParams(params, "invite.getInviteInfo");

		CommonHttpParam<InviteInfo> result = (CommonHttpParam<InviteInfo>) getWithGenObject(
				baseUrl, params,new CommonHttpParam<InviteInfo>(),new InviteInfo(), new InviteInfo());

		return result;
	}
	
	public CommonResultInfo submitInvitation(String inviteNo, String uid) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"invite.submitInvite","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "invite.submitInvite");
		params.put("i_no", inviteNo);
		params.put("i_been_uid", uid);
		addCommonParams(params, "invite.submitInvite");

		CommonResultInfo result  = (CommonResultInfo) getWithGenObject(
				baseUrl, params, new CommonResultInfo(),new CommonResultInfo(), new CommonResultInfo());
		return result;
	}
	
	public CommonHttpParam<List<InviteDetail>> getInviteDetails(String uid, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"invite.getInviteDetail","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "invite.getInviteDetail");
		params.put("uid", uid);
		params.put("page", currentPage + "");   
		addPageInfo(params);
		addCommonParams(params, "invite.getInviteDetail");
		CommonHttpParam<List<InviteDetail>> result = (CommonHttpParam<List<InviteDetail>>) getWithGenObject(
				baseUrl, params, new CommonHttpParam<List<InviteDetail>>(),new ArrayList<InviteDetail>(), new InviteDetail());

		return result;
	}
}
