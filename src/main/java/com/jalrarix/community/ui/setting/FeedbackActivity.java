/*
 * A two-field form whose submit button is the top bar's right text. A click checks the opinion
 * text, then starts FeedbackTask with both trimmed values. The task, not this screen, reports the
 * result.
 */
package com.jalrarix.community.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.community.R;
import com.jalrarix.community.task.FeedbackTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

/**
 * Sends the user's opinion (and an optional phone number) with FeedbackTask, which closes the
 * screen when the server accepts it.
 */
public class FeedbackActivity extends BaseCommonActivity implements View.OnClickListener {
	private EditText et_content, et_phone;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.feedback_layout);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_feedback);
		topbar.setRightTextView(R.string.text_submit);
		topbar.setRightTextViewListener(this);
		et_content = (EditText) findViewById(R.id.feedback_content);
		et_phone = (EditText) findViewById(R.id.feedback_phone);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// The listener is set only on the top bar's right button, so righ_text_button is the only
		// case that does anything.
		switch (v.getId()) {
		case R.id.righ_text_button:
			// Text made only of spaces counts as empty and is not sent.
			String content = et_content.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast(R.string.text_feedback_null);
				return;
			}
			// The phone number may be empty; only the opinion is required.
			new FeedbackTask(this, content, et_phone.getText().toString().trim()).execute();
			break;

		default:
			break;
		}
	}
}
