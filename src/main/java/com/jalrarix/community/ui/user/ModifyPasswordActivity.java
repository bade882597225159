/*
 * Lets the user change their password: the top-bar save button calls modify(), which checks the
 * old and new passwords and starts ModifyPwdTask. That task calls the application's API and, when
 * the result is 1, closes the screen. It shows the server's message whether or not the change
 * succeeded, and a load-error message when no result arrives.
 */
package com.jalrarix.community.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class ModifyPasswordActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private Topbar topbar;
	private EditText oldEditText;
	private EditText newEditText;
	private TextView savBtn;
	private CommunityApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_password_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_password_modify);
		savBtn = (TextView) topbar.findViewById(R.id.righ_text_button);
		savBtn.setVisibility(View.VISIBLE);
		savBtn.setText("保存");
		savBtn.setOnClickListener(this);
		oldEditText = (EditText) findViewById(R.id.old_pwd);
		newEditText = (EditText) findViewById(R.id.password);
	}

	@Override
	protected void initData() {
		mApp = (CommunityApplication) mApplication;

	}

	/**
	 * Checks run in order and each failure shows one toast and stops, so at most one message
	 * appears per tap.
	 */
	private void modify() {
		String oldPwd = oldEditText.getText().toString();
		String newPwd = newEditText.getText().toString();
		if (TextUtils.isEmpty(oldPwd)) {
			ActivityUtil.showToast(this, "请输入旧密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			ActivityUtil.showToast(this, "请输入新密码");
		} else if (newPwd.length() < 6 || newPwd.length() > 16) {
			ActivityUtil.showToast(this, "密码长度不符(6-16个字符)");
		} else {
			new ModifyPwdTask(this, oldPwd, newPwd).execute();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righ_text_button:
			modify();
			break;

		default:
			break;
		}
	}

	class ModifyPwdTask extends CommunityAsyncTask<CommonResultInfo> {

		private String oldPwd;
		private String newPwd;

		public ModifyPwdTask(Context context, String oldPwd, String newPwd) {
			super(context, R.string.text_password_modifying);
			this.oldPwd = oldPwd;
			this.newPwd = newPwd;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo t) {
			// t is null when onDoInBackgroup caught an UnsupportedEncodingException.
			if (t != null) {
				if (t.getResult() == 1) {
					
					finish();
				}
				// The toast uses the task's context and is shown after finish() on success as well
				// as on failure.
				ActivityUtil.showToast(context, t.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}

		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommonResultInfo resultInfo = null;
			try {
				// The API takes the new password first and the old one second.
				resultInfo = mApp.getApi().modifyUserPassword(newPwd, oldPwd);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return resultInfo;
		}
	}

}
