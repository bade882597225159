/*
 * Two-tab screen of account records, one pull-to-refresh list for type "1" records and one for
 * type "2", held in a ViewPager. The radio tabs and the pager follow each other: checking a tab
 * moves the pager, and selecting a page checks its tab. Each list's header or footer pull stores
 * the refresh flag in that list's own RefreshInfo and starts a HasHeadListAsyncTask. The task's
 * background step calls getScoreList with the record type and a page number. initView must build
 * the tabs and both fragments before initPager, which uses them.
 */
package com.jalrarix.community.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.YBBean;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.AccountBookAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AccountBookActivity
 * @Description: 我的元宝记录
 */
public class AccountBookActivity extends BaseCommonActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg_tab;

	private ViewPager vp_content;
	private MyFragmentPagerAdapter pagerAdapter;
	private UnderlinePageIndicator upi_indicator;
	private List<Fragment> pagerFragments;

	private RefreshListFragment<YBBean> incomeFragment;
	private RefreshListFragment<YBBean> payOutFragment;

	/**
	 * A separate RefreshInfo per tab keeps each list's paging and refresh state apart.
	 */
	private RefreshInfo inResInfo;
	private RefreshInfo outResInfo;
	/**
	 * Passed as the task's extra argument and read back as params[0] when calling getScoreList.
	 */
	public static final String INACCOUNTTYPE = "1";// 加入账户记录
	public static final String OUTACCOUNTTYPE = "2";// 支出账户记录

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_two_tab);

	}

	@Override
	protected void initView() {
		inResInfo = new RefreshInfo();
		outResInfo = new RefreshInfo();
		((Topbar) findViewById(R.id.topbar)).setTitle("我的元宝");

		// Order matters: rg_tab must exist before initPager's page listener and final setChecked
		// use it, and both fragments must exist before they are added to the pager list.
		initTab();
		initIncomeFragment();
		initPayOutFragment();
		initPager();

	}

	@Override
	protected void initData() {

	}

	private void initIncomeFragment() {
		incomeFragment = new RefreshListFragment<YBBean>();
		
		AccountBookAdapter adapter = new AccountBookAdapter(this);
		incomeFragment.setAdapter(adapter);
		incomeFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// A header pull passes true and a footer pull passes false; the flag lands in
				// inResInfo.refresh before the task starts.
				refreshIncomeYBList(true);
			}

			@Override
			public void onFooterRefresh() {
				refreshIncomeYBList(false);

			}
		});
	}

	private void initPayOutFragment() {
		AccountBookAdapter adapter = new AccountBookAdapter(this);
		payOutFragment = new RefreshListFragment<YBBean>();
		payOutFragment.setAdapter(adapter);
		payOutFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshoutYBList(true);
			}

			@Override
			public void onFooterRefresh() {
				refreshoutYBList(false);
			}
		});
	}

	private void initPager() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(incomeFragment);
		pagerFragments.add(payOutFragment);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		vp_content.setAdapter(pagerAdapter);
		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(getResources().getColor(R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		// With only two pages, a limit of 2 keeps both fragments alive while the user switches
		// tabs.
		vp_content.setOffscreenPageLimit(2);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The page index doubles as the radio child index, so page order must match the
				// tab order in the layout; the isChecked guard skips re-checking an already
				// checked tab.
				if (!((RadioButton) rg_tab.getChildAt(arg0)).isChecked()) {
					((RadioButton) rg_tab.getChildAt(arg0)).setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Checking the first tab fires onCheckedChanged, which changes nothing because the pager
		// is already on page 0.
		vp_content.setCurrentItem(0);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}

	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rg_tab.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The current-item test stops a tab check that came from a swipe from setting the same
		// page again.
		if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
			vp_content.setCurrentItem(0);
		} else
			if (checkedId == R.id.rb_tab2 && vp_content.getCurrentItem() != 1) {
			vp_content.setCurrentItem(1);

		}
	}

	private void refreshIncomeYBList(boolean isRefresh) {
		inResInfo.refresh = isRefresh;
		// The record type given to the constructor reaches onDoInBackgroup as params[0], and the
		// page number comes from the task's listRefresh.
		new HasHeadListAsyncTask<YBBean>(this, incomeFragment, inResInfo, new YBBean(), INACCOUNTTYPE) {

			@Override
			public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

				return CommunityApplication.getInstance().getApi().getScoreList((String) params[0], listRefresh.page);
			}
		}.execute();
	}

	private void refreshoutYBList(boolean isRefresh) {
		outResInfo.refresh = isRefresh;
		// Same flow as the income list, but with the expense type, its own RefreshInfo and the
		// second fragment.
		new HasHeadListAsyncTask<YBBean>(this, payOutFragment, outResInfo, new YBBean(), OUTACCOUNTTYPE) {

			@Override
			public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

				return CommunityApplication.getInstance().getApi().getScoreList((String) params[0], listRefresh.page);
			}

		}.execute();
	}
}
