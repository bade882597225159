/*
 * Shows a pull-to-refresh list of housekeeping workers for one category from the launching intent,
 * filtered by four criteria chosen in a filter bar. preparedCreate reads the category and the base
 * config. initView then fills the filter bar's four option lists from copies of that config and
 * adds a RefreshListFragment. Every filter change and every header or footer pull goes through
 * onFilterBarClose, which stores the four filter values, sets refreshInfo.refresh and starts a
 * GetHomeMakingInfo request whose map comes from createHomeMakingCustomParams. Tapping a row opens
 * HomeMakingDetailActivity with the category name and the row's id.
 */
package com.jalrarix.community.ui.homemaking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.HomeMakingBean;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.task.GetHomeMakingInfo;
import com.jalrarix.community.ui.adapter.HomeMakingAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.AroundFilterBar;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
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
 * 家政员
 *
 */
public class HomeMakingListActivity extends BaseCommonActivity implements
        OnListFragmentItemClickListener, View.OnClickListener, AroundFilterBar.OnFilterBarCloseListener {
    /**
     * Intent extra key under which onItemClickListener passes the category name to
     * HomeMakingDetailActivity.
     */
    public static final String HOMEMAKING_TYPE = "homemaking_type";
    /**
     * refreshType values for onFilterBarClose: TOP comes from a header pull or a reset, BOTTON
     * from a footer pull, and only the value 1 sets refreshInfo.refresh to true.
     */
    public static final int TOP = 1;
    public static final int BOTTON = 2;
    private AroundFilterBar filter_bar;
    private ViewSwitcher hk_serach_view_vs;
    private RefreshListFragment refreshListFragment;
    HomeMakingAdapter adapter;
    EmptyView emptyView;//空数据view
    private Topbar topbar;//头部
    private BaseConfigInfo baseConfigInfo;
    /**
     * Option lists for the four filter columns, copied from baseConfigInfo; they stay null when no
     * base config was found.
     */
    private List<Category> list_hm_ages;
    private List<Category> list_hm_seniority;
    private List<Category> list_hm_pay;
    private List<Category> list_hm_native;
    /**
     * onFilterBarClose sets its refresh flag before each request, and the same instance is passed
     * to every GetHomeMakingInfo task.
     */
    private RefreshInfo refreshInfo;
    /**
     * Current filter values, sent as h_age, h_seniority, h_pay and h_native. They start at "0",
     * each onFilterBarClose call overwrites them, and resetFilterBar sets them to empty strings.
     */
    private String params_age_str = "0";
    private String params_second_str = "0";
    private String params_third_str = "0";
    private String params_fourth_str = "0";
    /**
     * Category from the launching intent. Its name gives the title, the analytics label and the
     * detail extra, and its id gives the h_type request parameter.
     */
    HousekeepingCategories categories;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.homemaking_list);
        // Must be present in the launching intent, because initView, initData and
        // createHomeMakingCustomParams all dereference categories.
        categories = (HousekeepingCategories) getIntent().getSerializableExtra("HousekeepingCategories");
        baseConfigInfo = BaseConfigInfo.getBaseConfigInfo(mApplication);
    }

    /**
     * Left empty without calling the superclass, so nothing is written to outState for this
     * activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        filter_bar = (AroundFilterBar) findViewById(R.id.filter_bar);
        hk_serach_view_vs = (ViewSwitcher) findViewById(R.id.hm_vs);
        // The ViewSwitcher's in and out animations come from the base activity's start animation
        // pair.
        AnimBean animBean = getStartAnim();
        Animation vs_in = AnimationUtils.loadAnimation(this, animBean.getIn());
        Animation vs_out = AnimationUtils.loadAnimation(this, animBean.getOut());
        hk_serach_view_vs.setInAnimation(vs_in);
        hk_serach_view_vs.setOutAnimation(vs_out);
        // init must run before the filter bar gets its data, because it creates refreshInfo and
        // registers this activity as the bar's close listener.
        init();
        emptyView = EmptyView.getEmptyView(this, 1);
        // 基础配置

        initHomeMakingBaseConfig();
        //标题
        topbar.setTitle(categories.getName());
        //筛选
        initHomeMakingFilterBar();
        //初始化列表
        initList(new HomeMakingAdapter(this));
    }

    /**
     * 初始化筛选栏
     */
    private void init() {
        // Created here so it exists before any refresh reaches onFilterBarClose.
        refreshInfo = new RefreshInfo();
        filter_bar.setFirstText(R.string.text_hm_age);
        filter_bar.setSecondText(R.string.text_hm_seniority);
        filter_bar.setThirdText(R.string.text_hm_pay);
        filter_bar.setFourthText(R.string.text_hm_native);

        filter_bar.setOnFilterBarCloseListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    //顶部筛选改变之后的监听事件
    @Override
    public void onFilterBarClose(int refreshType, String age_str, String street, String second_str,
                                 String third_str, String fouth_str) {
        // 统计
        if (!TextUtils.isEmpty(age_str) && params_age_str != age_str) {
            // Only the first matching branch of this chain records an event, so a call logs at
            // most one of the four filter clicks, checking age before seniority, pay and native.
            HouseAnalyse.onViewClick(this, "家政阿姨年龄按钮", "community", "");
        } else if (!TextUtils.isEmpty(params_second_str) && params_second_str != second_str) {
            HouseAnalyse.onViewClick(this, "家政阿姨工龄按钮", "community", "");
        } else if (!TextUtils.isEmpty(params_third_str) && params_third_str != third_str) {
            HouseAnalyse.onViewClick(this, "家政阿姨薪资按钮", "community", "");
        } else if (!TextUtils.isEmpty(params_fourth_str) && params_fourth_str != fouth_str) {
            HouseAnalyse.onViewClick(this, "家政阿姨籍贯按钮", "community", "");
        }
        // TOP marks the request as a refresh in refreshInfo; any other value, such as BOTTON from
        // a footer pull, clears the flag.
        if (refreshType == 1) {
            refreshInfo.refresh = true;
        } else {
            refreshInfo.refresh = false;
        }
        // The values are stored before the request so that createHomeMakingCustomParams reads the
        // new filters and later pulls reuse them.
        params_age_str = age_str;
        params_second_str = second_str;
        params_third_str = third_str;
        params_fourth_str = fouth_str;
        // A fresh HomeMakingBean is passed as the task's typed argument, which fixes T to
        // HomeMakingBean.
        headerRefresh(new HomeMakingBean(), createHomeMakingCustomParams());

    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClickListener(Fragment listFragment, View view, int position, long id) {
        Intent intent = new Intent(this, HomeMakingDetailActivity.class);
        // Looks up the item at position minus one, so list position 1 maps to the first item; the
        // cast expects every row to hold a HomeMakingBean.
        HomeMakingBean bean = (HomeMakingBean) refreshListFragment.getItemData(position - 1);
        intent.putExtra(HOMEMAKING_TYPE, categories.getName());
        intent.putExtra("homemaking_id", bean.getH_id());
        startActivity(intent);
    }

    private void initHomeMakingBaseConfig() {
        // Each config list is copied into a new ArrayList rather than shared with baseConfigInfo;
        // with no config, all four lists stay null.
        if (baseConfigInfo != null) {
            List<Category> base_ages_list = baseConfigInfo.getHm_age();
            list_hm_ages = new ArrayList<Category>();
            list_hm_ages.addAll(base_ages_list);
            List<Category> base_seniority_list = baseConfigInfo.getHm_seniority();
            list_hm_seniority = new ArrayList<Category>();
            list_hm_seniority.addAll(base_seniority_list);
            List<Category> base_pay_list = baseConfigInfo.getHm_pay();
            list_hm_pay = new ArrayList<Category>();
            list_hm_pay.addAll(base_pay_list);
            List<Category> base_native_list = baseConfigInfo.getHm_native();
            list_hm_native = new ArrayList<Category>();
            list_hm_native.addAll(base_native_list);
        }
    }

    private void initHomeMakingFilterBar() {
        filter_bar.setFirstItemDataAndListener(list_hm_ages, 1);
        filter_bar.setSecondItemDataAndListener(list_hm_seniority);
        filter_bar.setThirdItemDataAndListener(list_hm_pay);
        filter_bar.setFourthItemDataAndListener(list_hm_native);
    }

    private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
        refreshListFragment = new RefreshListFragment<T>();
        refreshListFragment.setDontNeedDivider(true);
        refreshListFragment.setHeadviewShow(true);
        refreshListFragment.setDiliverHeight((int) getResources().getDimension(R.dimen.around_list_div));
        // commit only schedules the add, and the adapter and listeners below are set directly on
        // the fragment object.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.hm_fl_list, refreshListFragment)
                .commit();
        refreshListFragment.setAdapter(adapter);
        refreshListFragment
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onHeaderRefresh() {
                        // Both pulls re-run onFilterBarClose with the stored filters and an empty
                        // street, so paging keeps the current filter selection and only the
                        // refresh type differs.
                        onFilterBarClose(TOP, params_age_str, "",
                                params_second_str, params_third_str,
                                params_fourth_str);
                    }

                    @Override
                    public void onFooterRefresh() {
                        onFilterBarClose(BOTTON, params_age_str, "",
                                params_second_str, params_third_str,
                                params_fourth_str);
                    }
                });
        refreshListFragment.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // 统计
        HouseAnalyse.onViewClick(this, categories.getName() + "列表页", "community", "");
    }

    /**
     * Runs one GetHomeMakingInfo request. After a refresh, the empty view is attached to the list
     * only if the fragment has none yet, and its text is set to the no-data message when the
     * result is null or empty.
     */
    private <T> void headerRefresh(T t, Map<String, String> customParams) {
        new GetHomeMakingInfo<T>(this,
                refreshListFragment, refreshInfo,
                customParams, t) {
            @Override
            protected void onAfterRefresh(
                    List<T> v) {
                if (refreshListFragment.getEmptyView() == null)
                    refreshListFragment.getRefreshListview().setEmptyView(
                            emptyView);

                if (v == null || v.size() == 0) {
                    ((TextView) emptyView.findViewById(R.id.tv_nodata))
                            .setText(R.string.empty_view_no_data);
                }
            };
        }.execute();
    }

    /**
     * 封装自定义参数
     *
     * @return
     */
    private Map<String, String> createHomeMakingCustomParams() {
        // Example: with untouched filters and a category id of "3", the map holds
        // method=homemaking.getInfoList, h_type=3, and "0" for h_age, h_seniority, h_pay and
        // h_native.
        Map<String, String> HomeMakingCustomParams = new HashMap<String, String>();
        HomeMakingCustomParams.put("method", "homemaking.getInfoList");
        HomeMakingCustomParams.put("h_type", categories.getId());
        HomeMakingCustomParams.put("h_age", params_age_str);
        HomeMakingCustomParams.put("h_seniority", params_second_str);
        HomeMakingCustomParams.put("h_pay", params_third_str);
        HomeMakingCustomParams.put("h_native", params_fourth_str);

        return HomeMakingCustomParams;
    }

    /**
     * 重置
     */
    private void resetFilterBar() {
        // Integer.parseInt throws NumberFormatException if the category id is not a plain integer.
        // After that, all four filters are cleared to empty strings and a TOP refresh is started
        // with them.
        filter_bar.reset(Integer.parseInt(categories.getId()));
        // 重置参数
        params_age_str = "";
        params_second_str = "";
        params_third_str = "";
        params_fourth_str = "";
        onFilterBarClose(TOP, params_age_str, "", params_second_str,
                params_third_str, params_fourth_str);
    }
}
