package com.jalrarix.community.api;
import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.ServiceTelBookResultInfo;
import com.jalrarix.community.model.ThreadDetail;
import com.jalrarix.community.model.UploadFileResult;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.postfile.ImageCompress;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.DeviceUtil;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {

    private CommunityApplication mApplication;
    public static String baseUrl = "http://api.neighborhood.example/api/";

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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getThread", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getThread");
        if (!TextUtils.isEmpty(fid)) {
            params.put("fid", fid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getThread");
        if (!DeviceUtil.isNetConnect(CommunityApplication.getInstance())) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String result;
        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                list.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
            }

            result = get(baseUrl, list);
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }

        if (result == null) {
            return null;
        } else {
            // a bare JSON array is wrapped into the usual result envelope
            if (!result.startsWith("{\"result\":\"1\"") && result.startsWith("[{")) {
                result = "{\"result\":\"1\",\"data\":" + result + "}";
            }
            CommonHttpParam<List<com.jalrarix.community.model.Thread>> result_data = null;
            try {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getPostListByTid", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getPostListByTid");
        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid);
        }
        if (!TextUtils.isEmpty(fid)) {
            params.put("fid", fid);
        }
        if (CommunityApplication.getInstance().isLogined()) {
            params.put("bbs_uid", CommunityApplication.getInstance().getUser().getBbs_uid());
        }
        if (!TextUtils.isEmpty(startuid)) {
            params.put("startuid", startuid);
        }
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getPostListByTid");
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getMyReply", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getMyReply");
        addPageInfo(params);
        params.put("page", currentPage + "");
        addCommonParams(params, "forum.getMyReply");
        params.put("bbs_uid", CommunityApplication.getInstance().getUser().getBbs_uid());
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.getReplyToMe", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.getReplyToMe");
        params.put("bbs_uid", CommunityApplication.getInstance().getUser().getBbs_uid());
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.addPost", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.addPost");
        params.put("typeid", typeid);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("subject", subject);
        params.put("message", message);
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.UploadMoreImages", "bbs");
        MultipartEntity mulit = null;
        try {
            mulit = new MultipartEntity();
            mulit.addPart("method", new StringBody("forum.UploadMoreImages", Charset.forName(CHARENCODE)));
            addCommonParams(mulit, "forum.UploadMoreImages");
            int length = images.size();
            for (int i = 0; i < length; i++) {
                ImageItem im = images.get(i);
                ImageCompress.compress(mulit, "pic" + (i + 1), im.getImagePath().replace("file://", ""));

            }
        } catch (UnsupportedEncodingException e) {
            throw new HtppApiException(e);
        }

        return postWithObject(baseUrl, mulit, new UploadFileResult(), 1 * 60 * 1000);

    }

    public <T> T postWithObject(String url, MultipartEntity params, T respObj, int timeOut) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        if (!DeviceUtil.isNetConnect(mApplication)) {
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        String result;
        try {
            result = post(url, params, timeOut);
        } catch (Exception e) {
            throw new HtppApiException("postWithObject occurs exception", e);
        }
        try {
            return (T) ReflectUtil.copy(respObj.getClass(), new JSONObject(result));
        } catch (Exception e) {
            throw new HttpParseException("data parese  occurs exception:" + result, e);
        }

    }

    public void addPostCommonParams(MultipartEntity mulit) throws ClientProtocolException, IOException {

        mulit.addPart("deviceid", new StringBody(mApplication.getDeviceId(), Charset.forName(CHARENCODE)));
        mulit.addPart("city", new StringBody(mApplication.getCity(), Charset.forName(CHARENCODE)));
        mulit.addPart("api_key", new StringBody("android", Charset.forName(CHARENCODE)));
        mulit.addPart("v", new StringBody(mApplication.getVersion(), Charset.forName(CHARENCODE)));

    }

    public HasHeadResult updateUserFavForum(String fid, String action) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateUserFavForum", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.updateUserFavForum");
        params.put("fid", fid);
        params.put("action", action);
        params.put("bbs_uid", CommunityApplication.getInstance().getUser().getBbs_uid());
        addCommonParams(params, "forum.updateUserFavForum");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult updateUserFavThread(String tid, String action) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "forum.updateUserFavThread", "bbs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "forum.updateUserFavThread");
        params.put("tid", tid);
        params.put("action", action);
        params.put("bbs_uid", CommunityApplication.getInstance().getUser().getBbs_uid());
        addCommonParams(params, "forum.updateUserFavThread");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    /**********************************************
     * mall
     ************************************************/
    public HasHeadResult getGoodsList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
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
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "user.editAddress");
        return postWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult updateAddress(String a_id, String name, String moible, int province, int city, int area,
                                       String area_detail, String code) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.editAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.editAddress");
        params.put("op_type", "2");
        addCommonParams(params, "user.editAddress");
        params.put("a_id", a_id);
        params.put("a_name", name);
        params.put("a_province", province + "");
        params.put("a_city", city + "");
        params.put("a_district", area + "");
        params.put("a_address_detail", area_detail);
        params.put("a_tel", moible);
        params.put("a_code", code);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        return postWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getUnread() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getUnread", "user");
        String u_id = "";
        if(CommunityApplication.getInstance().getUser() != null && CommunityApplication.getInstance().getUser().getU_id() != null) {
            u_id = CommunityApplication.getInstance().getUser().getU_id();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getUnread");
        params.put("u_id", u_id);
        addCommonParams(params, "user.getUnread");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult setDefaultAddress(String a_id)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.setDefaultAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.setDefaultAddress");
        params.put("a_id", a_id);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "user.setDefaultAddress");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult deleteAddress(String a_id)
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.deleteAddress", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.deleteAddress");
        params.put("a_id", a_id);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "user.deleteAddress");
        return this.getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getMyExchangeList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyExchangeList", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getMyExchangeList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "user.getMyExchangeList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getMyExchangeDetail(String e_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getMyExchangeDetail", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getMyExchangeDetail");
        params.put("e_id", e_id);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "user.getMyExchangeDetail");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getAddressList(int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getAddressList", "user");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getAddressList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        addCommonParams(params, "user.getAddressList");
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScoreList(String type, int currentPage) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.getScoreList", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.getScoreList");
        params.put("page", currentPage + "");
        addPageInfo(params);
        params.put("type", type);
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
        addCommonParams(params, "mall.getScoreList");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScore(String u_id) throws HtppApiException, NetworkUnavailableException, HttpParseException {
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "user.getScore", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "user.getScore");
        params.put("u_id", u_id);
        addCommonParams(params, "user.getScore");
        return getWithObject(baseUrl, params, new HasHeadResult());
    }

    public HasHeadResult getScoreDesc() throws HtppApiException, NetworkUnavailableException, HttpParseException {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "mall.exchange", "mall");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.exchange");
        params.put("g_id", g_id);
        params.put("e_num", e_num);
        params.put("a_type", a_type);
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
        params.put("u_id", CommunityApplication.getInstance().getUser().getU_id());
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(), "community.getTelBookCategory", "TelBook");
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "community.getTelBookCategory");
        addCommonParams(params, "community.getTelBookCategory");
        return getWithObject(baseUrl, params, new ServiceTelBookResultInfo());
    }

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

}
