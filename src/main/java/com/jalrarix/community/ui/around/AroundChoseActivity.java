/*
 * Shows a fixed menu of neighbourhood categories in a pull-to-refresh list, each row built from
 * the icon and title at the same index. initData fills and attaches the adapter that initView
 * creates. Tapping position 2 opens a forum thread group whose forum id depends on the current
 * city. Any other position opens AroundActivtiy with the matching around_type value. A top banner
 * is shown and an ad of type "3" is loaded only when AdView reports this class needs it.
 */
package com.jalrarix.community.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.task.GetAdByTypeTask;
import com.jalrarix.community.ui.adapter.CommonMapAdapter;
import com.jalrarix.community.ui.post.ThreadGroupActivity;
import com.jalrarix.community.ui.view.AdView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundChoseActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	Topbar topbar;
	CommonMapAdapter adapter;
	List<Map<String, Object>> list;
	PullToRefreshListView listView;
	RefreshInfo listRefresh = new RefreshInfo();
	private String[] titles;
	// around_type values passed to AroundActivtiy, by list position
	private int[] activity_type = {
			1,
			2,
			6,
			4
	};
	/**
	 * Parallel to titles and activity_type: index i of each describes the same row, so all three
	 * must keep the same order and length.
	 */
	private int[] images = {
			R.drawable.icon_second_hand,
			R.drawable.icon_car,
			R.drawable.icon_son,
			R.drawable.icon_pet
	};
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_question_layout);
	}
	
	@Override
	protected void initView() {
		topbar = (Topbar)findViewById(R.id.head_view);
		topbar.setTitle(R.string.most_commmunity);
		listView = (PullToRefreshListView)findViewById(R.id.list);
		listView.setRefreshing(false);
		adapter = new CommonMapAdapter(this);
		listView.getActureListView().setSelector(
				getResources().getDrawable(R.color.full_transparent));
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initData() {
		titles = getResources().getStringArray(R.array.around_type);
		
		list = new ArrayList<Map<String, Object>>();
		
		// The loop runs over images.length, so the around_type string array needs at least that
		// many entries or titles[i] throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < images.length; i++) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("imageId", images[i]);
			map.put("title", titles[i]);
			list.add(map);
		}
		adapter.addAll(list);
		listView.setAdapter(adapter);
		
		if(AdView.isNeedShow(getClass().getName())){
        	AdView adView = (AdView)findViewById(R.id.adview);
			adView.setDismissLitener(new AdView.DismissLitener() {
				@Override
				public void dismiss() {
					// Records an analytics event when the user closes the banner.
					HouseAnalyse.onViewClick(AroundChoseActivity.this, "最小区关闭顶部banner", "community", "");
				}
			});
        	adView.setVisibility(View.VISIBLE);
        	new GetAdByTypeTask(this, "3").execute();
        }
	}
	
	@Override
	protected void clean() {
		// Empties the adapter so its rows are dropped when the activity is cleaned up.
		if(adapter != null){
			adapter.clear();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		if(arg2 == 2){//亲子
			// Position 2 does not use activity_type, whose value 6 goes unread. City "nj" gives
			// forum id "1963", "hf" gives "290", any other city gives "0".
			Forum currentForum = new Forum();
			if(((CommunityApplication)mApplication).getCity().equals("nj")){
				currentForum.setFid("1963");
			}else if(((CommunityApplication)mApplication).getCity().equals("hf")){
				currentForum.setFid("290");
			}else{
				currentForum.setFid("0");
			}
			currentForum.setHaschild("0");
			currentForum.setName("亲子");
			intent.setClass(this, ThreadGroupActivity.class);
			intent.putExtra("forum", currentForum);
		}else {
			// Logs the tapped title, then passes the row's type; for example, position 3 sends
			// around_type 4.
			HouseAnalyse.onViewClick(this, "最小区-"+(String)adapter.getItem(arg2).get("title"), "community", "");
			intent.putExtra("around_type", activity_type[arg2]);
			intent.setClass(this, AroundActivtiy.class);
		}
		startActivity(intent);
	}
}
