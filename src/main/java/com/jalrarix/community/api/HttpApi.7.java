package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BalanceBean;
import com.jalrarix.community.model.CardListResultInfo;
import com.jalrarix.community.model.CommonEventListResultInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Event;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HfShop;
import com.jalrarix.community.model.HouseKeepingHefeiInfo;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.model.Mobinfo;
import com.jalrarix.community.model.PayUnitCompany;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Wraps the community server's API calls.
public class HttpApi extends HttpAPIAdapter {

  public static String baseUrl = "http://community-api.example/api/";

    private CommunityApplication mApplication;

    /**
     * 获取会员卡详细信息
     *
     * @param s_id
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CardListResultInfo getCardInfoByS_id(String s_id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        String method = "shop.getCardDetail";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡详情信息", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("s_id", s_id));
        addCommonParams(olist, method);
        return this.getWithObject(baseUrl, olist, new CardListResultInfo());
    }
    /**
     * 根据二级分类列表
     *
     * @param h_c_id
     * @param page
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public HasHeadResult getHouseKeepingCategoryHf(String h_c_id, String page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取合肥家政二级分类信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "homemaking.getCate");
        params.put("c_id", h_c_id);
        params.put("page", page);
        addPageInfo(params);
        addCommonParams(params, "homemaking.getCate");

        return this.getWithGenObject(baseUrl, params, new HasHeadResult(), null, null);
    }

    /**
     * 根据详情列表 Object
     */
    public CommonHttpParam<HouseKeepingHefeiInfo> getHouseKeepingDetialHf(String h_cate_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取合肥家政二级分类详情信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "homemaking. getInfo");
        params.put("h_cate_id", h_cate_id);
        addCommonParams(params, "homemaking. getInfo");

