/*
 * Resets a user's password using a phone number, a new password and a code, then applies the
 * server's answer on the UI side. onDoInBackgroup turns every HTTP, network or parse exception
 * into a null result, and onAfterDoInBackgroup then does nothing. A result code of 1 stores the
 * returned user, shows the message and finishes the calling Activity with RESULT_OK. Any other
 * code just shows the message.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public class GetBackPwdTask extends CommonAsyncTask<UserResultInfo> {

    private String       phone;
    private String       password;
    private String       code;
    private CommunityApplication app;
    private static final String TAG = "GetBackPwdTask";

    public GetBackPwdTask(Context context, String phone, String password, String code) {
        super(context);
        this.phone = phone;
        this.password = password;
        this.code = code;
        // Cached once from the base class's mApplication so the post step can call setUser.
        this.app = ((CommunityApplication) mApplication);
    }

    @Override
    public void onAfterDoInBackgroup(UserResultInfo r) {
        // the request failed and returned nothing
        if (r == null) {
            return;
        }
        if (r.getResult() == 1) {
            // Success without user data still shows the message and closes the screen; it only
            // skips setUser.
            if (r.getData() != null) {
                app.setUser(r.getData());
            }
            ActivityUtil.showToast(context, r.getMsg());
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();

        } else {
            ActivityUtil.showToast(context, r.getMsg());
        }

    }

    @Override
    public UserResultInfo onDoInBackgroup() {
        // Exceptions are swallowed here, so a failed call looks the same as an empty response to
        // onAfterDoInBackgroup.
        try {
            return ((CommunityApplication) mApplication).getApi().getBackPwd(phone, password, code);
        } catch (HtppApiException e) {
            return null;
        } catch (NetworkUnavailableException e) {
            return null;
        } catch (HttpParseException e) {
            return null;
        }
    }

}
