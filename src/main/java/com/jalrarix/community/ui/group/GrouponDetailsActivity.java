/*
 * g_id comes from the intent, and initData loads the group-buy with the current user's id;
 * showInfo keeps the result in info and fills the views. Buy and add-to-cart both read the
 * quantity through getNum and then pass LoginManager.isLoginPhone, and onActivityResult repeats
 * the same action after RESULT_OK. Buy opens GrouponSubmitOrderActivity with a one-item goods
 * list; add-to-cart runs AddToShoppingCartTask. A related product opens another instance of this
 * screen.
 */
package com.jalrarix.community.ui.group;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.AddToShoppingCartTask;
import com.jalrarix.community.task.GetGrouponDetailAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.adapter.RelatedAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团购详情: loads one group-buy (extra "gId") and lets the user buy it or put it in the cart.
 */
public class GrouponDetailsActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_GID = "gId";
	/** Request codes of the login / bind-phone gate; the action resumes on RESULT_OK. */
	private static final int BUY_REQUESTCODE = 1;
	private static final int CART_REQUESTCODE = 2;

	private String g_id;
	private GrouponInfo info;
	private ImageView iv_groupon;
	private TextView tv_name, tv_title, tv_price, tv_original_price, tv_sold, tv_details, tv_phone;
	private EditText et_num;
	private NoScrollListView lv_related;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.groupon_details_info);
		g_id = getIntent().getStringExtra(INTENT_GID);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("团购详情");
		iv_groupon = (ImageView) findViewById(R.id.iv_groupon);
		tv_name = (TextView) findViewById(R.id.tv_groupon_name);
		tv_title = (TextView) findViewById(R.id.tv_groupon_title);
		tv_price = (TextView) findViewById(R.id.tv_groupon_price);
		tv_original_price = (TextView) findViewById(R.id.tv_groupon_original_price);
		tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_sold = (TextView) findViewById(R.id.tv_groupon_sold);
		tv_details = (TextView) findViewById(R.id.tv_groupon_details);
		tv_phone = (TextView) findViewById(R.id.tv_groupon_phone);
		et_num = (EditText) findViewById(R.id.et_groupon_num);
		lv_related = (NoScrollListView) findViewById(R.id.lv_groupon_related);
		lv_related.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GrouponDetailsActivity.this, GrouponDetailsActivity.class);
				// The new screen opens on top of this one, with the group-buy id the adapter gives
				// for the tapped position.
				intent.putExtra(INTENT_GID, ((RelatedAdapter) parent.getAdapter()).getGrouponId(position));
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_groupon_buy).setOnClickListener(this);
		findViewById(R.id.btn_groupon_cart).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		User user = CommunityApplication.getInstance().getUser_2();
		// With no stored user the id is passed as null instead of stopping the load.
		new GetGrouponDetailAsyncTask(this, user == null ? null : user.getU_id(), g_id) {

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<GrouponInfo> result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				// Result 1 with data shows the details; any other outcome shows the server
				// message, and info stays null, so the buttons keep doing nothing.
				if (result.getResult() == 1 && result.getData() != null) {
					showInfo(result.getData());
				} else {
					ActivityUtil.showToast(GrouponDetailsActivity.this, result.getMsg());
				}
			}
		}.execute();
	}

	private void showInfo(GrouponInfo bean) {
		info = bean;
		ImageLoaderUtil.getInstance().displayImage(bean.getG_image(), iv_groupon, R.drawable.around_default);
		tv_name.setText(bean.getG_name());
		tv_title.setText(bean.getG_title());
		tv_price.setText("￥" + bean.getG_price());
		// Empty optional fields leave their view as it was.
		if (!TextUtils.isEmpty(bean.getG_original_price())) {
			tv_original_price.setText("￥" + bean.getG_original_price());
		}
		if (!TextUtils.isEmpty(bean.getG_sold_num())) {
			tv_sold.setText("已售" + bean.getG_sold_num());
		}
		// The newer details text is used when present; otherwise the older one is shown.
		tv_details.setText(TextUtils.isEmpty(bean.getG_details_new()) ? bean.getG_details() : bean.getG_details_new());
		if (!TextUtils.isEmpty(bean.getG_phone())) {
			tv_phone.setText("商家电话：" + bean.getG_phone());
		}
		if (bean.getG_related_products() != null && bean.getG_related_products().size() > 0) {
			findViewById(R.id.tv_groupon_related).setVisibility(View.VISIBLE);
			lv_related.setAdapter(new RelatedAdapter(this, bean.getG_related_products()));
		}
	}

	/**
	 * The typed quantity, or null after the toast when it is not a whole number above 0.
	 */
	private String getNum() {
		String num = et_num.getText().toString().trim();
		// The pattern admits only digits and the second test refuses zero: "3" passes, "0", "-1",
		// "2.5" and an empty box fail, and "007" passes and is returned unchanged.
		if (!num.matches("[0-9]+") || Integer.parseInt(num) <= 0) {
			ActivityUtil.showToast(this, "当前输入的购买数量格式不正确");
			return null;
		}
		return num;
	}

	private void buy() {
		String num = getNum();
		// getNum runs first, so a bad quantity gets its message before the login gate; a false
		// return from the gate ends here.
		if (num == null || !LoginManager.isLoginPhone(this, BUY_REQUESTCODE)) {
			return;
		}
		// The order screen takes a list, here one GoodsParam with the typed quantity; the cast
		// lets the ArrayList go as a Serializable extra.
		List<GoodsParam> list = new ArrayList<GoodsParam>(1);
		GoodsParam g = new GoodsParam();
		g.setG_id(info.getG_id());
		g.setG_num(num);
		list.add(g);
		Intent intent = new Intent(this, GrouponSubmitOrderActivity.class);
		intent.putExtra(GrouponSubmitOrderActivity.INTENT_GOODS_LIST, (Serializable) list);
		startActivity(intent);
	}

	private void addToCart() {
		String num = getNum();
		if (num == null || !LoginManager.isLoginPhone(this, CART_REQUESTCODE)) {
			return;
		}
		// The quantity goes as the typed string, e.g. "007" unchanged.
		new AddToShoppingCartTask(this, CommunityApplication.getInstance().getUser_2().getU_id(),
				info.getG_id(), num).execute();
	}

	@Override
	public void onClick(View v) {
		// Taps before the details have loaded do nothing.
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_groupon_buy:
			buy();
			break;
		case R.id.btn_groupon_cart:
			addToCart();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled gate ends here, and so do details that are not loaded yet, so buy and
		// addToCart can rely on info.
		if (resultCode != RESULT_OK || info == null) {
			return;
		}
		if (requestCode == BUY_REQUESTCODE) {
			buy();
		} else if (requestCode == CART_REQUESTCODE) {
			addToCart();
		}
	}
}
