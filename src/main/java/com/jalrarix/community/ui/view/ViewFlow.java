/*
 * A subclass that adds nothing but its two constructors, so layouts can name the paging view in
 * this package.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's paging view, used where a layout inflates it under this name.
 */
public class ViewFlow extends com.jalrarix.core.view.ViewFlow {

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
