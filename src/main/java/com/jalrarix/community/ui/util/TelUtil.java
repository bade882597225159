/*
 * Asks the user to confirm a phone call. On confirmation it records the call through HouseAnalyse
 * and starts an ACTION_CALL intent with a tel: URI built by filterTel. The two getCallIntent
 * overloads differ only in the dialog title, which is either a fixed string resource or the given
 * resId; cancelling does nothing. The context must be an Activity, because it is cast to one to
 * start the intent.
 */
package com.jalrarix.community.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.core.inter.ConfirmDialogListener;

public class TelUtil {
    public static void getCallIntent(final String mobile,
                                     final Context context,
                                     final String type) {
        CustomDialogUtil.showCustomerDialog(context, R.string.text_call_dialog_title, R.string.text_call_dialog_msg,
                R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface confirmD) {
                        // The call is recorded before the intent is built, so the record is made
                        // even if startActivity then fails.
                        HouseAnalyse.onCall(context, mobile, type);
                        String callUri = "tel:";
                        // filterTel needs a non-null number; with a null mobile the URI stays a
                        // bare tel:.
                        if (mobile != null) {
                            callUri += filterTel(mobile);
                        }
                        Uri callToUri = Uri.parse(callUri);
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which on Android needs the CALL_PHONE permission.
                        Intent mIntent = new Intent(Intent.ACTION_CALL,
                                callToUri);
                        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        ((Activity) context).startActivity(mIntent);
                    }

                    @Override
                    public void onNegative(DialogInterface cancelD) {

                    }
                });


    }

    /**
     * Same flow as the overload above, with resId as the dialog title.
     */
    public static void getCallIntent(final String mobile,
                                     int resId,
                                     final Context context,
                                     final String type) {
        CustomDialogUtil.showCustomerDialog(context, resId, R.string.text_call_dialog_msg,
                R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface confirmD) {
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
                    public void onNegative(DialogInterface cancelD) {

                    }
                });


    }

    /**
     * 格式化电话
     */
    public static String filterTel(String tel) {
        // Empty text and the two placeholder words all map to the fixed number 4008; tel itself
        // must not be null.
        if ("".equals(tel) || "暂无".equals(tel) || "待定".equals(tel)) {
            tel = "4008";
        } else {
            // Example: 010-1234 5678转123/456 becomes 01012345678,123, because 转 turns into a
            // comma, dashes and spaces are removed, and only the part before the first slash is
            // kept.
            tel = tel.replace("转", ",");
            tel = tel.replace("-", "");
            tel = tel.replace(" ", "");
            if (tel.contains("/")) {
                tel = tel.split("/")[0];
            }
        }

        return tel;
    }
}
