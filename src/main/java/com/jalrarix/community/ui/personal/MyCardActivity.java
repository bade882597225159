/*
 * Lists membership cards in one pull-to-refresh list that pages through GetMyMemberCards results.
 * With no shop_id extra it shows the user's own cards under a fixed title. With a shop_id it uses
 * the adapter's shop mode and takes the title from the first card returned. Each load first sets
 * the shared refreshInfo flag: true reloads from the start, false appends the next page.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.ui.adapter.VipCardAdapter;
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

public class MyCardActivity extends BaseCommonActivity implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;
	VipCardAdapter adapter;
	private RefreshInfo refreshInfo;
	private Topbar topbar;
	private String shop_id;
	/**
	 * Intent extra key for the shop id; an absent or empty value selects the user's own cards.
	 */
	public final static String SHOP_ID = "shop_id";
	/**
	 * Request code matched in onActivityResult to broadcast the update action and reload the list.
	 */
	public final static int RECHAREGCARDSUCCESS = 112;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mycard);
		shop_id = getIntent().getStringExtra(SHOP_ID);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		// Without a shop id the title is set here; with one it waits until the first page arrives.
		if (TextUtils.isEmpty(shop_id)) {
			topbar.setTitle("我的会员卡");
			adapter = new VipCardAdapter(this);
		} else {
			adapter = new VipCardAdapter(this, true);
		}

		refreshInfo = new RefreshInfo();
		// Set true so the first load from initData starts from the beginning.
		refreshInfo.refresh = true;
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		// Header pull reloads from the start and footer pull appends the next page; both reuse the
		// same refreshInfo and adapter.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshInfo.refresh = true;
				new GetMyMemberCards(MyCardActivity.this, listView,
						refreshInfo, adapter).execute();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				new GetMyMemberCards(MyCardActivity.this, listView,
						refreshInfo, adapter).execute();
			}
		});
	}

	@Override
	protected void initData() {
		new GetMyMemberCards(this, listView, refreshInfo, adapter).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	class GetMyMemberCards extends BaseListAsyncTask<VipCardBean> {

		EmptyView emptyView = EmptyView.getEmptyView(MyCardActivity.this,
				1);

		public GetMyMemberCards(Context context) {
			super(context);
		}

		public GetMyMemberCards(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter<?> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<VipCardBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// shop_id may be null or empty here, which is the own-cards case.
			return CommunityApplication.getInstance().getApi()
					.GetMyMemberCards(shop_id, listRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<VipCardBean> v) {
			super.onAfterRefresh(v);
			// A null or empty page shows the placeholder. Otherwise, in shop mode only, the title
			// becomes the first card's name; if that name is empty, the generic merchant label is
			// used.
			if (v == null || v.size() == 0) {
				listView.getActureListView().setEmptyView(emptyView);
			} else {
				if (!TextUtils.isEmpty(shop_id)) {
					if (TextUtils.isEmpty(v.get(0).getCard_name())) {
						topbar.setTitle("商户会员卡");
					} else {
						topbar.setTitle("" + v.get(0).getCard_name());
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both handled request codes reload the list from the top; only RECHAREGCARDSUCCESS
		// broadcasts the update action first.
		if (resultCode == RESULT_OK) {
			if (requestCode == RECHAREGCARDSUCCESS) {
				Intent intent = new Intent(
						"com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM");
				sendBroadcast(intent);
				refreshInfo.refresh = true;
				new GetMyMemberCards(MyCardActivity.this, listView,
						refreshInfo, adapter).execute();
			}
			if (requestCode == 1555) {
				refreshInfo.refresh = true;
				new GetMyMemberCards(MyCardActivity.this, listView,
						refreshInfo, adapter).execute();
			}
		}
	}
}
