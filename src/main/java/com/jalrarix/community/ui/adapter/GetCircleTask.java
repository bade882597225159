/*
 * Loads a page of circle items for a RefreshListFragment, passing the fragment's refreshing list
 * view and adapter to the base list task. The background step calls getCircleByType with the page
 * from the refresh info and the id, x_id and type strings set by the chosen constructor.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;
import java.util.Map;

public class GetCircleTask<T> extends HasHeadListAsyncTask<T> {

    /**
     * Sent as request arguments; any value the chosen constructor does not set stays null.
     */
    private String id, x_id, type;

    /**
     * customParams is accepted but not stored, so id, x_id and type all stay null with this
     * constructor.
     */
    public GetCircleTask(Context context, RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
                         Map<String, String> customParams, T t) {
        super(context, threadListFragment.getRefreshListview(), listRefresh, threadListFragment.getListAdapter(), t);
    }

    public GetCircleTask(Context context, RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
                         T t, String id) {
        super(context, threadListFragment.getRefreshListview(), listRefresh, threadListFragment.getListAdapter(), t);
        this.id = id;
    }

    public GetCircleTask(Context context, RefreshListFragment<T> threadListFragment, RefreshInfo listRefresh,
                         T t, String id, String x_id, int type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh, threadListFragment.getListAdapter(), t);
        this.id = id;
        // The int type becomes its decimal string, so 3 becomes "3".
        this.type = "" + type;
        this.x_id = x_id;
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // listRefresh.page is read when the background step runs, so the page set on the refresh
        // info before execute is the one requested.
        return CommunityApplication.getInstance().getApi().getCircleByType(listRefresh.page, id, x_id, type);
    }

    /**
     * This override and onPostExecute below only pass the call on to the base task.
     */
    @Override
    public void onAfterRefresh(List<T> v) {
        super.onAfterRefresh(v);
    }

    @Override
    public void onPostExecute(CommonTaskInfo<HasHeadResult> result) {
        super.onPostExecute(result);
    }


}
