/*
 * Adds a scroll-to-top control to an AbsListView: clicking the given view hides it and scrolls the
 * list back to position 0, and a scroll listener shows the view only when scrolling stops away
 * from the top. Each applyFeatures overload fills in item height or duration from the defaults,
 * then registers the click listener and the scroll listener on the list. back2Top can also be
 * called on its own; on KitKat and later it animates step by step, and before that it jumps
 * straight to the top.
 */
package com.jalrarix.extension.features.features4listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;

public class Back2TopFeature {
	/**
	 * Pixels moved per scroll step in back2Top, not a real row height; the final setSelection(0)
	 * corrects any mismatch.
	 */
	public static final int DEFAULT_ITEMHEIGHT = 100;
	/**
	 * Animation length in milliseconds.
	 */
	public static final long DEFAULT_DURATION = 500;

	public static void applyFeatures(final AbsListView inListView, final View inView) {
		registerButtonListener(inListView, inView, DEFAULT_ITEMHEIGHT, DEFAULT_DURATION);
		registerListViewListener(inListView, inView);
	}
	
	public static void applyFeatures(final AbsListView inListView, final View inView, final int inItemHeight) {
		registerButtonListener(inListView, inView, inItemHeight, DEFAULT_DURATION);
		registerListViewListener(inListView, inView);
	}
	
	/**
	 * An int literal third argument, as in applyFeatures(list, view, 300), binds to the int
	 * item-height overload above, so a duration has to be passed as a long such as 300L.
	 */
	public static void applyFeatures(final AbsListView inListView, final View inView, long inDuration) {
		registerButtonListener(inListView, inView, DEFAULT_ITEMHEIGHT, inDuration);
		registerListViewListener(inListView, inView);
	}
	
	public static void applyFeatures(final AbsListView inListView, final View inView, int inItemHeight, int inDuration) {
		registerButtonListener(inListView, inView, inItemHeight, inDuration);
		registerListViewListener(inListView, inView);
	}

	private static void registerListViewListener(final AbsListView inListView, final View inView) {
		// An AbsListView holds one OnScrollListener, so this replaces any listener the caller set
		// before.
		inListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Checked only once scrolling stops, so the view stays hidden through a whole
					// drag or fling and comes back only if the list did not end at row 0.
					if (inListView.getFirstVisiblePosition() == 0) {
						inView.setVisibility(View.GONE);
					} else {
						inView.setVisibility(View.VISIBLE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					inView.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private static void registerButtonListener(final AbsListView inListView, final View inView, final int inItemHeight, final long inDuration) {
		inView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inView.setVisibility(View.GONE);
				back2Top(inListView, inItemHeight, inDuration);
			}
		});
	}

	public static void back2Top(final AbsListView inListView, final int inItemHeight, long inDuration) {

		// scrollListBy exists from API 19, so older devices skip the animation.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			inListView.setSelection(0);
		} else {
			// The animated value counts down from the current first visible row to 0; starting at
			// row 10, for example, it passes 9, 8, down to 0 over inDuration.
			ValueAnimator animator = ValueAnimator.ofInt(inListView.getFirstVisiblePosition(), 0);
			animator.setTarget(inListView);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Snaps to row 0 at the end even if the pixel steps fell short, for example
					// with rows taller than inItemHeight.
					inListView.setSelection(0);
				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onAnimationUpdate(ValueAnimator animation) {
					// On each frame where the list still sits below the target row it moves up one
					// step of inItemHeight pixels, so the list trails the countdown rather than
					// tracking it exactly.
					if (inListView.getFirstVisiblePosition() > (Integer) animation.getAnimatedValue()) {
						inListView.scrollListBy(-inItemHeight);
					}
				}
			});
			// Steps come slower at the start and end of the animation and faster in the middle.
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(inDuration).start();
		}
	}
}
