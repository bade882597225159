/*
 * Static helpers that build a pressed-state selector and a two-coloured label-and-value text in
 * code, without XML resources.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;

/**
 * Builds state drawables and two-coloured texts in code.
 */
public class BackgroundSelectorUtil {

	/**
	 * A drawable that shows pressedRes while pressed and normalRes otherwise.
	 */
	public static StateListDrawable getPressedSelector(Context context, int pressedRes, int normalRes) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] {android.R.attr.state_pressed},
				context.getResources().getDrawable(pressedRes));
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state, so it must be added after the pressed state.
		selector.addState(new int[] {}, context.getResources().getDrawable(normalRes));
		return selector;
	}

	/**
	 * The label in grey followed by the content in the highlight colour.
	 */
	public static Spanned getContentColor(Context context, String label, String content) {
		// The label and content are placed into the markup exactly as given.
		return Html.fromHtml("<font color=\"#999999\">" + label + "</font><font color=\"#FE923B\">"
				+ content + "</font>");
	}
}
