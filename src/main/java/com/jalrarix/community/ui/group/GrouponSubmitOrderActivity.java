/*
 * Builds an order from the goods the caller passes in. Two loads start together: one prices the
 * goods on the server and one fetches the user's addresses, and each fills its own part of the
 * screen when it returns. The chosen address lives in the address field, which the address load,
 * the picker result and submitOrder all share. submitOrder copies that address and the loaded
 * delivery method into a PostOrderParam. A created order is handed to GrouponConfirmActivity and
 * this screen closes.
 */
package com.jalrarix.community.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.OrderChooseInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.model.PostOrderParam;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.SubmitOrderGoodsAdapter;
import com.jalrarix.community.ui.personal.AddressAddActivity;
import com.jalrarix.community.ui.personal.AddressListActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.util.List;

/**
 * 提交订单: shows the goods of extra "goods_list" (List of GoodsParam) as the server prices them,
 * takes a delivery address and creates the order, then opens GrouponConfirmActivity to pay it.
 */
public class GrouponSubmitOrderActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_GOODS_LIST = "goods_list";
	/**
	 * Request codes that tell onActivityResult whether the user picked from the list, in which
	 * case the result carries the address, or added a new one, in which case the list is reloaded.
	 */
	private static final int ADDRESS_SELECT_REQUESTCODE = 0, ADDRESS_ADD_REQUESTCODE = 1;

	/**
	 * The caller's goods, sent unchanged both to price them and to create the order; the adapter
	 * shows the server's priced copy, not this list.
	 */
	private List<GoodsParam> goods;
	/**
	 * Null until ChooseInfoTask succeeds; submitOrder reads its delivery method.
	 */
	private OrderChooseInfo chooseInfo;
	/**
	 * Only used to decide whether tapping the address row opens the picker or the add screen.
	 */
	private List<Address> addressList;
	/**
	 * The delivery address used for the order; null means there is none, and submitOrder stops on
	 * it.
	 */
	private Address address;
	private SubmitOrderGoodsAdapter adapter;
	private TextView tv_no_address, tv_send_method, tv_goods_total, tv_shipping_fee, tv_order_total;
	private Button btn_submit;

	@SuppressWarnings("unchecked")
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.groupon_submit_info);
		// The extra must be a serializable List of GoodsParam; the cast is unchecked.
		goods = (List<GoodsParam>) getIntent().getSerializableExtra(INTENT_GOODS_LIST);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("提交订单");
		tv_no_address = (TextView) findViewById(R.id.tv_no_address);
		tv_send_method = (TextView) findViewById(R.id.tv_send_method);
		tv_goods_total = (TextView) findViewById(R.id.tv_goods_total);
		tv_shipping_fee = (TextView) findViewById(R.id.tv_shipping_fee);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);
		btn_submit = (Button) findViewById(R.id.btn_submit_order);
		btn_submit.setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		adapter = new SubmitOrderGoodsAdapter(this);
		((NoScrollListView) findViewById(R.id.nlv_submit_goods)).setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// The two loads are independent and may finish in either order; each one only touches its
		// own views.
		new ChooseInfoTask().execute();
		getAddressTask();
	}

	/**
	 * Loads order.ChooseInfo: the priced goods, the delivery method and the totals. Submitting
	 * stays off until it has loaded.
	 */
	private class ChooseInfoTask extends CommunityAsyncTask<CommonHttpParam<OrderChooseInfo>> {

		public ChooseInfoTask() {
			super(GrouponSubmitOrderActivity.this);
		}

		@Override
		public CommonHttpParam<OrderChooseInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Prices the goods for the signed-in user, so getUser_2 must return a user here.
			return CommunityApplication.getInstance().getApi()
					.orderChooseInfo(CommunityApplication.getInstance().getUser_2().getU_id(), goods);
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<OrderChooseInfo> result) {
			super.onAfterDoInBackgroup(result);
			// With a null result nothing on screen changes.
			if (result == null) {
				return;
			}
			// A result code other than 1, or a missing body, is a failure, and the server's
			// message is toasted.
			if (result.getResult() != 1 || result.getData() == null) {
				ActivityUtil.showToast(GrouponSubmitOrderActivity.this, result.getMsg());
				return;
			}
			chooseInfo = result.getData();
			if (chooseInfo.getO_goods() != null) {
				if (chooseInfo.getO_goods().getO_goods_list() != null) {
					// The priced goods are appended to the adapter; this task is started once,
					// from initData.
					adapter.addAll(chooseInfo.getO_goods().getO_goods_list());
					adapter.notifyDataSetChanged();
				}
				double total = chooseInfo.getO_goods().getO_price_total();
				double fee = chooseInfo.getO_goods().getO_shipping_fee();
				tv_goods_total.setText("商品金额：￥" + total);
				tv_shipping_fee.setText("运费：￥" + fee);
				// The order total is the sum of the two server amounts, e.g. goods 25.5 and fee
				// 5.0 show 合计：￥30.5.
				tv_order_total.setText("合计：￥" + (total + fee));
			}
			if (chooseInfo.getS_method() != null) {
				tv_send_method.setText("配送方式：" + chooseInfo.getS_method().getS_method_des());
			}
			// Submitting is enabled here even when the goods part or the delivery method part was
			// missing from the result.
			btn_submit.setEnabled(true);
		}
	}

	/**
	 * Loads the user's addresses and picks the default one, or the first.
	 */
	private void getAddressTask() {
		new HasHeadListAsyncTask<Address>(this, new Address()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().getAddressList(0);
			}

			@Override
			protected void onAfterNoRefresh(List<Address> v) {
				// The list and the choice are rebuilt from scratch, so after an address is added
				// the default, or else the first, entry is chosen again.
				addressList = v;
				address = null;
				if (v != null && v.size() > 0) {
					for (Address temp : v) {
						// An a_isdefault of "1" marks the default and the first such entry wins,
						// e.g. with flags 0, 1, 1 the second address is chosen; if none is set,
						// the first address is used.
						if ("1".equals(temp.getA_isdefault())) {
							address = temp;
							break;
						}
					}
					if (address == null) {
						address = v.get(0);
					}
				}
				// Also called with a null or empty list, which shows the no-address hint.
				setAddressText();
			}
		}.execute();
	}

	/**
	 * Shows either the no-address hint or the address block, never both; the text fields are
	 * filled only when there is an address.
	 */
	private void setAddressText() {
		if (address == null) {
			tv_no_address.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_address).setVisibility(View.GONE);
			return;
		}
		tv_no_address.setVisibility(View.GONE);
		findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_name_phone)).setText(address.getA_name() + "  " + address.getA_tel());
		((TextView) findViewById(R.id.tv_city)).setText(address.getA_province_name() + " "
				+ address.getA_city_name() + " " + address.getA_district_name());
		((TextView) findViewById(R.id.tv_road)).setText(address.getA_address_detail());
	}

	private void submitOrder() {
		if (address == null) {
			// Without an address the user only gets a toast, and no request is sent.
			ActivityUtil.showToast(this, R.string.text_input_address);
			return;
		}
		User user = CommunityApplication.getInstance().getUser_2();
		final PostOrderParam param = new PostOrderParam();
		param.goods = goods;
		param.o_uid = user.getU_id();
		// o_phone is the account's phone, while o_uphone below is the recipient's phone from the
		// address.
		param.o_phone = user.getPhone();
		param.o_uname = address.getA_name();
		param.o_uphone = address.getA_tel();
		param.o_province = address.getA_province_name();
		param.o_city = address.getA_city_name();
		param.o_district = address.getA_district_name();
		param.o_uaddress = address.getA_address_detail();
		// Without a delivery method, the shipping method and activity id are left unset;
		// chooseInfo itself must already be loaded.
		if (chooseInfo.getS_method() != null) {
			param.o_shipping_method = chooseInfo.getS_method().getS_method_key();
			// The activity id is sent only when the server gave a non-empty one.
			if (!TextUtils.isEmpty(chooseInfo.getS_method().getS_activity_id())) {
				param.o_active_id = chooseInfo.getS_method().getS_activity_id();
			}
		}
		new CommunityAsyncTask<CommonHttpParam<OrderViewDetial>>(this, R.string.text_submit_loading) {

			@Override
			public CommonHttpParam<OrderViewDetial> onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException, HttpParseException {
				return CommunityApplication.getInstance().getApi().postNewOrder(param);
			}

			@Override
			public void onAfterDoInBackgroup(CommonHttpParam<OrderViewDetial> result) {
				super.onAfterDoInBackgroup(result);
				if (result == null) {
					return;
				}
				if (result.getResult() != 1 || result.getData() == null) {
					ActivityUtil.showToast(GrouponSubmitOrderActivity.this, result.getMsg());
					return;
				}
				// The cart changed on the server, so screens showing it reload.
				sendBroadcast(new Intent("com.jalrarix.community.AddToShopCart"));
				// The created order, not the goods, goes to the confirm screen; finish takes this
				// screen off the back stack.
				Intent intent = new Intent(GrouponSubmitOrderActivity.this, GrouponConfirmActivity.class);
				intent.putExtra(GrouponConfirmActivity.INTENT_MODEL, result.getData());
				startActivity(intent);
				finish();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			// When addresses have not loaded yet (null) or there are none, the add screen opens
			// instead of the picker.
			if (addressList == null || addressList.size() == 0) {
				startActivityForResult(new Intent(this, AddressAddActivity.class), ADDRESS_ADD_REQUESTCODE);
			} else {
				startActivityForResult(new Intent(this, AddressListActivity.class), ADDRESS_SELECT_REQUESTCODE);
			}
			break;
		case R.id.btn_submit_order:
			submitOrder();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or add changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The picker returns the chosen Address in extra "result"; it replaces the current one
		// without reloading the list.
		if (requestCode == ADDRESS_SELECT_REQUESTCODE && data != null) {
			address = (Address) data.getSerializableExtra("result");
			setAddressText();
		} else if (requestCode == ADDRESS_ADD_REQUESTCODE) {
			// A new address only comes back as RESULT_OK, so the whole list is fetched again and
			// the default, or the first, is chosen anew.
			getAddressTask();
		}
	}
}
