/*
 * Wraps a caller-owned list of fragments for a FragmentPagerAdapter. It keeps the FragmentManager
 * so that clearAllFragments can take those fragments out of it.
 */
package com.jalrarix.community.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fm;
	private List<Fragment> fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Always returns the same instance. FragmentPagerAdapter calls getItem only when the
		// manager holds no fragment for that position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	/**
	 * Removes the pages from the fragment manager, so that a pager built again starts with new
	 * fragments instead of the ones the manager kept.
	 */
	public void clearAllFragments() {
		if (fragments == null) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment f : fragments) {
			ft.remove(f);
		}
		// commitAllowingStateLoss lets the removal go through even after state has been saved.
		// executePendingTransactions then runs it at once, so the removal is done when the method
		// returns.
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
