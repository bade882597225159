/*
 * Loads one page of a user's apply records into a list fragment and, after each refresh, sets a
 * "no data" view as the list's empty view. The constructor takes the refreshing list view and
 * adapter from the fragment and hands them to BaseListAsyncTask, which drives paging through the
 * shared RefreshInfo. onDoInBackgroup fetches the page off the main thread, and onAfterRefresh
 * runs the base refresh before it sets the empty view.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.ui.fragment.PublicRepairFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class PublicRepairAsyncTask extends BaseListAsyncTask<ServiceApply> {

    private String            u_id;
    /**
     * Fixed type code sent with every request, so this task only ever asks for that one kind of
     * apply record.
     */
    private String a_type        = "3";
    PublicRepairFragment<ServiceApply> publicRepairFragment;
    public PublicRepairAsyncTask(Context context, PublicRepairFragment<ServiceApply> publicRepairFragment,
                                 RefreshInfo listRefresh, String u_id) {
        super(context, publicRepairFragment.getRefreshListview(), listRefresh, publicRepairFragment.getListAdapter());
        this.u_id = u_id;
        this.publicRepairFragment=publicRepairFragment;
    }

    @Override
    public List<ServiceApply> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,    HttpParseException {
        // The page number is read from the shared RefreshInfo, so the base class or the caller
        // advances it between loads; only the data list of the response is returned.
        return ((CommunityApplication) mApplication).getApi().getPersonalCenterApplyList(u_id, a_type,
                listRefresh.page).getData();
    }

    @Override
    protected void onAfterRefresh(List<ServiceApply> result) {
        super.onAfterRefresh(result);
        // The context is cast to Activity here, so it must be an Activity; a new empty view is
        // inflated on every refresh.
        View nodataView = ((Activity) context).getLayoutInflater().inflate(R.layout.nodata, null);
        publicRepairFragment.getRefreshListview().setEmptyView(nodataView);

    }

}
