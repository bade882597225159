/*
 * Loads one page of payment records of a numeric type into a fragment's list through
 * HasHeadListAsyncTask. Two constructors exist, and only the second sets the type. The fetch step
 * sends the type as text along with the current page from RefreshInfo.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

import java.util.Map;

public class GetPaymentTask<T> extends HasHeadListAsyncTask<T> {

    private RefreshListFragment<T> threadListFragment;
    /**
     * Defaults to 0, so a task built with the first constructor requests type "0".
     */
    private int type;

    public GetPaymentTask(Context context,
            RefreshListFragment<T> threadListFragment,
            RefreshInfo listRefresh,
            Map<String, String> customParams, T instance) {
        // The customParams argument is accepted but not stored, so it does not reach the request.
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter(), instance);
        this.threadListFragment = threadListFragment;
    }

    public GetPaymentTask(Context context,
            RefreshListFragment<T> threadListFragment,
            RefreshInfo listRefresh, T instance, int type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter(), instance);
        this.type = type;
        this.threadListFragment = threadListFragment;
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
            HtppApiException, HttpParseException {
        // The int is turned into a string by concatenation: type 3 sends "3", and the default
        // sends "0". The page comes unchanged from listRefresh.
        return CommunityApplication.getInstance().getApi()
                .getPaymentByType(type + "", listRefresh.page);
    }

}
