/*
 * Confirms a points exchange for one Order passed in the Intent, then submits it. initView wraps
 * the order in a one-item list for the goods adapter. initData shows the total score cost, then
 * either hides the address block (shipping method "1") or loads the user's addresses, and
 * registers a receiver for address changes. The receiver only sets a flag, which onRestart uses to
 * reload the addresses once; onDestroy unregisters the receiver. Tapping the address row opens the
 * address list or the add screen. Tapping OK checks the address and submits through orderSubmit,
 * and on success starts YBRefreshService, returns RESULT_OK and finishes.
 */
package com.jalrarix.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Order;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.OrderGoodsAdapter;
import com.jalrarix.community.ui.personal.AddressAddActivity;
import com.jalrarix.community.ui.personal.AddressListActivity;
import com.jalrarix.community.ui.service.YBRefreshService;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseCommonActivity implements
		View.OnClickListener {
	public static final String ORDER = "order";
	private Order bean;
	/**
	 * Holds the single order from the Intent; every check and the submit read get(0).
	 */
	private List<Order> orderList;
	private OrderGoodsAdapter adapter;
	private NoScrollListView nlv_goods;
	/**
	 * These codes tell onActivityResult which screen the address row opened: 0 for picking from
	 * the list, 1 for adding a new address.
	 */
	private static final int ADDRESS_SELECT_REQUESTCODE = 0,
			ADDRESS_ADD_REQUESTCODE = 1;
	private TextView tv_no_address;
	/**
	 * Null until an address load delivers a list. onClick relies on this: null opens the add
	 * screen, while any list, even an empty one, opens the picker.
	 */
	private List<Address> addressList;
	private Address address;
	private BroadcastReceiver addressChangedListenr;
	/**
	 * Set by the receiver and consumed in onRestart, so several broadcasts while away still cause
	 * only one reload.
	 */
	private boolean isAddressChange;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_order);
		bean = (Order) getIntent().getSerializableExtra(ORDER);
	}

	@Override
	protected void initView() {
		orderList = new ArrayList<Order>();
		orderList.add(bean);
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_order_detail);
		tv_no_address = (TextView) findViewById(R.id.tv_no_address);
		findViewById(R.id.rl_address).setOnClickListener(this);

		findViewById(R.id.btn_ok).setOnClickListener(this);
		nlv_goods = (NoScrollListView) findViewById(R.id.nlv_goods);
		adapter = new OrderGoodsAdapter(this);
		adapter.addAll(orderList);
		nlv_goods.setAdapter(adapter);
		nlv_goods.setSelector(new ColorDrawable(0));
	}

	@Override
	protected void initData() {
		// A g_type of 1 uses the text_debt_service_jf format and any other value uses
		// text_debt_service. Both receive the summed score cost.
		if (bean.getG_type() == 1) {
			((TextView) findViewById(R.id.tv_price))
					.setText(getString(R.string.text_debt_service_jf,
							getTotaoPrice()));
		} else {
			((TextView) findViewById(R.id.tv_price)).setText(getString(
					R.string.text_debt_service, getTotaoPrice()));
		}
		// When the address block is hidden, no address load runs, so addressList stays null.
		if ("1".equals(orderList.get(0).getG_shipping_method())) {// 隐藏收货地址
			findViewById(R.id.rl_address).setVisibility(View.GONE);
		} else {
			getAddressTask();
		}
		// The receiver is kept in a field so onDestroy can unregister the same instance it
		// registered here.
		registerReceiver(addressChangedListenr = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent data) {
				// Broadcasts received while logged out are ignored.
				if (CommunityApplication.getInstance().isLogined()) {
					isAddressChange = true;
				}
			}
		}, new IntentFilter(Constant.ADDRESSCHANGED));
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(isAddressChange){
			getAddressTask();
		}
		// The flag is cleared even when no reload happened, so a stale change is not carried
		// forward.
		isAddressChange=false;
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(addressChangedListenr);
		super.onDestroy();
	}

	private void getAddressTask() {
		new HasHeadListAsyncTask<Address>(this, new Address()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				return CommunityApplication.getInstance().getApi()
						.getAddressList(0);
			}

			@Override
			protected void onAfterNoRefresh(List<Address> v) {
				// Stored as it arrives: a null v leaves addressList null, while an empty list
				// makes it non-null and empty.
				addressList = v;
				if (v != null && v.size() > 0) {
					if (v.size() > 0) {
						tv_no_address.setVisibility(View.GONE);
						findViewById(R.id.ll_address).setVisibility(
								View.VISIBLE);
						address = null;
						for (Address temp : v) {
							// The search stops at the first entry whose default flag is "1"; any
							// later entries marked "1" are not considered.
							if ("1".equals(temp.getA_isdefault())) {
								address = temp;
								break;
							}
						}
						// address is cleared before the search, so the first address is used
						// when no current entry is marked default.
						if (address == null
								|| !"1".equals(address.getA_isdefault())) {
							address = v.get(0);
						}
						// Only reached with a non-null address, which setAddressText requires.
						setAddressText();
					}
				} else {
					// The visible hint doubles as the "no address" state that the OK button checks
					// before submitting.
					tv_no_address.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_address).setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	/**
	 * Sums g_score_cost over orderList. With the single order costing 300, the total is 300.
	 */
	private int getTotaoPrice() {
		int total = 0;
		for (Order bean : orderList) {
			total += bean.getG_score_cost();
		}
		return total;
	}

	/**
	 * Name and phone are joined by two spaces, and province, city and district by single spaces.
	 * The address field must be non-null.
	 */
	private void setAddressText() {
		((TextView) findViewById(R.id.tv_name_phone)).setText(address
				.getA_name()
				+ "  "
				+ address.getA_tel());
		((TextView) findViewById(R.id.tv_city)).setText(address
				.getA_province_name()
				+ " "
				+ address.getA_city_name()
				+ " "
				+ address.getA_district_name());
		((TextView) findViewById(R.id.tv_road)).setText(address
				.getA_address_detail());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so the current address stays shown.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADDRESS_SELECT_REQUESTCODE) {
				// The picker returns the chosen Address as a serializable extra under "result".
				address = (Address) data
						.getSerializableExtra("result");
				setAddressText();
			} else if (requestCode == ADDRESS_ADD_REQUESTCODE) {
				// After adding an address, the whole list is reloaded, and the default-or-first
				// rule then decides which address is shown.
				getAddressTask();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address:
			// addressList is null when no load has delivered a list, for example when the address
			// block is hidden or a load returned null.
			if (addressList == null) {
				startActivityForResult(new Intent(this,
						AddressAddActivity.class), ADDRESS_ADD_REQUESTCODE);

			} else {
				Intent intent = new Intent(this, AddressListActivity.class);
				startActivityForResult(intent, ADDRESS_SELECT_REQUESTCODE);
			}
			break;
		case R.id.btn_ok:
			if (!"1".equals(orderList.get(0).getG_shipping_method())) {
				// Non-pickup orders need an address; a visible hint means the last load found
				// none.
				if (tv_no_address.getVisibility() == View.VISIBLE) {
					ActivityUtil.showToast(OrderActivity.this,
							R.string.text_input_address);
					return;
				}
			}

			if (orderList.size() <= 0) {
				ActivityUtil.showToast(OrderActivity.this,
						R.string.text_no_order);
				return;
			}

			final Order order = orderList.get(0);

			if ("1".equals(order.getG_shipping_method())) {
				// For pickup orders the address is cleared, so an empty Address is sent instead.
				address = null;
			}

			// Parameters are passed in this order: goods id, e_num as text, g_type as text, and
			// the address (or an empty one). onDoInBackgroup reads them back by index 0 to 3 in
			// the same order.
			new HasHeadAsyncTask<String>(OrderActivity.this,
					new DealResultListener<String>() {

						@Override
						public void dealResult(String result) {
							ActivityUtil.showToast(OrderActivity.this,
									R.string.text_exchange_success);
							// 刷新服务
							Intent intent = new Intent(OrderActivity.this,
									YBRefreshService.class);
							// On success the refresh service is started before RESULT_OK is set
							// and the screen closes.
							startService(intent);
							setResult(RESULT_OK);
							finish();
						}

					}, new String(), order.getG_id(), order.getE_num() + "",
					bean.getG_type() + "", address != null ? address
							: new Address()) {

				@Override
				public HasHeadResult onDoInBackgroup()
						throws NetworkUnavailableException, HtppApiException,
						HttpParseException {
					return CommunityApplication.getInstance().getApi()
							.orderSubmit((String) params[0],
									(String) params[1], (String) params[2],
									(Address) params[3]);
				}
			}.execute();

			break;
		default:
			break;
		}
	}

}
