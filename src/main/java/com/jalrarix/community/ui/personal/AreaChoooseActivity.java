/*
 * Lets the user pick a province, city and district from a local SQLite area database, showing one
 * list screen per level. A static starter queries a table and launches this activity with the
 * rows. Tapping a row either finishes at district level or calls chooseSonList, which queries the
 * next table by the tapped code and launches another instance one level deeper, or finishes when
 * there are no children. Results bubble back through onActivityResult, where each level prefixes
 * its own code and name, comma-joined. Rows matching the caller's address, or the default names,
 * are moved to the top of each list.
 */
package com.jalrarix.community.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.db.DBManager;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.AreaBean;
import com.jalrarix.community.ui.adapter.AreaChooseAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaChoooseActivity extends BaseCommonActivity {

	/**
	 * Levels of the chooser; a child screen always gets curentTab + 1.
	 */
	public static final int PROVINCE = 1;
	public static final int CITY = 2;
	public static final int DISTRICT = 3;
	public static final String CURRENTTAB = "tab";
	public static final String LIST = "list";
	public static final String PCODE = "pCode";
	/**
	 * Extra key for the caller's Address, used only to decide which row is listed first.
	 */
	public static final String DEFAULTADDRESS = "defaultValue";
	/**
	 * Fallback names put first when the address is null or has no province name.
	 */
	public static final String  DEFAULTPROVINCE = "江苏省";
	public static final String  DEFAULTCITY = "南京市";
	public static final String  DEFAULDISTRICT = "建邺区";
	private int curentTab;
	private List<AreaBean> list;
	private AreaChooseAdapter adapter;
	/**
	 * Code and name of the row tapped on this level; they become the prefix of the combined
	 * result, so onSaveInstanceState keeps them across recreation.
	 */
	private String selectCode;
	private String selectName;
	private ListView lv_list;
	private Address address;
	/**
	 * Becomes true as soon as the child query yields a row; false afterwards means the tapped area
	 * has no sub-level.
	 */
	private boolean isNextCity = false;//查询是否有子（下级）地区
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_area_choose);
	}

	@Override
	protected void initView() {
		address = (Address) getIntent().getSerializableExtra(DEFAULTADDRESS);
		curentTab = getIntent().getIntExtra(CURRENTTAB, PROVINCE);
		
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_address_choose);
		// The row list is supplied by whoever started this screen and is shared by the adapter and
		// the click handler.
		list = (List<AreaBean>) getIntent().getSerializableExtra(LIST);
		lv_list = (ListView) findViewById(R.id.lv_list);
		adapter = new AreaChooseAdapter(this);
		adapter.setList(list);
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectCode = list.get(position).getCode();
				selectName = list.get(position).getName();
				System.out.println("selectCode:"+selectCode+",selectName:"+selectName);
				// District is the last level, so the tapped area is returned directly; at any
				// other level the next level is looked up.
				if(DISTRICT == curentTab){
					Intent intent = new Intent(); 
					intent.putExtra("selectCode", selectCode);
					intent.putExtra("selectName", selectName);
					AreaChoooseActivity.this.setResult(RESULT_OK, intent);
					AreaChoooseActivity.this.finish();
				}else{
					chooseSonList();
				}
			}
		});
		lv_list.setSelector(new ColorDrawable(00000000));
	}
	
	/**
	 * Loads every province into one list and starts the chooser only when at least one row was
	 * read; any exception is swallowed, so a failed query leaves the list empty and nothing is
	 * started.
	 */
	public static void chooseProvinceList(Activity context, Address address, int requestCode){
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		List<AreaBean> list = new ArrayList<AreaBean>();
		try {
			// 从地区表中查询数据，取出列名为code和name的数据放入集合list中
			String sql = "select * from province";
			String defaultVale;
			if(null != address && !TextUtils.isEmpty(address.getA_province_name())){
				defaultVale = address.getA_province_name();
			}else{
				defaultVale = DEFAULTPROVINCE;
			}
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					AreaBean areaBean = new AreaBean(code, name, "");
					// The matching row is inserted at index 0; for example, with a null address
					// the default province row ends up first and all other rows keep their query
					// order after it.
					if(name.equals(defaultVale)){
						list.add(0,areaBean);
					}else{
						list.add(areaBean);
					}
				}
			}

		} catch (Exception e) {
		}
		// The database is closed before the next screen is launched, since each query opens it
		// again.
		dbm.closeDatabase();
		db.close();
		if (list.size() > 0) {
			Intent intent = new Intent(context,
					AreaChoooseActivity.class);
			intent.putExtra(CURRENTTAB, PROVINCE);
			intent.putExtra(LIST, (Serializable) list);
			intent.putExtra(DEFAULTADDRESS, address);
			context.startActivityForResult(intent,
					requestCode);
		}
	}
	
	/**
	 * Same as chooseProvinceList, but it reads the districts under selectCode, opens the chooser
	 * at DISTRICT level and launches it with request code 0.
	 */
	public static void chooseDistrictList(Activity context, Address address, int requestCode, String selectCode){
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		List<AreaBean> list = new ArrayList<AreaBean>();
		try {
			// 从地区表中查询数据，取出列名为code和name的数据放入集合list中
			String sql = "select * from district where pcode=?";
			String defaultVale;
			if(null != address && !TextUtils.isEmpty(address.getA_province_name())){
				defaultVale = address.getA_province_name();
			}else{
				defaultVale = DEFAULTPROVINCE;
			}
			Cursor cursor = db.rawQuery(sql, new String[] { selectCode });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					AreaBean areaBean = new AreaBean(code, name, "");
					if(name.equals(defaultVale)){
						list.add(0,areaBean);
					}else{
						list.add(areaBean);
					}
					
				}
			}

		} catch (Exception e) {
		}
		dbm.closeDatabase();
		db.close();
		if (list.size() > 0) {
			Intent intent = new Intent(context,
					AreaChoooseActivity.class);
			intent.putExtra(CURRENTTAB, DISTRICT);
			intent.putExtra(LIST, (Serializable) list);
			intent.putExtra(PCODE, selectCode);
			context.startActivityForResult(intent,0);
		}
	}

	/**
	 * Only reached from the PROVINCE and CITY levels, because the click handler finishes at
	 * DISTRICT before calling it.
	 */
	public void chooseSonList() {
		isNextCity = false;
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		List<AreaBean> list = new ArrayList<AreaBean>();
		try {
			// 从地区表中查询数据，取出列名为code、name和pcode的数据放入集合list中
			String sql = "";
			String defaultVale = "";
			// PROVINCE reads cities and CITY reads districts, both filtered by the tapped code;
			// the address names are used only when the address has a province name.
			if(PROVINCE == curentTab){
				sql = "select * from city where pcode=?";
				if(null != address && !TextUtils.isEmpty(address.getA_province_name())){
					defaultVale = address.getA_city_name();
				}else{
					defaultVale = DEFAULTCITY;
				}
			}else if(CITY == curentTab){
				sql = "select * from district where pcode=?";
				if(null != address && !TextUtils.isEmpty(address.getA_province_name())){
					defaultVale = address.getA_district_name();
				}else{
					defaultVale = DEFAULDISTRICT;
				}
			}
			System.out.println("sql:" + sql);
			Cursor cursor = db.rawQuery(sql, new String[] { selectCode });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					isNextCity = true;//具有市 或者 区
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					String name = cursor.getString(cursor
							.getColumnIndex("name"));
					String pCode = cursor.getString(cursor
							.getColumnIndex("pcode"));
					AreaBean areaBean = new AreaBean(code, name, pCode);
					if(name.equals(defaultVale)){
						list.add(0,areaBean);
					}else{
						list.add(areaBean);
					}
				}
			}

		} catch (Exception e) {
		}
		dbm.closeDatabase();
		db.close();
		// With no children, only the tapped area is returned; for example, a city without
		// districts returns just its own code and name, and the parent level adds its prefix.
		if (!isNextCity) {
			Intent intent = new Intent(); 
			intent.putExtra("selectCode", selectCode);
			intent.putExtra("selectName", selectName);
			AreaChoooseActivity.this.setResult(RESULT_OK, intent);
			AreaChoooseActivity.this.finish();
		} else {
			Intent intent = new Intent(AreaChoooseActivity.this,
					AreaChoooseActivity.class);
			// The child level uses request code 0, which is the code onActivityResult accepts.
			intent.putExtra(CURRENTTAB, curentTab + 1);
			intent.putExtra(LIST, (Serializable) list);
			intent.putExtra(PCODE, selectCode);
			startActivityForResult(intent,0);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("selectCode", selectCode);
		outState.putString("selectName", selectName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		selectCode = savedInstanceState.getString("selectCode");
		selectName = savedInstanceState.getString("selectName");
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: the district screen returns "D"; the city screen then returns "C,D"; and the
		// province screen returns "P,C,D" to the original caller, with names joined the same way.
		if(RESULT_OK == resultCode && requestCode == 0){
			Intent intent = new Intent(); 
			intent.putExtra("selectCode", selectCode+","+data.getStringExtra("selectCode"));
			intent.putExtra("selectName", selectName+","+data.getStringExtra("selectName"));
			AreaChoooseActivity.this.setResult(RESULT_OK, intent);
			AreaChoooseActivity.this.finish();
		}
	}
	
	@Override
	protected void initData() {
		
	}

	

}
