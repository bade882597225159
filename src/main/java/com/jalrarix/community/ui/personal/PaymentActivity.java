/*
 * Shows the details of one group-buy order and offers a single action button whose meaning depends
 * on the order's payment method and status. initData starts GetOrderDetialTask with the id from
 * the "paymentfragment" extra. Its result goes to initInfo, which fills the views, stores the
 * price and ids, and tags operButton with an action string. oper later reads that tag to either
 * confirm a cancel or a receipt through a dialog and a background task, or open the refund or
 * review screen for a result. Successful actions and returned results reload the order through
 * PaymentTask.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Conditions;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.community.model.Paymentstatus;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.adapter.PaymentAdapter;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.util.ListHeightUtils;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseCommonActivity implements
		View.OnClickListener {
	public static final String TAG = "Payment";
	/**
	 * Request code for MyRefundActivity; onActivityResult matches it to reload the order and mark
	 * the screen as changed.
	 */
	public static final int REQUED_REFUND=110;
	/**
	 * Request code for ShopReviewActivity; a RESULT_OK for it reloads the order and broadcasts a
	 * refresh.
	 */
	public static final int PAYMENTREVIEW_FAVOURITE=220;
	private LinearLayout linearlayout_details_bg;// 详情的背景
	private LinearLayout linearlayout_groupon;// 套餐背景
	
	private TextView groupon_name;// 套餐名字
	private ImageView groupon_thumb;// 图片
	private TextView textview_total;// 支付总价
	private TextView textview_number;// 数量
	private TextView textview_payment_txt;// 状态
	private TextView textview_payment_order;// 订单号
	private TextView textview_payment_buyphone;// 购买人电话
	private TextView textview_payment_recipients;// 收货人
	private TextView textview_payment_recipientsphone;// 收货人电话
	private TextView textview_payment_recipientsaddress;// 收货人地址
	private TextView textview_pricetotal;// 小计总价
	private TextView textview_num;// 合计的件数
	private TextView textview_payment_paymenttime;// 支付时间
	private LinearLayout linearlayout_nonpayment;//非现金 布局
	
	private TextView paymentimeView;
	/**
	 * Set true only after a successful refund, so onBackPressed then returns RESULT_OK to the
	 * caller instead of a plain back.
	 */
	private boolean isRefresh = false;

	private Button operButton;// 操作按钮
	private ImageButton refreshBtn;
	/**
	 * Id from the launching intent, used for every reload; the action tasks use o_id, which is
	 * read from the loaded order instead.
	 */
	public String o_id_str;
	/**
	 * Total price of the last loaded order, passed to the refund screen as "price".
	 */
	private double Price;
	private ListView listview_payment;
	private MyGrouponOrder order;
	/**
	 * Records which detail statuses occur among the order's conditions. Seeding "6" with false
	 * lets isType.get("6") return false rather than null when no condition has that status.
	 * Entries are only ever set to true.
	 */
	private Map<String, Boolean> isType = new HashMap<String, Boolean>();
	/**
	 * Every condition of the order, shown as rows in listview_payment.
	 */
	List<Paymentstatus> listpay;
	/**
	 * The same conditions minus those with status "6", handed to the refund screen.
	 */
	List<Paymentstatus> listpayrefund;
	private LinearLayout linearlayout_explain;// 提示条
	
	private String o_id;// 订单号
	private String o_g_id;
	/**
	 * Detail id of the first condition only, sent to both the refund and the review screens.
	 */
	private String o_d_id;
	private View cashPromptView;
	public PaymentActivity() {
		isType.put("3", false);
		isType.put("6", false);
		isType.put("7", false);
		isType.put("4", false);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_payment);
	}

	@Override
	protected void initView() {
		o_id_str = getIntent().getStringExtra("paymentfragment");
		Topbar title = (Topbar) findViewById(R.id.topbar);
		title.setTitle(R.string.text_payment_details);
		refreshBtn = (ImageButton) findViewById(R.id.right_image_button);
		refreshBtn.setVisibility(View.VISIBLE);
		refreshBtn.setImageResource(R.drawable.btn_city_relocation);
		listview_payment = (ListView) findViewById(R.id.listview_payment);
		operButton = (Button) findViewById(R.id.button_oper);
		linearlayout_explain = ((LinearLayout) findViewById(R.id.linearlayout_explain));
		groupon_name = ((TextView) findViewById(R.id.groupon_name));
		textview_total = ((TextView) findViewById(R.id.textview_total));
		textview_number = ((TextView) findViewById(R.id.textview_number));
		textview_payment_txt = ((TextView) findViewById(R.id.textview_payment_txt));
		textview_payment_order = ((TextView) findViewById(R.id.textview_payment_order));
		textview_payment_buyphone = ((TextView) findViewById(R.id.textview_payment_buyphone));
		textview_payment_paymenttime = ((TextView) findViewById(R.id.textview_payment_paymenttime));
		textview_payment_recipients = ((TextView) findViewById(R.id.textview_payment_recipients));
		textview_payment_recipientsphone = ((TextView) findViewById(R.id.textview_payment_recipientsphone));
		textview_payment_recipientsaddress = ((TextView) findViewById(R.id.textview_payment_recipientsaddress));
		textview_pricetotal = ((TextView) findViewById(R.id.textview_pricetotal));
		textview_num = ((TextView) findViewById(R.id.textview_num));
		groupon_thumb = ((ImageView) findViewById(R.id.groupon_thumb));
		linearlayout_nonpayment = ((LinearLayout) findViewById(R.id.linearlayout_nonpayment));
		linearlayout_details_bg = ((LinearLayout) findViewById(R.id.linearlayout_details_bg));
		linearlayout_groupon = ((LinearLayout) findViewById(R.id.linearlayout_groupon));
		
		cashPromptView  = findViewById(R.id.cash_prompt);
		
		paymentimeView = (TextView)findViewById(R.id.title_payment_time);
	}

	@Override
	protected void initData() {
		operButton.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		// Listeners are attached before the first load, so the button works as soon as initInfo
		// has tagged it.
		PaymentTask();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_oper:// 不同状态下，不同的事件
			oper();
			break;
		case R.id.right_image_button:
			PaymentTask();
			// The toast is shown as soon as the reload is started, before any result arrives.
			ActivityUtil.showToast(this, "刷新成功");
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on every successful load and overwrites the previous state. Only the branch that
	 * matches the order's status changes operButton; statuses with no branch keep the button's
	 * earlier text, tag and visibility.
	 */
	private void initInfo(final MyGrouponOrder order) {
		this.order = order;
		if (order.getO_g_image() != null) {

			ImageLoaderUtil.getInstance().displayImage(order.getO_g_image(),
					groupon_thumb, R.drawable.shop_default);
		}
		Price = order.getO_total_price();
		o_g_id = order.getO_g_id();
		o_id = order.getO_id();

		linearlayout_groupon.setVisibility(View.VISIBLE);
		linearlayout_details_bg.setVisibility(View.VISIBLE);

		groupon_name.setText(order.getO_g_name());
		textview_total.setText(order.getO_total_price() + "元");
		textview_number.setText(order.getO_num());
		if (order.getO_g_status() != null) {
			textview_payment_txt.setText(order.getO_g_status().trim());
		}
		textview_payment_order.setText(order.getO_no());
		textview_payment_buyphone.setText(order.getO_phone());// 购买人电话
		textview_payment_paymenttime.setText(order.getO_paytime());
		textview_payment_recipients.setText(order.getO_uname());
		textview_payment_recipientsphone.setText(order.getO_uphone());
		// The address is shown only when all four parts are non-null, joined with no separator;
		// otherwise the field is cleared.
		if (order.getO_province() != null && order.getO_city() != null
				&& order.getO_district() != null && order.getO_uaddress() != null) {
			textview_payment_recipientsaddress.setText(order.getO_province()
					+ order.getO_city() + order.getO_district()
					+ order.getO_uaddress());
		} else {
			textview_payment_recipientsaddress.setText("");
		}

		textview_pricetotal.setText(order.getO_total_price() + "元");
		textview_num.setText(order.getO_num());

		// New lists on each load keep repeated reloads from piling up rows.
		listpay = new ArrayList<Paymentstatus>();
		listpayrefund = new ArrayList<Paymentstatus>();
		String o_status = order.getO_status();
		//支付方式为现金时，根据订单状态显示操作按钮
		if (!TextUtils.isEmpty(order.getO_pay_method())&&order.getO_pay_method().equals("cash")) {
			paymentimeView.setText(R.string.text_payment_addtime);
			textview_payment_paymenttime.setText(DateUtil.toDateAndTime(order.getO_addtime()));
			linearlayout_nonpayment.setVisibility(View.GONE);
			cashPromptView.setVisibility(View.VISIBLE);
			if(o_status.equals("2"))//待确认
			{
				operButton.setText("取消订单");
				operButton.setTag("cancel_oder");
				operButton.setVisibility(View.VISIBLE);
			}
			else if(o_status.equals("7"))//待收货
			{
				operButton.setText(R.string.text_payment_transport);
				operButton.setTag("receive_oder");
				operButton.setVisibility(View.VISIBLE);
			}
			else if(o_status.equals("3"))//待评价
			{
				operButton.setText("评价");
				operButton.setTag("comment_oder");
				operButton.setVisibility(View.VISIBLE);
			}
			else if(o_status.equals("0"))
			{
				operButton.setVisibility(View.GONE);
				operButton.setTag(null);
			}
			else if(o_status.equals("4"))
			{
				operButton.setVisibility(View.GONE);
				operButton.setTag(null);
			}
			return;
		}

		// Non-cash orders need at least one condition; without any, the details are treated as
		// still processing and a dialog says so.
		if (order.getO_g_conditions() != null
				&& order.getO_g_conditions().size() != 0) {
			o_d_id = ((Conditions) order.getO_g_conditions().get(0)).getO_d_id();
			for (int i = 0; i < order.getO_g_conditions().size(); i++) {
				String status = ((Conditions) order.getO_g_conditions().get(i))
						.getO_d_status();
				isType.put(status, true);

				Paymentstatus pay = new Paymentstatus();
				pay.setO_d_id(((Conditions) order.getO_g_conditions().get(i)).getO_d_id());
				pay.setPwd(((Conditions) order.getO_g_conditions().get(i)).getO_d_pwd());
				pay.setPayment(((Conditions) order.getO_g_conditions().get(i)).getO_d_status());
				// Each row carries the unit price o_g_price, not the order total.
				pay.setMoney(order.getO_g_price());

				listpay.add(pay);
				// Example: conditions with statuses 1, 6, 1 give three list rows but only two
				// refundable entries.
				if(!status.equals("6")){
					listpayrefund.add(pay);
				}
			}

			PaymentAdapter adapter = new PaymentAdapter(this);
			adapter.addAll(listpay);
			listview_payment.setAdapter(adapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(listview_payment);
			// The explain bar appears when any condition has status "6"; the status branches below
			// may hide or show it again.
			if (isType.get("6")) {
				linearlayout_explain.setVisibility(View.VISIBLE);
			} else {
				linearlayout_explain.setVisibility(View.GONE);
			}

			// Status "7" allows receipt confirmation. Statuses "1" and "2" allow a refund only
			// when o_g_is_return is "1". Status "3" allows a review, "4" hides the button, and "5"
			// or "6" hide it and show the explain bar.
			if (o_status.equals("7")) {
				operButton.setVisibility(View.VISIBLE);
				operButton.setText(R.string.text_payment_transport);
				operButton.setTag("receive_oder");
			} else if (o_status.equals("1") || o_status.equals("2")) {
				if (order.getO_g_is_return().equals("1")) {
					operButton.setVisibility(View.VISIBLE);
					operButton.setText(R.string.text_payment_refundtext);
					operButton.setTag("refund_oder");
				}
				linearlayout_explain.setVisibility(View.GONE);
			} else if (o_status.equals("3")) {
				operButton.setVisibility(View.VISIBLE);
				operButton.setText("评价");
				operButton.setTag("comment_oder");
				linearlayout_explain.setVisibility(View.GONE);
			} else if (o_status.equals("4")) {
				operButton.setVisibility(View.GONE);
				operButton.setTag(null);
			} else if (o_status.equals("5") || o_status.equals("6")) {
				operButton.setVisibility(View.GONE);
				operButton.setTag(null);
				linearlayout_explain.setVisibility(View.VISIBLE);
			}
		} else {

			linearlayout_nonpayment.setVisibility(View.GONE);
			ActivityUtil.showDialog(this, "交易正在处理中，请稍后再尝试更新订单状态");

		}

	}

	private void oper() {
		// The tag set by initInfo selects the action; a null or empty tag makes the click do
		// nothing.
		String tag = (String) operButton.getTag();
		if (!TextUtils.isEmpty(tag)) {
			if (tag.equals("cancel_oder")) {
				CustomDialogUtil.showCustomerDialog(this, "小区宝",
						"您是否确认取消该笔订单？", "确认", "取消",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								// Runs only after the user confirms in the dialog; a negative
								// choice does nothing.
								new CancelOderTask(PaymentActivity.this, o_id)
										.execute();
							}

							@Override
							public void onNegative(DialogInterface dialog) {

							}
						});
			} else if (tag.equals("receive_oder")) {

				CustomDialogUtil.showCustomerDialog(this, "小区宝",
						"是否确认收货，如果误操作会有钱财两空的风险", "确认收货", "取消",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								new ConfirmGetGoodsTask(PaymentActivity.this,
										o_id).execute();
							}

							@Override
							public void onNegative(DialogInterface dialog) {

							}
						});

			} else if (tag.equals("comment_oder")) {
				isReview();

			} else if (tag.equals("refund_oder")) {
				// The refund screen gets the total price, the order id, the first condition's
				// detail id and the list of non-"6" conditions.
				Intent refund=new Intent(PaymentActivity.this,MyRefundActivity.class);
				refund.putExtra("price",Price);
				refund.putExtra("oid",o_id);
				refund.putExtra("odid",o_d_id);
				refund.putExtra("listpay", (Serializable)listpayrefund);
				startActivityForResult(refund, REQUED_REFUND);
				
			}

		}
	}
	/**
	 * 点击评论
	 */
	private void isReview() {
		// The review opens for the group-buy item o_g_id together with the order and its first
		// detail id; the result comes back under PAYMENTREVIEW_FAVOURITE.
		Intent intent = new Intent(this, ShopReviewActivity.class);
		intent.putExtra("oid", o_id);
		intent.putExtra("id", o_g_id);
		intent.putExtra("o_d_id", o_d_id);
		intent.putExtra("type", ShopReviewActivity.TYPE_REVIEW_GOOD_GROUP);
		startActivityForResult(intent, PAYMENTREVIEW_FAVOURITE);

	}
	@Override
	public void onBackPressed() {
		// After a refund, back returns RESULT_OK so the launching screen knows the order changed.
		if(isRefresh){
			Intent intent=new Intent();
			setResult(RESULT_OK,intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. A review sends the broadcast but does not set
		// isRefresh, so back after a review alone returns no result.
		if(resultCode == RESULT_OK){
			if(requestCode==REQUED_REFUND){
				PaymentTask();
				ActivityUtil.showToast(this, "退款成功");
				isRefresh=true;
				sendBroadcast(new Intent("com.jalrarix.community.MYGROUPON_REFRESH"));
			}
			if(requestCode==PAYMENTREVIEW_FAVOURITE){
				ActivityUtil.showToast(this, "评论成功");
				PaymentTask();
				// 发送广播，刷新我的团购
				sendBroadcast(new Intent("com.jalrarix.community.MYGROUPON_REFRESH"));
			}
		}
	}

	private void PaymentTask() {
		// Always reloads with the intent's id, so a reload works even before o_id has been read
		// from a loaded order.
		new GetOrderDetialTask(this, o_id_str).execute();

	}

	/**
	 * Loads the order on a background thread and passes it to initInfo on completion.
	 */
	class GetOrderDetialTask extends
			CommunityAsyncTask<CommonHttpParam<MyGrouponOrder>> {
		private String o_id_str;

		public GetOrderDetialTask(Context context, String o_id_str) {
			super(context);
			this.o_id_str = o_id_str;
		}

		@Override
		public CommonHttpParam<MyGrouponOrder> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((CommunityApplication) mApplication).getApi()
					.getMyGrouponOrder(o_id_str);
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<MyGrouponOrder> result) {
			// A null result or a result without data only shows a toast, leaving the views from
			// any earlier load unchanged.
			if (result != null && result.getData() != null) {
				initInfo(result.getData());

			} else {
				ActivityUtil.showToast(context, "未能加载到数据");
			}
		}

	}
	/**
	 * Cancels the order. A result of 1 counts as success: the order is reloaded and other screens
	 * are told to refresh. The server's message is toasted in both cases.
	 */
	public class CancelOderTask extends CommonAsyncTask<CommonResultInfo> {
		String o_id;

		public CancelOderTask(Context context, String o_id) {
			super(context, R.string.text_loading);
			this.o_id = o_id;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			if (r != null) {
				if (r.getResult() == 1) {
					PaymentTask();
					sendBroadcast(new Intent("com.jalrarix.community.MYGROUPON_REFRESH"));

				}
				ActivityUtil.showToast(context, r.getMsg());
			}

			else {
				ActivityUtil.showToast(context, "取消订单没能成功");
			}

		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((CommunityApplication) mApplication).getApi().cancelOrder(
					o_id);
		}
	}

	/**
	 * Confirms receipt of the goods. A result of 0 counts as failure. Any other value reloads the
	 * order, and no refresh broadcast is sent. The server's message is toasted in both cases.
	 */
	private class ConfirmGetGoodsTask extends
			CommonAsyncTask<CommonHttpParam<String>> {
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
			if (r == null) {
				ActivityUtil.showToast(context, "确认收货没能成功");
			} else {
				if (r.getResult() == 0) {
					ActivityUtil.showToast(context, r.getMsg());
				} else {
					ActivityUtil.showToast(context, r.getMsg());
					PaymentTask();
				}
			}
		}

	}
}
