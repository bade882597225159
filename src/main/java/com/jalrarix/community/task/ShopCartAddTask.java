/*
 * Adds a quantity of one goods item to the logged-in user's shopping cart and passes the server
 * reply to a caller-supplied listener. The user id is read from the application when the
 * background step runs, not passed in, so a user must be logged in by then. onAfterDoInBackgroup
 * forwards whatever result it receives.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

public class ShopCartAddTask extends CommonAsyncTask<CommonResultInfo> {
    private String                                g_id;
    private String                                g_num;
    /**
     * Receives the raw reply; deciding whether the add succeeded is left to the listener.
     */
    private DealResultListener<CommonResultInfo> callback;

    public ShopCartAddTask(Context context, String g_id, String g_num,
            DealResultListener<CommonResultInfo> callback) {
        super(context);
        this.g_id = g_id;
        this.g_num = g_num;
        this.callback = callback;
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo r) {
        callback.dealResult(r);
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // Goods id and count are sent as the strings the caller gave, after the current user's
        // u_id.
        return CommunityApplication.getInstance().getApi()
                .addShoppingCart(CommunityApplication.getInstance().getUser_2().getU_id(), g_id, g_num);
    }

}
