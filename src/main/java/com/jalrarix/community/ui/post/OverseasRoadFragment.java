/*
 * Hosts six list pages in a ViewPager with a matching row of radio tabs: hot threads, essence
 * threads, new threads, all forums, hot forums and favorite forums. Tabs and pager keep each other
 * in step, and pull-down and pull-up gestures from any page come back here. They are routed by the
 * current page index to a reload or to a next-page task. The thread lists and the all-forums list
 * each keep a RefreshInfo whose refresh flag picks between reloading and appending. A per-position
 * flag array records which pages have loaded. Login state decides whether the favorites page loads
 * data or shows a login prompt, and local broadcasts about login, logout and favorite changes
 * reload the forum lists.
 */
package com.jalrarix.community.ui.post;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.FragmentDataListener;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.task.GetFavForumTask;
import com.jalrarix.community.task.GetForumTask;
import com.jalrarix.community.task.GetHotThreadTask;
import com.jalrarix.community.task.GethotForumTask;
import com.jalrarix.community.ui.adapter.FavForumAdapter;
import com.jalrarix.community.ui.adapter.ForumAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.ThreadAdapter;
import com.jalrarix.community.ui.fragment.RefreshHotFragment;
import com.jalrarix.community.ui.fragment.RefreshList_Back2TopFragment;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.BaseRefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OverseasRoadFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener, FragmentDataListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    /**
     * Request code for the login started from the favorites page's login button; a successful
     * result reloads the favorites list.
     */
    private static final int OVERREQUEST = 0x6e;

    // 启动登录的请求码
    private static final int OVER_FAST_PUBLISH_REQUEST = 0x6f;
    private View view;

    private ViewPager vp_content;
    public RadioGroup rg_tab;
    private UnderlinePageIndicator upi_indicator;

    /**
     * Receivers registered in onActivityCreated and unregistered in onDestroyView or clearData;
     * the fields keep the instances so that the same objects can be unregistered.
     */
    private BroadcastReceiver favFormChangedReceiver;
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver loginOutReceiver;

    private RefreshHotFragment<Thread> hotThreadFragment;// 热门话题
    private RefreshList_Back2TopFragment<Thread> essenceThreadFragment;// 精华帖
    private RefreshList_Back2TopFragment<Thread> newThreadFragment;// 最新帖

    private RefreshList_Back2TopFragment<Forum> allForumFragment;// 所有版块
    private RefreshList_Back2TopFragment<Forum> hotForumFragment;// 推荐板块
    private RefreshList_Back2TopFragment<Forum> favForumFragment;// 我的收藏
    private MyFragmentPagerAdapter pagerAdapter;

    private List<Fragment> pagerFragments;

    /**
     * Screen display, used only to size the tabs to a quarter of its width.
     */
    private Display display;
    private HorizontalScrollView home_horizon_scroll;
    /**
     * Pending scroll that centers the selected tab; it is reset to null once it has run, so a
     * non-null value means a scroll is still queued.
     */
    private Runnable tabSelector;

    // 是否需要加载完数据，才能进行刷新
    private boolean isLoadDate = false;

    /**
     * When set, the next completed favorites load switches the list's empty view to the plain one,
     * and the flag is cleared again.
     */
    private boolean isSetEmpty = false;
    /**
     * Plain empty view used for the favorites list while logged in; emptyView below is the login
     * prompt used while logged out.
     */
    private EmptyView empty;

    private TextView titleView;

    /**
     * Paging state for the hot thread list (INDEX type); essence, new and all-forum lists have
     * their own, so their page positions never mix.
     */
    private RefreshInfo refreshInfo;;
    private RefreshInfo refreshInfo_essence;
    private RefreshInfo refreshInfo_new;
    private RefreshInfo refreshInfo_allForum;

    /**
     * Keyed by pager position 0 to 5, true once doRefresh has run for that page since the last
     * resetData.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(6);

    private LocalBroadcastManager mainLocalBroadcastManager;

    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The shared display and broadcast manager are fetched before any init step, because
        // initPager and onActivityCreated depend on them.
        view = inflater.inflate(R.layout.fragment_overseasroad, null);
        display = getActivity().getWindowManager().getDefaultDisplay();
        mainLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        refreshInfo = new RefreshInfo();
        refreshInfo_allForum = new RefreshInfo();
        refreshInfo_essence = new RefreshInfo();
        refreshInfo_new = new RefreshInfo();
        empty = new EmptyView(getActivity());
        // Login prompt inflated once and reused; its button click comes back to onClick as
        // btn_login.
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_empty_login, null);

        emptyView.findViewById(R.id.btn_login).setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.title);
        //判断城市名称，并动态替换界面
        String cityName = CommunityApplication.getInstance().getCity();
        // Only the two city codes tested here change the title, search button and first tab label;
        // any other value keeps the layout's defaults. getCity() must not return null here.
        if (cityName.equals("nj")) {
            titleView.setText(com.jalrarix.community.R.string.text_title_overseas);
            view.findViewById(R.id.search_button).setVisibility(View.VISIBLE);
            ((RadioButton) (view.findViewById(R.id.rb_tab1))).setText("茶坊热点");
        } else if (cityName.equals("hf")) {
            titleView.setText("合肥论坛");
            view.findViewById(R.id.search_button).setVisibility(View.GONE);
            ((RadioButton) (view.findViewById(R.id.rb_tab1))).setText("合论热点");
        }
        view.findViewById(R.id.publish_button).setOnClickListener(this);
        view.findViewById(R.id.search_button).setOnClickListener(this);

        // Order matters: initTab sets rg_tab, initFragment builds the pages and uses emptyView,
        // and initPager needs both to fill the pager and check the first tab.
        initTab();
        initFragment();
        initPager();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                startActivity(new Intent(getActivity(), PostSearchActivity.class));
                break;
            // Publishing needs a login; when logged out, login runs first, and onActivityResult
            // opens the module chooser after it succeeds.
            case R.id.publish_button:
                if (CommunityApplication.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), ChoseModuleActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), OVER_FAST_PUBLISH_REQUEST);
                }
                break;
            case R.id.btn_login:
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), OVERREQUEST);
                break;
        }
    }


    /**
     * Builds the six page fragments with their adapters and routes every page's refresh and
     * item-click callbacks to this fragment, which tells pages apart by identity in
     * onItemClickListener.
     */
    private void initFragment() {

        hotThreadFragment = new RefreshHotFragment<Thread>();
        essenceThreadFragment = new RefreshList_Back2TopFragment<Thread>();
        newThreadFragment = new RefreshList_Back2TopFragment<Thread>();
        allForumFragment = new RefreshList_Back2TopFragment<Forum>();
        hotForumFragment = new RefreshList_Back2TopFragment<Forum>();
        favForumFragment = new RefreshList_Back2TopFragment<Forum>();
        ThreadAdapter hotThreadAdapter = new ThreadAdapter(getActivity());
        ThreadAdapter essenceThreadAdapter = new ThreadAdapter(getActivity());
        ThreadAdapter newThreadAdapter = new ThreadAdapter(getActivity());
        ForumAdapter allAdapter = new ForumAdapter(getActivity());
        FavForumAdapter hotAdapter = new FavForumAdapter(getActivity(), false);
        FavForumAdapter storeAdapter = new FavForumAdapter(getActivity(), true);

        hotThreadFragment.setAdapter(hotThreadAdapter);
        essenceThreadFragment.setAdapter(essenceThreadAdapter);
        newThreadFragment.setAdapter(newThreadAdapter);
        allForumFragment.setAdapter(allAdapter);
        hotForumFragment.setAdapter(hotAdapter);

        favForumFragment.setAdapter(storeAdapter);

        hotThreadFragment.setOnRefreshListener(this);
        essenceThreadFragment.setOnRefreshListener(this);
        newThreadFragment.setOnRefreshListener(this);
        allForumFragment.setOnRefreshListener(this);
        hotForumFragment.setOnRefreshListener(this);
        favForumFragment.setOnRefreshListener(this);

        hotThreadFragment.setOnItemClickListener(this);
        essenceThreadFragment.setOnItemClickListener(this);
        newThreadFragment.setOnItemClickListener(this);
        allForumFragment.setOnItemClickListener(this);
        hotForumFragment.setOnItemClickListener(this);
        favForumFragment.setOnItemClickListener(this);
        // Favorites start with the login prompt as their empty view; refreshFavform later swaps it
        // for the plain one once logged in.
        favForumFragment.setEmptyView(emptyView);

    }

    /**
     * Always asks for the first page of hot forums, since a fresh RefreshInfo is passed each time.
     * Nothing is requested until the page's list view exists.
     */
    private void refrehHotForumList() {
        if (hotForumFragment.getRefreshListview() != null) {
            new GethotForumTask(getActivity(), hotForumFragment,
                    new RefreshInfo(), "hot").execute();
        }
    }

    /**
     * Hot forums have no next-page request; a pull-up only stops the footer's loading state.
     */
    private void addMoreHotForum() {
        hotForumFragment.getRefreshListview().onRefreshComplete();
    }

    /**
     * The hot, essence and new thread lists each have their own RefreshInfo. The refresh flag
     * is set right before each task starts, so each request carries its own mode.
     */
    private void refreshEssenceThreadList() {
        refreshInfo_essence.refresh = true;
        new GetHotThreadTask(getActivity(), essenceThreadFragment, refreshInfo_essence,
                GetHotThreadTask.TYPE.ESSENCE).execute();
    }

    /**
     * Clearing the flag makes the task treat the call as next page, using the page position kept
     * in refreshInfo_essence.
     */
    private void addMoreEssencethread() {
        refreshInfo_essence.refresh = false;
        new GetHotThreadTask(getActivity(), essenceThreadFragment, refreshInfo_essence,
                GetHotThreadTask.TYPE.ESSENCE).execute();
    }

    private void refreshNewThreadList() {
        refreshInfo_new.refresh = true;
        new GetHotThreadTask(getActivity(), newThreadFragment, refreshInfo_new,
                GetHotThreadTask.TYPE.NEW).execute();
    }

    private void addMoreNewThread() {
        refreshInfo_new.refresh = false;
        new GetHotThreadTask(getActivity(), newThreadFragment, refreshInfo_new,
                GetHotThreadTask.TYPE.NEW).execute();
    }

    /**
     * When logged out it shows the login prompt in place of data: it clears the adapter, ends any
     * pull animation still running and hides the plain empty view. When logged in it hides the
     * prompt and its button, then loads the favorites.
     */
    public void refreshFavform() {
        if (!CommunityApplication.getInstance().isLogined()) {
            favForumFragment.getListAdapter().clear();
            if (favForumFragment.getRefreshListview() != null) {
                favForumFragment.getRefreshListview().onRefreshComplete();
            }
            empty.setVisibility(View.GONE);
            favForumFragment.setEmptyView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.btn_login).setVisibility(View.VISIBLE);

        } else {
            // 避免出现闪出emptyView 现象 ，看具体情况
            favForumFragment.setEmptyView(empty);
            emptyView.setVisibility(View.GONE);
            emptyView.findViewById(R.id.btn_login).setVisibility(View.GONE);

            refreshFavForumList();
        }

    }

    /**
     * Each call passes a new RefreshInfo, so favorites are always loaded from the start. The
     * anonymous subclass runs extra work after the base class has handled the result.
     */
    private void refreshFavForumList() {
        new GetFavForumTask(getActivity(), favForumFragment, new RefreshInfo()) {
            @Override
            protected void onAfterRefresh(java.util.List<Forum> result) {
                super.onAfterRefresh(result);
                if (isSetEmpty) {
                    favForumFragment.getRefreshListview().setEmptyView(empty);
                }
                isSetEmpty = false;
            }
        }.execute();
    }

    /**
     * The refresh flag is set even if no request starts, so it is ready for the next call. The
     * request waits until the list view exists.
     */
    private void refreshHotThreadList() {
        hotThreadFragment.getcontent(getActivity());
        refreshInfo.refresh = true;
        if (hotThreadFragment.getRefreshListview() != null) {

            new GetHotThreadTask(getActivity(), hotThreadFragment, refreshInfo,
                    GetHotThreadTask.TYPE.INDEX).execute();

        }

    }

    private void addMoreHotThread() {
        refreshInfo.refresh = false;
        new GetHotThreadTask(getActivity(), hotThreadFragment, refreshInfo,
                GetHotThreadTask.TYPE.INDEX).execute();
    }

    /**
     * 刷新所有版块列表。
     */
    private void refrehAllForumList() {
        refreshInfo_allForum.refresh = true;
        new GetForumTask(getActivity(), allForumFragment, refreshInfo_allForum)
                .execute();
    }

    /**
     * Next page of the all-forums list, continuing from the position that refreshInfo_allForum
     * holds after the last load.
     */
    private void addMoreAllForum() {
        refreshInfo_allForum.refresh = false;
        new GetForumTask(getActivity(), allForumFragment, refreshInfo_allForum)
                .execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reacts only when logged in and when the TAG extra equals the host activity's simple
        // class name, so broadcasts aimed at other screens are ignored. The intent must carry TAG
        // and TYPE extras.
        mainLocalBroadcastManager.registerReceiver(favFormChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent data) {
                if (CommunityApplication.getInstance().isLogined()
                        && data.getStringExtra("TAG").equals(
                        getActivity().getClass().getSimpleName())) {
                    // TYPE "1" reloads hot forums and TYPE "2" reloads favorites. After the
                    // branch, hot forums are reloaded again for either type.
                    if (data.getStringExtra("TYPE").equals("1")) {
                        refrehHotForumList();
                    } else if (data.getStringExtra("TYPE").equals("2")) {
                        refreshFavform();
                    }
                    refrehHotForumList();
                }
            }
        }, new IntentFilter(Constant.FAVFORMCHANGED));

        mainLocalBroadcastManager.registerReceiver(loginSuccessReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent data) {
                // A login or logout changes both what the favorites page shows and the hot forum
                // list, so both are reloaded.
                refreshFavform();
                refrehHotForumList();

            }
        }, new IntentFilter(Constant.LOGINSUCCESS));
        mainLocalBroadcastManager.registerReceiver(loginOutReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent data) {
                refreshFavform();
                // 如果推荐社区列表如果有了 icon也应该刷新下
                refrehHotForumList();

            }
        }, new IntentFilter(Constant.MYLOGOUT));
    }

    @Override
    public void onDestroyView() {
        // Receivers are dropped before super.onDestroyView, matching their registration in
        // onActivityCreated.
        mainLocalBroadcastManager.unregisterReceiver(favFormChangedReceiver);
        mainLocalBroadcastManager.unregisterReceiver(loginSuccessReceiver);
        mainLocalBroadcastManager.unregisterReceiver(loginOutReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled logins do nothing; only RESULT_OK continues to the reload or the module
        // chooser.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OVERREQUEST) {
                refreshFavform();
            } else if (requestCode == OVER_FAST_PUBLISH_REQUEST) {
                startActivity(new Intent(getActivity(), ChoseModuleActivity.class));
            }

        }
    }

    private void initPager() {
        RadioButton rb_tab1 = (RadioButton) view.findViewById(R.id.rb_tab1);
        RadioButton rb_tab2 = (RadioButton) view.findViewById(R.id.rb_tab2);
        RadioButton rb_tab3 = (RadioButton) view.findViewById(R.id.rb_tab3);
        RadioButton rb_tab4 = (RadioButton) view.findViewById(R.id.rb_tab4);
        RadioButton rb_tab5 = (RadioButton) view.findViewById(R.id.rb_tab5);
        RadioButton rb_tab6 = (RadioButton) view.findViewById(R.id.rb_tab6);
        // Each tab is a quarter of the screen wide, so six tabs overflow the screen. On a 1080 px
        // display each tab is 270 px and the row is 1620 px, which is why the tabs sit in a
        // horizontal scroll view.
        int asd = display.getWidth() / 4;
        rb_tab1.setWidth(asd);
        rb_tab2.setWidth(asd);
        rb_tab3.setWidth(asd);
        rb_tab4.setWidth(asd);
        rb_tab5.setWidth(asd);
        rb_tab6.setWidth(asd);

        vp_content = (ViewPager) view.findViewById(R.id.vp_content);
        // Pager order must match the tab order and the switch cases in doRefresh and
        // onFooterRefresh: 0 hot threads, 1 essence, 2 new, 3 all forums, 4 hot forums, 5
        // favorites.
        pagerFragments = new ArrayList<Fragment>();
        pagerFragments.add(hotThreadFragment);
        pagerFragments.add(essenceThreadFragment);
        pagerFragments.add(newThreadFragment);
        pagerFragments.add(allForumFragment);
        pagerFragments.add(hotForumFragment);
        pagerFragments.add(favForumFragment);

        pagerAdapter = new MyFragmentPagerAdapter(getActivity()
                .getSupportFragmentManager(), pagerFragments);
        vp_content.setAdapter(pagerAdapter);

        upi_indicator = (UnderlinePageIndicator) view
                .findViewById(R.id.indicator);
        upi_indicator.setFades(false);
        // With six pages, a limit of five keeps every page attached whichever page is current, so
        // lists keep their contents when the user switches tabs.
        vp_content.setOffscreenPageLimit(5);
        upi_indicator.setSelectedColor(getResources().getColor(
                R.color.forum_active_color));

        // Page-change events come through the indicator's listener once it is bound to the pager,
        // which is why the listener is set on the indicator and not on the pager.
        upi_indicator.setViewPager(vp_content);

        upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Checking the tab calls onCheckedChanged. The pager is already at this position,
                // so its guard skips another setCurrentItem and the analytics call.
                if (!((RadioButton) rg_tab.getChildAt(position)).isChecked()) {
                    ((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
                }
                animateToTab(rg_tab.getChildAt(position));
                BaseRefreshListFragment<BaseBean> fragment = (BaseRefreshListFragment<BaseBean>) pagerFragments
                        .get(position);
                // Each page is cast to BaseRefreshListFragment, so every page must be one. A page
                // loads on first view only when its list is still empty.
                if (fragment.isListEmpty()) {
                    doRefresh();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        ((RadioButton) rg_tab.getChildAt(0)).setChecked(true);

    }

    /**
     * Only looks up the tab group and its scroll container; initPager then relies on rg_tab
     * holding the six radio buttons in pager order.
     */
    private void initTab() {
        rg_tab = (RadioGroup) view.findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        home_horizon_scroll = (HorizontalScrollView) view
                .findViewById(R.id.home_horizon_scroll);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch runs only when the pager is not already on that page. This is what stops the
        // tab/pager feedback loop, and it also means no analytics event is logged when the pager
        // itself caused the change.
        if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
            HouseAnalyse.onViewClick(getActivity(), "茶坊热点", "community", "");
            vp_content.setCurrentItem(0);
        } else if (checkedId == R.id.rb_tab2 && vp_content.getCurrentItem() != 1) {
            HouseAnalyse.onViewClick(getActivity(), "精华帖", "community", "");
            vp_content.setCurrentItem(1);
        } else if (checkedId == R.id.rb_tab3 && vp_content.getCurrentItem() != 2) {
            HouseAnalyse.onViewClick(getActivity(), "新帖", "community", "");
            vp_content.setCurrentItem(2);
        } else if (checkedId == R.id.rb_tab4 && vp_content.getCurrentItem() != 3) {
            HouseAnalyse.onViewClick(getActivity(), "全站版块", "community", "");
            vp_content.setCurrentItem(3);
        } else if (checkedId == R.id.rb_tab5 && vp_content.getCurrentItem() != 4) {
            HouseAnalyse.onViewClick(getActivity(), "热门版块", "community", "");
            vp_content.setCurrentItem(4);
        } else if (checkedId == R.id.rb_tab6 && vp_content.getCurrentItem() != 5) {
            HouseAnalyse.onViewClick(getActivity(), "我的收藏版块", "community", "");
            vp_content.setCurrentItem(5);
        }
    }

    /**
     * Queues the scroll on the scroll view's message queue so that it runs after layout, when the
     * tab widths are known. Any queued, not yet run scroll is removed first, so only the latest
     * selection moves the row.
     */
    private void animateToTab(View tabView) {
        if (tabSelector != null) {
            home_horizon_scroll.removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            public void run() {
                // Centers the tab. With a 1080 px scroll view, tab left 810 and tab width 270: 810
                // - (1080 - 270) / 2 = 405.
                final int scrollPos = tabView.getLeft()
                        - (home_horizon_scroll.getWidth() - tabView.getWidth())
                        / 2;

                home_horizon_scroll.smoothScrollTo(scrollPos, 0);

                tabSelector = null;
            }
        };
        home_horizon_scroll.post(tabSelector);
    }

    @Override
    public void onItemClickListener(Fragment listFragment, View view,
                                    int position, long id) {
        // Pages are matched by reference to the fragments built in initFragment. The hot thread
        // list reads its item at position - 1, while the other lists use position as given.
        if (listFragment == hotThreadFragment) {// 热门话题
            Intent intent = new Intent(getActivity(), ThreadActivity.class);
            intent.putExtra("thread", hotThreadFragment.getItemData(position - 1));
            startActivity(intent);
        } else if (listFragment == favForumFragment) {// 我的收藏列表
            Intent intent = new Intent(getActivity(), ThreadGroupActivity.class);
            intent.putExtra("forum", favForumFragment.getItemData(position));
            startActivity(intent);
        } else if (listFragment == allForumFragment) { // 全站版块
            Forum forum = allForumFragment.getItemData(position);
            Intent intent = null;
            // A forum whose haschild is "0" opens its thread list directly; any other value opens
            // the owner forum screen.
            if (forum.getHaschild().equals("0")) {
                intent = new Intent(getActivity(), ThreadGroupActivity.class);
                intent.putExtra("forum", forum);
            } else {
                intent = new Intent(getActivity(), OwnerForumActivity.class);
                intent.putExtra("forum", forum);
            }

            startActivity(intent);
        } else if (listFragment == essenceThreadFragment) {
            Intent intent = new Intent(getActivity(), ThreadActivity.class);
            intent.putExtra("thread", essenceThreadFragment.getItemData(position));
            startActivity(intent);
        } else if (listFragment == newThreadFragment) {
            Intent intent = new Intent(getActivity(), ThreadActivity.class);
            intent.putExtra("thread", newThreadFragment.getItemData(position));
            startActivity(intent);
        } else if (listFragment == hotForumFragment) {
            Intent intent = new Intent(getActivity(), ThreadGroupActivity.class);
            intent.putExtra("forum", hotForumFragment.getItemData(position));
            startActivity(intent);
        }

    }

    /**
     * Called by the host; it enables pull-down refresh through isLoadDate and loads the current
     * page only if it has not loaded since the last resetData.
     */
    @Override
    public void reStoreData() {
        isLoadDate = true;
        if (!sparseBooleanArray.get(vp_content.getCurrentItem())) {
            doRefresh();
        }
    }

    @Override
    public void resetData() {
        // Marks every page as not loaded, so the next reStoreData reloads whichever page is
        // current.
        sparseBooleanArray.clear();
    }

    /**
     * Reloads only the current page. Position 5 goes through refreshFavform, so the login check
     * applies there too.
     */
    private void doRefresh() {
        switch (vp_content.getCurrentItem()) {
            case 0:
                refreshHotThreadList();
                break;
            case 1:
                refreshEssenceThreadList();
                break;
            case 2:
                refreshNewThreadList();
                break;
            case 3:
                refrehAllForumList();
                break;
            case 4:
                refrehHotForumList();
                break;
            case 5:
                refreshFavform();
                break;
            default:
                break;
        }
        // The page is marked loaded even when the task above skipped its request because a list
        // view was missing.
        sparseBooleanArray.put(vp_content.getCurrentItem(), true);
    }

    @Override
    public void onHeaderRefresh() {
        // Pull-down is ignored until reStoreData has run at least once.
        if (isLoadDate) {
            doRefresh();
        }
    }

    @Override
    public void onFooterRefresh() {
        // Next page for the current page. Only the thread lists and the all-forums list append;
        // the other two only end the footer animation.
        switch (vp_content.getCurrentItem()) {
            case 0:
                addMoreHotThread();
                break;
            case 1:
                addMoreEssencethread();
                break;
            case 2:
                addMoreNewThread();
                break;
            case 3:
                addMoreAllForum();
                break;
            case 4:
                addMoreHotForum();
                break;
            case 5:
                // Favorites have no paging, so the pull-up only finishes.
                favForumFragment.getRefreshListview().onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void clearData() {
        // Drops the receivers and the pages outside the normal lifecycle. Afterwards pagerAdapter
        // and pagerFragments are null, and the null checks let a repeated call skip them.
        mainLocalBroadcastManager.unregisterReceiver(favFormChangedReceiver);
        mainLocalBroadcastManager.unregisterReceiver(loginSuccessReceiver);
        mainLocalBroadcastManager.unregisterReceiver(loginOutReceiver);
        if (pagerAdapter != null) {
            pagerAdapter.clearAllFragments();
            pagerAdapter = null;
        }

        if (pagerFragments != null) {
            pagerFragments.clear();
            pagerFragments = null;
        }
    }
}
