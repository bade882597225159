/*
 * Second step of setting a payment password: it takes a six-character password and sends it with
 * the user's u_id through SetPayPasswordTask. On a result of 1, the cached user's u_paypsw_status
 * is set to "2", RESULT_OK is returned and the screen closes. Otherwise the server message, or a
 * load error for a null result, is shown and the screen stays open.
 */
package com.jalrarix.community.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class SetPaypasswordSecondStepActivity extends BaseCommonActivity {

	
	
	/** 顶部栏 */
	private Topbar topbar;
	
	private EditText psw;
	
	private Button ok;
	
	private CommunityApplication app;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setpaypsw_secondstep);
		app = (CommunityApplication) mApplication;
		
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("设置支付密码");
		
		psw = (EditText) findViewById(R.id.psw_et);
	
		ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setPsw();
			}
		});
	}


	@Override
	protected void initData() {

	}

	private void setPsw(){
		String password = psw.getText().toString();
		// Empty and wrong-length input get the same six-character prompt, and nothing is sent to
		// the server.
		if(TextUtils.isEmpty(password)){
			ActivityUtil.showToast(thisInstance, "请输入6位密码");
		}else if (password.length()!=6) {
			ActivityUtil.showToast(thisInstance, "请输入6位密码");
		}else {
			new SetPayPasswordTask(password).execute();
		}
		
		
	}
	
	 private class SetPayPasswordTask extends CommunityAsyncTask<CommonResultInfo>{

			private String password;

			
			public SetPayPasswordTask(String password) {
				super(thisInstance, R.string.text_submit_loading);
				this.password = password;
				
			}

			@Override
			public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				
				// u_id is read from the cached user when the background work runs.
				return app.getApi().setPayPassword(password , app.getUser_2().getU_id());
			}

			@Override
			public void onAfterDoInBackgroup(CommonResultInfo result) {
				if (null != result) {
					if (result.getResult() == 1) {
						// The status is updated on the cached user before returning, so later
						// reads of it in this process see the new value.
						app.getUser_2().setU_paypsw_status("2");
						ActivityUtil.showToast(context, "设置支付密码成功");
						// RESULT_OK tells the caller the password was set; any failure leaves the
						// screen open for another try.
						setResult(RESULT_OK);
						finish();
					} else {
						ActivityUtil.showToast(context, result.getMsg());
					}
				} else {
					ActivityUtil.showToast(context, R.string.msg_load_error);
				}
			}
		}
}
