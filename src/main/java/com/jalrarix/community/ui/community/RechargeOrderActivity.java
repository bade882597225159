/*
 * Lists the user's recharge payment records with pull-to-refresh paging. initData loads the first
 * batch, a header pull reloads the list and a footer pull asks for more, each through
 * GetMyPaymentRecords. Every task shares one RefreshInfo and the adapter with the activity. The
 * RefreshInfo carries the refresh flag and page number between the screen and the tasks, and an
 * empty result shows the empty view.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.ui.adapter.RechargeAdapter;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class RechargeOrderActivity extends BaseCommonActivity {

	/** 充值订单列表 */
	RechargeAdapter adapter;
	EmptyView emptyView;
	/**
	 * One RefreshInfo lives for the whole screen, so page state carries over from one fetch to the
	 * next; refreshList sets its refresh flag before each task.
	 */
	RefreshInfo listRefresh = new RefreshInfo();
	ListFooterView footerView_over;

	private PullToRefreshListView listView;

	private Topbar topbar;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rechargeorder_activity);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.txt_recharge);
		emptyView = EmptyView.getEmptyView(RechargeOrderActivity.this,
				1);
		adapter = new RechargeAdapter(this);

		footerView_over = new ListFooterView(this);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// The transparent selector hides the press highlight on rows, and rows are separated by
		// the divider drawable.
		listView.getActureListView().setSelector(
				getResources().getDrawable(R.color.full_transparent));
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onHeaderRefresh() {
				refreshList(true);
			}
			
			@Override
			public void onFooterRefresh() {
				refreshList(false);
			}
		});
	}
	
	/**
	 * refresh is true for a header pull and false for a footer pull; notifyDataSetChanged runs
	 * before the task starts, so the list redraws from the adapter's current contents first.
	 */
	private void refreshList(boolean refresh) {
		adapter.notifyDataSetChanged();
		listRefresh.refresh = refresh;
		new GetMyPaymentRecords(RechargeOrderActivity.this, listView,
				footerView_over, listRefresh, adapter).execute();
	}

	@Override
	protected void initData() {
		new GetMyPaymentRecords(this, listView, footerView_over, listRefresh,
				adapter).execute();
	}

	public class GetMyPaymentRecords extends BaseListAsyncTask<LifeOrder> {

		public GetMyPaymentRecords(Context context) {
			super(context);
		}

		public GetMyPaymentRecords(Context context,
				PullToRefreshListView listView, ListFooterView footerView,
				RefreshInfo listRefresh, RechargeAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<LifeOrder> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Requests the records for the shared RefreshInfo's current page, with an empty string
			// as the first argument.
			return ((CommunityApplication) mApplication).getApi()
					.getmyPaymentRecords("", listRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<LifeOrder> v) {
			// A null or empty batch swaps in the empty view; a non-empty batch leaves the list as
			// it is.
			if (v == null || v.size() == 0) {
				listView.setEmptyView(emptyView);
			}
		}
	}
}
