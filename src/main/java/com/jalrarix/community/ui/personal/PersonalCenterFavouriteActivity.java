/*
 * Shows the signed-in user's favourites as swipeable pages, one list fragment each for shops,
 * group deals and neighbourhood posts, plus a fourth list added only when the city code is not
 * "nj", and lets the user select and delete items in an edit mode. Radio tabs and the ViewPager
 * are kept in step in both directions, and the shared field position then decides which fragment
 * and adapter every refresh, load-more, select-all and delete acts on. A page is fetched lazily
 * the first time it is shown empty, and an empty view set after a load with no results stops it
 * being fetched again. A finished deletion reloads the current page and leaves edit mode.
 */
package com.jalrarix.community.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.interfaces.OnListFragmentItemListener;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.PersonalFavouriteNear;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.FavEugolAsyncTask;
import com.jalrarix.community.task.FavGrouponAsyncTask;
import com.jalrarix.community.task.GetEugolFavouriteListTask;
import com.jalrarix.community.task.GetGroupFavouriteListTask;
import com.jalrarix.community.task.GetShopFavouriteListTask;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.task.PersonalCenterFavouriteListTask;
import com.jalrarix.community.task.PersonalFavouriteTask;
import com.jalrarix.community.task.ShopFavouriteTask;
import com.jalrarix.community.ui.adapter.BaseChoseAdapter;
import com.jalrarix.community.ui.adapter.BestPrivilegeAdapter;
import com.jalrarix.community.ui.adapter.CommodityListAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.NearlyShopListAdapter;
import com.jalrarix.community.ui.adapter.PersonalFavouriteNearAdapter;
import com.jalrarix.community.ui.adapter.ShopListAdapter;
import com.jalrarix.community.ui.around.CarpoolDetailsActivity;
import com.jalrarix.community.ui.around.HouseKeepingDetailActivity;
import com.jalrarix.community.ui.around.ParentChildDetailActivity;
import com.jalrarix.community.ui.around.PetsDetailsActivity;
import com.jalrarix.community.ui.around.PrivateTeacherDetailsActivity;
import com.jalrarix.community.ui.around.SecondHandDetialActivity;
import com.jalrarix.community.ui.fragment.PersonalFavouriteEugolFragment;
import com.jalrarix.community.ui.fragment.PersonalFavouriteGroupFragment;
import com.jalrarix.community.ui.fragment.PersonalFavouriteNearFragment;
import com.jalrarix.community.ui.fragment.PersonalFavouriteShopFragment;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.view.BaseRefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（宜购、商户、邻里）
 */
