/*
 * Lists the user's coupons in a paging pull-to-refresh list and opens a shop detail web page when
 * a coupon is tapped. GetMyCoupon fetches pages using the cached user's id and the page held in
 * the shared refreshInfo. The tap handler builds a shop info API URL from the coupon's shop id and
 * hands it to UrlGetActivity.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CouponsBean;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.MyCouponsAdapter;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class MyCouponActivity extends BaseCommonActivity implements AdapterView.OnItemClickListener {
    /**
     * Created once in initView and attached by any load that returns an empty page.
     */
    EmptyView emptyView;
    private PullToRefreshListView listView;
    MyCouponsAdapter adapter;
    private RefreshInfo refreshInfo;
    private Topbar topbar;
    /**
     * Format template whose %1$s takes the shop id; SHOP_INFO_DETIAL_METHOD names the same method
     * for getUrlForCommonParam.
     */
    public static final String SHOP_INFO_DETIAL = "http://shop-api.example/api/index.php?method=shop.getShopInfo&s_id=%1$s";
    public static final String SHOP_INFO_DETIAL_METHOD = "shop.getShopInfo";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycoupon);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("我的优惠券");
        adapter = new MyCouponsAdapter(this);
        refreshInfo = new RefreshInfo();
        // True so the first load from initData starts from the beginning.
        refreshInfo.refresh = true;
        emptyView = EmptyView.getEmptyView(this, 1);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setAdapter(adapter);
        // Header pull reloads from the start and footer pull appends the next page; the flag is
        // set on the shared refreshInfo before the task runs.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshInfo.refresh = true;
                new GetMyCoupon(MyCouponActivity.this, listView, refreshInfo, adapter).execute();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                new GetMyCoupon(MyCouponActivity.this, listView, refreshInfo, adapter).execute();
            }
        });
    }

    @Override
    protected void initData() {
        new GetMyCoupon(this, listView, refreshInfo, adapter).execute();
    }

    class GetMyCoupon extends BaseListAsyncTask<CouponsBean> {

        public GetMyCoupon(Context context) {
            super(context);
        }

        public GetMyCoupon(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<?> adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<CouponsBean> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // getUser_2() must return a user here, since its id is read directly; the page comes
            // from the refreshInfo passed in.
            return CommunityApplication.getInstance().getApi().GetMyCoupons(
                    CommunityApplication.getInstance().getUser_2().getU_id(), listRefresh.page);
        }

        @Override
        protected void onAfterRefresh(List<CouponsBean> v) {
            super.onAfterRefresh(v);
            // The placeholder is attached only when the page is null or empty.
            if (v == null || v.size() == 0) {
                listView.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Example: a coupon with shop id 42 fills the template with s_id=42, and the URL then goes
        // through getUrlForCommonParam with the method name.
        String url = String.format(SHOP_INFO_DETIAL,
                adapter.getItem(position).getShop_id());// 拼接口url
        url = CommunityApplication.getInstance().getApi()
                .getUrlForCommonParam(url, SHOP_INFO_DETIAL_METHOD);
        Intent intent = new Intent(this, UrlGetActivity.class);
        // The extras tell UrlGetActivity to load this URL as a goods-detail page of detail type 1,
        // with the no-share flag false and a fixed title.
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra("intent_good_detial", true);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
        intent.putExtra("intent_detial_type", 1);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, "365小区团商户详情");
        startActivity(intent);
    }
}
