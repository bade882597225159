/*
 * Lets the user top up a mobile phone. It looks up the area and price options for a number that is
 * typed, prefilled or picked from contacts, and shows one option by default. The user can choose
 * another option from SelectPriceDialog, then an order is posted and handed to GetAlipayParamTask.
 * The number field, the contact picker and initData all feed getMobinfo, which fills list,
 * usermoney and the price labels. The pay button starts disabled and is enabled only after
 * getMobinfo sets a default price or onItemClick records a choice, so usermoney is set before an
 * order can be placed.
 */
package com.jalrarix.community.ui.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.model.Mobinfo;
import com.jalrarix.community.model.Money;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAlipayParamTask;
import com.jalrarix.community.task.PostOrderPay;
import com.jalrarix.community.ui.dialog.SelectPriceDialog;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机话费充值
 */
public class PrepaidPhoneActivity extends BaseCommonActivity implements
		View.OnClickListener, SelectPriceDialog.SelectPriceListener {

	private Topbar topbar;

	private RelativeLayout layout_prepaid_money;

	private EditText phoneno;

	private Button btn_pay;

	private TextView p_money, p_real_value, p_area;

	private ImageView linkman_icon;

	/**
	 * usermoney holds the face value of the chosen price option and is sent as the order amount;
	 * username and usernumber are filled from the contact picked in onActivityResult.
	 */
	String usermoney, userPhone, username, usernumber;

	/**
	 * Price options from the last lookup that returned any; it stays null until then, and the
	 * price row ignores clicks while it is null or empty.
	 */
	List<Money> list;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.phone_prepaid_activity);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("手机话费充值");

		layout_prepaid_money = (RelativeLayout) findViewById(R.id.layout_prepaid_money);
		layout_prepaid_money.setOnClickListener(this);

		phoneno = (EditText) findViewById(R.id.phoneno);
		phoneno.setImeOptions(EditorInfo.IME_ACTION_DONE);

		p_area = (TextView) findViewById(R.id.p_area);
		phoneno.addTextChangedListener(new TextWatcher() {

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
				// A lookup starts only once exactly 11 characters are present, so partial or
				// longer input is ignored; an 11-character string that fails isMobileNO marks the
				// area as unsupported instead.
				if (s.length() == 11) {
					if (isMobileNO(phoneno.getText().toString())) {
						new getMobinfo(PrepaidPhoneActivity.this, phoneno
								.getText().toString()).execute();
					} else {
						p_area.setText("暂不支持此号码充值");
						ActivityUtil.showToast(PrepaidPhoneActivity.this,
								"请输入正确的手机号");
					}
				}

			}
		});

		p_money = (TextView) findViewById(R.id.p_money);
		p_real_value = (TextView) findViewById(R.id.p_real_value);

		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);

		linkman_icon = (ImageView) findViewById(R.id.linkman_icon);
		linkman_icon.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// The field is prefilled with the signed-in user's phone, with the cursor at its end, and
		// that number is looked up at once so prices appear without any input.
		userPhone = CommunityApplication.getInstance().getUser_2()
				.getPhone();
		phoneno.setText(userPhone);
		phoneno.setSelection(userPhone.length());

		// Payment stays disabled until a lookup or a dialog choice supplies a price.
		btn_pay.setEnabled(false);
		btn_pay.setBackgroundResource(R.drawable.button_forbidden);
		new getMobinfo(this, userPhone).execute();
	}

	@Override
	public void onClick(View v) {
		// The phone is re-read from the field on every click, so the price dialog and the order
		// both use what is currently typed.
		userPhone = phoneno.getText().toString();
		switch (v.getId()) {
		case R.id.linkman_icon:
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		case R.id.layout_prepaid_money:
			// With no price options loaded the click does nothing; otherwise the number must pass
			// isMobileNO before the dialog opens, and the dialog reports the choice through
			// onItemClick.
			if (list != null && list.size() != 0) {
				if (userPhone == null || !isMobileNO(userPhone)) {
					ActivityUtil.showToast(PrepaidPhoneActivity.this,
							"检测到您的手机号输入有误，请重新输入！");
					return;
				} else {
					new SelectPriceDialog(PrepaidPhoneActivity.this, list, v)
							.show();
				}
			}
			break;
		case R.id.btn_pay:
			if (userPhone == null || !isMobileNO(userPhone)) {
				ActivityUtil.showToast(PrepaidPhoneActivity.this,
						"检测到您的手机号输入有误，请重新输入！");
				return;
			}

			// The order is posted with type "4", the chosen face value and the phone. A null
			// result means no order came back; otherwise the order goes to getpayParam.
			new PostOrderPay(PrepaidPhoneActivity.this, "4", usermoney,
					userPhone, "", "", "", "", "", "") {

				@Override
				public void onAfterDoInBackgroup(LifeOrder result) {
					if (result == null) {
						ActivityUtil.showToast(PrepaidPhoneActivity.this,
								"网络异常未能获取到订单未能提交成功");
					} else {
						getpayParam(result);
					}
				}
			}.execute();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是直接从联系人界面返回

		if (resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			// The picked contact row gives the display name and _id, and that _id selects all of
			// the contact's rows in the phone data table.
			final Cursor cursor = managedQuery(contactData, null, null, null,
					null);
			cursor.moveToFirst();
			// 获取联系人姓名
			username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			String contactId = cursor.getString(cursor
					.getColumnIndex("_id"));
			// 取得电话号码

			Cursor phone = reContentResolverol
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
			// The array is sized from the phone cursor's count and filled in cursor order, so each
			// dialog item index maps back to one number; usernumber ends up holding the last
			// number read.
			final String[] phoneNum = new String[phone.getCount()];

			int i = 0;
			while (phone.moveToNext()) {
				usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNum[i] = usernumber;
				i++;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(phoneNum, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String num = phoneNum[which];
					// When the number contains "+86", its first three characters are dropped, e.g.
					// "+8613812345678" becomes "13812345678"; the result must still pass
					// isMobileNO before it is used.
					if (num.contains("+86")) {
						num = num.substring(3, num.length());
					}

					if (isMobileNO(num)) {
						phoneno.setText(num);
						phoneno.setSelection(num.length());
						new getMobinfo(PrepaidPhoneActivity.this, num).execute();
					} else {
						ActivityUtil.showToast(PrepaidPhoneActivity.this,
								"检测到您选择的手机号有误，请重试！");
					}
				}
			});
			builder.show();
		}

	}

	/**
	 * Fetches area and price options for one number in the background, showing the loading text
	 * while it runs.
	 */
	class getMobinfo extends CommunityAsyncTask<Mobinfo> {
		private String phones;

		public getMobinfo(Context context, String phones) {
			super(context, R.string.text_loading);
			this.phones = phones;
		}

		@Override
		public Mobinfo onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {

			return ((CommunityApplication) mApplication).getApi().getMobinfo(
					phones);
		}

		@Override
		public void onAfterDoInBackgroup(Mobinfo result) {

			super.onAfterDoInBackgroup(result);
			// A null result is treated as a load failure and closes the screen. An empty option
			// list keeps the earlier list and price, but the area is still shown.
			if (result != null) {
				if (result.getP_info() == null
						|| result.getP_info().size() == 0) {

				} else {
					list = result.getP_info();
					// With more than one option, the middle one becomes the default: 5 options
					// give index 2, and 4 options also give index 2. A one-option list is stored,
					// but no default is shown and the button is left as it was.
					if (list.size() != 1) {
						int priceNum = list.size();
						int num = priceNum / 2;
						Money money = list.get(num);
						p_money.setText(money.getP_value() + "元");
						p_real_value.setText("售价：" + money.getP_real_value()
								+ "元");
						usermoney = money.getP_value();
						btn_pay.setEnabled(true);
						btn_pay.setBackgroundResource(R.drawable.login_btn_press);
					}

				}
				p_area.setText(result.getP_area());
			} else {

				ActivityUtil.showToast(PrepaidPhoneActivity.this,
						R.string.load_error);
				PrepaidPhoneActivity.this.finish();
			}
		}
	}

	/**
	 * Called by SelectPriceDialog with an index into list, which the dialog was built from; it
	 * replaces the default price and enables payment.
	 */
	@Override
	public void onItemClick(View v, int position) {
		usermoney = list.get(position).getP_value();
		p_money.setText(usermoney + "元");
		p_real_value.setText("售价：" + list.get(position).getP_real_value() + "元");
		btn_pay.setEnabled(true);
		btn_pay.setBackgroundResource(R.drawable.login_btn_press);
	}

	/**
	 * Matches 13x, 15x except 154, 180 and 185-189 followed by eight digits; e.g. 13812345678
	 * matches, while 15412345678 and 17012345678 do not. The pattern is compiled on every call.
	 */
	public boolean isMobileNO(String mobiles) {

		/**
		 * 号段13x、15x（除154）、180及185-189，后8位是0-9的任意数字
		 */
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();

	}

	/**
	 * Passes the order id, the order's goods name twice and its total price, with null as the last
	 * argument.
	 */
	private void getpayParam(LifeOrder order) {

		new GetAlipayParamTask(PrepaidPhoneActivity.this, order.getO_id(),
				order.getO_g_name(), order.getO_g_name(),
				order.getO_total_price(), null).execute();
	}
}
