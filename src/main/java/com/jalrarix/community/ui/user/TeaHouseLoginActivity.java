/*
 * Login screen that checks that a username and password were entered, then hands them to
 * TeahouseLoginTask. The name field's hint depends on the application's city code ("hf" or "wh").
 * When the app already holds a second user object of user type "2", the fields are pre-filled with
 * the stored name and password. Both the back icon and the hardware back key finish with
 * RESULT_CANCELED, so a caller waiting for a result sees a cancel.
 */
package com.jalrarix.community.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.task.TeahouseLoginTask;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;

/**
 * 茶院绑定用户名登陆界面
 * 
 */
public class TeaHouseLoginActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private static final String TAG = "TeaHouseLoginActivity";
	private Topbar top;
	private ImageView backBtn;
	private EditText teahouseLoginName;
	private EditText teahouseLoginPwd;
	private Button btnTeahouseLogin;
	private LinearLayout teahouseLoginStep1Layout;
	private VerifyCodeCount count;
	private CommunityApplication app;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_teahouse_login:
			teahouseLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆操作
	 */
	private void teahouseLogin() {
		String name = teahouseLoginName.getText().toString();
		String password = teahouseLoginPwd.getText().toString();
		// Only emptiness is checked here, with no length or format limits. The first empty field
		// found is the one reported.
		if (TextUtils.isEmpty(name)) {
			ActivityUtil.showToast(this, "用户名不能为空");
		} else if (TextUtils.isEmpty(password)) {
			ActivityUtil.showToast(this, "密码不能为空");
		} else {
			new TeahouseLoginTask(this, name, password).execute();
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.teahouse_login);
		// app is assigned here, before initView runs, because initView reads the city from it.
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		top = (Topbar) findViewById(R.id.topbar);
		top.setTitle("登录");
		backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		teahouseLoginStep1Layout = (LinearLayout) findViewById(R.id.teahouse_login_step1_layout);
		teahouseLoginName = (EditText) findViewById(R.id.teahouse_login_name);
		teahouseLoginPwd = (EditText) findViewById(R.id.teahouse_login_pwd);
		btnTeahouseLogin = (Button) findViewById(R.id.btn_teahouse_login);
		btnTeahouseLogin.setOnClickListener(this);
		// Each city is null-checked before equals. Any other code, or none, leaves the layout's
		// default hint.
		if (app.getCity() != null && app.getCity().equals("hf")) {
			teahouseLoginName.setHint("合论用户名/手机号码");
		} else if (app.getCity() != null
				&& app.getCity().equals("wh")) {
			teahouseLoginName.setHint("鸠兹茶坊用户名/手机号码");
		}
	}

	@Override
	protected void initData() {
		app = (CommunityApplication) mApplication;
		// Pre-fills only when a second user object exists and the user type is "2". The cursor is
		// then placed after the last character of the pre-filled name.
		if (app != null && app.getUser_2() != null && app.getUserType().equals("2")) {
			teahouseLoginName.setText(app.getUsername());
			teahouseLoginName.setSelection(app.getUsername().length());
			teahouseLoginPwd.setText(app.getUser_2().getU_password());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches default handling. Only the back key closes
		// the screen.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		}
		return true;
	}
}
