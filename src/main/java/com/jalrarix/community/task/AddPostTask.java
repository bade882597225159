/*
 * Submits a post to the community API off the UI thread and reports the outcome. The constructor
 * stores the eight form values and sets up the submit-loading dialog. onDoInBackgroup passes them
 * unchanged to the application's addPost call. onAfterDoInBackgroup first lets CommunityAsyncTask
 * route the result, sending a non-null one to the listener and showing a load-error toast for
 * null, and then shows the server's message.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class AddPostTask extends CommunityAsyncTask<CommonResultInfo> {

	public AddPostTask(Context context, String typeid, String fid, String tid,
			String pid, String subject, String message, String images,
			DealResultListener listener, String uid) {
		super(context, R.string.text_submit_loading, listener);
		this.typeid = typeid;
		this.fid = fid;
		this.tid = tid;
		this.pid = pid;
		this.subject = subject;
		this.message = message;
		this.images = images;
		this.uid = uid;
		// The returned dialog is discarded; the call is made only for what getLoadingDialog sets
		// up in the base class.
		this.getLoadingDialog();

	}

	private String typeid;
	private String fid;
	private String tid;
	private String pid;
	private String subject;
	private String message;
	private String images;
	private String uid;

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		CommonResultInfo dependon = CommunityApplication.getInstance()
				.getApi()
				.addPost(typeid, fid, tid, pid, subject, message, images, uid);
		return dependon;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo result) {
		super.onAfterDoInBackgroup(result);
		// Runs after the base class has handed the result to the listener; a null result is
		// skipped here.
		if (result != null) {
			ActivityUtil.showToast(mApplication, result.getMsg());
		}

	}

}
