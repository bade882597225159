/*
 * Posts a report about another user's content and shows the server's reply. onDoInBackgroup sends
 * the reporter id, the reported user's id, near_type, pid and the title. onAfterDoInBackgroup runs
 * the base handling first and then toasts the message the server returned.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class ReportAsyncTask extends CommunityAsyncTask<CommonResultInfo> {
    String to_uid;
    String near_type;
    String pid;
    String t_title;
    String uid;

    public ReportAsyncTask(Context context, String uid, String to_uid,
            String near_type, String pid, String t_title) {
        super(context);
        this.to_uid = to_uid;
        this.near_type = near_type;
        this.pid = pid;
        this.t_title = t_title;
        this.uid = uid;
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // The order differs from the constructor's: uid goes first here and to_uid second.
        return ((CommunityApplication) mApplication).getApi().postReport(uid,
                to_uid, near_type, pid, t_title);
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo result) {
        super.onAfterDoInBackgroup(result);
        // The result code is compared as text: an int code of 1 becomes "1" through string
        // concatenation.
        if ("1".equals(result.getResult() + "")) {
            ActivityUtil.showToast(context, result.getMsg());
        } else {
            ActivityUtil.showToast(context, result.getMsg());
        }
    }
}
