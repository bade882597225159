/*
 * Collects a housekeeping service booking and submits it. A bottom dialog holds two wheels. The
 * date wheel offers today (only when it is early enough), tomorrow and later dated days. The time
 * wheel offers half-hour slots between 08:00 and 19:00 and is rebuilt whenever the date wheel
 * moves onto or off today. Both list builders change the shared Calendar field, so it is re-read
 * from the clock before any list that depends on the current time. The area is picked in
 * AddressAddHfActivity and comes back as two indexes into the district categories; sunmitOrder
 * checks the form and runs SubmitOrderTask, which finishes the activity on success.
 */
package com.jalrarix.community.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.homemaking.AddressAddHfActivity;
import com.jalrarix.community.ui.view.wheelview.OnWheelChangedListener;
import com.jalrarix.community.ui.view.wheelview.StringWheelAdapter;
import com.jalrarix.community.ui.view.wheelview.WheelView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseKeepingOrderFragment extends Fragment implements View.OnClickListener {
	private WheelView data_wheel;
	private WheelView time_wheel;
	/**
	 * Pattern for the labels of dated entries after tomorrow; data_format_for gives the yyyy-MM-dd
	 * value stored under "time", which ends up in the submitted order.
	 */
	private String data_format = "MM月dd日";
	private String data_format_for = "yyyy-MM-dd";
	private String time_format = "HH:mm";
	/**
	 * Shared by createDialog, the date-wheel listener and both list builders; getDataList moves
	 * its day forward and getTimeList overwrites its hour and minute, so after a build it no
	 * longer holds the current time.
	 */
	private Calendar calendar;
	private TextView tv_service_time, tv_adress, tv_housekeeping_notice;
	private Dialog mDialog;
	private View view_dialog;
	private EditText ed_username, ed_phone, ed_address;
	/**
	 * Each entry maps "tag" to the string compared against "今天" and "time" to the string joined
	 * into the chosen service time.
	 */
	private List<Map<String, String>> list_data, list_time;
	List<Category> categories;
	/**
	 * Indexes returned by AddressAddHfActivity: area into categories and district into that
	 * category's sub-list; they are sent as the order's district and street ids.
	 */
	private int area, district;
	private String h_cata_id;
	private final int ADD_ADDRESS_CODE=101;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_housekeeping_order, null);
		view.findViewById(R.id.housekeeping_selecttime_layout).setOnClickListener(this);
		view.findViewById(R.id.housekeeping_area_layout).setOnClickListener(this);
		tv_service_time = (TextView) view.findViewById(R.id.housekeeping_selecttime_tv);
		tv_adress = (TextView) view.findViewById(R.id.housekeeping_area_tv);
		ed_username = (EditText) view.findViewById(R.id.housekeeping_username_ed);
		ed_phone = (EditText) view.findViewById(R.id.housekeeping_phone_ed);
		ed_address = (EditText) view.findViewById(R.id.housekeeping_address_ed);
		tv_housekeeping_notice = (TextView) view.findViewById(R.id.housekeeping_notice_tv);
		// The dialog and its wheels are built once per view; createDialog only fills the adapters
		// and shows it.
		view_dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pickup_time, null);
		mDialog = new Dialog(getActivity(), R.style.time_pickup_dialog);
		mDialog.setContentView(view_dialog);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.time_pickup_dialog_anim); // 添加动画
		mDialog.setCanceledOnTouchOutside(true);
		view_dialog.findViewById(R.id.cancel).setOnClickListener(this);
		view_dialog.findViewById(R.id.ok).setOnClickListener(this);
		data_wheel = (WheelView) view_dialog.findViewById(R.id.hours_wheel);
		data_wheel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		time_wheel = (WheelView) view_dialog.findViewById(R.id.minute_wheel);
		time_wheel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The district categories are used twice: they are handed to the address picker, and they
		// supply the names shown after it returns.
		categories=BaseConfigInfo.getBaseConfigInfo(getActivity().getApplication()).getDistricts_hf();
		// Only a move onto or off the today entry rebuilds the time list; moving between later
		// days keeps the full-day list already in place.
		data_wheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Leaving today: other days offer every slot from 08:00, so the hour and minute
				// are set outright and the calendar's date does not matter.
				if (list_data.get(oldValue).get("tag").equals("今天")) {
					list_time = getTimeList(calendar, true);
					StringWheelAdapter tAdapter = new StringWheelAdapter(list_time);
					time_wheel.setAdapter(tAdapter);
					time_wheel.setCurrentItem(0);
					time_wheel.setCyclic(true);
					time_wheel.setInterpolator(new AnticipateOvershootInterpolator());
				} else if (list_data.get(newValue).get("tag").equals("今天")) {
					calendar = Calendar.getInstance();
					list_time = getTimeList(calendar, false);
					StringWheelAdapter tAdapter = new StringWheelAdapter(list_time);
					time_wheel.setAdapter(tAdapter);
					time_wheel.setCurrentItem(0);
					time_wheel.setCyclic(true);
					time_wheel.setInterpolator(new AnticipateOvershootInterpolator());
				}
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.housekeeping_selecttime_layout:
			createDialog();
			break;
		case R.id.cancel:
			mDialog.dismiss();
			break;
		case R.id.housekeeping_area_layout:
			Intent intent=new Intent(getActivity(),AddressAddHfActivity.class);
			Category c = new Category();
			c.setList(categories);
			intent.putExtra("address_add_hf_list", c);
			// The picker's indexes come back in onActivityResult under this request code.
			startActivityForResult(intent, ADD_ADDRESS_CODE);
			break;
		case R.id.ok:
			mDialog.dismiss();
			// The chosen text has the form "yyyy-MM-dd HH:mm", made from the "time" values of the
			// current item on each wheel.
			System.out.println(list_data.get(data_wheel.getCurrentItem()).get("time") + " " + list_time.get(time_wheel.getCurrentItem()).get("time"));
			tv_service_time.setText(list_data.get(data_wheel.getCurrentItem()).get("time") + " " + list_time.get(time_wheel.getCurrentItem()).get("time"));
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * 创建时间选择上拉菜单
	 */
	public void createDialog() {
		// Once a time has been chosen, the lists and wheel positions are kept, so reopening shows
		// the earlier selection instead of rebuilding from the clock.
		if (!TextUtils.isEmpty(tv_service_time.getText().toString().trim())) {
			mDialog.show();
			return;
		}
		calendar = Calendar.getInstance();
		// getDataList leaves calendar several days ahead, but the time list below uses only its
		// hour and minute, which the date build does not change.
		list_data = getDataList(calendar);
		StringWheelAdapter sAdapter = new StringWheelAdapter(list_data);
		data_wheel.setAdapter(sAdapter);
		data_wheel.setCurrentItem(0);
		data_wheel.setCyclic(true);
		data_wheel.setInterpolator(new AnticipateOvershootInterpolator());
		// When today is offered it is the first item, so the first slots start three hours from
		// now; otherwise the first item is tomorrow and gets the full day.
		if (list_data.get(0).get("tag").equals("今天")) {
			list_time = getTimeList(calendar, false);
		} else {
			list_time = getTimeList(calendar, true);
		}

		StringWheelAdapter tAdapter = new StringWheelAdapter(list_time);
		time_wheel.setAdapter(tAdapter);
		time_wheel.setCurrentItem(0);
		time_wheel.setCyclic(true);
		time_wheel.setInterpolator(new AnticipateOvershootInterpolator());
		mDialog.show();
	}

	/**
	 * 获取日期集合
	 */
	@SuppressLint("SimpleDateFormat")
	private List<Map<String, String>> getDataList(Calendar calendar) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(data_format);
		SimpleDateFormat dateFormatSimple = new SimpleDateFormat(data_format_for);
		// The loop below stops at exactly 15 entries whether or not today was added, which matches
		// this capacity.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(15);
		int offset = 0, day;
		String data;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The "明天" entry carries the next day's date; the calendar then goes back to today.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		data = dateFormatSimple.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("tag", "明天");
		map.put("time", data);
		list.add(map);
		// Today is offered only if the current hour plus three is before 19: at 15:40, 15 + 3 = 18
		// and today is added; at 16:05 it is not.
		if (calendar.get(Calendar.HOUR_OF_DAY) + 3 < 19) {
			Map<String, String> map1 = new HashMap<String, String>();
			data = dateFormatSimple.format(calendar.getTime());
			map1.put("tag", "今天");
			map1.put("time", data);
			// Inserted at index 0 so that today comes before tomorrow and is the wheel's first
			// item.
			list.add(0, map1);
		}
		// The dated entries start the day after tomorrow: on the first pass the calendar moves
		// forward by two days, and on later passes by one day, until the list holds 15 entries.
		offset = 2;
		for (int i = 0; i < 15; i++) {
			if (list.size() == 15) {
				break;
			}
			day = calendar.get(Calendar.DAY_OF_MONTH);
			if (i == 0) {
				// A day past the month's end rolls into the next month because Calendar is lenient
				// by default: in a 31-day month, day 30 + 2 = 32 becomes the 1st.
				calendar.set(Calendar.DAY_OF_MONTH, day + offset);
			} else {
				calendar.set(Calendar.DAY_OF_MONTH, day + 1);
			}

			Map<String, String> map1 = new HashMap<String, String>();
			// Dated entries use "MM月dd日" plus the weekday name as their tag, while "time" keeps
			// the full yyyy-MM-dd date.
			data = dateFormat.format(calendar.getTime()) + " " + getWeek(calendar.get(Calendar.DAY_OF_WEEK));
			String data_time = dateFormatSimple.format(calendar.getTime());
			map1.put("tag", data);
			map1.put("time", data_time);
			list.add(map1);
		}
		return list;
	}

	/**
	 * 
	 * @param calendar
	 * @param isAllData
	 * @return 时间List集合
	 */
	@SuppressLint("SimpleDateFormat")
	private List<Map<String, String>> getTimeList(Calendar calendar, boolean isAllData) {
		// 23 slots cover 08:00 through 19:00 in half-hour steps: (19 - 8) × 2 + 1.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(23);
		SimpleDateFormat dateFormat = new SimpleDateFormat(time_format);
		if (isAllData) {
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, 0);
		} else {
			// Without the full day, the start is the current time rounded down to the half hour
			// plus three hours: 10:45 gives 13:30, and both 10:30 and 10:20 give 13:00.
			if (calendar.get(Calendar.MINUTE) > 30) {
				calendar.set(Calendar.MINUTE, 30);
				calendar.add(Calendar.HOUR_OF_DAY, 3);
			} else {
				calendar.set(Calendar.MINUTE, 0);
				calendar.add(Calendar.HOUR_OF_DAY, 3);
			}
			// A start before 08:00, such as 03:10 giving 06:00, or a late time that wraps past
			// midnight, is moved to the first slot at 08:00.
			if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
				calendar.set(Calendar.HOUR_OF_DAY, 8);
				calendar.set(Calendar.MINUTE, 0);
			}
		}

		for (int i = 0; i < 23; i++) {
			// A slot at 19:00 is still added; the next slot, 19:30, meets this test and ends the
			// list.
			if (calendar.get(Calendar.HOUR_OF_DAY) >= 19 && calendar.get(Calendar.MINUTE) > 0) {
				break;
			}
			Map<String, String> map = new HashMap<String, String>();
			String min = dateFormat.format(calendar.getTime());
			map.put("tag", min);
			map.put("time", min);
			list.add(map);
			calendar.add(Calendar.MINUTE, 30);
		}
		return list;
	}

	/**
	 * 获取星期名称
	 * 
	 * @param weekDay
	 * @return
	 */
	private String getWeek(int weekDay) {
		// Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a weekday name; any
		// other value gives an empty string.
		switch (weekDay) {
		case 1:
			return "周日";
		case 2:
			return "周一";
		case 3:
			return "周二";
		case 4:
			return "周三";
		case 5:
			return "周四";
		case 6:
			return "周五";
		case 7:
			return "周六";
		}
		return "";
	}

	public void setServiceText(String text) {
		tv_housekeeping_notice.setText(text);
	}

	public void sunmitOrder(String h_cata_id) {
		// A null id finishes the activity, and nothing is checked or submitted.
		if (h_cata_id == null) {
			getActivity().finish();
			return;
		} else {
			this.h_cata_id = h_cata_id;
		}
		// The local area string is the area name as shown; the integer indexes are read through
		// this.area and the district field.
		String service_time, username, phone, area, address;
		service_time = tv_service_time.getText().toString();
		username = ed_username.getText().toString();
		phone = ed_phone.getText().toString();
		area = tv_adress.getText().toString();
		address = ed_address.getText().toString();
		// Fields are checked in screen order and only the first empty one is reported; nothing is
		// sent until all five are filled.
		if (TextUtils.isEmpty(service_time)) {
			ActivityUtil.showToast(getActivity(), "请输入服务时间");
		} else if (TextUtils.isEmpty(username)) {
			ActivityUtil.showToast(getActivity(), "请输入您的称呼");
		} else if (TextUtils.isEmpty(phone)) {
			ActivityUtil.showToast(getActivity(), "请输入您的联系方式");
		} else if (TextUtils.isEmpty(area)) {
			ActivityUtil.showToast(getActivity(), "请输入服务区域");
		} else if (TextUtils.isEmpty(address)) {
			ActivityUtil.showToast(getActivity(), "请输入详细地址");
		} else {
			// Adding seconds turns "yyyy-MM-dd HH:mm" into "yyyy-MM-dd HH:mm:ss".
			service_time += ":00";
			new SubmitOrderTask(getActivity(), h_cata_id, service_time, username, phone, "" + this.area, "" + district, address).execute();
		}
	}

	/**
	 * Sends the order through CommunityAsyncTask, which is given the loading text resource, and
	 * reports the outcome on the fragment's activity.
	 */
	private class SubmitOrderTask extends CommunityAsyncTask<CommonHttpParam<String>> {
		String h_cata_id, s_time, u_name, u_phone, district_id, street_id, h_address;

		public SubmitOrderTask(Context context, String h_cata_id, String s_time, String u_name, String u_phone, String district_id, String street_id, String h_address) {
			super(context, R.string.text_loading);
			this.h_cata_id = h_cata_id;
			this.s_time = s_time;
			this.u_name = u_name;
			this.u_phone = u_phone;
			this.district_id = district_id;
			this.street_id = street_id;
			this.h_address = h_address;
		}

		@Override
		public CommonHttpParam<String> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Arguments follow the constructor's order, so the area index goes out as district_id
			// and the district index as street_id.
			return ((CommunityApplication) HouseKeepingOrderFragment.this.getActivity().getApplication()).getApi().submitHouseKeepingOrder(h_cata_id, s_time, u_name, u_phone, district_id, street_id, h_address);

		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
			// A null result shows a generic retry message; result 0 shows the server's message and
			// keeps the form open; 1 shows it and closes the activity; any other code does
			// nothing.
			if (result == null) {
				ActivityUtil.showToast(HouseKeepingOrderFragment.this.getActivity(), "数据提交失败，请重新尝试");
			} else if (result.getResult() == 0) {
				ActivityUtil.showToast(HouseKeepingOrderFragment.this.getActivity(), result.getMsg());
			} else if (result.getResult() == 1) {// 成功
				ActivityUtil.showToast(HouseKeepingOrderFragment.this.getActivity(), result.getMsg());
				HouseKeepingOrderFragment.this.getActivity().finish();
			}
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the previous indexes and area text unchanged.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==ADD_ADDRESS_CODE){
				area=data.getIntExtra("address_add_hf_area", -1);
				district=data.getIntExtra("address_add_hf_district", -1);
				// -1 is the default when the picker leaves out an index; the text, area name then
				// district name, is set only when both indexes are present.
				if(area!=-1&&district!=-1)
					tv_adress.setText(categories.get(area).getName()+" "+((Category) categories.get(area).getList().get(district)).getName());
			}
		}
		
	}

}
