/*
 * Lists one community's merchants in a pull-to-refresh list and opens either a merchant's detail
 * page or a map of the loaded merchants. Intent extras read in preparedCreate seed a single
 * ShopHttpParam. Every load builds a new GetShopListTask holding a reference to that same object,
 * so category, keyword and location changes from setCateId, the getValue callbacks and the search
 * listener are what the next request sends. Header pulls, the getValue callbacks and the search
 * paths set listRefresh.refresh to true before loading; the footer pull sets it to false. The
 * task's callbacks swap in an empty view whose type depends on the outcome and on whether search
 * mode is on.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.ShopHttpParam;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.MerchantAdapter;
import com.jalrarix.community.ui.dialog.KeywordSearchDialog;
import com.jalrarix.community.ui.merchant.ShopMapActivity;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.ExpandTabView;
import com.jalrarix.community.ui.view.OneChildPop;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.community.ui.view.TwoChildPop;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

public class MostCommunityMerchantActivity extends BaseCommonActivity implements
		OneChildPop.OnSelectListener, TwoChildPop.OnTwoSelectListener, View.OnClickListener {

	/**
	 * 商家详情
	 */
	public static final String SHOP_INFO_DETIAL = "http://api.housing-portal.example/api/index.php?method=shop.getShopInfo&s_id=%1$s";
	/**
	 * Passed to getUrlForCommonParam together with the SHOP_INFO_DETIAL address after the shop id
	 * is formatted into it.
	 */
	public static final String SHOP_INFO_DETIAL_METHOD = "shop.getShopInfo";

	/**
	 * The community id read under this key becomes shopHttpParam.x_id and is sent with every shop
	 * list request.
	 */
	public static final String BUNDLE_KEY_COMMUNITY_ID = "BUNDLE_KEY_COMMUNITY_ID";

	private CommunityApplication mApp;
	private KeywordSearchDialog keySearch;
	private boolean searchFront = false;; // 处于搜索框
	private ImageButton searchBtn;
	private PullToRefreshListView listView;
	private EditText keywordEdit;
	private String intent_cate_id, intent_cate_name,
			intent_child_cate_id, intent_shop_id, intent_community_id;

	private Intent intent;
	/**
	 * Set only in setCateId, and only when a location is available.
	 */
	private boolean sameCity;

	private RefreshInfo listRefresh;
	private ViewSwitcher shop_vs;
	private EmptyView emptyView;
	private Topbar topbar;
	private SparseBooleanArray sparseBooleanArray;
	private RelativeLayout currentLocationLayout;
	private TextView textLocation;

	/**
	 * 当前搜索关键词，不搜索需去掉搜索条件传""
	 */
	private String keyword = "";

	/**
	 * Created in initData and shared by reference with every GetShopListTask. Listeners that write
	 * to it must not fire before initData has run.
	 */
	private ShopHttpParam shopHttpParam;
	private ExpandTabView expandTabView;
	private MerchantAdapter adapter;
	private View black_alpha_view;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_home_shop);

		mApp = CommunityApplication.getInstance();

		// Extras are read here because initView and initData later use the category name, ids and
		// community id.
		intent = getIntent();
		if (intent != null) {

			intent_cate_id = intent.getStringExtra(INTENT_CATE_ID);
			intent_cate_name = intent.getStringExtra(INTENT_CATE_NAME);
			intent_child_cate_id = intent.getStringExtra(INTENT_CHILD_CATE_ID);
			intent_shop_id = intent.getStringExtra(INTENT_SHOP_ID);
			intent_community_id = intent.getStringExtra(BUNDLE_KEY_COMMUNITY_ID);

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		expandTabView = (ExpandTabView) findViewById(R.id.shop_drop_down_select);
		// The category dropdown and the current-location strip start hidden, and every search-mode
		// change in this class sets them to GONE again.
		expandTabView.setVisibility(View.GONE);

		listView = (PullToRefreshListView) findViewById(R.id.shop_home_list);
		shop_vs = (ViewSwitcher) findViewById(R.id.shop_vs);
		topbar = (Topbar) findViewById(R.id.topbar);

		keywordEdit = (EditText) findViewById(R.id.shop_search_top_edit);
		keywordEdit.setOnClickListener(this);

		topbar.setTitle(intent_cate_name);

		currentLocationLayout = (RelativeLayout) findViewById(R.id.shop_current_location);
		currentLocationLayout.setVisibility(View.GONE);

		// 去掉ListView选中的背景.
		listView.getActureListView().setSelector(
				getResources().getDrawable(R.color.full_transparent));

		black_alpha_view = findViewById(R.id.black_alpha_view);

		adapter = new MerchantAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 跳转详情

						String url = String.format(SHOP_INFO_DETIAL, ((Shop) adapter
								.getItem(arg2)).getS_id());
						url = mApp
								.getApi()
								.getUrlForCommonParam(url, SHOP_INFO_DETIAL_METHOD);
						Intent intent = new Intent(MostCommunityMerchantActivity.this,
								UrlGetActivity.class);
						intent.putExtra(UrlGetActivity.INTENT_URL, url);
						intent.putExtra("intent_good_detial", true);
						intent.putExtra("intent_good_detial_id", ((Shop) adapter.getItem(arg2)).getS_id());
						intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
						intent.putExtra("intent_detial_type",1);
						intent.putExtra(UrlGetActivity.INTENT_TITLE,"365小区宝特约商户");
						startActivity(intent);
					}
				});

		// Type 1 is the starting placeholder. The task callbacks switch it to other types
		// depending on the result.
		emptyView = EmptyView.getEmptyView(this, 1);

		// initView calls these itself, so the adapter and list view exist before setCateId starts
		// the first load.
		initData();
		initListener();

	}

	@Override
	protected void initData() {
		sparseBooleanArray = new SparseBooleanArray();
		listRefresh = new RefreshInfo();

		shopHttpParam = new ShopHttpParam();
		shopHttpParam.x_id = intent_community_id;

		// Without a category id no load starts here. The list stays empty until a pull or a
		// search.
		if (intent_cate_id != null) {
			setCateId(intent_cate_id, intent_child_cate_id, intent_cate_name,
					intent_shop_id);
		}

	}

	private void initListener() {

		// The footer pull is the only place in this class that sets refresh to false.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				listRefresh.refresh = true;
				new GetShopListTask(MostCommunityMerchantActivity.this, listView,
						listRefresh, adapter, shopHttpParam).execute();
			}

			@Override
			public void onFooterRefresh() {
				listRefresh.refresh = false;
				new GetShopListTask(MostCommunityMerchantActivity.this, listView,
						listRefresh, adapter, shopHttpParam).execute();
			}
		});

	}

	/**
	 * 加载商家
	 */
	public void setCateId(String cate_id, String e_child_cate,
			String cate_name, String shop_id) {
		sparseBooleanArray.put(0, true);

		shopHttpParam.setShop_category(cate_id);
		if (!TextUtils.isEmpty(e_child_cate)) {
			shopHttpParam.setShop_category_detial(e_child_cate);
		} else {
			shopHttpParam.setShop_category_detial(e_child_cate);
		}
		shopHttpParam.setShop_id(shop_id);
		// With no location the ordering is set to an empty string, and neither the params nor the
		// adapter get coordinates.
		Location location = mApp.getLocation();
		if (location == null) {
			shopHttpParam.setShop_orderby("");
		} else {
			// sameCity is true when the location's city extra contains the app's city name, so "AB
			// City" matches "AB". An empty city extra counts as a different city.
			String locationCity = location.getExtras().getString("city");
			if (TextUtils.isEmpty(locationCity)) {
				sameCity = false;
			} else {
				sameCity = locationCity.contains(mApplication.getCityName());
			}
			LatLng latLng = new LatLng(location.getLatitude(), location
					.getLongitude());
			// The adapter gets the coordinates only in the same city, but the request params get
			// them whenever a location exists.
			if (sameCity) {
				adapter.setLocation(latLng);
			}

			shopHttpParam.setLocation(latLng);
		}
		// This method does not set the refresh flag, so the load uses whatever value listRefresh
		// already holds.
		new GetShopListTask(MostCommunityMerchantActivity.this, listView, listRefresh,
				adapter, shopHttpParam).execute();
	}

	/**
	 * Closes the dropdown and titles tab 0 with the second-level name, falling back to the
	 * first-level name when that is empty. It then stores both ids and reloads with refresh true.
	 */
	@Override
	public void getValue(View view, Category category_first,
			Category category_second) {
		expandTabView.onPressBack();
		int position = (Integer) view.getTag();
		expandTabView
				.setTitle(TextUtils.isEmpty(category_second.getName()) ? category_first
						.getName() : category_second.getName(), 0);
		shopHttpParam.setShop_category(category_first.getId());
		shopHttpParam.setShop_category_detial(category_second.getId());
		listRefresh.refresh = true;
		new GetShopListTask(MostCommunityMerchantActivity.this, listView, listRefresh,
				adapter, shopHttpParam).execute();

	}

	/**
	 * Titles tab 1 and uses the chosen id as both the nearby index and the ordering before
	 * reloading with refresh true.
	 */
	@Override
	public void getValue(View view, Category category) {
		expandTabView.setTitle(category.getName(), 1);
		expandTabView.onPressBack();
		shopHttpParam.setShop_nearby_index(category.getId());
		shopHttpParam.setShop_orderby(category.getId());
		listRefresh.refresh = true;
		new GetShopListTask(MostCommunityMerchantActivity.this, listView, listRefresh,
				adapter, shopHttpParam).execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.shop_search_top_left:
			// Leaving search clears the keyword so the reload is not filtered; the category and
			// location bars stay hidden on this screen.
			keyword = "";
			shopHttpParam.setShop_keyword(keyword);
			// Switches the ViewSwitcher back from the search face. searchFront records which face
			// is showing, so the dismiss listener switches only once.
			shop_vs.showNext();
			searchFront = false;
			expandTabView.setVisibility(View.GONE);
			currentLocationLayout.setVisibility(View.GONE);
			listRefresh.refresh = true;
			new GetShopListTask(this, listView, listRefresh, adapter,
					shopHttpParam).execute();
			break;

		case R.id.shop_search_top_edit:
			// Opens with the current keyword so it can be edited, whereas the right image button
			// opens the dialog with an empty keyword.
			keySearch = new KeywordSearchDialog(this, keyword, 7);
			keySearch.setOnKeywordSearchDialogDismissListener(keySearchListener);
			keySearch.show();

			break;

		case R.id.shop_search_top_map: // 切换到地图页面
			// Both map buttons send the first visible row, the loaded list and type 2. The cast
			// requires the adapter's list to be Serializable at runtime.
			Intent intent = new Intent(MostCommunityMerchantActivity.this,
					ShopMapActivity.class);
			intent.putExtra("position", listView
					.getActureListView().getFirstVisiblePosition());
			intent.putExtra("list",
					(Serializable) adapter.getList());
			intent.putExtra("type", 2);
			startActivity(intent);

			break;

		case R.id.left_text: // 地图页
			intent = new Intent(MostCommunityMerchantActivity.this,
					ShopMapActivity.class);
			intent.putExtra("position", listView
					.getActureListView().getFirstVisiblePosition());
			intent.putExtra("list",
					(Serializable) adapter.getList());
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.right_image_button:
			keySearch = new KeywordSearchDialog(MostCommunityMerchantActivity.this,
					"", 7);
			keySearch.setOnKeywordSearchDialogDismissListener(keySearchListener); // 查询的关键词
			keySearch.show();

			break;
		}
	}

	/**
	 * Extra keys that callers use to preselect a category, its display name, a child category and
	 * a shop.
	 */
	public static final String INTENT_CATE_ID = "intent_cate_id";
	public static final String INTENT_CATE_NAME = "intent_cate_name";
	public static final String INTENT_CHILD_CATE_ID = "intent_child_cate_id";
	public static final String INTENT_SHOP_ID = "intent_shop_id";

	/**
	 * Loads one page of shops from the shared params. Values are read when onDoInBackgroup runs,
	 * not when the task is built.
	 */
	class GetShopListTask extends BaseListAsyncTask<Shop> {
		ShopHttpParam shopHttpParam;

		public GetShopListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<Shop> adapter, ShopHttpParam shopHttpParam) {
			super(context, listView, listRefresh, adapter);
			this.shopHttpParam = shopHttpParam;
		}

		@Override
		public List<Shop> onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {

			// Sends every filter from the params plus the page number turned into a string. The
			// last argument is always null here.
			List<Shop> mList = ((CommunityApplication) mApplication)
					.getApi().getShopList(shopHttpParam.getLocation(),
					shopHttpParam.getShop_distict(),
					shopHttpParam.getShop_street(),
					shopHttpParam.getShop_category(),
					shopHttpParam.getShop_category_detial(),
					shopHttpParam.getShop_orderby(),
					shopHttpParam.getShop_keyword(), listRefresh.page + "",
					shopHttpParam.is_get_nearby,
					shopHttpParam.getNearby_radius(),
					shopHttpParam.x_id,
					shopHttpParam.getShop_id(),null).getData();

			return mList;
		}

		@Override
		protected void onAfterRefresh(List<Shop> v) {
			// A null or empty result attaches the empty view as type 6 while searching and type 1
			// otherwise. Removing it first keeps it from being attached twice.
			if (v == null || v.size() == 0) {
				listView.removeView(emptyView);
				listView.setEmptyView(emptyView);
				if (searchFront) {
					EmptyView.setupEmptyView(emptyView, 6);
				} else {
					EmptyView.setupEmptyView(emptyView, 1);
				}
			} else {
				// A non-empty result detaches the empty view so it no longer covers the rows.
				sparseBooleanArray.put(0, true);
				listView.removeView(emptyView);
			}
		}

		/**
		 * Each error callback runs the base handling, then shows type 2, 3 or 4 for no network,
		 * HTTP error or parse error. It also clears the adapter so old rows do not stay under the
		 * message.
		 */
		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			listView.setEmptyView(emptyView);
			EmptyView.setupEmptyView(emptyView, 2);
			adapter.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			listView.setEmptyView(emptyView);
			EmptyView.setupEmptyView(emptyView, 3);
			adapter.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			listView.setEmptyView(emptyView);
			EmptyView.setupEmptyView(emptyView, 4);
			adapter.clear();
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Runs when the keyword dialog closes. It enters search mode once, copies the keyword into the
	 * field, the edit box and the params, then reloads with refresh true.
	 */
	private KeywordSearchDialog.OnKeywordSearchDialogDismissListener keySearchListener = new KeywordSearchDialog.OnKeywordSearchDialogDismissListener() {

		@Override
		public void onKeywordSerachDialogDissmiss(String kw) {
			if (!searchFront) {
				shop_vs.showNext();
				searchFront = true;
				expandTabView.setVisibility(View.GONE);
				currentLocationLayout.setVisibility(View.GONE);
			}
			keyword = kw;
			keywordEdit.setText(keyword);
			shopHttpParam.setShop_keyword(kw);
			listRefresh.refresh = true;
			new GetShopListTask(MostCommunityMerchantActivity.this, listView,
					listRefresh, adapter, shopHttpParam).execute();
		}
	};

}
