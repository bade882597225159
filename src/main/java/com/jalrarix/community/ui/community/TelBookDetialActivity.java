/*
 * Shows the phone-book entries of one category, paged in a pull-to-refresh list. The caller passes
 * the category id and name as string extras under CATEGORY_ID and CATEGORY_NAME. The name becomes
 * the title, and the id is sent to getTelBookList. The first load and a header pull set
 * refreshInfo.refresh to true, a footer pull sets it to false, and each starts a new
 * TelBookDetialAsyncTask that asks the API for refreshInfo.page. No caching is done, so every load
 * goes to the network.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceTelBook;
import com.jalrarix.community.ui.adapter.TelBookDetialListAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class TelBookDetialActivity extends BaseListActivity {
	/**
	 * Extra key for the category id. If the extra is missing, t_categoty_id stays null and is
	 * passed to the API as is.
	 */
	public static final String CATEGORY_ID = "t_categoty_id";
	public static final String CATEGORY_NAME = "t_categoty_name";

	PullToRefreshListView listView;
	TelBookDetialListAdapter adapter;
	Topbar topbar;

	String t_categoty_id, t_categoty_name;

	RefreshInfo refreshInfo = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.telbook_detial_layout);
		// Read in preparedCreate so that the title in initView and the id for the request already
		// have their values.
		t_categoty_id = getIntent().getStringExtra(CATEGORY_ID);
		t_categoty_name = getIntent().getStringExtra(CATEGORY_NAME);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle(t_categoty_name);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		// A transparent selector means tapped rows show no highlight.
		listView.getActureListView().setSelector(R.color.full_transparent);
		adapter = new TelBookDetialListAdapter(this);
		listView.setAdapter(adapter);
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.getActureListView().setFooterDividersEnabled(false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				reflashData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});

	}

	@Override
	protected void initData() {
		reflashData();
	}

	@Override
	protected void clean() {
		if (adapter != null)
			adapter.clear();
	}

	private void doTask() {
		new TelBookDetialAsyncTask(this, listView, refreshInfo, adapter)
				.execute();
	}

	private void reflashData() {
		refreshInfo.refresh = true;
		doTask();
	}

	/**
	 * A footer pull loads with refresh set to false, marking the load as a continuation rather
	 * than a reload.
	 */
	private void getMoreData() {
		refreshInfo.refresh = false;
		doTask();
	}

	private class TelBookDetialAsyncTask extends
			BaseListAsyncTask<ServiceTelBook> {

		public TelBookDetialAsyncTask(Context context,
				PullToRefreshListView lv, RefreshInfo listRefresh,
				BaseListAdapter<ServiceTelBook> adapter) {
			super(context, lv, listRefresh, adapter);
		}

		@Override
		public List<ServiceTelBook> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The page number comes from the activity's shared refreshInfo at the moment the
			// background work runs.
			List<ServiceTelBook> list = ((CommunityApplication) mApplication)
					.getApi()
					.getTelBookList(t_categoty_id, refreshInfo.page).getData();
			return list;
		}

		@Override
		protected void onAfterRefresh(List<ServiceTelBook> list) {
			super.onAfterRefresh(list);
			// The empty view is reattached after each refresh, so a category with no entries shows
			// the no-data layout.
			View emptyView = getLayoutInflater().inflate(R.layout.nodata,
					null);
			listView.setEmptyView(emptyView);
		}

	}
}
