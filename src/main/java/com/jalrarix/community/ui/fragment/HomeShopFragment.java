/*
 * Shows a filterable, pull-to-refresh list of shops with a location bar, three drop-down filters
 * and a keyword search mode. onCreateView wires the views, then calls initData to build the area,
 * category and ordering pickers from the base config, then initListener to hook up pull gestures
 * and the dimming overlay. Every filter choice, keyword, location fix and pull gesture writes into
 * the shared shopHttpParam and listRefresh objects and then starts a new GetShopListTask. That
 * task reads those same objects to request a page and fill the adapter. Key 0 of
 * sparseBooleanArray records that data has loaded, so reStoreData only re-locates and reloads
 * while it is unset. The ViewSwitcher shop_vs flips between the normal top bar and the search bar,
 * and searchFront tracks which of the two is showing.
 */
package com.jalrarix.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.app.analyse.data.AnalyseMetaData;
import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.FragmentDataListener;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.ShopHttpParam;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.MerchantAdapter;
import com.jalrarix.community.ui.dialog.KeywordSearchDialog;
import com.jalrarix.community.ui.merchant.ShopMapActivity;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.ExpandTabView;
import com.jalrarix.community.ui.view.OneChildPop;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.community.ui.view.TwoChildPop;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户首界面
 */
public class HomeShopFragment extends Fragment implements FragmentDataListener, OneChildPop.OnSelectListener, TwoChildPop.OnTwoSelectListener, View.OnClickListener
{
    /**
     * Set in onResume when analytics is enabled and handed back to HouseAnalyse.onPagePause, so
     * each pause reports against the metadata of the resume before it.
     */
    AnalyseMetaData analyseMetadata;
    /**
     * Detail-page template: the item click handler fills %1$s with the tapped shop's s_id, then
     * adds the common request parameters for SHOP_INFO_DETIAL_METHOD.
     */
    public static final String SHOP_INFO_DETIAL = "http://api.community.example/api/index.php?method=shop.getShopInfo&s_id=%1$s";

    public static final String SHOP_INFO_DETIAL_METHOD = "shop.getShopInfo";
    /**
     * 筛选布局
     */
    private ExpandTabView expandTabView;

    /**
     * 列表控件
     */
    private PullToRefreshListView listView;

    /**
     * 顶部栏切换器
     */
    private ViewSwitcher shop_vs;

    /**
     * 顶部栏
     */
    private Topbar topbar;

    /**
     * 关键字搜索输入框
     */
    private EditText keywordEdit;

    /**
     * 搜索按钮
     */
    private ImageButton searchBtn;

    /**
     * 当前地址布局
     */
    private RelativeLayout currentLocationLayout;

    /**
     * 当前地址内容
     */
    private TextView textLocation;

    /**
     * 暗色背景
     */
    private View black_alpha_view;

    /**
     * 列表刷新对象
     */
    private RefreshInfo listRefresh;

    /**
     * 商户列表适配器
     */
    private MerchantAdapter adapter;

    /**
     * 根简布局
     */
    private View view;

    /**
     * 区域筛选弹窗
     */
    private TwoChildPop twoChildPop_first;

    /**
     * 分类筛选弹窗
     */
    private TwoChildPop twoChildPop_second;

    /**
     * 排序筛选弹窗
     */
    private OneChildPop oneChildPop_third;

    /**
     * 全局对象
     */
    private CommunityApplication mApp;

    /**
     * 空布局视图
     */
    private EmptyView emptyView;

    /**
     * 记录页面数据是否已加载
     */
    private SparseBooleanArray sparseBooleanArray;

    /**
     * 商户搜索对象
     */
    private ShopHttpParam shopHttpParam;

    /**
     * 关键字搜索弹窗
     */
    private KeywordSearchDialog keySearch;

    /**
     * Becomes true only when a location fix reports the same city, and nothing here sets it back
     * to false. While it is true, initData adds the "附近" area entry with id "-1".
     */
    private boolean sameCity;

    /**
     * Last searched keyword. It pre-fills the dialog opened from the search edit box and is
     * cleared when the user leaves search mode.
     */
    private String keyword = "";

