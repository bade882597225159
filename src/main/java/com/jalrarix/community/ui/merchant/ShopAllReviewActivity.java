/*
 * Shows all reviews for one item, whose id arrives in "shopId" and whose kind arrives as an int
 * under ALLREVIEW. initData creates the RefreshInfo and adapter, binds the adapter, and starts a
 * refresh. Header pulls call refresh and footer pulls call getMore. Each builds a
 * GetShopAllReviewTask with the same arguments except the refresh flag. The task's result string
 * comes back through DealResultListener and is posted to handler, which writes the review count
 * into the label.
 */
package com.jalrarix.community.ui.merchant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.task.GetShopAllReviewTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.adapter.ShopReviewAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

/**
 * 商家详情之全部评论界面
 */
public class ShopAllReviewActivity extends BaseEditPictureActivity implements
        View.OnClickListener {

	/**
	 * Extra key callers use to pass the review kind; the int is later sent as a decimal string, so
	 * GROUPONTYPE goes out as "2".
	 */
	public static final String ALLREVIEW = "allReview_type";
	public static final int SHOPTYPE = 1;
	public static final int GROUPONTYPE = 2;
	public static final int EUGOLTYPE = 4;
    private static final String TAG = "ShopAllReviewActivity";

    private Topbar topbar;

    private TextView count;

    private PullToRefreshListView listView;

    private String id;

	private int mType;

    private RefreshInfo refreshInfo;

    private ShopReviewAdapter adapter;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String; a result of "12" shows as 共12条评论.
            count.setText("共" + (String)msg.obj + "条评论");
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comments_activity);

        id = getIntent().getStringExtra("shopId");
		// Defaults to 0 when the extra is absent, which is then sent as "0".
		mType = getIntent().getIntExtra(ShopAllReviewActivity.ALLREVIEW, 0);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("全部评价");

        listView = (PullToRefreshListView) findViewById(R.id.comments_list);
        count = (TextView) findViewById(R.id.comments_count);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                getMore();
            }
        });
    }

    @Override
    protected void initData() {
        // The pull listeners were attached in initView but call methods that use refreshInfo and
        // adapter, so both must exist before any pull; creating them here keeps that order.
        refreshInfo = new RefreshInfo();
        adapter = new ShopReviewAdapter(this,true);

        listView.setAdapter(adapter);

        refresh();
    }

    private void refresh(){
        // true marks a header refresh on the shared RefreshInfo before the task reads it.
        refreshInfo.setRefresh(true);
        //区分商圈评论和龙蛋圈评论  mType = 1为商家不需改   2为官方团购需要区分  4 伊顾圈团购
        new GetShopAllReviewTask<>(id, "" + mType, new DealResultListener<String>() {
			@Override
			public void dealResult(String result) {
                // A pooled Message carrying the result string is sent to handler instead of
                // touching the label directly from the callback.
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
			}
		}, ShopAllReviewActivity.this, listView, refreshInfo, adapter, new Review()).execute();
    }

    private void getMore(){
        // false marks a footer load; the rest of the request matches refresh.
        refreshInfo.setRefresh(false);
        new GetShopAllReviewTask<>(id, ""+mType, new DealResultListener<String>() {
			@Override
			public void dealResult(String result) {
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);

			}
		}, ShopAllReviewActivity.this, listView,refreshInfo, adapter,new Review()).execute();
    }
	@Override
	public void onClick(View v) {
	}

}
