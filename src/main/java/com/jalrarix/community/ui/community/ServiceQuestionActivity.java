/*
 * Shows a paged pull-to-refresh list of service questions and opens QuestionDetialActivity with a
 * question's id when it is tapped. Unlike the notice screen it has no login check, so initData
 * loads the first page at once. refreshData and getMoreData set listRefresh.refresh before
 * starting ServiceQuestionAsynctsk, which fetches listRefresh.page and relies on the base list
 * task to fill the adapter.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceQuestion;
import com.jalrarix.community.ui.adapter.ServiceGuideAdapter;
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

public class ServiceQuestionActivity extends BaseListActivity {
	PullToRefreshListView listView;
	ServiceGuideAdapter adapter;
	Topbar topbar;
	/**
	 * Shared with each ServiceQuestionAsynctsk: refresh picks a reload or an append, and page is
	 * the page to request.
	 */
	RefreshInfo listRefresh = new RefreshInfo();
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_question_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle(R.string.text_guide);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new ServiceGuideAdapter(this);
		listView.setAdapter(adapter);
		listView.getActureListView().setSelector(getResources().getDrawable(R.color.full_transparent));
		listView.getActureListView().setDivider(getResources().getDrawable(R.drawable.divider));
		// A header pull reloads from the start and a footer pull loads the next page.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The position is used directly as the index into the adapter's list, and the id
				// goes out under the key quwstion_id.
				intent.putExtra("quwstion_id", adapter.getList().get(position).getQ_id());
				intent.setClass(ServiceQuestionActivity.this, QuestionDetialActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		refreshData();
	}
	
	@Override
	protected void clean() {
		// Empties the adapter if initView has already created it.
		if (adapter != null) {
			adapter.clear();
		}
	}

	/**
	 * Each call starts a new task with the shared listRefresh, so the refresh flag must be set
	 * before calling.
	 */
	private void doTask() {
			new ServiceQuestionAsynctsk(this, listView, listRefresh, adapter)
					.execute();

	}

	private void refreshData() {
		listRefresh.refresh = true;
		doTask();
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		doTask();
	}
	
	private class ServiceQuestionAsynctsk extends
			BaseListAsyncTask<ServiceQuestion> {

		public ServiceQuestionAsynctsk(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<ServiceQuestion> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<ServiceQuestion> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The question list is not filtered by community, and only the response's data list is
			// returned.
			return ((CommunityApplication) mApplication).getApi()
					.getQuestionList(listRefresh.page).getData();
		}

		@Override
		protected void onAfterRefresh(List<ServiceQuestion> v) {
			super.onAfterRefresh(v);
			// After every refresh the no-data layout is inflated again and set as the list's empty
			// view.
			View empty_view = ServiceQuestionActivity.this.getLayoutInflater().inflate(R.layout.nodata, null);
			ServiceQuestionActivity.this.listView.setEmptyView(empty_view);
		}
	}

	
}
