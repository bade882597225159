/*
 * Replaces ViewPager's private scroller, at construction, with one that doubles every duration
 * passed to startScroll. Both constructors call slowScroller after super, so the pager's own
 * scroller already exists when it is swapped. If reflection fails, the error is logged and the
 * pager keeps its normal speed.
 */
package com.jalrarix.core.view.viewpager.ex;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.jalrarix.core.constant.CorePreferences;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page changes by setCurrentItem scroll twice as slowly as the platform's, so a
 * page turned from code is seen to slide.
 */
public class ViewPagerCustomDuration extends ViewPager {
	/**
	 * Multiplier applied to every scroll duration the pager asks for.
	 */
	private static final int DURATION_FACTOR = 2;

	public ViewPagerCustomDuration(Context context) {
		super(context);
		slowScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		slowScroller();
	}

	/** ViewPager keeps its Scroller in a private field, so it is replaced by reflection. */
	private void slowScroller() {
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			// Reuses the pager's own static interpolator, so only the duration changes and the
			// easing curve stays the same.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			// get(null) works because the interpolator field is static.
			scroller.set(this, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// Example: a 600 ms page change becomes 1200 ms.
					super.startScroll(startX, startY, dx, dy, duration * DURATION_FACTOR);
				}
			});
		} catch (Exception e) {
			// The platform scroller stays; pages still turn, only faster.
			CorePreferences.ERROR(e);
		}
	}
}
