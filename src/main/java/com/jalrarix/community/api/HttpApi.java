/*
 * Client for one web API. Each public method builds a request keyed by "method", sends it, and
 * maps the JSON reply onto model objects by reflection. Requests are built in one of three shapes:
 * a map, an ordered NameValuePair list (used when a key must repeat), or a MultipartEntity (used
 * when files go along). Before sending, a method adds the default page size and the common
 * parameters: api key, version, device id, city, model, phone, client, channel, and a token built
 * from the user id, the city and the method name. Replies go through the inherited get/post
 * helpers. The generic ones (getWithGenObject, postWithGenObject) parse through
 * parseStringToObject, which is steered by up to three template objects. Every method reads user
 * and city state from the shared CommunityApplication, and the daily response cache lives in the
 * SharedPreferencesUtil handed to the constructor.
 */
package com.jalrarix.community.api;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.BaseConfigDBHelper;
import com.jalrarix.community.db.HomeModelHelper;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.AccountBean;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.AlipayModel;
import com.jalrarix.community.model.ApproveCity;
import com.jalrarix.community.model.BalanceBean;
import com.jalrarix.community.model.BalanceDetailBean;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.BigImageBean;
import com.jalrarix.community.model.CardListResultInfo;
import com.jalrarix.community.model.CategoryForMostCommunity;
import com.jalrarix.community.model.CleanerBean;
import com.jalrarix.community.model.CommentInfo;
import com.jalrarix.community.model.CommonEventListResultInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.CommunityListInfo;
import com.jalrarix.community.model.CouponsBean;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.Event;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.GrouponOrder;
import com.jalrarix.community.model.GuideAd;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HasHeadResultExpandable;
import com.jalrarix.community.model.HfShop;
import com.jalrarix.community.model.HfShopBaseInfo;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.HomeMakingBean;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.model.HouseKeepingDetialInfo;
import com.jalrarix.community.model.HouseKeepingHefeiInfo;
import com.jalrarix.community.model.IntegralBean;
import com.jalrarix.community.model.InviteDetail;
import com.jalrarix.community.model.InviteInfo;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.model.Mobinfo;
import com.jalrarix.community.model.MyAccountInfoBean;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.community.model.NoticeDetialResultInfo;
import com.jalrarix.community.model.OrderChooseInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.model.ParentChildDetailInfo;
import com.jalrarix.community.model.PayUnitCompany;
import com.jalrarix.community.model.PostOrderParam;
import com.jalrarix.community.model.RechargeModel;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.model.ServiceApplyDetialResultInfo;
import com.jalrarix.community.model.ServiceApplyResultInfo;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.model.ServiceQuestionDetialResultInfo;
import com.jalrarix.community.model.ServiceQuestionResultInfo;
import com.jalrarix.community.model.ServiceTelBookResultInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.ShoppingCartBean;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.model.ThreadDetail;
import com.jalrarix.community.model.UploadFileResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.UserInfoListInfo;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.model.VipDealBean;
import com.jalrarix.community.task.ShopCartUpdateTask;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.postfile.ImageCompress;
import com.jalrarix.community.ui.util.HttpNpiUtil;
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
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.umeng.message.UmengRegistrar;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpApi extends HttpAPIAdapter {


    /**
     * Keyword search over shops. The sign value is passed through unchanged. Paging is limited to
     * the default page size of 20, and no page number is sent.
     */
    public CommonHttpParam<List<Shop>> getShopListTitle(String keyword, String sign) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // The analytics event is recorded before anything else, so it is logged even when the
        // request later fails or the device is offline.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopList", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopList"));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("sign", sign));
        addPageInfo(olist);
        addCommonParams(olist, "shop.getShopList");
        // A CommonHttpParam parent with an ArrayList child and a Shop element makes
        // parseStringToObject read "data" as a list of Shop. An empty or "{}" data value is
        // normalised to "" first.
        return getWithGenObject(baseUrl, olist, new CommonHttpParam<List<Shop>>(), new ArrayList<Shop>(), new Shop());
    }

    public CommonHttpParam<List<Shop>> getShopList(LatLng location, String district_id, String street_id, String categoryid,String childCategoryid, String orderby,
                                                   String keyword, String page, String is_get_nearby, String nearby_radius ,String x_id ,String shop_id,String inPageSize) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Full shop listing with optional filters. Filters are appended only when they carry a
        // value, and the ordered list keeps them in the order written here.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopList", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopList"));
        // With no location, neither coordinate key is sent. When a location is given, latitude and
        // longitude go out as decimal text; for example 31.5 becomes "31.5".
        if (location != null) {
            olist.add(new BasicNameValuePair("u_latitude", location.latitude + ""));
            olist.add(new BasicNameValuePair("u_longitude", location.longitude + ""));
        }
        // x_id is left out when it is null or empty. Other ids below, such as district_id, are
        // sent even when null.
        if(!TextUtils.isEmpty(x_id)){
            olist.add(new BasicNameValuePair("x_id", x_id));
        }
        olist.add(new BasicNameValuePair("district_id", district_id));
        // The street id argument goes out under the key "area_id". The location-based
        // getDiscountList sends the same kind of value as "street_id".
        olist.add(new BasicNameValuePair("area_id", street_id));
        // A category of "-1" is treated the same as no category, so both an empty string and "-1"
        // leave the categoryid key out of the request.
        if(!TextUtils.isEmpty(categoryid) && !"-1".equals(categoryid))
            olist.add(new BasicNameValuePair("categoryid", categoryid));
        if(!TextUtils.isEmpty(childCategoryid))
            olist.add(new BasicNameValuePair("childCategoryid", childCategoryid));
        olist.add(new BasicNameValuePair("orderby", orderby));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("page", page));

        olist.add(new BasicNameValuePair("is_get_nearby", is_get_nearby));
        olist.add(new BasicNameValuePair("nearby_radius", nearby_radius));
        // sign is always sent empty by this method, unlike getShopListTitle, which passes the
        // caller's value.
        olist.add(new BasicNameValuePair("sign", ""));
        olist.add(new BasicNameValuePair("shop_id", shop_id));
        // Only one of the two pagesize sources is used. A list does not replace entries, so
        // calling addPageInfo and adding an explicit size would send two "pagesize" pairs. For
        // example, inPageSize "5" sends pagesize=5, and an empty inPageSize sends pagesize=20.
        if(TextUtils.isEmpty(inPageSize)){
            addPageInfo(olist);
        }else{
            olist.add(new BasicNameValuePair("pagesize",inPageSize));
        }
        // Common params are appended last, so they follow the method-specific pairs in the query
        // string.
        addCommonParams(olist, "shop.getShopList");
        return getWithGenObject(baseUrl, olist, new CommonHttpParam<List<Shop>>(), new ArrayList<Shop>(), new Shop());
    }

    public List<Shop> getDiscountList(Location location, String district_id, String street_id, String categoryid,
                                      String keyword, String is_get_nearby, String nearby_radius) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Discount listing that returns a plain list through the inherited getWithList instead of
        // the CommonHttpParam wrapper.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getDiscountList", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getDiscountList"));
        // Coordinates are sent only when a location is given, read through the platform Location
        // getters.
        if (location != null) {
            olist.add(new BasicNameValuePair("u_longitude", "" + location.getLongitude()));
            olist.add(new BasicNameValuePair("u_latitude", "" + location.getLatitude()));
        }
        olist.add(new BasicNameValuePair("district_id", district_id));
        // Here the street id is sent as "street_id", not "area_id".
        olist.add(new BasicNameValuePair("street_id", street_id));
        olist.add(new BasicNameValuePair("categoryid", categoryid));
        olist.add(new BasicNameValuePair("keyword", keyword));
        olist.add(new BasicNameValuePair("is_get_nearby", is_get_nearby));
        olist.add(new BasicNameValuePair("nearby_radius", nearby_radius));

        addPageInfo(olist);
        addCommonParams(olist, "shop.getDiscountList");
        // getWithList takes only the element template, so the reply is read straight into a List
        // of Shop.
        return getWithList(baseUrl, olist, new Shop());
    }

    public Shop getShopDetail(String id, String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Fetches one shop. The "data" text of the reply is copied into a Shop by
        // ReflectUtil.copy.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopDetail", "shop");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopDetail"));
        olist.add(new BasicNameValuePair("s_id", id));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "shop.getShopDetail");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        // Only result code 1 is treated as success. Any other code, or a JSON or reflection
        // failure while copying, falls through and returns null, so a null return does not say
        // which of these happened.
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
        // Same endpoint and parameters as getShopDetail, but the data object is copied into
        // HfShopBaseInfo, and the analytics category is left blank.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.getShopDetail", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getShopDetail"));
        olist.add(new BasicNameValuePair("s_id", id));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "shop.getShopDetail");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        // Success again means result code 1. Copy failures are swallowed and give null.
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

        // Common params are added before the cache key is built, so the key contains the api key,
        // version, device id, city, model, phone and token. Any change to these, such as a login
        // that adds a token, misses the existing cache entry.
        addCommonParams(olist, null);

        // Two preference entries exist per query string. For a query
        // "method=a&api_key=android&..." the body is stored under
        // "apicache_method=a&api_key=android&..." and its date under
        // "apicache_last_request_date_method=a&api_key=android&...".
        String result = mPrefs.getString("apicache_" + URLEncodedUtils.format(olist, CHARENCODE), "");
        String time = mPrefs.getString("apicache_last_request_date_" + URLEncodedUtils.format(olist, CHARENCODE), "");
        // A body stored on any other day than today, by TimeUtil.toDate(), is discarded here, so
        // cached responses last until the date changes rather than for a fixed span.
        if (!time.equals(TimeUtil.toDate())) {
            result = "";
        }
        // An empty body counts as a miss, so an empty cached reply is never returned; it is
        // fetched again.
        if (TextUtils.isEmpty(result)) {
            // Connectivity is checked only on a miss, so a same-day cached body is still returned
            // while offline.
            if (DeviceUtil.isNetConnect(mApplication.getApplicationContext())) {
                // With virtual set, an empty url is passed to getWithString instead of baseUrl.
                if (virtual) {
                    result = getWithString("", olist);
                } else {
                    result = getWithString(baseUrl, olist);
                }
                // The body is stored even when empty, but the date is written only for a non-empty
                // body. An empty reply therefore never becomes a valid same-day entry.
                mPrefs.putString("apicache_" + URLEncodedUtils.format(olist, CHARENCODE), result);
                if (!TextUtils.isEmpty(result)) {
                    mPrefs.putString("apicache_last_request_date_" + URLEncodedUtils.format(olist, CHARENCODE), TimeUtil.toDate());
                }

            } else {
                // Offline with no usable cached body, the caller gets NetworkUnavailableException.
                throw new NetworkUnavailableException("Network Unavailable.");
            }
        }
        return result;
    }

    /**
     * Version checks go to a separate host from baseUrl. The field is static, so every instance
     * shares it.
     */
    private static String versionUrl = "http://updates.example/ver.php";
    @Override
    public VersionInfo getAppNewVersion() {

        // Sends only "app" plus the common params. A null method name means getToken returns null
        // and no token pair is added.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();

        olist.add(new BasicNameValuePair("app", "community"));

        addCommonParams(olist, null);

        VersionInfo versionInfo = null;
        // Every exception, whether network, transport or parse, is logged through
        // CorePreferences.ERROR and turned into a null return, so callers see null for all failure
        // kinds.
        try {
            versionInfo = getWithObject(versionUrl, olist, new VersionInfo());
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return versionInfo;
    }


    /**
     * The map form replaces any pagesize already present. A caller's own page size therefore
     * survives only if it is put after this call.
     */
    private void addPageInfo(Map<String, String> params) {
        params.put("pagesize", "20");
    }

    /**
     * The list form appends, so calling it after a pagesize pair was added sends the key twice.
     */
    private void addPageInfo(List<NameValuePair> olist) {
        olist.add(new BasicNameValuePair("pagesize", "20"));
    }

    /**
     * Map variant of the common parameters. Because put replaces values, any key the caller set
     * earlier with the same name ("city", "phone", "version", and so on) ends up with the common
     * value. This is the only variant that also sends "phone", and it checks isLogined(), so a
     * held user who is not logged in sends empty phone values.
     */
    private void addCommonParams(Map<String, String> params, String method) {
        params.put("city", mApplication.getCity());
        params.put("api_key", API_KEY);
        params.put("version", mApplication.getVersion());
        // A missing device id is sent as an empty string and logged as an error rather than
        // aborting the request.
        if(mApplication.getDeviceId_2() == null){
            params.put("deviceid", "");
            CorePreferences.ERROR("Device ID null!!");
        } else {
            params.put("deviceid", mApplication.getDeviceId_2());
        }
        // TextUtils.isEmpty covers both null and "", so the model key is always present.
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put("model", "");
        } else {
            params.put("model", Build.MODEL);
        }
        // The phone is sent only when the user is logged in and has a non-null phone; otherwise ""
        // is sent. The same value goes under both "account_phone" and "phone".
        params.put("account_phone", !mApplication.isLogined()
                || mApplication.getUser_2().getPhone() == null ? "" : mApplication.getUser_2().getPhone());
        params.put("phone", !mApplication.isLogined()
                || mApplication.getUser_2().getPhone() == null ? "" : mApplication.getUser_2().getPhone());
        params.put("client", CLIENT_SRC);
        // The channel comes from the core config held by the CorePreferences singleton.
        params.put("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig().getAnalyseChannel());
        // The token depends on the current user, the city and the method, so it is computed on
        // every request. When getToken returns null, the token key is left out entirely rather
        // than sent empty.
        String token = getToken(method);
        if (token != null) {
            params.put("token", token);
        }
    }

    private void addCommonParams(List<NameValuePair> olist, String method) {
        // List variant. setEncode("UTF-8") is called before any pair is added, which gives every
        // list-based request the same encoding setting.
        setEncode("UTF-8");
        // Unlike the map variant, no "phone" key is added here, and the login flag is not
        // consulted; only the held user's phone matters.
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
        // The nested checks reduce to one rule: the held user's phone if both the user and the
        // phone are non-null, otherwise "".
        olist.add(new BasicNameValuePair("account_phone",
                (mApplication.getUser_2() == null) || mApplication.getUser_2() == null || mApplication.getUser_2().getPhone() == null
                        ? ""
                        : (mApplication.getUser_2() != null && mApplication.getUser_2().getPhone() != null) ? mApplication.getUser_2()
                        .getPhone() : ""));

        olist.add(new BasicNameValuePair("client", CLIENT_SRC));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel()));
        // As in the map variant, no token pair is appended when getToken gives null.
        String token = getToken(method);
        if (token != null) {
            olist.add(new BasicNameValuePair("token", token));
        }
    }

    /**
     * Multipart variant, used for uploads. Every text part is a StringBody encoded with
     * CHARENCODE, so non-ASCII values keep their characters.
     */
    private void addCommonParams(MultipartEntity entity, String method) throws UnsupportedEncodingException {
        setEncode("UTF-8");
        entity.addPart("api_key", new StringBody(API_KEY, Charset.forName(CHARENCODE)));
        entity.addPart("version", new StringBody(mApplication.getVersion(), Charset.forName(CHARENCODE)));
        if(mApplication.getDeviceId_2() == null){
            entity.addPart("deviceid", new StringBody("", Charset.forName(CHARENCODE)));
        } else {
            entity.addPart("deviceid", new StringBody(mApplication.getDeviceId_2(), Charset.forName(CHARENCODE)));
        }

        // Empty or null model is sent as an empty part, so the "model" part is always present.
        if (TextUtils.isEmpty(Build.MODEL)) {
            entity.addPart("model", new StringBody("", Charset.forName(CHARENCODE)));
        } else {
            entity.addPart("model", new StringBody(Build.MODEL, Charset.forName(CHARENCODE)));
        }
        // The city part is created without a null check.
        entity.addPart("city", new StringBody(mApplication.getCity(), Charset.forName(CHARENCODE)));

        // The account phone follows the same rule as the list variant: the held user's phone or
        // "". The login flag is not consulted.
        entity.addPart(
                "account_phone",
                new StringBody((mApplication.getUser_2() == null) ? "" : (mApplication.getUser_2() != null)
                        && (mApplication.getUser_2().getPhone() != null) ? mApplication.getUser_2()
                        .getPhone() : "", Charset.forName(CHARENCODE)));

        entity.addPart("client", new StringBody(CLIENT_SRC, Charset.forName(CHARENCODE)));
        entity.addPart("app_channel", new StringBody(CorePreferences.getInstance(mApplication).getCoreConfig()
                .getAnalyseChannel(), Charset.forName(CHARENCODE)));
        // The token part is added only when getToken returns a value, so anonymous uploads carry
        // no token.
        String token = getToken(method);
        if (token != null) {
            entity.addPart("token", new StringBody(token, Charset.forName(CHARENCODE)));
        }
    }



    /**
     * Sent as the "api_key" value by every addCommonParams variant; addPostCommonParams writes the
     * same text directly.
     */
    private final static String API_KEY = "android";
    /**
     * Public so other classes can read the client identifier that is sent as "client".
     */
    public final static String CLIENT_SRC = "xqb";

    // The response data is an array of single-key objects, flattened into one map
    public Map<String, String> updateAvatar(String bbs_uid, String url) throws HtppApiException,
            NetworkUnavailableException, HttpParseException, UnsupportedEncodingException, JSONException {
        // Uploads a new forum avatar as a multipart request. The file is read from the given path
        // under the part name "avatar".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateavatar","bbs");
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("method", new StringBody("forum.updateavatar", Charset.forName(CHARENCODE)));
        entity.addPart("bbs_uid", new StringBody(bbs_uid, Charset.forName(CHARENCODE)));
        entity.addPart("avatar", new FileBody(new File(url)));
        // The token is derived from "forum.updateavatar", so the server can check it against the
        // bbs_uid part.
        addCommonParams(entity, "forum.updateavatar");
        CommonResultInfo result = postWithObject(baseUrl, entity, new CommonResultInfo());
        // A null reply or any result code other than 1 yields null. Only a successful reply is
        // flattened.
        if (result != null && result.getResult() == 1) {
            JSONArray array = new JSONArray(result.getData());

            Map<String, String> parsed = new HashMap<String, String>();

            // Each element contributes only its first key. For example, [{"a":"x"},{"b":"y"}]
            // becomes {a=x, b=y}, and a key seen again later replaces the earlier value.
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
        // Password recovery by phone. The new password and the verification code are sent by POST.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getbackpassword", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getbackpassword"));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist, "user.getbackpassword");
        // POST is used so the password goes in the request body rather than in the query string of
        // a GET.
        return postWithObject(baseUrl, olist, new UserResultInfo());
    }

    // Double MD5 of user id, upper-case city and the part of the method after the dot
    private String getToken(String method) {
        // The token combines the user id, the upper-cased city and the text of the method after
        // its dot, then hashes the result twice. For example, u_id "42", city "abc" and method
        // "user.login" give "42ABClogin", whose MD5 is hashed again.
        String strToken;
        String result = null;
        // Any missing piece, such as no held user, no user id, no city, or a null or empty method,
        // gives null, and callers then send no token at all.
        if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id()!= null && mApplication.getCity() != null && method != null
                && !method.equals("")) {
            strToken = mApplication.getUser_2().getU_id() + mApplication.getCity().toUpperCase()  + getSubMethod(method);
            result = MD5Util.GetMD5Code(MD5Util.GetMD5Code(strToken));
        }
        return result;
    }

    private String getSubMethod(String method) {
        // Returns the segment after the first dot. "shop.getShopList" gives "getShopList", "a.b.c"
        // gives "b" (index 1 of three parts), and a method with no dot, such as "login", is
        // returned whole.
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
        // Converts coordinates to a city. This call goes to a separate geo host, not baseUrl.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.coordConverttoCity", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.coordConverttoCity"));
        // Coordinates are sent as decimal text built by string concatenation, for example 31.5
        // becomes "31.5".
        olist.add(new BasicNameValuePair("lat", latitude + ""));
        olist.add(new BasicNameValuePair("lng", longitude + ""));
        addCommonParams(olist, "user.coordConverttoCity");
        return getWithObject("http://geo.example", olist, new CommonResultInfo());
    }

    public CommunityListInfo getCommunityList(String key) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Community search by key text. The reply is mapped straight onto CommunityListInfo.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getCommunityList", "community");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "community.getCommunityList"));
        olist.add(new BasicNameValuePair("key", key));
        addCommonParams(olist, "community.getCommunityList");
        return getWithObject(baseUrl, olist, new CommunityListInfo());
    }

    public LucklyYbResultInfo bindCommunity(String cId, String uId) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Binds a user to a community. The community id is sent as "c_id" and the user id as
        // "u_id".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.bindCommunity", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.bindCommunity"));
        olist.add(new BasicNameValuePair("u_id", uId));
        olist.add(new BasicNameValuePair("c_id", cId));
        addCommonParams(olist, "user.bindCommunity");
        return getWithObject(baseUrl, olist, new LucklyYbResultInfo());
    }

    public void getBaseConfigInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Refreshes the base configuration and writes the outcome through
        // BaseConfigInfo.writeIntoJson instead of returning it.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getBaseConfigData", "community");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "community.getBaseConfigData"));
        // The last update time stored for the current city is looked up through BaseConfigDBHelper
        // and sent as local_updatetime.
        String updateTime = BaseConfigDBHelper.getInstance().getlocalTime(mApplication.getCity());
        olist.add(new BasicNameValuePair("local_updatetime", updateTime));
        // The phone comes from the stored preference "phone", defaulting to "", not from the held
        // user.
        olist.add(new BasicNameValuePair("phone", mPrefs.getString("phone", "")));
        addCommonParams(olist, "community.getBaseConfigData");
        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
        // A null reply writes null. Result code 1 writes the data text. Any other code writes
        // nothing, leaving the stored configuration as it was.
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
        // Account login by username and password, sent by POST. The token is built from
        // "user.login" when a user is already held.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.login", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.login"));
        olist.add(new BasicNameValuePair("username", username));
        olist.add(new BasicNameValuePair("password", password));
        addCommonParams(olist, "user.login");
        return postWithObject(baseUrl, olist, new UserResultInfo());
    }

    /**
     * Preference store shared with the caller. It backs the daily response cache in getWithCache
     * and the stored phone read by getBaseConfigInfo.
     */
    private SharedPreferencesUtil mPrefs;
    /**
     * Application object that supplies city, version, device id, user and login state to every
     * request built here.
     */
    private CommunityApplication mApplication;
    public final static String URL_HOMEMAKING = "http://homemaking.example/wap";
    public final static String SERVER_PROTOCOL_IP = "http://portal.example";
    /**
     * Shared by all instances and not final. URL_YUANBAO is built from it once when the class
     * loads, so reassigning baseUrl later does not change URL_YUANBAO.
     */
    public static String baseUrl = SERVER_PROTOCOL_IP + "/api/";
    public final static String URL_YUANBAO = baseUrl + "?method=mall.show";
    public final static String URL_CAMPAIGN = "http://portal.example/www/index.php?m=activity&c=ggl&a=activityList";


    /**
     * The application is handed to the superclass as well as kept here, so inherited helpers and
     * this class read the same context.
     */
    public HttpApi(SharedPreferencesUtil prefs, CommunityApplication mCommunityHomeApplication) {
        super(mCommunityHomeApplication);
        mPrefs = prefs;
        mApplication = mCommunityHomeApplication;
    }




    public UserResultInfo teahouseLogin(String username, String pwd)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        // Forum login. It records its analytics event under the "bbs" category.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.login", "bbs");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "forum.login"));
        olist.add(new BasicNameValuePair("username", username));
        olist.add(new BasicNameValuePair("pwd", pwd));

        addCommonParams(olist, "forum.login");

        // POST keeps the forum password out of the query string.
        return postWithObject(baseUrl, olist,
                new UserResultInfo());
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param city
     * @return
     */
    public CommonResultInfo getVerifyCode(String mobile, String city, int type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        // Requests a verification code for the phone. The type selects the kind of code and is
        // sent as decimal text, for example 3 becomes "3".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getcode", "user");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "user.getcode"));
        olist.add(new BasicNameValuePair("phone", mobile));
        olist.add(new BasicNameValuePair("type", type + ""));

        // code type 3 also sends the forum user id
        if (type == 3) {
            // This reads the held user through the CommunityApplication singleton, not
            // mApplication.
            String bbs_uid = CommunityApplication.getInstance().getUser_2()
                    .getBbs_uid();
            olist.add(new BasicNameValuePair("bbs_uid", bbs_uid));
        }

        addCommonParams(olist, "user.getcode");

        // Sent by GET, so the phone and type appear in the query string.
        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 验证验证码
     *
     * @param phone
     * @param code
     * @return
     */
    public CommonResultInfo verifyVerifyCode(String phone, String code)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Checks a code for a phone without changing anything. The three-argument overload below
        // also resets the pay password.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.virifycode", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.virifycode"));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist, "user.virifycode");

        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 验证验证码并找回支付密码
     *
     * @param phone
     * @param password
     * @param code
     * @return
     */
    public CommonResultInfo verifyVerifyCode(String password, String phone,
                                             String code) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // The two verifyVerifyCode overloads differ only in arity. Three strings select
        // pay-password recovery, with the order password, phone, code, which is not the same order
        // as the pairs they are sent in.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getbackCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.getbackCardPwd"));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist, "user.getbackCardPwd");

        // POST is used because a password is carried.
        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 设置支付密码
     *
     * @param password
     * @param u_id
     * @return
     */
    public CommonResultInfo setPayPassword(String password, String u_id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Sets a pay password for the given user, sent by POST with the user id and the new
        // password.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.setCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.setCardPwd"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        olist.add(new BasicNameValuePair("password", password));
        addCommonParams(olist, "user.setCardPwd");

        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * @param password
     * @param pre_pwd
     * @param u_id
     * @return
     */
    public CommonResultInfo changePayPassword(String pre_pwd, String password,
                                              String u_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Changes the pay password. The old password goes as "pre_pwd" and the new one as
        // "password".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.editCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.editCardPwd"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("pre_pwd", pre_pwd));
        addCommonParams(olist, "user.editCardPwd");

        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 注册接口
     */
    public UserResultInfo register(String name, String mobile, String password,
                                   String code) throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        // Registration. The display name is sent as "u_name" alongside phone, code and password,
        // by POST.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.register", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.register"));
        olist.add(new BasicNameValuePair("phone", mobile));
        olist.add(new BasicNameValuePair("code", code));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("u_name", name));

        addCommonParams(olist, "user.register");

        return postWithObject(baseUrl, olist, new UserResultInfo());

    }

    /**
     * 发帖子页面，如果本地没有用户信息，注册界面会多一个用户名
     *
     * @param username
     * @param pwd
     * @param phone
     * @param bbs_uid
     * @param code
     * @return
     */
    public UserResultInfo teahouseRegister(String username, String pwd,
                                           String phone, String bbs_uid, String code)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Binds a phone to a forum account. username and pwd are optional and left out when null
        // or empty; phone, bbs_uid and code are always sent.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.bindPhone", "bbs");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "forum.bindPhone"));
        if (null != username && !username.equals("")) {
            olist.add(new BasicNameValuePair("username", username));
        }
        if (null != pwd && !pwd.equals("")) {
            olist.add(new BasicNameValuePair("pwd", pwd));
        }
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("bbs_uid", bbs_uid));
        olist.add(new BasicNameValuePair("code", code));

        addCommonParams(olist, "forum.bindPhone");

        // Unlike the other password-bearing calls, this one is sent by GET.
        return getWithObject(baseUrl, olist, new UserResultInfo());
    }

    public CommonResultInfo updateGender(String u_id, String gender)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Updates the user's gender. The value is passed through as given.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),

                "user.updategender", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.updategender"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        olist.add(new BasicNameValuePair("gender", gender));
        addCommonParams(olist, "user.updategender");

        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 获取用户个人资料
     *
     * @param uid
     * @return
     */
    public User getUserProfile(String uid) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Fetches one user's profile by id through the generic list parser.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getUserinfo", "user");

        // addCommonParams is not called on this map, so the request carries only "method" and
        // "u_ids", with no api key, city or token.
        Map<String, String> params = new HashMap<>();

        params.put("method", "user.getUserinfo");
        params.put("u_ids", uid);

        CommonHttpParam<List<User>> com = getWithGenObject(baseUrl, params,
                new CommonHttpParam<List<User>>(), new ArrayList<User>(),
                new User());

        // The first list element is returned. An empty data list makes get(0) throw
        // IndexOutOfBoundsException, and a null list or a null parse result throws
        // NullPointerException.
        return com.getData().get(0);
    }

    public CommonResultInfo updatePassword(String name, String phone,
                                           String autocode, String newPwd) throws HtppApiException,
            NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        // Password reset sent as multipart text parts. truename is added only when a name is
        // given.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.resetPassword", "user");

        MultipartEntity entity = new MultipartEntity();
        entity.addPart("method", new StringBody("user.resetPassword", Charset.forName(HttpAPIAdapter.CHARENCODE)));

        if (name != null) {
            entity.addPart("truename", new StringBody(name, Charset.forName(HttpAPIAdapter.CHARENCODE)));
        }

        entity.addPart("phone", new StringBody(phone,Charset.forName(HttpAPIAdapter.CHARENCODE)));
        entity.addPart("autocode", new StringBody(autocode, Charset.forName(HttpAPIAdapter.CHARENCODE)));
        entity.addPart("newpassword", new StringBody(newPwd, Charset.forName(HttpAPIAdapter.CHARENCODE)));
        // The multipart common params add the token computed for "user.resetPassword".
        addCommonParams(entity, "user.resetPassword");

        return postWithObject(baseUrl, entity, new CommonResultInfo());
    }

    /**
     * 跟改用户登陆密码
     *
     * @param newPwd
     * @param oldPwd
     * @return
     * @throws IllegalCharsetNameException
     * @throws UnsupportedCharsetException
     * @throws UnsupportedEncodingException
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo modifyUserPassword(String newPwd, String oldPwd)
            throws IllegalCharsetNameException, UnsupportedCharsetException,
            UnsupportedEncodingException, HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Changes the login password, sending the new one as "password" and the old one as
        // "pre_pwd".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.resetpassword", "user");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "user.resetpassword"));
        olist.add(new BasicNameValuePair("password", newPwd));
        olist.add(new BasicNameValuePair("pre_pwd", oldPwd));
        // bbs_uid is "" when no user is held, so the key is always present.
        olist.add(new BasicNameValuePair("bbs_uid", mApplication.getUser_2()
                == null ? "" : mApplication.getUser_2().getBbs_uid()));

        addCommonParams(olist, "user.resetpassword");

        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }

    public CommonResultInfo feedback(String content, String phone)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        // Submits feedback text by POST, with the analytics category "Opinion".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.commitOpinion", "Opinion");

        Map<String, String> params = new HashMap<>();

        params.put("method", "user.commitOpinion");
        params.put("content", content);
        params.put("phone", phone);

        addCommonParams(params, "user.commitOpinion");
        return postWithObject(baseUrl, params, new CommonResultInfo());
    }

    @SuppressWarnings("unchecked")
    public CommonHttpParam<List<ServiceNotice>> getNoticeList(String c_id,
                                                              int page,
                                                              String type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged notice list. c_id is left out when it is empty.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "community.getNoticeList", "community.getNoticeList");

        Map<String, String> params = new HashMap<>();

        params.put("method", "community.getNoticeList");
        // The page number is sent as decimal text, with the default page size of 20 added just
        // below.
        params.put("page", page + "");
        if (!TextUtils.isEmpty(c_id)) {
            params.put("c_id", c_id);
        }
        params.put("type", type);

        addPageInfo(params);

        addCommonParams(params, "community.getNoticeList");

        // The data is parsed as a list of ServiceNotice inside CommonHttpParam. The unchecked cast
        // is what the SuppressWarnings annotation covers.
        CommonHttpParam<List<ServiceNotice>> result = (CommonHttpParam<List<ServiceNotice>>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<List<ServiceNotice>>(),
                new ArrayList<ServiceNotice>(), new ServiceNotice());

        return result;
    }

    public NoticeDetialResultInfo getNoticeDetial(String id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Notice detail by id. The id is concatenated with "", so a null id is sent as the text
        // "null".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "community.getNoticeDetail", "Notice");

        Map<String, String> params = new HashMap<>();
        params.put("method", "community.getNoticeDetail");
        params.put("n_id", id + "");

        addCommonParams(params, "community.getNoticeDetail");

        return getWithObject(baseUrl, params, new NoticeDetialResultInfo());

    }

    public ServiceQuestionResultInfo getQuestionList(int page)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged question list with the default page size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "community.getQuestionList", "Question");

        Map<String, String> params = new HashMap<>();
        params.put("method", "community.getQuestionList");
        params.put("page", page + "");
        addPageInfo(params);

        addCommonParams(params, "community.getQuestionList");

        return getWithObject(baseUrl, params, new ServiceQuestionResultInfo());
    }

    public ServiceQuestionDetialResultInfo getQuestionDetial(String q_id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Question detail by q_id.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "community.getQuestionDetail", "Question");

        Map<String, String> params = new HashMap<>();
        params.put("method", "community.getQuestionDetail");
        params.put("q_id", q_id);
        addCommonParams(params, "community.getQuestionDetail");

        return getWithObject(baseUrl, params,
                new ServiceQuestionDetialResultInfo());
    }

    @SuppressWarnings("unchecked")
    public CommonHttpParam<List<Thread>> getThreadByType(String type,
                                                         int currentPage) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // The analytics label lacks the "forum." prefix that the request's method name carries.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "getThreadByType", "bbs");

        Map<String, String> params = new HashMap<>();

        params.put("method", "forum.getThreadByType");
        params.put("type", type);

        // Because a map is used, the order of addPageInfo and the page put does not matter; both
        // keys end up once each.
        addPageInfo(params);
        params.put("page", currentPage + "");

        addCommonParams(params, "forum.getThreadByType");

        CommonHttpParam<List<Thread>> result = (CommonHttpParam<List<Thread>>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<List<Thread>>(),
                new ArrayList<Thread>(), new Thread());

        return result;
    }

    @SuppressWarnings("unchecked")
    public CommonHttpParam<List<Forum>> getUserFavForum(boolean isQuick)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Favourite forums of the held user. The type is always "1", and quick is sent as "1" only
        // when isQuick is true.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getUserFavForum", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getUserFavForum");
        params.put("type", "1");
        if (isQuick)
            params.put("quick", "1");

        // A held user is required here; the bbs_uid is read without a null check.
        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2()
                .getBbs_uid());

        addCommonParams(params, "forum.getUserFavForum");

        CommonHttpParam<List<Forum>> result = (CommonHttpParam<List<Forum>>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<List<Forum>>(),
                new ArrayList<Forum>(), new Forum());

        return result;
    }

    @SuppressWarnings("unchecked")
    public CommonHttpParam<List<Thread>> getUserThread(int currentPage)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Threads posted by the held user, paged with the default size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getUserThread", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getUserThread");
        params.put("page", currentPage + "");
        addPageInfo(params);

        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2()
                .getBbs_uid());

        addCommonParams(params, "forum.getUserThread");
        CommonHttpParam<List<Thread>> result = (CommonHttpParam<List<Thread>>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<List<Thread>>(),
                new ArrayList<Thread>(), new Thread());
        return result;
    }

    public CommonResultInfo updateavatar(ImageItem item) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Avatar upload through the forum path, taking the file from an ImageItem's path.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum. updateavatar", "bbs");

        MultipartEntity entity = new MultipartEntity();
        Map<String, String> params = new HashMap<>();

        // An UnsupportedEncodingException while building the parts becomes HtppApiException. Other
        // IO errors from addPostCommonParams are printed and the method continues.
        try {
            entity.addPart("method", new StringBody("forum.updateavatar"));
            entity.addPart("bbs_uid", new StringBody(CommunityApplication.getInstance().getUser_2().getBbs_uid()));
            entity.addPart("username",
                    new StringBody(CommunityApplication.getInstance().getUser_2().getU_name()));
            entity.addPart("avatar", new FileBody(new File(item.getImagePath())));
            addPostCommonParams(entity);
        } catch (UnsupportedEncodingException e) {
            throw new HtppApiException(e);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        addCommonParams(params, "forum. updateavatar");
        return postWithObject(baseUrl, params, new CommonResultInfo());
    }

    public CommonHttpParam<List<Thread>> getUserFavThread(int currentPage)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Threads the held user marked as favourite, paged with the default size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getUserFavThread", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getUserFavThread");
        params.put("page", currentPage + "");
        addPageInfo(params);

        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2()
                .getBbs_uid());

        addCommonParams(params, "forum.getUserFavThread");
        CommonHttpParam<List<Thread>> result = getWithGenObject(baseUrl,
                params, new CommonHttpParam<List<Thread>>(),
                new ArrayList<Thread>(), new Thread());

        return result;
    }

    public CommonHttpParam<List<Forum>> getForum(String fup, String page)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        // The two-argument form delegates with hasPage true, so it always sends the default page
        // size of 20.
        return getForum(fup, page, true);
    }

    public CommonHttpParam<List<Forum>> getForum(String fup, String page, String self)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // This overload takes a self flag and also supports page "-1" for fetching everything at
        // once.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getForum", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getForum");

        // fup, the parent forum filter, is left out when it is empty.
        if (!TextUtils.isEmpty(fup)) {
            params.put("fup", fup);
        }

        // bbs_uid is attached only when logged in, so an anonymous request carries no user id.
        if (CommunityApplication.getInstance().isLogined()) {
            params.put("bbs_uid", CommunityApplication.getInstance().getUser_2()
                    .getBbs_uid());
        }

        // The default pagesize is put first so that the "-1" case below can replace it in the map.
        addPageInfo(params);
        // page "-1" asks for everything on a single large page
        if ("-1".equals(page)) {
            params.put("page", "1");
            params.put("pagesize", "10000");
        } else {
            params.put("page", page);
        }
        // self is sent only when it is exactly "1"; any other value leaves the key out.
        if ("1".equals(self)) {
            params.put("self", self);
        }

        addCommonParams(params, "forum.getForum");

        CommonHttpParam<List<Forum>> result = getWithGenObject(baseUrl,
                params, new CommonHttpParam<List<Forum>>(),
                new ArrayList<Forum>(), new Forum());
        return result;
    }

    public CommonHttpParam<List<Forum>> getForum(String fup, String page, boolean hasPage)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        // Overload controlled by hasPage. The page is always put as given.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getForum", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getForum");

        if (!TextUtils.isEmpty(fup)) {
            params.put("fup", fup);
        }

        if (CommunityApplication.getInstance().isLogined()) {
            params.put("bbs_uid", CommunityApplication.getInstance().getUser_2()
                    .getBbs_uid());
        }

        params.put("page", page);
        // With hasPage false the page size becomes 1000000, asking for the whole list on one page;
        // with true it is the default 20.
        if (hasPage) {
            addPageInfo(params);
        } else {
            params.put("pagesize", "1000000");
        }

        addCommonParams(params, "forum.getForum");

        CommonHttpParam<List<Forum>> result = getWithGenObject(baseUrl,
                params, new CommonHttpParam<List<Forum>>(),
                new ArrayList<Forum>(), new Forum());

        return result;
    }



    /**********************************************
     * forum
     ************************************************/
    /**
     * @param fid                 可选参数 板块id
     * @param type                可选参数 最新或热门
     * @param currentPage
     * @return 讨论列表信息
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<com.jalrarix.community.model.Thread> getThread(String fid, String type, int currentPage) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Thread list that builds its own GET instead of using getWithGenObject, so it can wrap a
        // bare-array reply.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getThread", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getThread");
        // fid and type are optional and are left out when empty.
        if (!TextUtils.isEmpty(fid)) {
            params.put("fid", fid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getThread");
        // Connectivity is checked after the parameters are built, so an offline device fails here
        // before any request is made.
        if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String result;
        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // Each map entry becomes one pair. A null value throws NullPointerException in
            // toString, and the catch below wraps it as HtppApiException.
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                list.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
            }

            result = get(baseUrl, list);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }

        // A null body from get gives a null list.
        if (result == null) {
            return null;
        } else {
            // a bare JSON array is wrapped into the usual result envelope
            if (!result.startsWith("{\"result\":\"1\"") && result.startsWith("[{")) {
                result = "{\"result\":\"1\",\"data\":" + result + "}";
            }
            CommonHttpParam<List<com.jalrarix.community.model.Thread>> result_data = null;
            try {
                // This uses the ReflectUtil in the ui.util package, given the raw CommonHttpParam
                // class, an ArrayList and a Thread template. JSON and reflection errors are only
                // printed, so they end in a null return.
                result_data = (CommonHttpParam<List<com.jalrarix.community.model.Thread>>) com.jalrarix.community.ui.util.ReflectUtil.init(new JSONObject(result), new CommonHttpParam().getClass(), new ArrayList(), new com.jalrarix.community.model.Thread());
            } catch (ReflectException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result_data == null ? null : result_data.getData();

        }

    }

    /**
     * @param tid     可选参数 主题帖id
     * @param fid     可选参数 板块id
     * @param startuid  可选参数 只看楼主
     * @param currentPage 现在第几页
     * @return 贴子详细信息<ThreadDetail>
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonHttpParam<ThreadDetail> getPostListByTid(String tid, String fid, String startuid, int currentPage)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Posts of one thread, optionally limited to one author through startuid.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getPostListByTid", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getPostListByTid");
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(fid)) {
            params.put("fid", fid);
        }
        // bbs_uid is added only for a logged-in user.
        if (CommunityApplication.getInstance().isLogined()) {
            params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
        }
        if (!TextUtils.isEmpty(startuid)) {
            params.put("startuid", startuid);
        }
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getPostListByTid");
        // A ThreadDetail child that is not a collection makes "data" parse as a single object; the
        // null element template is not used on this path.
        return (CommonHttpParam<ThreadDetail>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new ThreadDetail(), null);
    }

    /**
     * @param currentPage 现在第几页
     * @return 我的帖子<HasHeadResult>
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getMyReply(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Replies written by the held user.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getMyReply", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getMyReply");
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getMyReply");
        // bbs_uid is put after the common params. No common key has that name, so nothing is
        // overwritten.
        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**
     * @param currentPage 现在第几页
     * @return 谁的回贴<HasHeadResult>
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getReplyToMe(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Replies addressed to the held user, paged with the default size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getReplyToMe", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getReplyToMe");
        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getReplyToMe");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**
     * @param u_id        必填
     * @param r_type      用户获取（type=1 获取用户的发布列表 type=2表示获取用户的回复列表 type=3 表示收藏）
     * @param currentPage
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult getMyPostList(String u_id, String r_type, int currentPage) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Lists a user's published, replied or favourited items depending on r_type, paged with
        // the default size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyReplyInfoList", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getMyReplyInfoList");
        params.put("u_id", u_id);
        params.put("r_type", r_type);
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "user.getMyReplyInfoList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**
     * @param reply_id 文章id
     * @param u_id     用户id
     * @return 返回操作结果<CommonResultInfo>
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo deleteMyReply(String reply_id, String u_id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Deletes one of the user's replies, sent by POST.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.deleteMyReply", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.deleteMyReply");
        params.put("reply_id", reply_id);
        params.put("u_id", u_id);
        addCommonParams(params, "user.deleteMyReply");
        return postWithObject(baseUrl, params, new CommonResultInfo());
    }

    /**
     * @param typeid     （0：发帖，2：回帖）
     * @param fid        板块id
     * @param tid        发主题贴为空，回复帖子主题贴id
     * @param pid        当typeid=2时回帖中必填（是楼主时，值是0，非楼主时回复某人的回帖）
     * @param subject    如果发贴为标题，回帖为空
     * @param message    发表的信息（如果发贴（typeid=0） 把对题发贴写在里面；回帖（typeid=2）直接写在里面）
     * @param images     上传完图片接口的返回值，传结果集
     * @param bbs_uid
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo addPost(String typeid, String fid, String tid, String pid,
                                    String subject, String message, String images, String bbs_uid) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Creates a thread or a reply. Every field is put, including null ones, so callers pass
        // empty strings for fields that do not apply.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.addPost", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.addPost");
        params.put("typeid", typeid);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("subject", subject);
        params.put("message", message);
        // The uploaded-image result text is sent under the key "image".
        params.put("image", images);
        params.put("bbs_uid", bbs_uid);
        addCommonParams(params, "forum.addPost");
        return postWithObject(baseUrl, params, new CommonResultInfo());
    }

    /**
     * @param images 图片的path
     * @return UploadFileResult
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws ClientProtocolException
     * @throws IOException
     * @throws HttpParseException
     */
    public UploadFileResult UploadMoreImages(List<ImageItem> images) throws HtppApiException,
            NetworkUnavailableException, ClientProtocolException, IOException, HttpParseException {
        // Uploads several images in one multipart request with a one-minute timeout.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.UploadMoreImages", "bbs");
        MultipartEntity mulit = null;
        try {
            mulit = new MultipartEntity();
            mulit.addPart("method", new StringBody("forum.UploadMoreImages", Charset.forName(CHARENCODE)));
            // Common params, including the token, are added before the image parts.
            addCommonParams(mulit, "forum.UploadMoreImages");
            int length = images.size();
            // Parts are numbered from 1. Three images become pic1, pic2 and pic3.
            for (int i = 0; i < length; i++) {
                ImageItem im = images.get(i);
                ImageCompress.compress(mulit, "pic" + (i + 1), im.getImagePath().replace("file://", ""));

            }
        } catch (UnsupportedEncodingException e) {
            throw new HtppApiException(e);
        }

        // 1 * 60 * 1000 gives 60000, passed as the timeout to this class's postWithObject
        // overload.
        return postWithObject(baseUrl, mulit, new UploadFileResult(), 1 * 60 * 1000);

    }

    /**
     * Multipart POST with a caller-set timeout. Connectivity is checked first, so offline devices
     * throw NetworkUnavailableException without a request.
     */
    public <T> T postWithObject(String url, MultipartEntity params, T respObj, int timeOut) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(mApplication)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String result;
        try {
            // Any failure while posting is wrapped as HtppApiException.
            result = post(url, params, timeOut);
        } catch (Exception e) {
            throw new HtppApiException("postWithObject occurs exception", e);
        }
        try {
            // respObj is used only for its class. A new object is copied from the reply, and any
            // parse failure becomes HttpParseException with the raw body in its message.
            return (T) ReflectUtil.copy(respObj.getClass(), new JSONObject(result));
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + result, e);
        }

    }

    /**
     * Minimal multipart parameter set. The version goes as "v", and no model, client, channel or
     * token is added.
     */
    public void addPostCommonParams(MultipartEntity mulit) throws ClientProtocolException, IOException {

        mulit.addPart("deviceid", new StringBody(mApplication.getDeviceId_2(), Charset.forName(CHARENCODE)));
        mulit.addPart("city", new StringBody(mApplication.getCity(), Charset.forName(CHARENCODE)));
        mulit.addPart("api_key", new StringBody("android", Charset.forName(CHARENCODE)));
        mulit.addPart("v", new StringBody(mApplication.getVersion(), Charset.forName(CHARENCODE)));

    }

    public HasHeadResult updateUserFavForum(String fid, String action) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Adds or removes a favourite forum for the held user; action is passed through.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateUserFavForum", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.updateUserFavForum");
        params.put("fid", fid);
        params.put("action", action);
        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
        addCommonParams(params, "forum.updateUserFavForum");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult updateUserFavThread(String tid, String action) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Same pattern for a favourite thread, keyed by tid.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateUserFavThread", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.updateUserFavThread");
        params.put("tid", tid);
        params.put("action", action);
        params.put("bbs_uid", CommunityApplication.getInstance().getUser_2().getBbs_uid());
        addCommonParams(params, "forum.updateUserFavThread");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**********************************************
     * mall
     ************************************************/
    public HasHeadResult getGoodsList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged mall goods list with the default size.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.getGoodsList", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.getGoodsList");
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "mall.getGoodsList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getGoodsDetail(String g_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Goods detail. The default pagesize is sent with this request too.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.getGoodsDetail", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.getGoodsDetail");
        addPageInfo(params);
        params.put("g_id", g_id);
        addCommonParams(params, "mall.getGoodsDetail");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult addAddress(String name, String moible, int provice, int city, int area, String area_detail,
                                    String code) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Adds an address. op_type "1" marks an add, and the province, city and district ints are
        // sent as decimal text.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.editAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.editAddress");
        params.put("op_type", "1");
        params.put("a_name", name);
        params.put("a_province", provice + "");
        params.put("a_city", city + "");
        params.put("a_district", area + "");
        params.put("a_address_detail", area_detail);
        params.put("a_tel", moible);
        params.put("a_code", code);
        // Uses the held user's id, so a user must be held.
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "user.editAddress");
        return postWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult updateAddress(String a_id, String name, String moible, int province, int city, int area,
                                       String area_detail, String code) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Edits an address. op_type "2" marks an edit, and a_id names the address.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.editAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.editAddress");
        params.put("op_type", "2");
        // The common params are added before the address keys, but none of those keys are common
        // keys, so the order changes nothing.
        addCommonParams(params, "user.editAddress");
        params.put("a_id", a_id);
        params.put("a_name", name);
        params.put("a_province", province + "");
        params.put("a_city", city + "");
        params.put("a_district", area + "");
        params.put("a_address_detail", area_detail);
        params.put("a_tel", moible);
        params.put("a_code", code);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        return postWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getUnread() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Unread counts. With no held user, or no user id, u_id is sent as "".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getUnread", "user");
        String u_id = "";
        if(CommunityApplication.getInstance().getUser_2() != null && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
            u_id = CommunityApplication.getInstance().getUser_2().getU_id();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getUnread");
        params.put("u_id", u_id);
        addCommonParams(params, "user.getUnread");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult setDefaultAddress(String a_id)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Marks one address as the default for the held user.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.setDefaultAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.setDefaultAddress");
        params.put("a_id", a_id);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "user.setDefaultAddress");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult deleteAddress(String a_id)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Deletes one address of the held user.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.deleteAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.deleteAddress");
        params.put("a_id", a_id);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "user.deleteAddress");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getMyExchangeList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged exchange history of the held user.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyExchangeList", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getMyExchangeList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "user.getMyExchangeList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getMyExchangeDetail(String e_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // One exchange record of the held user.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyExchangeDetail", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getMyExchangeDetail");
        params.put("e_id", e_id);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "user.getMyExchangeDetail");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getAddressList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged address list. u_id is put after the common params, without clashing with them.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getAddressList", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getAddressList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        addCommonParams(params, "user.getAddressList");
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScoreList(String type, int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Paged score history filtered by type.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.getScoreList", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.getScoreList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        params.put("type", type);
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "mall.getScoreList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScore(String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Score total for the given user id.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getScore", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getScore");
        params.put("u_id", u_id);
        addCommonParams(params, "user.getScore");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScoreDesc() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Description of the score rules.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.getScoreDesc", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.getScoreDesc");
        addCommonParams(params, "mall.getScoreDesc");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**
     * 提交兑换
     *
     * @param g_id           商品编号
     * @param e_num          兑换数量
     * @param a_type         支付类型
     * @param default_address 收货地址
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public HasHeadResult orderSubmit(String g_id, String e_num, String a_type, Address default_address) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Submits an exchange, using the held user's id.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.exchange", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.exchange");
        params.put("g_id", g_id);
        params.put("e_num", e_num);
        params.put("a_type", a_type);
        // An address that has a province selects shipping method "2" and sends the address fields.
        // A missing address or an empty province selects "1" and sends no address fields.
        if (default_address != null && !TextUtils.isEmpty(default_address.getA_province())) {
            params.put("g_shipping_method", "2");
            params.put("a_city", default_address.getA_city());
            params.put("a_district", default_address.getA_district());
            params.put("a_province", default_address.getA_province());
            params.put("a_address_detail", default_address.getA_address_detail());
            params.put("a_code", default_address.getA_code());
            params.put("a_tel", default_address.getA_tel());
        } else {
            params.put("g_shipping_method", "1");
        }
        params.put("u_id", CommunityApplication.getInstance().getUser_2().getU_id());
        addCommonParams(params, "mall.exchange");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }
    /**********************************************
     * 便民电话
     *
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws HtppApiException
     ************************************************/
    public ServiceTelBookResultInfo getTelBookCategory() throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Phone book categories.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getTelBookCategory", "TelBook");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "community.getTelBookCategory");
        addCommonParams(params, "community.getTelBookCategory");
        return getWithObject(baseUrl, params, new ServiceTelBookResultInfo());
    }

    /**
     * Paged phone book entries of one category.
     */
    public ServiceTelBookResultInfo getTelBookList(String t_categoty_id, int page) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getTelBookList", "TelBook");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "community.getTelBookList");
        params.put("t_categoty_id", t_categoty_id);
        params.put("page", page + "");
        addPageInfo(params);
        addCommonParams(params, "community.getTelBookList");
        return getWithObject(baseUrl, params, new ServiceTelBookResultInfo());
    }




	public CommonResultInfo postApplyInformation(String u_id, String c_id,
			ServiceApply serviceApply) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		// Submits a community application form together with its photos.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"community.apply", "apply");

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.apply");
		params.put("u_id", u_id);
		params.put("c_id", c_id);
		// The int type is turned into text by concatenation, for example 2 becomes "2".
		params.put("a_type", "" + serviceApply.getA_type());
		params.put("a_phone", serviceApply.getA_phone());
		params.put("a_door", serviceApply.getA_door());
		params.put("a_name", serviceApply.getA_name());
		params.put("a_content", serviceApply.getA_content());
		params.put("a_category_id", serviceApply.getA_category_id());
		addCommonParams(params, "community.apply");
		// Photos go out under the repeated field name "a_photo_files[]".
		return getWithObjectForImages(baseUrl, params,
				serviceApply.getImageItems(), new CommonResultInfo(),
				"a_photo_files[]");
	}

	/**
	 * Multipart POST of map params plus compressed images. This is the shared upload path for the
	 * publish calls.
	 */
	public <T> T getWithObjectForImages(String url, Map<String, String> params,
			List<ImageItem> images, T t, String image_name)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		// An offline device throws before anything is built.
		if (!DeviceUtil.isNetConnect(mApplication)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
		// The full parameter set is written to the debug log.
		CorePreferences.DEBUG("post: " + new JSONObject(params).toString());
		MultipartEntity multipartEntity = new MultipartEntity();
		// Each entry becomes a UTF-8 text part. A null value throws NullPointerException, which
		// the catch for UnsupportedEncodingException does not handle, so it reaches the caller as
		// is.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				multipartEntity.addPart(entry.getKey().toString(),
						new StringBody(entry.getValue().toString(), Charset
								.forName("UTF-8")));
			} catch (UnsupportedEncodingException e1) {
				throw new HtppApiException("getWithObjectForImages occurs exception", e1);
			}
		}
		// Null list entries are skipped. Each image is compressed into the entity under the same
		// field name, so several images repeat that name.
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
			// Transport errors are printed and leave result null; the parse step below then runs
			// on that null.
			result = post(url, multipartEntity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Parse failures become HttpParseException carrying the raw body.
		try {
			return ReflectUtil
					.copy((Class<T>) t.getClass(), new JSONObject(result));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ result, e);
		}
	}

	/**
	 * Posts files directly with its own DefaultHttpClient, to baseUrl. There is no connectivity
	 * check and no method or common params.
	 */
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
					// Every file part is added under an empty part name.
					multipartEntity.addPart("", new FileBody(file));
				}
			}
		}
		String result = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httppost.setEntity(multipartEntity);
			response = httpClient.execute(httppost);
			// The status code is only logged. A non-200 body is still read and parsed.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				CorePreferences.DEBUG("result:成功");
			} else {
				CorePreferences.DEBUG("result:获取失败");
			}
			// The body is decoded as UTF-8 regardless of the response headers.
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
		// The user's paged applications of one type.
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
		// One application's detail. The int type is sent as text.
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

		// The caller's map must already contain "method". Its value is used as the analytics name
		// and as the method for the token.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "");

		// page is written into the caller's map, so the map changes; reusing it carries this page
		// number forward.
		customParams.put("page", "" + currentPage);

		// addPageInfo replaces any pagesize the caller had put, so this call always asks for 20.
		addPageInfo(customParams);
		addCommonParams(customParams, customParams.get("method"));

		return getWithObject(baseUrl, customParams, new HasHeadResult());

	}

	public HasHeadResult getCarpoolDetailInfo(Map<String, String> customParams)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		// Carpool detail using the caller's map as is, plus the common params keyed to its
		// "method" value.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "carpooldetail");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());

	}

	public HasHeadResult getCarpoolSucces(String u_id, String cp_id)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		// Marks a carpool as completed, using the user and carpool ids.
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
		// The caller's list receives the common params with the token for "carpool.publish". No
		// analytics event is recorded here.
		addCommonParams(params, "carpool.publish");

		return postWithObject(baseUrl, params, new LucklyYbResultInfo());
	}

	public HasHeadResult publishReply(List<NameValuePair> params)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		// Same pattern for a reply. The token is derived from "communityNearInfo.publish".
		addCommonParams(params, "communityNearInfo.publish");
		return postWithObject(baseUrl, params, new HasHeadResult());
	}

	public LucklyYbResultInfo publishPets(List<NameValuePair> current_params,
			List<ImageItem> images) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		// Publishes a pet entry with images.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"pet.publish", "pet");
		Map<String, String> params = new HashMap<String, String>();
		// The list is turned into a map, so for duplicate names only the last value is kept; two
		// "tag" pairs "a" and "b" leave just "b".
		for (int i = 0; i < current_params.size(); i++) {
			params.put(current_params.get(i).getName(), current_params.get(i)
					.getValue());
		}
		addCommonParams(params, "pet.publish");
		// Images go under "pet_image_files[]" through the shared multipart path.
		return getWithObjectForImages(baseUrl, params, images,
				new LucklyYbResultInfo(), "pet_image_files[]");
	}

	public LucklyYbResultInfo publishTeachers(List<NameValuePair> current_params,
			List<ImageItem> images) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		// Same conversion for tutor entries, with images under "tutor_image_files[]".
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

		// Housekeeping listing using the caller's map as is, with common params keyed to its
		// "method".
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "housekeeping");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	public LucklyYbResultInfo publishHouseKeepingInfo(String hs_id,
			HouseKeepingDetialInfo info) throws HtppApiException,
			NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		// Publishes a housekeeping entry. The id argument hs_id is sent as "u_id".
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
		// Each category id is followed by a comma, for example cids 3 and 7 build "3,7,". An empty
		// category list gives "".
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

		// Thumbnails go under "hk_image_files[]".
		return getWithObjectForImages(baseUrl, params,
				info.getHk_thumbs(), new LucklyYbResultInfo(), "hk_image_files[]");
	}

	public HasHeadResult getHouseKeepingDetailInfo(Map<String, String> customParams)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		// Housekeeping detail using the caller's map as is.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				customParams.get("method"), "housekeeping");
		addCommonParams(customParams, customParams.get("method"));
		return getWithObject(baseUrl, customParams, new HasHeadResult());
	}

	public CommonHttpParam<SecondHand> getSecondHandDetialInfo(String sh_id, String u_id)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException, UnsupportedEncodingException {
		// Second-hand item detail. "data" is parsed as a single SecondHand.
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
		// Publishes a second-hand item with its photos.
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
		// A new-condition id of null or "-1" means none, and the key is then left out.
		if(secondHand.getSh_new_id() != null && !secondHand.getSh_new_id().equals("-1")){
			params.put("sh_new_id", secondHand.getSh_new_id());
		}
		params.put("sh_can_exchange", secondHand.getSh_can_exchange());
		params.put("sh_contact_tel", secondHand.getSh_contact_tel());
		addCommonParams(params, "secondhand.publish");
		// Photos go under "sh_image_files[]".
		return getWithObjectForImages(baseUrl, params, 
				secondHand.getA_photos(), new HasHeadResult(), "sh_image_files[]");
	}

	public HasHeadResult postShopReview(String u_id, String s_id, String o_d_id, Review review)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		// Posts a shop review with images.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
				"shop.publish_evaluation", "review");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.publish_evaluation");
		params.put("u_id", u_id);
		params.put("s_id", s_id);
		// o_d_id and o_id are optional and are sent only when non-empty.
		if(!TextUtils.isEmpty(o_d_id)){
			params.put("o_d_id", o_d_id);
		}
		if(!TextUtils.isEmpty(review.getO_id())){
			params.put("o_id", review.getO_id());
		}
		// The type and score are turned into text by concatenation.
		params.put("type", "" + review.getType());
		params.put("score", "" + review.getS_score());
		params.put("content", review.getS_content());
		addCommonParams(params, "shop.publish_evaluation");
		// Review images go under "b_images_files[]".
		return getWithObjectForImages(baseUrl, params, review.getSh_images(), new HasHeadResult(),
				"b_images_files[]");
	}

	public HasHeadResult addFavouirteNearInfo(String u_id, String[] c_near_info_ids)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		// Favourites several nearby-info entries in one value.
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityNearInfo", "user");
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", "user.favCommunityNearInfo");
		params.put("u_id", u_id);
		// The array is joined by Arrays.toString, so {"1","2"} is sent as the single text "[1,
		// 2]".
		params.put("c_near_info_id", Arrays.toString(c_near_info_ids));
		addCommonParams(params, "user.favCommunityNearInfo");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}
	
	public HasHeadResult favCommunityShop(String u_id, String[] ids, String op_type)
			throws HtppApiException, NetworkUnavailableException,
			HttpParseException {
		// Adds or removes favourite shops. A list is used so that repeated keys are kept.
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityShop", "user");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","user.favCommunityShop"));
		olist.add(new BasicNameValuePair("u_id",u_id));
		// One id is sent as "c_shop_ids", and several as repeated "c_shop_ids[]" pairs. An empty
		// array sends no id key.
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
		// Favourite shops of a user, returned as a plain list of Shop.
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.getFavCommunityShopList", "user");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method","user.getFavCommunityShopList"));
		olist.add(new BasicNameValuePair("u_id",u_id));
		olist.add(new BasicNameValuePair("page", page + ""));
		addPageInfo(olist);
		addCommonParams(olist, "user.getFavCommunityShopList");
		CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());
		
		// A null reply or a result code other than 1 gives null. A successful reply always gives a
		// list, possibly empty or partial.
		if(result != null && result.getResult() == 1){
			List<Shop> ts = new ArrayList<Shop>();
			try {
				JSONArray aJsonArray = new JSONArray(result.getData());
				if (aJsonArray != null) {
					// The current city code decides how elements are read. For "nj" and "wh", each
					// element is copied straight into a Shop.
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
							// Elements that copy to null are skipped rather than added.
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
				 // A JSON or reflection failure returns the shops parsed so far instead of failing
				 // the whole call.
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
		// Adds or removes favourite nearby-info entries. The request is built by hand so that
		// repeated keys survive.
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(), "user.favCommunityNearInfo", "user");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		Map<String,String> params = new HashMap<String,String>();
		String result = null;
		params.put("method", "user.favCommunityNearInfo");
		params.put("u_id", u_id);
		params.put("op_type", op_type + "");
		// The common params are added to the map before the ids, so when there is only one id it
		// is never overwritten by them.
		addCommonParams(params, "user.favCommunityNearInfo");
		// One id goes into the map as "c_near_info_ids". Otherwise each id becomes a repeated
		// "c_near_info_ids[]" pair, and an empty array sends none.
		if(c_near_info_ids.length == 1){
			params.put("c_near_info_ids", c_near_info_ids[0]);
		}else{
			for(String c_near_info_id : c_near_info_ids){
				list.add(new BasicNameValuePair("c_near_info_ids[]", c_near_info_id));
			}
		}
		try {
			// Map entries are appended after any array pairs, so with several ids the "[]" pairs
			// come first in the query.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey().toString(), entry
						.getValue().toString()));
			}
			// Any exception while building or sending, including a null value, is wrapped as
			// HtppApiException.
			result = get(baseUrl, list);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		try {
			// The reply is copied into a new HasHeadResult. Parse errors carry the raw body.
			return ReflectUtil
					.copy(new HasHeadResult().getClass(), new JSONObject(result));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ result, e);
		}
	}


    public HasHeadResult getPersonalFavouriteList(String u_id, int page) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Paged favourite nearby-info list of a user.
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

        // Publishes a parent-child entry. hs_id is sent as "u_id", and images go under
        // "pc_image_files[]".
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
        // Parent-child detail using the caller's map and its "method" value.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), customParams.get("method"), "ParentChlid");
        addCommonParams(customParams, customParams.get("method"));
        return getWithObject(baseUrl, customParams, new HasHeadResult());
    }


    public CommonHttpParam<LuckyYbInfo> getSignInResult(String u_id, int type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Daily sign-in. The int type is sent as text, and "data" is parsed as one LuckyYbInfo.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.sign", "user");
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "user.sign");
        params.put("u_id", u_id);
        params.put("type", type + "");

        addCommonParams(params, "user.sign");
        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new LuckyYbInfo(), null);
    }


    public HasHeadResult getShopReviewInfo(Map<String, String> customParams, int currentPage) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Review listing that writes page and a fixed pagesize of "2" into the caller's map,
        // replacing any size already there.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), customParams.get("method"), "");
        customParams.put("page", currentPage + "");
        customParams.put("pagesize", "2");


        addCommonParams(customParams, customParams.get("method"));
        return getWithObject(baseUrl, customParams, new HasHeadResult());
    }

    public CommonHttpParam<List<HomeEntrances>> getAdInfo(String xid, boolean isCommunity) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Ad entries for a community id. zxq_sign "1" is added only when isCommunity is true.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "ad.getInfoList", "ad.getInfoList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ad.getInfoList");
        params.put("xid", xid);
        if (isCommunity) {
            params.put("zxq_sign", "1");
        }
        addCommonParams(params, "ad.getInfoList");
        // The data is parsed as a list of HomeEntrances.
        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList(), new HomeEntrances());
    }

    public UserInfoListInfo getUserInfoList(String u_ids) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // User info for several ids. A held user is required because the caller's own id is read
        // without a null check.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getUserInfo", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getUserInfo"));
        olist.add(new BasicNameValuePair("u_ids", u_ids));
        olist.add(new BasicNameValuePair("u_id", mApplication.getUser_2().getU_id()));
        addCommonParams(olist, "user.getUserInfo");
        return getWithObject(baseUrl, olist, new UserInfoListInfo());
    }

    public HasHeadResult deleteMyPublish(String u_id, String[] ids) throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        // Deletes several published entries. Even a single id is sent as "c_near_info_ids[]".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.deleteMyPublishCommunityNearInfo", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.deleteMyPublishCommunityNearInfo"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        for (int i = 0; i < ids.length; i++) {
            olist.add(new BasicNameValuePair("c_near_info_ids[]", ids[i]));
        }

        addCommonParams(olist, "user.deleteMyPublishCommunityNearInfo");
        // The extra 3000 is passed as the timeout argument of the inherited getWithObject
        // overload.
        return getWithObject(baseUrl, olist, new HasHeadResult(), 3000);
    }

    public HasHeadResult getIndexTopTitle() throws HtppApiException, NetworkUnavailableException, HttpParseException, UnsupportedEncodingException {
        // Forum headlines for the top of the index page.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.headlines", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.headlines");
        addCommonParams(params, "forum.headlines");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public CommonHttpParam<List<com.jalrarix.community.model.Thread>> getSlide() throws HtppApiException, NetworkUnavailableException, HttpParseException, JSONException, ReflectException {
        // Slide threads. The count is always 5.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getSlide", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getSlide");
        params.put("count", "5");
        addCommonParams(params, "forum.getSlide");
        return this.getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList<com.jalrarix.community.model.Thread>(), new com.jalrarix.community.model.Thread());
    }

    public CommonResultInfo postReport(String uid, String to_uid, String near_type, String pid, String t_title) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Reports a user's post. The post id argument pid is sent as "to_tid".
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
        // Group-buy listing with optional filters. It returns a plain list, or null when the call
        // does not succeed.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("order_by", order_by);
        params.put("search_name", search_name);
        params.put("catalog_id", catalog_id);
        params.put("type", type);
        params.put("page", currentPage + "");
        // g_ids is sent only when non-empty.
        if (!TextUtils.isEmpty(g_ids)) {
            params.put("g_ids", g_ids);
        }
        // A community id adds both "xid" and a fixed sign of "1".
        if (!TextUtils.isEmpty(inCommunityID)) {
            params.put("xid", inCommunityID);
            params.put("sign", "1");
        }

        addPageInfo(params);
        addCommonParams(params, "group.getInfoList");

        CommonResultInfo clf = getWithObject(baseUrl, params, new CommonResultInfo());

        List<GrouponInfo> ts = null;
        // Failed calls give null. JSON or reflection errors are swallowed, leaving a partial or
        // empty list.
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
        // Group-buy items of one shop. No pagesize is sent here, unlike the filtered overload.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("shop_id", shop_id);
        params.put("page", currentPage + "");
        addCommonParams(params, "group.getInfoList");

        return getWithGenObject(baseUrl, params, new CommonHttpParam(), new ArrayList(), new GrouponInfo());
    }


    public List<GrouponInfo> getHomeAdList(int currentPage, String recommend) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Recommended group-buy items. The data text of the HasHeadResult is parsed by hand into
        // GrouponInfo.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoList", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoList");
        params.put("recommend", recommend);

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "group.getInfoList");

        HasHeadResult result = getWithObject(baseUrl, params, new HasHeadResult());

        List<GrouponInfo> ts = null;
        // Null on failure. Partial or empty list on parse errors.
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
        // One group-buy item's detail for a user, parsed as a single GrouponInfo.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "group.getInfoDetail", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "group.getInfoDetail");
        params.put("g_id", g_id);
        params.put("u_id", u_id);

        addCommonParams(params, "group.getInfoDetail");

        return (CommonHttpParam<GrouponInfo>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new GrouponInfo(), null);
    }

    public HasHeadResult updateUserFavGroupon(String u_id, String[] ids, String op_type) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Adds or removes favourite goods. One id uses "c_good_ids", several use repeated
        // "c_good_ids[]".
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
        // Paged orders of the held user filtered by type.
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
        // Paged homemaking orders of the held user, filtered by status through "h_o_status".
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
        // Paged circle info for a user and a community id.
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
        // One order's detail, parsed as a single MyGrouponOrder.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.getInfoDetail", "order");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "order.getInfoDetail");

        params.put("o_id", o_id);
        addCommonParams(params, "order.getInfoDetail");

        return (CommonHttpParam<MyGrouponOrder>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new MyGrouponOrder(), null);
    }

    public HasHeadResult postMyRefund(String o_id, String o_g_id, String price, String refundinfo) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Refund request. o_g_id is sent as "o_goods" and the price as "o_total_price".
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
        // The held user's id is read first, so a missing user throws before the analytics event is
        // recorded.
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
        // The token is tied to "group.order".
        addCommonParams(params, "group.order");

        return (CommonHttpParam<GrouponOrder>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new GrouponOrder(), null);
    }

    public CommonHttpParam<AlipayModel> payClient(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Payment information for an order. No analytics event is recorded here.
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "payment.getPayInfo");
        // The pay method is always "quick". order_id is left out when o_id is null.
        params.put("pay_method", "quick");
        if (o_id != null) {
            params.put("order_id", o_id);
        }
        addCommonParams(params, "payment.getPayInfo");

        return (CommonHttpParam<AlipayModel>) getWithGenObject(baseUrl, params, new CommonHttpParam(), new AlipayModel(), null);
    }

    public List<GrouponInfo> getFavGroupList(String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        // Favourite group-buy goods of a user, returned as a plain list.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getFavCommunityGroupGoodsList", "user");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getFavCommunityGroupGoodsList"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        addCommonParams(olist, "user.getFavCommunityGroupGoodsList");

        CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());

        List<GrouponInfo> ts = null;
        // Null on failure. Partial or empty list on parse errors.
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
        // Same endpoint as getMyGrouponOrder, but the reply is returned in the generic
        // HasHeadResult form.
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
                // Entries with a null or empty key are dropped, and null or empty values are sent
                // as "". For example {"":"x","a":null} sends only a="".
                if (!TextUtils.isEmpty(entry.getKey()) && !(entry.getKey().length() == 0)) {
                    list.add(new BasicNameValuePair(entry.getKey().toString(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue().toString()));
                }
            }

            // Any exception from the GET is wrapped as HttpApiException before parsing starts.
            result = get(url, list);

        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }
        return parseStringToObject(result, obj_parent, obj_child, obj_sec_child);

    }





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
		// The whole list is written to the debug log before sending.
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
				// Keys and values are passed through toString without filtering, unlike the GET
				// map variant, which blanks empty values.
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
				// The returned list is created before parsing, so it is filled in place.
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
			// The cast to T is unchecked. A template that does not match the caller's declared
			// type surfaces as ClassCastException at the caller's assignment, outside this try.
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
		// Registers this device's push id with the server.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "Community.saveDeviceInfo", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "community.saveDeviceInfo");
		// The registration id can be empty before push registration has finished; it is sent as it
		// is.
		params.put("tokenkey", UmengRegistrar.getRegistrationId(mApplication));
		addCommonParams(params, "community.saveDeviceInfo");

		// A String child keeps "data" as raw text, so the caller receives exactly what the server
		// sent.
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
		// As in getAroundInfo, any pagesize the caller had put is replaced by 20.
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
		// Homemaking detail, parsed as a single HomeMakingBean.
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
		// The default page size of 20 is used.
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
		// Books a homemaking service. The id argument o_id is sent as "h_id".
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
		// Sent by GET even though it creates an order.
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
		// Life-tips listing by merchant, shop and discount ids.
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
		// pagesize 20 is put after the page into the same map.
		addPageInfo(params);
		addCommonParams(params, "eugol.getInfoList");
		return getWithObject(baseUrl, params, new HasHeadResult());
	}

	public CommonHttpParam<EugolBean> getEugolDetialInfo(String e_id, String u_id)
			throws HtppApiException, NetworkUnavailableException, HttpParseException,
			UnsupportedEncodingException {
		// One life-tips entry, parsed as a single EugolBean.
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

		// op_type follows the id pairs, so it comes after them in the query.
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

				// data is parsed as a JSON array of EugolBean.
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
		// Community info list of one service type. The id is concatenated with "", so null becomes
		// the text "null".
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
		// Paged type list of one community.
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
		// Sends a circle message. "data" comes back as raw text.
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
			params.put("to_u_id", to_u_id);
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
		// Looks up one ad by type.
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
		// Forums of one type, paged with the default size.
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
		// Asks whether a group-buy item has expired relative to the order time given.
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
		// Publishes a notice for a community with images.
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
		// Whether the user has signed in today. The reply data is raw text.
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.is_sign", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "user.is_sign");
		params.put("u_id", u_id);

		addCommonParams(params, "user.is_sign");

		return getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);

	}

	public HasHeadResult getAdByType(String a_type, int currentPage) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		// Paged ad listing of one type, in HasHeadResult form.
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
		// Marks a second-hand item as sold.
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
		// Paged list of the user's submitted opinions.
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
		// The method key and the token both use "shop.getLastCommentStatus".
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "shop.getLastCommentStatus");
		params.put("s_id", s_id);

		addCommonParams(params, "shop.getLastCommentStatus");

		// "data" is parsed as a single CommentInfo.
		return getWithGenObject(baseUrl, params, new CommonHttpParam<CommentInfo>(),
				new CommentInfo(), null);
	}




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

        // Keeping the method in a local variable keeps the request key and the token source
        // identical.
        String method = "shop.getCardDetail";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡详情信息", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("s_id", s_id));
        addCommonParams(olist, method);
        // Card detail of a shop, mapped onto CardListResultInfo.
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
        // The h_c_id argument is sent as "c_id".
        params.put("method", "homemaking.getCate");
        params.put("c_id", h_c_id);
        params.put("page", page);
        addPageInfo(params);
        addCommonParams(params, "homemaking.getCate");

        // A HasHeadResult parent with a null child goes through the non-collection branch of
        // parseStringToObject, so an empty or "[]" data value is normalised to "".
        return this.getWithGenObject(baseUrl, params, new HasHeadResult(), null, null);
    }

    /**
     * 根据详情列表 Object
     */
    public CommonHttpParam<HouseKeepingHefeiInfo> getHouseKeepingDetialHf(String h_cate_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取合肥家政二级分类详情信息", "");
        Map<String, String> params = new HashMap<String, String>();
        // The method text, with its space, is used both as the request value and for the token, so
        // the two always match.
        params.put("method", "homemaking. getInfo");
        params.put("h_cate_id", h_cate_id);
        addCommonParams(params, "homemaking. getInfo");

        // "data" is parsed as a single HouseKeepingHefeiInfo.
        return this.getWithGenObject(baseUrl, params, new CommonHttpParam<HouseKeepingHefeiInfo>(), new HouseKeepingHefeiInfo(), null);
    }

    public CommonHttpParam<String> submitHouseKeepingOrder(String h_cata_id, String s_time, String u_name, String u_phone, String district_id, String street_id, String h_address) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "提交合肥家政信息", "");
        Map<String, String> params = new HashMap<String, String>();
        // Reservation request. All seven values are put as given, and the reply data is raw text.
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
        // Sends a correction report about a shop.
        String method = "shop.feedback";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "纠错", "");

        // The held user's bbs_uid is used when present; otherwise the u_sid argument is sent as
        // u_id.
        String u_id =
                (CommunityApplication.getInstance().getUser_2() != null &&
                        CommunityApplication.getInstance().getUser_2().getBbs_uid() != null) ?
                        CommunityApplication.getInstance().getUser_2().getBbs_uid() : u_sid;

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("email", email));
        // With a shop id, the content is prefixed with the id and name; for example id "12", name
        // "Foo" and content "bar" give "[12]Foo:bar". With no shop id the content is sent
        // unchanged.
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
        // The same text is used for the method key and the token.
        String method = "shop. getEventList";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡列表信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        // The type is concatenated with "", so null becomes "null".
        params.put("type", "" + type);
        params.put("cate_id", cate_id);
        params.put("page", "" + currentPage);
        addPageInfo(params);
        addCommonParams(params, method);
        CommonResultInfo result = getWithObject(baseUrl, params, new CommonResultInfo());
        // Null on failure. Otherwise a list of Event, partial or empty when parsing fails.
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

        // Event detail. The u_id argument is sent as "u_sid".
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
        // Shops linked to an event, returned as a plain list.
        String method = "shop.getEventShopList";

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取会员卡列表信息", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("u_sid", u_sid);
        params.put("e_id", e_id);
        params.put("page", page + "");
        addPageInfo(params);
        // This put replaces the 20 from addPageInfo. "CAMPAIGN_SHOP" asks for 6 shops and any
        // other value for 20. A null app throws NullPointerException here.
        if (app.equals("CAMPAIGN_SHOP")) {
            params.put("pagesize", 6 + "");
        } else {
            params.put("pagesize", 20 + "");
        }

        addCommonParams(params, method);
        CommonResultInfo result = this.getWithObject(baseUrl, params, new CommonResultInfo());

        if (result != null && result.getResult() == 1) {
            List<Shop> ns = new ArrayList<Shop>();
            try {
                JSONArray aJsonArray = new JSONArray(result.getData());
                if (aJsonArray != null) {
                    // The city code picks the element shape. "nj" copies elements straight into
                    // Shop, "hf" maps HfShop fields onto Shop, and any other city returns an empty
                    // list.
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
                            // HfShop copies that are null are skipped.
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
            // A successful call always returns a list, even when no city branch matched.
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
        // Event sign-up. The s_id argument is sent as "e_id", and u_sid is the held user's
        // bbs_uid.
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
        // Events of a store or of the held user, returned as a plain list.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取商家或用户活动列表", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "shop.getStoreUserEvents"));
        olist.add(new BasicNameValuePair("page", page + ""));
        olist.add(new BasicNameValuePair("type", type));//store 商家,user个人
        // For type "store" the given shop id is sent. For any other type the held user's bbs_uid
        // is sent, so a held user is then required.
        olist.add(new BasicNameValuePair("u_sid", "store".equals(type) ? s_id : mApplication.getUser_2().getBbs_uid()));
        addPageInfo(olist);
        addCommonParams(olist, "shop.getStoreUserEvents");
        CommonResultInfo clf = getWithObject(baseUrl, olist, new CommonResultInfo());
        // Null on failure. Otherwise a list of Event, partial or empty on parse errors.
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
        // Adds or removes favourite shops using the held user's bbs_uid as "u_id".
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取用户收藏商户", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.favCommunityShop"));
        olist.add(new BasicNameValuePair("u_id", CommunityApplication.getInstance().getUser_2().getBbs_uid()));
        olist.add(new BasicNameValuePair("op_type", operate));
        // One id is sent as "c_shop_ids", several as repeated "c_shop_ids[]", and an empty array
        // sends none.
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
        // Same request as getStoreUserEvents, but the reply is returned unparsed in HasHeadResult
        // form.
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
        // Requests the scanned url as is, with an empty parameter map and no common params. The
        // reply data is raw text.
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
        // The method text doubles as the analytics label.
        String method = "ofpay.getMobinfo";
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "" + method, "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("phoneno", phoneno));
        addCommonParams(olist, method);
        CommonResultInfo result = this.getWithObject(baseUrl, olist, new CommonResultInfo());
        // Result code 1 copies the data object into Mobinfo. Any other code or a copy failure
        // gives null.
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
        // Payment units of a type, parsed as a list of PayUnitCompany.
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
        // Balance query for an account at a payment unit.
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
        // Null unless the code is 1 and the data copies into a BalanceBean.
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
        // Creates a utility payment order. o_uid is the held user's bbs_uid.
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
        // A successful reply's data is copied into a LifeOrder. Otherwise null.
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
        // The analytics label and category are both empty for this call.
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "", "");
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "ofpay.myPaymentRecords"));
        olist.add(new BasicNameValuePair("page", page + ""));
        // The user field depends on the city code: u_id for "nj" and "wh", bbs_uid for "hf", and
        // "" for any other city.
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
        // Null on failure. Otherwise a list of LifeOrder, partial or empty on parse errors.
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




	public List<RecomGoodsBean> getShopRecomList(String s_id, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "获取商家或用户活动列表", "");
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		// The method text, with its space, is used for both the request value and the token.
		olist.add(new BasicNameValuePair("method", "shop. getShopRecomList"));
		olist.add(new BasicNameValuePair("page", page + ""));
		olist.add(new BasicNameValuePair("s_id", s_id));

		addPageInfo(olist);
		addCommonParams(olist, "shop. getShopRecomList");
		CommonResultInfo clf = this.getWithObject(baseUrl, olist, new CommonResultInfo());
		List<RecomGoodsBean> ts = null;

		// Null on failure. Otherwise a list of RecomGoodsBean, partial or empty on parse errors.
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
		// Group-buy search by keyword, sent as "search_name" with the default page size.
		olist.add(new BasicNameValuePair("method", "group.getInfoList"));
		olist.add(new BasicNameValuePair("search_name", keyword));

		addPageInfo(olist);
		addCommonParams(olist, "group.getInfoList");
		CommonResultInfo result = getWithObject(baseUrl, olist, new CommonResultInfo());

		List<GrouponInfo> ts = null;

		// Null on failure. Otherwise a list of GrouponInfo, partial or empty on parse errors.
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
		// Reserves a group-buy item. The phone is sent as "r_phone" and the goods id as
		// "r_good_id".
		params.put("method", "group.reserve");
		params.put("r_phone", phone);
		params.put("r_good_id", g_id);
		addCommonParams(params, "group.reserve");
		return (HasHeadResult) getWithObject(baseUrl, params, new HasHeadResult());
	}

	public CommonHttpParam<String> confirmGetGoods(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "确认收货", "");
		Map<String, String> params = new HashMap<String, String>();
		// Confirms receipt of an order. The reply data is raw text.
		params.put("method", "order.receive");
		params.put("o_id", o_id);
		addCommonParams(params, "order.receive");
		return (CommonHttpParam<String>) getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
	}

	public CommonResultInfo cancelOrder(String o_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "取消订单", "");
		Map<String, String> params = new HashMap<String, String>();
		// Cancels an order by id.
		params.put("method", "order.CancelOrder");
		params.put("o_id", o_id);
		addCommonParams(params, "order.CancelOrder");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	public Object getSearchPostList(String keyword, String type, int page) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "关键字搜索", "");
		Map<String, String> params = new HashMap<String, String>();
		// Forum search by keyword. The result type depends on type, so the return is declared as
		// Object.
		params.put("method", "forum.search");
		params.put("key", keyword);
		params.put("type", "" + type);
		params.put("page", "" + page);
		addCommonParams(params, "forum.search");
		// "forum" gives a CommonHttpParam of a Forum list. Any other type gives a CommonHttpParam
		// of a Thread list. Both go out by POST.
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
		// The common params, including the token computed for the given method, become the query
		// of the returned url.
		addCommonParams(params, method);
		// u_id is added only when a user and an id are held.
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			params.put("u_id", mApplication.getUser_2().getU_id());
		}
		// An existing query is extended with "&", and a url without one gets "?". For example
		// "/page" becomes "/page?..." and "/page?x=1" becomes "/page?x=1&...".
		if (url.contains("?")) {
			return url + "&" + HttpNpiUtil.parseMapToString(params);
		} else {
			return url + "?" + HttpNpiUtil.parseMapToString(params);
		}
	}

	public CommonHttpParam<String> payResult(String o_id, String o_no, String o_pay_method) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "支付成功异步通知", "");
		Map<String, String> params = new HashMap<String, String>();
		// Reports a payment outcome for an order number and pay method. The reply data is raw
		// text.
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
		// List of open cities, parsed as ApproveCity elements.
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
		// The coordinates are sent only when both are non-null.
		if (lat != null && lng != null) {
			params.put("u_longitude", "" + lng);
			params.put("u_latitude", "" + lat);
		}
		addCommonParams(params, "index.model_layout");
		// The reply data is first read as raw text, so it can be stored whole before being parsed
		// into templates.
		CommonHttpParam<String> data1 = (CommonHttpParam<String>) getWithGenObject(baseUrl, params, new CommonHttpParam<String>(), new String(), null);
		CommonHttpParam<List<HomeTemplate>> result = new CommonHttpParam<List<HomeTemplate>>();
		if (data1 != null && !TextUtils.isEmpty(data1.getData())) {
			String time_new = null;
			String list_data = null;
			try {
				// data must hold "local_updatetime" and "model". A missing key is printed and
				// leaves the value null.
				JSONObject json = new JSONObject(data1.getData());
				time_new = json.getString("local_updatetime");
				list_data = json.getString("model");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only when both values are non-empty is the full data text stored for the current
			// city and parsed by HomeModelHelper, with result set to 1. Otherwise result 0 is
			// returned with no data.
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
		// Shopping cart page. With no held user or user id, uid is sent as "".
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "cart.get", "");
		Map<String, String> params = new HashMap<String, String>();
		String u_id = "";
		if (CommunityApplication.getInstance().getUser_2() != null && CommunityApplication.getInstance().getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("method", "cart.get");
		params.put("uid", u_id);
		// The page comes from the caller's RefreshInfo.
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
		// Large images of a post, parsed as a list of BigImageBean.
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
		// A non-empty shop id switches the method to "user.getShopMemberCards" and adds s_id;
		// otherwise the user's own cards are listed.
		if (!TextUtils.isEmpty(s_id)) {
			params.put("s_id", s_id);
			method = "user.getShopMemberCards";
		} else {
			method = "user.getMyMemberCards";
		}
		params.put("method", method);
		addPageInfo(params);
		// The token is computed for whichever of the two methods was chosen.
		addCommonParams(params, method);
		CommonResultInfo clf = this.getWithObject(baseUrl, params, new CommonResultInfo());
		List<VipCardBean> ts = null;
		// Null on failure. Otherwise a list of VipCardBean, partial or empty on parse errors.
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
		// The user id is concatenated with "", so null becomes "null".
		params.put("method", "user.getMyCoupons");
		params.put("page", currentPage + "");
		params.put("u_id", u_id + "");
		addPageInfo(params);
		addCommonParams(params, "user.getMyCoupons");
		CommonResultInfo clf = this.getWithObject(baseUrl, params, new CommonResultInfo());
		List<CouponsBean> ts = null;
		// Null on failure. Otherwise a list of CouponsBean, partial or empty on parse errors.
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
		// Removes one goods item from the cart. The user id is sent as "uid".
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
		// Requires a held user.
		params.put("uid", CommunityApplication.getInstance().getUser_2().getU_id());
		// The goods list is flattened into map keys under the prefix "goods" by the ui.util
		// ReflectUtil.reverseArray.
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
		// Adds a goods item with a quantity. The quantity is passed as text.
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
		// Shop feedback without an email.
		params.put("method", "shop.feedbackV4");
		params.put("s_id", s_id);
		params.put("content", content);
		addCommonParams(params, "shop.feedbackV4");
		return (CommonResultInfo) getWithObject(baseUrl, params, new CommonResultInfo());
	}

	public CommonResultInfo shopFeedback(String s_id, String email, String content) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "shop.feedback", "shop");
		Map<String, String> params = new HashMap<String, String>();
		// Shop feedback with an email.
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
		// The common params are added first, so they lead the POST body, followed by method, u_id
		// and the goods pairs.
		addCommonParams(list, "order.ChooseInfo");
		// The index is substituted into both formats. Item 0 becomes "goods[0][g_id]" and
		// "goods[0][g_num]", item 1 becomes "goods[1][g_id]" and so on.
		String format_id = "goods[%1$s][g_id]";
        String format_num = "goods[%1$s][g_num]";
		list.add(new BasicNameValuePair("method", "order.ChooseInfo"));
		list.add(new BasicNameValuePair("u_id", u_id));
		// A null or empty goods list sends no goods pairs.
		if(goods != null && goods.size() != 0){
			for (int i = 0; i < goods.size(); i++) {
				list.add(new BasicNameValuePair(String.format(format_id, i),goods.get(i).getG_id()));
				list.add(new BasicNameValuePair(String.format(format_num, i),goods.get(i).getG_num()));
			}
		}
		// A list POST keeps the indexed keys in order. "data" is parsed as a single
		// OrderChooseInfo.
		return (CommonHttpParam<OrderChooseInfo>) postWithGenObject(baseUrl, list, new CommonHttpParam<OrderChooseInfo>(), new OrderChooseInfo(), null);

	}

	/**
	 * 下单接口
	 */
	public CommonHttpParam<OrderViewDetial> postNewOrder(PostOrderParam param) throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "order.create", "user");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "order.create");
		// Each order field is sent only when non-empty, so unset fields never reach the server as
		// empty values.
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
		// Goods are flattened under "goods" only when the list has items.
		if (param.goods != null && param.goods.size() > 0) {
			com.jalrarix.community.ui.util.ReflectUtil.reverseArray(params, param.goods, "goods");
		}
		addCommonParams(params, "order.create");
		// The complete parameter map is written to the debug log.
		CorePreferences.DEBUG( new JSONObject(params).toString());
		// Sent by map POST. A null value would fail, but every value here is non-empty or produced
		// by reverseArray.
		return postWithGenObject(baseUrl, params, new CommonHttpParam<OrderViewDetial>(), new OrderViewDetial(), null);
	}



	public HasHeadResult getMimeOrderList(String u_id,int type,int currentPage) throws HtppApiException,
	NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(
				mApplication.getApplicationContext(),
				"order.getInfoListnew", "order");
		Map<String, String> params = new HashMap<String, String>();
		// Paged order list by type. The int type is sent as text.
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
		// Paged paid orders of a user.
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
		// One order's detail in HasHeadResult form.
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
		// Refund of a paid order by id.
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
		// With no held user or user id, u_id is sent as "".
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
		// Null on failure. Otherwise a list of VipDealBean.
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
		// With no held user or user id, u_id is sent as "".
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
		// Null on failure. Otherwise a list of AccountBean.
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
		// With no held user or user id, u_id is sent as "".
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
		// Null on failure. Otherwise a list of IntegralBean.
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
		// u_id is "" when no user or id is held. "data" is parsed as a single MyAccountInfoBean.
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
		// The method text, with its space, is used for both the request value and the token.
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
		// Pays with a member card, by POST. The amount and the password go as "c_pay_amount" and
		// "c_pay_pwd".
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
		// Card recharge. c_id is sent as "u_card_id" and c_pwd as "u_card_pwd", by POST through
		// the generic parser.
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
		// Pays an order with a member card, by POST.
		params.put("method", "payment.payUseCard");
		String u_id = "";
		if (mApplication.getUser_2() != null && mApplication.getUser_2().getU_id() != null) {
			u_id = CommunityApplication.getInstance().getUser_2().getU_id();
		}
		params.put("u_id", u_id);
		params.put("o_id", o_id);
		params.put("u_card_id", u_card_id);
		// The card password is sent as its MD5 hash, not as entered.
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
		// Requests a card-payment transaction number by POST. The reply data is raw text.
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
		// Claims coupons for a user and a card. The reply data is raw text.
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
		// Paged review list of a shop. The extra field of the reply is handed to the listener.
		params.put("method", "shop.getEvaluationList");
		params.put("s_id", t_id);//商家
		params.put("type", type);
		params.put("page", refreshInfo.page + "");  
		addCommonParams(params, "shop.getEvaluationList");
		addPageInfo(params);
		HasHeadResultExpandable data = this.getWithObject(baseUrl, params , new HasHeadResultExpandable());
		HasHeadResult mReturnArr = new HasHeadResult();
		// A null reply returns an empty HasHeadResult and never calls the listener. Otherwise
		// data, message and result are copied over, and the listener receives getExtra().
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
		// Checks whether payment for an order has expired, by POST. The reply data is raw text.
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

        // Records an invite relation. No analytics event is recorded for this call.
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
				// Records a share by channel, by POST, with no analytics event.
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
		// Group-buy items of one community, with sign fixed to "1".
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "group.getInfoList");
		params.put("xid", inCommunityID);//小区ID 
		params.put("sign", "1");
		params.put("page", currentPage + ""); 
		// The default flag picks pagesize 20. Otherwise a fixed size of 3 is sent.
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
		// Categories list, parsed as CategoryForMostCommunity elements.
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
		// A CommonResultInfo parent goes through the non-collection branch, so the reply's top
		// level fills the returned object.
		CommonResultInfo  result = (CommonResultInfo) getWithGenObject(
				baseUrl, params, new CommonResultInfo(),new CommonResultInfo(), new CommonResultInfo());

		return result;
	}
	
	public CommonHttpParam<InviteInfo> getInviteInfo() throws HtppApiException, NetworkUnavailableException, HttpParseException {
		HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),"invite.getInviteInfo","");
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "invite.getInviteInfo");
		// uid is "" when no user or id is held. "data" is parsed as a single InviteInfo.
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
		// Submits an invite code. inviteNo is sent as "i_no" and the user as "i_been_uid".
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
		// Paged invite records of a user, parsed as InviteDetail elements.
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
