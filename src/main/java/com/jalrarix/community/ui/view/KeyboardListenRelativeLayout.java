/*
 * Infers the soft keyboard from resizes. Each size change updates the largest height seen and
 * marks the keyboard as showing when the current height falls far enough below it. Only this
 * layout's own size changes are watched.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells whether the soft keyboard is showing, judged by how much its height
 * has shrunk below the tallest height it has had.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	/** Shrinking by more than this share of the full height counts as the keyboard showing. */
	private static final float KEYBOARD_RATIO = 0.2f;
	private int maxHeight;
	private boolean showing;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A width change is a rotation: the new height is the full height again.
		if (w != oldw) {
			maxHeight = h;
		}
		maxHeight = Math.max(maxHeight, h);
		// Example: with a full height of 1000 px, shrinking to 700 px counts as showing because
		// 300 > 200, while 850 px does not.
		showing = maxHeight - h > maxHeight * KEYBOARD_RATIO;
	}

	/** True while the soft keyboard covers part of the window. */
	public boolean isShowing() {
		return showing;
	}
}
