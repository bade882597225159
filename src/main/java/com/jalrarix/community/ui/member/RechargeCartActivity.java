/*
 * Reuses its parent's whole recharge flow and only points it at the given card. After
 * super.preparedCreate, it replaces s_id and card_id with the card's, retitles the screen and
 * names the order after the card. Once paid, it returns RESULT_OK without refreshing the account
 * balance.
 */
package com.jalrarix.community.ui.member;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.community.model.MemberCard;

/**
 * 会员卡充值: tops up (or, without a card id, opens) the member card of extra "vipcard", a
 * MemberCard with the shop id, card name and card id. The caller gets RESULT_OK once the recharge
 * is paid.
 */
public class RechargeCartActivity extends RechargeActivity {

	public static final String INTENT_VIPCARD = "vipcard";

	private MemberCard card;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		super.preparedCreate(savedInstanceState);
		card = (MemberCard) getIntent().getSerializableExtra(INTENT_VIPCARD);
		// Must come after super, which first sets these from the intent and the signed-in user.
		s_id = card.getS_id();
		card_id = card.getUc_id();
	}

	@Override
	protected void initView() {
		super.initView();
		topbar.setTitle(TextUtils.isEmpty(card_id) ? "开通会员卡" : "会员卡充值");
		tv_card.setText("充值到：" + card.getUc_card_name());
	}

	@Override
	protected String getOrderName() {
		return card.getUc_card_name() + "充值";
	}

	@Override
	protected void onRechargePaid() {
		setResult(RESULT_OK);
		finish();
	}
}
