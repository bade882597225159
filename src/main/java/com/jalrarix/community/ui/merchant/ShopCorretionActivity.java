/*
 * Shop correction form: shows the shop name from the Intent, and the top-bar submit button sends
 * the typed text with the shop id through ShopFeedbackTask.
 */
package com.jalrarix.community.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.task.ShopFeedbackTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;

public class ShopCorretionActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private Topbar topbar;
	private TextView name;
	private EditText edit;
	/**
	 * The shop's id and name, from the "id" and "s_name" Intent extras.
	 */
	private String id, s_name;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.shop_correction_layout);
		// Both extras are read before initView and initData run, which use them.
		id = getIntent().getStringExtra("id");
		s_name = getIntent().getStringExtra("s_name");
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.shop_correction_topbar);
		topbar.setTitle("商户纠错");
		name = (TextView) findViewById(R.id.shop_correction_name);

		edit = (EditText) findViewById(R.id.shop_correction_edit);
		topbar.setRightTextView("提交");
		topbar.setRightTextViewListener(this);
	}

	@Override
	protected void initData() {
		name.setText(s_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righ_text_button:
			// Text is trimmed first, so input made only of spaces counts as empty, shows a toast
			// and sends nothing.
			String content = edit.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ActivityUtil.showToast(this, "请输入纠错内容.");
				return;
			}
			ShopFeedbackTask shopFeedbackTask = new ShopFeedbackTask(this, id, content);
			shopFeedbackTask.execute();
			break;

		default:
			break;
		}
	}
}
