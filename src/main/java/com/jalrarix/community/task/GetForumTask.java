/*
 * Loads forums, optionally under a parent fup, into a refreshable list fragment with no list
 * header. The constructors set the fup and whether paging is wanted. onDoInBackgroup chooses
 * between two getForum overloads and keeps the whole response. onAfterRefresh reads that response
 * to show the server's message when no data came back.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class GetForumTask extends NoHeadListAsyncTask<Forum> {

    private String                 fup;
    private boolean is_need_page;
    private CommonHttpParam<List<Forum>> listForum;
    /**
     * Holds the same RefreshInfo that is given to the superclass; it is read here for the page.
     */
    private RefreshInfo listRefresh;
    /**
     * With this form fup stays null and is_need_page stays false, so the background step takes the
     * non-paged overload with a null fup.
     */
    public GetForumTask(Context context, RefreshListFragment<Forum> fragment, RefreshInfo listRefresh) {
        super(context, fragment.getRefreshListview(), listRefresh, fragment.getListAdapter());
        this.listRefresh=listRefresh;
    }
    
    public GetForumTask(Context context, RefreshListFragment<Forum> fragment, RefreshInfo listRefresh, String fup, boolean is_need_page) {
        super(context, fragment.getRefreshListview(), listRefresh, fragment.getListAdapter());
        this.fup = fup;
        this.listRefresh=listRefresh;
        this.is_need_page = is_need_page;
    }

    /**
     * Sets is_need_page to true, so this form uses the paged overload.
     */
    public GetForumTask(Context context, RefreshListFragment<Forum> fragment, RefreshInfo listRefresh, String fup) {
        this(context, fragment, listRefresh, fup, true);
    }

    @Override
    public List<Forum> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
        if (is_need_page) {
            listForum = CommunityApplication.getInstance().getApi()
                    .getForum(fup, listRefresh.getPage() + "");

            return listForum.getData();
        } else {
            // The page is still sent as a string in this branch; the extra false argument selects
            // the other overload.
            listForum = CommunityApplication.getInstance().getApi()
                    .getForum(fup, listRefresh.getPage() + "", false);
            return listForum.getData();
        }
    }

    @Override
    protected void onAfterRefresh(List<Forum> v) {
        super.onAfterRefresh(v);
        // Relies on onDoInBackgroup having set listForum before this runs.
        if (listForum.getData() == null) {
            ActivityUtil.showToast(context, listForum.getMsg());
        }
    }
}
