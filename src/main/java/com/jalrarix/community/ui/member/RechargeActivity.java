/*
 * Tops up in two server steps and one pay step. recharge checks the amount and a six-character
 * password, asks the server for a recharge order, pays that order through GetAlipayParamTask, and
 * on success runs onRechargePaid. s_id, card_id, topbar and tv_card are protected and set in
 * preparedCreate and initView, so a subclass can change the target card, title and order name
 * after calling super. This class refreshes the signed-in user's balance after payment, and a
 * subclass can skip that by overriding onRechargePaid.
 */
package com.jalrarix.community.ui.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.MyAccountInfoBean;
import com.jalrarix.community.model.RechargeModel;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAlipayParamTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

/**
 * 账户充值: tops up the user's own account (the card u_card_id of shop extra "s_id", "0" for the
 * platform). card.recharge makes a recharge order, which is then paid with the wallet pay SDK;
 * the caller gets RESULT_OK once it is paid.
 */
public class RechargeActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_SID = "s_id";

	/** The shop the card belongs to, and the card topped up. */
	protected String s_id;
	protected String card_id;
	protected Topbar topbar;
	protected TextView tv_card;
	private EditText et_amount, et_pwd;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_recharge);
		s_id = getIntent().getStringExtra(INTENT_SID);
		User user = CommunityApplication.getInstance().getUser_2();
		// card_id is the user's own card id, or "" when there is no user or no card id; a subclass
		// may overwrite it after calling super.
		card_id = user == null || user.getU_card_id() == null ? "" : user.getU_card_id();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("账户充值");
		tv_card = (TextView) findViewById(R.id.tv_recharge_card);
		tv_card.setText("充值到：我的账户");
		et_amount = (EditText) findViewById(R.id.et_recharge_amount);
		et_pwd = (EditText) findViewById(R.id.et_recharge_pwd);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * The typed amount, or null after the toast when it is not a sum above 0.
	 */
	private String getAmount() {
		String amount = et_amount.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			ActivityUtil.showToast(this, "请输入充值金额");
			return null;
		}
		try {
			// A parse error and a value of 0 or below both reach the same toast, e.g. "0" and
			// "abc" are rejected, while "0.01" is returned unchanged.
			if (Double.parseDouble(amount) > 0) {
				return amount;
			}
		} catch (NumberFormatException e) {
			// falls through to the toast
		}
		ActivityUtil.showToast(this, "请输入正确的充值金额");
		return null;
	}

	private void recharge() {
		final String amount = getAmount();
		if (amount == null) {
			return;
		}
		final String pwd = et_pwd.getText().toString();
		if (pwd.length() != 6) {
			ActivityUtil.showToast(this, "请输入6位密码");
			return;
		}
		new CommunityAsyncTask<CommonHttpParam<RechargeModel>>(this, R.string.text_submit_loading) {

			@Override
			public CommonHttpParam<RechargeModel> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				// s_id, the amount, card_id and the password go to the server together; the order
				// it returns carries the id, name and total that are paid next.
				return CommunityApplication.getInstance().getApi()
						.GetRechargeOrderTask(s_id, amount, card_id, pwd);
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<RechargeModel> result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				if (result.getResult() != 1 || result.getData() == null) {
					ActivityUtil.showToast(RechargeActivity.this, result.getMsg());
					return;
				}
				// Payment starts only for a result code of 1 with an order body.
				pay(result.getData());
			}
		}.execute();
	}

	private void pay(RechargeModel order) {
		// An empty server name falls back to getOrderName, which a subclass can override; the same
		// name fills both name arguments.
		String name = TextUtils.isEmpty(order.getO_g_name()) ? getOrderName() : order.getO_g_name();
		// The amount paid is the order's total from the server, not the typed amount.
		new GetAlipayParamTask(this, order.getO_id(), name, name, order.getO_total_price(),
				new AlipayController.PayCallBack() {

					@Override
					public void paySuccess() {
						// After a successful payment, the recharge ends through onRechargePaid,
						// which subclasses can override.
						onRechargePaid();
					}
				}).execute();
	}

	/** The name of the recharge order when the server gives none. */
	protected String getOrderName() {
		return "账户充值";
	}

	/**
	 * The recharge is paid: the new balance is fetched into the signed-in user before RESULT_OK
	 * goes back.
	 */
	protected void onRechargePaid() {
		new CommunityAsyncTask<CommonHttpParam<MyAccountInfoBean>>(this) {

			@Override
			public CommonHttpParam<MyAccountInfoBean> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().getMyAccountInfo();
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<MyAccountInfoBean> result) {
				// A failed account fetch still returns RESULT_OK, because the payment itself went
				// through; only the cached balance is left as it was.
				if (result != null && result.getResult() == 1 && result.getData() != null) {
					// getUser_2 must return a user here.
					CommunityApplication.getInstance().getUser_2().setU_xqb_balance(result.getData().getA_balance());
				}
				setResult(RESULT_OK);
				finish();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_recharge) {
			recharge();
		}
	}
}
