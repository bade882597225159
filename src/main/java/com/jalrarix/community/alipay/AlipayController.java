/*
 * clientPay first registers for the success broadcast, then starts the pay activity with the order
 * string built by getOrderInfo. The receiver and an application-wide lifecycle callback are
 * registered together and removed together by stopListening. That happens on the first success
 * broadcast or when the owning activity is destroyed, whichever comes first.
 */
package com.jalrarix.community.alipay;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alipay.android.app.sdk.WapPayActivity;
import com.jalrarix.community.model.AlipayModel;

/**
 * Hands one order to the wallet-pay SDK for client payment. Only a success reported by the pay
 * page (its "refresh_data" broadcast) reaches PayCallBack.paySuccess; a cancelled or failed
 * payment reports nothing and the order stays unpaid.
 */
public class AlipayController {

	/** The broadcast the pay page sends when a payment went through. */
	public static final String ACTION_PAY_SUCCESS = "refresh_data";
	/** The extra of the pay page's intent that carries the order info. */
	public static final String EXTRA_ORDER_INFO = "order_info";

	/**
	 * Told when the payment went through.
	 */
	public interface PayCallBack {
		public void paySuccess();
	}

	/**
	 * Used to register the receiver and start the pay page; the lifecycle callback compares each
	 * destroyed activity against this exact instance.
	 */
	private Activity activity;
	/** The pay parameters from payment.getPayInfo; the SDK stand-in takes none of them. */
	private AlipayModel model;
	private PayCallBack payCallBack;
	/**
	 * Non-null exactly while a listener is registered, so listenForSuccess and stopListening use
	 * it as the registration flag.
	 */
	private BroadcastReceiver payReceiver;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	/**
	 * payCallBack may be null when the caller needs no word of success.
	 */
	public AlipayController(Activity activity, AlipayModel model, PayCallBack payCallBack) {
		this.activity = activity;
		this.model = model;
		this.payCallBack = payCallBack;
	}

	/**
	 * Opens the pay page for the order o_id: g_name is the subject, g_title the body and
	 * total_price the amount in yuan. The success broadcast is listened for until it comes or the
	 * activity is destroyed.
	 */
	public void clientPay(String o_id, String g_name, String g_title, String total_price) {
		// Registering before startActivity means a success broadcast sent early by the pay page is
		// not missed; a repeated clientPay keeps the listener that already exists.
		listenForSuccess();
		Intent intent = new Intent(activity, WapPayActivity.class);
		intent.putExtra(EXTRA_ORDER_INFO, getOrderInfo(o_id, g_name, g_title, total_price));
		activity.startActivity(intent);
	}

	/**
	 * The order info in the SDK's key="value" form, e.g.
	 * out_trade_no="12"&subject="水费"&body="水费"&total_fee="50.00".
	 */
	public static String getOrderInfo(String o_id, String g_name, String g_title, String total_price) {
		return "out_trade_no=\"" + o_id + "\"&subject=\"" + g_name + "\"&body=\"" + g_title
				+ "\"&total_fee=\"" + total_price + "\"";
	}

	private void listenForSuccess() {
		// Prevents a second registration, which would deliver paySuccess twice and leave the first
		// receiver registered with no reference through which stopListening could remove it.
		if (payReceiver != null) {
			return;
		}
		payReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Unregistering before reporting makes the callback run at most once per listener,
				// and lets paySuccess start a new payment that registers afresh.
				stopListening();
				if (payCallBack != null) {
					payCallBack.paySuccess();
				}
			}
		};
		activity.registerReceiver(payReceiver, new IntentFilter(ACTION_PAY_SUCCESS));
		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityDestroyed(Activity destroyed) {
				// The callback sees every activity of the app, but only the destruction of this
				// controller's own activity ends the listening, so no receiver stays registered on
				// a dead activity.
				if (destroyed == activity) {
					stopListening();
				}
			}

			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}
		};
		activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	private void stopListening() {
		if (payReceiver != null) {
			activity.unregisterReceiver(payReceiver);
			payReceiver = null;
		}
		if (lifecycleCallbacks != null) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			lifecycleCallbacks = null;
		}
	}
}
