/*
 * Shows one neighbourhood listing board as a pull-to-refresh list with a filter bar, keyword
 * search and a publish menu. The board is chosen by the integer extra under AROUND_TYPE:
 * second-hand, carpool, housekeeping, pets, tutors or parent-child. initView builds that board's
 * filter lists from BaseConfigInfo, the publish pop-up icon list and a RefreshListFragment with
 * the matching adapter. Each load goes through onFilterBarClose, which stores the area, street and
 * up to three category ids in fields, builds the board's request map and runs GetAroundInfo with
 * the shared RefreshInfo. Pull-to-refresh, search, filter reset and a successful publish all
 * re-enter it with the stored fields. Publishing checks login under request codes 100 or 101, and
 * a publish result under request code 1 reloads the first page.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.CarpoolInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.HouseKeepingInfo;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.model.ParentChildInfo;
import com.jalrarix.community.model.PetsInfo;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.TeacherInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.adapter.CarpoolAdapter;
import com.jalrarix.community.ui.adapter.HouseKeepingAdapter;
import com.jalrarix.community.ui.adapter.ParentChildAdapter;
import com.jalrarix.community.ui.adapter.PetsAdapter;
import com.jalrarix.community.ui.adapter.SecondhandListAdapter;
import com.jalrarix.community.ui.adapter.TeacherAdapter;
import com.jalrarix.community.ui.dialog.KeywordSearchDialog;
import com.jalrarix.community.ui.dialog.PopSelectTypeDialog;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.util.LuckyYbUtils;
import com.jalrarix.community.ui.view.AroundFilterBar;
import com.jalrarix.community.ui.view.AroundTopBar;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the list-click, publish pop-up, click, filter-bar and keyword-dialog callbacks
 * itself, so every callback reads and writes the same filter and search fields below.
 */
