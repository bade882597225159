/*
 * Shows one service notice. The screen reads the notice id from its launching intent and checks
 * that a user is logged in, opening LoginActivity for a result if not. It then loads the notice in
 * a background task and fills the title, publish time, body and image grid. The login request code
 * links onActivityResult back to the load, and the task hands its result to reInitData. Tapping a
 * grid image opens PictureViewPagerActivity over the same image list.
 */
package com.jalrarix.community.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.NoticeDetial;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.ImageItemGridAdapter;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeDetialActivity extends BaseCommonActivity{
	/**
	 * Intent extra key under which callers pass the notice id as a String; read again in initData
	 * just before the load.
	 */
	public static final String NOTICE_DETIAL_ID = "notice_detial_id";
	String n_id;
	Topbar topbar;
	NoScrollGridView gridView;
	TextView tv_title;
	TextView tv_time;
	TextView tv_content;
	
	/**
	 * Request code for the login screen, matched in onActivityResult to decide whether to close or
	 * load.
	 */
	private final int REQUEST_LOGIN = 101;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notice_detial_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.head_view);
		topbar.setTitle(R.string.text_service_notice_detial);
		tv_title = (TextView)findViewById(R.id.notice_detial_title);
		tv_time = (TextView)findViewById(R.id.notice_detial_time);
		tv_content = (TextView)findViewById(R.id.notice_detial_content);
		n_id = getIntent().getStringExtra(NOTICE_DETIAL_ID);
		gridView = (NoScrollGridView) findViewById(R.id.notice_detial_grid);
	}

	@Override
	protected void initData() {
		n_id = getIntent().getStringExtra(NOTICE_DETIAL_ID);
		// Without a login the load is deferred; onActivityResult starts it once LoginActivity
		// returns.
		if(!CommunityApplication.getInstance().isLogined()){
			startActivityForResult(new Intent(NoticeDetialActivity.this,
					LoginActivity.class), REQUEST_LOGIN);
		}else{
			doTask();
		}
	}

	private void doTask(){
		new NoticeDetialAsyncTask(NoticeDetialActivity.this).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result for the login request finishes this screen, since the user did not log
		// in.
		switch (resultCode) {
			case Activity.RESULT_OK:
				break;
			default:
				switch (requestCode) {
					case REQUEST_LOGIN:
						finish();
						break;
				}
				break;
		}
		// Each return from the login request starts the detail load.
		switch (requestCode) {
			case REQUEST_LOGIN:
				doTask();
				break;
		}
	}
	
	/**
	 * Fills the views from a loaded notice; called only with a non-null result from the task.
	 */
	private void reInitData(final NoticeDetial noticeDetial){
		tv_title.setText(noticeDetial.getN_title());
		String time_title = this.getResources().getString(R.string.text_publish_time);
		tv_time.setText(time_title + " " + DateUtil.toRightTime(Long.valueOf(noticeDetial.getN_publish_time())));
		tv_content.setText(noticeDetial.getN_content());
		// The grid is set up only when the notice has at least one image, so an empty or null list
		// leaves it without an adapter.
		if(noticeDetial.getN_images() != null && noticeDetial.getN_images().size() != 0){//设置图片资源
			ImageItemGridAdapter adapter = new ImageItemGridAdapter(NoticeDetialActivity.this,1);
			List<String> images = new ArrayList<String>(noticeDetial.getN_images().size());
			for(ImageItem imageItem : noticeDetial.getN_images()){
				images.add(imageItem.getThumbpath());
				// Copies each item's path into its image path before the same ImageItem objects go
				// to the adapter and the picture viewer.
				imageItem.setImagePath(imageItem.getPath());
			}
			adapter.addAll(noticeDetial.getN_images());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(NoticeDetialActivity.this,PictureViewPagerActivity.class);
					// The extra keys are matched as plain strings by the receiving screen, so they
					// must stay spelled exactly as they are; position is the tapped grid index.
					intent.putExtra("postion", position);
					intent.putExtra("show_delete", false);
					// The cast requires the runtime list to be Serializable, or it throws
					// ClassCastException when an image is tapped.
					intent.putExtra("picture_list", (Serializable)noticeDetial.getN_images());
					startActivity(intent);
				}
			});
		}
	}
	
	private class NoticeDetialAsyncTask extends CommunityAsyncTask<NoticeDetial>{ 

		public NoticeDetialAsyncTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(NoticeDetial result) {
			// A null result leaves the screen with empty text and no images.
			if(result != null){
				reInitData(result);
			}
		}

		@Override
		public NoticeDetial onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the UI thread and unwraps the response envelope to its data; the declared
			// exceptions propagate to CommunityAsyncTask.
			return ((CommunityApplication)mApplication).getApi().getNoticeDetial(n_id).getData();
		}
	}
}
