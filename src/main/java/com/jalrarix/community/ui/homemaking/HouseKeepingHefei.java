/*
 * Shows a two-page screen for one housekeeping category, an order page and a service description
 * page, switched either by radio tabs or by swiping a ViewPager. initTab creates both fragments
 * before initPager puts them into the pager list. initData then loads the category details in the
 * background; on success, reInitData pushes the server texts into both fragments and the info is
 * kept for the phone button. The bottom bar either submits an order through the order fragment,
 * first sending a signed-out user to LoginActivity and submitting on a RESULT_OK return, or opens
 * the dialer with the service phone number.
 */
package com.jalrarix.community.ui.homemaking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HouseKeepingHefeiInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.HouseKeepingExplainFragment;
import com.jalrarix.community.ui.fragment.HouseKeepingOrderFragment;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HouseKeepingHefei extends BaseCommonActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Intent extra keys read by this activity: the category id used for the detail request and for
     * orders, and the category name shown as the title.
     */
    public static final String HOUSEKEEPING_CATE_ID ="housekeeping_cate_id";
    public static final String HOUSEKEEPING_CATE_NAME ="housekeeping_cate_name";
    private RadioGroup rg_tab;
    private ViewPager vp_content;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> pagerFragments;
    private UnderlinePageIndicator upi_indicator;
    // fragment
    private HouseKeepingOrderFragment houseKeepingOrderFragment;
    private HouseKeepingExplainFragment explainFragment;
    /**
     * Request code for the login screen; onActivityResult submits the order only when this code
     * comes back with RESULT_OK.
     */
    private final int LOGIN_CODE=101;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housekeeping_hf);

    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra(HOUSEKEEPING_CATE_NAME));
        TextView tv_order = (TextView) findViewById(R.id.botton_left_show);
        TextView tv_tel = (TextView) findViewById(R.id.botton_center_show);
        findViewById(R.id.around_bottonbar_reply).setOnClickListener(this);
        findViewById(R.id.around_bottonbar_talk).setOnClickListener(this);
        tv_order.setText("立即预约");
        tv_tel.setText("客服电话");
        // Passing null for all four positions removes any drawables the bottom bar labels had,
        // leaving text only.
        tv_order.setCompoundDrawables(null, null, null, null);
        tv_tel.setCompoundDrawables(null, null, null, null);
        // initTab must run first, because it creates the two fragments that initPager puts into
        // the pager list.
        initTab();
        initPager();
    }
    @Override
    protected void initData() {
        // The id is kept in a field because both order paths, the button and the login return,
        // pass it to sunmitOrder.
        id=getIntent().getStringExtra(HOUSEKEEPING_CATE_ID);
        new GetHouseKeepingDetialInfoTask(this,id).execute();
    }
    /**
     * 初始化tab
     */
    private void initTab() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        houseKeepingOrderFragment =new HouseKeepingOrderFragment();
        explainFragment =new HouseKeepingExplainFragment();
    }
    /**
     * 初始化页面
     */
    private void initPager() {
        RadioButton rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);
        RadioButton rb_tab2 = (RadioButton) findViewById(R.id.rb_tab2);
        rb_tab1.setText("立即预约");
        rb_tab2.setText("服务说明");
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        pagerFragments = new ArrayList<Fragment>();
        pagerFragments.add(houseKeepingOrderFragment);
        pagerFragments.add(explainFragment);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                pagerFragments);
        // A limit equal to the page count keeps every page's fragment alive while swiping between
        // the two pages.
        vp_content.setOffscreenPageLimit(pagerFragments.size());
        vp_content.setAdapter(pagerAdapter);
        upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        upi_indicator.setFades(false);
        upi_indicator.setSelectedColor(getResources().getColor(
                R.color.forum_active_color));
        upi_indicator.setViewPager(vp_content);
        upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Expects the RadioGroup's children to be in page order. The isChecked test skips
                // re-checking a checked button, and onCheckedChanged skips setCurrentItem for the
                // current page, so the two listeners do not keep triggering each other.
                if (!((RadioButton) rg_tab.getChildAt(arg0)).isChecked())
                    ((RadioButton) rg_tab.getChildAt(arg0)).setChecked(true);
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Moves the pager only when the tab's page differs from the current one; any other checked
        // id is ignored.
        if (checkedId == R.id.rb_tab1&&vp_content.getCurrentItem() != 0) {
            vp_content.setCurrentItem(0);
        } else if (checkedId == R.id.rb_tab2&&vp_content.getCurrentItem() != 1) {
            vp_content.setCurrentItem(1);
        }
    }

    private String id;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.around_bottonbar_reply:
                // A signed-out user is sent to login first, and the order is then submitted from
                // onActivityResult instead of here.
                if (!((CommunityApplication)getApplication()).isLogined()) {
                    Intent intent =new Intent(this,LoginActivity.class);
                    startActivityForResult(intent,LOGIN_CODE);
                    return;
                }
                houseKeepingOrderFragment.sunmitOrder(id);

                break;
            case R.id.around_bottonbar_talk:
                // houseKeepingDetialInfo stays null until the detail request succeeds, so before
                // that, or when no phone is given, only a toast is shown. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                if(houseKeepingDetialInfo!=null&&houseKeepingDetialInfo.getH_server_phone()!=null){
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+houseKeepingDetialInfo.getH_server_phone()));
                    startActivity(intent);
                }else {
                    ActivityUtil.showToast(this,"没有电话信息");
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK&&requestCode==LOGIN_CODE){
            houseKeepingOrderFragment.sunmitOrder(id);
        }
    }

    /**
     * Set only by a successful detail request and read by the phone button.
     */
    HouseKeepingHefeiInfo houseKeepingDetialInfo;
    private class GetHouseKeepingDetialInfoTask extends CommunityAsyncTask<CommonHttpParam<HouseKeepingHefeiInfo>>{
        String h_cate_id;
        public GetHouseKeepingDetialInfoTask(Context context,String h_cate_id) {
            super(context, R.string.text_loading);
            this.h_cate_id=h_cate_id;
        }

        @Override
        public CommonHttpParam<HouseKeepingHefeiInfo> onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // Runs in the background and fetches the category's details by category id through the
            // application's API object.
            return ((CommunityApplication)context.getApplicationContext()).getApi().getHouseKeepingDetialHf(h_cate_id);
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<HouseKeepingHefeiInfo> result) {
            // A null result or null data only shows a toast, leaving houseKeepingDetialInfo and
            // both fragments unchanged.
            if(result==null||result.getData()==null){
                ActivityUtil.showToast(HouseKeepingHefei.this,"未能获取到家政数据");
                return;
            }
            houseKeepingDetialInfo= result.getData();
            reInitData(houseKeepingDetialInfo);
        }
    }

    /**
     * Fills the order fragment with the active-service text and the explain fragment with the
     * description; both fragments exist from initTab onward.
     */
    private void reInitData(HouseKeepingHefeiInfo info){
        houseKeepingOrderFragment.setServiceText(info.getH_server_active());
        explainFragment.setDescText(info.getH_server_desc());
    }

}
