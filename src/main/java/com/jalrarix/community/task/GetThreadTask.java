/*
 * Loads forum threads for an optional forum id and a TYPE into a fragment's list through
 * NoHeadListAsyncTask. The fetch step turns the TYPE into a request string, stores the returned
 * list in a field and hands it to the base class. After the refresh, a null stored list triggers a
 * fixed toast message.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class GetThreadTask extends
        NoHeadListAsyncTask<com.jalrarix.community.model.Thread> {
    /**
     * Set only by onDoInBackgroup; onAfterRefresh reads it to tell a null response apart from an
     * empty one.
     */
    private List<com.jalrarix.community.model.Thread> listThread;

    public static enum TYPE {
        INDEX, TOP
    }

    /**
     * Stays null when the first constructor is used, so the request is sent without a forum id.
     */
    private String fid = null;
    private TYPE type;

    public GetThreadTask(Context context,
            RefreshListFragment<com.jalrarix.community.model.Thread> threadListFragment,
            RefreshInfo listRefresh, TYPE type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter());
        this.type = type;
    }

    public GetThreadTask(Context context,
            RefreshListFragment<com.jalrarix.community.model.Thread> threadListFragment,
            RefreshInfo listRefresh, String fid, TYPE type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter());
        this.fid = fid;
        this.type = type;
    }

    @Override
    public List<com.jalrarix.community.model.Thread> onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // INDEX maps to "index" and TOP maps to "top"; a null type leaves the string empty.
        String tempType = "";
        if (TYPE.INDEX == type) {
            tempType = "index";
        } else if (TYPE.TOP == type) {
            tempType = "top";
        }
        // Unlike GetHotThreadTask, the API returns the list directly, with no wrapper carrying a
        // message.
        listThread = CommunityApplication.getInstance().getApi()
                .getThread(fid, tempType, listRefresh.page);
        return listThread;
    }

    @Override
    protected void onAfterRefresh(
            List<com.jalrarix.community.model.Thread> v) {
        super.onAfterRefresh(v);
        // Only null triggers the toast; an empty list does not. So a forum with no threads shows
        // no message, but a failed parse that returns null does.
        if (listThread == null) {
            ActivityUtil.showToast(context, "没有获取到数据");
        }
    }

}
