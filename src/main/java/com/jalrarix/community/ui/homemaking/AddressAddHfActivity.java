/*
 * Lets the user drill through a tree of Category nodes to pick an address area and district,
 * returning two indexes to the caller. Each level lists the children of the Category passed in the
 * ADDRESS_ADD_HF_LIST extra. Picking a node that has children starts another instance of this same
 * activity for that node. Picking a leaf ends the chain, and its result is relayed unchanged back
 * up through every open level in onActivityResult, so the first caller gets one RESULT_OK carrying
 * ADDRESS_ADD_HF_AREA and ADDRESS_ADD_HF_DISTRICT.
 */
package com.jalrarix.community.ui.homemaking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.AreaBean;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.AreaChooseAdapter;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *@function 	地址区域选择页面
 */
public class AddressAddHfActivity extends BaseCommonActivity {
	
	public static final String ADDRESS_ADD_HF_LIST = "address_add_hf_list";
	public static final String ADDRESS_ADD_HF_AREA = "address_add_hf_area";
	public static final String ADDRESS_ADD_HF_DISTRICT = "address_add_hf_district";
	
	/**
	 * Request code used only for the nested instances this activity starts of itself.
	 */
	private final int ADDRESS_ADD_HF_CODE = 101;
	
	ListView lv_list;
	AreaChooseAdapter adapter;
	/*列表数据*/
	List<AreaBean> list;
	/*原始列表数据*/
	Category category;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_area_choose);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_address_choose);
		
		lv_list = (ListView) findViewById(R.id.lv_list);
		adapter = new AreaChooseAdapter(AddressAddHfActivity.this);
		
		category = (Category) getIntent().getSerializableExtra(ADDRESS_ADD_HF_LIST);
		// The intent must carry a Category with a non-null child list; each child becomes an
		// AreaBean row, with its id as the code and its name as the name.
		list = new ArrayList<AreaBean>(category.getList().size());
		
		for(Category cate : category.getList()){
			AreaBean areaBean = new AreaBean();
			areaBean.setCode(cate.getId());
			areaBean.setName(cate.getName());
			
			list.add(areaBean);
		}
		
		adapter.setList(list);
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A child with a null or empty list is a leaf. Example: pick row 2, which has
				// children, then row 4 on the nested page, which is a leaf; the nested page
				// returns area 2 and district 4. A leaf picked on the first page returns area -1
				// unless the caller set that extra.
				if(category.getList().get(position).getList() == null || category.getList().get(position).getList().size() == 0){
					Intent intent = new Intent();
					intent.putExtra(ADDRESS_ADD_HF_AREA, getIntent().getIntExtra(ADDRESS_ADD_HF_AREA, -1));
					intent.putExtra(ADDRESS_ADD_HF_DISTRICT, position);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					Intent intent = new Intent(AddressAddHfActivity.this, AddressAddHfActivity.class);
					intent.putExtra(ADDRESS_ADD_HF_AREA, position);
					intent.putExtra(ADDRESS_ADD_HF_LIST, (Serializable)category.getList().get(position));
					startActivityForResult(intent, ADDRESS_ADD_HF_CODE);
				}
			}
		});
		
		lv_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled child returns nothing, so this level stays open for another pick.
		if(resultCode == Activity.RESULT_OK && requestCode == ADDRESS_ADD_HF_CODE){
			Intent intent = new Intent();
			intent.putExtra(ADDRESS_ADD_HF_AREA, data.getIntExtra(ADDRESS_ADD_HF_AREA, -1));
			intent.putExtra(ADDRESS_ADD_HF_DISTRICT, data.getIntExtra(ADDRESS_ADD_HF_DISTRICT, -1));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		
	}
}
