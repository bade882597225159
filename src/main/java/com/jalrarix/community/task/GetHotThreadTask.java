/*
 * Loads forum threads filtered by a category (index, new or essence) into a fragment's list
 * through NoHeadListAsyncTask. The fetch step turns the TYPE value into a request string and keeps
 * the whole API response in a field. After the list refresh, that stored response is checked
 * again, and its message is shown as a toast when it carried no data.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.ui.fragment.RefreshHotFragment;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class GetHotThreadTask extends
        NoHeadListAsyncTask<com.jalrarix.community.model.Thread> {

    /**
     * Chooses which thread category is requested. TOP has no mapping in onDoInBackgroup, so it
     * sends an empty type string.
     */
    public static enum TYPE {
        INDEX, TOP, NEW, ESSENCE
    }

    /**
     * Holds the full response from the last fetch so onAfterRefresh can read its message; it is
     * set only inside onDoInBackgroup.
     */
    CommonHttpParam<List<com.jalrarix.community.model.Thread>> thread;
    private TYPE type;

    public GetHotThreadTask(Context context,
            RefreshListFragment<com.jalrarix.community.model.Thread> threadListFragment,
            RefreshInfo listRefresh, TYPE type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter());
        this.type = type;
    }

    /**
     * Same as the constructor above, but accepts a RefreshHotFragment; both read the list view and
     * adapter from the fragment at construction time.
     */
    public GetHotThreadTask(Context context,
            RefreshHotFragment<com.jalrarix.community.model.Thread> threadListFragment,
            RefreshInfo listRefresh, TYPE type) {
        super(context, threadListFragment.getRefreshListview(), listRefresh,
                threadListFragment.getListAdapter());
        this.type = type;
    }

    @Override
    public List<com.jalrarix.community.model.Thread> onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // Maps INDEX to "index", NEW to "new" and ESSENCE to "essence". TOP and a null type leave
        // the string empty.
        String tempType = "";
        if (TYPE.INDEX == type) {
            tempType = "index";
        } else if (TYPE.NEW == type) {
            tempType = "new";
        } else if (TYPE.ESSENCE == type) {
            tempType = "essence";
        }

        thread = CommunityApplication.getInstance().getApi()
                .getThreadByType(tempType, listRefresh.page);
        // Only the data list is handed to the base class; the message stays available through the
        // thread field.
        return thread.getData();
    }

    @Override
    protected void onAfterRefresh(
            List<com.jalrarix.community.model.Thread> list) {
        // The base refresh runs first, and the toast follows. For example, a response with null
        // data and a message still refreshes the list, then shows that message.
        super.onAfterRefresh(list);
        if (thread.getData() == null) {
            ActivityUtil.showToast(context, thread.getMsg());
        }
    }
}
