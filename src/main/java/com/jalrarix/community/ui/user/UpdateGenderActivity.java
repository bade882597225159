/*
 * Gender picker. Each of the three rows sends a gender code through UpdateGenderTask: "1" for the
 * male row, "2" for the female row and "0" for the no-gender row. On a success result the same
 * code is stored on the cached user and the activity finishes with RESULT_OK. A failure or null
 * result leaves the screen open with no message. app is assigned in preparedCreate, before any row
 * can be tapped, because both task methods read it.
 */
package com.jalrarix.community.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * 更改用户性别页面
 */
public class UpdateGenderActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private static final String TAG = "UpdateGenderActivity";
	private Topbar topbar;
	private LinearLayout malelayout;
	private LinearLayout femalelayout;
	private LinearLayout genderlayout;
	private TextView maleText;
	private TextView femaleText;
	private TextView noText;
	private Button btn;
	private CommunityApplication app;
	private String genderTxt;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.update_gender);
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		malelayout = (LinearLayout) findViewById(R.id.male_layout);
		femalelayout = (LinearLayout) findViewById(R.id.female_layout);
		genderlayout = (LinearLayout) findViewById(R.id.no_gender_layout);
		maleText = (TextView) findViewById(R.id.male);
		topbar = (Topbar) findViewById(R.id.topbar);
		femaleText = (TextView) findViewById(R.id.female);
		noText = (TextView) findViewById(R.id.no_gender);

		malelayout.setOnClickListener(this);
		femalelayout.setOnClickListener(this);
		genderlayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		topbar.setTitle(R.string.text_age);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.male_layout:
			// Every tap starts its own task, and genderTxt keeps the label of the most recently
			// tapped row.
			genderTxt = "男";
			UpdateGenderTask ugtMale = new UpdateGenderTask(this, "1");
			ugtMale.execute();
			break;
		case R.id.female_layout:
			genderTxt = "女";
			UpdateGenderTask ugtFemale = new UpdateGenderTask(this, "2");
			ugtFemale.execute();
			break;
		case R.id.no_gender_layout:
			genderTxt = "保密";
			UpdateGenderTask ugtSecret = new UpdateGenderTask(this, "0");
			ugtSecret.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新用户性别Task
	 * 
	 */
	class UpdateGenderTask extends CommunityAsyncTask<CommonResultInfo> {

		private String gender;

		public UpdateGenderTask(Context context, String gender) {
			super(context);
			this.gender = gender;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			// Only result 1 acts, and it stores the same code string that was sent, so the cached
			// user matches what the server accepted.
			if (r != null) {
				if (r.getResult() == 1) {
					app.getUser_2().setU_gender(gender);
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The user id is read from the cached user when the request runs, not when the task is
			// created.
			return app.getApi().updateGender(app.getUser_2().getU_id(),
					gender);
		}
	}

}
