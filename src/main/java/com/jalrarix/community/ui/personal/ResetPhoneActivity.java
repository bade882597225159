/*
 * Walks the user through replacing the bound phone number on three screens: confirm a code sent to
 * the current phone, type a new number, then confirm a code sent to the new number. currentStep
 * drives everything. goToStep shows only the matching layout, onClick routes the single bottom
 * button to the check or request for that step, and the two back paths either lower the step or
 * close the screen. TeahouseBindPhoneTask submits the new number with its code and, on success,
 * calls nextStep; once past the last step, nextStep stores new_phone on the cached user and
 * finishes.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetVerifyCodeTask;
import com.jalrarix.community.task.VerifyVerifyCodeTask;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class ResetPhoneActivity extends BaseCommonActivity implements View.OnClickListener {

	/**
	 * The step numbers are consecutive because nextStep and both back handlers move between steps
	 * by adding or subtracting one.
	 */
	private static final int STEP_INPUT_OLD_VERIFY = 1;
	private static final int STEP_INPUT_NEW_PHONE = 2;
	private static final int STEP_INPUT_NEW_VERIFY = 3;
	/** 顶部栏 */
	private Topbar topbar;
	/** 注册步骤 */
	private LinearLayout register_layout;
	/** 注册步骤描述 */
	private TextView tvRegisterStep1, tvRegisterStep2;
	
	/** 验证原手机号   */
	private LinearLayout registerStep1Layout;
	private TextView tv_step1_prompt;
	private EditText step1_editInputVerify;
	private Button step1_btnResend;
	/** 输入新手机号码 */
	private LinearLayout registerStep2Layout;
	private EditText editInputPhone;
	/** 验证新手机号  */
	private LinearLayout registerStep3Layout;
	private TextView tv_step3_prompt;
	private EditText step3_editInputVerify;
	private Button step3_btnResend;
	private Button btnRegister;
	
	private VerifyCodeCount count;
	
	private CommunityApplication mApp;
	
	/** 当前步骤 */
	private int currentStep = STEP_INPUT_OLD_VERIFY;
	
	/**
	 * Holds the new number taken from the step 2 field; step 3's prompt, the bind request and the
	 * final user update all read it.
	 */
	String new_phone ;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_reset_phone);
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		// Registers this activity for the top bar's left control, so its clicks arrive in onClick.
		topbar.setLeftListener(this);
		/** 注册进度 */
		register_layout = (LinearLayout) findViewById(R.id.register_steps_layout);
		tvRegisterStep1 = (TextView) findViewById(R.id.register_step1);
		tvRegisterStep2 = (TextView) findViewById(R.id.register_step2);
		/** 第一步 */
		registerStep1Layout = (LinearLayout) findViewById(R.id.register_step1_layout);
		tv_step1_prompt = (TextView) findViewById(R.id.register_step1_prompt_text);
		step1_editInputVerify = (EditText) findViewById(R.id.edit_input_step1_verify);
		// Codes are capped at six characters, which matches the exact-length checks done before
		// submitting.
		step1_editInputVerify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		step1_btnResend = (Button) findViewById(R.id.btn_step1_resend);
		step1_btnResend.setOnClickListener(this);
		/** 第二步 */
		registerStep2Layout = (LinearLayout) findViewById(R.id.register_step2_layout);
		editInputPhone = (EditText) findViewById(R.id.edit_input_step2_phone);
		// Phone input is capped at 11 characters, and getSecondVerifyCode accepts only exactly 11.
		editInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		/** 第三步 */
		registerStep3Layout = (LinearLayout) findViewById(R.id.register_step3_layout);
		tv_step3_prompt = (TextView) findViewById(R.id.register_step3_prompt_text);
		step3_editInputVerify = (EditText) findViewById(R.id.edit_inputstep_3_verify);
		step3_editInputVerify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		step3_btnResend = (Button) findViewById(R.id.btn_step3_resend);
		step3_btnResend.setOnClickListener(this);
		/** 注册按钮 */
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);
		
		// The tip text depends on the application's city code; any city other than these three
		// keeps the text from the layout.
		if (((CommunityApplication)mApplication).getCity().equals("nj")) {
			((TextView)findViewById(R.id.reset_phone_tips_tv)).setText("茶坊用户解绑手机请登录茶坊网站进行此操作");
		}else if(((CommunityApplication)mApplication).getCity().equals("hf")){
			((TextView)findViewById(R.id.reset_phone_tips_tv)).setText("合论用户解绑手机请登录合论网站进行此操作");
		}else if(((CommunityApplication)mApplication).getCity().equals("wh")){
			((TextView)findViewById(R.id.reset_phone_tips_tv)).setText("鸠兹茶坊用户解绑手机请登录鸠兹网站进行此操作");
		}
		
		
		
	}

	@Override
	protected void initData() {
		// mApp must be set before goToStep, because step 1 reads the current phone from its user.
		mApp = (CommunityApplication) mApplication;
		goToStep(currentStep);
	}
	
	/** 进入某步骤 */
	private void goToStep(int step) {

		// Every step layout and the progress bar are hidden, and both progress labels are reset to
		// black, so afterwards only the chosen step's views show and going back clears a
		// highlighted label.
		registerStep1Layout.setVisibility(View.GONE);
		registerStep2Layout.setVisibility(View.GONE);
		registerStep3Layout.setVisibility(View.GONE);
		register_layout.setVisibility(View.GONE);
		
		tvRegisterStep1.setTextColor(Color.BLACK);
		tvRegisterStep2.setTextColor(Color.BLACK);
		
		switch (step) {
		/** 第一步 */
		case STEP_INPUT_OLD_VERIFY:
			topbar.setTitle(R.string.text_safe_confirm);
			registerStep1Layout.setVisibility(View.VISIBLE);
			String phone = mApp.getUser_2().getPhone();
			// Masks characters 3 to 7 of the stored phone. For example, 13812345678 becomes
			// 138*****678; a phone shorter than 8 characters is shown as it is.
			if (phone.length() >= 8)
				phone = phone.substring(0, 3) + "*****" + phone.substring(8);
			tv_step1_prompt.setText(phone);
			btnRegister.setText("提交验证");
			
			break;
		/** 第二步 */
		case STEP_INPUT_NEW_PHONE:
			topbar.setTitle(R.string.text_bind_phone);
			// Only steps 2 and 3 show the progress bar; step 2 highlights the first label and step
			// 3 the second.
			register_layout.setVisibility(View.VISIBLE);
			registerStep2Layout.setVisibility(View.VISIBLE);
			tvRegisterStep1.setTextColor(getResources().getColor(
					R.color.active_color));
			btnRegister.setText("获取验证码");
			break;
		/** 第三步 */
		case STEP_INPUT_NEW_VERIFY:
			topbar.setTitle(R.string.text_bind_phone);
			register_layout.setVisibility(View.VISIBLE);
			registerStep3Layout.setVisibility(View.VISIBLE);
			tvRegisterStep2.setTextColor(getResources().getColor(R.color.active_color));
			tv_step3_prompt.setText("验证码短信已经发送到" + new_phone);
			btnRegister.setText(R.string.text_submit);
			break;
		}
	}
	
	/** 下一步骤 */
	public void nextStep() {
		// TeahouseBindPhoneTask calls this after a successful bind. Passing step 3 copies
		// new_phone into the cached user and closes the screen; earlier steps just show the next
		// screen.
		currentStep += 1;
		if (currentStep > STEP_INPUT_NEW_VERIFY) {
			mApp.getUser_2().setPhone(new_phone);
			finish();
		} else {
			goToStep(currentStep);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// On step 1 the top bar closes the screen with RESULT_CANCELED. On later steps it goes
		// back one step, and text already typed in the fields stays.
		case R.id.back:
			/** 第一步点击返回，直接关闭 */
			if (STEP_INPUT_OLD_VERIFY == currentStep) {
				this.setResult(RESULT_CANCELED);
				this.finish();
				break;
			}
			
			currentStep--;
			
			goToStep(currentStep);
			
			break;
			
		case R.id.btn_step1_resend:
			getFirstgetVerifyCode();
			break;
		case R.id.btn_step3_resend:
			// Resend on step 3 goes through the same validation as step 2, re-reading the phone
			// field and passing false where step 2's button passes true.
			getSecondVerifyCode(false);
			break;
		// The same button does a different job on each step: verify the old code, request a code
		// for the new number, or bind it.
		case R.id.btn_register:
			if (STEP_INPUT_OLD_VERIFY == currentStep) {
				checkFirstVerifyCode();
			}else if(STEP_INPUT_NEW_PHONE == currentStep){
				getSecondVerifyCode(true);
			}else if(STEP_INPUT_NEW_VERIFY == currentStep){
				checkSecondVerifyCode();
			}
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The step is lowered before the test, so the test sees the step being returned to.
			// From steps 1, 2 or 3 that value is below 3, so the screen closes with
			// RESULT_CANCELED. Returning false leaves the key event unconsumed.
			currentStep--;
			
			if(currentStep<3){
				this.setResult(RESULT_CANCELED);
				finish();
			}else{
				goToStep(currentStep);
			}
		}
		return false;
	}
	
	private void getFirstgetVerifyCode(){
		// Requests a code for the phone already stored on the user, not for anything typed.
		String mobile = mApp.getUser_2().getPhone();
		GetVerifyCodeTask getVerifyCodeTask = new GetVerifyCodeTask(this,mobile,mApp.getCity(),count,step1_btnResend,false,2 );
		getVerifyCodeTask.execute();
	}
	
	private void checkFirstVerifyCode(){
		String verifyCode = step1_editInputVerify.getText().toString();
		// An empty field falls through to the length check and gets the six-digit message.
		if(verifyCode == null){
			ActivityUtil.showToast(this, "验证码不能为空");
		}else if (verifyCode.length()!=6) {
			ActivityUtil.showToast(this, "请输入6位验证码");
		} else {
			String phone = mApp.getUser_2().getPhone();
			new VerifyVerifyCodeTask(this, phone, step1_editInputVerify.getText().toString()).execute();
		}
	}
	
	private void getSecondVerifyCode(boolean isNext){
		// new_phone is overwritten before validation, so it holds the latest field text even when
		// that text is then rejected.
		new_phone = editInputPhone.getText().toString();
		if(new_phone  == null){
			ActivityUtil.showToast(this, "手机号不能为空");
		}else if (new_phone .length()!=11) {
			ActivityUtil.showToast(this, "请输入11位手机号码");
		} else if(new_phone .equals(mApp.getUser_2().getPhone())){
			ActivityUtil.showToast(this, "您输入的新手机号码与原绑定号码相同");
		}else {
			GetVerifyCodeTask getVerifyCodeTask = new GetVerifyCodeTask(this,new_phone,mApp.getCity(),count,step1_btnResend,isNext,3 );
			getVerifyCodeTask.execute();
		}
	}
	
	private void checkSecondVerifyCode(){
		String verifyCode = step3_editInputVerify.getText().toString();
		if(verifyCode == null){
			ActivityUtil.showToast(this, "验证码不能为空");
		}else if (verifyCode.length()!=6) {
			ActivityUtil.showToast(this, "请输入6位验证码");
		} else {
			// The step 3 code is not checked on its own; it is sent together with the new number
			// in the bind request.
			new TeahouseBindPhoneTask(this, new_phone, verifyCode).execute();
		}
	}
	
	/**
	 * Sends the new number, its code and the user's bbs_uid to teahouseRegister with an empty
	 * username and password, and advances the activity when the result is 1.
	 */
	class TeahouseBindPhoneTask extends CommunityAsyncTask<UserResultInfo>{

		private String username="";
		private String pwd ="";
		private String phone;
		private String code;
		private String bbs_uid;
		
		public TeahouseBindPhoneTask(Context context , String phone , String code) {
			super(context);
			this.phone = phone;
			this.code = code;
			// bbs_uid is read once, when the task is constructed on the calling thread.
			bbs_uid = mApp.getUser_2().getBbs_uid();
		}

		@Override
		public UserResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return mApp.getApi().teahouseRegister(username, pwd, phone, bbs_uid, code);
		}

		@Override
		public void onAfterDoInBackgroup(UserResultInfo result) {
			if (null != result) {
				// On a result of 1, nextStep runs before the toast, so the activity stores the
				// number and finishes; it only advances if the context is a ResetPhoneActivity.
				// The server's message is shown either way.
				if (result.getResult() == 1) {
					if(context instanceof ResetPhoneActivity){
						((ResetPhoneActivity)context).nextStep();
					}
					ActivityUtil.showToast(context, result.getMsg());
				} else {
					ActivityUtil.showToast(context, result.getMsg());
				}
			} else {
				// A null result gets the generic load-error message.
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}
		
	}
}
