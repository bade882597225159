/*
 * Shows the details of one balance record, identified by the "log_id" string extra of the
 * launching Intent. preparedCreate sets the layout and reads the id, initView binds the top bar
 * and five text views, and initData starts the GetBalanceDetail task. That task fetches the record
 * through the application's API and, on success, fills the views with serial number, description,
 * amount, remaining balance and creation time. preparedCreate must run before initData, because
 * the task reads log_id when it runs.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BalanceDetailBean;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

public class StreamDetailActivity extends BaseCommonActivity {
	
	Topbar topbar;
	TextView tv_stream_num;
	TextView tv_stream_explain;
	TextView tv_stream_price;
	TextView tv_stream_balance;
	TextView tv_stream_time;
	String log_id;
	@Override
	protected void preparedCreate(Bundle paramBundle) {
		setContentView(R.layout.activity_streamdetail);
		
		// A missing extra leaves log_id null, and it is passed to the API unchanged.
		log_id = getIntent().getStringExtra("log_id");
	}

	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.topbar);
		topbar.setTitle("流水详情");
		
		tv_stream_num = (TextView)findViewById(R.id.tv_stream_num);
		tv_stream_explain = (TextView)findViewById(R.id.tv_stream_explain);
		tv_stream_price = (TextView)findViewById(R.id.tv_stream_price);
		tv_stream_balance = (TextView)findViewById(R.id.tv_stream_balance);
		tv_stream_time = (TextView)findViewById(R.id.tv_stream_time);
		
	}

	@Override
	protected void initData() {
		new GetBalanceDetail(this).execute();
		
	}
	
	/**
	 * Inner, not static, so it can read log_id and write the enclosing activity's text views.
	 */
	class GetBalanceDetail extends CommonAsyncTask<CommonHttpParam<BalanceDetailBean>> {

		public GetBalanceDetail(Context activity) {
			// Hands the loading text resource to the base task along with the context.
			super(activity, R.string.text_loading);
		}

		@Override
		public CommonHttpParam<BalanceDetailBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The network, API and parse exceptions are declared here and left to CommonAsyncTask
			// to handle; nothing in this class catches them.
			return CommunityApplication.getInstance().getApi().getBalanceDetai(log_id);
		}

		@Override
		public void onAfterDoInBackgroup(
				CommonHttpParam<BalanceDetailBean> result) {
			// Only result code 1 with non-null data counts as success. Any other code, or null
			// data, leaves every view unchanged, and no message is shown here.
			if(result.getResult() == 1 && result.getData() != null){
				tv_stream_num.setText(result.getData().getSerial_number());
				tv_stream_explain.setText(result.getData().getDescription());
				// Prefixes the yuan sign and a space, so an amount of 12.50 is shown as "￥ 12.50".
				tv_stream_price.setText("￥ " + result.getData().getAmount());
				tv_stream_balance.setText("￥ " + result.getData().getLast_amount());
				// The raw created value is formatted by DateUtil.toRightTime before it is
				// displayed.
				String addtime = DateUtil.toRightTime(result.getData().getCreated());
				tv_stream_time.setText(addtime);
			}
			
		}
		
	}

}
