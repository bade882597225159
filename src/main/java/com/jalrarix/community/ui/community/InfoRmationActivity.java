/*
 * Shows a pull-to-refresh list of service notices loaded from the application's API and opens a
 * detail screen for the tapped notice. A header pull sets the shared RefreshInfo's refresh flag to
 * true and a footer pull sets it to false. Either pull then starts a new ServiceNoticeEvent, which
 * reads the page number from that same RefreshInfo.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.ui.adapter.ServiceNoticeListAdapter;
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

public class InfoRmationActivity extends BaseCommonActivity {
	PullToRefreshListView listView;
	Topbar topbar;
	ServiceNoticeListAdapter adapter;
	/**
	 * Shared by reference with every ServiceNoticeEvent. The activity only writes refresh, and the
	 * background request reads page from this same object.
	 */
	RefreshInfo listRefresh = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.information_activity);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle(R.string.text_title_info);
		adapter = new ServiceNoticeListAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.ir_list);
		listView.setAdapter(adapter);
		// Divider, selector and footer-divider settings are ListView methods, so they go through
		// getActureListView rather than the pull-to-refresh wrapper.
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.getActureListView().setSelector(
				getResources().getDrawable(R.color.full_transparent));
		listView.getActureListView().setFooterDividersEnabled(false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();

			}

			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});
		// arg2 is used directly as an index into the adapter's list. The notice's N_id goes under
		// the notice_detial_id key for NoticeDetialActivity.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("notice_detial_id",
						adapter.getList().get(arg2).getN_id());
				intent.setClass(InfoRmationActivity.this,
						NoticeDetialActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initData() {

		// The first load is a reload, so it needs adapter and listView to have been set in
		// initView.
		refreshData();
	}

	private void refreshData() {
		listRefresh.refresh = true;
		doTask();
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		doTask();
	}

	private void doTask() {
		new ServiceNoticeEvent(this, listView, listRefresh, adapter).execute();
	}

	/**
	 * A new instance is created for every load, because an AsyncTask can be executed only once.
	 */
	private class ServiceNoticeEvent extends
			BaseListAsyncTask<ServiceNotice> {

		public ServiceNoticeEvent(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<ServiceNotice> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ServiceNotice> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Requests the page in listRefresh.page with fixed "" and "2" arguments and returns
			// the response's data list unchanged. Network, HTTP and parse failures are thrown to
			// the base task.
			List<ServiceNotice> mList = ((CommunityApplication) mApplication)
					.getApi().getNoticeList("", listRefresh.page, "2")
					.getData();
			return mList;
		}

		@Override
		protected void onAfterRefresh(List<ServiceNotice> v) {
			super.onAfterRefresh(v);
			listView.setEmptyView(EmptyView.getEmptyView(context, 0));

		}

	}

}
