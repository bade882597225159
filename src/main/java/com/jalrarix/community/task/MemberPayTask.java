/*
 * Pays an order with a member card in the background, sending the order id, card id and card
 * password to the application's API. The raw CommonResultInfo goes to the caller's listener once
 * the call finishes. The loading string is shown while it runs, and no result code is checked
 * here, so handling success and failure is left to the listener.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

/**
 * @note 会 员 卡 支 付   Task
 */
public class MemberPayTask extends CommonAsyncTask<CommonResultInfo> {

	private DealResultListener<CommonResultInfo> listener;
	private String o_id;
	private String u_card_id;
	private String u_card_pwd;
	
	public MemberPayTask(Context context, String o_id, String u_card_id, String u_card_pwd,DealResultListener<CommonResultInfo> dealResultListener) {
		super(context, R.string.loading);
		this.o_id = o_id;
		this.u_card_id = u_card_id;
		this.u_card_pwd = u_card_pwd;
		this.listener = dealResultListener;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo aResult) {
		// With a null listener the result is dropped without notice.
		if(listener != null){
			listener.dealResult(aResult);
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return CommunityApplication.getInstance(). getApi().payOrderMemberCard(o_id, u_card_id, u_card_pwd);
	}

}
