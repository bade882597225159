/*
 * Declares a shopping-cart loader for ShoppingCartBean rows in a pull-to-refresh expandable list,
 * built on CustomExpandableListAsyncTask. The constructor passes the caller's loading text
 * resource, list view, RefreshInfo and CustomExpandableListAdapter straight to the base class.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.model.ShoppingCartBean;
import com.jalrarix.community.ui.adapter.CustomExpandableListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshExpandableListView;

import java.util.List;

public class GetShopCartTask extends
        CustomExpandableListAsyncTask<ShoppingCartBean> {

    public GetShopCartTask(Context context, int loadingResId,
            PullToRefreshExpandableListView threadListFragment,
            RefreshInfo listRefresh, CustomExpandableListAdapter adapter) {
        // Unlike the list tasks that take a fragment, the expandable list view and adapter are
        // supplied directly, and loadingResId is forwarded as given.
        super(context, loadingResId, threadListFragment, listRefresh, adapter);
    }

    @Override
    public List<ShoppingCartBean> onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        return null;
    }

}
