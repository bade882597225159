/*
 * Shows the housekeeping categories from the cached base configuration in a grid and opens a
 * screen for a tapped category, chosen by the current city and the category type. preparedCreate
 * loads the configuration, initView copies its categories into list_hm_type, and initData binds
 * that list to the grid and may request an ad. Taps then read list_hm_type by grid position.
 */
package com.jalrarix.community.ui.homemaking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.task.GetAdByTypeTask;
import com.jalrarix.community.ui.adapter.HomeMakingCategoryAdapter;
import com.jalrarix.community.ui.view.AdView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家政功能界面
 *
 */
public class HomeMakingCategoryActivity extends BaseCommonActivity implements AdapterView.OnItemClickListener {

	GridView						gridView;
	HomeMakingCategoryAdapter		adapter;
	private List<HousekeepingCategories>	list_hm_type;
	private Topbar						topbar;
	/**
	 * Can be null, in which case list_hm_type is never filled.
	 */
	private BaseConfigInfo				baseConfigInfo;
	/**
	 * Overwritten with the tapped category's type on each tap.
	 */
	String c_type;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gridview_housekepping);
		baseConfigInfo = BaseConfigInfo.getBaseConfigInfo(mApplication);
	}

	@Override
	protected void initView() {
		gridView = (GridView) findViewById(R.id.hk_category_gv);
		topbar = (Topbar) findViewById(R.id.topbar);
		initTopbar();
		initHomeMakingBaseConfig();
	}

	private void initTopbar() {

		topbar.setTitle(R.string.text_hm_topbartext);
		
	}

	@Override
	protected void initData() {
		// Uses the list filled in initView, or null when no configuration was loaded.
		adapter = new HomeMakingCategoryAdapter(this, list_hm_type);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		CommunityApplication communityApplication = (CommunityApplication) mApplication;
		// The ad task with type "4" starts only when AdView.isNeedShow is true for this class and
		// the city is "nj", "hf" or "wh"; any other city gets no ad request.
		if (AdView.isNeedShow(this.getClass().getName()) 
				&& communityApplication.getCity().equals("nj")) {
			new GetAdByTypeTask(this, "4").execute();
		}else if(AdView.isNeedShow(this.getClass().getName()) 
				&& communityApplication.getCity().equals("hf")){
			new GetAdByTypeTask(this, "4").execute();
		}else if(AdView.isNeedShow(this.getClass().getName()) 
				&& communityApplication.getCity().equals("wh")){
			new GetAdByTypeTask(this, "4").execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent,  View view, int position, long rowid) {
		Intent intent = new Intent();
		
		 c_type = list_hm_type.get(position).getC_type();
		// In "nj" or "wh", type "0" does nothing, type "2" opens CleanerChoseActivity, and any
		// other type opens HomeMakingListActivity with a label of the name plus "列表". In "hf",
		// every category opens CleanerChoseActivity, and any other city ignores the tap.
		if(CommunityApplication.getInstance().getCity().equals("nj") || CommunityApplication.getInstance().getCity().equals("wh")){
			if(list_hm_type.get(position) == null || list_hm_type.get(position).getC_type().equals("0")){
				
			}else{
				if(c_type.equals("2")){
					intent.setClass(this, CleanerChoseActivity.class);
				    intent.putExtra("HousekeepingCategories",list_hm_type.get(position));
				    startActivity(intent);
				}else{
					intent.setClass(this, HomeMakingListActivity.class);
				    intent.putExtra("HousekeepingCategories",list_hm_type.get(position));
				    intent.putExtra("BUNDLE_KEY_SUB_LABEL", list_hm_type.get(position).getName()+"列表");
				    startActivity(intent);
				}
			}
		}else if(CommunityApplication.getInstance().getCity().equals("hf")){
			intent.setClass(this, CleanerChoseActivity.class);
		    intent.putExtra("HousekeepingCategories",list_hm_type.get(position));
		    startActivity(intent);
		}
		
	}


	/**
	 * 初始化配置
	 */
	private void initHomeMakingBaseConfig() {
		if (baseConfigInfo != null) {
			List<HousekeepingCategories> listall = baseConfigInfo.getHousekeeping_categories();
			// The categories are copied into a new list, so the grid does not hold the
			// configuration's own list.
			list_hm_type = new ArrayList<HousekeepingCategories>();
			list_hm_type.addAll(listall);
		}
	}
	
}
