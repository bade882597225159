package com.jalrarix.community.api;

import android.text.TextUtils;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.NoticeDetialResultInfo;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.model.ServiceQuestionDetialResultInfo;
import com.jalrarix.community.model.ServiceQuestionResultInfo;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class HttpApi extends HttpAPIAdapter {

    public static String baseUrl = "http://community-api.example/api/";

    private CommunityApplication mApplication;

    public UserResultInfo teahouseLogin(String username, String pwd)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.login", "bbs");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "forum.login"));
        olist.add(new BasicNameValuePair("username", username));
        olist.add(new BasicNameValuePair("pwd", pwd));

        addCommonParams(olist, "forum.login");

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

        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getcode", "user");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "user.getcode"));
        olist.add(new BasicNameValuePair("phone", mobile));
        olist.add(new BasicNameValuePair("type", type + ""));

        // code type 3 also sends the forum user id
        if (type == 3) {
            String bbs_uid = CommunityApplication.getInstance().getUser_2()
                    .getBbs_uid();
            olist.add(new BasicNameValuePair("bbs_uid", bbs_uid));
        }

        addCommonParams(olist, "user.getcode");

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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getbackCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.getbackCardPwd"));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("phone", phone));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist, "user.getbackCardPwd");

        return getWithObject(baseUrl, olist, new CommonResultInfo());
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.setCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.setCardPwd"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        olist.add(new BasicNameValuePair("password", password));
        addCommonParams(olist, "user.setCardPwd");

        return getWithObject(baseUrl, olist, new CommonResultInfo());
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.editCardPwd", "user");

        List<NameValuePair> olist = new ArrayList<>();

        olist.add(new BasicNameValuePair("method", "user.editCardPwd"));
        olist.add(new BasicNameValuePair("u_id", u_id));
        olist.add(new BasicNameValuePair("password", password));
        olist.add(new BasicNameValuePair("pre_pwd", pre_pwd));
        addCommonParams(olist, "user.editCardPwd");

        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 注册接口
     */
    public UserResultInfo register(String name, String mobile, String password,
                                   String code) throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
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

        return getWithObject(baseUrl, olist, new UserResultInfo());
    }

    public CommonResultInfo updateGender(String u_id, String gender)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.getUserinfo", "user");

        Map<String, String> params = new HashMap<>();

        params.put("method", "user.getUserinfo");
        params.put("u_ids", uid);

        CommonHttpParam<List<User>> com = getWithGenObject(baseUrl, params,
                new CommonHttpParam<List<User>>(), new ArrayList<User>(),
                new User());

        return com.getData().get(0);
    }

    public CommonResultInfo updatePassword(String name, String phone,
                                           String autocode, String newPwd) throws HtppApiException,
            NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "user.resetpassword", "user");

        List<NameValuePair> olist = new ArrayList<>();
        olist.add(new BasicNameValuePair("method", "user.resetpassword"));
        olist.add(new BasicNameValuePair("password", newPwd));
        olist.add(new BasicNameValuePair("pre_pwd", oldPwd));
        olist.add(new BasicNameValuePair("bbs_uid", mApplication.getUser_2()
                == null ? "" : mApplication.getUser_2().getBbs_uid()));

        addCommonParams(olist, "user.resetpassword");

        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }

    public CommonResultInfo feedback(String content, String phone)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "community.getNoticeList", "community.getNoticeList");

        Map<String, String> params = new HashMap<>();

        params.put("method", "community.getNoticeList");
        params.put("page", page + "");
        if (!TextUtils.isEmpty(c_id)) {
            params.put("c_id", c_id);
        }
        params.put("type", type);

        addPageInfo(params);

        addCommonParams(params, "community.getNoticeList");

        CommonHttpParam<List<ServiceNotice>> result = (CommonHttpParam<List<ServiceNotice>>) getWithGenObject(
                baseUrl, params, new CommonHttpParam<List<ServiceNotice>>(),
                new ArrayList<ServiceNotice>(), new ServiceNotice());

        return result;
    }

    public NoticeDetialResultInfo getNoticeDetial(String id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "getThreadByType", "bbs");

        Map<String, String> params = new HashMap<>();

        params.put("method", "forum.getThreadByType");
        params.put("type", type);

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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum.getUserFavForum", "bbs");

        Map<String, String> params = new HashMap<>();
        params.put("method", "forum.getUserFavForum");
        params.put("type", "1");
        if (isQuick)
            params.put("quick", "1");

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
        HouseAnalyse.onCallAPI(mApplication.getApplicationContext(),
                "forum. updateavatar", "bbs");

        MultipartEntity entity = new MultipartEntity();
        Map<String, String> params = new HashMap<>();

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

        return getForum(fup, page, true);
    }

    public CommonHttpParam<List<Forum>> getForum(String fup, String page, String self)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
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

        addPageInfo(params);
        // page "-1" asks for everything on a single large page
        if ("-1".equals(page)) {
            params.put("page", "1");
            params.put("pagesize", "10000");
        } else {
            params.put("page", page);
        }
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
}
