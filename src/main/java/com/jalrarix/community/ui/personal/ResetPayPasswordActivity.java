/*
 * Lets the user change their payment password. changePayPsw checks that the old, new and confirm
 * fields are filled and that the two new entries match. It then runs ChangePayPasswordTask, which
 * sends the old and new passwords with the current user's id and closes the screen when the result
 * is 1. The forget link opens ForgetPayPswActivity with request code 1. A RESULT_OK from that
 * screen closes this one as well.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

/**
 * 修改支付密码
 */
public class ResetPayPasswordActivity extends BaseCommonActivity {

	private Topbar topbar;
	private EditText old_psw_et, new_psw_et, comfire_new_psw_et;
	private Button ok_btn;
	private TextView forget_psw;
	private CommunityApplication app;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_resetpaypsw);
		// Cached here, before any click can start ChangePayPasswordTask, which reads it on the
		// background thread.
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("支付密码");
		old_psw_et = (EditText) findViewById(R.id.old_psw_et);
		new_psw_et = (EditText) findViewById(R.id.new_psw_et);
		comfire_new_psw_et = (EditText) findViewById(R.id.comfire_new_psw_et);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changePayPsw();
			}
		});

		forget_psw = (TextView) findViewById(R.id.forget_psw);
		forget_psw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult checks before finishing this screen.
				startActivityForResult(new Intent(thisInstance,
						ForgetPayPswActivity.class), 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void initData() {

	}

	/** 修改支付密码 */

	private void changePayPsw() {
		// Fields are checked in order, and the first failure shows its toast and stops, so only
		// one error appears at a time.
		String old_psw = old_psw_et.getText().toString();
		if (TextUtils.isEmpty(old_psw)) {
			ActivityUtil.showToast(thisInstance, "旧密码不能为空");
			return;
		}
		String new_psw = new_psw_et.getText().toString();
		if (TextUtils.isEmpty(new_psw)) {
			ActivityUtil.showToast(thisInstance, "新密码不能为空");
			return;
		}
		String comfire_new_psw = comfire_new_psw_et.getText().toString();
		if (TextUtils.isEmpty(comfire_new_psw)) {
			ActivityUtil.showToast(thisInstance, "确认新密码不能为空");
			return;
		}
		// The check is an exact string match, so surrounding spaces make the two entries differ.
		if (!new_psw.equals(comfire_new_psw)) {
			ActivityUtil.showToast(thisInstance, "俩次新密码输入不一致");
			return;
		}
		new ChangePayPasswordTask(old_psw, new_psw).execute();
	}

	private class ChangePayPasswordTask extends
			CommunityAsyncTask<CommonResultInfo> {
		private String old_psw, new_psw;

		public ChangePayPasswordTask(String old_psw, String new_psw) {
			super(thisInstance, R.string.text_submit_loading);
			this.old_psw = old_psw;
			this.new_psw = new_psw;
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The user id is read when the request runs, not when the task is created.
			return app.getApi().changePayPassword(old_psw, new_psw,
					app.getUser_2().getU_id());
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			if (result != null) {
				// Only a result of 1 closes the screen; any other result shows the server's
				// message and keeps the entries for another try.
				if (result.getResult() == 1) {// 操作成功
					ActivityUtil.showToast(context, "修改支付密码成功");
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
