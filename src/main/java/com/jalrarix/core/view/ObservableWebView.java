/*
 * Adds only a type of its own to WebView; both constructors pass straight through to it.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the in-app browser.
 */
public class ObservableWebView extends WebView {

	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