        return this.getWithGenObject(baseUrl, params, new CommonHttpParam<HouseKeepingHefeiInfo>(), new HouseKeepingHefeiInfo(), null);
    }

    public CommonHttpParam<String> submitHouseKeepingOrder(String h_cata_id, String s_time, String u_name, String u_phone, String district_id, String street_id, String h_address) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "提交合肥家政信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "homemaking.reserve");
        params.put("h_cata_id", h_cata_id);
        params.put("s_time", s_time);
        params.put("u_name", u_name);
        params.put("u_phone", u_phone);
        params.put("district_id", district_id);
        params.put("street_id", street_id);
        params.put("h_address", h_address);
        addCommonParams(params, "homemaking.reserve");

        return this.getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
    }

    /**
     * 纠错
     *
     * @param content
     * @param s_id
     * @param s_name
     * @param u_sid   纯数字u_id【不传该参数将不处理返回的积分】
     * @param email
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws JSONException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CommonResultInfo recover_error(String content, String s_id,
                                          String s_name, String u_sid, String email)
            throws HtppApiException, JSONException, NetworkUnavailableException,
            HttpParseException {
        String method = "shop.feedback";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "纠错", "");

        String u_id =
                (CommunityApplication.getInstance().getUser_2() != null &&
                        CommunityApplication.getInstance().getUser_2().getBbs_uid() != null) ?
                        CommunityApplication.getInstance().getUser_2().getBbs_uid() : u_sid;

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("email", email));
        content = TextUtils.isEmpty(s_id) ? content : "[" + s_id + "]" + s_name
                + ":" + content;
        olist.add(new BasicNameValuePair("content", content));
        olist.add(new BasicNameValuePair("s_id", s_id));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, method);
        return this.getWithObject(baseUrl, olist, new CommonResultInfo());

    }
    /**
     * 会员列表
     *
     * @param type
     * @param cate_id
     * @param currentPage
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<Event> getDiscountList(String type, String cate_id,
                                       int currentPage) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        String method = "shop. getEventList";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡列表信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("type", "" + type);
        params.put("cate_id", cate_id);
        params.put("page", "" + currentPage);
        addPageInfo(params);
        addCommonParams(params, method);
        CommonResultInfo result = getWithObject(baseUrl, params, new CommonResultInfo());
        if (result != null && result.getResult() == 1) {
            List<Event> ns = new ArrayList<Event>();
            try {
                JSONArray aJsonArray = new JSONArray(result.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        Event n = (Event) ReflectUtil.copy(Event.class, aJsonArray.getJSONObject(i));
                        ns.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
            return ns;
        }
        return null;
    }
    /**
     * 会员卡详细信息
     *
     * @param u_id
     * @param e_id
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CommonEventListResultInfo getEventDetail(String u_id, String e_id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        String method = "shop.getEventDetail";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡详细信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("u_sid", u_id);
        params.put("e_id", e_id);
        addCommonParams(params, method);

        return this
                .getWithObject(baseUrl, params, new CommonEventListResultInfo());
    }
    /**
     * 会员优惠券详细信息中会员卡简易列表
     *
     * @param u_sid
     * @param e_id
     * @param page
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public List<Shop> getMyEventShopList(String u_sid, String e_id, int page, String app)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        String method = "shop.getEventShopList";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡列表信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("u_sid", u_sid);
        params.put("e_id", e_id);
        params.put("page", page + "");
        if (app.equals("CAMPAIGN_SHOP")) {
            params.put("pagesize", 6 + "");
        } else {
            params.put("pagesize", 20 + "");
        }

        addPageInfo(params);

        addCommonParams(params, method);
        CommonResultInfo result = this.getWithObject(baseUrl, params, new CommonResultInfo());

        if (result != null && result.getResult() == 1) {
            List<Shop> ns = new ArrayList<Shop>();
            try {
                JSONArray aJsonArray = new JSONArray(result.getData());
                if (aJsonArray != null) {
                    if (CommunityApplication.getInstance().getCity().equals("nj")) {
                        for (int i = 0; i < aJsonArray.length(); i++) {
                            Shop n = (Shop) ReflectUtil.copy(Shop.class,
                                    aJsonArray.getJSONObject(i));
                            ns.add(n);
                        }
                    } else if (CommunityApplication.getInstance().getCity().equals("hf")) {
                        for (int i = 0; i < aJsonArray.length(); i++) {
                            HfShop hfShop = (HfShop) ReflectUtil.copy(HfShop.class,
                                    aJsonArray.getJSONObject(i));
                            if (hfShop != null) {
                                Shop shop = new Shop();
                                shop.setS_id(hfShop.getS_id());
                                shop.setS_thumb(hfShop.getS_pic());
                                shop.setS_name(hfShop.getS_name());
                                shop.setS_has_coupon(hfShop.getS_isunion() + "");
                                shop.setS_longitude(hfShop.getS_long());
                                shop.setS_latitude(hfShop.getS_lat());
                                shop.setS_category(hfShop.getS_category());
                                shop.setS_address(hfShop.getS_address());
                                shop.setS_score(hfShop.getS_grade());
                                ns.add(shop);
                            }

                        }
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
            return ns;
        }
        return null;
    }
    /**
     * 活动报名
     *
     * @param s_id
     * @param mobile
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CommonResultInfo joinEvent(String s_id, String mobile) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        String method = "shop.apply";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "活动报名", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("e_id", s_id));
        olist.add(new BasicNameValuePair("u_sid", CommunityApplication.getInstance().getUser_2().getBbs_uid()));
        olist.add(new BasicNameValuePair("phone", mobile));
        addCommonParams(olist, method);
        return this
                .getWithObject(baseUrl, olist, new CommonResultInfo());

    }
    /**
     * 获取商家或用户活动列表
     *
     * @param type
     * @param s_id
     * @param page
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public List<Event> getStoreUserEvents(String type, String s_id, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取商家或用户活动列表", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getStoreUserEvents"));
        olist.add(new BasicNameValuePair("page", page + ""));
        olist.add(new BasicNameValuePair("type", type));//store 商家,user个人
        olist.add(new BasicNameValuePair("u_sid", "store".equals(type) ? s_id : mApplication.getUser_2().getBbs_uid()));
        addPageInfo(olist);
        addCommonParams(olist, "shop.getStoreUserEvents");
        CommonResultInfo clf = getWithObject(baseUrl, olist, new CommonResultInfo());
        if (clf != null && clf.getResult() == 1) {
            List<Event> ns = new ArrayList<Event>();
            try {
                JSONArray aJsonArray = new JSONArray(clf.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        Event n = (Event) ReflectUtil.copy(Event.class,
                                aJsonArray.getJSONObject(i));
                        ns.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
            return ns;
        }

        return null;
    }
    /**
     * 获取用户收藏商户
     *
     * @param ids
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CommonResultInfo getFavShop(String[] ids, String operate) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取用户收藏商户", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.favCommunityShop"));
        olist.add(new BasicNameValuePair("u_id", CommunityApplication.getInstance().getUser_2().getBbs_uid()));
        olist.add(new BasicNameValuePair("op_type", operate));
        if (ids.length == 1) {
            olist.add(new BasicNameValuePair("c_shop_ids", ids[0]));
        } else if (ids.length > 1) {
            for (int i = 0; i < ids.length; i++) {
                olist.add(new BasicNameValuePair("c_shop_ids[]", ids[i]));
            }
        }
        addCommonParams(olist, "user.favCommunityShop");
        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    public HasHeadResult getStoreUserEvent(String type, String s_id, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取商家或用户活动列表", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getStoreUserEvents"));
        olist.add(new BasicNameValuePair("page", page + ""));
        olist.add(new BasicNameValuePair("type", type));//store 商家,user个人
        olist.add(new BasicNameValuePair("u_sid", "store".equals(type) ? s_id : mApplication.getUser_2().getBbs_uid()));
        addPageInfo(olist);
        addCommonParams(olist, "shop.getStoreUserEvents");
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 扫描二维码
     */
    public CommonHttpParam<String> getScanUrlMessage(String url) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "扫描二维码", "");
        return this.getWithGenObject(url, new HashMap<String, String>(), new CommonHttpParam<String>(), new String(), null);
    }

    /**
     * 获取手机号信息
     *
     * @param phoneno
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public Mobinfo getMobinfo(String phoneno) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        String method = "ofpay.getMobinfo";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "" + method, "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("phoneno", phoneno));
        addCommonParams(olist, method);
        CommonResultInfo result = this.getWithObject(baseUrl, olist, new CommonResultInfo());
        if (result.getResult() == 1) {
            try {
                return (Mobinfo) ReflectUtil.copy(Mobinfo.class, new JSONObject(result.getData()));
            } catch (ReflectException e) {
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * 充值缴费单位信息
     *
     * @param type
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public CommonHttpParam<List<PayUnitCompany>> getCompanyPayinfo(String type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        String method = "ofpay.getCompanyInfo";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "" + method, "");
        Map<String, String> parme = new HashMap<String, String>();
        parme.put("method", method);
        parme.put("type", type);
        addCommonParams(parme, method);
        return this.getWithGenObject(baseUrl, parme, new CommonHttpParam<List<PayUnitCompany>>(), new ArrayList<PayUnitCompany>(), new PayUnitCompany());
    }

    /**
     * 查询剩余余额
     *
     * @param type
     * @param payUnitId
     * @param payUnitName
     * @param account
     * @param productId
     * @return
     * @throws com.jalrarix.core.http.exception.HtppApiException
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException
     * @throws com.jalrarix.core.http.exception.HttpParseException
     */
    public BalanceBean getQueryBalance(String type, String payUnitId, String payUnitName, String account, String productId) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        String method = "ofpay.queryBalance";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "" + method, "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("payUnitId", payUnitId));
        olist.add(new BasicNameValuePair("payUnitName", payUnitName));
        olist.add(new BasicNameValuePair("account", account));
        olist.add(new BasicNameValuePair("productId", productId));
        addCommonParams(olist, method);
        CommonResultInfo result = this.getWithObject(baseUrl, olist, new CommonResultInfo());
        if (result.getResult() == 1) {
            try {
                return (BalanceBean) ReflectUtil.copy(BalanceBean.class, new JSONObject(result.getData()));
            } catch (ReflectException e) {
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public LifeOrder PostOrderPay(String o_type, String o_value, String o_accounts, String o_uphone, String o_unit_name, String o_unit_id, String o_g_id, String o_g_name, String o_contract_no) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取用户收藏商户", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "ofpay.order"));
        olist.add(new BasicNameValuePair("o_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid()));
        olist.add(new BasicNameValuePair("o_type", o_type));
        olist.add(new BasicNameValuePair("o_value", o_value));
        olist.add(new BasicNameValuePair("o_accounts", o_accounts));
        olist.add(new BasicNameValuePair("o_uphone", o_uphone));
        olist.add(new BasicNameValuePair("o_unit_name", o_unit_name));
        olist.add(new BasicNameValuePair("o_unit_id", o_unit_id));
        olist.add(new BasicNameValuePair("o_g_id", o_g_id));
        olist.add(new BasicNameValuePair("o_g_name", o_g_name));
        olist.add(new BasicNameValuePair("o_contract_no", o_contract_no));
        addCommonParams(olist, "ofpay.order");
        CommonResultInfo result = this
                .getWithObject(baseUrl, olist, new CommonResultInfo());
        if (result.getResult() == 1) {
            try {
                return (LifeOrder) ReflectUtil.copy(LifeOrder.class, new JSONObject(result.getData()));
            } catch (ReflectException e) {
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public List<LifeOrder> getmyPaymentRecords(String type, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "ofpay.myPaymentRecords"));
        olist.add(new BasicNameValuePair("page", page + ""));
        String u_sid = "";
        if (mApplication.getCity().equals("nj")) {
            u_sid = mApplication.getUser_2().getU_id();
        } else if (mApplication.getCity().equals("hf")) {
            u_sid = mApplication.getUser_2().getBbs_uid();
        } else if (mApplication.getCity().equals("wh")) {
            u_sid = mApplication.getUser_2().getU_id();
        }
        olist.add(new BasicNameValuePair("uid", u_sid));
        addPageInfo(olist);
        addCommonParams(olist, "ofpay.myPaymentRecords");
        CommonResultInfo clf = getWithObject(baseUrl, olist, new CommonResultInfo());
        if (clf != null && clf.getResult() == 1) {
            List<LifeOrder> ns = new ArrayList<LifeOrder>();
            try {
                JSONArray aJsonArray = new JSONArray(clf.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        LifeOrder n = (LifeOrder) ReflectUtil.copy(LifeOrder.class,
                                aJsonArray.getJSONObject(i));
                        ns.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
            return ns;
        }
        return null;
    }
}
