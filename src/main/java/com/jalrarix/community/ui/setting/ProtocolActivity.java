/*
 * A static screen: the agreement text comes from protocol_layout, and this class only sets the
 * title, so initData has nothing to load.
 */
package com.jalrarix.community.ui.setting;

import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

/**
 * Shows the user agreement text (opened from the settings and from the register screen).
 */
public class ProtocolActivity extends BaseCommonActivity {

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.protocol_layout);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_protocol);
	}

	@Override
	protected void initData() {
	}
}
