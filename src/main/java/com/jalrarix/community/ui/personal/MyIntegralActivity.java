/*
 * Shows the user's score records in two pull-to-refresh lists, income and expend, on a two-page
 * pager whose radio tabs and underline indicator stay in step with it. Each list loads through its
 * own BaseListAsyncTask subclass, which calls getMyConsumScore with a kind code and the page from
 * that list's RefreshInfo, and shows an EmptyView when a load returns nothing. A load starts when
 * a list is pulled, when a tab tap changes the page, or when a RESULT_OK result comes back with
 * RECHARGESUCCESS.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.IntegralBean;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.MyIntegralAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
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
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseCommonActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * IncomeFragment is page 0 and ExpendFragment page 1, and each has its own RefreshInfo.
	 */
	private RefreshListFragment<IntegralBean> ExpendFragment, IncomeFragment;
	private List<Fragment> pagerFragments;
	private RadioGroup rg_tab;
	private ViewPager vp_content;
	private UnderlinePageIndicator upi_indicator;
	private MyFragmentPagerAdapter pagerAdapter;
	/**
	 * Holds whichever adapter was built last, which after initView is the expend one. Each
	 * fragment keeps its own adapter, and the tasks read it back through getListAdapter.
	 */
	private MyIntegralAdapter adapter;
	private RefreshInfo ExpendRefreshInfo, IncomeRefreshInfo;
	Topbar topbar;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK return with it reloads the income
	 * list.
	 */
	public static final int RECHARGESUCCESS=111;

	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myintegral);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("我的积分");
		IncomeRefreshInfo = new RefreshInfo();
		ExpendRefreshInfo = new RefreshInfo();
		// initTab must come before initPager, which reads rg_tab, and both fragment builders must
		// too, so that pagerFragments gets non-null entries.
		initTab();
		initreplyPostFragment();
		initreplyToMePostFragment();
		initPager();
	}

	@Override
	protected void initData() {

	}

	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		((RadioButton) rg_tab.getChildAt(0)).setText("收入");
		((RadioButton) rg_tab.getChildAt(1)).setText("支出");
		rg_tab.setOnCheckedChangeListener(this);
	}

	private void initreplyPostFragment() {
		// The income adapter gets true, and the one built in initreplyToMePostFragment gets false.
		adapter = new MyIntegralAdapter(this, true);
		IncomeFragment = new RefreshListFragment<IntegralBean>();
		IncomeFragment.setAdapter(adapter);
		IncomeFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
	
				// The header pull reloads with refresh set to true; the footer pull loads more
				// with it set to false.
				updateMyIncome(true);
			}

			@Override
			public void onFooterRefresh() {
				updateMyIncome(false);
			}
		});

	}
	private void initreplyToMePostFragment() {
		adapter = new MyIntegralAdapter(this, false);
		ExpendFragment = new RefreshListFragment<>();
		ExpendFragment.setAdapter(adapter);
		ExpendFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				updateMyExpend(true);
			}

			@Override
			public void onFooterRefresh() {
				updateMyExpend(false);
			}
		});

	}
 /**
  *底部面板的设置
  */
	private void initPager() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<>();
		pagerFragments.add(IncomeFragment);
		pagerFragments.add(ExpendFragment);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		vp_content.setAdapter(pagerAdapter);

		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(getResources().getColor(R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int page) {
				// Checking the button fires onCheckedChanged, but the pager already shows this
				// page, so the guard there skips both the page change and the reload.
				if (!((RadioButton) rg_tab.getChildAt(page)).isChecked()) {
					((RadioButton) rg_tab.getChildAt(page)).setChecked(true);
				}
			}
		});
		// The pager is already on page 0 when rb_tab1 gets checked, so onCheckedChanged loads
		// nothing at this point.
		vp_content.setCurrentItem(0);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}
