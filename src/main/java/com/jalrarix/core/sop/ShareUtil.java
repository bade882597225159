/*
 * Keeps one process-wide ShareUtil that holds the current Share and a listener. show or
 * showInviteShare opens the channel dialog, a tap turns into an intent, and start launches that
 * intent. The Share is read when an item is tapped, not when the panel opens, so changing it while
 * the dialog is open changes what is sent. The listener hears a channel only when startActivity
 * did not throw ActivityNotFoundException, which means the intent was handed over, not that the
 * user finished sending.
 */
package com.jalrarix.core.sop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.core.R;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.core.util.ActivityUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares the content of a Share through a panel of channels: WeChat (friend or moments), SMS, or
 * the system share sheet. WeChat is used only when its SDK says the app is installed; the content
 * then goes to the WeChat app. After a share has been handed over, the listener hears the channel
 * on a worker thread (it may report the share to the server).
 */
public class ShareUtil {
	/**
	 * These names are what the listener receives, one per channel.
	 */
	private static final String CHANNEL_WEIXIN = "weixin";
	private static final String CHANNEL_WEIXIN_CIRCLE = "weixin_circle";
	private static final String CHANNEL_SMS = "sms";
	private static final String CHANNEL_SYSTEM = "system";
	/**
	 * Restricts the send intent to the WeChat app.
	 */
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	/** Hears a share that was handed over. */
	public interface ShareEventListener {
		public void onShareSuccess(String channel);
	}

	/**
	 * Created lazily; its fields have no lock of their own.
	 */
	private static ShareUtil instance;

	private Share share;
	/**
	 * Read again at each share, so a replacement applies to the next one.
	 */
	private ShareEventListener shareEventListener;

	private ShareUtil() {
	}

	public static synchronized ShareUtil getInstance() {
		if (instance == null) {
			instance = new ShareUtil();
		}
		return instance;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	/** Kept for every later share until replaced. */
	public void setShareEventListener(ShareEventListener listener) {
		this.shareEventListener = listener;
	}

	/** Opens the panel of channels for the current Share. */
	public void show(Context context, View anchor) {
		showPanel(context, anchor, null);
	}

	/** The panel with one more entry, the face-to-face invitation, which calls inviteListener. */
	public void showInviteShare(Context context, View anchor, View.OnClickListener inviteListener) {
		showPanel(context, anchor, inviteListener);
	}

	private void showPanel(final Context context, final View anchor, final View.OnClickListener inviteListener) {
		// The order of the labels must match the cases in onClick. The invite entry exists at
		// index 4 only when inviteListener is not null, so the default case never runs with a null
		// listener.
		int[] items = inviteListener == null
				? new int[] { R.string.sop_weixin_friend, R.string.sop_weixin_circle, R.string.sop_sms, R.string.sop_more }
				: new int[] { R.string.sop_weixin_friend, R.string.sop_weixin_circle, R.string.sop_sms, R.string.sop_more,
						R.string.sop_invite_face };
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = context.getString(items[i]);
		}
		new AlertDialog.Builder(context).setTitle(R.string.sop_share_title)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							shareToWeixin(context, CHANNEL_WEIXIN);
							break;
						case 1:
							shareToWeixin(context, CHANNEL_WEIXIN_CIRCLE);
							break;
						case 2:
							// The "smsto:" uri has no number, so the user picks the recipient in
							// the SMS app.
							Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
							sms.putExtra("sms_body", text());
							start(context, sms, CHANNEL_SMS);
							break;
						case 3:
							// The channel reported is "system" whichever app the user then
							// chooses.
							start(context, Intent.createChooser(sendIntent(), context.getString(R.string.sop_share_title)),
									CHANNEL_SYSTEM);
							break;
						default:
							inviteListener.onClick(anchor);
							break;
						}
					}
				}).show();
	}

	private void shareToWeixin(Context context, String channel) {
		// A new API object is made per share with the current value of Constants.WEIXIN_APP_ID.
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_APP_ID, false);
		if (!api.isWXAppInstalled()) {
			ActivityUtil.showToast(context, R.string.sop_weixin_not_installed);
			return;
		}
		Intent intent = sendIntent();
		// The friend and moments entries send this same intent and differ only in the channel the
		// listener hears.
		intent.setPackage(WEIXIN_PACKAGE);
		start(context, intent, channel);
	}

	private Intent sendIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// With no Share the subject is null and the text is empty.
		intent.putExtra(Intent.EXTRA_SUBJECT, share == null ? null : share.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text());
		return intent;
	}

	/** The text to send: the system message, else the description and the link. */
	private String text() {
		if (share == null) {
			return "";
		}
		if (!TextUtils.isEmpty(share.getSystemMsg())) {
			return share.getSystemMsg();
		}
		String description = share.getDescription() == null ? "" : share.getDescription();
		return share.getWebpageUrl() == null ? description : description + " " + share.getWebpageUrl();
	}

	private void start(Context context, Intent intent, final String channel) {
		if (!(context instanceof Activity)) {
			// Android requires a new task to start an activity from a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CorePreferences.ERROR(e);
			// No app could take the intent, so the listener is not called.
			ActivityUtil.showToast(context, R.string.sop_no_app);
			return;
		}
		// The listener is read once here, so a later setShareEventListener does not change this
		// report.
		final ShareEventListener listener = shareEventListener;
		if (listener != null) {
			// A new thread runs the callback off the UI thread, so the listener may block, but it
			// must post any UI work itself.
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onShareSuccess(channel);
				}
			}).start();
		}
	}
}
