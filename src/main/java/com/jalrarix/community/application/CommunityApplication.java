/*
 * Serves as the process-wide Application singleton. On creation it starts the IM client, registers
 * the WeChat API and installs a push-notification click handler. After that it acts as a shared
 * store for the rest of the app. Most state goes through the base class's sharedPrefsUtil, so the
 * city, mobile number, credentials, search history and logged-in user survive a restart. The
 * ingot/score snapshot and unread-reply counts live only on the instance. The setters for the
 * user, score and reply counts broadcast intents so screens can refresh, and setUser also starts
 * or stops the repeating reply-count alarm. getInstance returns null until onAppCreate has run.
 */
package com.jalrarix.community.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrarix.androidpn.client.PullServiceManager;
import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.apn.APNActivity;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.interfaces.OnPageReturnListener;
import com.jalrarix.community.model.Arrays;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.KeyItemArray;
import com.jalrarix.community.model.ReplyUnread;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.im.IMContactActivity;
import com.jalrarix.community.ui.service.MyReplyNumService;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.core.application.BaseApplicationWithMapService;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.store.SharedPreferenceException;
import com.jalrarix.im.client.IMAccount;
import com.jalrarix.im.client.IMConfiguration;
import com.jalrarix.im.client.IMManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CommunityApplication extends
        BaseApplicationWithMapService<HttpApi> {

    public final String KEY_CITY = "city";
    public final String KEY_MOBILE = "moblie";
    public final String KEY_APICACHE = "apicache_";
    public final String KEY_LAST_DATE = "last_request_date_";

    /**
     * Assigned in onAppCreate, so static callers such as refershYb and setUser depend on the
     * application having been created first.
     */
    private static CommunityApplication instance;
    private final String PREFERENCE_KEYSEARCH_HISTORY = "keysearch";
    private final String SPLIT_CHAR = "_";
    public final int CACHE_MAX_SIZE = 50;

    private PullServiceManager pullServiceManager = null;

    private static final String PREFERENCE_REM_PASSWORD = "rem_password";
    private static final String PREFERENCE_AUTO_LOGIN = "auto_login";
    private static final String PREFERENCE_USERNAME = "username";
    private static final String PREFERENCE_PASSWORD = "password";
    private static final String PREFERENCE_USER_TYPE = "user_type";
    public static final String PREFERENCE_MESSAGE_NOTIFY_SETTED = "PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED";
    private static final String PREFERENCE_AVATAR_DATE = "avatar_date";
    public static final String XQB_USER = "1";
    public static final String TEAHOUSE_USER = "2";
    private final String KEY_FIRST = "first";
    private static final String PREFERENCE_FLAG_LOGIN = "user_login_flag";
    private static final String PREFERENCE_USER_INFORMATION = "user_information";
    private static final String PREFERENCE_AVATAR_LARGE = "avatar_large";
    private static boolean isAutoLogin = false;

    private OnPageReturnListener pageReturnListener;//登录成功后返回相应页面

    /**
     * Bitmaps added here stay referenced for the life of the process, because nothing in this
     * class removes them.
     */
    private List<Bitmap> awardPics = new ArrayList<Bitmap>();

    private HashMap<String, String> cityLocation;

    private User user;

    private boolean noImgUnact;

    private YbRefersh ybRefersh;

    private ReplyUnread replyUnread;


    public String getNum_invate() {
        return num_invate;
    }

    public void setNum_invate(String num_invate) {
        this.num_invate = num_invate;
    }

    private String num_invate;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so that classes in secondary dex files can be loaded before
        // onCreate and onAppCreate execute.
        MultiDex.install(this);
    }

    @Override
    protected void onAppCreate() {
        // The configuration must be in place before getIMManager().start(). IM_HOST and IM_PORT
        // are already filled in here, because field initializers run when the object is
        // constructed, before any lifecycle callback.
        IMManager.init(this, new IMConfiguration(IMContactActivity.class
                .getName(), "com.jalrarix.im.client.community.broadcast", //$NON-NLS-1$
                getResources().getString(R.string.app_name),
                R.drawable.ic_notify_s, "1234567890", //$NON-NLS-1$
                IM_HOST, IM_PORT, HomeActivity.class.getName()));
        IMManager.getIMManager().start();
        // Set after the IM client starts, so everything below this line can rely on getInstance().
        instance = this;
        // 将该app注册到微信
        Constants.setWEIXIN_APP_ID("YOUR_WEIXIN_APP_ID"); // 设置微信APPID
        // The WXAPI is created with the app id that was just stored in Constants, then registered
        // under that same id.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, false);
        api.registerApp(Constants.WEIXIN_APP_ID);
        initUmengPush();
    }
    private void initUmengPush(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The custom payload of the push message is passed on under NOTIFICATION_DATA.
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
                // Application, which is not an Activity context.
                Intent in = new Intent(context,APNActivity.class);
                in.putExtra("NOTIFICATION_DATA",msg.custom);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private IWXAPI api;

    public void setIMActivity(Class<?> clz) {
        // Re-initialises the IM configuration with another target activity and the launcher icon,
        // without calling start again. It keeps the same broadcast action, host and port that
        // onAppCreate uses.
        IMManager.init(this, new IMConfiguration(clz.getName(),
                "com.jalrarix.im.client.community.broadcast", //$NON-NLS-1$
                getResources().getString(R.string.app_name),
                R.drawable.ic_launcher, "1234567890", //$NON-NLS-1$
                IM_HOST, IM_PORT, HomeActivity.class.getName()));
    }

    public static CommunityApplication getInstance() {
        return instance;
    }

    @Override
    protected void onAppDestory() {
    }

    public YbRefersh getYbRefersh() {
        return ybRefersh;
    }

    public void setYbRefersh(YbRefersh ybRefersh) {
        // A null argument is replaced by an empty YbRefersh. Once any set has happened,
        // getYbRefersh therefore never returns null; before the first set it does.
        this.ybRefersh = ybRefersh == null? new YbRefersh(): ybRefersh;
        Intent intent = new Intent(Constant.YBREFRESHSUCCESS);
        sendBroadcast(intent);
    }

    public ReplyUnread getReplyUnread() {
        return replyUnread;
    }

    public void setReplyUnread(ReplyUnread replyUnread) {
        // Same null-to-empty rule as setYbRefersh, followed by a REPLYNUMCHANGE broadcast to any
        // listeners.
        this.replyUnread = replyUnread == null? new ReplyUnread(): replyUnread;
        Intent intent = new Intent(Constant.REPLYNUMCHANGE);
        sendBroadcast(intent);
    }

    /**
     * Fills textView with the ingot count and tv_ig with the score. When the user is not logged
     * in, it shows zero, and only for the cities nj, hf and wh. When logged in, it either fetches
     * a fresh snapshot or reuses the cached one. The request also updates the shared snapshot
     * through setYbRefersh, which broadcasts YBREFRESHSUCCESS.
     */
    public void refershYb(Context context, final TextView textView, final TextView tv_ig, boolean notShowDialog, boolean isRefresh, final boolean isShowToast) {
        if(!isLogined()){
            if(textView==null){
            }else if(getCity().equals("nj")){
                textView.setText(getString(R.string.text_count_yb, 0));
                if (tv_ig != null)
                    tv_ig.setText("0");
            }else if(getCity().equals("hf")){
                textView.setText(getString(R.string.text_count_ffd, 0));
            }else if(getCity().equals("wh")){
                textView.setText(getString(R.string.text_count_yb, 0));
            }
        }else
        // 缓存超过15分钟或强制刷新时重新请求
        if(isRefresh || getInstance().getYbRefersh() == null || System.currentTimeMillis() - getInstance().getYbRefersh().getTime() >= 900000L) {
            // 900000 ms is 15 minutes. For example, with a snapshot stamped at time t, a call at
            // t+600000 reuses the cache and a call at t+900000 fetches again. A null snapshot
            // always triggers a fetch.
            new HasHeadAsyncTask<YbRefersh>(context, notShowDialog,
                    new DealResultListener<YbRefersh>() {
                        @Override
                        public void dealResult(YbRefersh result) {
                            // Stamping the fetch time here is what the freshness check above
                            // compares against; without it the cache would look stale on every
                            // call.
                            result.setTime(System.currentTimeMillis());
                            getInstance().setYbRefersh(result);
                            if (textView != null) {
                                if(getCity().equals("nj")){
                                    textView.setText("" + result.getIngot());
                                    if (tv_ig != null)
                                        tv_ig.setText("" + result.getScore());
                                }else if(getCity().equals("hf")){
                                    textView.setText(getString(R.string.text_count_ffd, result.getIngot()));
                                }else if(getCity().equals("wh")){
                                    textView.setText(getString(R.string.text_count_yb, result.getIngot()));
                                }

                            }
                            // A toast appears only for an explicit refresh that also asked for
                            // one. Cities other than nj, hf and wh get no toast.
                            if (isRefresh&&isShowToast) {
                                if(getCity().equals("nj")){
                                    ActivityUtil.showToast(context, R.string.text_yb_refresh_success);
                                }else if(getCity().equals("hf")){
                                    ActivityUtil.showToast(context, R.string.text_ffd_refresh_success);
                                }else if(getCity().equals("wh")){
                                    ActivityUtil.showToast(context, R.string.text_yb_refresh_success);
                                }

                            }
                        }
                    }, new YbRefersh()) {
                @Override
                public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                        HtppApiException, HttpParseException {
                    // Runs in the background and uses getUser_2, so it also works after a restart
                    // when the user exists only in preferences.
                    return getInstance().getApi().getScore(
                            getInstance().getUser_2().getU_id());
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // When no toast is wanted, network errors from the task are also kept silent.
                    setNotShowNetError(!isShowToast);
                }
            }.execute();
        }else {
            // The cached branch writes the raw numbers for every city, unlike the fresh branch,
            // which formats hf and wh with string resources.
            if (textView != null) {
                textView.setText("" + getYbRefersh().getIngot());
                if (tv_ig != null)
                    tv_ig.setText(""+getYbRefersh().getScore());
            }
        }
    }
    /**
     * Convenience overload that never shows a success toast and hides network errors.
     */
    public void refershYb(Context context, final TextView textView,final TextView tv_ig, boolean notShowDialog, boolean isRefresh) {
        refershYb(context,textView,tv_ig,notShowDialog,isRefresh,false);
    }
    @Override
    public void onAppCancel() {
    }

    /**
     * 实例化API接口
     */
    @Override
    protected HttpApi instanceApi() {

        // The base class calls this to build the API client; it shares the same preference store
        // as the rest of this class.
        return new HttpApi(sharedPrefsUtil, this);

    }

    public boolean notifySetted() {
        return sharedPrefsUtil.getBoolean(PREFERENCE_MESSAGE_NOTIFY_SETTED,
                false);
    }

    public void setNotifySetted(boolean flag) {
        sharedPrefsUtil.putBoolean(PREFERENCE_MESSAGE_NOTIFY_SETTED, flag);
    }

    public double[] getCiytLoaction(String city) {
        // Expects the stored value for the city to contain at least two comma-separated numbers,
        // and parses the first two as doubles.
        String s = cityLocation.get(city);
        double[] location = { Double.parseDouble(s.split(",")[0]),
                Double.parseDouble(s.split(",")[1]) };
        return location;
    }

    public void setCity(String city) {
        sharedPrefsUtil.putString(KEY_CITY, city);
    }

    public String getCity() {
        // With no saved city, "nj" is returned, which is why the city branches in refershYb check
        // nj first.
        return sharedPrefsUtil.getString(KEY_CITY, "nj");
    }

    public List<Bitmap> getAwardPics() {
        return awardPics;
    }

    public void addAwardPic(Bitmap awardPics) {
        this.awardPics.add(awardPics);
    }

    public String getMobile() {
        return sharedPrefsUtil.getString(KEY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        sharedPrefsUtil.putString(KEY_MOBILE, mobile);
    }

    public PullServiceManager getPullServiceManager() {
        return pullServiceManager;
    }

    public void setPullServiceManager(PullServiceManager pullServiceManager) {
        this.pullServiceManager = pullServiceManager;
    }

    public void removePullServiceManager() {
        if (pullServiceManager != null) {
            pullServiceManager.stopService();
            pullServiceManager = null;
        }

    }

    // 城市、类型

    private String getKeyWordsSearch(String search_type) {
        // For example, city "nj" and type "shop" give "apicache_nj_shop_keysearch". Each city and
        // type therefore has its own history list.
        String key = KEY_APICACHE + getCity() + SPLIT_CHAR + search_type
                + SPLIT_CHAR;
        return key + PREFERENCE_KEYSEARCH_HISTORY;
    }

    public void cleanKeySearchHistroy(String search_type) {
        sharedPrefsUtil.clean(getKeyWordsSearch(search_type));
    }

    public boolean hasKeyHistory(KeyItemArray histroy, String search_type) {
        return sharedPrefsUtil.hasListItem(getKeyWordsSearch(search_type),
                histroy);
    }

    public void delKeyHistory(KeyItemArray histroy, String search_type) {
        sharedPrefsUtil.removeListItem(getKeyWordsSearch(search_type), histroy);
    }

    public List<KeyItemArray> getKeySearchHistory(String search_type)
            throws ReflectException, JSONException {

        List<KeyItemArray> histroys = sharedPrefsUtil.getListWithCast(
                new KeyItemArray(), getKeyWordsSearch(search_type));

        return histroys;

    }

    public void addKeySearchHistroy(KeyItemArray histroy, String search_type) {
        // An existing entry is removed first, so repeating a search moves it to the end instead of
        // storing it twice.
        if (hasKeyHistory(histroy, search_type)) {
            delKeyHistory(histroy, search_type);
        }
        int hcount = 0;
        List<KeyItemArray> histroys = null;
        try {
            histroys = sharedPrefsUtil.getListWithCast(new KeyItemArray(),
                    getKeyWordsSearch(search_type));
            hcount = histroys.size();
        } catch (ReflectException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Caps the history at 10 by dropping the first stored item. For example, with 10 stored
        // and a new entry, item 0 is removed, the new one is added, and the total stays 10. If
        // reading the list throws, hcount stays 0 and nothing is evicted.
        if (hcount >= 10) {
            sharedPrefsUtil.removeListItem(getKeyWordsSearch(search_type),
                    histroys.get(0));
        }
        sharedPrefsUtil.addListItem(getKeyWordsSearch(search_type), histroy);
    }

    public void clearPrefsCache() {
        // Because search-history keys also start with KEY_APICACHE, this clears every city's
        // search history together with the API cache.
        sharedPrefsUtil.cleanContain(KEY_APICACHE);
    }

    private boolean hasFull(String key, int max) {
        int hcount = 0;
        try {
            // Any failure while reading counts as zero items, so a list that cannot be read is
            // never reported as full when max is positive.
            hcount = sharedPrefsUtil.getList(key).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hcount >= max;
    }

    public OnPageReturnListener getPageReturnListener() {
        return pageReturnListener;
    }

    public void setLoginReturnListener(OnPageReturnListener pageReturnListener) {
        this.pageReturnListener = pageReturnListener;
    }

    public boolean getRemPassword() {
        return getRemPassword(sharedPrefsUtil.getSharedPreferences());
    }

    public void setRemPassword(boolean isrem) {
        setRemPassword(sharedPrefsUtil.getSharedPreferences(), isrem);
    }

    public boolean getAutoLogin() {
        return getAutoLogin(sharedPrefsUtil.getSharedPreferences());
    }

    public void setAutoLogin(boolean isauto) {
        setAutoLogin(sharedPrefsUtil.getSharedPreferences(), isauto);
    }

    public void setUserPass(String username, String password, String userType) {
        setUserPass(sharedPrefsUtil.getSharedPreferences(), username, password,
                userType);
    }

    public String getUsername() {
        return getUsername(sharedPrefsUtil.getSharedPreferences());
    }

    public String getPassword() {
        return getPassword(sharedPrefsUtil.getSharedPreferences());
    }

    public String getUserType() {
        return getUserType(sharedPrefsUtil.getSharedPreferences());
    }

    public static void setUserPass(SharedPreferences prefs, String username,
                                   String password, String type) {

        // commit writes synchronously, so the three values are stored together before this method
        // returns.
        prefs.edit().putString(PREFERENCE_USERNAME, username)
                .putString(PREFERENCE_PASSWORD, password)
                .putString(PREFERENCE_USER_TYPE, type).commit();
    }

    public static String getUsername(SharedPreferences prefs) {
        // null means no username was ever saved, unlike password and type, which default to an
        // empty string.
        return prefs.getString(PREFERENCE_USERNAME, null);
    }

    public static String getPassword(SharedPreferences prefs) {
        return prefs.getString(PREFERENCE_PASSWORD, "");
    }

    public static String getUserType(SharedPreferences prefs) {
        return prefs.getString(PREFERENCE_USER_TYPE, "");
    }
    /**
     * 记住密码
     * @param prefs
     * @param isrem
     * @return
     */
    public static boolean setRemPassword(SharedPreferences prefs, boolean isrem) {
        return prefs.edit().putBoolean(PREFERENCE_REM_PASSWORD, isrem).commit();
    }

    public static boolean getRemPassword(SharedPreferences prefs) {
        // Defaults to true, so remembering the password is on until it is explicitly turned off;
        // getAutoLogin below follows the same rule.
        return prefs.getBoolean(PREFERENCE_REM_PASSWORD, true);
    }

    /**
     * 自动登录
     * @param prefs
     * @param isauto
     * @return
     */
    public static boolean setAutoLogin(SharedPreferences prefs, boolean isauto) {
        return prefs.edit().putBoolean(PREFERENCE_AUTO_LOGIN, isauto).commit();
    }

    public static boolean getAutoLogin(SharedPreferences prefs) {
        return prefs.getBoolean(PREFERENCE_AUTO_LOGIN, true);
    }

    public void setUser(User user) {
        this.user = user;
        // A user without an id is treated the same as null, so it counts as a logout.
        if (user == null || TextUtils.isEmpty(user.getU_id())) {
            sharedPrefsUtil.putBoolean(PREFERENCE_FLAG_LOGIN, false);
            // An empty string overwrites the saved user. getUser_2 only reads it back while the
            // login flag is true, which was just set to false.
            sharedPrefsUtil.putObject(PREFERENCE_USER_INFORMATION, new String(""));
            Intent intent = new Intent(Constant.MYLOGOUT);
            // MYLOGOUT goes both to local receivers and to the global broadcast system, so
            // listeners of either kind are notified.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
            // Stops the periodic reply-count polling on logout; the else branch starts it again on
            // login.
            getInstance().disableReplyAlarm();
        } else {
            sharedPrefsUtil.putBoolean(PREFERENCE_FLAG_LOGIN, true);
            sharedPrefsUtil.putObject(PREFERENCE_USER_INFORMATION, user);
            Intent intent = new Intent(Constant.LOGINSUCCESS);
            sendBroadcast(intent);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            getInstance().enableReplyAlarm();
            // The invite count is copied only on login; logging out leaves the previous value in
            // num_invate.
            num_invate = user.getU_invite_num();
        }
    }

    public User getUser_2() {
        User user;
        // The in-memory user is returned when it has an id, or when the saved login flag is false.
        // Otherwise the user is read back from preferences. For example, after a process restart
        // user is null and the flag is true, so the saved object is loaded; a read error yields
        // null.
        if (this.user != null && this.user.getU_id() != null || !sharedPrefsUtil.getBoolean(PREFERENCE_FLAG_LOGIN, false)) {
            user= this.user;
        } else
            try {
                user = (User) sharedPrefsUtil.getObject(PREFERENCE_USER_INFORMATION, User.class);
            } catch (SharedPreferenceException e) {
                e.printStackTrace();
                user =null;
            }
        return user;
    }
    @Override
    public boolean isEnableImg() {
        // When noImgUnact is set this returns true whatever the base class says; otherwise the
        // base class decides.
        return noImgUnact ? noImgUnact : super.isEnableImg();
    }

    public void setEnableNoImgModeUnact(boolean noImgUnact) {
        this.noImgUnact = noImgUnact;
    }
    public void setFirst(){
        // Stores false under KEY_FIRST; nothing in this class sets it back to true.
        sharedPrefsUtil.putBoolean(KEY_FIRST,false);
    }

    @Override
    public String getCityName() {
        return Arrays.getCityShowname(getCity());
    }

    public void setCommunityName(String name){
        sharedPrefsUtil.putString("c_name", name);
    }
    public String getCommunityName() {
        // Returns null rather than an empty string when no community name has been saved.
        return sharedPrefsUtil.getString("c_name", null);
    }

    public boolean isLogined(){
        // Login state comes from LoginManager, not from the user field or PREFERENCE_FLAG_LOGIN
        // kept here.
        return LoginManager.isLogin() ;
    }

    public void setAvatarDate(String date){
        setAvatarDate(sharedPrefsUtil.getSharedPreferences(), date);
    }
    private void setAvatarDate(SharedPreferences sp, String date) {
        sp.edit()
                .putString(PREFERENCE_AVATAR_DATE, date)
                .commit();
    }
    public String getAvatarDate(){
        return getAvatarDate(sharedPrefsUtil.getSharedPreferences());
    }
    private String getAvatarDate(SharedPreferences sp) {
        return sp.getString(PREFERENCE_AVATAR_DATE, "");
    }

    /**
     * Read from JVM system properties when the field is initialised, falling back to a fixed
     * default host and port 6222.
     */
    private String IM_HOST = System.getProperty("community.im.host", "203.0.113.10");
    private int IM_PORT = Integer.getInteger("community.im.port", 6222);


    public void resetIMAccount(){
        IMManager.getIMManager().disconnect();
        // Whatever the previous account was, the connection is always torn down first; a new
        // account is set up and logged in only when the current user has a non-empty id.
        if(!StringUtils.isEmpty(getUser_2().getU_id())){
            IMManager.getIMManager().setAccount(
                    new IMAccount(getUser_2().getU_id() + "|xqb", "123456"));
            // On IMManager's executor, after the teardown disconnect() queued there: on a thread
            // of its own the login could connect first and then be disconnected.
            IMManager.getIMManager().getTaskSubmitter().submit(new Runnable() {
                @Override
                public void run() {
                    IMManager.getIMManager().login();
                }
            });
        }
    }

    private PendingIntent replyPendingIntent;

    public void enableReplyAlarm(){
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 10 × 60 × 1000 = 600000 ms, which is ten minutes.
        int interval = 10 * 60 * 1000; // 单位毫秒

        Intent i = new Intent(this,MyReplyNumService.class);

        // The PendingIntent is created once and kept so that disableReplyAlarm cancels the same
        // one. If enableReplyAlarm has not run in this process, there is nothing held to cancel.
        if (replyPendingIntent == null)
            replyPendingIntent = PendingIntent.getService(this, 0, i, 0);

        // The RTC type does not wake the device. The first run is one interval from now, and later
        // runs repeat every interval, each starting MyReplyNumService.
        manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis()
                + interval, interval, replyPendingIntent);
    }

    public void disableReplyAlarm(){
        if (replyPendingIntent != null) {
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            manager.cancel(replyPendingIntent);
        }
    }

}