public class AroundActivtiy extends BaseCommonActivity  implements 
	OnListFragmentItemClickListener,PopSelectTypeDialog.PopSelectTypeListener,View.OnClickListener,AroundFilterBar.OnFilterBarCloseListener,KeywordSearchDialog.OnKeywordSearchDialogDismissListener{
	/**
	 * AROUND_TYPE_CODE and AROUND_TYPE hold the same key text. This activity reads its board type
	 * from AROUND_TYPE, while the detail intents put an item's own type under AROUND_TYPE_CODE.
	 */
	public static final String AROUND_TYPE_CODE="around_type";
	public static final String AROUND_ID_CODE="around_id";
	public static final String AROUND_TYPE ="around_type";
	public static final String LUCKY_YB_INFO="lucky_yb_info";
	/**
	 * Board type values compared in the switches of initView, onItemClickListener,
	 * dumpToPublishActivity and onFilterBarClose. An absent extra reads as 0, which matches none
	 * of them.
	 */
	public static final int AROUND_TYPE_SECOND=1;
	public static final int AROUND_TYPE_CARPOOL=2;
	public static final int AROUND_TYPE_PRIVATE_KEEPING=3;
	public static final int AROUND_TYPE_PETS=4;
	public static final int AROUND_TYPE_PRIVATE_TEACHER=5;
	public static final int AROUND_TYPE_PARENT_CHILD=6;
	/**
	 * Refresh kinds passed to onFilterBarClose: TOP sets refreshInfo.refresh to true and any other
	 * value sets it to false. Pull-down passes TOP and pull-up passes BOTTON.
	 */
	public static final int TOP=1,BOTTON=2;
	public static final int GROUPON_TYPE=9;
	public static final int SEARCH_TYPE_SHOPLIST=7;
	public static final int SEARCH_TYPE_DISOUNTLIST=8;
	public static final int SEARCH_TYPE_POST=10;
	//初始化category相关参数
	private static final String ZERO ="0" ,ONE ="1" , TWO ="2", THREE="3" ,FOUR="4";
	private AroundTopBar mAroundTopBar;
	private AroundFilterBar filter_bar;
	private FrameLayout fl_list;
	private RefreshListFragment refreshListFragment;
	/**
	 * Installed as the list's empty view by headerRefresh. An empty search result reassigns this
	 * field to the view from EmptyView.getEmptyView with kind 6.
	 */
	EmptyView emptyView;
	//user相关信息---地区，街道
	private List<Category> list_address;
	/**
	 * True only when initAreaAndStreet found a non-empty community id for the user and put that id
	 * into list_address right after the "all" entry. onFilterBarClose uses it to tell the
	 * community entry from a district id.
	 */
	private boolean hasMyCommunity=false;
	//-----二手相关信息
	private List<Category> list_secondhand_category;
	private List<Category> list_goods_categoires;
	//-----拼车相关信息
	private List<Category> list_carpool_category;
	private List<Category> list_hours;
	//-----宠物相关信息
	private List<Category> list_pets_category;
	//-----保姆相关信息
	private List<Category> list_houstkeeping_category;
	private List<Category>list_houseKeeping_categories;
	//-----老师相关信息
	private List<Category> list_teacher_category;
	private List<Category>list_tutor_ages;
	private List<Category>list_tutor_categories;
	//base 配置
	private BaseConfigInfo baseConfigInfo;
	//popDialog 选择传入的view集合
	private List<Map<String,Integer>>category_list;
	//搜索框相关
	private ViewSwitcher around_serach_view_vs;
	private LinearLayout around_serach_view_ll;
	private ImageView close_serach;
	private ImageButton more_bt;
	private TextView serach_keyword;
	private int around_type;
	private User user;
	/**
	 * isSerachState runs from opening the keyword dialog until the search view's back button.
	 * isSerachViewFront tracks which ViewSwitcher child is showing, so the switcher is flipped to
	 * the search view only once.
	 */
	private boolean isSerachState=false;
	private boolean isSerachViewFront=false;
	
	//登录前选择的发布类型
	private int dumpPosition=-1;
	
	//搜索关键词
	private String key_word="";
	//我的小区id
	private String my_community="";   
	//筛选条件：地区、街道、二级、三级、四级目录
	private String params_area="",params_steet="",params_second_str="",params_third_str="",params_fourth_str="";
	//刷新参数信息
	private RefreshInfo refreshInfo;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carpool);
		// A missing extra gives 0, so initView sets no title, list or adapter.
		around_type=getIntent().getIntExtra(AROUND_TYPE, 0);
	}

	@Override
	protected void initData() {
		// initAreaAndStreet hands its list to filter_bar, so it relies on initView having already
		// looked the bar up.
		initAreaAndStreet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!mAroundTopBar.getMoreButton().isShown()){
			mAroundTopBar.getMoreButton().setVisibility(View.VISIBLE);
		}
		 // Rebuilt on every resume, so the user's community entry and hasMyCommunity follow the
		 // current login state.
		 initAreaAndStreet();
	}
	
	/**
	 * Nothing is written to outState and super is not called, so no view or fragment state is
	 * saved here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void initView() {
		fl_list=(FrameLayout) findViewById(R.id.carpool_fl_list);
		mAroundTopBar=(AroundTopBar) findViewById(R.id.carpool_topbar);
		filter_bar=(AroundFilterBar) findViewById(R.id.filter_bar);
		around_serach_view_vs=(ViewSwitcher) findViewById(R.id.around_vs);
		
		// The ViewSwitcher swaps the normal top bar and the search view with the start animation
		// pair from the base activity.
		AnimBean animBean = getStartAnim();
		Animation vs_in=AnimationUtils.loadAnimation(this, animBean.getIn());
		Animation vs_out=AnimationUtils.loadAnimation(this, animBean.getOut());
		around_serach_view_vs.setInAnimation(vs_in);
		around_serach_view_vs.setOutAnimation(vs_out);
		close_serach=(ImageView) findViewById(R.id.around_serach_view_back);
		close_serach.setOnClickListener(this);
		serach_keyword=(TextView) findViewById(R.id.around_serach_view_keyword_tv);
		around_serach_view_ll=(LinearLayout) findViewById(R.id.around_serach_view_ll);
		around_serach_view_ll.setOnClickListener(this);
		more_bt = (ImageButton) findViewById(R.id.right_button);
		// init must run before the switch. It loads baseConfigInfo, which the *BaseConfig methods
		// need, and creates category_list, which the *Category methods append to.
		init();
		emptyView = EmptyView.getEmptyView(AroundActivtiy.this, 1);
		// In each branch the base-config step comes before the filter-bar step, because the bar is
		// handed the lists that step builds. When baseConfigInfo is null those lists stay null and
		// the bar receives null.
		switch (around_type) {
		case AROUND_TYPE_SECOND:
			initSecondHandPopConfig();
			initSecondHandCategory();
			mAroundTopBar.setTitle(R.string.text_second_hand_title);
			initSecondHandFilterBar();
			initList(new SecondhandListAdapter(AroundActivtiy.this));
			break;
		case AROUND_TYPE_CARPOOL:
			initCarpoolBaseConfig();
			initCarpoolCategory();
			mAroundTopBar.setTitle(R.string.text_carpool);
			initCarpoolFilterBar();
			initList(new CarpoolAdapter(AroundActivtiy.this));
			break;
		case AROUND_TYPE_PRIVATE_KEEPING:
			initHouseKeepingBaseConfig();
			initHouseKeepingCategory();
			mAroundTopBar.setTitle(R.string.text_housekeeping);
			initHouseKeepingFilterBar();
			initList(new HouseKeepingAdapter(AroundActivtiy.this));
			break;
		case AROUND_TYPE_PETS:
			initPetsBaseConfig();
			initPetsCategory();
			mAroundTopBar.setTitle(R.string.text_pets);
			initPetsFilterBar();
			initList(new PetsAdapter(AroundActivtiy.this));
			break;
		case AROUND_TYPE_PRIVATE_TEACHER:
			initTeacherBaseConfig();
			initTeacherCategory();
			mAroundTopBar.setTitle(R.string.text_private_teacher);
			initTeacherFilterBar();
			initList(new TeacherAdapter(AroundActivtiy.this));
			break;
		case AROUND_TYPE_PARENT_CHILD:
			// Parent-child has no filter bar, so the bar is hidden and the list container's
			// margins are set to zero.
			filter_bar.setVisibility(View.GONE);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_list.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			fl_list.setLayoutParams(layoutParams);
			mAroundTopBar.setTitle(R.string.text_parent_child);
			initList(new ParentChildAdapter(AroundActivtiy.this));
			
			break;
		default:
			break;
		}
			
		
	}

	@Override
	public void onItemClickListener(Fragment listFragment,
			View view, int position, long id) {
		// The list's first row is offset by one because of the header row, so a click reported at
		// position 1 reads data item 0.
		position = position -1;
		Intent intent=new Intent();
		switch (around_type) {
		case AROUND_TYPE_SECOND:
			// Only the second-hand, carpool and pets branches log an analytics view event,
			// labelled with a fixed prefix plus the item's title or route.
			HouseAnalyse.onViewClick(this, "二手市场"+((SecondHand)refreshListFragment.getItemData(position)).getSh_title(), "community", ((SecondHand)refreshListFragment.getItemData(position)).getSh_id()+"");
			intent.setClass(AroundActivtiy.this, SecondHandDetialActivity.class);
			intent.putExtra("second_hand_id", ((SecondHand)refreshListFragment.getItemData(position)).getSh_id());
			break;
		case AROUND_TYPE_CARPOOL:
			intent.setClass(AroundActivtiy.this, CarpoolDetailsActivity.class);
			CarpoolInfo carpoolInfo=(CarpoolInfo) refreshListFragment.getItemData(position);
			intent.putExtra(AROUND_ID_CODE, carpoolInfo.getCp_id());
			HouseAnalyse.onViewClick(this, "拼车"+carpoolInfo.getCp_from()+"--"+carpoolInfo.getCp_to(), "community", carpoolInfo.getCp_id()+"");
			break;
		// Housekeeping and tutor details receive both the item id and the item's own type, under
		// AROUND_ID_CODE and AROUND_TYPE_CODE.
		case AROUND_TYPE_PRIVATE_KEEPING:
			intent.setClass(AroundActivtiy.this, HouseKeepingDetailActivity.class);
			HouseKeepingInfo houseKeepingInfo =(HouseKeepingInfo)refreshListFragment.getItemData(position);
			intent.putExtra(AROUND_ID_CODE, houseKeepingInfo.getHk_id());
			intent.putExtra(AROUND_TYPE_CODE, houseKeepingInfo.getHk_type());
			break;
		case AROUND_TYPE_PETS:
			intent.setClass(AroundActivtiy.this, PetsDetailsActivity.class);
			PetsInfo petsInfo=(PetsInfo) refreshListFragment.getItemData(position);
			HouseAnalyse.onViewClick(this, "宠物"+petsInfo.getPet_title(), "community", petsInfo.getPet_id()+"");
			intent.putExtra(AROUND_ID_CODE, petsInfo.getPet_id());
			break;
		case AROUND_TYPE_PRIVATE_TEACHER:
			intent.setClass(AroundActivtiy.this, PrivateTeacherDetailsActivity.class);
			TeacherInfo teacherInfo =(TeacherInfo)refreshListFragment.getItemData(position);
			intent.putExtra(AROUND_ID_CODE, teacherInfo.getTutor_id());
			intent.putExtra(AROUND_TYPE_CODE, teacherInfo.getTutor_type());
			break;
		case AROUND_TYPE_PARENT_CHILD:
			intent.setClass(AroundActivtiy.this, ParentChildDetailActivity.class);
			ParentChildInfo childInfo = (ParentChildInfo) refreshListFragment.getItemData(position);
			intent.putExtra(AROUND_ID_CODE, childInfo.getPc_id());
			break;
		// For an unknown board type the intent has no target class set before startActivity.
		default:
			break;
		}
		startActivity(intent);
	}
	/**
	 * Creates a RefreshListFragment for the board's adapter and adds it to the list container. It
	 * then wires both refresh directions and item clicks back to this activity.
	 */
	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		refreshListFragment = new RefreshListFragment<T>();
		refreshListFragment.setDontNeedDivider(true);//去掉原listfragment的divider
		refreshListFragment.setHeadviewShow(true);
		// Gap between rows is taken from a dimension resource, in place of the default divider
		// switched off above.
		refreshListFragment.setDiliverHeight((int) getResources().getDimension(R.dimen.around_list_div));
		// commit() is asynchronous, so the setters below configure the fragment object before it
		// is attached.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.carpool_fl_list, refreshListFragment).commit();
		refreshListFragment.setAdapter(adapter);
		// Both directions reuse the stored filter fields. Pull-down reloads from the first page
		// (TOP) and pull-up asks for more (BOTTON), which differ only in refreshInfo.refresh.
		refreshListFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				onFilterBarClose(TOP, params_area, params_steet, params_second_str, params_third_str, params_fourth_str);
			}

			@Override
			public void onFooterRefresh() {
				onFilterBarClose(BOTTON, params_area, params_steet, params_second_str, params_third_str, params_fourth_str);
			}
		});
		refreshListFragment.setOnItemClickListener(this);
	}

	/**
	 * Runs one GetAroundInfo load for the given prototype bean and request map. The task gets the
	 * fragment and the shared refreshInfo, so it reads the refresh flag set just before by
	 * onFilterBarClose.
	 */
	private <T> void headerRefresh(final T t, Map<String, String> customParams) {
		new GetAroundInfo<T>(this, refreshListFragment, refreshInfo, customParams, t) {
			@Override
			protected void onAfterRefresh(List<T> v) {
				// The empty view is attached only when the fragment reports none, so it is
				// installed on the first completed load.
				if (refreshListFragment.getEmptyView() == null) {
					refreshListFragment.getRefreshListview().setEmptyView(emptyView);
				}
				// A null or empty result during a keyword search reassigns emptyView to the kind-6
				// view. Outside a search the current view is kept.
				if (v == null || v.size()==0){
					if(isSerachState){
						emptyView = EmptyView.getEmptyView(context, 6);
					}
				}
			};
		}.execute();
	}
	
	
	
	/**
	 * Second-hand request: the second filter column becomes "type" and the third becomes
	 * "categoryid". With the "all" choices the map holds type "0" and categoryid "".
	 */
	private Map<String, String> createSecondHandCustomParams() {
		Map<String, String> secondhandCustomParams = new HashMap<String, String>();
		secondhandCustomParams.put("method", "secondhand.getInfoList");
		secondhandCustomParams.put("keyword", key_word);
		secondhandCustomParams.put("type", params_second_str);
		secondhandCustomParams.put("categoryid", params_third_str);
		secondhandCustomParams.put("district_id", params_area);
		secondhandCustomParams.put("street_id", params_steet);
		secondhandCustomParams.put("community_id", my_community);
		return secondhandCustomParams;
	}
	/**
	 * Carpool puts the third column, the departure-hour list, under "hours_id".
	 */
	private Map<String, String> createCarpoolCustomParams() {
		Map<String, String> carpoolCustomParams = new HashMap<String, String>();
		carpoolCustomParams.put("method", "carpool.getInfoList");
		carpoolCustomParams.put("keyword", key_word);
		carpoolCustomParams.put("type", params_second_str);
		carpoolCustomParams.put("district_id", params_area);
		carpoolCustomParams.put("street_id", params_steet);
		carpoolCustomParams.put("community_id", my_community);
		carpoolCustomParams.put("hours_id", params_third_str);
		return carpoolCustomParams;
	}
	/**
	 * Pets has only the type column, so params_third_str and params_fourth_str are not sent.
	 */
	private Map<String, String> createPetsCustomParams() {
		Map<String, String> petsCustomParams = new HashMap<String, String>();
		petsCustomParams.put("method", "pet.getInfoList");
		petsCustomParams.put("keyword", key_word);
		petsCustomParams.put("type", params_second_str);
		petsCustomParams.put("district_id", params_area);
		petsCustomParams.put("street_id", params_steet);
		petsCustomParams.put("community_id", my_community);
		return petsCustomParams;
	}
	/**
	 * Tutor request uses all columns: the third (age ranges) under "ages_item_id" and the fourth
	 * (subjects) under "categoryid".
	 */
	private Map<String, String> createTeacherCustomParams() {
		Map<String, String> teacherCustomParams = new HashMap<String, String>();
		teacherCustomParams.put("method", "tutor.getInfoList");
		teacherCustomParams.put("keyword", key_word);
		teacherCustomParams.put("type", params_second_str);
		teacherCustomParams.put("ages_item_id", params_third_str);
		teacherCustomParams.put("district_id", params_area);
		teacherCustomParams.put("street_id", params_steet);
		teacherCustomParams.put("community_id", my_community);
		teacherCustomParams.put("categoryid", params_fourth_str);
		return teacherCustomParams;
	}
	/**
	 * Housekeeping sends the third column, its service categories, under "categoryid".
	 */
	private Map<String, String> createHouseKeepingCustomParams() {
		Map<String, String> houstKeepingCustomParams = new HashMap<String, String>();
		houstKeepingCustomParams.put("method", "housekeeping.getInfoList");
		houstKeepingCustomParams.put("keyword", key_word);
		houstKeepingCustomParams.put("type", params_second_str);
		houstKeepingCustomParams.put("categoryid", params_third_str);
		houstKeepingCustomParams.put("district_id", params_area);
		houstKeepingCustomParams.put("street_id", params_steet);
		houstKeepingCustomParams.put("community_id", my_community);
		return houstKeepingCustomParams;
	}
	
	/**
	 * Parent-child sends no type or category keys, only keyword and location.
	 */
	private Map<String, String> createParentChildCustomParams() {
		Map<String, String> parentChildCustomParams = new HashMap<String, String>();
		parentChildCustomParams.put("method", "child.getInfoList");
		parentChildCustomParams.put("keyword", key_word);
		parentChildCustomParams.put("district_id", params_area);
		parentChildCustomParams.put("street_id", params_steet);
		parentChildCustomParams.put("community_id", my_community);
		return parentChildCustomParams;
	}
	/**
	 * Column two is the fixed type list and column three the server categories, each built in
	 * initHouseKeepingBaseConfig.
	 */
	private void initHouseKeepingFilterBar() {
		filter_bar.setSecondItemDataAndListener(list_houstkeeping_category);
		filter_bar.setThirdText(R.string.text_around_housekeeping_categorys);
    	filter_bar.setThirdItemDataAndListener(list_houseKeeping_categories);
	}
	private void initSecondHandFilterBar() {
		filter_bar.setSecondItemDataAndListener(list_secondhand_category);
		filter_bar.setThirdText(R.string.text_second_hand_goods_category);
    	filter_bar.setThirdItemDataAndListener(list_goods_categoires);
	}
	private void initCarpoolFilterBar() {
		filter_bar.setSecondItemDataAndListener(list_carpool_category);
		filter_bar.setThirdText(R.string.text_around_gotime);
    	filter_bar.setThirdItemDataAndListener(list_hours);
	}
	/**
	 * Pets set only the type column, so the bar shows no third or fourth column data for this
	 * board.
	 */
	private void initPetsFilterBar() {
		filter_bar.setSecondItemDataAndListener(list_pets_category);
	}
	private void initTeacherFilterBar() {
		filter_bar.setSecondItemDataAndListener(list_teacher_category);
		filter_bar.setThirdText(R.string.text_around_ages_range);
		filter_bar.setThirdItemDataAndListener(list_tutor_ages);
		filter_bar.setFourthText(R.string.text_around_teacher_categorys);
		filter_bar.setFourthItemDataAndListener(list_tutor_categories);
		
	}
	
	/**
	 * Adds one icon pair per publish choice, each pair holding the normal and pressed drawables.
	 * The add order is the position PopSelectTypeDialog reports, so sale is 0 and buy is 1.
	 */
	private void initSecondHandCategory(){
		Map<String,Integer> map_sale = new HashMap<String,Integer>();
	    Map<String,Integer> map_buy= new HashMap<String ,Integer>();
	    map_sale.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_pop_sale_xx);
	    map_sale.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_pop_sale_press);
	    map_buy.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_pop_buy_xx);
	    map_buy.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_pop_buy_press);
		category_list.add(map_sale);
		category_list.add(map_buy);
	}
	private void initCarpoolCategory(){
		Map<String,Integer> map_car_pass = new HashMap<String,Integer>();
		Map<String,Integer> map_car_own= new HashMap<String ,Integer>();
		map_car_pass.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_find_passagener_xx);
		map_car_pass.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_find_passagener_press);
		map_car_own.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_find_carowener_xx);
		map_car_own.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_find_carowener_press);
		category_list.add(map_car_pass);
		category_list.add(map_car_own);
	}
	/**
	 * Add order is adoption, pass, tryst, loss. Positions 0 to 3 become category_pets 1 to 4 in
	 * dumpToPublishActivity, matching the ids ONE to FOUR given to the same entries in
	 * initPetsBaseConfig.
	 */
	private void initPetsCategory(){
		Map<String,Integer> map_pets_adoption = new HashMap<String,Integer>();
		Map<String,Integer> map_pets_pass= new HashMap<String ,Integer>();
		Map<String,Integer> map_pets_loss= new HashMap<String ,Integer>();
		Map<String,Integer> map_pets_tryst= new HashMap<String ,Integer>();
		map_pets_adoption.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_adopt_xx);
		map_pets_adoption.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_adopt_press);
		map_pets_pass.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_pets_pass_xx);
		map_pets_pass.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_pets_pass_press);
		map_pets_tryst.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_pets_tryst_xx);
		map_pets_tryst.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_pets_tryst_press);
		map_pets_loss.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_pets_loss_xx);
		map_pets_loss.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_pets_loss_press);
		category_list.add(map_pets_adoption);
		category_list.add(map_pets_pass);
		category_list.add(map_pets_tryst);
		category_list.add(map_pets_loss);
	}
	private void initHouseKeepingCategory(){
		Map<String,Integer> map_hk_recommend = new HashMap<String,Integer>();
		Map<String,Integer> map_hk_seek= new HashMap<String ,Integer>();
		map_hk_recommend.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_recommend_xx);
		map_hk_recommend.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_recommend_press);
		map_hk_seek.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_need_recommend_xx);
		map_hk_seek.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_need_recommend_press);
		category_list.add(map_hk_recommend);
		category_list.add(map_hk_seek);
	}
	private void initTeacherCategory(){
		Map<String,Integer> map_teacher_recommend = new HashMap<String,Integer>();
		Map<String,Integer> map_teacher_seek= new HashMap<String ,Integer>();
		map_teacher_recommend.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_recommend_xx);
		map_teacher_recommend.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_recommend_press);
		map_teacher_seek.put(PopSelectTypeDialog.POP_TYPE_IMAGE, R.drawable.icon_need_recommend_xx);
		map_teacher_seek.put(PopSelectTypeDialog.POP_TYPE_IMAGE_PRESS, R.drawable.icon_need_recommend_press);
		category_list.add(map_teacher_recommend);
		category_list.add(map_teacher_seek);
	}
	/**
	 * Builds both second-hand filter columns, but only when base config loaded. Goods categories
	 * get an "all" entry with id "" prepended. The type list is all "0", sale "1", buy "2".
	 */
	void initSecondHandPopConfig() {
		if (baseConfigInfo != null) {
			list_goods_categoires = new ArrayList<Category>();
			list_goods_categoires.addAll(baseConfigInfo.getSecondhand_categories());
			Category category_all = new Category();
			category_all.setId("");
			category_all.setName(getString(R.string.text_find_all));
			// Inserted at index 0 so "all" is the first choice and sends an empty categoryid.
			list_goods_categoires.add(0, category_all);
			list_secondhand_category = new ArrayList<Category>();
			Category category_sh_all = new Category();
			category_sh_all.setId(ZERO);
			category_sh_all.setName(getString(R.string.text_find_all));
			Category category_sh_s = new Category();
			category_sh_s.setId(ONE);
			category_sh_s.setName(getString(R.string.text_second_hand_sale));
			Category category_sh_b = new Category();
			category_sh_b.setId(TWO);
			category_sh_b.setName(getString(R.string.text_second_hand_buy));
			list_secondhand_category.add(category_sh_all);
			list_secondhand_category.add(category_sh_s);
			list_secondhand_category.add(category_sh_b);
			}
	}
	
	/**
	 * HousekeepingCategories items go into a Category list, so that type is a Category subtype.
	 * The category list gets an "all" entry with id "" at the front. The type list is all "0",
	 * recommend "1", seeking recommendation "2".
	 */
	private void initHouseKeepingBaseConfig() {
		if (baseConfigInfo != null) {
			List<HousekeepingCategories> listall = baseConfigInfo.getHousekeeping_categories();
			list_houseKeeping_categories = new ArrayList<Category>();
			list_houseKeeping_categories.addAll(listall);
			list_houstkeeping_category = new ArrayList<Category>();
			Category hkCategoryAll = new Category();
			hkCategoryAll.setId("");
			hkCategoryAll.setName(getString(R.string.text_find_all));
			list_houseKeeping_categories.add(0, hkCategoryAll);
			
			Category category_z_hk = new Category();
			category_z_hk.setId(ZERO);
			category_z_hk.setName(getString(R.string.text_find_all));
			Category category_r_hk = new Category();
			category_r_hk.setId(ONE);
			category_r_hk.setName(getString(R.string.text_recommend));
			Category category_b_hk = new Category();
			category_b_hk.setId(TWO);
			category_b_hk.setName(getString(R.string.text_begrecommend));
			list_houstkeeping_category.add(category_z_hk);
			list_houstkeeping_category.add(category_r_hk);
			list_houstkeeping_category.add(category_b_hk);
		}
	}
	/**
	 * Departure hours come from base config with an "all" entry with id "" at the front. The
	 * carpool type list is all "0", find passenger "1", find car owner "2", with "all" added
	 * first.
	 */
	private void initCarpoolBaseConfig() {
		if (baseConfigInfo != null) {
			List<Category> base_hours_lists = baseConfigInfo.getCarpool_hours();
			list_hours = new ArrayList<Category>();
			list_hours.addAll(base_hours_lists);
			Category category_time_all = new Category();
			category_time_all.setId("");
			category_time_all.setName(getString(R.string.text_find_all));
			list_hours.add(0,category_time_all);
			
			list_carpool_category = new ArrayList<Category>();
			Category category_p = new Category();
			category_p.setId(ONE);
			category_p.setName(getString(R.string.text_find_passenger));
			Category category_o= new Category();
			category_o.setId(TWO);
			category_o.setName(getString(R.string.text_find_carowener));
			Category category_all= new Category();
			category_all.setId(ZERO);
			category_all.setName(getString(R.string.text_find_all));
			list_carpool_category.add(category_all);
			list_carpool_category.add(category_p);
			list_carpool_category.add(category_o);
			}
	}
	
	/**
	 * The pet type list is fixed (all "0", then "1" to "4") and reads nothing from baseConfigInfo,
	 * yet it is still built only when the config is non-null.
	 */
	private void initPetsBaseConfig() {
		if (baseConfigInfo != null) {
			list_pets_category = new ArrayList<Category> ();
			Category category_pets_a = new Category();
			category_pets_a.setId(ONE);
			category_pets_a.setName(getString(R.string.text_pets_adoption));
			Category category_pets_p = new Category();
			category_pets_p.setId(TWO);
			category_pets_p.setName(getString(R.string.text_pets_pass));
			Category category_pets_t = new Category();
			category_pets_t.setId(THREE);
			category_pets_t.setName(getString(R.string.text_pets_tryst));
			Category category_pets_l= new Category();
			category_pets_l.setId(FOUR);
			category_pets_l.setName(getString(R.string.text_pets_loss));
			Category category_pets_all= new Category();
			category_pets_all.setId(ZERO);
			category_pets_all.setName(getString(R.string.text_find_all));
			list_pets_category.add(category_pets_all);
			list_pets_category.add(category_pets_a);
			list_pets_category.add(category_pets_p);
			list_pets_category.add(category_pets_t);
			list_pets_category.add(category_pets_l);
			}
	}
	
	/**
	 * Age ranges and tutor subjects each copy a base-config list and prepend an "all" entry with
	 * id "". The type list is all "0", recommend "1", seek "2".
	 */
	private void initTeacherBaseConfig() {
		if (baseConfigInfo != null) {
			List<Category> base_ages_list = baseConfigInfo.getTutor_ages();
			list_tutor_ages = new ArrayList<Category>();
			list_tutor_ages.addAll(base_ages_list);
			Category category_age = new Category();
			category_age.setId("");
			category_age.setName(getString(R.string.text_find_all));
			list_tutor_ages.add(0,category_age);
			
			List<Category>base_cates_list= baseConfigInfo.getTutor_categories();
			list_tutor_categories=new ArrayList<Category>();
			list_tutor_categories.addAll(base_cates_list);
			Category category_cate = new Category();
			category_cate.setId("");
			category_cate.setName(getString(R.string.text_find_all));
			list_tutor_categories.add(0,category_cate);
			
			list_teacher_category = new ArrayList<Category>();
			Category category_t_r = new Category();
			category_t_r.setId(ONE);
			category_t_r.setName(getString(R.string.text_tutor_recommend));
			Category category_t_b = new Category();
			category_t_b.setId(TWO);
			category_t_b.setName(getString(R.string.text_tutor_seek));
			Category category_t_all= new Category();
			category_t_all.setId(ZERO);
			category_t_all.setName(getString(R.string.text_find_all));
			list_teacher_category.add(category_t_all);
			list_teacher_category.add(category_t_r);
			list_teacher_category.add(category_t_b);
			}
	}
	
	/**
	 * Rebuilds the area column and hasMyCommunity from the current user and base config. With
	 * districts [D1, D2] and community id C the result is [all(""), my community(C), D1, D2].
	 * Without a community it is [all(""), D1, D2].
	 */
	private void initAreaAndStreet() {
		user= ((CommunityApplication) mApplication).getUser_2();
		hasMyCommunity=false;
		baseConfigInfo = BaseConfigInfo.getBaseConfigInfo(mApplication);
		if (baseConfigInfo != null) {
			list_address = new ArrayList<Category>();
			list_address.addAll(baseConfigInfo.getDistricts());
			// Each link in the chain is checked, and an empty id counts as no community, so
			// hasMyCommunity only becomes true with a usable id.
			if(user!=null && user.getU_community()!=null && user.getU_community().getC_id()!=null && !"".equals(user.getU_community().getC_id()) ){
				Category my = new Category();
				my.setId(user.getU_community().getC_id());
				my.setName("我的小区");
				list_address.add(0,my);
				hasMyCommunity=true;
			}
			Category all = new Category();
			all.setId("");
			// The "all" label depends on the application's city code, with two specific codes and
			// a generic fallback. Its id is always "", which onFilterBarClose treats as no
			// location filter.
			if(((CommunityApplication)mApplication).getCity().equals("nj")){
				all.setName("全南京");
			}else if(((CommunityApplication)mApplication).getCity().equals("hf")){
				all.setName("全合肥");
			}else{
				all.setName("全部");
			}
			// Added after the community entry so "all" ends up in front of it.
			list_address.add(0,all);
			}
		// When base config is missing, list_address keeps whatever an earlier call built, or null
		// on the first call, and the bar receives that.
		filter_bar.setFirstItemDataAndListener(list_address);
	}
	/**
	 * One-time setup shared by all board types. It creates refreshInfo and category_list, routes
	 * the top bar's more and search buttons to onClick, and routes filter-bar closes to
	 * onFilterBarClose.
	 */
	private void init() {
		user = ((CommunityApplication) mApplication).getUser_2();
		baseConfigInfo = BaseConfigInfo.getBaseConfigInfo(mApplication);
		refreshInfo=new RefreshInfo();
		category_list = new ArrayList<Map<String,Integer>>();
		mAroundTopBar.setMoreListener(this);
		mAroundTopBar.setSearchListener(this);
		filter_bar.setFirstText(R.string.text_around_area);
		filter_bar.setSecondText(R.string.text_around_category);
		filter_bar.setOnFilterBarCloseListener(this);
	}
	/**
	 * Shows the more button again, which onClick hid while the publish pop-up was open.
	 */
	@Override
	public void dismissListener() {
		if(!mAroundTopBar.getMoreButton().isShown()){
			mAroundTopBar.getMoreButton().setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Maps a pop-up position to the board's publish screen and category extra; for example carpool
	 * position 1 gives category_carpool 2. The result comes back under request code 1.
	 */
	private void dumpToPublishActivity(int position) {
		Intent intent=new Intent();
		switch (around_type) {
		case AROUND_TYPE_SECOND:
			intent.setClass(AroundActivtiy.this, SecondHandPublishActivity.class);
			// Position 0 (sale) sends 1 and any other position sends 2.
			intent.putExtra("second_hand_publish_type", position==0?1:2);
			break;
		case AROUND_TYPE_CARPOOL:
			intent.setClass(AroundActivtiy.this, CarpoolCategoryActivity.class);
			switch (position) {
			case 0:
				intent.putExtra("category_carpool", 1);
				break;
			case 1:
				intent.putExtra("category_carpool", 2);
				break;
			default:
				break;
			}
			break;
		case AROUND_TYPE_PRIVATE_KEEPING:
			intent.setClass(AroundActivtiy.this, HouseKeepingPublishActivity.class);
			switch (position) {
			case 0:
				intent.putExtra("category_housekeeping", 1);
				break;
			case 1:
				intent.putExtra("category_housekeeping", 2);
				break;
			default:
				break;
			}
			break;
		case AROUND_TYPE_PETS:
			intent.setClass(AroundActivtiy.this, PetsPublishActivity.class);
			switch (position) {
			case 0:
				intent.putExtra("category_pets", 1);
				break;
			case 1:
				intent.putExtra("category_pets", 2);
				break;
			case 2:
				intent.putExtra("category_pets", 3);
				break;
			case 3:
				intent.putExtra("category_pets", 4);
				break;
			default:
				break;
			}
			break;
		case AROUND_TYPE_PRIVATE_TEACHER:
			intent.setClass(AroundActivtiy.this, TeacherPublishActivity.class);
			switch (position) {
			case 0:
				intent.putExtra("category_teacher", 1);
				break;
			case 1:
				intent.putExtra("category_teacher", 2);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Cleared before starting, so a later login result under code 100 cannot reopen a publish
		// screen already handled.
		dumpPosition=-1;
		startActivityForResult(intent, 1);
	}
	/**
	 * Stores the chosen position first. When isLoginCommunity returns false the position stays
	 * pending for onActivityResult under request code 100.
	 */
	@Override
	public void onPopItemListener(int position) {
		dumpPosition=position;
		if(LoginManager.isLoginCommunity(AroundActivtiy.this, 100)){
			dumpToPublishActivity(dumpPosition);
		}
	}
	/**
	 * Handles three request codes. 100 resumes a pending publish after login, 101 opens
	 * parent-child publish after login, and 1 follows a finished publish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 100 && resultCode == Activity.RESULT_OK 
				&& LoginManager.isLoginCommunity(AroundActivtiy.this, 100)){
			if(dumpPosition!=-1){
				dumpToPublishActivity(dumpPosition);
			}
		}
		if(requestCode == 101 && resultCode == Activity.RESULT_OK 
				&& LoginManager.isLoginCommunity(AroundActivtiy.this, 101)){
			Intent intent = new Intent (this,ParentChildPublishActivity.class);
			startActivityForResult(intent, 1);
		}
		if(requestCode == 1 && resultCode == Activity.RESULT_OK ){
			if(data!=null){
				// Any exception while reading or showing the LuckyYbInfo extra is ignored, so the
				// reload below still happens.
				try{
					LuckyYbInfo luckyYbInfo = (LuckyYbInfo) data.getSerializableExtra(LUCKY_YB_INFO);
					if(luckyYbInfo!=null){
						LuckyYbUtils.dealLuckyYbPromptingMode(this,luckyYbInfo,null);
					}
				}catch (Exception e) {
				}
			}
			// Reloads from the first page with the current filters, so a new post can appear.
			onFilterBarClose(TOP,params_area, params_steet, params_second_str, params_third_str, params_fourth_str);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The search button and the search view both open the keyword dialog prefilled with the
	 * current keyword; its dismiss callback performs the search.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button_search:
			isSerachState=true;
			new KeywordSearchDialog(this, key_word, around_type)
			.setOnKeywordSearchDialogDismissListener(this)
			.show();
			break;
		case R.id.around_serach_view_ll:
			isSerachState=true;
			new KeywordSearchDialog(this, key_word, around_type)
			.setOnKeywordSearchDialogDismissListener(this)
			.show();
			break;
		// Leaves search mode: flips back to the normal bar, clears the keyword and resets the
		// filters. resetFilterBar then reloads from the first page.
		case R.id.around_serach_view_back:
			isSerachState=false;
			isSerachViewFront=false;
			around_serach_view_vs.showNext();
			key_word="";
			refreshInfo.refresh=true;
			resetFilterBar();
			break;
		case R.id.right_button:
			// Parent-child publishes directly after a login check under request code 101. Other
			// boards open the type pop-up instead.
			if(around_type == AROUND_TYPE_PARENT_CHILD){
			if(LoginManager.isLoginCommunity(AroundActivtiy.this, 101)){
				Intent intent = new Intent (this,ParentChildPublishActivity.class);
				startActivityForResult(intent, 1);
			}
				break;
			}
			else{
			new PopSelectTypeDialog(this,category_list).show();
			// Hidden while the pop-up is open; dismissListener and onResume show it again.
			more_bt.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		// While the search view is in front, back leaves search through the close button's click
		// path instead of finishing the activity.
		if(isSerachState && isSerachViewFront){
			close_serach.performClick();
		}else{
			super.onBackPressed();
		}
	}
	/**
	 * Single entry point for loading. It turns the refresh kind into refreshInfo.refresh, maps the
	 * area choice onto district or community, stores the category ids, and runs headerRefresh with
	 * the board's bean and request map.
	 */
	@Override
	public void onFilterBarClose(int refreshType, String area, String street,
			String second_str, String third_str, String fouth_str) {
		if (refreshType==TOP) {
			refreshInfo.refresh=true;
		}else{
			refreshInfo.refresh=false;
		}
		params_steet = street;
		// hasMyCommunity is set true by initAreaAndStreet only after checking the user, community
		// and id. For community C, area C gives community_id C with district and street cleared,
		// while area D1 gives district D1, the chosen street and no community.
		if (hasMyCommunity &&
				user.getU_community().getC_id().equals(area)) {
			my_community = area;
			params_steet = "";
			params_area = "";
		} else {
			my_community ="";
			params_area = area;
		}
		// The "all" entry (id "") also drops any street and community filter.
		if ("".equals(area)) {
			params_steet = "";
			my_community = "";
		}
		params_second_str = second_str;
		params_third_str = third_str;
		params_fourth_str = fouth_str;
		// The request map is built after the fields above are updated, so it always reflects this
		// call's arguments.
		switch (around_type) {
		case AROUND_TYPE_SECOND:
			headerRefresh(new SecondHand(), createSecondHandCustomParams());
			break;
		case AROUND_TYPE_CARPOOL:
			headerRefresh(new CarpoolInfo(), createCarpoolCustomParams());
			break;
		case AROUND_TYPE_PRIVATE_KEEPING:
			headerRefresh(new HouseKeepingInfo(), createHouseKeepingCustomParams());
			break;
		case AROUND_TYPE_PETS:
			headerRefresh(new PetsInfo(), createPetsCustomParams());
			break;
		case AROUND_TYPE_PRIVATE_TEACHER:
			headerRefresh(new TeacherInfo(), createTeacherCustomParams());
			break;
		case AROUND_TYPE_PARENT_CHILD:
			headerRefresh(new ParentChildInfo(), createParentChildCustomParams());
			break;
		default:
			break;
		}
	}
	@Override
	public void onKeywordSerachDialogDissmiss(String keyword) {
		key_word=keyword;
		// Flips to the search view only on the first search, so repeated searches do not toggle it
		// back.
		if(!isSerachViewFront){
			around_serach_view_vs.showNext();
			isSerachViewFront=true;
		}
		serach_keyword.setText(key_word);
		refreshInfo.refresh=true;
		// A new keyword clears all filter columns and reloads from the first page.
		resetFilterBar();
	}
	/**
	 * Resets the bar's visible choices for this board, empties every stored filter field, and
	 * reloads with TOP. The empty area also clears my_community in onFilterBarClose.
	 */
	private void resetFilterBar() {
		filter_bar.reset(around_type);
		params_area = "";
		params_steet = "";
		params_second_str = "";
		params_third_str = "";
		params_fourth_str = "";
		onFilterBarClose(TOP, params_area, params_steet, params_second_str, params_third_str, params_fourth_str);
	}
	
}
