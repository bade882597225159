/*
 * Lets the user pick a community and bind it to the signed-in account, and links to a page about
 * yuanbao. Tapping the district row starts CommunityActivity for a result, and onActivityResult
 * stores the returned Community in the community field and shows its name. Confirm starts
 * BindCommunityTask, which reads that field and the app's user on a background thread. On a result
 * of 1 the task records the community and broadcasts Constant.BINDCOMMUNITYSUCCESS. It then either
 * closes the page or hands luckyYbInfo to LuckyYbUtils, whose dialog buttons go through
 * confirmDialogListener. Leaving by the back button or key sets RESULT_CANCELED, and closing after
 * a successful bind sets RESULT_OK.
 */
package com.jalrarix.community.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.LuckyYbUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

/**
 * 用户信息修改页面
 */
public class UserInfoActivity extends BaseCommonActivity implements View.OnClickListener{

	private TextView txtDistrict;//地区
	private TextView later;
	private TextView finish;
	private RelativeLayout district;//地区选择
	private String districtName;	
	/**
	 * Request code for CommunityActivity; onActivityResult acts on it only when the result is
	 * RESULT_OK.
	 */
	private static final int COMMUNITY = 1;
	private CommunityApplication app;
	/**
	 * Set only from the CommunityActivity result and read by BindCommunityTask, so it stays null
	 * until a community has been picked.
	 */
	private Community community;
	private TextView yuanbao;
	private TextView text_bindname;
	/**
	 * Filled from a successful bind's data so that confirmDialogListener can still read the
	 * lottery URL after the task has returned.
	 */
	private LuckyYbInfo luckyYbInfo;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	
		//取消
		case R.id.back:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
			
		//点击选择地区
		case R.id.district:
			Intent intent=new Intent(UserInfoActivity.this,CommunityActivity.class);
			startActivityForResult(intent,COMMUNITY);
			break;
		
		//确定
		case R.id.right_button:
			//没有选择小区
			if(TextUtils.isEmpty(txtDistrict.getText())){
				ActivityUtil.showToast(UserInfoActivity.this, "小区不能为空");
			}else{
				// Reached only when txtDistrict has text, which onActivityResult sets at the same
				// time as community; saveCommunityInfo never reads this argument.
				saveCommunityInfo(community);
			}

			break;
		case R.id.userinfo_yuanbao:
			Intent ybIntent=new Intent(this,UrlGetActivity.class);
			ybIntent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
			String url=HttpApi.URL_YUANBAO;
			ybIntent.putExtra(UrlGetActivity.INTENT_TITLE, getResources().getString(R.string.text_yb_explain));
			// The suffix starts with '&' and is appended as-is to HttpApi.URL_YUANBAO, so the city
			// value is fixed to "nj" whatever community is chosen.
			url+="&city="+"nj";
			ybIntent.putExtra(UrlGetActivity.INTENT_URL, url);
			startActivity(ybIntent);
			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userinfo);
	}

	@Override
	protected void initView() {
		later=(TextView) this.findViewById(R.id.back);
		finish=(TextView) this.findViewById(R.id.right_button);
		district=(RelativeLayout) this.findViewById(R.id.district);
		text_bindname=(TextView) this.findViewById(R.id.text_bindname);
		txtDistrict=(TextView) this.findViewById(R.id.district_txt);
		yuanbao=(TextView) this.findViewById(R.id.userinfo_yuanbao);
		yuanbao.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		yuanbao.setOnClickListener(this);
		
		later.setOnClickListener(this);
		finish.setOnClickListener(this);
		district.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		app = (CommunityApplication) getApplication();
		text_bindname.setText("绑定小区可获得5元宝。");
		yuanbao.setText("元宝是什么");
	}	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			   case COMMUNITY:
				   // Only an extra named "community" updates the selection; a RESULT_OK without it
				   // keeps the previous community and label.
				   if(data.getExtras().get("community")!=null){
					   community=(Community) data.getExtras().get("community");
					   districtName=community.getC_name();
					   txtDistrict.setVisibility(View.VISIBLE);
					   txtDistrict.setText(districtName);
				   }
				   break;
			}
		}else if(resultCode==1){
			Intent intent = new Intent(UserInfoActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
	

	
	/**
	 * 保存选择的小区信息
	 * @param community
	 */
	private void saveCommunityInfo(Community community){
		// The task reads the community field, not this parameter, so the value passed in has no
		// effect.
		new BindCommunityTask(this).execute();
	}
	
	class BindCommunityTask extends
		CommunityAsyncTask<LucklyYbResultInfo> {

		public BindCommunityTask(Context context) {
			super(context);
		}

		@Override
		public LucklyYbResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the main thread; community and app.getUser_2() are both dereferenced here,
			// so both must be non-null by now.
			return app.getApi().bindCommunity(community.getC_id(),app.getUser_2().getU_id());
		}

		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			// The server message is shown for every result; only a result of 1 goes on to update
			// the user, broadcast and close, and any other result leaves the page open for another
			// try.
			ActivityUtil.showToast(UserInfoActivity.this, result.getMsg());
				//绑定小区成功返回的result都是1，需要区分返回的data是否为null.
			if(result.getResult()==1){
			//保存当前绑定的小区信息
			app.getUser_2().setU_community(community);
			Intent intent=new Intent(Constant.BINDCOMMUNITYSUCCESS);
			sendBroadcast(intent);
			if(result.getData()!=null){
				luckyYbInfo = result.getData();
				//判断是否需要弹窗
				LuckyYbUtils.dealLuckyYbPromptingMode(UserInfoActivity.this, luckyYbInfo, confirmDialogListener);
				setResult(Activity.RESULT_OK);
				// The lottery dialog's buttons close the page; without a dialog it closes at once.
				if (luckyYbInfo.getLottery() <= 0 || TextUtils.isEmpty(luckyYbInfo.getLottery_activity())) {
					finish();
				}
			}else{
				// A bind with no data has no prompt to show, so the page returns RESULT_OK at
				// once.
				setResult(Activity.RESULT_OK);
				finish();
				}
			}				
		
		}
	}
	
	/**
	 * Positive re-runs the bind with the current community field; negative does nothing and leaves
	 * the page open.
	 */
	private ConfirmDialogListener dialogListener = new ConfirmDialogListener() {

		@Override
		public void onPositive(DialogInterface dialog) {
			saveCommunityInfo(community);
			
		}

		@Override
		public void onNegative(DialogInterface dialog) {
			
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Both buttons end the page with RESULT_OK because the bind has already succeeded when this
	 * dialog can appear.
	 */
	ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {

		@Override
		public void onPositive(DialogInterface dialog) {
			//启动优惠活动页面并结束当前页面
			Intent intent = new Intent(UserInfoActivity.this, UrlGetActivity.class);
			// luckyYbInfo was set by the task before the dialog was shown, and its lottery URL
			// gets the system parameters added before it is loaded.
			intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(UserInfoActivity.this, luckyYbInfo.getLottery_activity()));
			startActivity(intent);
			setResult(Activity.RESULT_OK);
			finish();
			
		}

		@Override
		public void onNegative(DialogInterface dialog) {
			setResult(Activity.RESULT_OK);
			finish();
		}

	};

}
