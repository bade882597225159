/*
 * Adapts an android.widget.Adapter to a ViewPager: each page is the Adapter's view for that
 * position, built on demand and kept in pages while it exists. Page changes reach the
 * ViewSwitchListener together with that view. A data change in the Adapter makes every page be
 * rebuilt.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Pages through the views of a list adapter, one screen each, telling a listener which one is
 * shown.
 */
public class ViewFlow extends ViewPager {

	/** Hears the page now shown. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/**
	 * Built pages, keyed by position, so the listener can be given the view; a page not yet built
	 * gives null.
	 */
	private final SparseArray<View> pages = new SparseArray<View>();
	private ViewSwitchListener switchListener;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				notifySwitched(position);
			}
		});
	}

	/** Shows the adapter's views as pages; a change of its data rebuilds them. */
	public void setAdapter(final Adapter adapter) {
		final PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// No view is recycled, because getView always gets null as its convertView.
				View view = adapter.getView(position, null, container);
				container.addView(view);
				pages.put(position, view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				// The entry is removed only if it still holds this view, so a newer view stored
				// for the same position is kept.
				if (pages.get(position) == object) {
					pages.remove(position);
				}
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// Every existing page counts as changed, so notifyDataSetChanged rebuilds them
				// all.
				return POSITION_NONE;
			}
		};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				pagerAdapter.notifyDataSetChanged();
			}
		});
		setAdapter(pagerAdapter);
	}

	/** Shows the page at position at once; the listener hears it even when it is already shown. */
	public void setSelection(int position) {
		// Setting the current item to the page already shown fires no onPageSelected, so the
		// listener is called directly.
		if (position == getCurrentItem()) {
			notifySwitched(position);
		} else {
			setCurrentItem(position, false);
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	/** How many pages on each side of the shown one are kept built. */
	public void setmSideBuffer(int sideBuffer) {
		// There is at least one page per side, so 0 becomes 1.
		setOffscreenPageLimit(Math.max(1, sideBuffer));
	}

	private void notifySwitched(int position) {
		if (switchListener != null) {
			switchListener.onSwitched(pages.get(position), position);
		}
	}
}
