/*
 * Builds a two-page intro: a ViewPager shows a GuideFragment per page through
 * MyFragmentPagerAdapter. Page order follows the order the fragments are added to the list.
 */
package com.jalrarix.community.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.GuideFragment;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseCommonActivity {

	private ViewPager vp_home;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_guide);
	}

	@Override
	protected void initView() {
		vp_home = (ViewPager) findViewById(R.id.vp_home);

		pagerFragments = new ArrayList<Fragment>();

		pagerFragments.add(GuideFragment.getInstance(getString(R.string.text_splash_tips),getString(R.string.text_guide1), R.drawable.guide1));
		// Only this second page gets button text and the colour "#5F4AC3".
		pagerFragments.add(GuideFragment.getInstance(getString(R.string.groupon_community),getString(R.string.text_guide2), R.drawable.guide2,getString(R.string.text_begin_exper), "#5F4AC3"));

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		vp_home.setAdapter(pagerAdapter);

	}

	@Override
	protected void initData() {
	}

}
