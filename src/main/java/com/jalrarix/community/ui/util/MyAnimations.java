/*
 * Static helpers sharing one offset. For each child, both directions compute the distance from its
 * top margin down to the lowest button's margin, plus yOffset, and animate across it. Fill-after
 * keeps every child at its end position. Delays stagger the buttons: in order on the way in,
 * reversed on the way out.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slides the buttons of a pop-up button menu out of, and back into, the toggle button below
 * them, one after another.
 */
public class MyAnimations {

	/** Extra distance, in pixels, the buttons travel beyond the menu's bottom edge. */
	private static int yOffset;

	/** Sets the extra travel from the screen density; call before the first animation. */
	public static void initOffset(Context context) {
		// 16 dp in pixels, for example 48 at density 3; until this runs, yOffset is 0.
		yOffset = (int) (16 * context.getResources().getDisplayMetrics().density);
	}

	/** Each child of viewgroup slides up from below the menu into its place. */
	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis) {
		int count = viewgroup.getChildCount();
		int bottom = bottomMargin(viewgroup);
		for (int i = 0; i < count; i++) {
			View child = viewgroup.getChildAt(i);
			TranslateAnimation anim = new TranslateAnimation(0, 0,
					bottom - topMargin(child) + yOffset, 0);
			anim.setFillAfter(true);
			anim.setDuration(durationMillis);
			anim.setStartOffset(delay(i, count, durationMillis));
			anim.setInterpolator(new OvershootInterpolator(2F));
			child.startAnimation(anim);
		}
	}

	/** Each child of viewgroup slides down from its place to below the menu, the last first. */
	public static void startAnimationsOut(ViewGroup viewgroup, int durationMillis) {
		int count = viewgroup.getChildCount();
		int bottom = bottomMargin(viewgroup);
		for (int i = 0; i < count; i++) {
			View child = viewgroup.getChildAt(i);
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
					bottom - topMargin(child) + yOffset);
			anim.setFillAfter(true);
			anim.setDuration(durationMillis);
			anim.setStartOffset(delay(count - 1 - i, count, durationMillis));
			// AnticipateInterpolator first pulls each button slightly the other way, mirroring the
			// overshoot on the way in.
			anim.setInterpolator(new AnticipateInterpolator(2F));
			child.startAnimation(anim);
		}
	}

	/** Start delay of the index-th button: the buttons start within a third of the duration. */
	private static long delay(int index, int count, int durationMillis) {
		// Example: 4 buttons over 300 ms get delays of 0, 33, 66 and 100 ms, since integer
		// division rounds down. A single button starts at once.
		return count > 1 ? (long) index * durationMillis / 3 / (count - 1) : 0;
	}

	private static int topMargin(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
	}

	/** The largest child top margin: where the lowest button sits, which is known before layout. */
	private static int bottomMargin(ViewGroup viewgroup) {
		int max = 0;
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			max = Math.max(max, topMargin(viewgroup.getChildAt(i)));
		}
		return max;
	}
}
