/*
 * Makes a marquee run in a TextView that never needs to win focus, because the focus check the
 * marquee relies on is overridden.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView whose marquee keeps running without focus: it always reports itself
 * focused, so ellipsize="marquee" scrolls the text.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		// Every instance reports focus, so several of these views can all scroll at the same time.
		return true;
	}
}
