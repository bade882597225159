/*
 * First step of setting a payment password: it checks that the user can receive a code on the
 * bound phone before opening SetPaypasswordSecondStepActivity. initView shows the bound number
 * masked in a disabled field. The code button asks GetVerifyCodeTask to send a code to the full
 * stored number. The next button checks the typed code with VerifyVerifyCodeTask, whose listener
 * opens the second step and closes this screen.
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

public class SetPayPasswordActivity extends BaseCommonActivity implements View.OnClickListener {


	/** 顶部栏 */
	private Topbar topbar;
	
	private EditText tel_et;
	
	private EditText auth_code_et;
	
	private Button get_auth_btn;
	
	private Button next_btn;
	/** 验证码倒计时 */
	private VerifyCodeCount count;
	/** app */
	private CommunityApplication mApp;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setpaypsw);
		// mApp is assigned here because initView reads the user's phone from it.
		mApp = (CommunityApplication) mApplication;
		
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("设置支付密码");
		
		tel_et = (EditText) findViewById(R.id.tel_et);
		String phone = mApp.getUser_2().getPhone();
		// Characters 3 to 7 become asterisks for display only; every request uses the unmasked
		// number from the user.
		if (phone.length() >= 8)
			phone = phone.substring(0, 3) + "*****" + phone.substring(8);
		tel_et.setText(phone);
		// The field is disabled so the masked text cannot be edited, and it is never read back.
		tel_et.setEnabled(false);
		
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
	
	
	private void getVerifyCode(){
		GetVerifyCodeTask getVerifyCodeTask = new GetVerifyCodeTask(this,mApp.getUser_2().getPhone(),mApp.getCity(),count,get_auth_btn,false,4 );
		getVerifyCodeTask.execute();
	}
	
	private void authVerifyCode(){
		String code = auth_code_et.getText().toString();
		if(code == null){
			ActivityUtil.showToast(this, "验证码不能为空");
		}else if (code.length()!=6) {
			ActivityUtil.showToast(this, "请输入6位验证码");
		} else {
			new VerifyVerifyCodeTask(this,mApp.getUser_2().getPhone() ,code, new CommunityAsyncTask.DealResultListener() {

				@Override
				public void dealResult(Object result) {
					startActivity(new Intent(thisInstance, SetPaypasswordSecondStepActivity.class));
					// Finishing closes this screen, so backing out of the second step does not
					// return to code entry.
					finish();
				}
			}).execute();
		}
	}
	
	/** 
     * 计算字符串的长度，一个汉字算两个字符 
     */  
    public int strLength(String value) {  
        int valueLength = 0;  
        String chinese = "[\u0391-\uffe5]";  
        if(!TextUtils.isEmpty(value)){
            /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */  
            for (int i = 0; i < value.length(); i++) {  
                /* 获取一个字符 */  
                String temp = value.substring(i, i + 1);  
                /* 判断是否为中文字符 */  
                if (temp.matches(chinese)) {  
                    /* 中文字符长度为2 */  
                    valueLength += 2;  
                } else {  
                    /* 其他字符长度为1 */  
                    valueLength += 1;  
                }  
            }            	
        }
        return valueLength;  
    };
}
