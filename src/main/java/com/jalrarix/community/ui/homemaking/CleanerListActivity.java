/*
 * Shows a pull-to-refresh list of cleaners for the category type passed in the launching intent,
 * and opens a detail screen for a tapped entry. preparedCreate reads c_type and c_name from the
 * intent, and initView uses c_name for the title before building the list fragment. Each header or
 * footer pull starts a GetComInfoListTask that shares refreshInfo and c_type with the activity. A
 * tap forwards the chosen record's id, together with c_type and c_name, to CleanerDetailActivity
 * and logs a view event.
 */
package com.jalrarix.community.ui.homemaking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.CleanerBean;
import com.jalrarix.community.task.GetComInfoListTask;
import com.jalrarix.community.ui.adapter.CleanerListAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * 保洁列表界面
 * 
 */
public class CleanerListActivity extends BaseCommonActivity  implements
OnListFragmentItemClickListener, View.OnClickListener{
	
	private Topbar topbar;
	private RefreshListFragment refreshListFragment;
	EmptyView emptyView;
	/**
	 * Shared with every list task; its refresh flag is set true for a header pull and false for a
	 * footer pull before the task starts.
	 */
	private RefreshInfo refreshInfo;
	
	/**
	 * Read from the intent and may be null; it is sent to the list task and forwarded to the
	 * detail screen.
	 */
	String c_type;
	String c_name;
	

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
		Intent intent = new Intent(this,CleanerDetailActivity.class);
		// The list is set up with a head view, so the position is shifted down by one: position 1
		// reads item 0.
		CleanerBean bean = (CleanerBean) refreshListFragment.getItemData(position - 1);
		intent.putExtra("hc_id", bean.getHc_id());
		intent.putExtra("c_name", c_name);
		intent.putExtra("c_type", c_type);
		startActivity(intent);
		
		HouseAnalyse.onViewClick(CleanerListActivity.this, bean.getHc_name() +  "页面",
				 "community", "");
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cleaner_list);
		c_type = getIntent().getStringExtra("c_type");
		c_name = getIntent().getStringExtra("c_name");
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		// A missing or empty c_name falls back to the fixed list title.
		if(TextUtils.isEmpty(c_name)){
			topbar.setTitle("保洁列表");
		}else{
			topbar.setTitle(c_name);
		}
		emptyView = EmptyView.getEmptyView(this, 1);
		refreshInfo = new RefreshInfo();
		initList(new CleanerListAdapter(CleanerListActivity.this));
		
	}

	@Override
	protected void initData() {

	}

	/**
	 * Creates the refresh fragment, adds it into fl_list, gives it the adapter and wires the pull
	 * and tap listeners; T ties the fragment's item type to the adapter's.
	 */
	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		refreshListFragment = new RefreshListFragment<T>();
		refreshListFragment.setDontNeedDivider(true);
		refreshListFragment.setHeadviewShow(true);
		refreshListFragment.setDiliverHeight((int) getResources().getDimension(
				R.dimen.around_list_div));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_list, refreshListFragment).commit();
		refreshListFragment.setAdapter(adapter);

		refreshListFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshInfo.refresh = true;
				// An empty CleanerBean is handed to the task as data for each request.
				CleanerBean cleanerBean = new CleanerBean();
				headerRefresh(cleanerBean);

			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				CleanerBean cleanerBean = new CleanerBean();
				headerRefresh(cleanerBean);
			}
		});

		refreshListFragment.setOnItemClickListener(CleanerListActivity.this);
	}

	@SuppressWarnings("unchecked")
	private <T> void headerRefresh(T data) {
		
		// onAfterRefresh attaches emptyView only while the fragment has no empty view yet, so
		// later refreshes keep the same one.
		new GetComInfoListTask<T>(this, c_type, refreshListFragment, refreshInfo,data) {

			@Override
			protected void onAfterRefresh(List list) {
				if (refreshListFragment.getEmptyView() == null) {
					refreshListFragment.getRefreshListview().setEmptyView(emptyView);
				}

				if (list != null && list.size() == 0) {
				}

			}
		}.execute();
	}
	
}
