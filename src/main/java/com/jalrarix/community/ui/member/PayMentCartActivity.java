/*
 * Pays from a member card after three local checks, before any request is made. The amount must
 * parse to a number above 0, and it must not exceed the balance when that balance reads as a plain
 * decimal. The password must be six characters. Only then is PostCardPay sent with the amount as
 * typed. A result code of 1 toasts success, sets RESULT_OK and closes; any other code toasts the
 * server's message and keeps the screen open.
 */
package com.jalrarix.community.ui.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

/**
 * 会员卡支付: pays a sum at the shop from the balance of the member card of extra "vipcard" (a
 * VipCardBean), with the pay password. The caller gets RESULT_OK once the server took it.
 */
public class PayMentCartActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_VIPCARD = "vipcard";

	private VipCardBean card;
	private EditText et_amount, et_pwd;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_payment);
		card = (VipCardBean) getIntent().getSerializableExtra(INTENT_VIPCARD);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("会员卡支付");
		et_amount = (EditText) findViewById(R.id.et_card_pay_amount);
		et_pwd = (EditText) findViewById(R.id.et_card_pay_pwd);
		findViewById(R.id.btn_card_pay).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_card_name)).setText(card.getCard_name());
		((TextView) findViewById(R.id.tv_card_number)).setText("卡号：" + card.getCard_number());
		((TextView) findViewById(R.id.tv_card_balance)).setText("会员卡余额：" + card.getBalance());
		// The discount label is filled only for a non-empty discount; otherwise the layout's own
		// text stays.
		if (!TextUtils.isEmpty(card.getDiscount())) {
			((TextView) findViewById(R.id.tv_card_discount)).setText(card.getDiscount() + "折");
		}
	}

	private void pay() {
		final String amount = et_amount.getText().toString().trim();
		double sum;
		try {
			// Text that is empty or not a number counts as 0 and is rejected below, e.g. "abc" or
			// "".
			sum = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			sum = 0;
		}
		if (sum <= 0) {
			ActivityUtil.showToast(this, "请输入正确的支付金额");
			return;
		}
		// A balance the app cannot read is left for the server to judge.
		String balance = card.getBalance();
		// The pattern only accepts digits with an optional fraction, e.g. "12.50", so a balance
		// such as "-3" or "1,000" skips this check; with a balance of "20", an amount of 20.01 is
		// stopped here.
		if (balance != null && balance.matches("[0-9]+(\\.[0-9]+)?") && sum > Double.parseDouble(balance)) {
			ActivityUtil.showToast(this, "您的会员卡余额不足，请进行充值！");
			return;
		}
		// The password is not trimmed, so spaces count toward the six characters.
		final String pwd = et_pwd.getText().toString();
		if (pwd.length() != 6) {
			ActivityUtil.showToast(this, "请输入6位密码");
			return;
		}
		new CommunityAsyncTask<CommonResultInfo>(this, R.string.text_submit_loading) {

			@Override
			public CommonResultInfo onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				// The trimmed text is sent, not the parsed value, e.g. "05.0" goes to the server
				// just as typed.
				return CommunityApplication.getInstance().getApi().PostCardPay(card.getCard_id(), amount, pwd);
			}

			@Override
			public void onAfterDoInBackgroup(CommonResultInfo result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				if (result.getResult() != 1) {
					ActivityUtil.showToast(PayMentCartActivity.this, result.getMsg());
					return;
				}
				ActivityUtil.showToast(PayMentCartActivity.this, "支付成功");
				setResult(RESULT_OK);
				finish();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_card_pay) {
			pay();
		}
	}
}
