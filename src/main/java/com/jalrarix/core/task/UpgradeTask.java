/*
 * The version query runs in onDoInBackgroup, and the comparison and dialog run in
 * onAfterDoInBackgroup. The only state shared between them is the silent flag, fixed at
 * construction. The query is made only when the application is a BaseApplicationWithMapService
 * whose getApi() returns an HttpAPIAdapter. Any other setup yields null, which is handled like a
 * failed request.
 */
package com.jalrarix.core.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrarix.core.R;
import com.jalrarix.core.application.BaseApplicationWithMapService;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.util.ActivityUtil;

/**
 * Asks the update server for the newest version. When it is newer than the installed one, a
 * dialog offers it and "update" opens its download URL with the system (browser and package
 * installer). The silent check says nothing when there is no update or no answer.
 */
public class UpgradeTask extends CommonAsyncTask<VersionInfo> {
	/**
	 * When true, failures and "already current" produce no toast; the update dialog still shows
	 * when a newer version exists.
	 */
	private final boolean silent;

	public UpgradeTask(Context context, boolean silent) {
		super(context);
		this.silent = silent;
	}

	@Override
	public VersionInfo onDoInBackgroup() {
		if (!(mApplication instanceof BaseApplicationWithMapService)) {
			return null;
		}
		Object api = ((BaseApplicationWithMapService<?>) mApplication).getApi();
		return api instanceof HttpAPIAdapter ? ((HttpAPIAdapter) api).getAppNewVersion() : null;
	}

	@Override
	public void onAfterDoInBackgroup(final VersionInfo info) {
		if (info == null) {
			if (!silent) {
				ActivityUtil.showToast(context, R.string.text_http_request_error);
			}
			return;
		}
		// An empty URL is treated like no update, so the dialog never appears without a link.
		// Example: a server code of 12 against an installed 12 shows no dialog.
		if (info.getVersion_code() <= installedVersionCode() || TextUtils.isEmpty(info.getUrl())) {
			if (!silent) {
				ActivityUtil.showToast(context, R.string.version_current_is_newset);
			}
			return;
		}
		// The version name fills the resource's placeholder, and the server's notes, when present,
		// go on a new line below.
		String message = context.getString(R.string.version_update_newver, info.getVersion_name());
		if (!TextUtils.isEmpty(info.getContent())) {
			message += "\n" + info.getContent();
		}
		new AlertDialog.Builder(context).setTitle(R.string.version_update_title).setMessage(message)
				.setPositiveButton(R.string.version_update_immediately, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
						// Needed because context may not be an activity, and starting an activity
						// from another context requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton(R.string.version_cancel, null).show();
	}

	@SuppressWarnings("deprecation")
	private int installedVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			CorePreferences.ERROR(e);
			// MAX_VALUE makes no server code count as newer, so a failed lookup never offers an
			// update.
			return Integer.MAX_VALUE;
		}
	}
}
