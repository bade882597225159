/*
 * Lets a logged-in user submit a correction report for a shop named by the s_id and s_name intent
 * extras. The topbar submit button checks that the content is non-empty and that the email is
 * present and valid. A user who is not logged in is sent to LoginActivity instead; otherwise the
 * report is posted in a CommonAsyncTask. A result of 1 shows success and closes the screen, and a
 * null result shows a load error.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.TextUtil;

import org.apache.commons.lang.StringUtils;

public class ShopRecovery_errorActivity extends BaseCommonActivity implements View.OnClickListener{
	/**
	 * The application, cast once in preparedCreate, and used for the login check.
	 */
	private CommunityApplication lifelication;
	private TextView communityBtn;
	private String s_name,s_id;
	private EditText edit_input_contents,edit_input_email;
	private Topbar topbar;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_reco_error_layout);
		lifelication = (CommunityApplication) mApplication;
		s_name = getIntent().getStringExtra("s_name");
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("纠错");
		communityBtn = (TextView) findViewById(R.id.righ_text_button);
		communityBtn.setVisibility(View.VISIBLE);
		communityBtn.setText("提交");
		communityBtn.setOnClickListener(this);
		edit_input_contents = (EditText) findViewById(R.id.shop_input_contents);
		edit_input_email =(EditText) findViewById(R.id.shop_input_email);
	}

	@Override
	protected void initData() {
		// s_id is read here while s_name is read in preparedCreate; both are sent unchanged with
		// the report.
		s_id = getIntent().getStringExtra("s_id");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.righ_text_button:
			String content=edit_input_contents.getText().toString();
			String email=edit_input_email.getText().toString();
			// StringUtils.isEmpty treats only null or zero-length text as empty, so content made
			// only of spaces passes.
			if (StringUtils.isEmpty(content)) {
				showToast("内容为空,请输入内容再提交");
				edit_input_contents.setText("");
				edit_input_contents.requestFocus();
			} else if (TextUtils.isEmpty(email)) {
				showToast("邮箱为空");
				edit_input_email.requestFocus();
			} else if (!TextUtils.isEmpty(email) && !TextUtil.isEmail(email)) {
				showToast("无效邮箱");
				edit_input_email.requestFocus();
			} else if (!lifelication.isLogined()) {
				Intent intent=new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				new CommonAsyncTask<CommonResultInfo>(this,
						R.string.text_commit_loading) {
					@Override
					public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
						// A non-null result other than 1 shows no message and keeps the screen
						// open.
						if (resultInfo != null && resultInfo.getResult() == 1) {
							ShopRecovery_errorActivity.this.showToast("纠错成功");
							ShopRecovery_errorActivity.this.finish();
						} else if (resultInfo == null) {
							ShopRecovery_errorActivity.this.showToast(R.string.msg_load_error);
						}
					}

					@Override
					public CommonResultInfo onDoInBackgroup() {
						// The field text is read again on the background thread; any exception is
						// logged and leaves a null result, which shows the load-error toast.
						CommonResultInfo resultInfo = null;
						try {
							resultInfo = ((CommunityApplication) mApplication)
									.getApi().recover_error(
											edit_input_contents.getText().toString(),
											s_id, s_name, "",
											edit_input_email.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						return resultInfo;
					}
				}.execute();
			}
			break;

		default:
			break;
		}
	}

}
