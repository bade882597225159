/*
 * Shows a fixed layout and fills in the version text from the application.
 */
package com.jalrarix.community.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

/**
 * The about screen: the app's name, its version and a short introduction.
 */
public class AboutActivity extends BaseCommonActivity {
	private TextView tv_version;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_about_layout);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_about);
		tv_version = (TextView) findViewById(R.id.about_version);
	}

	@Override
	protected void initData() {
		// Needs initView to have run first, because tv_version is looked up there.
		tv_version.setText(getString(R.string.text_cur_verson) + mApplication.getVersion());
	}
}