/**
 * 选择的索引
 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A load runs only when a tab tap changes the page. Tapping rb_tab2 while on page 0 moves
		// to page 1 and calls updateMyExpend(true). Swiping to page 1 instead reaches here with
		// getCurrentItem already 1, so nothing is loaded.
		if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
			vp_content.setCurrentItem(0);
			updateMyIncome(true);
		} else if (checkedId == R.id.rb_tab2 && vp_content.getCurrentItem() != 1) {
			vp_content.setCurrentItem(1);
			updateMyExpend(true);
		}
	}

	/**
	 * 我得收入
	 * @param refresh
	 */
	private void updateMyIncome(boolean refresh) {
		// The flag is stored on the shared RefreshInfo before the task is built; the task gets
		// that object plus the fragment's list view and adapter.
		IncomeRefreshInfo.refresh = (refresh);
		GetMyIncomeAccountTask getMyPostTask = new GetMyIncomeAccountTask(this, IncomeFragment.getRefreshListview(), IncomeRefreshInfo, IncomeFragment
				.getListAdapter());
		getMyPostTask.execute();
	}
	/**
	 * 我得支出
	 * @param refresh
	 */
	private void updateMyExpend(boolean refresh) {
		ExpendRefreshInfo.refresh = (refresh);
		GetMyExpendAccountTask getMyReplyTask = new GetMyExpendAccountTask(this, ExpendFragment.getRefreshListview(), ExpendRefreshInfo, ExpendFragment
				.getListAdapter());
		getMyReplyTask.execute();
	}

	/**
	 * 收入的 ListView
	 */
	class GetMyIncomeAccountTask extends BaseListAsyncTask<IntegralBean> {
		EmptyView emptyView;
		{
			// The instance initializer builds a new EmptyView for each task object, that is, on
			// every updateMyIncome call.
			emptyView = EmptyView.getEmptyView(MyIntegralActivity.this, 1);
		}

		public GetMyIncomeAccountTask(Context context) {
			super(context);
		}

		public GetMyIncomeAccountTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<IntegralBean> adapter) {
			super(context, listView, listRefresh, adapter);

		}

		@Override
		public List<IntegralBean> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The first argument is "1" for this income task and "2" in GetMyExpendAccountTask.
			// The page number comes from the RefreshInfo, converted to a string.
			return CommunityApplication.getInstance().getApi().getMyConsumScore("1", listRefresh.page + "");
		}

		@Override
		protected void onAfterRefresh(List<IntegralBean> v) {
			super.onAfterRefresh(v);
			// After the base handling, a null or empty result puts the empty view on the income
			// list and removes its divider.
			if (v == null || v.size() == 0) {
				IncomeFragment.getRefreshListview().setEmptyView(emptyView);
				IncomeFragment.getRefreshListview().getActureListView().setDivider(null);
			}
		}
	}

	/**
	 * 支出的 ListView
	 */
	class GetMyExpendAccountTask extends BaseListAsyncTask<IntegralBean> {
		EmptyView emptyView;
		{
			emptyView = EmptyView.getEmptyView(MyIntegralActivity.this, 1);
		}

		public GetMyExpendAccountTask(Context context) {
			super(context);
		}

		public GetMyExpendAccountTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<IntegralBean> adapter) {
			super(context, listView, listRefresh, adapter);

		}

		@Override
		public List<IntegralBean> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return CommunityApplication.getInstance().getApi().getMyConsumScore("2", listRefresh.page + "");
		}

		@Override
		protected void onAfterRefresh(List<IntegralBean> v) {
			super.onAfterRefresh(v);
			// Same empty-result handling as the income task, applied to the expend list.
			if (v == null || v.size() == 0) {
				ExpendFragment.getRefreshListview().setEmptyView(emptyView);
				ExpendFragment.getRefreshListview().getActureListView().setDivider(null);
			}
		}
	}

@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Results with any other code, or without RESULT_OK, do nothing here.
	if(resultCode == RESULT_OK){
		if(RECHARGESUCCESS==requestCode)
		updateMyIncome(true);
	}
		
	
}

}
