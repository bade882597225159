/*
 * A bottom action bar with reply, chat and call entries, inflated from around_botton_bar_layout.
 * The entries do nothing until the owner calls the three set…ClickListener methods, each of which
 * binds a click handler to the values passed at call time. The reply and chat handlers act only
 * when the given context is an Activity and LoginManager.isAroundGo approves. The call handler
 * opens the dialer without those checks.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.model.User;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.around.AroundReplyActivity;
import com.jalrarix.community.ui.im.IMActivity;

import org.apache.commons.lang.StringUtils;

public class  AroundBottonBar extends LinearLayout {
	private LinearLayout reply;
	private RelativeLayout talk ;
	private RelativeLayout call ;
	public AroundBottonBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}
	
	public AroundBottonBar(final Context context){
		super(context);
		init(context);
	}
	

	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.around_botton_bar_layout, this);
		reply = (LinearLayout) findViewById(R.id.around_bottonbar_reply) ;
		talk  = (RelativeLayout) findViewById(R.id.around_bottonbar_talk) ;
		call  = (RelativeLayout) findViewById(R.id.around_bottonbar_call) ;
	}
	
	
	public void setReplyClickListener(final Context context ,final String near_id, final String opposite_u_id){
		// If either id is empty, no listener is attached and tapping reply does nothing.
		if(!TextUtils.isEmpty(near_id) && !TextUtils.isEmpty(opposite_u_id)) {
			reply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context instanceof Activity){
						// 检查登录  
						if( LoginManager.isAroundGo(context, 103 )){
							// The activity is started for a result, so the outcome comes back to
							// the hosting Activity's onActivityResult with request code 1.
							Intent intent = new Intent(context, AroundReplyActivity.class);
							intent.putExtra("near_id", near_id);
							intent.putExtra("opposite_id", opposite_u_id);
							((Activity)context).startActivityForResult(intent, 1);
						}
					}
				}
			});
		}
	}
	
	public void setTalkClickListener(final Context context ,final User toUser){
		if(toUser != null){
			talk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context instanceof Activity){
						// 检查登录  
						if( LoginManager.isAroundGo(context, 104 )){
							// The user id is also used to build the chat peer extra, so a user
							// without an id opens nothing.
							if(!StringUtils.isEmpty((toUser.getU_id()))) {
                                Intent intent = new Intent(context, IMActivity.class);
								intent.putExtra("YOU", toUser.getU_id() + "|xqb");
								intent.putExtra("title", toUser.getU_name());
                                context.startActivity(intent);
                            }
						}
					}
				}
			});
		}
	}
	
	public void setCallClickListener(final Context context ,final String tel){
		// Calling this makes the call entry visible. ACTION_DIAL opens the dialer with the number
		// filled in and does not place the call.
		call.setVisibility(View.VISIBLE);
		call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel)) ;
				context.startActivity(intent);
			}
		});

	}
	

}
