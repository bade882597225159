/*
 * Second step of a prepaid utility payment. The intent's type, unit and account are sent to a
 * balance query, whose result fills the unit, account and balance fields. The finish button
 * appears only when the server reports the account can be paid. Pressing it posts an order, turns
 * the order into Alipay parameters through GetAlipayParamTask, and on a successful payment runs
 * the balance query again to refresh the screen.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BalanceBean;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAlipayParamTask;
import com.jalrarix.community.task.PostOrderPay;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class PrepaidCompanyDetailActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private Topbar topbar;
	private TextView tv_unitname, tv_account, tv_balance;
	private Button btn_finish;
	private TextView communityBtn;

	private String company_type, p_payUnitId, p_payUnitName, p_account,
			p_productId;
	private CommunityApplication application;
	/**
	 * Last balance result; set only by getQueryBalance and read by the finish button.
	 */
	private BalanceBean bean;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			// bean is non-null here because the button is visible only after a balance query has
			// stored a result; the order uses the balance record and the logged-in user's phone.
			new PostOrderPay(PrepaidCompanyDetailActivity.this, company_type,
					bean.getBalance(), bean.getAccount(), application
							.getUser_2().getPhone(), bean.getPayUnitName(),
					bean.getPayUnitId(), bean.getProductId(), "",
					bean.getContractNo()) {
				@Override
				public void onAfterDoInBackgroup(LifeOrder result) {
					// A null order means the post failed, so payment is not started.
					if (result == null) {
						ActivityUtil.showToast(
								PrepaidCompanyDetailActivity.this,
								"网络异常未能获取到订单未能提交成功");
					} else {
						getpayParam(result);
					}
				}
			}.execute();

			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.company_prepaid_detail_activity);
		p_payUnitId = getIntent().getStringExtra("p_payUnitId");
		p_payUnitName = getIntent().getStringExtra("p_payUnitName");
		p_account = getIntent().getStringExtra("p_account");
		p_productId = getIntent().getStringExtra("p_productId");
		// Read as a String; PrepaidCompanyActivity sends the int type as text.
		company_type = getIntent().getStringExtra("company_type");
		application = (CommunityApplication) getApplication();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		tv_unitname = (TextView) findViewById(R.id.tv_unitname);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		// Hidden until a balance result says the account can be paid.
		btn_finish.setVisibility(View.GONE);
		communityBtn = (TextView) findViewById(R.id.righ_text_button);
		communityBtn.setVisibility(View.VISIBLE);
		// parseInt throws if the type extra is missing or not a number, so callers must always
		// supply it; an unknown number leaves the title unset.
		switch (Integer.parseInt(company_type)) {
		case PrepaidCompanyActivity.COMPANY_TYPE_WATER:
			topbar.setTitle("水费充值");
			communityBtn.setText(application.getCityName());

			break;
		case PrepaidCompanyActivity.COMPANY_TYPE_POWER:
			topbar.setTitle("电费充值");
			communityBtn.setText(application.getCityName());

			break;
		case PrepaidCompanyActivity.COMPANY_TYPE_GAS:
			topbar.setTitle("煤气费充值");
			communityBtn.setText(application.getCityName());
			break;
		}

		// company_type is already a String, so the prefix leaves it as is.
		new getQueryBalance(this, "" + company_type, p_payUnitId, p_payUnitName,
				p_account, p_productId).execute();
	}

	class getQueryBalance extends CommunityAsyncTask<BalanceBean> {
		String type, payUnitId, payUnitName, account, productId;

		public getQueryBalance(Context context, String type, String payUnitId,
				String payUnitName, String account, String productId) {
			super(context);
			this.type = type;
			this.payUnitId = payUnitId;
			this.payUnitName = payUnitName;
			this.account = account;
			this.productId = productId;
		}

		@Override
		public BalanceBean onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return CommunityApplication.getInstance().getApi()
					.getQueryBalance(type, payUnitId, payUnitName, account,
							productId);
		}

		@Override
		public void onAfterDoInBackgroup(BalanceBean result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				bean = result;
				tv_unitname.setText(result.getPayUnitName());
				tv_account.setText(result.getAccount());
				tv_balance.setText(result.getBalance());
				// Only a canPay of 1 shows the button; any other value hides it, including after a
				// repeat query.
				if (result.getCanPay() == 1) {
					btn_finish.setVisibility(View.VISIBLE);
				} else {
					btn_finish.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Requests Alipay parameters for the order; the callback only re-queries the balance, so the
	 * displayed balance and the canPay check reflect the server's state after payment.
	 */
	private void getpayParam(LifeOrder order) {
		AlipayController.PayCallBack payCallBack = new AlipayController.PayCallBack() {

			@Override
			public void paySuccess() {
				// 支付宝回调-去查询交易是否成功
				new getQueryBalance(PrepaidCompanyDetailActivity.this, ""
						+ company_type, p_payUnitId, p_payUnitName, p_account,
						p_productId).execute();
			}
		};
		new GetAlipayParamTask(this, order.getO_id(), order.getO_g_name(),
				order.getO_g_name(), order.getO_total_price(), payCallBack)
				.execute();
	}

	@Override
	protected void initData() {

	}
}
