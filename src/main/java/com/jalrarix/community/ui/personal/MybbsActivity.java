package com.jalrarix.community.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.post.MyThreadActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

public class MybbsActivity extends BaseCommonActivity implements View.OnClickListener{
	private Topbar topbar;
	private ImageView iv_msg;
	private BroadcastReceiver replyReceiver;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_mybbs);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("我的论坛");
		findViewById(R.id.ll_thread).setOnClickListener(this);
		findViewById(R.id.ll_reply).setOnClickListener(this);
		iv_msg = (ImageView) findViewById(R.id.message_iv);
	}

	@Override
	protected void initData() {
		replyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent date) {
				int num = CommunityApplication.getInstance().getReplyUnread().getThread_post();
				iv_msg.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			}
		};
		registerReceiver(replyReceiver, new IntentFilter(Constant.REPLYNUMCHANGE));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_thread:
			startActivity(new Intent(this, MyThreadActivity.class));
			break;
		case R.id.ll_reply:
			startActivity(new Intent(this, MyReplyActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(replyReceiver);
	}

}
