/*
 * Runs start-up work in a started Service. onCreate builds four Runnables once, and each
 * onStartCommand reads the first-run flag to pick either push-service setup or the login,
 * base-config and device-info tasks, then always starts the city-list task. Every task runs on its
 * own new Thread with no ordering or joining between them, and network exceptions are swallowed or
 * printed, so a failed task leaves earlier stored data unchanged.
 */
package com.jalrarix.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.apn.PushServiceUtil;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.ApproveCitiesHelper;
import com.jalrarix.community.model.ApproveCity;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.json.JSONArray;

import java.util.List;

/**
 * 启动时的后台任务：
 * <p>
 * 首次运行时初始化推送服务；
 * 否则自动登录、获取base config、保存device信息；
 * 每次都会更新城市列表。
 * </p>
 */
public class SplashService extends Service {
    private CommunityApplication mApp;
    /**
     * Re-read on every onStartCommand, so a second start in the same process can take the other
     * branch.
     */
    private boolean              IS_FIRST;
    private Runnable             runnable_base_config;
    private Runnable             runnable_login;
    private Runnable             runnable_save_device;
    private Runnable             runnable_save_cities;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = CommunityApplication.getInstance();
        // Must run before onStartCommand, which starts threads on these fields; without it each
        // new Thread would be given a null Runnable and do nothing.
        initRunnable();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IS_FIRST = mApp.isFirst(); // 是否第一次运行：true-是
        if (IS_FIRST) {
            mApp.setUser(null); // 删除用户登录信息
            mApp.enablePushNotification(true);// 默认运行PNService
            startPushService();
        } else {

            if (mApp.isEnablePushNotification()) {
            }
            // These three threads run concurrently, so the base-config and device-info requests
            // can complete before or after the auto-login.
            new Thread(runnable_login).start();
            new Thread(runnable_base_config).start();
            new Thread(runnable_save_device).start();

        }
        // Runs in both branches, so the city list is refreshed on first run as well.
        new Thread(runnable_save_cities).start();
        // Uses the Service default restart mode rather than choosing one here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动push服务
     */
    private void startPushService() {
        PushServiceUtil pushServiceUtil = new PushServiceUtil();
        // Any existing manager is removed before the push service is started again.
        mApp.removePullServiceManager();
        pushServiceUtil.startPNService(this, mApp, 1, null, null);

    }

    private void initRunnable() {
        runnable_base_config = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpApi mApi = mApp.getApi();
                    mApi.getBaseConfigInfo();
                } catch (Exception ex) {
                }
            }
        };
        runnable_login = new Runnable() {
            @Override
            public void run() {
                String phone = mApp.getUsername();
                String password = mApp.getPassword();
                UserResultInfo userResultInfo = null;
                boolean isAutoLogin = mApp.getAutoLogin();
                // Login is attempted only with auto-login on and both stored credentials
                // non-empty; otherwise the stored user is left as it is.
                if (isAutoLogin && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    try {
                      // Type "1" uses login and "2" uses teahouseLogin; any other value leaves
                      // userResultInfo null so no user is stored, and a null user type throws a
                      // NullPointerException that the catch below prints.
                      if(mApp.getUserType().equals("1")){
                    	  //普通用户
                    	  userResultInfo = mApp.getApi().login(phone, password);
                      }else if(mApp.getUserType().equals("2")){
                    	  //学员用户 	
                    	  userResultInfo = mApp.getApi().teahouseLogin(phone, password);
                      }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a result code of 1 with non-null data counts as success; then the user
                    // is stored and the IM account reset, in that order.
                    if (userResultInfo != null && 1 == userResultInfo.getResult() && userResultInfo.getData() != null) {
                        mApp.setUser(userResultInfo.getData());
                        mApp.resetIMAccount();
                    }
                }
            }
        };

        runnable_save_device = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpApi mApi = mApp.getApi();
                    mApi.saveDeviceInfo();
                } catch (Exception ex) {
                }
            }
        };
        runnable_save_cities = new Runnable() {

            @Override
            public void run() {
                try {
                    CommonHttpParam<List<ApproveCity>> result = mApp.getApi().getApproveCities();
                    // A null or empty response returns early, so the previously stored city list
                    // is kept rather than overwritten with nothing.
                    if(result == null || result.getData() == null || result.getData().size() == 0  ){
                        return ;
                    }
                    // The returned list is serialized into JSON array text and that whole string
                    // is passed to the helper's update.
                    ApproveCitiesHelper.getInstance().update(new JSONArray(result.getData()).toString());
                } catch (Exception e) {

                }
            }
        };
    }
}
