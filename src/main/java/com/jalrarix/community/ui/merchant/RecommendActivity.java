/*
 * Shows a shop's recommended goods in a pull-to-refresh grid, keyed by the "s_id" intent extra.
 * initView builds the adapter and grid and wires the listeners, and initData starts the first
 * GetShopRecomList. Later header and footer pulls go through refreshList, which sets the refresh
 * flag on the shared listRefresh before starting another task. The task fetches one page by shop
 * id and page number. Tapping a cell turns every loaded item's image path into an ImageItem and
 * opens PictureViewPagerActivity at the tapped index, with deletion hidden.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.RecomGoodsListAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseGridAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseCommonActivity {

    /**
     * Shop id from the "s_id" extra, sent with every page request.
     */
    String s_id;
    PullToRefreshGridView gridView;
    /**
     * Created at field initialisation and shared by every task, so its page and refresh flag carry
     * over between loads.
     */
    RefreshInfo listRefresh = new RefreshInfo();
    ListFooterView footerView_over;
    EmptyView emptyView;

    RecomGoodsListAdapter adapter;

    /**
     * Overwritten from the adapter on each tap, and also set in onAfterRefresh when a non-empty
     * page arrives.
     */
    List<RecomGoodsBean> list;
    /**
     * Rebuilt from scratch on every tap.
     */
    List<ImageItem> listItem;

    private Topbar topbar;

    private RefreshListFragment refreshListFragment;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.recommend_activity);
        s_id = getIntent().getStringExtra("s_id");
    }

    @Override
    protected void initView() {
        topbar=(Topbar) findViewById(R.id.topbar);
        topbar.setTitle("商家推荐");
        emptyView = EmptyView.getEmptyView(this, 1);
        adapter = new RecomGoodsListAdapter(this);
        footerView_over = new ListFooterView(this);
        gridView = (PullToRefreshGridView) findViewById(R.id.recommend_gv);
        // A transparent selector means a tapped cell shows no highlight.
        gridView.getActureListView().setSelector(
                getResources().getDrawable(R.color.full_transparent));
        gridView.setAdapter(adapter);
        // Ten pixels of space between grid rows.
        gridView.getActureListView().setVerticalSpacing(10);

        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshList(true);
            }

            @Override
            public void onFooterRefresh() {
                refreshList(false);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter holds every page loaded so far, in grid order.
                list = adapter.getList();
                list.get(position).getRg_path();
                // One ImageItem per loaded bean, in the same order, so the grid position lines up
                // with the pager index. For example, tapping the third cell sends 2, and element 2
                // of this list is that cell's image.
                listItem = new ArrayList<ImageItem>();
                for (RecomGoodsBean goodsBean : list) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(goodsBean.getRg_path());
                    listItem.add(imageItem);
                }
                Intent intent = new Intent(RecommendActivity.this, PictureViewPagerActivity.class);
                // Key spelled "postion", the same key ShopAlbumActivity uses; it has to match what
                // the picture viewer reads.
                intent.putExtra("postion",
                        position);
                // The ArrayList is passed as a Serializable extra, so ImageItem has to be
                // serializable for the intent to carry it.
                intent.putExtra("picture_list",
                        (Serializable) listItem);
                intent.putExtra("show_delete", false);
                startActivity(intent);
            }
        });
    }

    private void refreshList(boolean isRefresh) {
        // Redraws the grid with its current data before the new load starts.
        adapter.notifyDataSetChanged();
        // true for a header pull, false for a footer pull; set on the shared RefreshInfo before
        // the task starts.
        listRefresh.refresh = isRefresh;
        new GetShopRecomList(this, gridView, footerView_over, listRefresh,
                adapter).execute();
    }

    @Override
    protected void initData() {
        // The first load does not set the refresh flag, so it runs with whatever value a new
        // RefreshInfo starts with.
        new GetShopRecomList(this, gridView, footerView_over, listRefresh,
                adapter).execute();
    }

    /**
     * Loads one page of recommended goods; the long constructor passes the grid, RefreshInfo and
     * adapter to the base class.
     */
    public class GetShopRecomList extends BaseGridAsyncTask<RecomGoodsBean> {

        public GetShopRecomList(Context context) {
            super(context);
        }

        public GetShopRecomList(Context context,
                                PullToRefreshGridView gridView,
                                ListFooterView footerView, RefreshInfo listRefresh,
                                RecomGoodsListAdapter mAdapter) {
            super(context, gridView, listRefresh, mAdapter);
        }

        /**
         * The three exceptions are declared rather than caught, so a failed request goes to the
         * base task to handle.
         */
        @Override
        public List<RecomGoodsBean> onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ((CommunityApplication) mApplication).getApi().getShopRecomList(s_id,
                    listRefresh.page);
        }

        @Override
        protected void onAfterRefresh(List<RecomGoodsBean> limits) {
            // The base update runs first; only then is the latest non-empty page kept, and a null
            // or empty page leaves list unchanged.
            super.onAfterRefresh(limits);
            if (limits != null && limits.size() != 0) {
                list = limits;
            }
        }
    }
}