    /**
     * True while the search bar is the visible child of shop_vs. It keeps the showNext calls
     * paired, so the switcher toggles exactly once on each mode change, and it picks the
     * empty-view style in onAfterRefresh.
     */
    private boolean searchFront = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The application object supplies the API, the login state and user, the city name and the
        // base config used throughout.
        mApp = CommunityApplication.getInstance();
        view = inflater.inflate(R.layout.fragment_home_shop, null);
        expandTabView = (ExpandTabView) view.findViewById(R.id.shop_drop_down_select);
        this.listView = (PullToRefreshListView) this.view.findViewById(R.id.shop_home_list);
        this.shop_vs = (ViewSwitcher) view.findViewById(R.id.shop_vs);
        this.topbar = (Topbar) view.findViewById(R.id.topbar);
        this.keywordEdit = (EditText) view.findViewById(R.id.shop_search_top_edit);
        this.keywordEdit.setOnClickListener(this);
        this.topbar.setTitle(R.string.text_business);
        this.view.findViewById(R.id.shop_search_top_left).setOnClickListener(this);
        this.view.findViewById(R.id.shop_search_top_map).setOnClickListener(this);
        // The back button is hidden, and the top bar's left text slot is relabelled and reused as
        // an entry to the shop map (see onClick on left_text).
        this.view.findViewById(R.id.back).setVisibility(View.GONE);
        this.topbar.setLeftText("地图");
        this.view.findViewById(R.id.left_text).setOnClickListener(this);
        this.searchBtn = (ImageButton) this.view.findViewById(R.id.right_image_button);
        this.searchBtn.setVisibility(View.VISIBLE);
        this.searchBtn.setImageResource(R.drawable.icon_search_w);
        this.searchBtn.setOnClickListener(this);
        this.currentLocationLayout = (RelativeLayout) view.findViewById(R.id.shop_current_location);
        this.textLocation = (TextView) view.findViewById(R.id.shop_current_location_text);
        this.currentLocationLayout.setOnClickListener(this);
        // The transparent selector removes the pressed highlight on list rows.
        this.listView.getActureListView().setSelector(getResources().getDrawable(R.color.full_transparent));

        this.black_alpha_view = view.findViewById(R.id.black_alpha_view);

