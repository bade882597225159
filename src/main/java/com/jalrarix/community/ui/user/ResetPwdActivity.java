/*
 * Changes the user's password. Tapping the top bar's right text button checks the old and new
 * password fields, and when both pass, ResetPasswordTask sends them to the application's API.
 * New-password length is measured by strLength, which counts characters in a wide Unicode range as
 * two, so the 6–16 limit applies to that weighted length. mApp is set in initData and read later
 * by the task, so initData must run before any save tap. A success result finishes the activity,
 * and the server's message is shown either way.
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

public class ResetPwdActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private Topbar topbar;
	private EditText reset_old_pwd;
	private EditText reset_new_pwd;
	private CommunityApplication mApp;
	private TextView savePwd;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.reset_pwd_layout);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("修改密码");
		
		// The save button is part of the Topbar layout, so it is found inside topbar's own view
		// tree rather than the activity's.
		savePwd=(TextView)topbar.findViewById(R.id.righ_text_button);
		savePwd.setVisibility(View.VISIBLE);
		savePwd.setText("保存");
		
		reset_old_pwd = (EditText) findViewById(R.id.reset_old_pwd);
		reset_new_pwd = (EditText) findViewById(R.id.reset_new_pwd);

		savePwd.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mApp = (CommunityApplication) mApplication;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righ_text_button:
			resetPassword();
			break;

		default:
			break;
		}
	}

	private void resetPassword() {
		String old_pwd = reset_old_pwd.getText().toString();
		String new_pwd = reset_new_pwd.getText().toString();

		// Checks run in order and only the first failing one shows a toast. Three Chinese
		// characters (weighted 6) pass the length check, while five ASCII letters (weighted 5)
		// fail it.
		if (TextUtils.isEmpty(old_pwd)) {
			ActivityUtil.showToast(this, "请输入旧密码");
		} else if (TextUtils.isEmpty(new_pwd)) {
			ActivityUtil.showToast(this, "请正确输入新密码");
		} else if (strLength(new_pwd) < 6 || strLength(new_pwd) > 16) {
			ActivityUtil.showToast(this, "密码长度不符(6-16个字符)");
		} else {
			ResetPasswordTask rpt = new ResetPasswordTask(this, old_pwd, new_pwd);
			rpt.execute();
		}
	}

	/**
	 * Adds 2 for each character in the range U+0391 to U+FFE5 and 1 for every other character, and
	 * returns 0 for null or empty input. Example: "ab密码" gives 1+1+2+2 = 6.
	 */
	public int strLength(String str) {
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		if (!TextUtils.isEmpty(str)) {
			for (int i = 0; i < str.length(); i++) {
				String temp = str.substring(i, i + 1);
				if (temp.matches(chinese)) {
					valueLength += 2;
				} else {
					valueLength += 1;
				}
			}
		}
		return valueLength;
	}

	class ResetPasswordTask extends CommunityAsyncTask<CommonResultInfo> {

		private String old_pwd;
		private String new_pwd;

		public ResetPasswordTask(Context context, String old_pwd, String new_pwd) {
			// Gives the base task the context and the string resource text_password_modifying
			// alongside the two passwords.
			super(context, R.string.text_password_modifying);
			this.old_pwd = old_pwd;
			this.new_pwd = new_pwd;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			// A null result comes from a failed call or a caught encoding error and shows the
			// generic load-error toast. A result of 1 closes the screen, and the server message is
			// toasted for every non-null result.
			if (result != null) {
				if (result.getResult() == 1) {
					ResetPwdActivity.this.finish();
				}
				ActivityUtil.showToast(context, result.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommonResultInfo result = null;
			try {
				// The API takes the new password first and the old one second.
				result = mApp.getApi().modifyUserPassword(new_pwd,old_pwd);
			} catch (UnsupportedEncodingException e) {
				// An encoding failure is only logged, so null is returned and onAfterDoInBackgroup
				// reports it as a load error.
				e.printStackTrace();
			}
			return result;
		}

	}
}
