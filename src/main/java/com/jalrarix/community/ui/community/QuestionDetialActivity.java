/*
 * Shows one service question in the reused notice-detail layout. initData reads the question id
 * from the QUWSTION_ID intent extra and starts a background fetch, and the result fills the title,
 * publish time and answer views.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ServiceQuestion;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class QuestionDetialActivity extends  BaseCommonActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which callers pass the question id as a String.
	 */
	public static final String QUWSTION_ID = "quwstion_id";
	Topbar topbar;
	
	TextView tv_title;
	
	TextView tv_time;
	
	TextView tv_answer;
	
	String q_id;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notice_detial_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.head_view);
		topbar.setTitle(R.string.text_service_notice_detial);
		tv_title = (TextView) findViewById(R.id.notice_detial_title);
		tv_time = (TextView)findViewById(R.id.notice_detial_time);
		tv_answer= (TextView)findViewById(R.id.notice_detial_content);
	}

	@Override
	protected void initData() {
		q_id = getIntent().getStringExtra(QUWSTION_ID);
		doTask();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	private void doTask() {
		new QuestionDetialAsyncTask(this).execute();
	}
	
	
	private class QuestionDetialAsyncTask extends CommunityAsyncTask<ServiceQuestion>{

		public QuestionDetialAsyncTask(Context context) {
			super(context);
		}

		/**
		 * A null result leaves the views as they were laid out. The time line is the publish-time
		 * label, followed by a space and the formatted update time only when an update time is
		 * present.
		 */
		@Override
		public void onAfterDoInBackgroup(ServiceQuestion serviceQuestion) {
			if(serviceQuestion == null){
				return;
			}
			tv_title.setText(serviceQuestion.getQ_title());
			String time_title = context.getResources().getString(R.string.text_publish_time);
			if(serviceQuestion.getQ_update_time() !=null){
				time_title = time_title + " "+ DateUtil.toRightTime(serviceQuestion.getQ_update_time());
			}
			tv_time.setText(time_title);
			tv_answer.setText(serviceQuestion.getQ_answer());
		}

		@Override
		public ServiceQuestion onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the main thread and returns the data part of the API response for q_id,
			// which initData sets before the task starts.
			return ((CommunityApplication) mApplication).getApi().getQuestionDetial(q_id).getData();
		}
		
	}

}
