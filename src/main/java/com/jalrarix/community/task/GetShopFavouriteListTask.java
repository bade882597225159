/*
 * Loads one page of a user's favourite shops into a pull-to-refresh list through
 * BaseListAsyncTask. The user id, list view, RefreshInfo and adapter are given at construction,
 * and each fetch sends the user id with the current page.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GetShopFavouriteListTask extends BaseListAsyncTask<Shop> {
    private String u_id;
    private static final String TAG = "GetShopFavouriteListTask";

    public GetShopFavouriteListTask(Context context) {
        // Gives the base class only a Context and leaves u_id null, so no list view or paging
        // state is supplied.
        super(context);
    }

    public GetShopFavouriteListTask(Context context, String u_id,
            PullToRefreshListView listView, RefreshInfo refresh,
            BaseListAdapter<Shop> adapter) {
        super(context, listView, refresh, adapter);
        this.u_id = u_id;
    }

    @Override
    public List<Shop> onDoInBackgroup() throws NetworkUnavailableException,
            HtppApiException, HttpParseException {
        // Reaches the API through the base class's mApplication cast to CommunityApplication
        // rather than through getInstance, and passes listRefresh.page unchanged.
        return ((CommunityApplication) mApplication).getApi()
                .getFavShopList(u_id, listRefresh.page);
    }

}
