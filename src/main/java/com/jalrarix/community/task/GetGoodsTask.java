/*
 * Loads one page of goods into a refreshable list fragment through HasHeadListAsyncTask. The only
 * input to the request is the page held in the shared RefreshInfo.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Goods;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

public class GetGoodsTask extends HasHeadListAsyncTask<Goods>{

    public GetGoodsTask(Context context,
            RefreshListFragment<Goods> threadListFragment,
            RefreshInfo listRefresh) {
        // A new empty Goods is passed as the base class's T argument, and HasHeadListAsyncTask
        // decides how it is used.
        super(context, threadListFragment.getRefreshListview(), listRefresh, threadListFragment.getListAdapter(),new Goods());
        
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
            HtppApiException, HttpParseException {
        // The response is returned unchanged, with no check for null or empty data.
        HasHeadResult temp =  CommunityApplication.getInstance().getApi()
                .getGoodsList(listRefresh.getPage());
        
        return temp;
    }

}
