/*
 * Two-step flow for binding a phone number to the current account. In step 1 the main button
 * requests a verification code through GetVerifyCodeTask. In step 2 it submits the cached
 * username, the app password, the phone, bbs_uid and the code through TeahouseBindPhoneTask.
 * currentStep holds the step and goToStep redraws both layouts and labels from it. The back icon
 * and back key lower the step and finish with RESULT_CANCELED once it drops below 1, while
 * nextStep raises it, capped at 2. A successful bind updates the cached user's phone and finishes
 * with RESULT_OK.
 */
package com.jalrarix.community.ui.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetVerifyCodeTask;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class TeahouseBindPhoneActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private static final String TAG = "TeahouseBindPhoneActivity";
	private Topbar top;
	private ImageView backBtn;
	private CommunityApplication app;
	private LinearLayout teahouseLoginStep2Layout;
	private LinearLayout teahouseLoginStep3Layout;
	private TextView tvTeahouseLoginLtep2;
	private TextView tvTeahouseLoginStep3;
	private EditText editInputPhone;
	private EditText editInputVerify;
	private Button btnResend;
	private Button btnTeahouseLogin;
	/**
	 * Steps 1 and 2 are the bounds that back handling (below 1 finishes) and nextStep (above 2 is
	 * undone) rely on.
	 */
	private static final int STEP_TEAHOUSE_INPUTPHONE = 1;
	private static final int STEP_TEAHOUSE_BINDPHONE = 2;
	private int currentStep;
	private int type;
	private VerifyCodeCount count;
	private String phone;
	private TextView teahouse_login_step2_prompt_text;
	private String code;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back from step 2 redraws step 1, while back from step 1 drops to 0 and closes with a
			// cancel.
			currentStep--;
			if (currentStep < 1) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else {
				goToStep(currentStep);
			}
			break;
		case R.id.btn_resend:
			getVerifyCode();
		case R.id.teahouse_btn_resend:
			getVerifyCode();
			break;
		case R.id.btn_teahouse_login:
			// The main button's action follows currentStep: in step 1 it requests a code, and in
			// step 2 it submits the bind.
			switch (currentStep) {
			case STEP_TEAHOUSE_INPUTPHONE:
				getVerifyCode();
				break;
			case STEP_TEAHOUSE_BINDPHONE:
				bindPhone();
				break;
			}
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		// The number is kept in the phone field so that bindPhone and the step-2 prompt reuse the
		// number the code was sent to. Validation only requires exactly 11 characters and does not
		// check for digits.
		phone = editInputPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ActivityUtil.showToast(this, "手机号不能为空");
		} else if (phone.length() != 11) {
			ActivityUtil.showToast(this, "请输入11位手机号码");
		} else {
			GetVerifyCodeTask gvct = new GetVerifyCodeTask(this, phone,
					app.getCity(), count, btnResend, true, 3);
			gvct.execute();
		}
	}

	/**
	 * 绑定马甲登陆的手机号进行注册操作
	 */
	class TeahouseBindPhoneTask extends CommunityAsyncTask<UserResultInfo> {

		private String username;
		private String pwd;
		private String phone;
		private String bbs_uid;
		private String code;

		public TeahouseBindPhoneTask(Context context, String username,
				String pwd, String phone, String bbs_uid,
				String code) {
			super(context);
			this.username = username;
			this.pwd = pwd;
			this.phone = phone;
			this.code = code;
			this.bbs_uid = bbs_uid;
		}

		@Override
		public UserResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The whole request is built from values captured when the task was constructed.
			return app.getApi().teahouseRegister(username, pwd, phone, bbs_uid, code);
		}

		@Override
		public void onAfterDoInBackgroup(UserResultInfo result) {
			// A null result shows nothing. On result 1 the cached user's phone is set to the bound
			// number before returning RESULT_OK, so the app's in-memory user matches the server.
			// Any other result only toasts the server message.
			if (result != null) {
				if (result.getResult() == 1) {
					ActivityUtil.showToast(context, result.getMsg());
					// 修改用户手机号
					app.getUser_2().setPhone(phone);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					ActivityUtil.showToast(context, result.getMsg());
				}
			}
		}
	}

	/**
	 * 绑定手机
	 */
	private void bindPhone() {
		// The code must be exactly 6 characters. The phone sent is the one last captured by
		// getVerifyCode, not a fresh read of the input field.
		code = editInputVerify.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ActivityUtil.showToast(this, "验证码不能为空");
		} else if (code.length() != 6) {
			ActivityUtil.showToast(this, "请输入6位验证码");
		} else {
			TeahouseBindPhoneTask tbpt = new TeahouseBindPhoneTask(this,
					app.getUser_2().getU_name(), app.getPassword(), phone, app.getUser_2().getBbs_uid(),
					code);
			tbpt.execute();
		}

	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.teahouse_bind_phone);
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		top = (Topbar) findViewById(R.id.topbar);
		top.setTitle("绑定手机");
		backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		tvTeahouseLoginLtep2 = (TextView) findViewById(R.id.teahouse_login_step2);
		tvTeahouseLoginStep3 = (TextView) findViewById(R.id.teahouse_login_step3);
		teahouseLoginStep2Layout = (LinearLayout) findViewById(R.id.teahouse_login_step2_layout);
		editInputPhone = (EditText) findViewById(R.id.teahouse_edit_input_phone);
		teahouseLoginStep3Layout = (LinearLayout) findViewById(R.id.teahouse_login_step3_layout);
		editInputVerify = (EditText) findViewById(R.id.teahouse_edit_input_verify);
		btnResend = (Button) findViewById(R.id.teahouse_btn_resend);
		btnTeahouseLogin = (Button) findViewById(R.id.btn_teahouse_login);
		teahouse_login_step2_prompt_text = (TextView) findViewById(R.id.teahouse_login_step2_prompt_text);
		btnResend.setOnClickListener(this);
		btnTeahouseLogin.setOnClickListener(this);

	}

	private void goToStep(int step) {
		// Hides both layouts and resets both labels to black first, so only the current step's
		// layout and highlight colour remain. A step value other than 1 or 2 leaves everything
		// hidden.
		teahouseLoginStep2Layout.setVisibility(View.GONE);
		teahouseLoginStep3Layout.setVisibility(View.GONE);
		tvTeahouseLoginLtep2.setTextColor(Color.BLACK);
		tvTeahouseLoginStep3.setTextColor(Color.BLACK);
		switch (step) {
		case STEP_TEAHOUSE_INPUTPHONE:
			teahouseLoginStep2Layout.setVisibility(View.VISIBLE);
			tvTeahouseLoginLtep2.setTextColor(0xFFFE923B);
			btnTeahouseLogin.setText("获取验证码");
			break;
		case STEP_TEAHOUSE_BINDPHONE:
			teahouseLoginStep3Layout.setVisibility(View.VISIBLE);
			tvTeahouseLoginStep3.setTextColor(0xFFFE923B);
			// The prompt shows the phone captured at the last code request.
			teahouse_login_step2_prompt_text.setText("验证码已发送至:" + phone);
			btnTeahouseLogin.setText("提交");
			break;
		}
	}

	@Override
	protected void initData() {
		app = (CommunityApplication) mApplication;
		currentStep = STEP_TEAHOUSE_INPUTPHONE;
		// Stores the redirect_type extra in type, or -1 when the extra is absent.
		type = getIntent().getIntExtra("redirect_type", -1);
		// 默认输入手机号码
		goToStep(currentStep);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back icon's step logic and returns true for every key, so only back has any
		// effect.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			currentStep--;
			if (currentStep < 1) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else {
				goToStep(currentStep);
			}
			break;
		}
		return true;
	}

	public void nextStep() {
		// Increments first and undoes the increment past step 2, so a call at step 2 leaves the
		// step unchanged and does not redraw.
		currentStep++;
		if (currentStep > 2) {
			currentStep--;
		} else {
			goToStep(currentStep);
		}
	}
}