        this.adapter = new MerchantAdapter(getActivity());
        this.listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a shop whose s_id is "12" yields the template with "12" in place of
                // %1$s. The adapter item is cast to Shop because MerchantAdapter holds Shop rows.
                String url = String.format(SHOP_INFO_DETIAL, ((Shop) adapter.getItem(position)).getS_id());
                // Adds the shared request parameters for the named method before the URL is handed
                // to the web page activity.
                url = mApp.getApi().getUrlForCommonParam(url, SHOP_INFO_DETIAL_METHOD);
                Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra("intent_good_detial", true);
                intent.putExtra("intent_good_detial_id", ((Shop) adapter.getItem(position)).getS_id());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
                intent.putExtra("intent_detial_type", 1);
                intent.putExtra(UrlGetActivity.INTENT_TITLE, "365小区宝特约商户");
                startActivity(intent);
            }
        });
        // Empty view style 1 is the default. onAfterRefresh switches it to 6 while in search mode.
        emptyView = EmptyView.getEmptyView(getActivity(), 1);
        // The order matters: initData needs expandTabView and the adapter set up above, and
        // initListener needs listView and black_alpha_view.
        this.initData();
        this.initListener();
        return view;
    }

    /**
     * 
     * 数据初始化
     */
    private void initData()
    {
        // initData is also called again from getCurrentLocation. That call replaces these objects,
        // so the earlier filters, paging info and load flag are discarded and fresh popups are
        // installed.
        sparseBooleanArray = new SparseBooleanArray();
        this.listRefresh = new RefreshInfo();
        this.shopHttpParam = new ShopHttpParam();
        // The config lists are copied into new lists, so inserting the extra leading entries below
        // does not change the config's own lists.
        List<Category> list_one = new ArrayList<Category>();
        List<Category> list_two = new ArrayList<Category>();
        List<Category> list_three = new ArrayList<Category>();
        list_one.addAll(BaseConfigInfo.getBaseConfigInfo(mApp).getArea());
        list_two.addAll(BaseConfigInfo.getBaseConfigInfo(mApp).getShop_categories());
        list_three.addAll(BaseConfigInfo.getBaseConfigInfo(mApp).getOrderBy());
        // Tab titles, in the same order as the tags 0, 1 and 2 set on the popups below.
        List<String> list = new ArrayList<String>();
        list.add("区域");
        list.add("全部分类");
        list.add("智能排序");
        Category category = new Category();

        // The "我的小区" entry only appears for a logged-in user with a community id. Its id
        // "nearby_radius" is matched in getValue, and its children supply the radius ids.
        if (mApp.isLogined() && this.mApp.getUser_2().getU_community() != null && !TextUtils.isEmpty(this.mApp.getUser_2().getU_community().getC_id()))
        {
            category = new Category();
            category.setId("nearby_radius");
            category.setName("我的小区");
            category.setList(BaseConfigInfo.getBaseConfigInfo(mApp).getMineCommunity());
            list_one.add(0, category);
        }

        // Each entry is inserted at index 0, so the last one added comes first. Example: logged in
        // and sameCity gives [全<city>, 附近, 我的小区, config areas...].
        if (sameCity)
        {
            category = new Category();
            category.setId("-1");
            category.setName("附近");
            list_one.add(0, category);
        }

        // An empty id means no district. In getValue this entry falls to the last branch, which
        // sets the district to "" and the street to the child's id.
        category = new Category();
        category.setId("");
        category.setName("全" + mApp.getCityName());
        list_one.add(0, category);

        // An empty category id selects all categories.
        category = new Category();
        category.setId("");
        category.setName("全部分类");
        list_two.add(0, category);

        List<View> list_view = new ArrayList<View>();
        twoChildPop_first = new TwoChildPop(getActivity(), list_one);
        twoChildPop_second = new TwoChildPop(getActivity(), list_two);
        oneChildPop_third = new OneChildPop(getActivity(), list_three);
        twoChildPop_first.setOnSelectListener(this);
        twoChildPop_second.setOnSelectListener(this);
        oneChildPop_third.setOnSelectListener(this);
        // getValue reads these tags back to tell the area popup (0) from the category popup (1).
        // The sort popup (2) reports through the one-argument getValue instead.
        twoChildPop_first.setTag(0);
        twoChildPop_second.setTag(1);
        oneChildPop_third.setTag(2);

        list_view.clear();
        list_view.add(twoChildPop_first);
        list_view.add(twoChildPop_second);
        list_view.add(oneChildPop_third);
        expandTabView.setValue(list, list_view);
    }

    /**
     * 
     * 事件监听初始化
     */
    private void initListener()
    {
        // The header pull sets refresh to true and the footer pull sets it to false. Each pull
        // then starts a new task that shares listRefresh, whose page field becomes the requested
        // page number.
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh()
            {
                listRefresh.refresh = true;
                new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
            }

            @Override
            public void onFooterRefresh()
            {
                listRefresh.refresh = false;
                new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
            }
        });

        // Shows the dark overlay behind a drop-down while it is open and hides it when it closes.
        expandTabView.setOnStatueChangeListener(new ExpandTabView.OnStatueChangeListener() {

            @Override
            public void onChange(boolean to_open)
            {
                if (to_open)
                {
                    black_alpha_view.setVisibility(View.VISIBLE);
                }
                else
                {
                    black_alpha_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 
     * 获取当前位置
     */
    public void getCurrentLocation(final boolean refresh)
    {
        LocationTask task = new LocationTask(getActivity(), currentLocationLayout, textLocation);
        task.setLocationListener(new LocationTask.LocationListener() {

            @Override
            public void onFinish(Location location, boolean sameCity)
            {
                if (location == null)
                {
                    shopHttpParam.setShop_orderby("");
                }
                else
                {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    if (sameCity)
                    {
                        HomeShopFragment.this.sameCity = sameCity;
                        adapter.setLocation(ll);
                        if (refresh)
                        {
                            // This must run before setLocation below, because initData creates a
                            // new shopHttpParam; in the other order the new location would be
                            // lost.
                            initData();
                        }
                    }
                    shopHttpParam.setLocation(ll);
                }
                // The caller's flag decides whether this load counts as a refresh.
                listRefresh.refresh = refresh;
                new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
            }
        });
        task.execute();
    }

    /**
     * 接口实现，页面数据未加载时重新定位并刷新
     */
    @Override
    public void reStoreData()
    {
        // Key 0 becomes true only in setCateId or after a non-empty result, and clearData removes
        // it, so the next call re-locates and reloads.
        if (!sparseBooleanArray.get(0))
        {
            getCurrentLocation(true);
        }
    }

    @Override
    public void resetData()
    {

    }

    /**
     * Jumps to a category from outside. It marks the data as loaded before the request, sets the
     * category tab title (index 1), the category, detail category and shop id, then loads.
     * listRefresh.refresh is left as it was.
     */
    public void setCateId(String cate_id, String e_child_cate_id, String e_child_cate_name, String s_id)
    {
        sparseBooleanArray.put(0, true);
        this.expandTabView.setTitle(e_child_cate_name, 1);
        this.shopHttpParam.setShop_category(cate_id);
        if (!TextUtils.isEmpty(e_child_cate_id))
        {
            this.shopHttpParam.setShop_category_detial(e_child_cate_id);
        }
        else
        {
            this.shopHttpParam.setShop_category_detial(e_child_cate_id);
        }
        this.shopHttpParam.setShop_id(s_id);
        new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
    }

    /**
     * 接口实现，清空页面数据
     */
    @Override
    public void clearData()
    {
        // Clearing key 0 makes the next reStoreData locate and reload.
        sparseBooleanArray.clear();
    }

    /**
     * 接口实现，地区、分类的一、二级选择
     */
    @Override
    public void getValue(View showText, Category category_one, Category category_two)
    {
        // The popup is closed before the filters change.
        expandTabView.onPressBack();
        // The tag set in initData: 0 is area and 1 is category. Any other tag changes no filter
        // but still reloads.
        Integer index = (Integer) showText.getTag();
        if (index == 0)
        {
            // The tab shows the child's name when one was picked, otherwise the parent's name.
            if (TextUtils.isEmpty(category_two.getName()))
            {
                expandTabView.setTitle(category_one.getName(), 0);
            }
            else
            {
                expandTabView.setTitle(category_two.getName(), 0);
            }
            // "我的小区": the search centres on the user's community id with is_get_nearby "0", the
            // radius comes from the child's id, and the district and street filters are cleared.
            if ("nearby_radius".equals(category_one.getId()))
            {
                this.shopHttpParam.x_id = this.mApp.getUser_2().getU_community().getC_id();
                this.shopHttpParam.is_get_nearby = "0";
                this.shopHttpParam.nearby_radius = category_two.getId();
                this.shopHttpParam.setShop_distict("");
                this.shopHttpParam.setShop_street("");

            }
            else
            {
                // "附近": search around the location with is_get_nearby "1" and a radius of "5000",
                // with no district or street.
                if ("-1".equals(category_one.getId()))
                {
                    this.shopHttpParam.is_get_nearby = "1";
                    this.shopHttpParam.nearby_radius = "5000";
                    this.shopHttpParam.setShop_distict("");
                    this.shopHttpParam.setShop_street("");
                }
                else
                {
                    // A concrete district (or the empty-id "全<city>" entry): filter by the
                    // district id and the child's street id.
                    this.shopHttpParam.is_get_nearby = "0";
                    this.shopHttpParam.nearby_radius = "5000";
                    this.shopHttpParam.setShop_distict(category_one.getId());
                    this.shopHttpParam.setShop_street(category_two.getId());
                }
            }
        }
        else if (index == 1)
        {
            expandTabView.setTitle(TextUtils.isEmpty(category_two.getName()) ? category_one.getName() : category_two.getName(), 1);
            this.shopHttpParam.setShop_category(category_one.getId());
            this.shopHttpParam.setShop_category_detial(category_two.getId());
        }
        // Every area or category choice reloads as a refresh.
        listRefresh.refresh = true;
        new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
    }

    /**
     * 接口实现，获取排序的值
     */
    @Override
    public void getValue(View showText, Category category)
    {
        expandTabView.setTitle(category.getName(), 2);
        expandTabView.onPressBack();
        // The chosen sort id is written to both the nearby index and the ordering field.
        this.shopHttpParam.setShop_nearby_index(category.getId());
        this.shopHttpParam.setShop_orderby(category.getId());
        listRefresh.refresh = true;
        new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Leaves search mode: clears the keyword, flips shop_vs back, shows the filters and
            // location bar again, and reloads the unfiltered list.
            case R.id.shop_search_top_left:
                keyword = "";
                shopHttpParam.setShop_keyword(keyword);
                shop_vs.showNext();
                searchFront = false;
                expandTabView.setVisibility(View.VISIBLE);
                currentLocationLayout.setVisibility(View.VISIBLE);
                listRefresh.refresh = true;
                new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();
                break;
            case R.id.shop_search_top_edit:
                // The dialog is pre-filled with the current keyword. Dismissing it goes through
                // keySearchListener.
                keySearch = new KeywordSearchDialog(getActivity(), keyword, 7);
                keySearch.setOnKeywordSearchDialogDismissListener(keySearchListener);
                keySearch.show();
                break;
            case R.id.shop_search_top_map:
                // Opens the map with the adapter's current rows and the first visible row. The
                // list must be Serializable for the cast and the extra to work.
                Intent intent = new Intent(getActivity(), ShopMapActivity.class);
                intent.putExtra("position", listView.getActureListView().getFirstVisiblePosition());
                intent.putExtra("list", (Serializable) adapter.getList());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.shop_current_location:
                getCurrentLocation(true);
                break;
            // The top bar's left "地图" text opens the same map view as the map button.
            case R.id.left_text:
                Intent intent1 = new Intent(getActivity(), ShopMapActivity.class);
                intent1.putExtra("position", listView.getActureListView().getFirstVisiblePosition());
                intent1.putExtra("list", (Serializable) adapter.getList());
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.right_image_button:
                // The search button opens the dialog empty, unlike the edit box, which pre-fills
                // it.
                keySearch = new KeywordSearchDialog(getActivity(), "", 7);
                keySearch.setOnKeywordSearchDialogDismissListener(keySearchListener);
                keySearch.show();
                break;
            default:
                break;
        }
    }

    /**
     * 商户查询列表异步请求
     * 
     */
    class GetShopListTask extends BaseListAsyncTask<Shop>
    {

        /**
         * Holds the object that was current when the task was created. If initData later replaces
         * the fragment's field, tasks already running keep the old one.
         */
        ShopHttpParam shopHttpParam;

        public GetShopListTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<Shop> adapter, ShopHttpParam shopHttpParam)
        {
            super(context, listView, listRefresh, adapter);
            this.shopHttpParam = shopHttpParam;

        }

        @Override
        public List<Shop> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
        {
            // mApplication comes from BaseListAsyncTask and is cast to reach the app's HttpApi.
            HttpApi httpApi = ((CommunityApplication) mApplication).getApi();
            // Every filter is read at run time from the shared param. The page number comes from
            // listRefresh.page, turned into a string.
            return (List<Shop>) httpApi.getShopList(shopHttpParam.getLocation(), shopHttpParam.getShop_distict(), shopHttpParam.getShop_street(), shopHttpParam.getShop_category(), shopHttpParam.getShop_category_detial(), shopHttpParam.getShop_orderby(), shopHttpParam.getShop_keyword(), listRefresh.page + "", shopHttpParam.is_get_nearby, shopHttpParam.getNearby_radius(), shopHttpParam.x_id, shopHttpParam.getShop_id(), null).getData();
        }

        @Override
        protected void onAfterRefresh(List<Shop> result)
        {
            // A null or empty result shows the empty view: style 6 in search mode, style 1
            // otherwise. A non-empty result marks the data as loaded and removes the empty view.
            if (result == null || result.size() == 0)
            {
                listView.removeView(emptyView);
                listView.setEmptyView(emptyView);
                if (searchFront)
                    EmptyView.setupEmptyView(emptyView, 6);
                else
                    EmptyView.setupEmptyView(emptyView, 1);
            }
            else
            {
                sparseBooleanArray.put(0, true);
                listView.removeView(emptyView);
            }
        }
    }

    private KeywordSearchDialog.OnKeywordSearchDialogDismissListener keySearchListener = new KeywordSearchDialog.OnKeywordSearchDialogDismissListener()
    {

        @Override
        public void onKeywordSerachDialogDissmiss(String kw)
        {
            // Only the first search after normal mode flips the switcher and hides the filters.
            // Later searches stay in search mode without toggling it again.
            if (!searchFront)
            {
                shop_vs.showNext();
                searchFront = true;
                expandTabView.setVisibility(View.GONE);
                currentLocationLayout.setVisibility(View.GONE);
            }
            // The keyword is shown in the search bar, stored for pre-filling, and sent as the shop
            // keyword on a refreshing load.
            keyword = kw;
            keywordEdit.setText(keyword);
            shopHttpParam.setShop_keyword(kw);
            listRefresh.refresh = true;
            new GetShopListTask(getActivity(), listView, listRefresh, adapter, shopHttpParam).execute();

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Each analytics backend is gated by its own config flag. The calls here mirror those in
        // onResume.
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            HouseAnalyse.onPagePause(analyseMetadata);
            String className = this.getClass().getSimpleName();
            CorePreferences.DEBUG("pageName:" + className);
            MobclickAgent.onPageEnd(className);
            MobclickAgent.onPause(getActivity().getApplicationContext());
        }
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isOpenBaiduStat()) {
            StatService.onPause(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            // The metadata is kept so onPause can close the same page session.
            analyseMetadata = HouseAnalyse.onPageResume(getActivity(), "商户列表");
            String className = this.getClass().getSimpleName();
            CorePreferences.DEBUG("pageName:" + className);
            MobclickAgent.onPageStart(className);
            MobclickAgent.onResume(getActivity().getApplicationContext());
        }
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isOpenBaiduStat()) {
            StatService.onResume(getActivity().getApplicationContext());
        }
    }
}
