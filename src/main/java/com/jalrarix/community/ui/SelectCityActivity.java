/*
 * Lets the user pick a city from the approved list, either by tapping a row or by tapping the city
 * found from the device location. The list is parsed from a cached string, and a
 * SparseBooleanArray keyed by row position decides which row shows the tick. Location runs on a
 * background thread that writes curLocation and locCityName, then posts LOAD_OK or LOAD_ERROR to
 * the handler, which updates the views on the main thread. From the guide entrance a choice is
 * stored at once and the home screen opens. From the main entrance a changed city needs
 * confirmation, then resets cached configuration before returning RESULT_OK.
 */
package com.jalrarix.community.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.ApproveCitiesHelper;
import com.jalrarix.community.model.ApproveCity;
import com.jalrarix.community.model.Arrays;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.RefreshView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseCommonActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Intent key for how the screen was entered, ENTRANCE_GUIDE or ENTRANCE_MAIN; initData
	 * defaults it to ENTRANCE_GUIDE.
	 */
	public static final String SELECTCITY_TYPE = "SelectCity_Type";
	public static final String SELECT_RESULT = "city";
	public static final int ENTRANCE_GUIDE = 1;// 从引导页进入
	public static final int ENTRANCE_MAIN = 2;// 从首页进入
	private CityAdapter adapter;
	private ListView listView;
	private Topbar topbar;
	private List<ApproveCity> list = null;
	private int select_city_type;
	private CommunityApplication communityApp;
	/**
	 * Row positions to tick: getView shows the selected marker only for positions stored as true,
	 * and a missing position reads as false.
	 */
	private SparseBooleanArray chose_city;
	private TextView locCityView;
	private RefreshView refreshView;
	private static final int LOAD_OK = 1;
	private static final int LOAD_ERROR = 2;
	private MyLocation mylocation;
	private Location curLocation;
	/**
	 * Stays empty until a location resolves to a city name; onClick treats empty as "no location
	 * yet".
	 */
	private String locCityName = "";
	private Runnable runnable_save_device;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_city_layout);
	}

	/**
	 * Starts the refresh spinner and the placeholder text, then gets the position off the main
	 * thread and converts its coordinates to a city name through the API. A null position or any
	 * exception posts LOAD_ERROR; on success the location is also stored on the application.
	 */
	public void loadLocation() {
		refreshView.start();
		locCityView.setText(R.string.text_locationing);
		new Thread() {
			public void run() {
				try {
					mylocation = new MyLocation(SelectCityActivity.this);
					curLocation = mylocation.getLocationByBaiduLocApi(true,
							10000);
					if (curLocation != null) {
						mApplication.setLocation(curLocation);
						locCityName = ((CommunityApplication) mApplication)
								.getApi()
								.getCoordConvertCity(curLocation.getLatitude(),
										curLocation.getLongitude()).getData();
						handler.sendEmptyMessage(LOAD_OK);
					} else
						handler.sendEmptyMessage(LOAD_ERROR);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(LOAD_ERROR);
				}

			};
		}.start();

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_select_city);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		locCityView = (TextView) findViewById(R.id.loc_city);
		refreshView = (RefreshView) findViewById(R.id.refresh);
		locCityView.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		// Sends device info to the server; it runs on a new thread after each city choice, and any
		// failure is ignored.
		runnable_save_device = new Runnable() {

			@Override
			public void run() {
				try {
					communityApp.getApi().saveDeviceInfo();
				} catch (Exception e) {
				}
			}
		};
	}

	/**
	 * Runs on the thread that created the activity, so the worker thread only signals through it
	 * and never touches views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_OK:
				refreshView.stop();
				// Even after LOAD_OK, a lost network connection or a null location shows a toast
				// instead of the city name.
				if (!DeviceUtil.isNetConnect(SelectCityActivity.this))
					showToast(R.string.net_error);
				else if (curLocation == null)
					showToast(R.string.text_location_error_setting);
				else {
					locCityView.setText(locCityName);
				}
				break;
			case LOAD_ERROR:
				refreshView.stop();
				locCityView.setText(R.string.text_changecity_location_failure);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void initData() {
		communityApp = (CommunityApplication) mApplication;
		select_city_type = getIntent().getIntExtra(SELECTCITY_TYPE,
				ENTRANCE_GUIDE);
		try {
			// Parses the cached cities string into ApproveCity objects; a parse failure leaves
			// list null.
			list = (List<ApproveCity>) communityApp.getApi().parseStringToObject(
					ApproveCitiesHelper.getInstance().getCitiesString(),
					new ArrayList(), new ApproveCity(), null);
		} catch (HttpParseException e) {
			e.printStackTrace();
		}
		// A null or empty list shows a toast and finishes the activity, but only null returns
		// here, so an empty list still runs the setup below while the activity closes.
		if (list == null || list.size() == 0) {
			ActivityUtil.showToast(this, "未能获取到开发的城市列表");
			finish();
			if (list == null) {
				return;
			}
		}
		openLocation();
		adapter = new CityAdapter(this);
		chose_city = new SparseBooleanArray(list.size());
		// Ticks the stored city's row; with no match the key is -1, which no row uses, so nothing
		// is ticked.
		chose_city.put(getCurrentCityPosition(list), true);

		// From the guide no city is chosen yet, so the back button is hidden and the tick is
		// cleared.
		if (select_city_type == ENTRANCE_GUIDE) {
			findViewById(R.id.back).setVisibility(View.GONE);
			chose_city.clear();
		}

		adapter.addAll(list);
		listView.setAdapter(adapter);
	}

	/**
	 * Returns the index of the first item whose key equals the stored city, or -1 for an empty
	 * list or no match.
	 */
	private int getCurrentCityPosition(List<ApproveCity> list) {
		if (list == null || list.size() == 0)
			return -1;
		String city = communityApp.getCity();

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCity_key().equals(city))
				return i;
		}

		return -1;
	}

	/**
	 * An empty code or a null list gives false; otherwise the code must equal one of the approved
	 * keys.
	 */
	private boolean isApprovedCity(String code) {
		if (TextUtils.isEmpty(code) || list == null)
			return false;
		for (ApproveCity city : list) {
			if (code.equals(city.getCity_key()))
				return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tick moves at once, before any dialog, so cancelling has to put it back.
		chose_city.clear();
		chose_city.put(position, true);
		adapter.notifyDataSetChanged();

		final String city_code = list.get(position).getCity_key();
		final String city_name = list.get(position).getCity_name();
		// From the guide: store the city, clear the first-run flag, send device info and go
		// straight to the home screen.
		if (select_city_type == ENTRANCE_GUIDE) {
			communityApp.setCity(city_code);
			communityApp.setIsFirst(false);
			new Thread(runnable_save_device).start();
			final Intent data = new Intent(this, HomeActivity.class);
			startActivity(data);
			finish();
		} else {
			final String city_name_old = communityApp.getCityName();
			// City names are compared, not keys; choosing the current city just closes the screen
			// without a result.
			if (!city_name.equals(city_name_old)) {
				int title;
				// Logged-in users see a different dialog title from guests.
				if (((CommunityApplication) mApplication).isLogined()) {
					title = R.string.text_change_city_title;					
				} else {
					title = R.string.text_change_city_common_title;					
				}
				CustomDialogUtil.showCustomerDialog(this, R.string.app_title,
				title,
				R.string.dialog_button_ok,
				R.string.dialog_button_cancel,
				new ConfirmDialogListener() {
					
					@Override
					public void onPositive(android.content.DialogInterface dialog) {
						// Confirming stores the new key, sends device info, clears the head ad
						// record, writes a null base config and fetches a new one in the
						// background before returning RESULT_OK.
						communityApp.setCity(city_code);
						new Thread(runnable_save_device).start();
						SplashActivity.clearHeadAdRecord();
						BaseConfigInfo.writeIntoJson(null, mApplication);
						getBaseConfigThread();
						setResult(RESULT_OK);
						finish();
					};
					
					
					@Override
					public void onNegative(DialogInterface dialog) {
						// Cancelling puts the tick back on the stored city's row.
						chose_city.clear();
						chose_city.put(getCurrentCityPosition(list), true);
						adapter.notifyDataSetChanged();
					}
				});

			} else {
				finish();
			}
		}
	}

	class CityAdapter extends BaseListAdapter<ApproveCity> {

		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if (convertView == null)
				convertView = LayoutInflater.from(SelectCityActivity.this)
						.inflate(R.layout.select_city_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.city);
			// Every row gets 40 pixels of left padding and 10 of right padding.
			textView.setPadding(40, 0, 10, 0);
			textView.setText(((ApproveCity) getItem(position)).getCity_name());
			if (chose_city.get(position))
				convertView.findViewById(R.id.selected).setVisibility(
						View.VISIBLE);
			else
				convertView.findViewById(R.id.selected).setVisibility(
						View.GONE);
			return convertView;
		}

	}

	private void openLocation() {
		// 判断GPS是否正常启动
		if (!DeviceUtil.isOpenLoaction(this)) {
			DialogUtil.showConfrimDialog(this, R.string.text_location_title,
					R.string.text_location_prompt, R.string.text_location_yes,
					R.string.text_location_no, new ConfirmDialogListener() {

						@Override
						public void onNegative(DialogInterface dialog) {
							// Declining shows the location failure text through the same handler
							// path as a failed lookup.
							handler.sendEmptyMessage(SelectCityActivity.LOAD_ERROR);

						}

						@Override
						public void onPositive(DialogInterface dialog) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// loadLocation starts right away and does not wait for the settings
							// screen to return, so it may run before location is turned on.
							startActivityForResult(intent, 1); // 设置完成后返回到原来的界面
							loadLocation();
						}
					});
		} else {
			loadLocation();
		}
	}
	
	/**
	 * Fetches the base config on a new thread and drops any exception.
	 */
	private void getBaseConfigThread() {
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				try {
					communityApp.getApi().getBaseConfigInfo();
				} catch (Exception e) {
					
				}
				
			}
		};
		new Thread(run).start();
	}

	@Override
	public void onClick(View view) {
		// The refresh button repeats the whole location check, including the prompt to open
		// settings.
		if (view.getId() == R.id.refresh) {
			openLocation();
		} else if (view.getId() == R.id.loc_city) {
			if (!TextUtils.isEmpty(locCityName)) {
				new Arrays();
				// Maps the located city name to a city key; only keys in the approved list can be
				// chosen.
				final String cityCode = Arrays.getCity(locCityName);
				if (!isApprovedCity(cityCode)) {
					ActivityUtil.showToast(this, "当前所在城市暂未开通");
					return;
				}
				
				final String city_code = cityCode;
				final String city_name = locCityName;
				// Same flow as onItemClick, except the list tick is not moved before the dialog.
				if (select_city_type == ENTRANCE_GUIDE) {
					communityApp.setCity(city_code);
					communityApp.setIsFirst(false);
					new Thread(runnable_save_device).start();
					final Intent data = new Intent(this, HomeActivity.class);
					startActivity(data);
					finish();
				} else {
					final String city_name_old = communityApp.getCityName();
					
					if (!city_name.equals(city_name_old)) {
						int title;
						if (((CommunityApplication) mApplication).isLogined()) {
							title = R.string.text_change_city_title;					
						} else {
							title = R.string.text_change_city_common_title;					
						}
						CustomDialogUtil.showCustomerDialog(this, R.string.app_title,
						title,
						R.string.dialog_button_ok,
						R.string.dialog_button_cancel,
						new ConfirmDialogListener() {
							
							@Override
							public void onPositive(android.content.DialogInterface dialog) {
								new Thread(runnable_save_device).start();
								communityApp.setCity(city_code);
								SplashActivity.clearHeadAdRecord();
								BaseConfigInfo.writeIntoJson(null, mApplication);
								getBaseConfigThread();
								setResult(RESULT_OK);
								finish();
								 
							};
							
							
							@Override
							public void onNegative(DialogInterface dialog) {
								chose_city.clear();
								chose_city.put(getCurrentCityPosition(list), true);
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						finish();
					}
				}
			} else {
				ActivityUtil.showToast(this, "暂未获取当前所在城市，请重试");
			}

		}
	}

}
