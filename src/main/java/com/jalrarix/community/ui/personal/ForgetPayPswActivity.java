/*
 * First step of resetting the payment password. The user enters the login password and a
 * verification code sent for the stored user's phone, which is shown masked and read-only.
 * get_auth_btn starts GetVerifyCodeTask, and next_btn validates the inputs and then runs
 * VerifyVerifyCodeTask, whose callback opens SetPaypasswordSecondStepActivity with request code 1.
 * When that step returns RESULT_OK, this activity passes RESULT_OK back to its caller and
 * finishes.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetVerifyCodeTask;
import com.jalrarix.community.task.VerifyVerifyCodeTask;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;

public class ForgetPayPswActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private Topbar topbar;

	private EditText user_psw_et;// 账号登陆密码
	private EditText tel_et;
	private EditText auth_code_et;// 验证码

	private Button get_auth_btn;// 获取验证码
	private Button next_btn;// 下一步
	private CommunityApplication app;
	private VerifyCodeCount count;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_paypsw);
		// app is taken here so that initView and the tasks can read the stored user's phone and
		// city.
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("设置支付密码");
		// 密码
		user_psw_et = (EditText) findViewById(R.id.user_psw_et);
		tel_et = (EditText) findViewById(R.id.tel_et);

		// Replaces characters 3 to 7 with five asterisks, so an 11-digit number keeps its first
		// three and last three digits. The phone needs at least 8 characters, or substring throws.
		String phone = app.getUser_2().getPhone();
		// 隐藏手机号中间五位
		phone = phone.substring(0, 3) + "*****" + phone.substring(8);
		tel_et.setText(phone);
		// The field is display-only; both tasks take the unmasked number from app.getUser_2(), not
		// from this text.
		tel_et.setEnabled(false);
		// 验证码
		auth_code_et = (EditText) findViewById(R.id.auth_code_et);
		get_auth_btn = (Button) findViewById(R.id.get_auth_btn);
		next_btn = (Button) findViewById(R.id.next_btn);

		get_auth_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_auth_btn:
			getVerifyCode();
			break;
		case R.id.next_btn:
			authVerifyCode();
			break;

		default:
			break;
		}

	}

	// 验证登陆密码和验证码
	private void authVerifyCode() {
		// The checks run in order and stop at the first failure with a toast: an empty password,
		// then an empty code, then a code whose length is not exactly 6.
		String user_psw = user_psw_et.getText().toString();
		String code = auth_code_et.getText().toString();
		if (TextUtils.isEmpty(user_psw)) {
			ActivityUtil.showToast(this, "账号登录密码不能为空");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ActivityUtil.showToast(this, "验证码不能为空");
			return;
		}
		if (code.length() != 6) {
			ActivityUtil.showToast(this, "请输入6位验证码");
			return;
		}
		// dealResult opens the second step with request code 1, which is the code onActivityResult
		// matches.
		new VerifyVerifyCodeTask(ForgetPayPswActivity.this, user_psw, app
				.getUser_2().getPhone(), code, new CommunityAsyncTask.DealResultListener() {

			@Override
			public void dealResult(Object result) {
				startActivityForResult(new Intent(thisInstance,
						SetPaypasswordSecondStepActivity.class), 1);
			}
		}).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1 closes this screen and reports success upward; any other
		// result leaves the user here to retry.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		// Requests a code for the stored full phone number and the app's city, and hands
		// get_auth_btn and count to the task together with the remaining arguments.
		GetVerifyCodeTask getVerifyCodeTask = new GetVerifyCodeTask(
				ForgetPayPswActivity.this, app.getUser_2().getPhone(),
				app.getCity(), count, get_auth_btn, false, 4);
		getVerifyCodeTask.execute();
	}
}
