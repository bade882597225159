/*
 * Shows domestic-service orders in four tabs (待确认, 已确认, 已取消, 已完成). Each tab is a
 * RefreshListFragment with its own DomesticAdapter and RefreshInfo, and a ViewPager pages through
 * them. Pulling down or up on a tab calls a refresh or load-more method, which sets that tab's
 * RefreshInfo.refresh flag and starts a GetDomesticTask with the tab's status code, 1 to 4 in tab
 * order. The RadioGroup and the pager keep each other in step, and selecting a page also tells
 * that page's fragment to head-refresh. initView must build the RefreshInfo objects and the
 * fragments before initPager puts the fragments into the adapter.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Domestic;
import com.jalrarix.community.task.GetDomesticTask;
import com.jalrarix.community.ui.adapter.DomesticAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DomesticOrderActivity extends BaseCommonActivity implements
		RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener {
	private UnderlinePageIndicator upi_indicator;
	private ViewPager vp_content;
	private RadioGroup rg_tab;
	private RadioButton rb_tab1;
	private RadioButton rb_tab2;
	private RadioButton rb_tab3;
	private RadioButton rb_tab4;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply with this code reloads the
	 * completed tab.
	 */
	public static final int DOMESTIC_FAVOURITE=130;
	/**
	 * Tab fragments in pager order: index 0 待确认, 1 已确认, 2 已取消, 3 已完成. The same index is the
	 * RadioGroup child position, and the GetDomesticTask status code is the index plus one.
	 */
	private RefreshListFragment<Domestic> beconfirmedFragment;
	private RefreshListFragment<Domestic> confirmedFragment;
	private RefreshListFragment<Domestic> cancleFragment;
	private RefreshListFragment<Domestic> completeFragment;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	/**
	 * Each tab has its own RefreshInfo; each load sets its refresh flag just before starting its
	 * task.
	 */
	private RefreshInfo domesticRefreshInfo, confirmedRefreshInfo, cancleRefreshInfo, completeRefreshInfo;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_four_tab);
	}

	@Override
	protected void initView() {
		// Created first because the refresh listeners wired below read these objects whenever they
		// fire.
		domesticRefreshInfo=new RefreshInfo();
		confirmedRefreshInfo=new RefreshInfo();
		cancleRefreshInfo=new RefreshInfo();
		completeRefreshInfo=new RefreshInfo();
		// initTab runs before initPager because initPager uses rg_tab in its page listener and to
		// check the first tab. The four fragment builders also run before initPager so that the
		// list it fills holds no nulls.
		initTab();
		initBeconFirmedFragment();
		initConFirmedFragment();
		initCancleFragment();
		initCompleteFragment();
		initPager();
	}

	@Override
	protected void initData() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.domestic_order);
	}

	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rg_tab.setOnCheckedChangeListener(this);
	}

	/**
	 * Builds the 待确认 tab. Its header refresh and its footer load-more both run status 1 through
	 * domesticRefreshInfo, and they differ only in the refresh flag they set.
	 */
	private void initBeconFirmedFragment() {
		beconfirmedFragment = new RefreshListFragment<Domestic>();
		DomesticAdapter adapter = new DomesticAdapter(this);
		beconfirmedFragment.setAdapter(adapter);
		beconfirmedFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// 下拉刷新执行的操作
						refreshbeconfirmedList();
					}

					@Override
					public void onFooterRefresh() {
						// 上拉加载更多执行的操作
						addmorebebeconfirmed();
					}
				});
		beconfirmedFragment.setOnItemClickListener(this);
	}

	/**
	 * Builds the 已确认 tab, which uses status 2 with confirmedRefreshInfo.
	 */
	private void initConFirmedFragment() {
		confirmedFragment = new RefreshListFragment<Domestic>();
		DomesticAdapter adapter = new DomesticAdapter(this);
		confirmedFragment.setAdapter(adapter);
		confirmedFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// 下拉刷新执行的操作
						refreshconfirmedList();
					}

					@Override
					public void onFooterRefresh() {
						// 上拉加载更多执行的操作
						addmorebeconfirmed();
					}
				});
		confirmedFragment.setOnItemClickListener(this);
	}

	/**
	 * Builds the 已取消 tab, which uses status 3 with cancleRefreshInfo.
	 */
	private void initCancleFragment() {
		cancleFragment = new RefreshListFragment<Domestic>();
		DomesticAdapter adapter = new DomesticAdapter(this);
		cancleFragment.setAdapter(adapter);
		cancleFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// 下拉刷新执行的操作
						refreshcancleList();
					}

					@Override
					public void onFooterRefresh() {
						// 上拉加载更多执行的操作
						addmorebecancle();
					}
				});
		cancleFragment.setOnItemClickListener(this);
	}

	/**
	 * Builds the 已完成 tab, which uses status 4 with completeRefreshInfo.
	 */
	private void initCompleteFragment() {
		completeFragment = new RefreshListFragment<Domestic>();
		DomesticAdapter adapter = new DomesticAdapter(this);
		completeFragment.setAdapter(adapter);
		completeFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// 下拉刷新执行的操作
						refreshcompleteList();
					}

					@Override
					public void onFooterRefresh() {
						// 上拉加载更多执行的操作
						addmorebecomplete();
					}
				});
		completeFragment.setOnItemClickListener(this);
	}

	private void initPager() {
		rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);
		rb_tab2 = (RadioButton) findViewById(R.id.rb_tab2);
		rb_tab3 = (RadioButton) findViewById(R.id.rb_tab3);
		rb_tab4 = (RadioButton) findViewById(R.id.rb_tab4);
		// The label order must match the pager order of pagerFragments below, or tabs and pages
		// would show different lists.
		rb_tab1.setText("待确认");
		rb_tab2.setText("已确认");
		rb_tab3.setText("已取消");
		rb_tab4.setText("已完成");
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(beconfirmedFragment);
		pagerFragments.add(confirmedFragment);
		pagerFragments.add(cancleFragment);
		pagerFragments.add(completeFragment);

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pagerFragments);
		// With four pages, a limit of 3 keeps every other page alive, so switching tabs never
		// destroys a fragment.
		vp_content.setOffscreenPageLimit(3);
		vp_content.setAdapter(pagerAdapter);
		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(this.getResources().getColor(
				R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The matching button is checked only when it isn't already, and onCheckedChanged
				// only moves the pager when the page differs, so the two listeners cannot bounce
				// each other. This code assumes the RadioGroup's children are exactly the four
				// buttons in tab order.
				if (((RadioButton) rg_tab.getChildAt(position)).isChecked() != true) {
					((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
				}
				// Every page selection reloads that tab from its head. For example, swiping to
				// index 2 refreshes the cancelled list with status 3.
				if (position == 0) {
					beconfirmedFragment.onHeadRefresh();
				} else if (position == 1) {
					confirmedFragment.onHeadRefresh();
				} else if (position == 2) {
					cancleFragment.onHeadRefresh();
				} else if (position == 3) {
					completeFragment.onHeadRefresh();
				}
			}
		});

		// Starts on the first page with its button checked. The resulting onCheckedChanged sees
		// current item 0 and leaves the pager alone.
		vp_content.setCurrentItem(0);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}

	/**
	 * The flag is set before the task is built so that the task sees a head refresh for status 1.
	 */
	private void refreshbeconfirmedList() {
		domesticRefreshInfo.refresh = true;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				beconfirmedFragment, domesticRefreshInfo, new Domestic(), 1)
				.execute();
	}

	private void refreshconfirmedList() {
		confirmedRefreshInfo.refresh = true;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				confirmedFragment, confirmedRefreshInfo, new Domestic(), 2)
				.execute();
	}

	/**
	 * Despite its name, this is the 已确认 tab's load-more (status 2). It clears the flag, which is
	 * the only difference from refreshconfirmedList.
	 */
	private void addmorebeconfirmed() {
		confirmedRefreshInfo.refresh = false;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				confirmedFragment, confirmedRefreshInfo, new Domestic(), 2)
				.execute();
	}

	private void refreshcancleList() {
		cancleRefreshInfo.refresh = true;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				cancleFragment, cancleRefreshInfo, new Domestic(), 3)
				.execute();
	}

	private void refreshcompleteList() {
		completeRefreshInfo.refresh = true;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				completeFragment, completeRefreshInfo, new Domestic(), 4)
				.execute();
	}

	private void addmorebecomplete() {
		completeRefreshInfo.refresh = false;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				completeFragment, completeRefreshInfo, new Domestic(), 4)
				.execute();
	}

	private void addmorebecancle() {
		cancleRefreshInfo.refresh = false;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				cancleFragment, cancleRefreshInfo, new Domestic(), 3)
				.execute();
	}

	private void addmorebebeconfirmed() {
		domesticRefreshInfo.refresh = false;
		new GetDomesticTask<Domestic>(DomesticOrderActivity.this,
				beconfirmedFragment, domesticRefreshInfo, new Domestic(), 1)
				.execute();
	}
	
	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each button id to its page index. setCurrentItem is skipped when the pager is
		// already there, which is the case when onPageSelected caused this check.
		if (checkedId == R.id.rb_tab1) {
			if (vp_content.getCurrentItem() != 0) {
				vp_content.setCurrentItem(0);
			}
		} else if (checkedId == R.id.rb_tab2) {
			if (vp_content.getCurrentItem() != 1) {
				vp_content.setCurrentItem(1);
			}
		} else if (checkedId == R.id.rb_tab3) {
			if (vp_content.getCurrentItem() != 2) {
				vp_content.setCurrentItem(2);
			}
		} else if (checkedId == R.id.rb_tab4) {
			if (vp_content.getCurrentItem() != 3) {
				vp_content.setCurrentItem(3);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only RESULT_OK paired with DOMESTIC_FAVOURITE triggers a reload, and that reload
			// covers only the completed tab.
			if(resultCode==RESULT_OK){
				if(requestCode==DOMESTIC_FAVOURITE){
					refreshcompleteList();
				}
			}
	}
}
