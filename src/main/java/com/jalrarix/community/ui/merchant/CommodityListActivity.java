/*
 * Shows a paged, pull-to-refresh list of group-buy goods and opens a goods detail page when a row
 * is tapped. preparedCreate reads the intent extras, initView wires the views and listeners, and
 * initData builds the filter tabs and starts the first load; initData needs topbar, expandTabView,
 * listView and adapter, so it must run after initView. The filter tabs write into one shared
 * CommodityListModel, and every GetCommodityTask reads that model and the shared RefreshInfo, so a
 * new selection takes effect on the next load. The community id and shop id extras decide which
 * API query runs.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.CommodityAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class CommodityListActivity extends BaseCommonActivity implements
		AdapterView.OnItemClickListener, OneChildPop.OnSelectListener, TwoChildPop.OnTwoSelectListener {
	/**
	 * Format string for the detail page; %1$s is filled with the tapped item's G_id in the item
	 * click handler.
	 */
	public static final String COMMODITY_DETIAL = "http://api.example/api/index.php?method=group.getGoodsInfo&g_id=%1$s";
	/**
	 * Passed with the detail URL to getUrlForCommonParam, whose result is the URL the web screen
	 * loads.
	 */
	public static final String COMMODITY_DETIAL＿METHOD = "group.getGoodsInfo";
	/**
	 * Intent extra keys read in preparedCreate; callers must use these exact keys.
	 */
	public static final String SHOP_ID = "shop_id";
	public static final String INTENT_CATE_ID = "Intent_cate_id";
	public static final String INTENT_DETIAL_IDS = "intent_detial_ids";
	public static final String BUNDLE_KEY_COMMUNITY_ID = "BUNDLE_KEY_COMMUNITY_ID";

	/**
	 * Paging state shared by every GetCommodityTask; header pulls and filter changes set refresh
	 * to true, footer pulls set it to false, and the task reads page from it.
	 */
	private RefreshInfo refreshInfo;
	private PullToRefreshListView listView;

	private String shop_id;
	private String intent_cate_id;
	/**
	 * When non-empty, the filter tabs are hidden and these ids are passed to the list query.
	 */
	private String intent_detial_ids;
	private String mCommunityID;

	private CommodityListModel commodityListModel;

	private ExpandTabView expandTabView;
	private CommodityAdapter adapter;
	private CommunityApplication mApp;

	private View black_alpha_view;
	private Topbar topbar;

	/**
	 * Query filter sent with every general or community list request; an empty string means no
	 * filter, and clear() resets all four fields to empty.
	 */
	class CommodityListModel {
		public String type = "";
		public String catalog_id = "";
		public String order_by = "";
		public String search_name = "";

		public void clear() {
			catalog_id = "";
			order_by = "";
			search_name = "";
			type = "";
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_commodity);
		mApp = (CommunityApplication) mApplication;
		shop_id = getIntent().getStringExtra(SHOP_ID);
		intent_cate_id = getIntent().getStringExtra(INTENT_CATE_ID);
		intent_detial_ids = getIntent().getStringExtra(INTENT_DETIAL_IDS);
		mCommunityID = getIntent().getStringExtra(BUNDLE_KEY_COMMUNITY_ID);
	}

	@Override
	protected void initView() {
		topbar = ((Topbar) findViewById(R.id.topbar));
		expandTabView = (ExpandTabView) findViewById(R.id.shop_drop_down_select);
		topbar.setTitle("商品列表");
		// Hides the tabs when explicit detail ids were passed; null and empty both leave them
		// visible.
		if (intent_detial_ids != null && !intent_detial_ids.equals("")) {
			expandTabView.setVisibility(View.GONE);
		} else {
			expandTabView.setVisibility(View.VISIBLE);
		}
		black_alpha_view = findViewById(R.id.black_alpha_view);

		adapter = new CommodityAdapter(this);
		refreshInfo = new RefreshInfo();

		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		// Shown in place of the rows whenever the adapter is empty.
		listView.setEmptyView(EmptyView.getEmptyView(this, 1));

		initListener();
	}

	@Override
	protected void initData() {
		// Only the general list gets category and sort tabs; a shop's list is fetched by shop id
		// and page alone, so these filters would have no effect there.
		if (TextUtils.isEmpty(shop_id)) {
			List<Category> cateList = new ArrayList<Category>();
			List<Category> sortList = new ArrayList<Category>();
			cateList.addAll(BaseConfigInfo.getBaseConfigInfo(mApp)
					.getGroup_cata());
			// An "all" entry with an empty id at the front, so choosing it sets catalog_id back to
			// "" and drops the category filter.
			Category category_cate = new Category();
			category_cate.setId("");
			category_cate.setName(getString(R.string.text_find_all));
			cateList.add(0, category_cate);

			String[] all = getResources().getStringArray(R.array.group_sort);
			for (int i = 0; i < all.length; i++) {
				Category category_sort = new Category();
				// Sort ids are 1-based by array position, e.g. the third group_sort entry gets id
				// "3"; the "all" entry inserted below at index 0 shifts positions but not ids.
				category_sort.setId(i + 1 + "");
				category_sort.setName(all[i].toString());
				sortList.add(category_sort);
			}
			Category category_sortall = new Category();
			category_sortall.setId("");
			category_sortall.setName(getString(R.string.text_find_all));
			sortList.add(0, category_sortall);
			List<String> list = new ArrayList<String>();
			list.add("类别");
			list.add("排序");
			List<View> list_view = new ArrayList<View>();
			OneChildPop first_ChildPop = new OneChildPop(this, cateList);
			OneChildPop two_ChildPop = new OneChildPop(this, sortList);
			first_ChildPop.setOnSelectListener(this);
			two_ChildPop.setOnSelectListener(this);
			// The tags tell getValue which pop fired: 0 sets catalog_id and tab title 0, 1 sets
			// order_by and tab title 1.
			first_ChildPop.setTag(0);
			two_ChildPop.setTag(1);
			list_view.add(first_ChildPop);
			list_view.add(two_ChildPop);
			// Tab titles and pop views are matched by index, so both lists must stay in the same
			// order.
			expandTabView.setValue(list, list_view);

		}
		commodityListModel = new CommodityListModel();

		// The category extra becomes the type filter; ids 1, 2 and 3 also pick a matching title,
		// and any other id keeps the default title.
		if (!TextUtils.isEmpty(intent_cate_id)) {
			commodityListModel.type = intent_cate_id;
			if ("1".equals(intent_cate_id)) {
				topbar.setTitle("小区宝商品列表");
			} else if ("2".equals(intent_cate_id)) {
				topbar.setTitle("抢购商品列表");
			} else if ("3".equals(intent_cate_id)) {
				topbar.setTitle("小区团商品列表");
			}
		}

		// Set after the type titles, so a community id always wins the title.
		if (!TextUtils.isEmpty(mCommunityID)) {
			topbar.setTitle("小区特供");
		}

		new GetCommodityTask(this, listView, refreshInfo, adapter,
				commodityListModel).execute();
	}

	/**
	 * Loads one page in the background; the query fields and the outer activity's ids are read
	 * when the task runs, not when it is built.
	 */
	class GetCommodityTask extends BaseListAsyncTask<GrouponInfo> {
		CommodityListModel commodityListModel;

		public GetCommodityTask(Context context) {
			super(context);
		}

		public GetCommodityTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<?> adapter, CommodityListModel commodityListModel) {
			super(context, listView, listRefresh, adapter);
			this.commodityListModel = commodityListModel;
		}

		@Override
		public List<GrouponInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (!TextUtils.isEmpty(mCommunityID)) {
				// a community id always selects the community list, even with a shop id
				return mApp.getApi().getGrouponList(commodityListModel.catalog_id,
						commodityListModel.order_by,
						commodityListModel.search_name,
						commodityListModel.type, listRefresh.page,
						intent_detial_ids, mCommunityID);
			} else {
				// General list: same filters as the community path, but with a null community id.
				if (TextUtils.isEmpty(shop_id)) {
					return mApp.getApi().getGrouponList(commodityListModel.catalog_id,
							commodityListModel.order_by,
							commodityListModel.search_name,
							commodityListModel.type, listRefresh.page,
							intent_detial_ids, null);
				} else {
					// Shop list ignores the model's filters and the detail ids, and returns the
					// data of the paged shop result.
					return (List<GrouponInfo>) mApp.getApi().getGrouponList(shop_id, listRefresh.page).getData();
				}
			}
		}
	}

	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// Header pull: refresh true; footer pull below sets false, and the base task reads
				// the flag from the shared RefreshInfo.
				refreshInfo.refresh = true;
				new GetCommodityTask(CommodityListActivity.this, listView,
						refreshInfo, adapter, commodityListModel).execute();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				new GetCommodityTask(CommodityListActivity.this, listView,
						refreshInfo, adapter, commodityListModel).execute();
			}
		});
		// Dims the list with an overlay while a tab's dropdown is open and removes it when the
		// dropdown closes.
		expandTabView.setOnStatueChangeListener(new ExpandTabView.OnStatueChangeListener() {
			@Override
			public void onChange(boolean to_open) {
				if (to_open) {
					black_alpha_view.setVisibility(View.VISIBLE);
				} else {
					black_alpha_view.setVisibility(View.GONE);
				}
			}
		});
		// Navigation happens here on the inner ListView; the activity's own onItemClick,
		// registered in initView, has an empty body.
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String url = String.format(COMMODITY_DETIAL,
								((GrouponInfo) adapter.getItem(position))
										.getG_id());
						url = mApp.getApi()
								.getUrlForCommonParam(url,
										COMMODITY_DETIAL＿METHOD);
						Intent intent = new Intent(CommodityListActivity.this,
								UrlGetActivity.class);
						intent.putExtra(UrlGetActivity.INTENT_URL, url);
						// Extras mark the page as goods detail type 2 and carry the same G_id used
						// in the URL.
						intent.putExtra("intent_good_detial", true);
						intent.putExtra("intent_detial_type", 2);
						intent.putExtra(
								"intent_good_detial_id",
								((GrouponInfo) adapter.getItem(position))
										.getG_id());
						intent.putExtra(UrlGetActivity.INTENT_TITLE, "商品详情");
						startActivity(intent);
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Single-level pick: closes the dropdown, routes by the pop's tag, then reloads with refresh
	 * true. Example: choosing the sort "all" entry sets order_by to "" and reloads unsorted.
	 */
	@Override
	public void getValue(View showText, Category category) {
		expandTabView.onPressBack();
		if ((Integer) showText.getTag() == 0) {
			expandTabView.setTitle(category.getName(), 0);
			commodityListModel.catalog_id = category.getId();
		} else if ((Integer) showText.getTag() == 1) {
			expandTabView.setTitle(category.getName(), 1);
			commodityListModel.order_by = category.getId();
		}
		refreshInfo.refresh = true;
		new GetCommodityTask(CommodityListActivity.this, listView, refreshInfo,
				adapter, commodityListModel).execute();

	}

	/**
	 * Two-level pick: if the second category is null or has a null name or id, the first
	 * category's id is used; otherwise the second id is used, and the tab title falls back to the
	 * first name when the second name is empty.
	 */
	@Override
	public void getValue(View showText, Category category_first,
			Category category_second) {
		expandTabView.onPressBack();
		int position = (Integer) showText.getTag();
		if (position == 0) {
			if (category_second == null || category_second.getName() == null
					|| category_second.getId() == null) {
				expandTabView.setTitle(category_first.getName(), 0);
				commodityListModel.catalog_id = category_first.getId();
			} else {
				expandTabView
						.setTitle(
								TextUtils.isEmpty(category_second.getName()) ? category_first
										.getName() : category_second.getName(),
								0);
				commodityListModel.catalog_id = category_second.getId();
			}
		} else if (position == 1) {
			if (category_second == null || category_second.getName() == null
					|| category_second.getId() == null) {
				expandTabView.setTitle(category_first.getName(), 0);
				commodityListModel.order_by = category_first.getId();
			} else {
				expandTabView
						.setTitle(
								TextUtils.isEmpty(category_second.getName()) ? category_first
										.getName() : category_second.getName(),
								1);
				commodityListModel.order_by = category_second.getId();
			}
		}
		// Any new filter restarts paging through a refresh load with the updated model.
		refreshInfo.refresh = true;
		new GetCommodityTask(CommodityListActivity.this, listView, refreshInfo,
				adapter, commodityListModel).execute();
	}
}
