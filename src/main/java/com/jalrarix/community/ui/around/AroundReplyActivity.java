/*
 * Lets the user write and publish a reply to a neighbourhood post. Intent extras give the post id,
 * the user being answered and, optionally, the reply being answered. The Send button checks login
 * and community membership, builds the request parameters and runs ReplyPublish in the background.
 * A result of "1" sets RESULT_OK and finishes; any other result shows the server's message. Back
 * asks for confirmation when text has been typed.
 */
package com.jalrarix.community.ui.around;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AroundReplyActivity extends BaseCommonActivity{
	/**
	 * Intent extra keys; REPLY_ID may be absent, which targets the post itself rather than an
	 * earlier reply.
	 */
	public static final String REPLY_ID = "reply_id";
    public static final String NEAR_ID = "near_id";
    public static final String OPPOSITE_U_ID = "opposite_id";
	private EditText reply;
	private Topbar topbar;
	/**
	 * Rebuilt on every send, then handed to the task.
	 */
	private List<NameValuePair>customParams;
	private String reply_id;
	private String near_id;
	private String opposite_u_id;
	//用户对象
	private User user;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.around_reply_activity);
		Intent intent = this.getIntent();
		this.reply_id = intent.getStringExtra(REPLY_ID);
		this.near_id = intent.getStringExtra(NEAR_ID);
		this.opposite_u_id = intent.getStringExtra(OPPOSITE_U_ID);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		reply = (EditText)findViewById(R.id.reply);
		// Puts the cursor after any text already in the field.
		reply.setSelection(reply.length());
		initTopbar();
	}
	
	private void initTopbar() {
		topbar.setTitle("回复");
		topbar.setRightButton("发送");
		topbar.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read again on each tap so a login completed after this screen opened is picked
				// up.
				user = ((CommunityApplication) mApplication).getUser_2();
				if(user != null&&user.getU_id() != null&&!"".equals(user.getU_id())){
						Community community = user.getU_community();
						// A user with no community is sent to UserInfoActivity first; a user not
						// logged in goes to LoginActivity.
						if(community != null&&community.getC_id() != null&&!"".equals(community.getC_id())){
							
							// Trimmed, so a reply of only spaces counts as empty and shows the
							// toast.
							String reply_content = reply.getText().toString().trim();
							if(reply_content!=null && !"".equals(reply_content)){
								customParams = new ArrayList<NameValuePair>();
								customParams.add(new BasicNameValuePair("method","communityNearInfo.publish"));
								customParams.add(new BasicNameValuePair("u_id",user.getU_id()+""));
								customParams.add(new BasicNameValuePair("r_content",reply_content));
								customParams.add(new BasicNameValuePair("r_to_c_n_i_id",near_id));
								customParams.add(new BasicNameValuePair("r_to_u_id",opposite_u_id));
								// The r_to_r_id key is always sent, empty when no reply id came in
								// the intent.
								if(reply_id == null){
									customParams.add(new BasicNameValuePair("r_to_r_id",""));		
								}else{
									customParams.add(new BasicNameValuePair("r_to_r_id",reply_id));	
								}
								new ReplyPublish(AroundReplyActivity.this, customParams).execute();
							}else{
								ActivityUtil.showToast(AroundReplyActivity.this, "内容不能为空");
							}
						}else{
							startActivityForResult(new Intent(AroundReplyActivity.this, UserInfoActivity.class), 1);
						}
				}else{
					// Android delivers no result for a negative request code, so this acts as a
					// plain launch.
					startActivityForResult(new Intent(AroundReplyActivity.this, LoginActivity.class), -1);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}
	
	@Override
    public void onBackPressed() {
    	// Not trimmed, so even typed spaces trigger the confirmation dialog.
    	if(!TextUtils.isEmpty(reply.getText().toString())){
       	 CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt, R.string.text_hint_context, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
   			@Override
   			public void onPositive(DialogInterface dialog) {
   				backClick();
   			}
   			
   			@Override
   			public void onNegative(DialogInterface dialog) {
   			}
   		});
       }else{
    	   backClick();
       }
    }
	
	private void backClick(){
		 ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(reply.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	super.onBackPressed();
	}
	
	class ReplyPublish
	extends CommunityAsyncTask<HasHeadResult> {
		/**
		 * Shadows the activity's field; the task keeps the list it was given.
		 */
		private List<NameValuePair>customParams;
		
		public ReplyPublish(Context context, List<NameValuePair>customParams) {
			super(context);
			this.customParams = customParams;

			
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
				// An UnsupportedEncodingException is only printed, and the method returns null.
				try {
					result = ((CommunityApplication) mApplication)
							.getApi().publishReply(customParams);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Prefixing an empty string turns the result into text, so a result of 1 or "1" both
			// match.
			if("1".equals(""+result.getResult())){
				ActivityUtil.showToast(AroundReplyActivity.this, R.string.msg_reply_suc);
				setResult(RESULT_OK);
				finish();
			}else{
				ActivityUtil.showToast(AroundReplyActivity.this, result.getMsg());
			}
		}


	}
}
