/*
 * The order id comes from the intent, and loadOrder fetches the order once in initData with a
 * loading message and again in onRestart with 0 in its place. showOrder keeps the order and lets
 * its status decide the button: an unpaid order enables paying, any other status hides it, and a
 * paid one also goes to onPaid. pay asks the server whether the group-buy can still be paid and
 * then starts GetAlipayParamTask; its success callback marks the order paid and closes the screen.
 */
package com.jalrarix.community.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAlipayParamTask;
import com.jalrarix.community.ui.util.OrderStatusUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.Locale;

/**
 * 团购付款: pays the unpaid group-buy order of extra "o_id" with the wallet pay SDK. Once the order
 * is paid the caller gets RESULT_OK with the same "o_id".
 */
public class GrouponPayActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_OID = "o_id";

	/**
	 * Set once from the intent and used for loading, paying and the result extra.
	 */
	private String o_id;
	/**
	 * Null until the first load succeeds; onClick ignores taps until then, so pay can use it
	 * without a check.
	 */
	private MyGrouponOrder order;
	private TextView tv_status;
	private Button btn_pay;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.groupon_indent_pay);
		o_id = getIntent().getStringExtra(INTENT_OID);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("团购付款");
		tv_status = (TextView) findViewById(R.id.tv_pay_status);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		loadOrder(R.string.loading);
	}

	/**
	 * Back from the pay page: the order is loaded again, so a payment made meanwhile shows.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadOrder(0);
	}

	private void loadOrder(int loadingResId) {
		new CommunityAsyncTask<CommonHttpParam<MyGrouponOrder>>(this, loadingResId) {

			@Override
			public CommonHttpParam<MyGrouponOrder> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().getMyGrouponOrder(o_id);
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<MyGrouponOrder> result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				// A failed load keeps any order already shown, so an error on return leaves the
				// previous state on screen.
				if (result.getResult() != 1 || result.getData() == null) {
					ActivityUtil.showToast(GrouponPayActivity.this, result.getMsg());
					return;
				}
				showOrder(result.getData());
			}
		}.execute();
	}

	private void showOrder(MyGrouponOrder bean) {
		order = bean;
		ImageLoaderUtil.getInstance().displayImage(bean.getO_g_image(),
				(ImageView) findViewById(R.id.iv_pay_thumb), R.drawable.around_default);
		((TextView) findViewById(R.id.tv_pay_name)).setText(bean.getO_g_name());
		((TextView) findViewById(R.id.tv_pay_price)).setText("单价：￥" + bean.getO_g_price());
		((TextView) findViewById(R.id.tv_pay_num)).setText("数量：" + bean.getO_num());
		((TextView) findViewById(R.id.tv_pay_order_no)).setText("订单号：" + bean.getO_no());
		((TextView) findViewById(R.id.tv_pay_total)).setText("应付金额：￥" + getTotalPrice());
		if (!TextUtils.isEmpty(bean.getO_g_status())) {
			tv_status.setText(bean.getO_g_status().trim());
		}
		// The constant comes first in equals, so a null status takes the else branch and hides the
		// button.
		if (OrderStatusUtil.ORDER_UNPAY.equals(bean.getO_status())) {
			btn_pay.setEnabled(true);
		} else {
			btn_pay.setVisibility(View.GONE);
			if (OrderStatusUtil.ORDER_PAYED.equals(bean.getO_status())) {
				onPaid();
			}
		}
	}

	private String getTotalPrice() {
		// Example: 30 gives "30.00", the same string that is shown and handed to
		// GetAlipayParamTask.
		return String.format(Locale.CHINA, "%.2f", order.getO_total_price());
	}

	/**
	 * Shows the order as paid and hands RESULT_OK with the order id back to the caller.
	 */
	private void onPaid() {
		tv_status.setText("订单已支付");
		btn_pay.setVisibility(View.GONE);
		Intent data = new Intent();
		data.putExtra(INTENT_OID, o_id);
		// onPaid can run again, e.g. on each restart of a paid order, and each time records the
		// same result.
		setResult(RESULT_OK, data);
	}

	/**
	 * group.expires first: a group-buy that can no longer be paid shows the server's message and
	 * goes no further.
	 */
	private void pay() {
		new CommunityAsyncTask<CommonHttpParam<String>>(this) {

			@Override
			public CommonHttpParam<String> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				// The group id and the order's add time, turned into a string, go to the server;
				// only result 1 lets payment go on.
				return CommunityApplication.getInstance().getApi()
						.getGroupExpires(order.getO_g_id(), String.valueOf(order.getO_addtime()));
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				if (result.getResult() != 1) {
					ActivityUtil.showToast(GrouponPayActivity.this, result.getMsg());
					return;
				}
				// The id from the intent is sent, with the goods name in both text parameters and
				// the two-decimal total.
				new GetAlipayParamTask(GrouponPayActivity.this, o_id, order.getO_g_name(),
						order.getO_g_name(), getTotalPrice(), new AlipayController.PayCallBack() {

							@Override
							public void paySuccess() {
								onPaid();
								finish();
							}
						}).execute();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// The order != null test keeps taps made before the first successful load from reaching
		// pay.
		if (v.getId() == R.id.btn_pay && order != null) {
			pay();
		}
	}
}
