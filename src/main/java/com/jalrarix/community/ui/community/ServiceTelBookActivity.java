/*
 * Lists phone-book categories in a pull-to-refresh list, fetching them from the API only when the
 * stored day differs from today. The first load and a header pull both set refreshInfo.refresh and
 * start a new TelBookAsyncTask. Its onDoInBackgroup picks the cache or the network, and
 * onAfterRefresh hands the list to the superclass, then sets a no-data empty view. The list and
 * the day of the last fetch sit in the app's shared preferences under the two key constants, so a
 * second visit on the same day reads the stored list.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceTelBook;
import com.jalrarix.community.ui.adapter.ServiceTelBookListAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class ServiceTelBookActivity extends BaseListActivity {
	/**
	 * Preference key for the yyyy-MM-dd string of the last successful fetch.
	 */
	public static final String LAST_TIME_RECORD = "last_time_record";
	/**
	 * Preference key for the category list that writeToLocal stores.
	 */
	public static final String TELBOOK_LOACAL_LIST_RECORDS = "telBook_loacal_list_records";

	PullToRefreshListView listView;
	ServiceTelBookListAdapter adapter;
	Topbar topbar;

	/**
	 * Shared by every task this activity starts; refresh is set to true before each load.
	 */
	RefreshInfo refreshInfo = new RefreshInfo();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_telbook);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle(R.string.text_phone);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new ServiceTelBookListAdapter(this);
		listView.setAdapter(adapter);
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.getActureListView().setFooterDividersEnabled(false);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refleashData();
			}

			// A footer pull does nothing, since the category list comes in one piece with no
			// further pages.
			@Override
			public void onFooterRefresh() {

			}
		});

	}

	@Override
	protected void initData() {
		refleashData();
	}

	@Override
	protected void clean() {
		if (adapter != null)
			adapter.clear();
	}

	private void doTask() {
		new TelBookAsyncTask(this, listView, refreshInfo, adapter).execute();
	}

	private void refleashData() {
		refreshInfo.refresh = true;
		doTask();
	}

	private class TelBookAsyncTask extends
			BaseListAsyncTask<ServiceTelBook> {
		/**
		 * Holds the result so that both the cache path and writeToLocal can fill it, and
		 * onDoInBackgroup returns it.
		 */
		List<ServiceTelBook> list = null;
		final String DATE_FORMATE = "yyyy-MM-dd";

		public TelBookAsyncTask(Context context,
				PullToRefreshListView lv, RefreshInfo listRefresh,
				BaseListAdapter<ServiceTelBook> adapter) {
			super(context, lv, listRefresh, adapter);
		}

		@Override
		public List<ServiceTelBook> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// 号码通分类每天只从网络取一次，当天再次进入时读本地缓存
			String last_time = mApplication.getSharedPrefsUtil()
					.getString(LAST_TIME_RECORD, "2012-12-12");
			// Comparing formatted day strings means any time on the same day counts as fresh. When
			// no day is stored yet, the getString default is compared instead.
			String now_time = TimeUtil.toDateStrWithFormat(new Date(),
					DATE_FORMATE);
			if (now_time.equals(last_time)) {
				// If reading or casting the stored list throws, the data is fetched again from the
				// network instead of failing the load.
				try {
					list = mApplication
							.getSharedPrefsUtil().getListWithCast(
									new ServiceTelBook(),
									TELBOOK_LOACAL_LIST_RECORDS);
				} catch (Exception e) {
					writeToLocal();
				}
			} else {
				writeToLocal();
			}
			return list;
		}

		private List<ServiceTelBook> writeToLocal()
				throws HtppApiException, NetworkUnavailableException,
				HttpParseException {

			// A network or parse failure throws here, before anything is written, so the previous
			// cache and day record stay as they were.
			list = ((CommunityApplication) mApplication).getApi()
					.getTelBookCategory().getData();
			String time = TimeUtil.toDateStrWithFormat(new Date(),
					DATE_FORMATE);
			mApplication.getSharedPrefsUtil().putList(
					TELBOOK_LOACAL_LIST_RECORDS, list);
			// The day is written after the list, so a stored day always comes with a list written
			// in the same call.
			mApplication.getSharedPrefsUtil().putString(LAST_TIME_RECORD,
					time);
			return list;
		}

		@Override
		protected void onAfterRefresh(List<ServiceTelBook> list) {
			super.onAfterRefresh(list);
			// The empty view is set after every refresh, so an empty category list shows the
			// no-data layout.
			View emptyView = getLayoutInflater().inflate(R.layout.nodata,
					null);
			listView.setEmptyView(emptyView);
		}

	}
}
