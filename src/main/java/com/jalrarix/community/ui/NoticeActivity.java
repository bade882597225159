/*
 * Shows a paged pull-to-refresh list of service notices. initView sets the title, the adapter, the
 * divider and selector look, and the listeners, and initData starts the first load through
 * refreshData. refreshData and getMoreData differ only in whether they set the shared
 * RefreshInfo's refresh flag to true or false before starting a ServiceNoticeEvent task. That task
 * requests the notice list for listRefresh.page with the fixed type argument "2", and installs an
 * empty view after a refresh completes. Tapping a row opens NoticeDetialActivity with that
 * notice's id.
 */
package com.jalrarix.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.ui.adapter.ServiceNoticeListAdapter;
import com.jalrarix.community.ui.community.NoticeDetialActivity;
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

public class NoticeActivity extends BaseCommonActivity {

	private Topbar topbar;
	private PullToRefreshListView listView;
	private ServiceNoticeListAdapter adapter;
	/**
	 * Created when the field is initialised, so it exists before initData's first refreshData.
	 * This one instance carries the page state across all tasks.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_notice_layout);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle(R.string.notice_title_list);
		
		adapter = new ServiceNoticeListAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		// The divider, selector and footer-divider settings go on the inner list returned by
		// getActureListView, not on the pull-to-refresh wrapper.
		listView.getActureListView().setDivider(getResources().getDrawable(R.drawable.divider));
		// A fully transparent selector means a tapped row shows no highlight.
		listView.getActureListView().setSelector(getResources().getDrawable(R.color.full_transparent));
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// The click position arg2 is used directly as the index into the adapter's list,
				// so this assumes the position matches the list index.
				intent.putExtra("notice_detial_id", ((ServiceNotice) adapter.getList().get(arg2)).getN_id());
				intent.setClass(NoticeActivity.this, NoticeDetialActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initData() {
		refreshData();
	}

	private void refreshData() {
		// True marks a reload from the first page, as opposed to getMoreData's false. The flag
		// lives on the RefreshInfo that is passed to the new task.
		listRefresh.refresh = true;
		new ServiceNoticeEvent(this, listView, listRefresh, adapter).execute();
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		new ServiceNoticeEvent(this, listView, listRefresh, adapter).execute();
	}

	private class ServiceNoticeEvent extends BaseListAsyncTask<ServiceNotice> {

		public ServiceNoticeEvent(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<ServiceNotice> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		protected void onAfterRefresh(List<ServiceNotice> v) {
			// Base refresh handling runs first, and only then is the empty view attached. This
			// means the empty view is set only on the refresh path, not on loading more.
			super.onAfterRefresh(v);
			listView.setEmptyView(EmptyView.getEmptyView(context, 1));
		}

		@Override
		public List<ServiceNotice> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// mApplication comes from the base task and is cast to CommunityApplication. The first
			// argument is empty, the page comes from the shared RefreshInfo, and the type is fixed
			// at "2".
			return ((CommunityApplication) mApplication).getApi()
					.getNoticeList("", listRefresh.page, "2").getData();
		}

	}

}
