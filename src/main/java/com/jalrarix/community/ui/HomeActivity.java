/*
 * Keeps a four-fragment ViewPager and a RadioGroup tab bar in step: a tab click moves the pager,
 * and a page change checks the matching tab, has the page restore its data and shows or hides the
 * sign-in window. Both the starting intent and later ones can choose the page and hand a filter to
 * the shop page. The sign-in window is a shared SignWindowManage instance shown only on page 0,
 * hidden on pause and released on destroy.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.FragmentDataListener;
import com.jalrarix.community.task.SignInTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.HomeMineNjFragment;
import com.jalrarix.community.ui.fragment.HomeNjFragment;
import com.jalrarix.community.ui.fragment.HomeShopFragment;
import com.jalrarix.community.ui.post.OverseasRoadFragment;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a four-page pager (home feed, shops, forum, mine) under a tab bar, and the
 * host of the daily sign-in window on its first page.
 */
public class HomeActivity extends BaseCommonActivity {
	private static final int REQUEST_SIGN_LOGIN = 1;
	/**
	 * Index i is page i of pagerFragments, so the two orders must change together or tabs open the
	 * wrong page.
	 */
	private static final int[] TABS = {R.id.rb_home_home, R.id.rb_home_shop,
			R.id.rb_home_forum, R.id.rb_home_mine};

	private ViewPager vp_home;
	private RadioGroup rg_home;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private HomeShopFragment shopFragment;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_home);
	}

	@Override
	protected void initView() {
		vp_home = (ViewPager) findViewById(R.id.vp_home);
		rg_home = (RadioGroup) findViewById(R.id.rg_home);
		rg_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TABS.length; i++) {
					// Skips the page already shown, e.g. when onPageSelected checked this tab
					// after a swipe.
					if (TABS[i] == checkedId && vp_home.getCurrentItem() != i) {
						vp_home.setCurrentItem(i, false);
					}
				}
			}
		});
		vp_home.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Syncs the tabs after a swipe; after a tab click the id is already checked and
				// RadioGroup ignores the repeat.
				rg_home.check(TABS[position]);
				// Posted, so that a caller that switches the page and then sets its filter (HomeJumpUtil)
				// has set it before the page restores its data.
				final Fragment page = pagerFragments.get(position);
				if (page instanceof FragmentDataListener) {
					vp_home.post(new Runnable() {
						@Override
						public void run() {
							((FragmentDataListener) page).reStoreData();
						}
					});
				}
				// The sign-in window belongs to page 0 alone, so other pages hide it.
				if (position == 0) {
					SignWindowManage.instance(HomeActivity.this).judgeWindowShow();
				} else {
					SignWindowManage.instance(HomeActivity.this).dismissView();
				}
			}
		});
		// setAdapter does not report page 0 through onPageSelected, so at start the sign-in check
		// for page 0 comes from onResume.
		buildPages();
		SignWindowManage.instance(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-in task runs only when isLoginPhone returns true; otherwise the click
				// ends here.
				if (LoginManager.isLoginPhone(HomeActivity.this, REQUEST_SIGN_LOGIN)) {
					new SignInTask(HomeActivity.this, CommunityApplication.getInstance()
							.getUser_2().getU_id(), 1).execute();
				}
			}
		});
	}

	private void buildPages() {
		shopFragment = new HomeShopFragment();
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(new HomeNjFragment());
		pagerFragments.add(shopFragment);
		pagerFragments.add(new OverseasRoadFragment());
		pagerFragments.add(new HomeMineNjFragment());
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		// Keeps all four fragments alive off screen, so switching pages does not recreate them.
		vp_home.setOffscreenPageLimit(pagerFragments.size());
		vp_home.setAdapter(pagerAdapter);
		// setAdapter leaves the pager on page 0, also after reStoreData, so the tab bar is set to
		// match.
		rg_home.check(TABS[0]);
	}

	@Override
	protected void initData() {
		onIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent first, so later getIntent calls see the newest extras.
		setIntent(intent);
		onIntent(intent);
	}

	/**
	 * The extras HomeJumpUtil passes: the page to show and, for the shop page, the category and
	 * shop to filter by.
	 */
	private void onIntent(Intent intent) {
		int tab = intent.getIntExtra("intent_change_tab_key", -1);
		// The -1 default for a missing extra, or any out-of-range value, leaves the page
		// unchanged.
		if (tab >= 0 && tab < TABS.length) {
			vp_home.setCurrentItem(tab, false);
		}
		// Only for page 1 with a category id; a missing name or shop id is passed on as null, and
		// the child category always is.
		if (tab == 1 && intent.hasExtra("intent_cate_id")) {
			getShopList(intent.getStringExtra("intent_cate_id"), null,
					intent.getStringExtra("intent_cate_name"),
					intent.getStringExtra("intent_shop_id"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (vp_home.getCurrentItem() == 0) {
			SignWindowManage.instance(this).judgeWindowShow();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SignWindowManage.instance(this).dismissView();
	}

	@Override
	protected void onDestroy() {
		SignWindowManage.destory();
		super.onDestroy();
	}

	public ViewPager getVp_home() {
		return vp_home;
	}

	/**
	 * Shows the shops of a category (and child category), or one shop, on the shop page.
	 */
	public void getShopList(String cate, String childCate, String cateName, String shopId) {
		// shopFragment is replaced by buildPages, so after reStoreData this reaches the new shop
		// page.
		shopFragment.setCateId(cate, childCate, cateName, shopId);
	}

	/**
	 * Reloads every page, e.g. after the city changed: the pages are dropped and built again, so
	 * each loads its data for the current city as on a start.
	 */
	public void reStoreData() {
		// clearData runs on the old fragments before they are dropped.
		for (Fragment f : pagerFragments) {
			if (f instanceof FragmentDataListener) {
				((FragmentDataListener) f).clearData();
			}
		}
		pagerAdapter.clearAllFragments();
		buildPages();
	}
}
