/*
 * Shows shop orders in four tabs, using a RadioGroup kept in step with a ScrollViewPager.
 * Selecting a page checks the matching radio button, and checking a button moves the pager, so
 * either control drives the other. Each page is a MimeOrderFragment that SectionPagerAdapter
 * builds with a first argument of 1 to 4.
 */
package com.jalrarix.community.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.fragment.MimeOrderFragment;
import com.jalrarix.community.ui.view.ScrollViewPager;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

public class ShopOrderActivity extends BaseCommonActivity {
	/**
	 * The page shown first; initRg checks tab_1 so the radio group matches it.
	 */
	private static final int DEF_CHECKED_INDEX = 0;
	private Topbar topbar;
	private RadioGroup tab_rg;
	private ScrollViewPager vp_order;
	private SectionPagerAdapter mVpAdapter;
	private RadioButton tab1;
	private RadioButton tab2;
	private RadioButton tab3;
	private RadioButton tab4;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shop_order);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("商品订单");
		tab_rg = (RadioGroup) findViewById(R.id.tab_rg);
		tab1 = (RadioButton) findViewById(R.id.tab_1);
		tab2 = (RadioButton) findViewById(R.id.tab_2);
		tab3 = (RadioButton) findViewById(R.id.tab_3);
		tab4 = (RadioButton) findViewById(R.id.tab_4);
		vp_order = (ScrollViewPager) findViewById(R.id.vp_order);
	}

	@Override
	protected void initData() {

		initVp();
		initRg();
	}

	private void initVp() {

		mVpAdapter = new SectionPagerAdapter(getSupportFragmentManager());
		vp_order.setAdapter(mVpAdapter);
		vp_order.setCurrentItem(DEF_CHECKED_INDEX);
		// The offscreen limit equals the page count of 4, so all four order pages stay alive while
		// switching tabs instead of being rebuilt.
		vp_order.setOffscreenPageLimit(mVpAdapter.getCount());
		vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Positions 0 to 3 map in order to tab_1 through tab_4; the adapter's count of 4
				// keeps positions in that range.
				int id = 0;
				switch (position) {
				case 0:
					id = tab1.getId();
					break;
				case 1:
					id = tab2.getId();
					break;
				case 2:
					id = tab3.getId();
					break;
				case 3:
					id = tab4.getId();
					break;
				}
				tab_rg.check(id);
			}
		});
	}

	private void initRg() {
		// tab_1 is checked before the listener is attached, so this initial check does not call
		// setCurrentItem.
		tab_rg.check(R.id.tab_1);
		tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checked ids map back to pages 0 to 3, mirroring onPageSelected.
				switch (checkedId) {
				case R.id.tab_1:
					vp_order.setCurrentItem(0);
					break;
				case R.id.tab_2:
					vp_order.setCurrentItem(1);
					break;
				case R.id.tab_3:
					vp_order.setCurrentItem(2);
					break;
				case R.id.tab_4:
					vp_order.setCurrentItem(3);
					break;
				}
			}
		});
	}

	private class SectionPagerAdapter extends FragmentPagerAdapter {

		public SectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a first argument one more than its position, and only page 0 passes
			// true as the second argument.
			MimeOrderFragment fragment = null;
			switch (position) {
			case 0:
				fragment = MimeOrderFragment.getInstance(1, true);
				break;
			case 1:
				fragment = MimeOrderFragment.getInstance(2, false);
				break;
			case 2:
				fragment = MimeOrderFragment.getInstance(3, false);
				break;
			case 3:
				fragment = MimeOrderFragment.getInstance(4, false);
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Must agree with the four tabs and the cases in getItem; a larger count would reach
			// the null default in getItem.
			return 4;
		}
	}

}
