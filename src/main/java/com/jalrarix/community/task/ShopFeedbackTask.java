/*
 * Sends feedback text about a shop and shows the server's reply message; when the result is 1 it
 * also closes the calling activity. A null reply causes no toast and no other effect.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public class ShopFeedbackTask extends CommonAsyncTask<CommonResultInfo> {
    private String s_id;
    private String content;

    public ShopFeedbackTask(Context context, String s_id, String content) {
        super(context);
        this.s_id = s_id;
        this.content = content;
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo hasHeadResult) {
        // The success path casts the context to Activity, so this task must be started from an
        // Activity.
        if (hasHeadResult != null) {
            ActivityUtil.showToast(context, hasHeadResult.getMsg());
            if (hasHeadResult.getResult() == 1) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        CommonResultInfo hasHeadResult = CommunityApplication.getInstance()
                .getApi().shopFeedbackV4(s_id, content);
        return hasHeadResult;
    }

}
