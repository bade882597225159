/*
 * Runs on the IntentService worker thread, so the blocking getUnread call stays off the main
 * thread and requests are handled one at a time. A reply is used only when its result code is 1
 * and its data is not empty. The JSON is then copied into a new ReplyUnread, which replaces the
 * application's copy before the broadcast is sent, so receivers read the new counts.
 */
package com.jalrarix.community.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.ReplyUnread;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;

/**
 * Fetches the signed-in user's unread reply counts (user.getUnread), stores them in the
 * application and tells the Mine tab to show them; started by the reply alarm and by the
 * reply lists once they have loaded.
 */
public class MyReplyNumService extends IntentService {

	/** Same action as HomeMineNjFragment.ACTION_UPDATE_MINE_UNREAD_NUM. */
	private static final String ACTION_UPDATE_MINE_UNREAD_NUM = "com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM";

	public MyReplyNumService() {
		super("MyReplyNumService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		CommunityApplication app = CommunityApplication.getInstance();
		// Without a signed-in user there are no counts to fetch, and the stored counts stay as
		// they are.
		if (app == null || !app.isLogined()) {
			return;
		}
		try {
			HasHeadResult result = app.getApi().getUnread();
			if (result == null || result.getResult() != 1 || TextUtils.isEmpty(result.getData())) {
				return;
			}
			JSONObject json = new JSONObject(result.getData());
			ReplyUnread unread = ReflectUtil.copy(ReplyUnread.class, json);
			// im_msg is counted on the device from the IM store; keep it unless the server sent one.
			ReplyUnread old = app.getReplyUnread();
			if (!json.has("im_msg") && old != null) {
				unread.setIm_msg(old.getIm_msg());
			}
			app.setReplyUnread(unread);
			sendBroadcast(new Intent(ACTION_UPDATE_MINE_UNREAD_NUM));
		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}
	}
}
