/*
 * Shows one exchangeable goods item, lets the user pick a quantity and starts an exchange order
 * for it. initData loads the item by the id passed under GOODS, fills the views, broadcasts the
 * remaining stock and per-user limit, and enables the confirm button only when both are positive.
 * The plus and minus buttons and typing in the quantity field all go through judgeNum, which
 * clamps the quantity, recomputes the total price and toggles the confirm button. Confirming
 * checks login and phone binding, refreshes the user's balance and, if it covers the total, opens
 * the order screen; a successful order reloads the item.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Goods;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Order;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 商品详情
 */
public class GoodsActivity extends BaseCommonActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key holding the goods id that initView reads and initData sends to
	 * getGoodsDetail.
	 */
	public static final String GOODS = "goods";
	/**
	 * Extra keys on the GOODSNUMCHANGE broadcast sent each time the goods detail is loaded.
	 */
	public static final String REMAIN_NUM = "remain_num";
	public static final String LIMIT_NUM = "limit_num";
	/**
	 * Request code for the login and bind-phone screens; onActivityResult takes no action on it.
	 */
	private static final int LOGINREQSTCODE = 0;
	/**
	 * Request code for the order screen; an OK result from it reloads the goods detail.
	 */
	private static final int SUBMIT_REQUESTCODE = 1;

	private EditText et_num;
	private TextView tv_price;
	private CheckedTextView ctv_ok;
	private ImageView iv_yb;
	private String goods_id;
	/**
	 * Null until the detail request returns; onClick closes the screen while it is still null.
	 */
	private Goods goods;

	/**
	 * How judgeNum adjusts the parsed quantity: add one, subtract one, or keep the typed value.
	 */
	private enum Type {
		INCREASE, DECREASE, UNCHANGED;
	}

	private boolean isCityNj;
	/**
	 * True while judgeNum writes to the quantity field, so afterTextChanged skips the check that
	 * judgeNum's own setText calls would otherwise start again.
	 */
	private boolean isHandSet;
	/**
	 * Currency of the goods: 1 selects the points icon, price strings and score balance; any other
	 * value selects the ingot ones. It stays 2 if the server sends no type.
	 */
	private int g_type = 2;

	@Override
	protected void preparedCreate(Bundle ivicle) {
		setContentView(R.layout.layout_goods);
		isCityNj = CommunityApplication.getInstance().getCity()
				.equals("nj");
	}

	@Override
	protected void initView() {
		goods_id = getIntent().getStringExtra(GOODS);

		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_goods_detail);

		et_num = (EditText) findViewById(R.id.et_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		ctv_ok = (CheckedTextView) findViewById(R.id.ctv_ok);
		iv_yb = (ImageView) findViewById(R.id.iv_yb);
		findViewById(R.id.iv_decrease).setOnClickListener(this);
		findViewById(R.id.iv_increase).setOnClickListener(this);
		et_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field only disables confirmation and does not call judgeNum, so the
				// user can clear the field and type a new number.
				if (s.length() <= 0) {
					ctv_ok.setEnabled(false);
					ctv_ok.setChecked(false);
				} else {
					if (!isHandSet) {
						judgeNum(s.toString(), Type.UNCHANGED);
					}
				}
			}
		});

		ctv_ok.setOnClickListener(this);
		// Confirmation stays off until the goods detail arrives and initData decides on stock and
		// limit.
		ctv_ok.setChecked(false);
		ctv_ok.setEnabled(false);

		tv_price.setText("");
		((ImageView) findViewById(R.id.iv_decrease))
				.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(
						GoodsActivity.this, R.drawable.minus_pressed,
						R.drawable.minus));

		((ImageView) findViewById(R.id.iv_increase))
				.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(
						GoodsActivity.this, R.drawable.plus_pressed,
						R.drawable.plus));
	}

	@Override
	protected void initData() {
		new HasHeadAsyncTask<Goods>(this,
				new DealResultListener<Goods>() {

					@Override
					public void dealResult(Goods result) {

						goods = result;
						if (goods.getG_type() != null) {
							// The type string is parsed once here; later code compares the int
							// g_type instead.
							g_type = Integer.parseInt(goods.getG_type());
							if ("1".equals(goods.getG_type())) {
								iv_yb.setImageResource(R.drawable.icon_jf);
							} else {
								iv_yb.setImageResource(R.drawable.icon_yb);
							}
						}

						// The total is the unit cost times the quantity now in the field. For
						// example, a cost of 50 and a quantity of 2 show 100.
						int price = Integer.parseInt(et_num.getText()
								.toString()); // 兑换数量
						if (g_type == 1) {
							tv_price.setText(getString(
									R.string.text_price_jf,
									goods.getG_score_cost() * price));
						} else {
							tv_price.setText(getString(
									R.string.text_price,
									goods.getG_score_cost() * price));
						}

						// With no stock left the price line is hidden.
						if (goods.getG_remain_num() <= 0) {
							tv_price.setVisibility(View.GONE);
						}
						// The remaining stock and limit go out as a broadcast so that other
						// listeners can update.
						Intent remainIntent = new Intent(
								Constant.GOODSNUMCHANGE);
						remainIntent.putExtra(REMAIN_NUM,
								result.getG_remain_num());
						remainIntent.putExtra(LIMIT_NUM,
								result.getG_limit_num());
						sendBroadcast(remainIntent);

						((TextView) findViewById(R.id.tv_yb)).setText(goods
								.getG_score_cost() + ""); // 兑换金贝数
						((TextView) findViewById(R.id.tv_title)).setText(goods
								.getG_name()); // 兑换物品名称
						((TextView) findViewById(R.id.tv_descirbe))
								.setText(goods.getG_desc_detail()); // 物品描述
						((TextView) findViewById(R.id.tv_surplus)).setText(getString(
								R.string.text_surplus, goods.getG_remain_num())); // 物品剩余数量

						// Fallback text is used when the server sends an empty exchange
						// description.
						String tv_explain = "暂无说明"; // 兑换说明
						if (!TextUtils.isEmpty(goods.getG_exchange_desc())) {
							tv_explain = goods.getG_exchange_desc(); // 兑换说明
						}
						((TextView) findViewById(R.id.tv_explain))
								.setText(tv_explain);

						String tv_describe_detail = ""; // 提货说明
						if (!TextUtils.isEmpty(goods.getG_desc())) {
							tv_describe_detail = goods.getG_desc(); // 提货说明
						} else {
							tv_describe_detail = "暂无说明";
						}
						((TextView) findViewById(R.id.tv_describe_detail))
								.setText(tv_describe_detail);
						// Zero stock or a zero limit forces the quantity to 0 and blocks
						// confirmation; otherwise confirmation is enabled at whatever quantity the
						// field holds.
						if (goods.getG_remain_num() <= 0
								|| goods.getG_limit_num() <= 0) {
							ctv_ok.setChecked(false);
							ctv_ok.setEnabled(false);
							et_num.setText("0");
							et_num.setSelection(et_num.getText().length());
						} else {
							ctv_ok.setEnabled(true);
							ctv_ok.setChecked(true);
						}
						ImageLoaderUtil.getInstance().displayImage(
								goods.getG_thumb(),
								(ImageView) findViewById(R.id.iv_goods),
								R.drawable.intergral_default); // 兑换物品图片url
					}
				}, new Goods(), goods_id) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				// params[0] is the goods_id passed to the task constructor.
				return CommunityApplication.getInstance().getApi()
						.getGoodsDetail((String) params[0]);
			}

		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results count; a finished order reloads the detail so stock and limit are
		// current.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case SUBMIT_REQUESTCODE:
			initData();
			break;
		}
	}

	private void judgeNum(String numStr, Type type) {
		isHandSet = true;
		int num;
		try {
			// Text that is not a number counts as 0, and the field is reset to 0.
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			num = 0;
			et_num.setText("0");
		}

		// The step is applied before clamping. With a limit of 2 and a field of 2, tapping plus
		// gives 3, which is then clamped back to 2 with a toast.
		if (Type.INCREASE == type)
			num = num + 1;
		else if (Type.DECREASE == type) {
			num = num - 1;
		}

		// When both stock and the per-user limit are exceeded, the value is clamped to the smaller
		// of the two. For example, with remain
		// 3, limit 5 and input 7, the field becomes 3. With remain 10, limit 2 and input 7, it
		// becomes 2.
		if (num > 0 && num > goods.getG_remain_num()
				&& goods.getG_remain_num() <= goods.getG_limit_num()) {
			et_num.setText(goods.getG_remain_num() + "");
			et_num.setSelection(et_num.getText().length());
			if (g_type == 1) {
				tv_price.setText(getString(R.string.text_price_jf,
						goods.getG_score_cost() * goods.getG_remain_num()));
			} else {
				tv_price.setText(getString(R.string.text_price,
						goods.getG_score_cost() * goods.getG_remain_num()));
			}
			ActivityUtil.showToast(this, getString(R.string.text_beyond_remain,
					goods.getG_remain_num()));
		} else if (num > 0 && num > goods.getG_limit_num()) {
			et_num.setText(goods.getG_limit_num() + "");
			et_num.setSelection(et_num.getText().length());
			if (g_type == 1) {
				tv_price.setText(getString(R.string.text_price_jf,
						goods.getG_score_cost() * goods.getG_limit_num()));
			} else {
				tv_price.setText(getString(R.string.text_price,
						goods.getG_score_cost() * goods.getG_limit_num()));
			}
			ActivityUtil.showToast(this, getString(R.string.text_beyond_quota,
					goods.getG_limit_num()));
		} else if (num <= 0) {
			et_num.setText("0");
			if (g_type == 1) {
				tv_price.setText(getString(R.string.text_price_jf, 0));
			} else {
				tv_price.setText(getString(R.string.text_price, 0));
			}
			ctv_ok.setChecked(false);
			ctv_ok.setEnabled(false);
			isHandSet = false;
			return;
		} else {
			// Typed input is already in the field, so the field is rewritten only after a plus or
			// minus tap.
			if (Type.UNCHANGED != type) {
				et_num.setText(num + "");
				et_num.setSelection(et_num.getText().length());
			}
			if (g_type == 1) {

				tv_price.setText(getString(R.string.text_price_jf,
						goods.getG_score_cost() * num));
			} else {
				tv_price.setText(getString(R.string.text_price,
						goods.getG_score_cost() * num));
			}
		}
		// The button state comes from the final field value, after any clamping.
		if (Integer.parseInt(et_num.getText().toString()) > 0) {
			ctv_ok.setEnabled(true);
			ctv_ok.setChecked(true);
		} else {
			ctv_ok.setEnabled(false);
			ctv_ok.setChecked(false);
		}
		isHandSet = false;
	}

	/**
	 * Returns true only when the user is logged in and has a bound phone. Otherwise it opens the
	 * missing step and returns false, so the user must tap confirm again after coming back.
	 */
	private boolean isLoginedAndBindPhone() {
		if (!CommunityApplication.getInstance().isLogined()) {
			startActivityForResult(
					new Intent(GoodsActivity.this, LoginActivity.class),
					LOGINREQSTCODE);
			return false;
		} else {
			if (!LoginManager.isBindPhone()) {
				startActivityForResult(new Intent(GoodsActivity.this,
						TeahouseBindPhoneActivity.class), LOGINREQSTCODE);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Before the detail has loaded, any click closes the screen.
		if (goods == null) {
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.iv_goods:
			if (!TextUtils.isEmpty(goods.getG_thumb())) {
				Intent intent = new Intent(this, PictureActivity.class);
				ImageItem image = new ImageItem();
				image.setImagePath(goods.getG_thumb());
				intent.putExtra("picture", image);
				intent.putExtra("postion", 0);
				startActivity(intent);
			}
			break;
		case R.id.iv_decrease:
			judgeNum(et_num.getText().toString(), Type.DECREASE);
			break;
		case R.id.iv_increase:
			judgeNum(et_num.getText().toString(), Type.INCREASE);
			break;
		case R.id.ctv_ok:
			if (isLoginedAndBindPhone()) {
				// The checks run in this order: an empty field, a field that is not digits only,
				// no stock, a zero limit, then the button state that judgeNum set.
				if (et_num.getText().toString().trim().length() <= 0) {

					ActivityUtil.showToast(GoodsActivity.this,
							R.string.text_input_correct_num);
					et_num.setText("0");
					et_num.setSelection(et_num.getText().length());
					return;
				}
				if (!TextUtils.isDigitsOnly(et_num.getText().toString().trim())) {
					ActivityUtil.showToast(GoodsActivity.this,
							R.string.text_input_correct_num);
					return;
				}
				if (goods.getG_remain_num() <= 0) {
					ActivityUtil.showToast(GoodsActivity.this,
							R.string.text_has_no_stock);
					return;
				}
				if (goods.getG_limit_num() <= 0) {
					ActivityUtil.showToast(
							GoodsActivity.this,
							getString(R.string.text_beyond_quota,
									goods.getG_limit_num()));
					return;
				}
				// An unchecked button means judgeNum or initData found the quantity to be zero or
				// not allowed.
				if (!ctv_ok.isChecked()) {

					ActivityUtil.showToast(GoodsActivity.this,
							R.string.text_input_correct_num);
					return;
				}
				// The quantity and total are fixed before the balance request, so the comparison
				// uses the amount seen when the user tapped.
				final int num = Integer.parseInt(et_num.getText().toString());
				final int price = num * goods.getG_score_cost();
				new HasHeadAsyncTask<YbRefersh>(this,
						R.string.text_judge_yb,
						false, new DealResultListener<YbRefersh>() {

							@Override
							public void dealResult(YbRefersh result) {
								// The fresh balance is stored application-wide with the time it
								// was fetched, and the checks below read it back from there.
								result.setTime(System.currentTimeMillis());
								CommunityApplication.getInstance()
										.setYbRefersh(result);

								if (g_type == 1) {
									if (price > CommunityApplication
											.getInstance().getYbRefersh()
											.getScore()) {
										// The toast shows the shortfall. For example, a price of
										// 300 against a score of 120 shows 180.
										ActivityUtil
												.showToast(
														GoodsActivity.this,
														getString(
																R.string.text_jf_less,
																price
																		- CommunityApplication
																				.getInstance()
																				.getYbRefersh()
																				.getScore()));
									} else {
										submitOrder();
									}
								} else {
									if (price > CommunityApplication
											.getInstance().getYbRefersh()
											.getIngot()) {
										ActivityUtil
												.showToast(
														GoodsActivity.this,
														getString(
																R.string.text_yb_less,
																price
																		- CommunityApplication
																				.getInstance()
																				.getYbRefersh()
																				.getIngot()));
									} else {
										submitOrder();
									}
								}
							}
						}, new YbRefersh()) {

					@Override
					public HasHeadResult onDoInBackgroup()
							throws NetworkUnavailableException,
							HtppApiException, HttpParseException {
						// Fetches the current balance of the logged-in user by the user's id.
						return CommunityApplication
								.getInstance()
								.getApi()
								.getScore(
										CommunityApplication.getInstance()
												.getUser_2().getU_id());
					}
				}.execute();
			}

			break;
		}
	}

	private void submitOrder() {
		// The quantity is read again from the field; it was validated as positive digits in
		// onClick.
		int num = Integer.parseInt(et_num.getText().toString());
		Order order = new Order();
		order.setE_name(goods.getG_name());
		order.setG_id(goods.getG_id());
		// The order carries the total cost for the whole quantity, not the unit cost.
		order.setG_score_cost(goods.getG_score_cost() * num);
		order.setG_shipping_method(goods.getG_shipping_method());
		order.setE_num(num);
		order.setG_type(g_type);
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("BUNDLE_KEY_SUB_LABEL", "确认积分兑换");
		// A RESULT_OK from the order screen makes onActivityResult reload the goods.
		startActivityForResult(intent, SUBMIT_REQUESTCODE);
	}
}
