/*
 * Shows a pull-to-refresh list of shops tied to one event, whose id arrives in the "e_id" intent
 * extra. preparedCreate sets the layout and reads that id, initView finds the views, and initData
 * builds the adapter, wires the pull and item-click listeners, then starts the first load. Header
 * and footer pulls both start a GetEvent_shopListTask and differ only in the refresh flag they set
 * on the shared RefreshInfo, which also carries the page number the request sends. Tapping a row
 * opens ShopDetailActivityHf with that shop's id.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.adapter.NearlyShopListAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 周边商家中的活动 查看更多按钮商家列表
 */
public class More_event_shop_ListActivity extends BaseCommonActivity{

	private Topbar topbar;
	private PullToRefreshListView listview;//列表初始化
	private NearlyShopListAdapter adapter;
	private RefreshInfo refreshInfo;
	private ListFooterView footerView;
	/**
	 * Event id from the "e_id" extra, sent as the second argument of every list request.
	 */
	private String e_id;
	/**
	 * Fixed tag sent as the last argument of every list request.
	 */
	private String app="MORE_EVENT_SHOP";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_common_list_layout);
		e_id = getIntent().getStringExtra("e_id");
	}



	/**
	 * adapter is only assigned in initData, so this relies on initData having run first.
	 */
	@Override
	protected void clean() {
		adapter.clear();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		topbar=(Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.my_event_shop);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		footerView = new ListFooterView(this);
		refreshInfo = new RefreshInfo();
		adapter = new NearlyShopListAdapter(this);

		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Navigation only happens when a connection is reported; otherwise the user gets
				// an error toast and stays on the list.
				if (DeviceUtil.isNetConnect(More_event_shop_ListActivity.this)) {
					Intent intent=new Intent(More_event_shop_ListActivity.this,ShopDetailActivityHf.class);			
					intent.putExtra("shopId", ((Shop) adapter.getItem(position)).getS_id());
					startActivity(intent);
				}else {
					showToast(R.string.neterror_data_loading_error);
				}

				
			}
		});
		// The first load goes through the same path as a header pull, with the refresh flag set to
		// true.
		refreshData();
	}

	public void refreshData() {
		// Each task reads this shared RefreshInfo, so the flag must be set before execute() to
		// mark this load as a refresh.
		refreshInfo.refresh = true;
		new GetEvent_shopListTask(this, listview,footerView, refreshInfo, adapter).execute();
	}

	public void getMoreData() {
		// False marks a footer load, which differs from refreshData only in this flag.
		refreshInfo.refresh = false;
		new GetEvent_shopListTask(this, listview,footerView, refreshInfo, adapter).execute();
	}
	/**
	 * Fetches one page of event shops in the background; the list view, RefreshInfo and adapter go
	 * to the base class through super.
	 */
	public class GetEvent_shopListTask extends BaseListAsyncTask<Shop>{

		public GetEvent_shopListTask(Context context,PullToRefreshListView listView, ListFooterView footerView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context,listView, listRefresh, adapter);
		}

		@Override
		protected void onAfterRefresh(List<Shop> limits) {

		}

		@Override
		public List<Shop> onDoInBackgroup() {
			try {
				// Request arguments: an empty first argument, the event id, the current page from
				// the shared RefreshInfo, and the fixed tag.
				return ((CommunityApplication) mApplication).getApi().getMyEventShopList("", e_id, listRefresh.page, app);
			} catch (HtppApiException e) {
				e.printStackTrace();
			} catch (NetworkUnavailableException e) {
				e.printStackTrace();
			} catch (HttpParseException e) {
				e.printStackTrace();
			}
			// Reached only after one of the three caught exceptions has printed its stack trace,
			// so a failed request yields null.
			return null;
		}

	}
}
