/*
 * A ViewPager that can ignore swipes. With is_scrool false it neither intercepts nor handles
 * touches, so children still receive them and pages change only through code.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrarix.community.R;

/**
 * A ViewPager whose paging by swipe can be switched off in the layout (attribute is_scrool,
 * default true); setCurrentItem still works either way.
 */
public class ScrollViewPager extends ViewPager {

	private boolean isScroll = true;

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewPager);
		isScroll = a.getBoolean(R.styleable.ScrollViewPager_is_scrool, true);
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuiting before super keeps the pager from starting a drag at all.
		return isScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScroll && super.onTouchEvent(ev);
	}
}
