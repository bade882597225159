/*
 * Has the shape of a cart task but sends no request: the background step returns null, the result
 * handler does nothing, and the goods id and count passed to the constructor are not kept.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

public class ShopCartMinusTask  extends CommonAsyncTask<CommonResultInfo> {

    public ShopCartMinusTask(Context context,String g_id,String g_num) {
        super(context);
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo r) {
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        return null;
    }

}
