package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.AlipayModel;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.GrouponOrder;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.community.model.ParentChildDetailInfo;
import com.jalrarix.community.model.UserInfoListInfo;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.DeviceUtil;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {
    public static String baseUrl = "http://community-api.example/api/";
    private CommunityApplication mApplication;

    public HasHeadResult getPersonalFavouriteList(String u_id, int page) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getFavCommunityNearInfoList", "user");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getFavCommunityNearInfoList");
        params.put("u_id", u_id);
        params.put("page", "" + page);
        addPageInfo(params);
        addCommonParams(params, "user.getFavCommunityNearInfoList");

        return getWithObject(baseUrl, params, new HasHeadResult());
    }


    public LucklyYbResultInfo publishParentChlidInfo(String hs_id, ParentChildDetailInfo info) throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "child.publish", "ParentChlid");

        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "child.publish");
        params.put("u_id", hs_id);
        params.put("pc_title", info.getPc_title());
        params.put("pc_desc", info.getPc_desc());
        addCommonParams(params, "child.publish");

        return getWithObjectForImages(baseUrl, params, info.getPc_thumbs(), new LucklyYbResultInfo(), "pc_image_files[]");
    }


    public HasHeadResult getParentChlidDetailInfo(Map<String, String> customParams) throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), customParams.get("method"), "ParentChlid");
        addCommonParams(customParams, customParams.get("method"));
        return getWithObject(baseUrl, customParams, new HasHeadResult());
    }


    public CommonHttpParam<LuckyYbInfo> getSignInResult(String u_id, int type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.sign", "user");
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "user.sign");
        params.put("u_id", u_id);
        params.put("type", type + "");

        addCommonParams(params, "user.sign");
        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new LuckyYbInfo(), null);
    }


    public HasHeadResult getShopReviewInfo(Map<String, String> customParams, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), customParams.get("method"), "");
        customParams.put("page", currentPage + "");
        customParams.put("pagesize", "2");


        addCommonParams(customParams, customParams.get("method"));
        return getWithObject(baseUrl, customParams, new HasHeadResult());
    }

    public CommonHttpParam<List<HomeEntrances>> getAdInfo(String xid, boolean isCommunity) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "ad.getInfoList", "ad.getInfoList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ad.getInfoList");
        params.put("xid", xid);
        if (isCommunity) {
            params.put("zxq_sign", "1");
        }
        addCommonParams(params, "ad.getInfoList");
        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList(), new HomeEntrances());
    }

    public UserInfoListInfo getUserInfoList(String u_ids) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getUserInfo", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getUserInfo"));
        olist.add(new BasicNameValuePair("u_ids", u_ids));
        olist.add(new BasicNameValuePair("u_id", mApplication.getUser_2().getU_id()));
        addCommonParams(olist, "user.getUserInfo");
        return getWithObject(baseUrl, olist, new UserInfoListInfo());
    }

    public HasHeadResult deleteMyPublish(String u_id, String[] ids) throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.deleteMyPublishCommunityNearInfo", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.deleteMyPublishCommunityNearInfo"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        for (int i = 0; i < ids.length; i++) {
            olist.add(new BasicNameValuePair("c_near_info_ids[]", ids[i]));
        }

        addCommonParams(olist, "user.deleteMyPublishCommunityNearInfo");
        return getWithObject(baseUrl, olist, new HasHeadResult(), 3000);
    }

    public HasHeadResult getIndexTopTitle() throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.headlines", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.headlines");
        addCommonParams(params, "forum.headlines");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public CommonHttpParam<List<com.jalrarix.community.model.Thread>> getSlide() throws HtppApiException, NetworkUnavailableException, HttpParseException, JSONException, ReflectException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getSlide", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getSlide");
        params.put("count", "5");
        addCommonParams(params, "forum.getSlide");
        return this.getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList<com.jalrarix.community.model.Thread>(), new com.jalrarix.community.model.Thread());
    }

    public CommonResultInfo postReport(String uid, String to_uid, String near_type, String pid, String t_title) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.postReport", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.postReport");
        params.put("u_id", uid);
        params.put("to_uid", to_uid);
        params.put("near_type", near_type);
        params.put("to_tid", pid);
        params.put("t_title", t_title);
        addCommonParams(params, "user.postReport");

        return getWithObject(baseUrl, params, new CommonResultInfo());
    }

    public List<GrouponInfo> getGrouponList(String catalog_id, String order_by, String search_name, String type, int currentPage, String g_ids, String inCommunityID) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("order_by", order_by);
        params.put("search_name", search_name);
        params.put("catalog_id", catalog_id);
        params.put("type", type);
        params.put("page", currentPage + "");
        if (!TextUtils.isEmpty(g_ids)) {
            params.put("g_ids", g_ids);
        }
        if (!TextUtils.isEmpty(inCommunityID)) {
            params.put("xid", inCommunityID);
            params.put("sign", "1");
        }

        addPageInfo(params);
        addCommonParams(params, "group.getInfoList");

        CommonResultInfo clf = getWithObject(baseUrl, params, new CommonResultInfo());

        List<GrouponInfo> ts = null;
        if (clf != null && clf.getResult() == 1) {
            ts = new ArrayList<GrouponInfo>();
            try {
                JSONArray aJsonArray = new JSONArray(clf.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        GrouponInfo n = ReflectUtil.copy(GrouponInfo.class, aJsonArray.getJSONObject(i));
                        ts.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
        }

        return ts;
    }

    public CommonHttpParam<List<GrouponInfo>> getGrouponList(String shop_id, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("shop_id", shop_id);
        params.put("page", currentPage + "");
        addCommonParams(params, "group.getInfoList");

        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList(), new GrouponInfo());
    }


    public List<GrouponInfo> getHomeAdList(int currentPage, String recommend) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("recommend", recommend);

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "group.getInfoList");

        HasHeadResult result = getWithObject(baseUrl, params, new HasHeadResult());

        List<GrouponInfo> ts = null;
        if (result != null && result.getResult() == 1) {
            ts = new ArrayList<GrouponInfo>();
            try {
                JSONArray aJsonArray = new JSONArray(result.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        GrouponInfo n = ReflectUtil.copy(GrouponInfo.class, aJsonArray.getJSONObject(i));
                        ts.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
        }
        return ts;
    }

    public CommonHttpParam<GrouponInfo> GetGrouponShopDetail(String g_id, String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoDetail", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoDetail");
        params.put("g_id", g_id);
        params.put("u_id", u_id);

        addCommonParams(params, "group.getInfoDetail");

        return (CommonHttpParam<GrouponInfo>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new GrouponInfo(), null);
    }

    public HasHeadResult updateUserFavGroupon(String u_id, String[] ids, String op_type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.favCommunityGoods", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.favCommunityGoods"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        if (ids.length == 1) {
            olist.add(new BasicNameValuePair("c_good_ids", ids[0]));
        }
        if (ids.length > 1) {
            for (int i = 0; i < ids.length; i++) {
                olist.add(new BasicNameValuePair("c_good_ids[]", ids[i]));
            }
        }
        olist.add(new BasicNameValuePair("op_type", op_type));
        addCommonParams(olist, "user.favCommunityGoods");
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    public HasHeadResult getPaymentByType(String type, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.getInfoList", "order");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "order.getInfoList");
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        params.put("type", type);

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "order.getInfoList");

        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getDomesticByType(String type, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "homemaking.getOrderList", "domestic");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "homemaking.getOrderList");
        params.put("h_o_status", type);
        params.put("h_o_uid", CommunityApplication.getInstance().getUser_2().getU_id());

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "homemaking.getOrderList");

        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getCircleByType(int currentPage, String id, String x_id, String type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "circle.getInfoList", "circle");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "circle.getInfoList");
        params.put("u_id", id);
        params.put("x_id", x_id);
        params.put("type", type);

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "circle.getInfoList");

        return getWithObject(baseUrl, params, new HasHeadResult());

    }

    public CommonHttpParam<MyGrouponOrder> getMyGrouponOrder(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.getInfoDetail", "order");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "order.getInfoDetail");

        params.put("o_id", o_id);
        addCommonParams(params, "order.getInfoDetail");

        return (CommonHttpParam<MyGrouponOrder>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new MyGrouponOrder(), null);
    }

    public HasHeadResult postMyRefund(String o_id, String o_g_id, String price, String refundinfo) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.refund", "refund");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "order.refund");
        params.put("o_id", o_id);
        params.put("o_total_price", price);
        params.put("o_goods", o_g_id);
        params.put("o_refund_explain", refundinfo);
        addCommonParams(params, "order.refund");

        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public CommonHttpParam<GrouponOrder> postGroupOrder(GrouponOrder grouponOrder) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        String o_uid = CommunityApplication.getInstance().getUser_2().getU_id();
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.order", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.order");
        params.put("o_uid", o_uid);
        params.put("o_g_id", grouponOrder.getO_g_id());
        params.put("o_num", grouponOrder.getO_num());
        params.put("o_total_price", grouponOrder.getO_total_price() + "");
        params.put("o_phone", grouponOrder.getO_phone());
        params.put("o_uname", grouponOrder.getO_uname());
        params.put("o_uphone", grouponOrder.getO_uphone());
        params.put("o_province", grouponOrder.getO_province());
        params.put("o_city", grouponOrder.getO_city());
        params.put("o_district", grouponOrder.getO_district());
        params.put("o_uaddress", grouponOrder.getO_uaddress());
        params.put("o_pay_method", grouponOrder.getO_pay_method());
        addCommonParams(params, "group.order");

        return (CommonHttpParam<GrouponOrder>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new GrouponOrder(), null);
    }

    public CommonHttpParam<AlipayModel> payClient(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "payment.getPayInfo");
        params.put("pay_method", "quick");
        if (o_id != null) {
            params.put("order_id", o_id);
        }
        addCommonParams(params, "payment.getPayInfo");

        return (CommonHttpParam<AlipayModel>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new AlipayModel(), null);
    }

    public List<GrouponInfo> getFavGroupList(String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getFavCommunityGroupGoodsList", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getFavCommunityGroupGoodsList"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "user.getFavCommunityGroupGoodsList");

        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());

        List<GrouponInfo> ts = null;
        if (result != null && result.getResult() == 1) {
            ts = new ArrayList<GrouponInfo>();
            try {
                JSONArray aJsonArray = new JSONArray(result.getData());
                if (aJsonArray != null) {
                    for (int i = 0; i < aJsonArray.length(); i++) {
                        GrouponInfo n = ReflectUtil.copy(GrouponInfo.class, aJsonArray.getJSONObject(i));
                        ts.add(n);
                    }
                }
            } catch (JSONException e) {
            } catch (ReflectException e) {
            }
        }

        return ts;
    }

    public HasHeadResult getGroupOrderById(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.getInfoDetail", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "order.getInfoDetail");
        params.put("o_id", o_id);
        addCommonParams(params, "order.getInfoDetail");

        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    // Converts the map into request pairs (empty values become ""), performs the GET and parses the nested result.
    public <T> T getWithGenObject(String url, Map<String, String> params, Object obj_parent, Object obj_child, Object obj_sec_child) throws HtppApiException, NetworkUnavailableException, HttpParseException {

        if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String result;
        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();

            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                if (!TextUtils.isEmpty(entry.getKey()) && !(entry.getKey().length() == 0)) {
                    list.add(new BasicNameValuePair(entry.getKey().toString(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue().toString()));
                }
            }

            result = get(url, list);

        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }
        return parseStringToObject(result, obj_parent, obj_child, obj_sec_child);

    }


}
