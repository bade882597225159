/*
 * Extends TabActivity rather than BaseCommonActivity, so it gets no loading dialog, image loader,
 * or initView and initData calls. onCreate only runs preparedCreate after super.
 */
package com.jalrarix.core.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The base of a screen of tabs, each an activity. preparedCreate sets a content view that holds
 * a TabHost with the ids android:id/tabhost, android:id/tabs and android:id/tabcontent.
 */
@SuppressWarnings("deprecation")
public abstract class BaseTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preparedCreate(savedInstanceState);
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	/** Adds a tab that shows the content activity under the given indicator view. */
	protected void addTab(String tag, View indicator, Intent content) {
		getTabHost().addTab(getTabHost().newTabSpec(tag).setIndicator(indicator).setContent(content));
	}

	protected void changeTab(int index) {
		// index counts tabs in the order addTab added them, starting at 0.
		getTabHost().setCurrentTab(index);
	}
}
