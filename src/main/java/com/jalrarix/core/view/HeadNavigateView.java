/*
 * Adds nothing to RelativeLayout but a type of its own; the children placed in its layout XML make
 * up the bar.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's title bar; its buttons and title are the children the layout gives it.
 */
public class HeadNavigateView extends RelativeLayout {

	public HeadNavigateView(Context context) {
		super(context);
	}

	public HeadNavigateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
