/*
 * Fetches one page of posts for a thread, given by tid, fid, a starting user id and a page number,
 * as a ThreadDetail. The full API response is kept in a field, so the after-result step can show
 * the server's message when no data came back.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.ThreadDetail;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public class GetPostsTask extends CommonAsyncTask<ThreadDetail> {

	private String tid;
	private String fid;
	private int currentPage;
	private String startuid;
	/**
	 * Set by onDoInBackgroup and read by onAfterDoInBackgroup, so the after step relies on the
	 * fetch having assigned it.
	 */
	private CommonHttpParam<ThreadDetail> detailResult;

	public GetPostsTask(Context context, String tid, String fid, String startuid, int currentPage) {
		super(context, R.string.loading);
		this.tid = tid;
		this.fid = fid;
		this.currentPage = currentPage;
		// Called after tid, fid and currentPage are set; startuid is assigned after this call.
		getLoadingDialog();
		this.startuid = startuid;


	}

	@Override
	public ThreadDetail onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

		detailResult = CommunityApplication.getInstance().getApi()
		.getPostListByTid(tid, fid,startuid, currentPage);

		// Only the ThreadDetail is returned as the result; the message stays in detailResult.
		return detailResult.getData();
	}

	@Override
	public void onAfterDoInBackgroup(ThreadDetail result) {
		// Checks the stored response rather than the result parameter. For example, null data with
		// a message shows that message as a toast.
		if(detailResult.getData()==null)
			ActivityUtil.showToast(context, detailResult.getMsg());
	}
}
