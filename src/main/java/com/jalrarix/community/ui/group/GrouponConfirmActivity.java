/*
 * preparedCreate reads the order from the intent, and initData fills the labels and adds one radio
 * button per member card, with id i + 1 for card index i. Both pay paths end in onPaid, which
 * hides the pay area and sets RESULT_OK, and a successful payment then closes the screen. The
 * wallet path checks the order on the server before fetching pay parameters; the card path needs a
 * chosen card and a six-character password before MemberPayTask runs. onRestart asks the server
 * for the order status again.
 */
package com.jalrarix.community.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.MemberCard;
import com.jalrarix.community.model.OrderDetailInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAlipayParamTask;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.task.MemberPayTask;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;
import java.util.Locale;

/**
 * 确认支付: pays the order of extra "groupon_confirm_model" (an OrderViewDetial) with the wallet
 * pay SDK or with one of the order's member cards. RESULT_OK goes back only once the order is
 * paid.
 */
public class GrouponConfirmActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_MODEL = "groupon_confirm_model";
	/** The order status of a paid order (order.getInfoDetailNew). */
	private static final int STATUS_PAYED = 2;

	private OrderViewDetial order;
	private TextView tv_status;
	private RadioGroup rg_cards;
	private EditText et_card_pwd;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_groupon_confirm);
		// The extra must be present: initData and both pay paths use order without a null check.
		order = (OrderViewDetial) getIntent().getSerializableExtra(INTENT_MODEL);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("确认支付");
		tv_status = (TextView) findViewById(R.id.tv_confirm_status);
		rg_cards = (RadioGroup) findViewById(R.id.rg_confirm_cards);
		et_card_pwd = (EditText) findViewById(R.id.et_confirm_card_pwd);
		findViewById(R.id.btn_confirm_alipay).setOnClickListener(this);
		findViewById(R.id.btn_confirm_card_pay).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_confirm_name)).setText(order.getO_g_name());
		((TextView) findViewById(R.id.tv_confirm_order_no)).setText("订单号：" + order.getO_no());
		((TextView) findViewById(R.id.tv_confirm_num)).setText("数量：" + order.getO_g_total_num());
		((TextView) findViewById(R.id.tv_confirm_total)).setText("应付金额：￥" + getTotalPrice());
		if (!TextUtils.isEmpty(order.getO_pay_valid_time())) {
			((TextView) findViewById(R.id.tv_confirm_valid_time)).setText("支付有效期：" + order.getO_pay_valid_time());
		}
		List<MemberCard> cards = order.getO_cards();
		if (cards != null && cards.size() > 0) {
			findViewById(R.id.ll_confirm_card).setVisibility(View.VISIBLE);
			for (int i = 0; i < cards.size(); i++) {
				RadioButton rb = new RadioButton(this);
				// Ids start at 1, so payWithCard can treat any id of 0 or below as no choice and
				// map id n back to card n - 1.
				rb.setId(i + 1);
				rb.setText(cards.get(i).getUc_card_name() + "（余额￥" + cards.get(i).getUc_balance() + "）");
				rg_cards.addView(rb);
			}
			// The first card is checked by default, so whenever cards exist the card path already
			// has a choice.
			rg_cards.check(1);
		}
	}

	private String getTotalPrice() {
		// Example: 12.5 becomes "12.50"; Locale.CHINA keeps the dot as decimal mark, and the same
		// string is sent to GetAlipayParamTask.
		return String.format(Locale.CHINA, "%.2f", order.getO_total_price());
	}

	/**
	 * Back from the pay page: the server says whether the order got paid meanwhile.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The check runs on every return to this screen, not only after a payment; any status
		// other than STATUS_PAYED leaves the screen unchanged.
		new HasHeadAsyncTask<OrderDetailInfo>(this, 0, true, new DealResultListener<OrderDetailInfo>() {

			@Override
			public void dealResult(OrderDetailInfo result) {
				if (result != null && result.getO_status() == STATUS_PAYED) {
					onPaid();
				}
			}
		}, new OrderDetailInfo()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().getMimeOrderDetail(order.getO_id());
			}
		}.execute();
	}

	/**
	 * Shows the order as paid and hands RESULT_OK back to the caller.
	 */
	private void onPaid() {
		tv_status.setText("订单已支付");
		tv_status.setVisibility(View.VISIBLE);
		findViewById(R.id.ll_confirm_pay).setVisibility(View.GONE);
		// setResult only records the result; the caller receives it when this activity finishes,
		// whether through a pay callback or the back key.
		setResult(RESULT_OK);
	}

	/**
	 * order.checkPayExpires first: an order whose pay time has run out shows the server's message
	 * and goes no further.
	 */
	private void payWithAlipay() {
		new CommunityAsyncTask<CommonHttpParam<String>>(this) {

			@Override
			public CommonHttpParam<String> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().checkPay(order.getO_id());
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
				super.onAfterDoInBackgroup(result);
				// A null result stops here without a message of its own.
				if (result == null) {
					return;
				}
				if (result.getResult() != 1) {
					ActivityUtil.showToast(GrouponConfirmActivity.this, result.getMsg());
					return;
				}
				// The goods name fills both text parameters that GetAlipayParamTask takes after
				// the order id, and the amount is the two-decimal string shown on screen.
				new GetAlipayParamTask(GrouponConfirmActivity.this, order.getO_id(), order.getO_g_name(),
						order.getO_g_name(), getTotalPrice(), new AlipayController.PayCallBack() {

							@Override
							public void paySuccess() {
								// onPaid runs before finish, so RESULT_OK is already set when the
								// activity closes.
								onPaid();
								finish();
							}
						}).execute();
			}
		}.execute();
	}

	private void payWithCard() {
		int checked = rg_cards.getCheckedRadioButtonId();
		// With nothing checked the id is -1, which also covers an order without cards, whose group
		// stays empty.
		if (checked <= 0) {
			ActivityUtil.showToast(this, "请选择会员卡");
			return;
		}
		String pwd = et_card_pwd.getText().toString();
		// Only the length is tested here: "12345" is refused, while any six characters are sent.
		if (pwd.length() != 6) {
			ActivityUtil.showToast(this, "请输入6位密码");
			return;
		}
		// Checked id n maps to card n - 1, e.g. the first button, id 1, is card 0.
		MemberCard card = order.getO_cards().get(checked - 1);
		new MemberPayTask(this, order.getO_id(), card.getUc_id(), pwd, new DealResultListener<CommonResultInfo>() {

			@Override
			public void dealResult(CommonResultInfo result) {
				if (result == null) {
					// A null result shows a general load error, unlike the wallet path, which
					// stays silent on null.
					ActivityUtil.showToast(GrouponConfirmActivity.this, R.string.msg_load_error);
				} else if (result.getResult() != 1) {
					ActivityUtil.showToast(GrouponConfirmActivity.this, result.getMsg());
				} else {
					ActivityUtil.showToast(GrouponConfirmActivity.this, "支付成功");
					onPaid();
					finish();
				}
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_alipay:
			payWithAlipay();
			break;
		case R.id.btn_confirm_card_pay:
			payWithCard();
			break;
		}
	}
}
