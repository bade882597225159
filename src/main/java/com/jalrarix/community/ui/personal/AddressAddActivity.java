/*
 * Shows a form to add a new delivery address, or to edit the one passed in the "address" extra,
 * and saves it to the server. A null address means add mode, and a non-null one means edit mode:
 * initData fills the form from it, and save calls updateAddress instead of addAddress. The
 * province, city and district ids come from the Address or from the area picker's result in
 * onActivityResult, and are sent along with the text fields. After a successful save, an
 * ADDRESSCHANGED broadcast goes out and the screen finishes with RESULT_OK; only edit mode returns
 * the updated Address.
 */
package com.jalrarix.community.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.DBManager;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.ui.filter.ChineseLengthFilter;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddressAddActivity extends BaseCommonActivity {
	/**
	 * Request code for the area picker, checked in onActivityResult.
	 */
	private static final int ADDRESSQUESTCODE =0;
	private String area="";
	String name ="";
	String moible ="";
	String area_detail = "";
	/**
	 * The province, city and district ids default to 0 until initData or the area picker sets
	 * them.
	 */
	private int provinceId;
	private String province;
	private int cityId;
	private String city;
	private int areaId;
	/**
	 * Null in add mode; in edit mode it supplies the a_id that is sent with the update and copied
	 * into the returned result.
	 */
	private Address address;
	public static final String POSITION = "postion";
	public static final String ACTIVITY_TYPE = "activity_type";
	private String activity_type;
	private TextView tv_area;
	public static final String ADDRESS = "address";
	String postcode = "";
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_address_add);
		activity_type = getIntent().getStringExtra(ACTIVITY_TYPE);
		
	}

	@Override
	protected void initView() {
		address = (Address) getIntent().getSerializableExtra(ADDRESS);
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightButton(R.string.text_save);
		topbar.setTitle(R.string.text_my_address);
		((EditText) findViewById(R.id.et_moible)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		((EditText) findViewById(R.id.et_postcode)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		((EditText) findViewById(R.id.et_area_detail)).setFilters(new InputFilter[]{new ChineseLengthFilter(80)});
		tv_area = (TextView) findViewById(R.id.tv_area);
		topbar.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed values go into fields, not locals, because dealResultParam reads
				// them after the update request returns.
				name = ((EditText) findViewById(R.id.et_consignee)).getText().toString().trim();
				moible = ((EditText) findViewById(R.id.et_moible)).getText().toString().trim();
				area_detail = ((EditText) findViewById(R.id.et_area_detail)).getText().toString().trim();
				postcode = ((EditText) findViewById(R.id.et_postcode)).getText().toString().trim();
				// Checks the fields in a fixed order, and only the first failure is reported: that
				// field shows a toast and takes focus. A request is sent only when every check
				// passes.
				if (TextUtils.isEmpty(name)) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_please_input, getString(R.string.text_consignee)));
					findViewById(R.id.et_consignee).requestFocus();
				} else if (TextUtils.isEmpty(moible)) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_please_input, getString(R.string.text_user_contact2)));
					findViewById(R.id.et_moible).requestFocus();
				} else if (moible.length()!=11){
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_user_contact3));
					findViewById(R.id.et_moible).requestFocus();
				} else if (!AddressAddActivity.isPhoneNO(moible)){
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_user_contact4));
					findViewById(R.id.et_moible).requestFocus();
				} else if (TextUtils.isEmpty(area_detail)) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_please_input, getString(R.string.text_address_detail)));
					findViewById(R.id.et_area_detail).requestFocus();
				} else if (area_detail.equals("0")) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_address_detail_error)); 
					findViewById(R.id.et_area_detail).requestFocus();
				} else if (TextUtils.isEmpty(postcode)) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_please_input, getString(R.string.text_postcode))); 
					findViewById(R.id.et_postcode).requestFocus();
				} else if (postcode.length()!=6) {
					ActivityUtil.showToast(AddressAddActivity.this, getString(R.string.text_please_input, getString(R.string.text_postcode2))); 
					findViewById(R.id.et_postcode).requestFocus();
				} else if (address==null){
					new HasHeadAsyncTask<String>(AddressAddActivity.this, new DealResultListener<String>() {
						@Override
						public void dealResult(String result) {
							Intent intent = new Intent(Constant.ADDRESSCHANGED);
							sendBroadcast(intent);
							setResult(RESULT_OK);
							finish();
						}

					}, new String(),name, moible, provinceId, cityId, areaId, area_detail,postcode) {
						@Override
						public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
								HtppApiException, HttpParseException {
							// The casts expect params to hold name, mobile, the province, city and
							// district ids as Integers, the detail and the postcode in that order,
							// so the constructor arguments above must keep this order.
							return CommunityApplication.getInstance().getApi().addAddress((String) params[0], (String) params[1], (Integer) params[2], (Integer) params[3], (Integer) params[4], (String) params[5],(String) params[6]);
						}
					}.execute();
				}else{
					new HasHeadAsyncTask<String>(AddressAddActivity.this, new DealResultListener<String>() {
						@Override
						public void dealResult(String result) {
							dealResultParam();
						}
					}, new String(),name, moible, provinceId, cityId, areaId, area_detail, postcode) {
						@Override
						public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
								HtppApiException, HttpParseException {
							// Same parameter layout as addAddress, with the existing address's
							// a_id added first.
							return CommunityApplication.getInstance().getApi().updateAddress(address.getA_id(),(String) params[0], (String) params[1], (Integer) params[2], (Integer) params[3], (Integer) params[4], (String) params[5],(String) params[6]);
						}
					}.execute();
				}
			}
		});
		// Opens the area picker with the current address, which may be null; the choice comes back
		// in onActivityResult.
		findViewById(R.id.tv_area).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activity_type != null && activity_type.equals("groupon")) {
					AreaChoooseActivity.chooseProvinceList(AddressAddActivity.this, address,
							ADDRESSQUESTCODE);
				} else {
					AreaChoooseActivity.chooseProvinceList(AddressAddActivity.this, address,
							ADDRESSQUESTCODE);
				}
				
			}
		});
	}
	/**
	 * 修改成功后回传更新后的地址
	 */
	private void dealResultParam() {
		// Builds a new Address from the form fields instead of changing the passed-in one. The
		// numeric ids become strings, so provinceId 11 is stored as "11".
		Address result = new Address();
		result.setA_id(this.address.getA_id());
		result.setA_name(name);
		result.setA_tel(moible);
		result.setA_province(provinceId+"");
		result.setA_province_name(province);
		result.setA_city(cityId+"");
		result.setA_city_name(city);
		result.setA_district(areaId+"");
		result.setA_district_name(area);
		result.setA_code(postcode);
		result.setA_address_detail(area_detail);
		
		Intent intent = new Intent(Constant.ADDRESSCHANGED);
		sendBroadcast(intent);
		Intent intent2 = new Intent();
		intent2.putExtra("result", result);
		setResult(RESULT_OK, intent2);
		finish();
	}
	/**
	 * 使收货人标签与手机号标签等宽
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gives the consignee label the measured width of the phone label. This runs on every
		// focus change, after layout has set that width.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.tv_username).getLayoutParams();
		params.width = findViewById(R.id.tv_phone).getWidth();
		findViewById(R.id.tv_username).setLayoutParams(params);
	}

	@Override
	protected void initData() {
		// Only edit mode fills the form. In add mode, every field and every id stays empty or 0.
		if (address!=null) {
			((EditText) findViewById(R.id.et_consignee)).setText(address.getA_name());
			((EditText) findViewById(R.id.et_moible)).setText(address.getA_tel());
			((EditText) findViewById(R.id.et_area_detail)).setText(address.getA_address_detail());
			((TextView)findViewById(R.id.tv_area)).setText(address.getA_province_name()+" "+address.getA_city_name()+" "+address.getA_district_name());
			((EditText) findViewById(R.id.et_postcode)).setText(address.getA_code());
			province = address.getA_province_name();
			city = address.getA_city_name();
			area = address.getA_district_name();
			// A null code becomes id 0; otherwise the string is parsed, so "11" gives 11.
			provinceId = address.getA_province()==null?0:Integer.parseInt(address.getA_province());
			cityId = address.getA_city()==null?0:Integer.parseInt(address.getA_city());
			areaId = address.getA_district()==null?0:Integer.parseInt(address.getA_district());
		}
	}
	/**
	 * 当手机硬件上的返回键按下时调用此方法
	 */
	@Override
	public void onBackPressed() {
		// Asks for confirmation only in add mode, and only when at least one of consignee, mobile,
		// area text or postcode is non-blank. Edit mode, or an untouched form, leaves at once.
		if (address==null&&!(TextUtils.isEmpty(((EditText) findViewById(R.id.et_consignee)).getText().toString().trim())&&
				TextUtils.isEmpty(((EditText) findViewById(R.id.et_moible)).getText().toString().trim())&&
				TextUtils.isEmpty(((TextView)findViewById(R.id.tv_area)).getText().toString().trim())&&
				TextUtils.isEmpty(((EditText) findViewById(R.id.et_postcode)).getText().toString().trim()))) {
			CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt,
					R.string.text_quit_sure, R.string.text_apply_submit,
					R.string.text_apply_cancel, new ConfirmDialogListener() {
				@Override
				public void onPositive(DialogInterface dialog) {
					superOnBackPressed();
				}
				@Override
				public void onNegative(DialogInterface dialog) {}
			});
		} else {
			superOnBackPressed();
		}
	}
	
	/**
	 * Lets the anonymous dialog listener reach the Activity's own back behaviour.
	 */
	private void superOnBackPressed(){
		super.onBackPressed();
	}
	/**
	 * Looks up each name's code in the province, city and district tables. With several matching
	 * rows the last one wins, and with none the id keeps its earlier value. Errors in any one
	 * lookup are swallowed, so the other lookups still run.
	 */
	private void initAddressId(String province,String city,String area){
		DBManager dbm  = DBManager.getInstance();
         dbm.openDatabase();
         SQLiteDatabase db = dbm.getDatabase();
         try {
        	 String sql = "select * from province where name=?";
        	 Cursor cursor= db.rawQuery(sql,new String[]{province});
        	 if (cursor!=null) {
				while(cursor.moveToNext()){
					provinceId = cursor.getInt(cursor.getColumnIndex("code"));
				}
			}
		} catch (Exception e) {
		}
         try {
        	 String sql = "select * from city where name=?";
        	 Cursor cursor= db.rawQuery(sql,new String[]{city});
        	 if (cursor!=null) {
				while(cursor.moveToNext()){
					cityId = cursor.getInt(cursor.getColumnIndex("code"));
				}
			}
		} catch (Exception e) {
		}
         try {
        	 String sql = "select * from district where name=?";
        	 Cursor cursor= db.rawQuery(sql,new String[]{area});
        	 if (cursor!=null) {
				while(cursor.moveToNext()){
					areaId = cursor.getInt(cursor.getColumnIndex("code"));
				}
			}
		} catch (Exception e) {
		}
         dbm.closeDatabase();
         db.close();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns comma-separated names and codes in matching positions. For example,
		// codes "11,1101,110101" give provinceId 11, cityId 1101 and areaId 110101.
		if (resultCode == RESULT_OK && requestCode == ADDRESSQUESTCODE) {
			String [] names = data.getStringExtra("selectName").split(",");
			String [] codes = data.getStringExtra("selectCode").split(",");
			province = names[0];
			provinceId = Integer.parseInt(codes[0]);
			city = names[1];
			cityId = Integer.parseInt(codes[1]);
			// With only two parts, such as codes "11,1101", the district is cleared: area becomes
			// "" and areaId 0.
			if (names.length==3) {
				area = names[2];
				areaId = Integer.parseInt(codes[2]);
				tv_area.setText(province + " " + city + " " + area);
			} else {
				tv_area.setText(province + " " + city + " ");
				area = "";
				areaId = 0;
			}
			
		}
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isPhoneNO(String mobiles){
		// Matches exactly 11 digits that start with 1 followed by one of 3, 4, 5, 7 or 8. For
		// example, "13812345678" passes and "12812345678" fails.
		String telRegex = "^1[34578]\\d{9}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	 * 验证特殊字符。
	 *  @param str
	 *  @return true为包含，false为不包含  
	 *  @throws PatternSyntaxException
	 */
	public static boolean StringFilter(String str) throws PatternSyntaxException {  
	     // find() returns true as soon as any single character from this class appears anywhere in
	     // the string, so one listed symbol is enough.
	     String regEx="[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";  
	     Pattern p = Pattern.compile(regEx); 
	     Matcher m = p.matcher(str); 
	    return m.find();
	 } 
}
