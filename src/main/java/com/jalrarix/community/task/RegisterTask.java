/*
 * Sends a registration request and, when it succeeds, logs the new user in and closes the calling
 * screen. onDoInBackgroup calls the register API with name, mobile, password and code. For a
 * result of 1, onAfterDoInBackgroup stores the user and credentials, turns on auto-login, returns
 * RESULT_OK to the caller, resets the IM account and records an analytics click. Every non-null
 * result shows its server message as a toast.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class RegisterTask extends
        CommunityAsyncTask<UserResultInfo> {

    private String            name;
    private String            password;
    private String            mobile;
    private String            city;
    private String            code;
    /**
     * Kept because the success path casts it to Activity, so the context given to the constructor
     * must be an Activity.
     */
    private Context           context;
    private CommunityApplication app;

    public RegisterTask(Context context, String name, String password,
            String mobile, String city, String code) {
        super(context, R.string.msg_register_loading);
        app = (CommunityApplication) context.getApplicationContext();
        this.name = name;
        this.password = password;
        this.mobile = mobile;
        this.city = city;
        this.code = code;
        this.context = context;
        // Replaces the loading text chosen in the super call with the generic loading string.
        this.loadingresid = R.string.loading;
    }

    @Override
    public void onAfterDoInBackgroup(UserResultInfo r) {
        if (r != null) {
            if (r.getResult() == 1) {
                ((CommunityApplication) mApplication).setUser(r.getData());
                // Stores the credentials with "1" as the third argument, where TeahouseLoginTask
                // passes "2".
                app.setUserPass(name, password, "1");
                app.setAutoLogin(true);
                ((Activity)context).setResult(Activity.RESULT_OK);
                ((Activity)context).finish();
                // finish only schedules the activity to close, so the IM reset and the analytics
                // call after it still run.
                app.resetIMAccount();
                HouseAnalyse.onViewClick(context, "注册", "community", "");
            }
            // Runs for success and failure alike, so the server message is shown in both cases.
            ActivityUtil.showToast(context, r.getMsg());
        } else {
            ActivityUtil.showToast(context, R.string.msg_load_error);
        }

    }

    @Override
    public UserResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // An encoding failure while the request is built is printed and turned into null, which
        // the result handler reports as a load error.
        try {
            return ((CommunityApplication) mApplication).getApi().register(name,
                    mobile, password, code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
