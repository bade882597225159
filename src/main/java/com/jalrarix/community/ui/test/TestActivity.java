/*
 * Bare activity that only shows the about_layout layout; its view and data setup steps do nothing.
 */
package com.jalrarix.community.ui.test;

import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.core.activity.BaseCommonActivity;

public class TestActivity extends BaseCommonActivity{

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about_layout);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

}
