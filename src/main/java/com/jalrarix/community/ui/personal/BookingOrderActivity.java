/*
 * Shows the current user's buy orders in a pull-to-refresh list. The first load and header pulls
 * go through headRefresh, while footer pulls go through footRefresh. Both set the shared
 * RefreshInfo's refresh flag and run a GetOrderListTask, which fetches one page for the logged-in
 * user's id. A RESULT_OK for PINGJIA reloads the list from the top.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.MimeBuyOrderInfo;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.MimeBuyOrderAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class BookingOrderActivity extends BaseCommonActivity {
	private Topbar topbar;

	/**
	 * Request code checked in onActivityResult; a RESULT_OK result for it reloads the list.
	 */
	public static final int PINGJIA = 1;
	private PullToRefreshListView pullToRefreshListView;
	private MimeBuyOrderAdapter adapter;
	/**
	 * Created lazily by the first refresh and reused by every task afterwards, so its page state
	 * carries over from one pull to the next.
	 */
	private RefreshInfo listRefresh;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_book_order);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("我的买单");
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv);
		// The adapter is kept in a field so that each new task can fill the same list.
		pullToRefreshListView.setAdapter(adapter = new MimeBuyOrderAdapter(
				thisInstance));
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						headRefresh();
					}

					@Override
					public void onFooterRefresh() {
						footRefresh();
					}
				});
	}

	@Override
	protected void initData() {
		// The first load uses the same reload path as a pull-down.
		headRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PINGJIA) {
				headRefresh();
			} else if (requestCode == PINGJIA) {
				headRefresh();
			}
		}
	}

	/**
	 * Sets refresh to true so that the task reloads from the first page rather than appending.
	 */
	private void headRefresh() {
		if (listRefresh == null) {
			listRefresh = new RefreshInfo();
		}
		listRefresh.refresh = true;
		new GetOrderListTask(thisInstance, pullToRefreshListView, listRefresh,
				adapter).execute();
	}

	/**
	 * Sets refresh to false so that the task fetches the next page and appends it.
	 */
	private void footRefresh() {
		if (listRefresh == null) {
			listRefresh = new RefreshInfo();
		}
		listRefresh.refresh = false;
		new GetOrderListTask(thisInstance, pullToRefreshListView, listRefresh,
				adapter).execute();
	}

	/**
	 * Keeps its own reference to the shared RefreshInfo so that the background call can read the
	 * page number.
	 */
	private class GetOrderListTask extends HasHeadListAsyncTask<MimeBuyOrderInfo> {

		private RefreshInfo listRefresh;

		public GetOrderListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<MimeBuyOrderInfo> adapter) {
			super(context, listView, listRefresh, adapter, new  MimeBuyOrderInfo());
			this.listRefresh = listRefresh;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommunityApplication app = CommunityApplication.getInstance();
			// Orders are requested for the current user's id and the page held in the shared
			// RefreshInfo.
			return app.getApi().getMimeBuyOrderList(app.getUser_2().getU_id(),listRefresh.page);
		}
		

	}
}
