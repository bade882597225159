/*
 * Lists events in a pull-to-refresh view, either for one shop or for the user's own sign-ups,
 * depending on which screen launched it. The intent extras type, s_id and fromActivity are read in
 * preparedCreate and used when the title is chosen and when pages are fetched. Each header or
 * footer pull starts a new GetMyCampaignListTask that shares the activity's single RefreshInfo and
 * adapter, and the task asks the API for one page of events for type, s_id and the current page.
 * Tapping a row opens CampaignDetailActivity for that event, but only when the device has a
 * network connection.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Event;
import com.jalrarix.community.ui.adapter.CampaignListAdapter;
import com.jalrarix.community.ui.view.EmptyView;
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

public class CampaignAssociatedActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private String s_id;
	private PullToRefreshListView over_listview;
	private CampaignListAdapter adapter_over;
	private RefreshInfo refreshInfo;
	private ListFooterView footerView_over;
	private String type;
	EmptyView emptyView;
	private Topbar topbar;
	// 是活动发起页面应该显示所有活动，还是我点了 “我报名的活动”
	private String fromActivity;

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Any extra missing from the intent leaves its field null; a null type or s_id goes
		// straight into the API call, and a null fromActivity falls to the sign-up title.
		setContentView(R.layout.campaign_layout);
		type = getIntent().getStringExtra("type");
		s_id = getIntent().getStringExtra("s_id");
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	protected void initView() {
		over_listview = (PullToRefreshListView) findViewById(R.id.list);
		topbar = (Topbar) findViewById(R.id.topbar);
		initTopbar();
		// Only a launch from ShopDetailActivityHf gives the shop title, and any other value gives
		// the sign-up title. Calling equals on the class name keeps a null fromActivity from
		// throwing.
		if (ShopDetailActivityHf.class.getName().equals(fromActivity)) {
			topbar.setTitle("商家活动");
		} else {
			topbar.setTitle("我报名的活动");
		}
	}

	private void initTopbar() {
		// The title set here is replaced straight after, in initView, by one of the two fixed
		// titles.
		topbar.setTitle(R.string.shop_event);
	}

	@Override
	protected void initData() {
		footerView_over = new ListFooterView(CampaignAssociatedActivity.this);
		refreshInfo = new RefreshInfo();
		adapter_over = new CampaignListAdapter(this);
		over_listview.setAdapter(adapter_over);
		over_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshOverData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreOverData();
			}

		});
		over_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without a connection the tap only shows a toast and no page is opened.
				if (DeviceUtil.isNetConnect(CampaignAssociatedActivity.this)) {
					Intent intent = new Intent(CampaignAssociatedActivity.this,
							CampaignDetailActivity.class);
					intent.putExtra("e_id", ((Event) adapter_over
							.getItem(position)).getE_id());

					intent.putExtra("fromActivity", fromActivity);
					startActivity(intent);
				} else {
					showToast(R.string.neterror_data_loading_error);
				}
			}

		});
		// Loads the first page at once, so the list is filled without waiting for a pull.
		refreshOverData();
	}

	public void refreshOverData() {
		// Both pull directions build a new task over the same RefreshInfo and adapter. Only the
		// refresh flag differs: true for a header pull here and false for a footer pull below.
		refreshInfo.refresh = true;
		new GetMyCampaignListTask(this, over_listview, footerView_over,
				refreshInfo, adapter_over, type).execute();
	}

	public void getMoreOverData() {
		refreshInfo.refresh = false;
		new GetMyCampaignListTask(this, over_listview, footerView_over,
				refreshInfo, adapter_over, type).execute();
	}

	public class GetMyCampaignListTask extends BaseListAsyncTask<Event> {
		private String type;

		public GetMyCampaignListTask(Context context,
				PullToRefreshListView listView, ListFooterView footerView,
				RefreshInfo listRefresh, BaseListAdapter adapter, String type) {
			super(context, listView, listRefresh, adapter);
			this.type = type;
		}

		@Override
		public List<Event> onDoInBackgroup() throws HtppApiException,
				NetworkUnavailableException, HttpParseException {
			// Runs in the background and declares the exceptions instead of catching them, leaving
			// them to BaseListAsyncTask. The page number comes from the shared RefreshInfo. s_id
			// is read from the enclosing activity, while type is the copy handed to the
			// constructor.
			return ((CommunityApplication) mApplication).getApi()
					.getStoreUserEvents(type, s_id, listRefresh.page);
		}

	}

}
