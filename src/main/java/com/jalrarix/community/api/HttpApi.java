package com.jalrarix.community.api;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.BaseConfigDBHelper;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.CommunityListInfo;
import com.jalrarix.community.model.HfShopBaseInfo;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {


    public CommonHttpParam<List<Shop>> getShopListTitle(String keyword, String sign) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopList", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopList"));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("sign", sign));
        addPageInfo(olist);
        addCommonParams(olist, "shop.getShopList");
        return getWithGenObject(baseUrl, olist, new CommonHttpParam<List<Shop>>(), new ArrayList<Shop>(), new Shop());
    }

    public CommonHttpParam<List<Shop>> getShopList(LatLng location, String district_id, String street_id, String categoryid,String childCategoryid, String orderby,
                                                   String keyword, String page, String is_get_nearby, String nearby_radius ,String x_id ,String shop_id,String inPageSize) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopList", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopList"));
        if (location != null) {
            olist.add(new BasicNameValuePair("u_latitude", location.latitude + ""));
            olist.add(new BasicNameValuePair("u_longitude", location.longitude + ""));
        }
        if(!TextUtils.isEmpty(x_id)){
            olist.add(new BasicNameValuePair("x_id", x_id));
        }
        olist.add(new BasicNameValuePair("district_id", district_id));
        olist.add(new BasicNameValuePair("area_id", street_id));
        if(!TextUtils.isEmpty(categoryid) && !"-1".equals(categoryid))
            olist.add(new BasicNameValuePair("categoryid", categoryid));
        if(!TextUtils.isEmpty(childCategoryid))
            olist.add(new BasicNameValuePair("childCategoryid", childCategoryid));
        olist.add(new BasicNameValuePair("orderby", orderby));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("page", page));

        olist.add(new BasicNameValuePair("is_get_nearby", is_get_nearby));
        olist.add(new BasicNameValuePair("nearby_radius", nearby_radius));
        olist.add(new BasicNameValuePair("sign", ""));
        olist.add(new BasicNameValuePair("shop_id", shop_id));
        if(TextUtils.isEmpty(inPageSize)){
            addPageInfo(olist);
        }else{
            olist.add(new BasicNameValuePair("pagesize",inPageSize));
        }
        addCommonParams(olist, "shop.getShopList");
        return getWithGenObject(baseUrl, olist, new CommonHttpParam<List<Shop>>(), new ArrayList<Shop>(), new Shop());
    }

    public List<Shop> getDiscountList(Location location, String district_id, String street_id, String categoryid,
                                      String keyword, String is_get_nearby, String nearby_radius) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getDiscountList", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getDiscountList"));
        if (location != null) {
            olist.add(new BasicNameValuePair("u_longitude", "" + location.getLongitude()));
            olist.add(new BasicNameValuePair("u_latitude", "" + location.getLatitude()));
        }
        olist.add(new BasicNameValuePair("district_id", district_id));
        olist.add(new BasicNameValuePair("street_id", street_id));
        olist.add(new BasicNameValuePair("categoryid", categoryid));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("is_get_nearby", is_get_nearby));
        olist.add(new BasicNameValuePair("nearby_radius", nearby_radius));

        addPageInfo(olist);
        addCommonParams(olist, "shop.getDiscountList");
        return getWithList(baseUrl, olist, new Shop());
    }

    public Shop getShopDetail(String id, String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopDetail", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopDetail"));
        olist.add(new BasicNameValuePair("s_id", id));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "shop.getShopDetail");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        if (result.getResult() == 1) {
            try {
                return (Shop) ReflectUtil.copy(Shop.class, new JSONObject(result.getData()));
            } catch (ReflectException e) {
            } catch (JSONException e) {

            }
        }
        return null;
    }
    public HfShopBaseInfo getShopBaseDetail(String id, String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopDetail", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopDetail"));
        olist.add(new BasicNameValuePair("s_id", id));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "shop.getShopDetail");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        if (result.getResult() == 1) {
            try {
                return (HfShopBaseInfo) ReflectUtil.copy(HfShopBaseInfo.class, new JSONObject(result.getData()));
            } catch (ReflectException e) {
            } catch (JSONException e) {

            }
        }
        return null;
    }



    // Responses are cached per query string and stay valid for the current day only
    public String getWithCache(List<NameValuePair> olist, boolean virtual) throws HtppApiException, NetworkUnavailableException {

        addCommonParams(olist, null);

        String result = mPrefs.getString("apicache_" + URLEncodedUtils.format(olist, CHARENCODE), "");
        String time = mPrefs.getString("apicache_last_request_date_" + URLEncodedUtils.format(olist, CHARENCODE), "");
        if (!time.equals(TimeUtil.toDate())) {
            result = "";
        }
        if (TextUtils.isEmpty(result)) {
            if (DeviceUtil.isNetConnect(mApplication.getApplicationContext())) {
                if (virtual) {
                    result = getWithString("", olist);
                } else {
                    result = getWithString(baseUrl, olist);
                }
                mPrefs.putString("apicache_" + URLEncodedUtils.format(olist, CHARENCODE), result);
                if (!TextUtils.isEmpty(result)) {
                    mPrefs.putString("apicache_last_request_date_" + URLEncodedUtils.format(olist, CHARENCODE), TimeUtil.toDate());
                }

            } else {
                return mApplication.getApplicationContext().getResources().getString(1);
            }
        }
        return result;
    }

    private static String versionUrl = "http://updates.example/ver.php";
    @Override
    public VersionInfo getAppNewVersion() {

        List<NameValuePair> olist = new ArrayList<NameValuePair>();

        olist.add(new BasicNameValuePair("app", "community"));

        addCommonParams(olist, null);

        VersionInfo versionInfo = null;
        try {
            versionInfo = getWithObject(versionUrl, olist, new VersionInfo());
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return versionInfo;
    }


    private void addPageInfo(Map<String, String> params) {
        params.put("pagesize", "20");
    }

    private void addPageInfo(List<NameValuePair> olist) {
        olist.add(new BasicNameValuePair("pagesize", "20"));
    }

    private void addCommonParams(Map<String, String> params, String method) {
        params.put("city", mApplication.getCity());
        params.put("api_key", API_KEY);
        params.put("version", mApplication.getVersion());
        if(mApplication.getDeviceId_2() == null){
            params.put("deviceid", "");
            CorePreferences.ERROR("Device ID null!!");
        } else {
            params.put("deviceid", mApplication.getDeviceId_2());
        }
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put("model", "");
        } else {
            params.put("model", Build.MODEL);
        }
        params.put("account_phone", !mApplication.isLogined()
                || mApplication.getUser_2().getPhone() == null ? "" : mApplication.getUser_2().getPhone());
        params.put("phone", !mApplication.isLogined()
                || mApplication.getUser_2().getPhone() == null ? "" : mApplication.getUser_2().getPhone());
        params.put("client", CLIENT_SRC);
        params.put("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig().getAnalyseChannel());
        String token = getToken(method);
        if (token != null) {
            params.put("token", token);
        }
    }

    private void addCommonParams(List<NameValuePair> olist, String method) {
        setEncode("UTF-8");
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("version", mApplication.getVersion()));
        if(mApplication.getDeviceId_2() == null){
            olist.add(new BasicNameValuePair("deviceid", ""));
        } else {
            olist.add(new BasicNameValuePair("deviceid", mApplication.getDeviceId_2()));
        }

        olist.add(new BasicNameValuePair("city", mApplication.getCity()));
        if (TextUtils.isEmpty(Build.MODEL)) {
            olist.add(new BasicNameValuePair("model", ""));
        } else {
            olist.add(new BasicNameValuePair("model", Build.MODEL));
        }
        olist.add(new BasicNameValuePair("account_phone",
                (mApplication.getUser_2() == null) || mApplication.getUser_2() == null || mApplication.getUser_2().getPhone() == null
                        ? ""
                        : (mApplication.getUser_2() != null && mApplication.getUser_2().getPhone() != null) ? mApplication.getUser_2()
                        .getPhone() : ""));

        olist.add(new BasicNameValuePair("client", CLIENT_SRC));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel()));
        String token = getToken(method);
        if (token != null) {
            olist.add(new BasicNameValuePair("token", token));
        }
    }

    private void addCommonParams(MultipartEntity entity, String method) throws UnsupportedEncodingException {
        setEncode("UTF-8");
        entity.addPart("api_key", new StringBody(API_KEY, Charset.forName(CHARENCODE)));
        entity.addPart("version", new StringBody(mApplication.getVersion(), Charset.forName(CHARENCODE)));
        if(mApplication.getDeviceId_2() == null){
            entity.addPart("deviceid", new StringBody("", Charset.forName(CHARENCODE)));
        } else {
            entity.addPart("deviceid", new StringBody(mApplication.getDeviceId_2(), Charset.forName(CHARENCODE)));
        }

        if (TextUtils.isEmpty(Build.MODEL)) {
            entity.addPart("model", new StringBody("", Charset.forName(CHARENCODE)));
        } else {
            entity.addPart("model", new StringBody(Build.MODEL, Charset.forName(CHARENCODE)));
        }
        entity.addPart("city", new StringBody(mApplication.getCity(), Charset.forName(CHARENCODE)));

        entity.addPart(
                "account_phone",
                new StringBody((mApplication.getUser_2() == null) ? "" : (mApplication.getUser_2() != null)
                        && (mApplication.getUser_2().getPhone() != null) ? mApplication.getUser_2()
                        .getPhone() : "", Charset.forName(CHARENCODE)));

        entity.addPart("client", new StringBody(CLIENT_SRC, Charset.forName(CHARENCODE)));
        entity.addPart("app_channel", new StringBody(CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel(), Charset.forName(CHARENCODE)));
        String token = getToken(method);
        if (token != null) {
            entity.addPart("token", new StringBody(token, Charset.forName(CHARENCODE)));
        }
    }



    private final static String API_KEY = "android";
    public final static String CLIENT_SRC = "xqb";

    // The response data is an array of single-key objects, flattened into one map
    public Map<String, String> updateAvatar(String bbs_uid, String url) throws HtppApiException,
            NetworkUnavailableException, HttpParseException, UnsupportedEncodingException, JSONException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateavatar","bbs");
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("method", new StringBody("forum.updateavatar", Charset.forName(CHARENCODE)));
        entity.addPart("bbs_uid", new StringBody(bbs_uid, Charset.forName(CHARENCODE)));
        entity.addPart("avatar", new FileBody(new File(url)));
        addCommonParams(entity, "forum.updateavatar");
        CommonResultInfo result = postWithObject(baseUrl, entity, new CommonResultInfo());
        if (result != null && result.getResult() == 1) {
            JSONArray array = new JSONArray(result.getData());

            Map<String, String> parsed = new HashMap<String, String>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.opt(i);
                JSONArray oArray = obj.names();
                parsed.put((String) oArray.opt(0), (String) obj.opt((String) oArray.opt(0)));
            }
            return parsed;
        } else {
            return null;
        }
    }


    public UserResultInfo getBackPwd(String phone, String password, String code) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getbackpassword", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getbackpassword"));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist, "user.getbackpassword");
        return postWithObject(baseUrl, olist, new UserResultInfo());
    }

    // Double MD5 of user id, upper-case city and the part of the method after the dot
    private String getToken(String method) {
        String strToken;
        String result = null;
        if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id()!= null && mApplication.getCity() != null && method != null
                && !method.equals("")) {
            strToken = mApplication.getUser_2().getU_id() + mApplication.getCity().toUpperCase()  + getSubMethod(method);
            result = MD5Util.GetMD5Code(MD5Util.GetMD5Code(strToken));
        }
        return result;
    }

    private String getSubMethod(String method) {
        String result = "";
        String[] parts = method.split("\\.");
        if (parts.length > 1) {
            result = parts[1];
        } else {
            result = method;
        }
        return result;
    }

    public CommonResultInfo getCoordConvertCity(double latitude, double longitude) throws HtppApiException, NetworkUnavailableException, JSONException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.coordConverttoCity", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.coordConverttoCity"));
        olist.add(new BasicNameValuePair("lat", latitude + ""));
        olist.add(new BasicNameValuePair("lng", longitude + ""));
        addCommonParams(olist, "user.coordConverttoCity");
        return getWithObject("http://geo.example", olist, new CommonResultInfo());
    }

    public CommunityListInfo getCommunityList(String key) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getCommunityList", "community");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "community.getCommunityList"));
        olist.add(new BasicNameValuePair("key", key));
        addCommonParams(olist, "community.getCommunityList");
        return getWithObject(baseUrl, olist, new CommunityListInfo());
    }

    public LucklyYbResultInfo bindCommunity(String cId, String uId) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.bindCommunity", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.bindCommunity"));
        olist.add(new BasicNameValuePair("u_id", uId));
        olist.add(new BasicNameValuePair("c_id", cId));
        addCommonParams(olist, "user.bindCommunity");
        return getWithObject(baseUrl, olist, new LucklyYbResultInfo());
    }

    public void getBaseConfigInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getBaseConfigData", "community");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "community.getBaseConfigData"));
        String updateTime = BaseConfigDBHelper.getInstance().getlocalTime(mApplication.getCity());
        olist.add(new BasicNameValuePair("local_updatetime", updateTime));
        olist.add(new BasicNameValuePair("phone", mPrefs.getString("phone", "")));
        addCommonParams(olist, "community.getBaseConfigData");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        if(result != null)
        switch (result.getResult()) {
            case 1:
                BaseConfigInfo.writeIntoJson(result.getData(), mApplication);
                break;
        }
        else{
            BaseConfigInfo.writeIntoJson(null, mApplication);
        }
    }



    public UserResultInfo login(String username, String password) throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.login", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.login"));
        olist.add(new BasicNameValuePair("username", username));
        olist.add(new BasicNameValuePair("password", password));
        addCommonParams(olist, "user.login");
        return postWithObject(baseUrl, olist, new UserResultInfo());
    }

    private SharedPreferencesUtil mPrefs;
    private CommunityApplication mApplication;
    public final static String URL_HOMEMAKING = "http://homemaking.example/wap";
    public final static String SERVER_PROTOCOL_IP = "http://portal.example";
    public static String baseUrl = SERVER_PROTOCOL_IP + "/api/";
    public final static String URL_YUANBAO = baseUrl + "?method=mall.show";
    public final static String URL_CAMPAIGN = "http://portal.example/www/index.php?m=activity&c=ggl&a=activityList";


    public HttpApi(SharedPreferencesUtil prefs, CommunityApplication mCommunityHomeApplication) {
        super(mCommunityHomeApplication);
        mPrefs = prefs;
        mApplication = mCommunityHomeApplication;
    }
}
