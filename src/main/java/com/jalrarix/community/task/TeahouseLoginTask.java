/*
 * Logs in with a phone number and password and, when that succeeds, stores the session and closes
 * the calling screen. onDoInBackgroup calls teahouseLogin. For any non-null reply,
 * onAfterDoInBackgroup toasts the server message. For result 1 it also saves the user, stores the
 * credentials with "2", enables auto-login, returns RESULT_OK to the caller and resets the IM
 * account. A null reply is ignored silently.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class TeahouseLoginTask extends
        CommunityAsyncTask<UserResultInfo> {

    private String            phone;
    private String            password;
    private CommunityApplication app;
    private static final String TAG = "TeahouseLoginTask";
    public TeahouseLoginTask(Context context, String phone, String password) {
        super(context, R.string.msg_is_logining);
        this.phone = phone;
        this.password = password;
        // app is mApplication cast once to CommunityApplication, so both names refer to the same
        // application object.
        this.app = (CommunityApplication) mApplication;
    }
    /**
     * Same as the other constructor but lets the caller choose the loading message resource.
     */
    public TeahouseLoginTask(Context context, String phone, String password, int resid) {
        super(context, resid);
        this.phone = phone;
        this.password = password;
        this.app = (CommunityApplication) mApplication;
    }

    @Override
    public void onAfterDoInBackgroup(UserResultInfo r) {
        if (r != null) {

            if (1 == r.getResult()) {
                ActivityUtil.showToast(context, r.getMsg());
                app.setUser(r.getData());
                // Credentials are stored with "2" as the third argument, where RegisterTask passes
                // "1".
                app.setUserPass(phone, password, "2");
                app.setAutoLogin(true);
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
                // 设置IM用户信息
                app.resetIMAccount();
            } else {
                ActivityUtil.showToast(context, r.getMsg());
            }

        }

    }

    @Override
    public UserResultInfo onDoInBackgroup()
            throws HtppApiException, NetworkUnavailableException, HttpParseException {
        return app.getApi().teahouseLogin(phone, password);
    }
}
