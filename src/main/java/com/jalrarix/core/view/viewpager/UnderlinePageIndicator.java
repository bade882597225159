/*
 * Draws a bar whose position follows a ViewPager: the pager's scroll callbacks store currentPage
 * and positionOffset, and onDraw turns those two fields into a rectangle. Every callback is then
 * passed on to an optional second listener. Fading works through a Runnable that reposts itself
 * and lowers the paint's alpha each frame. Scrolling cancels it and restores full alpha, and
 * coming to rest arms it again after FADE_DELAY_MS. Nothing is drawn until setViewPager has given
 * it a pager with an adapter.
 */
package com.jalrarix.core.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar under the current page, one page-width wide, that slides along as the pages scroll. With
 * fades on it fades out once the pages rest and comes back when they move.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {
	private static final int FADE_DELAY_MS = 300;
	private static final int FADE_LENGTH_MS = 400;
	private static final int FADE_FRAME_MS = 30;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean fades = true;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	private final Runnable fader = new Runnable() {
		@Override
		public void run() {
			// Stops the chain if fading was turned off after this frame was posted.
			if (!fades) {
				return;
			}
			// Each frame removes 255 * 30 / 400 = 19 (integer division) from alpha, so a full bar
			// reaches 0 after 14 frames, about 420 ms.
			int alpha = Math.max(paint.getAlpha() - 0xFF * FADE_FRAME_MS / FADE_LENGTH_MS, 0);
			paint.setAlpha(alpha);
			invalidate();
			// The chain ends once the bar is invisible; only a new post from the callbacks or
			// setFades starts it again.
			if (alpha > 0) {
				postDelayed(this, FADE_FRAME_MS);
			}
		}
	};

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default colour is opaque, so alpha starts at 0xFF.
		paint.setColor(0xFF33B5E5);
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		// Cancels any pending fade and shows the bar fully before the countdown is restarted.
		removeCallbacks(fader);
		paint.setAlpha(0xFF);
		if (fades) {
			postDelayed(fader, FADE_DELAY_MS);
		}
		invalidate();
	}

	public void setSelectedColor(int selectedColor) {
		// setColor also replaces the alpha with the colour's own, so the current fade level is
		// saved and put back.
		int alpha = paint.getAlpha();
		paint.setColor(selectedColor);
		paint.setAlpha(alpha);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Prevents registering twice with the same pager.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		// view must not be null, since the listener is added to it straight away.
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		positionOffset = 0;
		invalidate();
	}

	/** Hears the pager's events after the indicator has. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Guards the division below against an empty adapter.
		if (count == 0) {
			return;
		}
		// Example: width 300, no padding, 3 pages gives 100 per page; page 1 with offset 0.5 puts
		// the bar from 150 to 250.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		currentPage = position;
		positionOffset = offset;
		// A nonzero offset means the pages are moving, so the bar is kept opaque; the fade is
		// re-armed only when the pager goes idle.
		if (fades && offset > 0) {
			removeCallbacks(fader);
			paint.setAlpha(0xFF);
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager is scrolling, onPageScrolled moves the bar, so only a selection made at
		// rest jumps the bar here and restarts the fade.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			if (fades) {
				removeCallbacks(fader);
				paint.setAlpha(0xFF);
				postDelayed(fader, FADE_DELAY_MS);
			}
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		// Coming to rest restarts the countdown but leaves alpha as it is, so a bar that has
		// already faded stays faded.
		if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
			removeCallbacks(fader);
			postDelayed(fader, FADE_DELAY_MS);
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
