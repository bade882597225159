/*
 * Shows one exchange record passed in through the Intent. initView reads the record as a
 * Serializable extra under EXCHANGERECORD and hides the address block when province or city is
 * empty. initData then fills in the goods name, contact, address, cost and quantity, exchange
 * time, state and thumbnail from that record.
 */
package com.jalrarix.community.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ExchangeRecord;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ImageLoaderUtil;

public class ExchangeDetailActivity extends BaseCommonActivity {
	/**
	 * Extra key the sender must use; ExchangeRecordListActivity puts the fetched detail record
	 * under it.
	 */
	public static final String EXCHANGERECORD = "exchangeRecord";
	private ExchangeRecord exchangeRecord;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_exchange_detail);
	}

	@Override
	protected void initView() {
		// There is no null check here, so the Intent must carry this extra or the next line
		// throws.
		exchangeRecord = (ExchangeRecord) getIntent().getSerializableExtra(
				EXCHANGERECORD);
		// Either empty field hides the whole ll_address block, but initData still writes into the
		// address views inside it.
		if (TextUtils.isEmpty(exchangeRecord.getA_province())
				|| TextUtils.isEmpty(exchangeRecord.getA_city())) {
			findViewById(R.id.ll_address).setVisibility(View.GONE);
		}
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_exchange_records_detail);
	}

	/**
	 * Reads exchangeRecord, so it relies on initView having run first.
	 */
	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_title)).setText(exchangeRecord
				.getG_name());
		((TextView) findViewById(R.id.tv_name_phone))
				.setText(exchangeRecord.getA_name() + " "
						+ exchangeRecord.getA_tel());
		((TextView) findViewById(R.id.tv_city)).setText(exchangeRecord
				.getA_province()
				+ " "
				+ exchangeRecord.getA_city()
				+ " "
				+ exchangeRecord.getA_district());
		((TextView) findViewById(R.id.tv_road)).setText(exchangeRecord
				.getA_address_detail());
		((TextView) findViewById(R.id.tv_cost_num)).setText(getString(
				R.string.text_cost_num, exchangeRecord.getG_score_cost(),
				exchangeRecord.getE_num()));
		((TextView) findViewById(R.id.tv_date)).setText("兑换时间："
				+ DateUtil.getBetween(exchangeRecord.getE_time()));
		((TextView) findViewById(R.id.tv_state)).setText(exchangeRecord
				.getE_state());
		ImageLoaderUtil.getInstance().displayImage(exchangeRecord.getG_thumb(),
				(ImageView) findViewById(R.id.iv_goods),
				R.drawable.intergral_default);
	}
}
