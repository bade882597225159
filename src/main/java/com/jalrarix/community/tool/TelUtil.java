/*
 * Turns stored phone text into a tel: URI and, once the user confirms a dialog, starts a call with
 * ACTION_CALL. Both getCallIntent overloads show the same confirm/cancel dialog; the second takes
 * the dialog title and records the call through HouseAnalyse before dialing.
 */
package com.jalrarix.community.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;

public class TelUtil {


	/**
	 * The context must be an Activity, since it is cast to one to start the call. A null mobile
	 * dials the bare "tel:" URI.
	 */
	public static void getCallIntent(final String mobile, final Context context) {

		CustomDialogUtil.showCustomerDialog(context,
				R.string.text_call_dialog_title, R.string.text_call_dialog_msg,
				R.string.dialog_button_ok, R.string.dialog_button_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						String callUri = "tel:";
						if (mobile != null) {
							callUri += filterTel(mobile);
						}
						Uri callToUri = Uri.parse(callUri);
						// ACTION_CALL places the call without first opening the dialer, which on
						// Android requires the CALL_PHONE permission.
						Intent mIntent = new Intent(Intent.ACTION_CALL,
								callToUri);
						mIntent.addCategory(Intent.CATEGORY_DEFAULT);
						((Activity) context).startActivity(mIntent);
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
	}
	
	/**
	 * 拨打电话
	 *
	 */
	public static void getCallIntent(final String mobile, int title, 
			final Context context, final String type) {

		CustomDialogUtil.showCustomerDialog(context, 
				title, R.string.text_call_dialog_msg,
				R.string.dialog_button_ok, R.string.dialog_button_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						// The call is recorded before the URI is built, so it is logged even if
						// starting the activity then fails.
						HouseAnalyse.onCall(context, mobile, type);
						String callUri = "tel:";
						if (mobile != null) {
							callUri += filterTel(mobile);
						}
						Uri callToUri = Uri.parse(callUri);
						Intent mIntent = new Intent(Intent.ACTION_CALL,
								callToUri);
						mIntent.addCategory(Intent.CATEGORY_DEFAULT);
						((Activity) context).startActivity(mIntent);
					}

					@Override
					public void onNegative(DialogInterface dialog) {}
				});
	}
	
	/**
	 * 将号码过滤成可拨打的号码
	 */
	public static String filterTel(String tel) {
		String tel1 ;
		// The empty string and the two listed placeholder texts map to the fixed value "4008". A
		// null tel fails the checks and throws at replace, which is why both callers check for
		// null first.
		if ("".equals(tel) || "暂无".equals(tel) || "待定".equals(tel)) {
			tel1 = "4008";
		} else {
			tel1 = tel;
			// For "025-8888 6666转123/025-1234": 转 becomes a comma, dashes and spaces are removed,
			// and only the part before the first slash is kept, giving "02588886666,123".
			tel1 = tel1.replace("转", ",");
			tel1 = tel1.replace("-", "");
			tel1 = tel1.replace(" ", "");
			if (tel1.contains("/")) {
				tel1 = tel1.split("/")[0];
			}
		}
		return tel1;
	}
	
}
