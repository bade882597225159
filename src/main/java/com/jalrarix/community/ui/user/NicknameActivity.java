/*
 * Edits a nickname and hands it back to the calling screen. Save puts the text under the
 * "nickname" extra with RESULT_OK and finishes. Back finishes without setting a result, so the
 * caller gets RESULT_CANCELED and no data.
 */
package com.jalrarix.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

public class NicknameActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private Topbar top;
	private ImageView cancel;
	private Button save;
	private EditText nicknameEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.right_button: // 将输入的昵称作为结果返回
			// checkNickname gates the result, so any text it accepts is returned, including an
			// empty string.
			if (checkNickname()) {
				Intent intent = new Intent();
				intent.putExtra("nickname", nicknameEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.nickname);

	}

	@Override
	protected void initView() {
		top = (Topbar) findViewById(R.id.topbar);
		cancel = (ImageView) top.findViewById(R.id.back);
		save = (Button) top.findViewById(R.id.right_button);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Returns true for every input.
	 */
	private boolean checkNickname() {
		return true;
	}

}
