/*
 * Sets up the screen for a shop's full comment list. It inflates the layout and finds the top bar
 * and the pull-to-refresh list view by their ids. initData has an empty body, so no adapter is
 * bound and no comments are loaded.
 */
package com.jalrarix.community.ui.merchant;

import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

/**
 * 商家详细界面的全部评论的列表
 */
public class ShopAllCommentListActivity extends BaseCommonActivity {

    private Topbar topbar;
    private PullToRefreshListView listView;
    private RefreshInfo refreshInfo;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shop_all_comment_list_layout);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.shop_all_comment_list_topbar);
        listView = (PullToRefreshListView) findViewById(R.id.shop_all_comment_list_listview);
    }

    @Override
    protected void initData() {
    }

}
