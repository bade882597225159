/*
 * Runs a three-step flow on one screen, either registration or password recovery, chosen by the
 * intent extra "type" (default TYPE_REGISTER). Step 1 takes a phone and starts GetVerifyCodeTask;
 * step 2 takes a 6-unit code and starts VerifyVerifyCodeTask. Step 3 takes a password, plus a
 * nickname when registering, and starts RegisterTask or GetBackPwdTask. currentStep records the
 * position, and goToStep redraws the screen for it. The back button and the hardware back key both
 * step backwards and finish with RESULT_CANCELED when leaving step 1. Forward moves go through
 * nextStep, which the tasks can reach because they receive this activity.
 */
package com.jalrarix.community.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.task.GetBackPwdTask;
import com.jalrarix.community.task.GetVerifyCodeTask;
import com.jalrarix.community.task.RegisterTask;
import com.jalrarix.community.task.VerifyVerifyCodeTask;
import com.jalrarix.community.ui.setting.ProtocolActivity;
import com.jalrarix.community.ui.util.VerifyCodeCount;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseCommonActivity implements View.OnClickListener {
	
	//定时器
	private VerifyCodeCount count;
	
	private CommunityApplication mApp;
	
	private LinearLayout registerAggrementLayout;
	private LinearLayout registerStep1Layout;
	private EditText editInputPhone;
	private LinearLayout registerStep2Layout;
	private TextView registerStep2Text;
	private EditText editInputVerify;
	private Button btnResend;
	private LinearLayout registerStep3Layout;
	private EditText editInputPwd;
	private EditText editInputNickname;
	private Button btnRegister;
	private CheckBox agreementBtn;
	private ImageView backBtn;
	private TextView agreement;
	private Topbar topbar;
	private TextView tvRegisterStep1;
	private TextView tvRegisterStep2;
	private TextView tvRegisterStep3;
	
	/**
	 * phone is captured when step 2 is shown and verifyCode when step 3 is shown. The final tasks
	 * therefore use the values present at those moments, not whatever the fields hold later.
	 */
	private String phone;
	private String city;
	private String nickName;
	private String pwd;
	private String verifyCode;
	
	public static final int TYPE_REGISTER = 1;	//注册
	public static final int TYPE_RESET = 2;		//找回密码
	
	/**
	 * Stays between STEP_INPUT_PHONE and STEP_INPUT_PWD while the screen is up; it drops below 1
	 * only on the way to finish().
	 */
	private int currentStep;

	//标记注册还是找回密码
	private int type;
	
	private static final int STEP_INPUT_PHONE = 1;
	private static final int STEP_INPUT_VERIFY = 2;
	private static final int STEP_INPUT_PWD = 3;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register);
		type = getIntent().getIntExtra("type", TYPE_REGISTER);
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_register);
		
		backBtn = (ImageView)findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		
		tvRegisterStep1 = (TextView)findViewById(R.id.register_step1);
		tvRegisterStep2 = (TextView)findViewById(R.id.register_step2);
		tvRegisterStep3 = (TextView)findViewById(R.id.register_step3);
		
		registerStep1Layout = (LinearLayout)findViewById(R.id.register_step1_layout);
		editInputPhone = (EditText)findViewById(R.id.edit_input_phone);
		editInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		
		registerStep2Layout = (LinearLayout)findViewById(R.id.register_step2_layout);
		registerStep2Text = (TextView)findViewById(R.id.register_step2_prompt_text);
		editInputVerify = (EditText)findViewById(R.id.edit_input_verify);
		editInputVerify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		btnResend = (Button)findViewById(R.id.btn_resend);
		btnResend.setOnClickListener(this);

		registerStep3Layout = (LinearLayout)findViewById(R.id.register_stpe3_layout);
		editInputNickname = (EditText)findViewById(R.id.edit_input_nickname);
		editInputNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		editInputPwd = (EditText)findViewById(R.id.edit_input_pwd);
		editInputPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		
		registerAggrementLayout = (LinearLayout)findViewById(R.id.register_aggrement);
		
		agreementBtn = (CheckBox)findViewById(R.id.agreement_btn);
		agreementBtn.setChecked(true);
		agreement = (TextView)findViewById(R.id.agreement);
		agreement.setOnClickListener(this);
		agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		
		btnRegister = (Button)findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);
		
		// setChecked(true) runs before this listener is attached, so it does not fire for the
		// initial state. The same button serves every step, so unchecking the box on step 1 keeps
		// it disabled on later steps.
		agreementBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				btnRegister.setEnabled(isChecked);
			}
		});
		
		if(type == TYPE_RESET){
			topbar.setTitle("找回密码");
			tvRegisterStep3.setText("设置新密码");
			editInputPwd.setHint("密码");
			editInputNickname.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换到某步骤
	 */
	private void goToStep(int step){
		// Everything is hidden and turned black first, so only the target step's panel and label
		// end up visible and highlighted. The agreement row shows only on step 1 of registration.
		registerStep1Layout.setVisibility(View.GONE);
		registerStep2Layout.setVisibility(View.GONE);
		registerStep3Layout.setVisibility(View.GONE);
		registerAggrementLayout.setVisibility(View.GONE);
		
		tvRegisterStep1.setTextColor(Color.BLACK);
		tvRegisterStep2.setTextColor(Color.BLACK);
		tvRegisterStep3.setTextColor(Color.BLACK);
		
		switch(step){
		case STEP_INPUT_PHONE:
			registerStep1Layout.setVisibility(View.VISIBLE);
			if(type == TYPE_REGISTER){
				registerAggrementLayout.setVisibility(View.VISIBLE);
			}
			btnRegister.setText("获取验证码");
			tvRegisterStep1.setTextColor(getResources().getColor(R.color.active_color));
			break;
			
		case STEP_INPUT_VERIFY:
			btnRegister.setText("提交验证码");
			registerStep2Layout.setVisibility(View.VISIBLE);
			// Snapshots the phone that the code was sent to; later steps use this copy.
			phone = editInputPhone.getText().toString();
			registerStep2Text.setText("验证码已发送至:"+phone);
			tvRegisterStep2.setTextColor(getResources().getColor(R.color.active_color));
			break;
			
		case STEP_INPUT_PWD://输入密码
			registerStep3Layout.setVisibility(View.VISIBLE);
			if(type == TYPE_RESET){
				findViewById(R.id.register_step3_layout_nickname).setVisibility(View.GONE);
				editInputPwd.setHint("6-16位新密码");
			}
			verifyCode = editInputVerify.getText().toString();
			btnRegister.setText("确认提交");
			tvRegisterStep3.setTextColor(getResources().getColor(R.color.active_color));
			break;
		}
	}
	
	@Override
	protected void initData() {
		mApp = (CommunityApplication)mApplication;
		city = mApp.getCity();
		currentStep = STEP_INPUT_PHONE;
		
		goToStep(currentStep);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// Walks back one step; going below step 1 cancels the activity. Field contents are
			// kept, so returning forward shows them again.
			currentStep--;
			if(currentStep < STEP_INPUT_PHONE){
				setResult(Activity.RESULT_CANCELED);
				finish();
			}else{
				goToStep(currentStep);
			}
			break;
			
		case R.id.btn_register:
			switch(currentStep){
			case STEP_INPUT_PHONE:
				getVerifyCode(true);
				break;
				
			case STEP_INPUT_VERIFY:
				if(editInputVerify.getEditableText().toString() == null){
					ActivityUtil.showToast(RegisterActivity.this, "验证码不能为空");
				}else{
					// Needs a strLength of exactly 6, e.g. "12345" measures 5 and shows the
					// 6-digit prompt.
					if(strLength(editInputVerify.getEditableText().toString()) != 6){
						ActivityUtil.showToast(RegisterActivity.this, "请输入6位验证码");
					}else{
						checkoutVerifyCode();
					}
				}
				break;
				
			case STEP_INPUT_PWD:
				if(type == TYPE_REGISTER){
					verifyPwd();
				}else if(type == TYPE_RESET){
					resetPwd();
				}
				break;
			}
			break;

		
		case R.id.btn_resend:
			getVerifyCode(false);
			break;
			
		case R.id.agreement:
			startActivity(new Intent(this,ProtocolActivity.class));
			break;
			
		}
	}
	
	/**
	 * Advances one step but stays on STEP_INPUT_PWD when already there, without redrawing.
	 */
	public void nextStep(){
		currentStep ++;
		if(currentStep > STEP_INPUT_PWD){
			currentStep--;
		}else{
			goToStep(currentStep);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Handles the back key the same way as the on-screen back button; false is returned for every
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			currentStep--;
			if(currentStep < STEP_INPUT_PHONE){
				setResult(Activity.RESULT_CANCELED);
				finish();
			}else{
				goToStep(currentStep);
			}
		}
		return false;
	}
	
	/**
	 * isNext is true from the main button on step 1 and false from the resend button; it is passed
	 * through to GetVerifyCodeTask along with the resend button.
	 */
	private void getVerifyCode(boolean isNext){
		String mobile = editInputPhone.getText().toString();
		if(mobile == null){
			ActivityUtil.showToast(this, "手机号不能为空");  
		}else{
			// strLength must be exactly 11, which an 11-digit phone gives under the length filter;
			// a 10-digit entry shows the prompt instead.
			if(strLength(mobile) != 11){
				ActivityUtil.showToast(this, "请输入11位手机号");  
			}else{
				new GetVerifyCodeTask(this, mobile, mApp.getCity(), count, btnResend, isNext, type).execute();
			}
		}
	}
	
	private void checkoutVerifyCode(){
		String str = editInputVerify.getText().toString();
		if(str == null){
			ActivityUtil.showToast(this, "验证码不能为空");
		}else{
			if(strLength(str) != 6){
				ActivityUtil.showToast(this, "请输入6位验证码");
			}else{
				new VerifyVerifyCodeTask(this, phone, editInputVerify.getText().toString()).execute();
			}
		}
	}
	
	/**
	 * 判断是否是数字
	 */
	public static boolean isNumeric(String str){ 
		// "[0-9]*" also matches the empty string, but verifyPwd only calls it after the nickname
		// has measured at least 3.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str).matches();    
	} 
	
	/**
	 * 注册
	 */
	private void verifyPwd(){
		// Checks in order: nickname length 3 to 16, nickname not all digits, password length 6 to
		// 16. The first failure shows a toast and stops. Registration then uses the phone and code
		// snapshots and the city read in initData.
		nickName = editInputNickname.getText().toString();
		pwd = editInputPwd.getText().toString();
		if(nickName == null){
			ActivityUtil.showToast(this, "昵称不能为空");  
		}else if((strLength(nickName)>16)||(strLength(nickName)<3)){
			ActivityUtil.showToast(this, "请正确输入昵称");
		}else{
			if(isNumeric(nickName)){
				ActivityUtil.showToast(this, "昵称不能为纯数字");
			}else{
				if(pwd == null){
					ActivityUtil.showToast(this, "密码不能为空");  
				}else{
					if((strLength(pwd)>16)||(strLength(pwd)<6)){
						ActivityUtil.showToast(this, "请正确输入密码");  
					}else{
						new RegisterTask(this,nickName,pwd,phone,city,verifyCode).execute();
					}
				}
			}
		}
	}
	
	/**
	 * 找回密码
	 */
	private void resetPwd(){
		// Applies the same 6 to 16 password rule as registration, then resets using the phone and
		// code snapshots.
		pwd = editInputPwd.getText().toString();
		if(pwd == null){
			ActivityUtil.showToast(this, "密码不能为空");  
		}else{
			if((strLength(pwd)>16)||(strLength(pwd)<6)){
				ActivityUtil.showToast(this, "请正确输入密码");  
			}else{
				new GetBackPwdTask(this,phone,pwd,verifyCode).execute();
			}
		}
	}
	
	/**
	 *计算字符串长度，中文占两个字符
	 */
	public int strLength(String value) { 
		int valueLength = 0; 
		String chinese = "[\u0391-\uFFE5]"; 
		if(!TextUtils.isEmpty(value)){
			for (int i = 0; i < value.length(); i++) { 
				String temp = value.substring(i, i + 1); 
				if (temp.matches(chinese)) { 
					valueLength += 2; 
				} else { 
					valueLength += 1; 
				} 
			} 
		}
		return valueLength; 
	}
}
