/*
 * Shows the details of one order and lets the user act on it according to its status.
 * preparedCreate reads the order id from the launching intent. initData then starts
 * GetOrderDetailTask, whose result goes to reflushView; that method stores it in cur_info and
 * fills the page. The header text button, the pay button and the item list all read cur_info,
 * which is set only after a non-null detail result arrives. Confirm-receipt, cancel and refund
 * tasks each broadcast an order-list refresh on success, set RESULT_OK and finish. Payment goes
 * through GrouponConfirmActivity, and a RESULT_OK from it closes this screen too.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.MimeOrderGoodInfo;
import com.jalrarix.community.model.OrderDetailInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.group.GrouponConfirmActivity;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.util.List;

/**
 * 我的订单详情
 * 
 */
public class MimeOrderDetailActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private LinearLayout root_ll, address_ll;
	public static final String INTENT_ORDERID = "intent_orderid";
	/**
	 * Order id from the INTENT_ORDERID extra. It is null if the extra is absent. The detail,
	 * cancel and refund requests send it.
	 */
	private String o_id;
	private TextView order_no, address_desc, order_time, name_tel_tv,
			address_tv, detail_address_tv, pay_type, pay_sum, pay_sum_1,
			order_from;
	private Topbar topbar;
	private CommunityApplication app;
	private NoScrollListView noScrollListView;
	private TextView pay_total_sum, sum, freight, coupon;
	private Button pay_btn;
	private TextView right_tv;
	/**
	 * Last order delivered to reflushView. The click handlers and the item click listener read it.
	 */
	private OrderDetailInfo cur_info;
	// 分割订单id ，如果长度大于DEFAULT_CLIP_LENGTH则每DEFAULT_CLIP_LENGTH个字符截取一个空格
	public static final int DEFAULT_CLIP_LENGTH = 4;
	private View shop_address_line;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_details);
		o_id = getIntent().getStringExtra(INTENT_ORDERID);
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("订单详情");
		right_tv = (TextView) findViewById(R.id.righ_text_button);
		right_tv.setOnClickListener(this);
		// Sends the AddToShopCart action, with no extras, every time the views are bound.
		sendBroadcast(new Intent("com.jalrarix.community.AddToShopCart"));
		shop_address_line = findViewById(R.id.shop_address_line);
		root_ll = (LinearLayout) findViewById(R.id.root_ll);
		address_ll = (LinearLayout) findViewById(R.id.address_ll);
		order_no = (TextView) findViewById(R.id.order_no);
		address_desc = (TextView) findViewById(R.id.address_desc);
		order_time = (TextView) findViewById(R.id.order_time);
		name_tel_tv = (TextView) findViewById(R.id.name_tel_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		detail_address_tv = (TextView) findViewById(R.id.detail_address_tv);
		pay_type = (TextView) findViewById(R.id.pay_type);
		pay_sum = (TextView) findViewById(R.id.pay_sum);
		pay_sum_1 = (TextView) findViewById(R.id.pay_sum_1);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
		order_from = (TextView) findViewById(R.id.order_from);
		noScrollListView = (NoScrollListView) findViewById(R.id.good_lv);
		noScrollListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position maps straight into cur_info's order lines, because
						// initGoodLv adds that same list to the adapter in order.
						String e_did = cur_info.getO_lines().get(position)
								.getO_g_id();
						// The %1$s placeholder is filled with the goods id. getUrlForCommonParam
						// then adds the shared request parameters for the group.getGoodsInfo
						// method.
						String url = "http://community-api.example/api/index.php?method=group.getGoodsInfo&g_id=%1$s";
						url = String.format(url, e_did);
						url = CommunityApplication.getInstance().getApi()
								.getUrlForCommonParam(url, "group.getGoodsInfo");
						Intent intent = new Intent(MimeOrderDetailActivity.this,
								UrlGetActivity.class);
						intent.putExtra(UrlGetActivity.INTENT_URL, url);
						intent.putExtra("intent_detial_type", 2);
						intent.putExtra("intent_good_detial_id", e_did);
						intent.putExtra("intent_good_detial", true);
						intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
						intent.putExtra(UrlGetActivity.INTENT_TITLE, "商品详情");
						startActivity(intent);
					}
				});
		sum = (TextView) findViewById(R.id.sum);
		freight = (TextView) findViewById(R.id.freight);
		coupon = (TextView) findViewById(R.id.coupon);
		pay_total_sum = (TextView) findViewById(R.id.pay_total_sum);
	}

	/**
	 * 
	 * <p>
	 * Title: formatOrderNumber
	 * </p>
	 * <p>
	 * Description: 分割订单id ，使用默认分割长度DEFAULT_CLIP_LENGTH
	 * </p>
	 * 
	 * @param inOrderNumber
	 *            要进行分割的id
	 * @return 分割后的订单id；inOrderNumber为null或空时原样返回
	 */
	public static String formatOrderNumber(final String inOrderNumber) {
		// With the default length of 4, "1234567890" becomes "1234 5678 90".
		return formatOrderNumber(DEFAULT_CLIP_LENGTH, inOrderNumber);
	}

	/**
	 * 
	 * <p>
	 * Title: formatOrderNumber
	 * </p>
	 * <p>
	 * Description: 分割订单id ，分割长度由clipLength控制;如果长度大于clipLength则每clipLength个字符截取一个空格
	 * </p>
	 * 
	 * @param clipLength
	 *            分割长度
	 * 
	 * @param inOrderNumber
	 *            要进行分割的id
	 * @return 分割后的订单id；inOrderNumber为null或空时原样返回
	 */
	public static String formatOrderNumber(int clipLength,
			final String inOrderNumber) {
		// Null or empty input is returned unchanged, so callers can pass a missing code straight
		// through.
		if (inOrderNumber == null || inOrderNumber.length() == 0) {
			return inOrderNumber;
		}
		int numberLength = inOrderNumber.length();
		// Counts the full chunks that fit. This count picks the branch: 0 means the input is
		// shorter than one chunk and is returned whole, and 1 means a single space after the first
		// chunk.
		int totalCount = numberLength / clipLength;
		String resultOrderNumber = "";
		switch (totalCount) {
		case 0:
			// For example, "123" with a length of 4 gives 0 chunks and stays "123".
			resultOrderNumber = inOrderNumber;
			break;
		case 1:
			// For example, "123456" with a length of 4 gives 1 chunk and becomes "1234 56".
			resultOrderNumber = inOrderNumber.substring(0, clipLength) + " "
					+ inOrderNumber.substring(clipLength);
			break;
		default:
			for (int j = 0; j * clipLength < numberLength; j++) {
				// Uses >= so the final piece gets no trailing space. For length 8, j=0 adds "1234
				// " and j=1 hits 4+4>=8 and adds "5678", giving "1234 5678". For length 10, j=2
				// adds the leftover "90".
				if (j * clipLength + clipLength >= numberLength) {
					// 大于原始id字符串后，取余下字符
					resultOrderNumber += inOrderNumber.substring(j
							* clipLength);
				} else {
					resultOrderNumber += inOrderNumber.substring(j
							* clipLength, j * clipLength + clipLength)
							+ " ";
				}
			}
			break;
		}
		return resultOrderNumber;
	}

	/**
	 * Does nothing when result is null, which leaves the page hidden and cur_info unchanged.
	 * Otherwise it sets the action buttons from the status, then the address block from the
	 * shipping method, then the totals and goods list, and makes the page visible last.
	 */
	private void reflushView(final OrderDetailInfo result) {
		if (result != null) {
			cur_info = result;
			int status = result.getO_status();// 获取此时订单状态
			// Every status except 1, 2, 7 and 8 falls into the first group, including unknown
			// values. That group hides both actions and labels the amount as the order total.
			// Statuses 7, 2 and 8 leave the amount label as the layout set it.
			switch (status) {
			case 0:
			case 3:
			case 4:
			default:
				right_tv.setVisibility(View.GONE);
				pay_sum.setText("订单金额");
				pay_btn.setVisibility(View.GONE);
				break;
			case 5:
				right_tv.setVisibility(View.GONE);
				pay_sum.setText("订单金额");
				pay_btn.setVisibility(View.GONE);
				break;
			case 6:
				right_tv.setVisibility(View.GONE);
				pay_sum.setText("订单金额");
				pay_btn.setVisibility(View.GONE);
				break;
			case 7:// 待收货
				right_tv.setText("确认收货");
				right_tv.setVisibility(View.VISIBLE);
				pay_btn.setVisibility(View.GONE);
				break;
			// Status 1 is the only case that shows the pay button. The header button here triggers
			// cancelOrder in onClick.
			case 1:// 待付款
				right_tv.setText("取消订单");
				right_tv.setVisibility(View.VISIBLE);
				pay_sum.setText("还需支付");
				pay_btn.setVisibility(View.VISIBLE);
				break;
			case 2:
			case 8:
				// The refund button is shown only when the cash-on flag is not 1 and the is-return
				// flag is nonzero. The text is still set when the button is hidden, so the label
				// stays consistent if it is shown again.
				if (1 != result.getO_cash_on()
						&& result.getO_is_return() != 0) {
					right_tv.setText("申请退款");
					right_tv.setVisibility(View.VISIBLE);
				} else {
					right_tv.setText("申请退款");
					right_tv.setVisibility(View.GONE);
				}
				pay_btn.setVisibility(View.GONE);
				break;
			}
			// Every method other than 2, 3, 4 and 5 is treated as home delivery and shows the
			// buyer's region and street address.
			int type = result.getO_shipping_method();
			// 2、4为中转站取货，5为自提，3不显示地址信息
			if (type == 2) {
				address_desc.setText("取货信息");
				// If the station details are missing, the address lines keep whatever text they
				// already had.
				if (result.getO_shipping_method_arr() != null) {
					address_tv.setText("中转站："
							+ result.getO_shipping_method_arr()
									.getS_station_name()
							+ "  "
							+ result.getO_shipping_method_arr()
									.getS_station_address());
					detail_address_tv.setText("取货时间："
							+ result.getO_shipping_method_arr()
									.getS_station_time_des()
							+ "  "
							+ result.getO_shipping_method_arr()
									.getS_station_begin_time()
							+ "-"
							+ result.getO_shipping_method_arr()
									.getS_station_end_time());
				}
				// Pickup modes hide the name and phone line. It is still filled below, so it only
				// needs to be made visible to appear.
				name_tel_tv.setVisibility(View.GONE);
				address_ll.setVisibility(View.VISIBLE);
				shop_address_line.setVisibility(View.VISIBLE);
			} else if (type == 3) {
				address_ll.setVisibility(View.GONE);
				shop_address_line.setVisibility(View.GONE);
			} else if (type == 4) {
				address_desc.setText("取货信息");
				if (result.getO_shipping_method_arr() != null) {
					address_tv.setText("取货地址："
							+ result.getO_shipping_method_arr()
									.getS_station_address());
					detail_address_tv.setText("取货时间："
							+ result.getO_shipping_method_arr()
									.getS_station_time_des()
							+ "  "
							+ result.getO_shipping_method_arr()
									.getS_station_begin_time()
							+ "-"
							+ result.getO_shipping_method_arr()
									.getS_station_end_time());
				}
				name_tel_tv.setVisibility(View.GONE);
				address_ll.setVisibility(View.VISIBLE);
				shop_address_line.setVisibility(View.VISIBLE);
			} else if (type == 5) {
				address_desc.setText("取货方式");
				address_tv.setText("自提");
				name_tel_tv.setVisibility(View.GONE);
				detail_address_tv.setVisibility(View.GONE);
				address_ll.setVisibility(View.VISIBLE);
				shop_address_line.setVisibility(View.VISIBLE);
			} else {
				address_desc.setText("收货地址");
				address_tv.setText(result.getO_province()
						+ result.getO_city() + result.getO_district());
				detail_address_tv.setText(result.getO_uaddress());
				name_tel_tv.setVisibility(View.VISIBLE);
				address_ll.setVisibility(View.VISIBLE);
				shop_address_line.setVisibility(View.VISIBLE);
			}
			// These fields are filled for every shipping method and status.
			order_no.setText("订单编号：" + result.getO_no());
			order_time.setText("下单时间："
					+ DateUtil.toDateAndTime(result.getO_addtime()));
			name_tel_tv.setText(result.getO_uname() + "  "
					+ result.getO_uphone());
			pay_type.setText(result.getO_pay_method());
			pay_sum_1.setText("￥ " + result.getO_total_price());
			order_from.setText(result.getO_belong_name());
			initGoodLv(result.getO_lines());

			sum.setText("￥ " + result.getO_goods_price());
			String str_freight = "";
			// Only an empty value or the exact string "0" counts as free shipping. Any other text,
			// such as "5", is shown as "＋ ￥5".
			if (TextUtils.isEmpty(result.getO_shipping_fee())
					|| "0".equals(result.getO_shipping_fee())) {
				str_freight = "免运费";
			} else {
				str_freight = "＋ ￥" + result.getO_shipping_fee();
			}

			freight.setText(str_freight);
			String str_coupon = "";
			// The coupon uses the same rule: empty or "0" shows as unused, and otherwise the
			// amount is shown as a deduction.
			if (TextUtils.isEmpty(result.getO_coupon_fee())
					|| "0".equals(result.getO_coupon_fee())) {
				str_coupon = "未使用";
			} else {
				str_coupon = "－ ￥ " + result.getO_coupon_fee();
			}
			coupon.setText(str_coupon);
			pay_total_sum.setText("￥ " + result.getO_total_price());
			// The root layout is revealed only after all fields are populated, so the user never
			// sees a half-filled page.
			root_ll.setVisibility(View.VISIBLE);

		}

	}

	private void initGoodLv(List<MimeOrderGoodInfo> o_lines) {
		// A null or empty list leaves the list view without an adapter. Each call creates a fresh
		// adapter, so no rows from an earlier load carry over.
		if (o_lines != null && o_lines.size() > 0) {

			DetailsGoodAdapter adapter = new DetailsGoodAdapter(thisInstance);
			noScrollListView.setAdapter(adapter);
			adapter.addAll(o_lines);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initData() {
		// Starts the single detail request. Its listener hands the parsed order to reflushView.
		new GetOrderDetailTask(new DealResultListener<OrderDetailInfo>() {

			@Override
			public void dealResult(OrderDetailInfo result) {
				reflushView(result);
			}
		}).execute();

	}

	private class GetOrderDetailTask extends
			HasHeadAsyncTask<OrderDetailInfo> {
		public GetOrderDetailTask(
				DealResultListener<OrderDetailInfo> resultListener) {
			// Shows the loading text while running. The listener gets the result, and a blank
			// OrderDetailInfo is passed to the base task.
			super(thisInstance, R.string.loading, resultListener,
					new OrderDetailInfo());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs in the background and fetches the order named by the intent's id.
			return app.getApi().getMimeOrderDetail(o_id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righ_text_button:
			// The action follows the same status that set the button text in reflushView: 7
			// confirms receipt, 1 cancels, and 2 or 8 asks for a refund. Other statuses do
			// nothing, because the button is hidden for them.
			int status = cur_info.getO_status();
			switch (status) {
			case 7:// 待收货

				new ConfirmGetGoodsTask(thisInstance, cur_info.getO_id())
						.execute();
				break;
			case 1:// 待付款 取消订单

				cancelOrder();
				break;
			case 2:
			case 8:

				cancelPay();
				break;

			}
			break;
		case R.id.pay_btn:

			// Copies the fields the confirmation screen needs from the loaded order. The order's
			// belong name is used as the goods name.
			OrderViewDetial orderViewDetial = new OrderViewDetial();
			orderViewDetial.setO_id(cur_info.getO_id());
			orderViewDetial.setO_no(cur_info.getO_no());
			orderViewDetial.setO_g_total_num(cur_info.getO_num());
			orderViewDetial.setO_total_price(cur_info.getO_total_price());
			orderViewDetial.setO_pay_valid_time(cur_info
					.getO_pay_valid_time());
			orderViewDetial.setO_cards(cur_info.getO_cards());
			orderViewDetial.setO_g_name(cur_info.getO_belong_name());

			Intent intent = new Intent(thisInstance,
					GrouponConfirmActivity.class);
			intent.putExtra("groupon_confirm_model", orderViewDetial);
			intent.putExtra("", "yes");
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(intent, 1);

			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only a successful return from request 1 is handled. It passes RESULT_OK on to this
		// screen's caller and closes this screen.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	private class DetailsGoodAdapter extends
			BaseListAdapter<MimeOrderGoodInfo> {

		public DetailsGoodAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored. Each row is
			// therefore built from scratch, and no visibility state leaks between items.
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_order_detail_good,
					null);
			final MimeOrderGoodInfo good = list.get(position);
			if (good != null) {
				TextView tv = null;
				tv = (TextView) convertView.findViewById(R.id.good_name);
				tv.setText(good.getO_g_name());
				tv = (TextView) convertView.findViewById(R.id.good_price);
				tv.setText("￥ " + good.getO_g_price());
				tv = (TextView) convertView.findViewById(R.id.good_num);
				tv.setText("X " + good.getO_g_num());

				ImageView imgView = (ImageView) convertView
						.findViewById(R.id.good_img);
				String img = good.getO_g_image();
				// An empty image URL goes straight to the default picture. Otherwise the loader
				// shows the same default while loading or on failure.
				if (!TextUtils.isEmpty(img)) {
					ImageLoaderUtil.getInstance().displayImage(img, imgView,
							R.drawable.default_img124);
				} else {
					imgView.setImageResource(R.drawable.default_img124);
				}
				String code = good.getO_d_pwd();
				// The consumption-code block appears only for items that have a code. The code is
				// grouped into 4-character chunks with formatOrderNumber.
				if (!TextUtils.isEmpty(code)) {
					convertView.findViewById(R.id.good_code_ll).setVisibility(
							View.VISIBLE);
					tv = (TextView) convertView.findViewById(R.id.good_code_tv);
					tv.setText("消费码：" + formatOrderNumber(code));

					tv = (TextView) convertView
							.findViewById(R.id.good_code_status);
					tv.setText(good.getO_d_status_des());
				} else {
					convertView.findViewById(R.id.good_code_ll).setVisibility(
							View.GONE);
				}

				// 点评按钮仅在商品状态为2时显示
				Button buttonView = ((Button) convertView
						.findViewById(R.id.order_pingjia));
				if (good.getO_d_status() == 2) {
					buttonView.setVisibility(View.VISIBLE);
				} else {
					buttonView.setVisibility(View.GONE);
				}
				buttonView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								ShopReviewActivity.class);
						// Passes the order id, the line id and the goods id so the review screen
						// can target this exact item of this order.
						intent.putExtra("oid", cur_info.getO_id());
						intent.putExtra("o_d_id", good.getO_d_id());
						intent.putExtra("id", good.getO_g_id());
						intent.putExtra("type",
								ShopReviewActivity.TYPE_REVIEW_GOOD_GROUP);
						context.startActivity(intent);
					}
				});
			}
			return convertView;
		}

	}

	private void cancelOrder() {
		// The cancel request runs only after the user confirms. Dismissing the dialog does
		// nothing.
		CustomDialogUtil.showCustomerDialog(thisInstance, "温馨提示",
				"您确定取消订单吗？", "确定", "取消", new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						new CancelOrderTask().execute();
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
	}

	private class CancelOrderTask extends
			CommonAsyncTask<CommonResultInfo> {

		public CancelOrderTask() {
			super(thisInstance, R.string.processing);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			// A null result shows nothing. Any non-null result shows the server message. On result
			// 1 the screen also signals the order list to refresh, reports success to its caller
			// and closes.
			if (r != null) {
				if (r.getResult() == 1) {
					sendBroadcast(new Intent(
							"com.jalrarix.community.ui.fragment.MimeOrderFragment.ACTION_ORDER_REFLUSH"));
					setResult(RESULT_OK);
					finish();
				}
				ActivityUtil.showToast(context, r.getMsg());
			}

		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Cancels the order named by the intent's id.
			return CommunityApplication.getInstance().getApi()
					.cancelOrder(o_id);
		}
	}

	private class CancelPayTask extends
			CommonAsyncTask<CommonResultInfo> {

		public CancelPayTask() {
			super(thisInstance, R.string.processing);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			// Same outcome handling as CancelOrderTask: result 1 triggers the refresh broadcast,
			// sets RESULT_OK and finishes, and the message is shown for every non-null result.
			if (r != null) {
				if (r.getResult() == 1) {
					sendBroadcast(new Intent(
							"com.jalrarix.community.ui.fragment.MimeOrderFragment.ACTION_ORDER_REFLUSH"));
					setResult(RESULT_OK);
					finish();
				}
				ActivityUtil.showToast(context, r.getMsg());
			}

		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The refund request uses the intent's order id.
			return CommunityApplication.getInstance().getApi()
					.cancelPay(o_id);
		}
	}

	private void cancelPay() {
		// The refund request runs only after the user confirms in this dialog.
		CustomDialogUtil.showCustomerDialog(thisInstance, "温馨提示",
				"您确定申请退款吗？", "确定", "取消", new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						new CancelPayTask().execute();
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
	}

	private class ConfirmGetGoodsTask extends
			CommonAsyncTask<CommonHttpParam<String>> {
		/**
		 * Shadows the activity's o_id. The value comes from the loaded order's id, as passed in
		 * onClick, rather than from the intent.
		 */
		String o_id;

		public ConfirmGetGoodsTask(Context context, String o_id) {
			super(context, R.string.text_loading);
			this.o_id = o_id;
		}

		@Override
		public CommonHttpParam<String> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((CommunityApplication) mApplication).getApi()
					.confirmGetGoods(o_id);
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<String> r) {
			// A null response shows a fixed failure message. Result 0 shows only the server
			// message. Any other result counts as success: the list is refreshed, RESULT_OK is set
			// and the screen closes.
			if (r == null) {
				ActivityUtil.showToast(context, "确认收货没能成功");
			} else {
				if (r.getResult() == 0) {
					ActivityUtil.showToast(context, r.getMsg());
				} else {
					ActivityUtil.showToast(context, r.getMsg());

					sendBroadcast(new Intent(
							"com.jalrarix.community.ui.fragment.MimeOrderFragment.ACTION_ORDER_REFLUSH"));
					setResult(RESULT_OK);
					finish();
				}
			}

		}

	}

}
