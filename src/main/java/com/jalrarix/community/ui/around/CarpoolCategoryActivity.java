/*
 * Lets the user publish a carpool entry, either as a passenger or as a car owner, chosen by an
 * intent extra. The chosen mode sets the top bar title, and car-owner mode also hides the plate
 * and model rows. The departure time comes from a bottom dialog with hour and minute wheels and is
 * written into the go-time field. The publish button checks login, community and the form, maps
 * the time to a configured hour-range id, builds name-value parameters and runs CarpoolPublish in
 * the background. A result of "1" returns RESULT_OK to the caller and closes the screen. Pressing
 * back asks for confirmation while any field holds text.
 */
package com.jalrarix.community.ui.around;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.community.ui.view.wheelview.TimeWheelAdapter;
import com.jalrarix.community.ui.view.wheelview.WheelView;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CarpoolCategoryActivity extends BaseCommonActivity implements
		View.OnClickListener {
	
	private Topbar topbar;
	/**
	 * Request parameters for carpool.publish. The list is rebuilt on each publish tap, so an
	 * earlier rejected attempt leaves nothing behind.
	 */
	private List<NameValuePair> customParams;
	private User user;// 当前用户
	/**
	 * Mode read from the CATEGORY_CARPOLL extra (FINDPASSENGER or FINDCAROWNER) and sent to the
	 * server as cp_type.
	 */
	private int mType;
	private TableRow carnum_rl;//车牌
	private TableRow carbrand_rl;//车型
	private EditText carNum;
	private EditText carBrand;
	private EditText from;
	private EditText to;
	private TextView mGoTime;
	private EditText desc;
	private EditText tel;
	/**
	 * 车主
	 */
	public static final int FINDCAROWNER = 2;
	/**
	 * 乘客
	 */
	public static final int FINDPASSENGER = 1;
	public static final String CATEGORY_CARPOLL = "category_carpool";
	
	/**
	 * Replaced each time the go-time field is tapped. The cancel and ok cases in onClick use it,
	 * and they can only fire after createDialog has built it.
	 */
	private Dialog mDialog;
	private WheelView hours_wheel;
	private WheelView minute_wheel;
	// Format for the displayed value
	private static final String FORMAT = "%1$,02d";
	
	@Override
	public void onBackPressed() {
		// Back exits at once only when all seven inputs are empty. Otherwise a confirm dialog
		// guards the unsaved text.
		if(TextUtils.isEmpty(from.getText().toString()) &&
				TextUtils.isEmpty(to.getText().toString()) &&
				TextUtils.isEmpty(mGoTime.getText().toString()) &&
				TextUtils.isEmpty(desc.getText().toString()) &&
				TextUtils.isEmpty(tel.getText().toString()) &&
				TextUtils.isEmpty(carNum.getText().toString()) &&
				TextUtils.isEmpty(carBrand.getText().toString())) {
			super.onBackPressed();
		} else {
			CustomDialogUtil.showCustomerDialog(CarpoolCategoryActivity.this,
					R.string.text_prompt,
					R.string.text_hint_context,
					R.string.text_apply_submit,
					R.string.text_apply_cancel,
					new ConfirmDialogListener() {
						
						@Override
						public void onPositive(DialogInterface dialog) {
							// Calls the superclass directly, because calling this override again
							// would just show the dialog again instead of leaving.
							CarpoolCategoryActivity.super.onBackPressed();
						}
						
						// Dismissing with the negative button keeps the user on the form with the
						// input intact.
						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
		}
		
	}
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carpool_category_activity);
		// The default of 0 matches neither mode, so no title is set, the car rows stay visible and
		// cp_type is sent as 0.
		mType = getIntent().getIntExtra(CATEGORY_CARPOLL, 0);
		user = ((CommunityApplication) mApplication).getUser_2();
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.carpool_category_topbar);
		carnum_rl = (TableRow) findViewById(R.id.carpool_category_carnum_tr);
		carbrand_rl = (TableRow) findViewById(R.id.carpool_category_carbrand_tr);
		from = (EditText) findViewById(R.id.carpool_category_from);
		to = (EditText) findViewById(R.id.carpool_category_to);
		mGoTime = (TextView) findViewById(R.id.carpool_category_gotime);
		desc = (EditText) findViewById(R.id.carpool_category_desc);
		tel = (EditText) findViewById(R.id.carpool_category_tel);
		carNum = (EditText) findViewById(R.id.carpool_category_carnum);
		carBrand = (EditText) findViewById(R.id.carpool_category_carbrand);
		// Must run after the views are bound, since it touches tel and both car rows.
		initTopbar();
	}
	
	private void initTopbar() {
		switch (mType) {
		case FINDPASSENGER:
			topbar.setTitle(R.string.text_find_passenger);
			break;
		case FINDCAROWNER:
			topbar.setTitle(R.string.text_find_carowener);
			tel.setImeOptions(EditorInfo.IME_ACTION_DONE);
			// Only the rows are hidden. The plate and model fields are still read on publish and
			// go out as empty strings.
			carnum_rl.setVisibility(View.GONE);
			carbrand_rl.setVisibility(View.GONE);
			tel.setImeOptions(EditorInfo.IME_ACTION_DONE);
			break;
		default:
			break;
		}
		// The publish button is added in every mode. Its clicks arrive in onClick as
		// R.id.right_button.
		topbar.setRightButton(getString(R.string.text_publish));
		topbar.setRightListener(this);
	}
	
	@Override
	protected void initData() {
		setListener();
	}
	
	private void setListener() {
		// The dialog's cancel and ok buttons are registered later, in createDialog, on this same
		// listener.
		mGoTime.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// One handler serves four sources: the go-time field, the top bar publish button, and the
		// dialog's cancel and ok buttons.
		int id = v.getId();
		String from_data;
		String to_data;
		String desc_data;
		String gotime_data;
		switch (id) {
		case R.id.carpool_category_gotime:
			createDialog();
			break;
		case R.id.right_button:
			// Reads the user again, so a login that happened after this screen opened still
			// counts.
			user = ((CommunityApplication) mApplication).getUser_2();
			if (user == null || user.getU_id() == null
					|| "".equals(user.getU_id())) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_no_login));
				return;
			}
			Community community = user.getU_community();
			if (community == null || community.getC_name() == null
					|| "".equals(community.getC_name())) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_no_community));
				return;
			}
			this.customParams = new ArrayList<NameValuePair>();
			from_data = from.getText().toString().trim();
			if (from_data == null || "".equals(from_data)) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_input_carpool_right_from));
				return;
			}
			// Place names need at least two characters after trimming. For example, "A" is
			// rejected and "AB" passes. The same rule applies to the destination.
			if (from_data.length() < 2) {
				ActivityUtil
						.showToast(
								this,
								getString(R.string.msg_input_carpool_right_morethanfour));
				return;
			}
			to_data = to.getText().toString().trim();
			if (to_data == null || "".equals(to_data)) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_input_carpool_right_to));
				return;
			}
			if (to_data.length() < 2) {
				ActivityUtil
						.showToast(
								this,
								getString(R.string.msg_input_carpool_right_morethanfour));
				return;
			}
			gotime_data = mGoTime.getText().toString().trim();
			// The field is empty until a time is confirmed in the wheel dialog, which writes it as
			// HH:mm.
			if (gotime_data == null || "".equals(gotime_data)) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_choose_right_time));
				return;
			}
			// find the configured hour range that contains the chosen time
			List<Category> hours_ids = BaseConfigInfo.getBaseConfigInfo(
					mApplication).getCarpool_hours();
			String hours_name = "";
			String hours_id = "";
			// Only names split into exactly two parts by "-" are compared. If several ranges
			// match, the last one wins. If none match, hours_id stays "" and is still sent.
			for (int i = 0; i < hours_ids.size(); i++) {
				hours_name = hours_ids.get(i).getName();
				String[] time_names = hours_name.split("-");
				if (time_names.length == 2) {
					
					boolean isbetweendate = DateUtil.compare_date_string(
							time_names[0], time_names[1], gotime_data);
					if (isbetweendate) {
						hours_id = hours_ids.get(i).getId();
					}
				}
			}
			desc_data = desc.getText().toString().trim();
			if (desc_data == null || "".equals(desc_data)) {
				ActivityUtil.showToast(this,
						getString(R.string.msg_input_right_desc));
				return;
			}
			String tel_data = tel.getText().toString().trim();
			// The phone number is optional. If one is entered, it must be exactly 11 characters,
			// so a 10-digit entry is rejected.
			if (tel_data != null && !"".equals(tel_data)) {
				if (tel_data.length() != 11) {
					ActivityUtil.showToast(this, getString(R.string.msg_tel_wrong));
					return;
				}
			}
			// Both car fields are read in either mode. In car-owner mode they are hidden, so they
			// are empty.
			String carnum_data = carNum.getText().toString().trim();
			String carbrand_data = carBrand.getText().toString().trim();
			
			customParams
					.add(new BasicNameValuePair("method", "carpool.publish"));
			customParams
					.add(new BasicNameValuePair("u_id", user.getU_id() + ""));
			customParams
					.add(new BasicNameValuePair("cp_type", mType + ""));
			customParams.add(new BasicNameValuePair("cp_start_time",
					gotime_data + ""));
			customParams.add(new BasicNameValuePair("cp_from", from_data));
			customParams.add(new BasicNameValuePair("hours_id", hours_id));
			customParams.add(new BasicNameValuePair("cp_to", to_data));
			// The update time is taken when the publish button is pressed, not when the form was
			// opened.
			customParams
					.add(new BasicNameValuePair("cp_update_time", DateUtil
							.formatCurrentDate()));
			customParams.add(new BasicNameValuePair("cp_plate_number",
					carnum_data + ""));
			customParams.add(new BasicNameValuePair("cp_car_brand",
					carbrand_data + ""));
			customParams.add(new BasicNameValuePair("cp_desc", desc_data + ""));
			customParams.add(new BasicNameValuePair("cp_contact_tel",
					tel_data + ""));
			
			// Runs the request off the UI thread. The outcome is handled in
			// CarpoolPublish.onAfterDoInBackgroup.
			new CarpoolPublish(this, customParams).execute();
			break;
		case R.id.cancel:
			// Cancel closes the picker and leaves any earlier time in the field.
			mDialog.dismiss();
			break;
		case R.id.ok:
			// Each wheel index equals its value, because both adapters start at 0. For example,
			// hour 7 and minute 5 format with FORMAT to "07:05".
			int hour = hours_wheel.getCurrentItem();
			int min = minute_wheel.getCurrentItem();
			mGoTime.setText(String.format(FORMAT, hour) + ":"
					+ String.format(FORMAT, min));
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	private void createDialog() {
		// A fresh dialog and fresh wheels are built on every tap. The wheels always start at the
		// current time, not the last chosen one.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_pickup_time, null);
		mDialog = new Dialog(this, R.style.time_pickup_dialog);
		mDialog.setContentView(view);
		
		// set arrtributes for window
		Window window = mDialog.getWindow();
		// Anchors the picker to the bottom of the screen and gives it its own enter and exit
		// animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.time_pickup_dialog_anim);
		
		mDialog.setCanceledOnTouchOutside(true);
		
		// set custom button
		View btn_cancel = view.findViewById(R.id.cancel);
		// Both buttons route back to onClick, where the cases R.id.cancel and R.id.ok handle them.
		btn_cancel.setOnClickListener(CarpoolCategoryActivity.this);
		View btn_ok = view.findViewById(R.id.ok);
		btn_ok.setOnClickListener(CarpoolCategoryActivity.this);
		
		hours_wheel = (WheelView) view.findViewById(R.id.hours_wheel);
		minute_wheel = (WheelView) view.findViewById(R.id.minute_wheel);
		
		Calendar calendar = Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		
		// hour wheel go from 00 - 23
		TimeWheelAdapter numericWheelAdapter2 = new TimeWheelAdapter(0, 23);
		hours_wheel.setAdapter(numericWheelAdapter2);
		// The index is set straight from the hour, which matches because the range starts at 0. At
		// 14:30, for example, the wheels open on 14 and 30.
		hours_wheel.setCurrentItem(curHour);
		// Cyclic wheels wrap around, so scrolling past 23 returns to 00, and past 59 returns to
		// 00.
		hours_wheel.setCyclic(true);
		hours_wheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		// minute wheel go from 00 - 59
		TimeWheelAdapter numericWheelAdapter1 = new TimeWheelAdapter(0, 59);
		minute_wheel.setAdapter(numericWheelAdapter1);
		minute_wheel.setCurrentItem(curMinute);
		minute_wheel.setCyclic(true);
		minute_wheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		mDialog.show();
	}
	
	/**
	 * Inner task that uses the activity's mApplication, setResult and finish to send the publish
	 * request and close the screen on success.
	 */
	class CarpoolPublish extends
			CommunityAsyncTask<LucklyYbResultInfo> {
		private List<NameValuePair> params;
		CustomProgressDialog dialog;
		
		public CarpoolPublish(Context context, List<NameValuePair> params) {
			super(context, R.string.msg_publishing_carpool_info);
			this.dialog = new CustomProgressDialog(this.context, R.style.dialog);
			this.params = params;
		}
		
		@Override
		public LucklyYbResultInfo onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// If the API call throws UnsupportedEncodingException, the stack trace is printed and
			// null is returned.
			LucklyYbResultInfo chatList = null;
			try {
				chatList = ((CommunityApplication) mApplication)
						.getApi().publishCarpoolInfo(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return chatList;
		}
		
		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Success is decided by comparing the result's string form with "1". Any other value
			// shows the server message and keeps the form open so the user can edit and publish
			// again.
			if ("1".equals(result.getResult() + "")) {
				Intent it = new Intent();
				if (result.getData() != null) {
					// The extra "lucky_yb_info" is attached only when data came back. The caller
					// gets RESULT_OK in both cases.
					it.putExtra("lucky_yb_info", result.getData());
				}
				setResult(RESULT_OK, it);
				finish();
			} else {
				ActivityUtil.showToast(CarpoolCategoryActivity.this,
						result.getMsg());
			}
		}
	}
	
}