public class PersonalCenterFavouriteActivity extends BaseCommonActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, PersonalFavouriteListener,
        View.OnLongClickListener,OnListFragmentItemListener,PullToRefreshBase.OnRefreshListener{
	/**
	 * Intent extra key for the list index of the tapped item; it is sent to detail screens and
	 * read back in onActivityResult to find the row to remove.
	 */
	public static final String FAVOURITE_CHOSE_POSITION = "favourite_chose_position";
    //商户详情URL
    public static final String SHOP_INFO_DETIAL = "http://api.example/api/index.php?method=shop.getShopInfo&s_id=%1$s";
    private ViewPager vp_content;
    private RadioButton firstRadio, groupRadio, secondRadio, eugolRadio;
    private UnderlinePageIndicator upi_indicator;
    private RadioGroup rg_tab;
    private LinearLayout favourite_linear_boom;
    private Button bt_delete;
    private MyFragmentPagerAdapter pagerAdapter;
    private PersonalFavouriteShopFragment<Shop> personalFavouriteShopFragment;//商户
    private PersonalFavouriteNearFragment<PersonalFavouriteNear> personalFavouriteNearFragment;//邻里
    private PersonalFavouriteGroupFragment<GrouponInfo> personalFavouriteGrouponFragment;//团购
    private PersonalFavouriteEugolFragment<EugolBean> personalFavouriteEugolFragment;//宜购
    User user;
    private List<Fragment> pagerFragments;
    BaseChoseAdapter<Shop> shopListAdapter;
    PersonalFavouriteNearAdapter personalFavouriteNearAdapter;//邻里的Adapter
    CommodityListAdapter grouponAdapter;//团购的adapter
    BestPrivilegeAdapter eugolAdapter;//宜购的adapter
    private RefreshInfo refreshInfo_shop;
    private RefreshInfo refreshInfo_near;
    private RefreshInfo refreshInfo_group;
    private RefreshInfo refreshInfo_eugol;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to pick an adapter;
     * they are not page indexes (near is code 3 but page 2).
     */
    private final int FRAGMENT_SHOP=1;
    private final int FRAGMENT_NEAR=3;
    private final int FRAGMENT_GROUP=2;
    private final int FRAGMENT_EUGOL=4;
    /**
     * True while items can be chosen for deletion; while set, item taps toggle choice instead of
     * opening details.
     */
    private boolean isEditState = false;//更多删除
    private Topbar topbar;
    /**
     * Index of the page currently shown, written in onPageSelected; also used as the
     * pagerFragments index in getCurrentChoseAdapter.
     */
    private int position=0;
    boolean initFirst=true;
    /**
     * Set in preparedCreate and read in initView and initPager; when true the fourth tab is hidden
     * and its fragment is never put in the pager.
     */
    private boolean isCityNj=false;
    /**
     * User id sent only with the shop favourites request; the group and fourth-list requests use
     * user.getU_id() directly.
     */
    private String u_id;
    @Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.favourite_two_tab_layout);
        // The city code comparison is done once here, so the fourth tab's presence is fixed for
        // the life of this screen.
        isCityNj= CommunityApplication.getInstance().getCity().equals("nj");
	}

   

    @Override
    protected void initView() {
        firstRadio = (RadioButton) findViewById(R.id.rb_tab1);
        groupRadio=(RadioButton) findViewById(R.id.rb_tab2);
        secondRadio = (RadioButton) findViewById(R.id.rb_tab3);
        eugolRadio=(RadioButton)findViewById(R.id.rb_tab4);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        if(isCityNj) {
            eugolRadio.setVisibility(View.GONE);
        }else {
            eugolRadio.setVisibility(View.VISIBLE);
        }
        favourite_linear_boom=(LinearLayout)findViewById(R.id.favourite_linear_boom);
        bt_delete=(Button)findViewById(R.id.my_publish_delete);
        Button bt_select_all = (Button) findViewById(R.id.my_publish_select_all);
        // The location task is started before initShopFragment creates shopListAdapter; its
        // listener looks up the adapter only when the task finishes.
        getCurrentLocation();
        // All four fragments and adapters must exist before initPager, which places them in the
        // pager list by reference.
        initNearFragment(); //初始化邻里
        initShopFragment(); //初始化商户
        initGroupFragment();//初始化团购
        initEugolFragment();//初始化宜购
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.text_favourite);
        topbar.setRightButton(R.string.text_compile);
        topbar.setRightListener(this);
        bt_delete.setOnClickListener(this);
        bt_select_all.setOnClickListener(this);
        // The tab listener is attached before initPager checks the first button, so that check
        // also reaches onCheckedChanged, which does nothing because page 0 is already current.
        rg_tab.setOnCheckedChangeListener(this);
        initPager();
    }

    @Override
    protected void initData() {
        user = ((CommunityApplication) mApplication).getUser_2();
        // City "hf" uses the forum id getBbs_uid, "nj" and "wh" use getU_id; for any other city
        // code u_id stays null.
        if (CommunityApplication.getInstance().getCity().equals("nj")) {
            u_id = user.getU_id();
        } else if (CommunityApplication.getInstance().getCity().equals("hf")) {
            u_id = user.getBbs_uid();
        }else if (CommunityApplication.getInstance().getCity().equals("wh")){
            u_id = user.getU_id();
        }
    }

    private void initNearFragment() {
        // Each init*Fragment method pairs a new RefreshInfo with a fragment and its adapter and
        // registers this activity for refresh and item-click events, so pulls and taps on all
        // lists come back here.
        refreshInfo_near = new RefreshInfo();
        personalFavouriteNearFragment = new PersonalFavouriteNearFragment<PersonalFavouriteNear>();
        personalFavouriteNearAdapter = new PersonalFavouriteNearAdapter(this);
        personalFavouriteNearFragment.setAdapter(personalFavouriteNearAdapter);
        personalFavouriteNearFragment.setOnRefreshListener(this);
        personalFavouriteNearFragment.setOnItemClickListener(this);
    }

    private void initShopFragment() {
        refreshInfo_shop = new RefreshInfo();
        // "hf" gets NearlyShopListAdapter, "nj" and "wh" get ShopListAdapter; any other city
        // leaves shopListAdapter null and passes null to the fragment.
        if (((CommunityApplication)mApplication).getCity().equals("nj")){
            shopListAdapter = new ShopListAdapter(this);
        }else if (((CommunityApplication)mApplication).getCity().equals("hf")) {
            shopListAdapter = new NearlyShopListAdapter(this);
        }else if (((CommunityApplication)mApplication).getCity().equals("wh")){
            shopListAdapter = new ShopListAdapter(this);

        }
        personalFavouriteShopFragment = new PersonalFavouriteShopFragment<Shop>();
        personalFavouriteShopFragment.setAdapter(shopListAdapter);
        personalFavouriteShopFragment.setOnRefreshListener(this);
        personalFavouriteShopFragment.setOnItemClickListener(this);
    }

    private void initGroupFragment() {
        refreshInfo_group = new RefreshInfo();
        personalFavouriteGrouponFragment = new PersonalFavouriteGroupFragment<GrouponInfo>();
        grouponAdapter = new CommodityListAdapter(this);
        personalFavouriteGrouponFragment.setAdapter(grouponAdapter);
        personalFavouriteGrouponFragment.setOnRefreshListener(this);
        personalFavouriteGrouponFragment.setOnItemClickListener(this);
    }

    private void initEugolFragment() {
        refreshInfo_eugol = new RefreshInfo();
        personalFavouriteEugolFragment = new PersonalFavouriteEugolFragment<EugolBean>();
        eugolAdapter = new BestPrivilegeAdapter(this);
        personalFavouriteEugolFragment.setAdapter(eugolAdapter);
        personalFavouriteEugolFragment.setOnRefreshListener(this);
        personalFavouriteEugolFragment.setOnItemClickListener(this);
    }

    /*
     * 初始化上面radiobutton和滑动的viewpager
     */
    private void initPager() {
        firstRadio.setText(R.string.text_business);
        groupRadio.setText(R.string.text_groupon_title);
        secondRadio.setText(R.string.text_around);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        // Page order is shop, group, near, then the optional fourth list; it must match the order
        // of buttons in rg_tab, since onPageSelected checks rg_tab.getChildAt(index) and
        // getCurrentChoseAdapter uses the same index.
        pagerFragments = new ArrayList<Fragment>();
        pagerFragments.add(personalFavouriteShopFragment);
        pagerFragments.add(personalFavouriteGrouponFragment);
        pagerFragments.add(personalFavouriteNearFragment);

        if(!isCityNj) {
            eugolRadio.setText(R.string.privlege_title);
            pagerFragments.add(personalFavouriteEugolFragment);
            // The offscreen limit is the page count minus one, so every page keeps its fragment
            // and list alive: four pages give 3, three pages give 2.
            vp_content.setOffscreenPageLimit(3);
        }else {
            vp_content.setOffscreenPageLimit(2);
        }
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                pagerFragments);
        vp_content.setAdapter(pagerAdapter);
        upi_indicator =(UnderlinePageIndicator) findViewById(R.id.indicator);

        upi_indicator.setFades(false);
        upi_indicator.setSelectedColor( getResources().getColor(
                R.color.forum_active_color));
        upi_indicator.setViewPager(vp_content);
        upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // position is updated first so setDelNum and the lazy load below act on the newly
                // shown page.
                position = arg0;
                // Checking the button calls onCheckedChanged, which skips setCurrentItem because
                // the pager is already on that index, so the two listeners do not loop.
                if (!((RadioButton) rg_tab.getChildAt(arg0)).isChecked()) {
                    ((RadioButton) rg_tab.getChildAt(arg0)).setChecked(true);
                }
                // In edit mode the delete button shows the new page's chosen count, since choices
                // are kept per adapter.
                if(isEditState) {
                    setDelNum(position);
                }

                // A page is loaded only if its adapter has no rows and no empty view has been set;
                // onAfterRefresh sets the empty view after a load that returned nothing, so a page
                // with no favourites is not requested again on every swipe.
                if (getCurrentChoseAdapter(position).getList() == null
                        || getCurrentChoseAdapter(position).getList().size() == 0) {
                    switch (position) {
                        case 0:
                            if (personalFavouriteShopFragment.getListView().getEmptyView()==null ) {
                                refreshFavouriteShopList();
                            }
                            break;
                        case 1:
                            if (personalFavouriteGrouponFragment.getListView().getEmptyView()==null ) {
                                refreshFavouriteGroupList();
                            }
                            break;
                        case 2:
                            if (personalFavouriteNearFragment.getListView().getEmptyView()==null ) {
                                refreshPersonalCenterFavouriteList();
                            }
                            break;
                        case 3:
                            if (personalFavouriteEugolFragment.getListView().getEmptyView()==null ) {
                                refreshFavouriteEugolList();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Starts on the first page with its tab checked; later page changes arrive through the
        // listener above.
        vp_content.setCurrentItem(0);
        ((RadioButton)rg_tab.getChildAt(0)).setChecked(true);

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private BaseChoseAdapter getCurrentChoseAdapter(int position) {
        BaseRefreshListFragment fragement = (BaseRefreshListFragment) pagerFragments
                .get(position);
        BaseChoseAdapter adapter = (BaseChoseAdapter) fragement.getListAdapter();
        return adapter;
    }

    private void setDelNum(int position) {
        String del_str = getString(R.string.text_del);
        // Label is the text_del string followed by the chosen count in brackets, e.g. with 2 rows
        // chosen it ends in "(2)".
        del_str = del_str + "(" + getCurrentChoseAdapter(position).getChosedNumber() + ")";
        bt_delete.setText(del_str);
    }
    /**
     * 进入编辑状态
     */
    private void initDelFav() {
        // Flips rather than sets the flag; both callers (onClick and onLongItemClickListener) call
        // it only when isEditState is false, so it becomes true.
        isEditState = !isEditState;
        topbar.setRightButton(R.string.cancel);
        favourite_linear_boom.setVisibility(View.VISIBLE);
        bt_delete.setText(R.string.text_del);
    }
    // 刷新当前栏目数据
    private  void initNoData() {
        // Reloads the current page from the start; used after deletions and after a detail screen
        // reports a removal.
        if(position==0) {
            refreshFavouriteShopList();
        }else if(position==1) {
            refreshFavouriteGroupList();
        }else if(position==2) {
            refreshPersonalCenterFavouriteList();
        }else if (position==3) {
            refreshFavouriteEugolList();
        }
    }
    /**
     * 结束编辑状态
     */
    private void postDelFav() {
        // Flips the flag, so callers invoke it while in edit mode; onLongClick forces the flag
        // back to true afterwards.
        isEditState = !isEditState;
        // Clears choices on every page, not only the current one, so no stale selection survives
        // leaving edit mode.
        for (int i = 0; i < pagerFragments.size(); i++) {
            getCurrentChoseAdapter(i).clearAllView();
            getCurrentChoseAdapter(i).notifyDataSetChanged();
        }
        topbar.setRightButton(R.string.text_compile);
        favourite_linear_boom.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch moves the pager only if it is not already on that page, which breaks the
        // cycle with onPageSelected.
        if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0)
            vp_content.setCurrentItem(0);
        else if (checkedId == R.id.rb_tab2&& vp_content.getCurrentItem() != 1) {
            vp_content.setCurrentItem(1);
        } else if (checkedId == R.id.rb_tab3&& vp_content.getCurrentItem() != 2) {
            vp_content.setCurrentItem(2);
        }else if (checkedId == R.id.rb_tab4&& vp_content.getCurrentItem() != 3) {
            vp_content.setCurrentItem(3);
        }
    }
    /**
     * 邻里列表刷新
     */
    private void refreshPersonalCenterFavouriteList() {
        // The same RefreshInfo is shared by the refresh and load-more variants, which differ only
        // in the refresh flag set before the task runs; each task gets that RefreshInfo object.
        refreshInfo_near.refresh = true;
        new PersonalCenterFavouriteListTask(this,
                personalFavouriteNearFragment, refreshInfo_near).execute();
    }

    /**
     * 邻里加载更多
     */
    private void addMorePersonalCenterFavouriteList() {
        refreshInfo_near.refresh = false;
        new PersonalCenterFavouriteListTask(this,
                personalFavouriteNearFragment, refreshInfo_near).execute();
    }
    /**
     * 商户列表刷新
     */
    private void refreshFavouriteShopList() {
        // The empty view is created before the task and attached in onAfterRefresh when the result
        // is null or empty; otherwise it is hidden. onPageSelected relies on this empty view to
        // skip reloads.
        final EmptyView emptyView=EmptyView.getEmptyView(this, 1);
        refreshInfo_shop.refresh = true;
        new GetShopFavouriteListTask(this, u_id,
                personalFavouriteShopFragment.getRefreshListview(),
                refreshInfo_shop, shopListAdapter){
            @Override
            protected void onAfterRefresh(List<Shop> v) {
                if(v==null||v.size()==0){
                    personalFavouriteShopFragment.getRefreshListview().setEmptyView(emptyView);
                }else{
                    emptyView.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    /**
     * 商户加载更多
     */
    private void addMoreFavouriteShopList() {
        final  EmptyView emptyView=  EmptyView.getEmptyView(this, 1);
        // Same empty-view handling as the refresh variant, decided on the list passed to
        // onAfterRefresh for this call.
        refreshInfo_shop.refresh = false;
        new GetShopFavouriteListTask(this, u_id,
                personalFavouriteShopFragment.getRefreshListview(),
                refreshInfo_shop, shopListAdapter){
            @Override
            protected void onAfterRefresh(List<Shop> v) {
                if(v==null||v.size()==0){
                    personalFavouriteShopFragment.getRefreshListview().setEmptyView(emptyView);
                }else{
                    emptyView.setVisibility(View.GONE);
                }

            }
        }.execute();
    }
    /**
     * 团购列表刷新
     */
    private void refreshFavouriteGroupList() {
        final  EmptyView emptyView=  EmptyView.getEmptyView(this, 1);
        refreshInfo_group.refresh = true;
        // Group and fourth-list requests use user.getU_id() for every city, unlike the shop
        // requests that use u_id.
        new GetGroupFavouriteListTask(this, user.getU_id(),
                personalFavouriteGrouponFragment.getRefreshListview(),
                refreshInfo_group, grouponAdapter){
            @Override
            protected void onAfterRefresh(List<GrouponInfo> v) {
               if(v==null||v.size()==0){
                   personalFavouriteGrouponFragment.getRefreshListview().setEmptyView(emptyView);
               }else{
                   emptyView.setVisibility(View.GONE);
               }

            }
        }.execute();
    }

    /**
     * 团购加载更多
     */
    private void addMoreFavouriteGroupList() {
        final EmptyView emptyView=EmptyView.getEmptyView(this, 1);
        refreshInfo_group.refresh = false;
        new GetGroupFavouriteListTask(this, user.getU_id(),
                personalFavouriteGrouponFragment.getRefreshListview(),
                refreshInfo_group, grouponAdapter){
            @Override
            protected void onAfterRefresh(List<GrouponInfo> v) {
                if(v==null||v.size()==0){
                    personalFavouriteGrouponFragment.getRefreshListview().setEmptyView(
                            emptyView);
                }else{
                    emptyView.setVisibility(View.GONE);
                }

            }
        }.execute();
    }
    /**
     * 宜购收藏列表刷新
     */
    private void refreshFavouriteEugolList() {
        final  EmptyView emptyView=  EmptyView.getEmptyView(this, 1);
        refreshInfo_eugol.refresh = true;
        new GetEugolFavouriteListTask(this, user.getU_id(),
                personalFavouriteEugolFragment.getRefreshListview(),
                refreshInfo_eugol, eugolAdapter){
            @Override
            protected void onAfterRefresh(List<EugolBean> v) {
                if(v==null||v.size()==0){
                    personalFavouriteEugolFragment.getRefreshListview().setEmptyView(emptyView);
                }else{
                    emptyView.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    /**
     * 宜购加载更多
     */
    private void addMoreFavouriteEugolList() {
        final EmptyView emptyView=EmptyView.getEmptyView(this, 1);
        refreshInfo_eugol.refresh = false;
        new GetEugolFavouriteListTask(this, user.getU_id(),
                personalFavouriteEugolFragment.getRefreshListview(),
                refreshInfo_eugol, eugolAdapter){
            @Override
            protected void onAfterRefresh(List<EugolBean> v) {
                if(v==null||v.size()==0){
                    personalFavouriteEugolFragment.getRefreshListview().setEmptyView(
                            emptyView);
                }else{
                    emptyView.setVisibility(View.GONE);
                }

            }
        }.execute();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClickListener(Fragment listFragment, View listView, int position, long id) {
        // Clicked positions are one higher than adapter rows: position 3 becomes row 2.
        int i=(int)position-1;
        if (isEditState) {
            // In edit mode the tap toggles choice in the adapter of the shown page (this.position,
            // not the parameter) and refreshes the delete count.
            getCurrentChoseAdapter(this.position).onItemClick(listView, i);
            setDelNum(this.position);
        } else if (listFragment == personalFavouriteNearFragment) {
            Class<?>cla=null;
            Intent intent=new Intent();
            // The row index goes out with the intent so the detail screen can hand it back to
            // onActivityResult under the same key.
            intent.putExtra(FAVOURITE_CHOSE_POSITION,i);
            // The item's info type is compared with INFO_TYPE entries 0 to 5 in turn to pick the
            // detail screen and the extras it needs; if none match, cla stays null when setClass
            // is called.
            if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[0])) {
                cla=CarpoolDetailsActivity.class;
                intent.putExtra("around_id", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getCarpoolInfo().getCp_id());
                intent.putExtra("around_type", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getCarpoolInfo().getCp_type());
            } else if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[1])) {
                cla=SecondHandDetialActivity.class;
                intent.putExtra("second_hand_id", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getSecondHand().getSh_id());
            } else if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[2])) {
                cla=HouseKeepingDetailActivity.class;
                intent.putExtra("around_id",                        ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getHouseKeepingInfo().getHk_id());
                intent.putExtra("around_type",((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getHouseKeepingInfo().getHk_type());
            } else if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[3])) {
                cla=PetsDetailsActivity.class;
                intent.putExtra("around_id", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getPetsInfo().getPet_id());
                intent.putExtra("around_type", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getPetsInfo().getPet_type());
            } else if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[4])) {
                cla=PrivateTeacherDetailsActivity.class;
                intent.putExtra("around_id", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getTeacherInfo().getTutor_id());
                intent.putExtra("around_type", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getTeacherInfo().getTutor_type());
            } else if (((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getInfo_type().equals(PersonalFavouriteNearAdapter.INFO_TYPE[5])) {
                cla=ParentChildDetailActivity.class;
                intent.putExtra("around_id", ((PersonalFavouriteNear)personalFavouriteNearAdapter.getList().get(i)).getParentChildInfo().getPc_id());
            }
            intent.setClass(this,cla);
            // Request code FRAGMENT_NEAR tells onActivityResult to remove the returned row from
            // the neighbourhood adapter.
            startActivityForResult(intent, FRAGMENT_NEAR);
        } else if (listFragment == personalFavouriteShopFragment) {
            //跳入商铺详情
            Shop shop = (Shop) shopListAdapter.getList().get(i);
            // Shop, group and fourth-list items open through HomeJumpUtil with an entrance holding
            // the item id; shops use type "3", group deals and the fourth list both use type "5".
            HomeEntrances entrances = new HomeEntrances();
            entrances.setE_did(shop.getS_id());
            entrances.setE_type("3");
            HomeJumpUtil.doWithEntrances(this, entrances);
        } else if (listFragment == personalFavouriteGrouponFragment) {
            //跳入团购详情
            GrouponInfo grouponInfo = (GrouponInfo) grouponAdapter.getList().get(i);
            HomeEntrances entrances = new HomeEntrances();
            entrances.setE_did(grouponInfo.getG_id());
            entrances.setE_type("5");
            HomeJumpUtil.doWithEntrances(this, entrances);
        } else if (listFragment == personalFavouriteEugolFragment) {
            //跳入宜购详情
            EugolBean eugol = (EugolBean) eugolAdapter.getList().get(i);
            HomeEntrances entrances = new HomeEntrances();
            entrances.setE_did(eugol.getE_g_id());
            entrances.setE_type("5");
            HomeJumpUtil.doWithEntrances(this, entrances);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode and clears choices first; only a second back closes the screen.
        if(isEditState){
            postDelFav();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's right button toggles edit mode; the other two buttons sit in the
            // bottom bar shown only in edit mode.
            case R.id.right_button:
                if (isEditState) {
                    postDelFav();
                }else{
                    initDelFav();
                }
                break;
            case R.id.my_publish_select_all:
                selectAll();
                break;
            case R.id.my_publish_delete:
                delFav();
                break;
            default:
                break;

        }

    }
    // 删除当前栏目选中的收藏
    private void delFav() {
        // With nothing chosen only a toast is shown; otherwise the delete task for the shown page
        // gets the chosen items' ids from getChosedItemNumber.
        if (getCurrentChoseAdapter(position).getChosedNumber() == 0)
            ActivityUtil.showToast(this, R.string.text_chose_favourite_del);
        else {
            // The page is identified by comparing the current pager fragment with each fragment
            // reference, while the adapter comes from position; onPageSelected keeps the two in
            // step.
            if (pagerFragments.get(vp_content.getCurrentItem()) == personalFavouriteNearFragment) {//邻里
                new PersonalFavouriteTask(this, false,getCurrentChoseAdapter(position).getChosedItemNumber()).execute();
            }else if (pagerFragments.get(vp_content.getCurrentItem()) == personalFavouriteShopFragment) {//商户
                // Neighbourhood and shop tasks receive this activity; the shop task also takes it
                // as its listener.
                new ShopFavouriteTask(this, false,getCurrentChoseAdapter(position).getChosedItemNumber(),this).execute();
             }else if(pagerFragments.get(vp_content.getCurrentItem()) == personalFavouriteGrouponFragment){//团购
                new FavGrouponAsyncTask(this, getCurrentChoseAdapter(position).getChosedItemNumber(),
                        FavGrouponAsyncTask.Action.DELETE,
                        new DealResultListener<HasHeadResult>() {
                            @Override
                            public void dealResult(HasHeadResult result) {
                                // A null result skips dealFavourite, so choices and edit mode stay
                                // as they were.
                                if (null != result) {
                                    dealFavourite(result);
                                }
                            }
                        }).execute();
            }else if (pagerFragments.get(vp_content.getCurrentItem()) == personalFavouriteEugolFragment) {//宜购
                 new FavEugolAsyncTask(this, getCurrentChoseAdapter(position).getChosedItemNumber(),
                         FavEugolAsyncTask.Action.DELETE,
                        new DealResultListener<HasHeadResult>() {
                            @Override
                            public void dealResult(HasHeadResult result) {
                                if (null != result) {
                                    dealFavourite(result);
                                }
                            }
                        }).execute();
             }

    }
}

    @Override
    public void dealFavourite(HasHeadResult hasHeadResult) {
        initNoData();
        postDelFav();
    }
    /**
     * 获取当前定位
     */
    private void getCurrentLocation() {
        LocationTask locationTask = new LocationTask(this);
        locationTask.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean inLeading) {
                // The location is passed on only when inLeading is true, and only to whichever of
                // the two shop adapter types is in use; other results are ignored.
                if (inLeading) {
                    if (shopListAdapter instanceof ShopListAdapter){
                        ((ShopListAdapter)shopListAdapter).setLocation(location);
                    }else if (shopListAdapter instanceof NearlyShopListAdapter){
                        ((NearlyShopListAdapter)shopListAdapter).setLocation(location);
                    }
                }
            }
        });
        locationTask.execute();
    }


    @Override
    public boolean onLongClick(View v) {
        // postDelFav clears all choices and flips the flag, then the flag is forced to true and
        // the count shown, without changing the top bar or bottom bar.
        postDelFav();
        isEditState = true;
        setDelNum(position);
        // Returning false leaves the long click unconsumed, as View.OnLongClickListener defines.
        return false;
    }

    @Override
    public void onLongItemClickListener(Fragment listFragment,View listView, int position, long id) {
        // A long press on a row only enters edit mode; the pressed row itself is not chosen.
        if (!isEditState) {
            initDelFav();
        }
    }

    /*
     * 全选
     */
    private void selectAll() {
        // Chooses every row of the shown page's adapter, redraws it and updates the delete count.
        getCurrentChoseAdapter(position).choseAllView();
        getCurrentChoseAdapter(position).notifyDataSetChanged();
        setDelNum(position);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            // Only a RESULT_OK reply carrying a valid index removes a row; -1 means the extra was
            // absent.
            int position=data.getIntExtra(FAVOURITE_CHOSE_POSITION,-1);
            if(position!=-1){
                // The request code picks the adapter, e.g. code FRAGMENT_NEAR with index 2 removes
                // row 2 of the neighbourhood list before the shown page is reloaded from the
                // start.
                if (requestCode==FRAGMENT_SHOP){
                    shopListAdapter.getList().remove(position);
                    shopListAdapter.notifyDataSetChanged();
                }else if (requestCode==FRAGMENT_NEAR){
                    personalFavouriteNearAdapter.getList().remove(position);
                    personalFavouriteNearAdapter.notifyDataSetChanged();
                }else if (requestCode==FRAGMENT_GROUP){
                    grouponAdapter.getList().remove(position);
                    grouponAdapter.notifyDataSetChanged();
                }else if(requestCode==FRAGMENT_EUGOL){
                    eugolAdapter.getList().remove(position);
                    eugolAdapter.notifyDataSetChanged();
                }
                initNoData();
            }
        }
    }

    @Override
    public void onHeaderRefresh() {
        // Pulling down leaves edit mode first so choices do not carry over into the reloaded list.
        if(isEditState) {
            postDelFav();
        }
        if(position==0) {
            refreshFavouriteShopList();}
        else if(position==1) {
            refreshFavouriteGroupList();}
        else if(position==2) {
           refreshPersonalCenterFavouriteList();
        }else if(position ==3){
            refreshFavouriteEugolList();
        }
    }

    @Override
    public void onFooterRefresh() {
        // Pulling up appends the next batch for the shown page only, through the same RefreshInfo
        // as its refresh.
        if(position==0) {
            addMoreFavouriteShopList();
        }else if(position==1) {
            addMoreFavouriteGroupList();
        }else if(position==2) {
            addMorePersonalCenterFavouriteList();
        }else if(position==3){
            addMoreFavouriteEugolList();
        }
    }


}
