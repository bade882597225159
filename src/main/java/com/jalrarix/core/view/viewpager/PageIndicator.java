package com.jalrarix.core.view.viewpager;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/** Follows the pages of this pager from now on. */
	void setViewPager(ViewPager view);

	/** Redraws after the pager's adapter changed its page count. */
	void notifyDataSetChanged();
}
