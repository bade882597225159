/*
 * Shows the coin and point balances above a pull-to-refresh goods list. Both pull directions share
 * one RefreshInfo whose refresh flag is set true for a pull at the top and false for one at the
 * bottom before GetGoodsTask runs. The balances are fetched again through the application object
 * on every onResume, and a tap opens GoodsActivity with the goods id.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Goods;
import com.jalrarix.community.task.GetGoodsTask;
import com.jalrarix.community.ui.adapter.GoodsAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

/**
 * 积分商城: the user's coins and points over the goods they can be exchanged for
 * (mall.getGoodsList); a goods opens GoodsActivity.
 */
public class IntegralActivity extends BaseCommonActivity implements OnListFragmentItemClickListener {

	private RefreshListFragment<Goods> goodsFragment;
	/**
	 * One instance shared by both directions and every task, so whatever GetGoodsTask keeps in it
	 * lives across loads; only the refresh flag is changed here.
	 */
	private RefreshInfo refreshInfo;
	private TextView tv_yb, tv_jf;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_integral);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("积分商城");
		tv_yb = (TextView) findViewById(R.id.tv_integral_yb);
		tv_jf = (TextView) findViewById(R.id.tv_integral_jf);

		refreshInfo = new RefreshInfo();
		goodsFragment = new RefreshListFragment<Goods>();
		// The adapter and listeners are set before the fragment is added, so they are in place
		// when it loads its first page.
		goodsFragment.setAdapter(new GoodsAdapter(this));
		goodsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// Set before the task is made, since the task receives this same object.
				refreshInfo.refresh = true;
				new GetGoodsTask(IntegralActivity.this, goodsFragment, refreshInfo).execute();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				new GetGoodsTask(IntegralActivity.this, goodsFragment, refreshInfo).execute();
			}
		});
		goodsFragment.setOnItemClickListener(this);
		// The fragment loads the first page itself once its view exists.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_integral_goods, goodsFragment).commit();
	}

	@Override
	protected void initData() {
	}

	/**
	 * Coins and points are shown again on every return, so an exchange made meanwhile shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CommunityApplication.getInstance().refershYb(this, tv_yb, tv_jf, true, false);
	}

	@Override
	public void onItemClickListener(Fragment fragment, View parent, int position, long id) {
		Goods goods = goodsFragment.getItemData(position);
		// A null item ends the tap without opening anything.
		if (goods == null) {
			return;
		}
		Intent intent = new Intent(this, GoodsActivity.class);
		intent.putExtra(GoodsActivity.GOODS, goods.getG_id());
		startActivity(intent);
	}
}
