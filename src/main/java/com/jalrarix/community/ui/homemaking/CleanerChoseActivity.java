/*
 * Shows the cleaning companies of one housekeeping category in a pull-to-refresh list and opens
 * the matching follow-up page for a tapped company. preparedCreate reads the category from the
 * intent, and its name becomes the page title. initView embeds a RefreshListFragment whose
 * pull-down and pull-up both run GetComTypeList for the category id, sharing one RefreshInfo. The
 * analytics labels and the page opened on a tap both depend on the application's city code: nj, hf
 * or wh.
 */
package com.jalrarix.community.ui.homemaking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.CleanCompanyBean;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.task.GetComTypeList;
import com.jalrarix.community.ui.adapter.CleanCompanyAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 *@function	保洁公司列表页面
 */
public class CleanerChoseActivity extends BaseCommonActivity implements OnListFragmentItemClickListener {
	Topbar topbar;
	PullToRefreshListView listView;
	/**
	 * Read from the HousekeepingCategories extra; it must be present, because initView reads its
	 * name and every load sends its id.
	 */
	HousekeepingCategories categories;
	BaseListAdapter<?> adapter;
	EmptyView emptyView;
	List<?> listBean;
	private RefreshListFragment refreshListFragment;
	/**
	 * Shared with every GetComTypeList run; its refresh flag is set just before each run starts.
	 */
	private RefreshInfo refreshInfo;
	RefreshInfo listRefresh = new RefreshInfo();
	public static final int TOP = 1;
	public static final int BOTTON = 2;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cleaner_activity);
		categories = (HousekeepingCategories) getIntent().getSerializableExtra("HousekeepingCategories");
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(categories.getName());
		emptyView = EmptyView.getEmptyView(this, 1);
		adapter = new CleanCompanyAdapter(this);
		initList((CleanCompanyAdapter) adapter);
		// A city code other than these three logs no view event here.
		if(CommunityApplication.getInstance().getCity().equals("nj")){
			HouseAnalyse.onViewClick(this, "保洁列表页", "community", "");
		}else if(CommunityApplication.getInstance().getCity().equals("hf")){
			HouseAnalyse.onViewClick(this, "合肥家政", "community", "");
		}else if(CommunityApplication.getInstance().getCity().equals("wh")){
			HouseAnalyse.onViewClick(this, "芜湖家政", "community", "");
		}
	}

	/**
	 * Embeds the list fragment in cleaner_fl_list and wires both refresh gestures and item taps to
	 * this activity.
	 */
	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		refreshInfo = new RefreshInfo();
		refreshListFragment = new RefreshListFragment<T>();
		refreshListFragment.setDontNeedDivider(true);
		refreshListFragment.setHeadviewShow(true);
		refreshListFragment.setDiliverHeight((int)getResources().getDimension(R.dimen.cleaner_list_div));
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.cleaner_fl_list, refreshListFragment).commit();

		refreshListFragment.setAdapter(adapter);
		refreshListFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// Pull-down sets true and pull-up below sets false; that flag is the only
						// thing that differs between the two loads.
						refreshInfo.refresh = true;
						headerRefresh(new CleanCompanyBean());
					}

					@Override
					public void onFooterRefresh() {
						refreshInfo.refresh = false;
						headerRefresh(new CleanCompanyBean());
					}

				});

		refreshListFragment.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void clean() {

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
		// The tap position counts one row ahead of the data, so position 1 maps to item 0.
		CleanCompanyBean bean = (CleanCompanyBean) refreshListFragment
				.getItemData(position - 1);
		// nj and wh both open CleanerListActivity with c_type and c_name; hf opens
		// HouseKeepingHefei under its own extra keys and logs the id instead of the name. Any
		// other city does nothing on a tap.
		if (CommunityApplication.getInstance().getCity().equals("nj")) {
			Intent intent = new Intent(this, CleanerListActivity.class);
			HouseAnalyse.onViewClick(this, bean.getC_name()+"页面", "community", "");
			intent.putExtra("c_type", bean.getC_id());
			intent.putExtra("c_name", bean.getC_name());
			startActivity(intent);
		}else if(CommunityApplication.getInstance().getCity().equals("hf")){
			HouseAnalyse.onViewClick(this, bean.getC_id()+"页面", "community", "");
			Intent intent = new Intent(this, HouseKeepingHefei.class);
			intent.putExtra("housekeeping_cate_id", bean.getC_id());
			intent.putExtra("housekeeping_cate_name", bean.getC_name());
			startActivity(intent);
		} else if (CommunityApplication.getInstance().getCity().equals("wh")) {
			Intent intent = new Intent(this, CleanerListActivity.class);
			HouseAnalyse.onViewClick(this, bean.getC_name()+"页面", "community", "");
			intent.putExtra("c_type", bean.getC_id());
			intent.putExtra("c_name", bean.getC_name());
			startActivity(intent);
		}
	}
	
	private void headerRefresh(CleanCompanyBean item) {
		// Loads the companies for categories.getId() into the fragment and hands the shared
		// refreshInfo to the task.
		new GetComTypeList<CleanCompanyBean>(CleanerChoseActivity.this,
				categories.getId(), refreshListFragment, refreshInfo, item) {
			@Override
			protected void onAfterRefresh(List<CleanCompanyBean> items) {
				// The empty view is attached only after the first load finishes, so no placeholder
				// shows while that request is pending.
				if (refreshListFragment.getEmptyView() == null) {
					refreshListFragment.getRefreshListview().setEmptyView(
							emptyView);
				}
				// A null or empty result leaves listBean holding the previous items.
				if (items == null || items.size() == 0) {
				} else {
					CleanerChoseActivity.this.listBean = items;
				}
			}
		}.execute();
	}
}
