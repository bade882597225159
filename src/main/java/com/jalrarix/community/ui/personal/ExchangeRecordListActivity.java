/*
 * Lists the user's exchange records in one RefreshListFragment added to fl_content. Pull-down and
 * pull-up both go through refreshList, which sets refreshInfo.refresh and runs a
 * HasHeadListAsyncTask calling getMyExchangeList for refreshInfo.page. An empty result installs an
 * EmptyView on the list. Tapping a row fetches that record's detail by its e_id and then starts
 * ExchangeDetailActivity with the returned record.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.ExchangeRecord;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.ExchangeRecordAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class ExchangeRecordListActivity extends BaseCommonActivity implements
		OnListFragmentItemClickListener {
	/**
	 * Shared by header and footer loads. Its refresh flag marks which kind of load is running, and
	 * its page is read when the request is built.
	 */
	private RefreshInfo refreshInfo;
	private RefreshListFragment<ExchangeRecord> exchangeFragment;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_common_list);
	}

	@Override
	protected void initView() {
		refreshInfo = new RefreshInfo();

		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_exchange_records_title);
		
		exchangeFragment = new RefreshListFragment<ExchangeRecord>();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, exchangeFragment).commit();
		ExchangeRecordAdapter adapter = new ExchangeRecordAdapter(this);
		exchangeFragment.setAdapter(adapter);
		exchangeFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshList(true);
					}

					@Override
					public void onFooterRefresh() {
						refreshList(false);
					}
				});
		exchangeFragment.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Called with true for pull-down and false for pull-up; the flag is set before execute so that
	 * the task reads the new value.
	 */
	private void refreshList(boolean refresh) {
		refreshInfo.refresh = refresh;
		new HasHeadListAsyncTask<ExchangeRecord>(this, exchangeFragment,
				refreshInfo, new ExchangeRecord()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				// Reads page from the activity's refreshInfo at the moment the background call
				// runs.
				return CommunityApplication.getInstance().getApi()
						.getMyExchangeList(ExchangeRecordListActivity.this.refreshInfo.page);
			}

			@Override
			protected void onAfterRefresh(List<ExchangeRecord> v) {
				// A null or empty list installs EmptyView type 1 as the list view's empty view; a
				// non-empty result leaves the view as it is.
				if (v == null || v.size() == 0) {
					EmptyView emptyView = EmptyView.getEmptyView(
							ExchangeRecordListActivity.this, 1);
			        ExchangeRecordListActivity.this.exchangeFragment.getRefreshListview().setEmptyView(emptyView);
				}
			}
		}.execute();
	}

	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			final int position, long id) {
		// Only clicks from exchangeFragment start a detail fetch; clicks from any other fragment
		// are ignored.
		if (listFragment == exchangeFragment) {
			new HasHeadAsyncTask<ExchangeRecord>(ExchangeRecordListActivity.this,
					new DealResultListener<ExchangeRecord>() {

						@Override
						public void dealResult(ExchangeRecord result) {
							// The record passed on is the detail response, not the list row, and
							// it goes under the key ExchangeDetailActivity reads.
							Intent intent = new Intent(
									ExchangeRecordListActivity.this,
									ExchangeDetailActivity.class);
							intent.putExtra(ExchangeDetailActivity.EXCHANGERECORD,
									result);
							startActivity(intent);
						}
					}, new ExchangeRecord()) {

				@Override
				public HasHeadResult onDoInBackgroup()
						throws NetworkUnavailableException, HtppApiException,
						HttpParseException {
					// position is final so this background call can capture it; the row's data is
					// looked up when the task runs, not when the click happens.
					return CommunityApplication.getInstance().getApi()
							.getMyExchangeDetail(ExchangeRecordListActivity.this.exchangeFragment.getItemData(
									position).getE_id());
				}
			}.execute();
		}
	}
}
