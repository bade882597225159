/*
 * Tells the user about points (score) and lottery chances read from a LuckyYbInfo. With at least
 * one chance, a message is built and a two-button dialog is shown only if a lottery activity
 * address is present; the dialog uses either the caller's listener or a default one that opens
 * that address in UrlGetActivity. With no chances, a toast with the points icon appears only when
 * the score is above zero, and otherwise nothing is shown.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.community.R;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;

public class LuckyYbUtils {
	public static void dealLuckyYbPromptingMode(Context context,
			LuckyYbInfo luckyYbInfo,final ConfirmDialogListener dialogListener) {
		// Passing 0 makes the default-listener dialog fall back to the standard lucky title.
		dealLuckyYbPromptingMode(context, luckyYbInfo, dialogListener, 0);
	}
	/**
	 * 提示获得的积分和抽奖机会：有抽奖机会且有抽奖活动时弹出对话框，否则只用Toast提示积分
	 * @param context 用于显示界面的context
	 * @param luckyYbInfo 积分个数、抽奖次数和抽奖活动地址
	 * @param dialogListener 对话框按键监听，为空时确定键打开抽奖活动页面
	 * @param dialog_title 对话框标题
	 */
	public static void dealLuckyYbPromptingMode(Context context,
			LuckyYbInfo luckyYbInfo,final ConfirmDialogListener dialogListener,int dialog_title) {
		final int yb_num = luckyYbInfo.getScore();
		final int lucky_num = luckyYbInfo.getLottery();
		StringBuilder sb = new StringBuilder();
		// With score 5 and lottery 2, the message is the points line, a newline, then the chances
		// line; with score 0, only the chances line is shown.
		if(lucky_num>0){
			if (yb_num>0) {
				sb.append(context.getString(R.string.text_lucky_yb_content, yb_num)+"\n");
			}
			sb.append(context.getString(R.string.text_lucky_content, lucky_num));
			// An empty activity address shows nothing at all, even when there are chances.
			if (!TextUtils.isEmpty(luckyYbInfo.getLottery_activity())) {
				if (dialogListener != null) {
					// When a caller's listener is given, dialog_title is ignored and the standard
					// title is always used.
					CustomDialogUtil
							.showCustomerDialog(
									context,
									context.getResources().getString(
											R.string.text_lucky_title),
									sb.toString(),
									context.getResources().getString(
											R.string.text_lucky_ok),
									context.getResources().getString(
											R.string.text_lucky_cancel),
									dialogListener);
				} else {
					// Zero or a negative value means no custom title, so the standard title
					// resource is used.
					dialog_title = dialog_title <= 0 ? R.string.text_lucky_title : dialog_title;
					CustomDialogUtil
							.showCustomerDialog(
									context,
									context.getResources().getString(
											dialog_title),
									sb.toString(),
									context.getResources().getString(
											R.string.text_lucky_ok),
									context.getResources().getString(
											R.string.text_lucky_cancel),
									new ConfirmDialogListener() {
										@Override
										public void onPositive(
												DialogInterface dialog) {
											// The positive button opens the activity address with
											// system parameters added by
											// generateUrlWithSystemParam; the negative button does
											// nothing beyond closing.
											Intent intent = new Intent(context,
													UrlGetActivity.class);
											intent.putExtra(
													UrlGetActivity.INTENT_URL,
													UrlGetActivity
															.generateUrlWithSystemParam(
																	context,
																	luckyYbInfo
																			.getLottery_activity()));
											context.startActivity(intent);
										}
										@Override
										public void onNegative(
												DialogInterface dialog) {
										}
									});
				}
			}
		}else{
			if (yb_num>0) {
				ToastUtils.showCustomToast(context,
						R.drawable.icon_yb, context.getString(R.string.text_lucky_yb_content, yb_num));
			}
		}
	}
}
