/*
 * Loads paged house-keeping service entries into a fragment's list through HasHeadListAsyncTask.
 * Caller-supplied query parameters are stored and sent with each page request. The API call can
 * throw UnsupportedEncodingException, which is caught here so the fetch step returns null instead
 * of throwing it.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HouseKeepingInfo;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GetHouseKeepingTask extends
        HasHeadListAsyncTask<HouseKeepingInfo> {

    /**
     * Sent unchanged with every page request; the map is held by reference, not copied.
     */
    private Map<String, String> customParams;

    public GetHouseKeepingTask(Context context,
            RefreshListFragment<HouseKeepingInfo> threadListFragment,
            RefreshInfo listRefresh, Map<String, String> customParams) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter(), new HouseKeepingInfo());
        this.customParams = customParams;
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
            HtppApiException, HttpParseException {
        // Starts as null so that a caught encoding failure still returns a value.
        HasHeadResult result = null;
        try {
            // This API counts pages from zero, so one is subtracted from the RefreshInfo page:
            // page 1 becomes 0 and page 3 becomes 2.
            result = CommunityApplication.getInstance().getApi()
                    .getHouseKeepingInfo(customParams, listRefresh.page - 1);
        } catch (UnsupportedEncodingException e) {
            // Only the stack trace is printed; the null result is returned and the declared
            // network, API and parse exceptions still propagate.
            e.printStackTrace();
        }
        return result;
    }

}
