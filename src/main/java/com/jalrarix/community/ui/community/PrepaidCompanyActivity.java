/*
 * First step of a prepaid utility payment for water, power or gas, chosen by an int type in the
 * launching intent. Setup starts a background query for the pay units of that type and keeps the
 * first company's unit list. Tapping the unit row opens SelectCompanyDialog, whose onItemClick
 * callback stores the chosen unit's id, name and product id. The account number typed into
 * ed_number enables the next button, which passes the type (as a String), unit and account on to
 * PrepaidCompanyDetailActivity.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.PayUnitBean;
import com.jalrarix.community.model.PayUnitCompany;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.dialog.SelectCompanyDialog;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class PrepaidCompanyActivity extends BaseCommonActivity implements
		View.OnClickListener, SelectCompanyDialog.SelectCompanyListener {
	public static final String COMPANY_TYPE = "company_type";
	/**
	 * Type codes are also the values sent to the server and parsed back by
	 * PrepaidCompanyDetailActivity, e.g. COMPANY_TYPE_GAS becomes "3" there.
	 */
	public static final int COMPANY_TYPE_WATER = 1;// 水
	public static final int COMPANY_TYPE_POWER = 2;// 电
	public static final int COMPANY_TYPE_GAS = 3;// 气
	private int company_type;
	private Topbar topbar;
	private TextView tv_unit, communityBtn;
	private Button bt_next;
	/**
	 * Pay units of the first company returned by the server; stays null until the query succeeds.
	 */
	List<PayUnitBean> list;
	private EditText ed_number;
	private RelativeLayout unit_layout;
	private CommunityApplication application;
	/**
	 * Selection state filled by onItemClick and the account watcher, then copied into the next
	 * screen's intent.
	 */
	private String p_payUnitId,p_payUnitName,p_account,p_productId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unit_layout:
			// No dialog opens before the unit list has loaded or when it is empty.
			if(list==null||list.size()==0){
				return;
			}
			SelectCompanyDialog scd = new SelectCompanyDialog(this, list, v);
			scd.show();
			break;
		case R.id.btn_next:
			Intent intent=new Intent(PrepaidCompanyActivity.this, PrepaidCompanyDetailActivity.class);
			// Sent as a String although read here as an int, so a type of 1 arrives as "1" and the
			// next screen parses it.
			intent.putExtra(COMPANY_TYPE, company_type+"");
			// The unit fields hold whatever was last picked in the dialog, or null if nothing was
			// picked.
			intent.putExtra("p_payUnitId", p_payUnitId);
			intent.putExtra("p_payUnitName", p_payUnitName);
			intent.putExtra("p_account", p_account);
			intent.putExtra("p_productId", p_productId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.company_prepaid_activity);
		company_type = getIntent().getIntExtra(COMPANY_TYPE, 0);
		application=(CommunityApplication) getApplication();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		unit_layout = (RelativeLayout) findViewById(R.id.unit_layout);
		unit_layout.setOnClickListener(this);

		communityBtn = (TextView) findViewById(R.id.righ_text_button);
		communityBtn.setVisibility(View.VISIBLE);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		ed_number = (EditText) findViewById(R.id.ed_number);
		ed_number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable editable) {
				// An empty field disables the button but keeps the previous p_account, so only
				// non-empty text is ever stored.
				if (editable.length() == 0) {
					bt_next.setEnabled(false);
					bt_next
							.setBackgroundResource(R.drawable.button_forbidden);

				} else {
					p_account=editable.toString();
					bt_next.setEnabled(true);
					bt_next.setBackgroundResource(R.drawable.login_btn_press);
					
				}
			}
		});
		bt_next = (Button) findViewById(R.id.btn_next);
		bt_next.setOnClickListener(this);
		// Starts the pay unit query for this type, e.g. company_type 2 sends "2".
		new getCompanyinfo(PrepaidCompanyActivity.this, company_type + "")
				.execute();
	}

	@Override
	protected void initData() {
		// Uses bt_next and topbar, which initView looks up, and starts the button disabled until
		// an account is typed.
		String cityName = application.getCityName();
		
		bt_next.setEnabled(false);
		bt_next.setBackgroundResource(R.drawable.button_forbidden);
		// Each known type sets its own title and shows the city name on the right button; any
		// other value leaves both unset.
		switch (company_type) {
		case COMPANY_TYPE_WATER:
			topbar.setTitle("水费充值");
			communityBtn.setText(cityName);

			break;
		case COMPANY_TYPE_POWER:
			topbar.setTitle("电费充值");
			communityBtn.setText(cityName);

			break;
		case COMPANY_TYPE_GAS:
			topbar.setTitle("煤气费充值");
			communityBtn.setText(cityName);
			break;
		}
	}

	class getCompanyinfo extends
			CommunityAsyncTask<CommonHttpParam<List<PayUnitCompany>>> {
		String type;

		public getCompanyinfo(Context context, String type) {
			// Passes a loading text resource, unlike the other tasks here.
			super(context, R.string.text_loading);
			this.type = type;
		}

		@Override
		public CommonHttpParam<List<PayUnitCompany>> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((CommunityApplication) mApplication).getApi()
					.getCompanyPayinfo(type);
		}

		@Override
		public void onAfterDoInBackgroup(
				CommonHttpParam<List<PayUnitCompany>> result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				// A result code of 1 means success; any other code shows the server's message and
				// closes the screen.
				if (result.getResult() == 1) {
					// A successful reply with no companies is treated as maintenance and also
					// closes the screen.
					if (result.getData()==null||result.getData().size() == 0) {
						ActivityUtil.showToast(PrepaidCompanyActivity.this, "服务器维护中，请稍后尝试");
						finish();
					} else {
						// Only the first company's units are offered, e.g. with two companies
						// returned the second is ignored.
						list = result.getData().get(0).getPayUnit();
					}
				} else {
					ActivityUtil.showToast(PrepaidCompanyActivity.this, result
							.getMsg());
					finish();
				}
			} else {
				// A null result, where the task yielded nothing, shows a network message and
				// closes.
				ActivityUtil.showToast(PrepaidCompanyActivity.this, "网络不给力啊，请稍后再试");
				finish();
			}
		}
	}

	@Override
	public void onItemClick(View v, int pos) {
		tv_unit.setText(list.get(pos).getPayUnitName());
		p_payUnitId=list.get(pos).getPayUnitId();
		p_payUnitName=list.get(pos).getPayUnitName();
		p_productId=list.get(pos).getProductId();
	}
}
