/*
 * Shows the user's groupon orders in four pull-to-refresh lists on a swipeable pager with matching
 * radio tabs, in page order nonpayment, cod, payment and refund. Each list loads through
 * GetPaymentTask with its own RefreshInfo and list number: a header pull reloads it and a footer
 * pull loads more. The tabs and the pager keep each other in step, and curPage tracks the visible
 * page so that an ACTION_REFRESH broadcast reloads only that list. Tapping an order opens a
 * payment screen or the groupon details depending on its status, and successful returns from the
 * payment screens reload the lists.
 */
package com.jalrarix.community.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.MyGrouponOrder;
import com.jalrarix.community.task.GetPaymentTask;
import com.jalrarix.community.ui.adapter.GrouponOrderAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.group.GrouponDetailsActivity;
import com.jalrarix.community.ui.group.GrouponPayActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团购
 */
public class MyGrouponActivity extends BaseCommonActivity implements RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener {

    /**
     * onItemClickListener tells the four lists apart by reference, so these fields must stay the
     * same objects that initPager puts into the pager.
     */
    private RefreshListFragment<MyGrouponOrder> paymentFragment, nonpaymentFragment, refundFragment, codFragment;
    ViewSwitcher vs;
    private List<Fragment> pagerFragments;
    private RadioGroup rg_tab;
    private ViewPager vp_content;
    private UnderlinePageIndicator upi_indicator;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Any component that broadcasts an Intent with this action makes the activity reload the list
     * on the page currently shown.
     */
    public static final String ACTION_REFRESH = "com.jalrarix.community.MYGROUPON_REFRESH";
    /**
     * Set only in onPageSelected: 0 is nonpayment, 1 cod, 2 payment and 3 refund, matching the
     * order in which pagerFragments is filled. Before any page change it keeps the int default of
     * 0.
     */
    private int curPage;

    private RefreshInfo refreshInfo, nonpaymentRefreshInfo, refundRefreshInfo, codRefreshInfo;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a return from
     * PaymentActivity (MYGROUPON) from a return from GrouponPayActivity (NOPAY).
     */
    private static final int MYGROUPON = 155;
    private static final int NOPAY = 156;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The case numbers follow the pager order set in initPager, so moving or adding a page
            // means changing this switch as well.
            switch (curPage) {
            case 0:
                refreshnonpaymentList();
                break;
            case 1:
                refreshCod();
                break;
            case 2:
                refreshpaymentList();
                break;
            case 3:
                refreshrefund();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onItemClickListener(Fragment listFragment, View view, int position, long id) {
        // Each branch reads the clicked order's g_status. Only "1" opens a payment screen; any
        // other value, including null, opens GrouponDetailsActivity with the order's o_g_id.
        if (listFragment == paymentFragment) {
            String status = paymentFragment.getItemData(position).getG_status();
            if (status != null && "1".equals(status)) {
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("paymentfragment", paymentFragment.getItemData(position).getO_id());
                // Started for a result with MYGROUPON, so that a RESULT_OK return reloads the
                // lists.
                startActivityForResult(intent, MYGROUPON);
            } else {
                Intent intent = new Intent(this, GrouponDetailsActivity.class);
                intent.putExtra("gId", paymentFragment.getItemData(position).getO_g_id());
                startActivity(intent);
            }
        } else if (listFragment == nonpaymentFragment) {
            String status = nonpaymentFragment.getItemData(position).getG_status();
            if (status != null && "1".equals(status)) {
                // NOPAY makes onActivityResult open PaymentActivity afterwards with the o_id that
                // GrouponPayActivity hands back.
                Intent intent = new Intent(this, GrouponPayActivity.class);
                intent.putExtra("activity_type", 2);
                intent.putExtra("o_id", nonpaymentFragment.getItemData(position).getO_id());
                startActivityForResult(intent, NOPAY);
            } else {
                Intent intent = new Intent(this, GrouponDetailsActivity.class);
                intent.putExtra("gId", nonpaymentFragment.getItemData(position).getO_g_id());
                startActivity(intent);
            }
        } else if (listFragment == refundFragment) {
            String status = refundFragment.getItemData(position).getG_status();
            if (status != null && "1".equals(status)) {
                // Refund and cod rows open PaymentActivity without asking for a result, so
                // returning from there reloads nothing.
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("paymentfragment", refundFragment.getItemData(position).getO_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, GrouponDetailsActivity.class);
                intent.putExtra("gId", refundFragment.getItemData(position).getO_g_id());
                startActivity(intent);
            }
        } else if (listFragment == codFragment) {
            String status = codFragment.getItemData(position).getG_status();
            if (status != null && "1".equals(status)) {
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("paymentfragment", codFragment.getItemData(position).getO_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, GrouponDetailsActivity.class);
                intent.putExtra("gId", codFragment.getItemData(position).getO_g_id());
                startActivity(intent);
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The pager moves only when it is not already on the chosen page. onPageSelected checks
        // the matching radio button, which calls this method again, and the getCurrentItem test
        // stops that from looping.
        if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
            vp_content.setCurrentItem(0);
        } else if (checkedId == R.id.rb_tab2 && vp_content.getCurrentItem() != 1) {
            vp_content.setCurrentItem(1);
        } else if (checkedId == R.id.rb_tab3 && vp_content.getCurrentItem() != 2) {
            vp_content.setCurrentItem(2);
        } else if (checkedId == R.id.rb_tab4 && vp_content.getCurrentItem() != 3) {
            vp_content.setCurrentItem(3);
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.favourite_two_tab_layout);
        // This registration is paired with unregisterReceiver in onDestroy, so the two calls must
        // stay together.
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initView() {

        // Each list gets its RefreshInfo before any fragment is built, because the refresh and
        // load-more methods pass these objects to GetPaymentTask.
        refreshInfo = new RefreshInfo();
        nonpaymentRefreshInfo = new RefreshInfo();
        refundRefreshInfo = new RefreshInfo();
        codRefreshInfo = new RefreshInfo();

        vs = (ViewSwitcher) findViewById(R.id.my_publish_vs);
        Topbar tb = (Topbar) findViewById(R.id.topbar);
        tb.setTitle(R.string.text_title_groupon);

        // initTab must run before initPager, which reads rg_tab. The four fragment builders must
        // also run first, because initPager adds their fields to the pager list and would
        // otherwise add nulls.
        initTab();

        initnonpaymentGrouponFragment();
        initCodGrouponFragment();
        initpaymentGrouponFragment();
        initrefundGrouponFragment();

        initPager();
    }

    private void initPager() {
        RadioButton noPayRadio = (RadioButton) findViewById(R.id.rb_tab1);
        RadioButton codRadio = (RadioButton) findViewById(R.id.rb_tab2);
        RadioButton payRadio = (RadioButton) findViewById(R.id.rb_tab3);
        RadioButton refundRadio = (RadioButton) findViewById(R.id.rb_tab4);
        // rb_tab4 is set to VISIBLE here so that all four tabs show.
        refundRadio.setVisibility(View.VISIBLE);

        noPayRadio.setText(R.string.text_groupon_nonpayment);
        codRadio.setText(R.string.text_groupon_cod);
        payRadio.setText(R.string.text_groupon_payment);
        refundRadio.setText(R.string.text_groupon_refund);

        vp_content = (ViewPager) findViewById(R.id.vp_content);
        pagerFragments = new ArrayList<>();
        // This order (nonpayment, cod, payment, refund) is what rb_tab1 to rb_tab4, curPage and
        // the receiver's switch all rely on.
        pagerFragments.add(nonpaymentFragment);
        pagerFragments.add(codFragment);
        pagerFragments.add(paymentFragment);
        pagerFragments.add(refundFragment);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
        // A limit of 3 keeps three neighbouring pages alive beside the current one, so none of the
        // four lists is torn down while swiping.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setAdapter(pagerAdapter);

        upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        upi_indicator.setFades(false);
        upi_indicator.setSelectedColor(getResources().getColor(R.color.forum_active_color));
        upi_indicator.setViewPager(vp_content);
        upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int page) {
                // Checking the button calls onCheckedChanged, which leaves the pager alone because
                // it already shows this page.
                if (!((RadioButton) rg_tab.getChildAt(page)).isChecked()) {
                    ((RadioButton) rg_tab.getChildAt(page)).setChecked(true);
                }
                curPage = page;
            }

        });
        // Starts on page 0 with rb_tab1 checked, which agrees with curPage's default of 0.
        vp_content.setCurrentItem(0);
        ((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
    }

    @Override
    protected void initData() {
    }

    private void initTab() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
    }

    /**
     * Each init method builds its fragment and gives it a fresh GrouponOrderAdapter. It wires the
     * header pull to a reload and the footer pull to load-more, and sends row clicks to this
     * activity.
     */
    private void initpaymentGrouponFragment() {
        paymentFragment = new RefreshListFragment<>();
        GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);
        paymentFragment.setAdapter(goAdapter);
        paymentFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshpaymentList();
            }

            @Override
            public void onFooterRefresh() {
                addmorepayment();
            }
        });
        paymentFragment.setOnItemClickListener(MyGrouponActivity.this);
    }

    private void initnonpaymentGrouponFragment() {
        nonpaymentFragment = new RefreshListFragment<>();
        GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);
        nonpaymentFragment.setAdapter(goAdapter);
        nonpaymentFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshnonpaymentList();
            }

            @Override
            public void onFooterRefresh() {
                addmorenonpayment();
            }
        });
        nonpaymentFragment.setOnItemClickListener(MyGrouponActivity.this);
    }

    private void initrefundGrouponFragment() {
        refundFragment = new RefreshListFragment<>();
        GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);
        refundFragment.setAdapter(goAdapter);
        refundFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshrefund();
            }

            @Override
            public void onFooterRefresh() {
                addmorerefund();
            }
        });
        refundFragment.setOnItemClickListener(MyGrouponActivity.this);
    }

    private void initCodGrouponFragment() {
        codFragment = new RefreshListFragment<>();
        GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);
        codFragment.setAdapter(goAdapter);
        codFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshCod();
            }

            @Override
            public void onFooterRefresh() {
                addmorecod();
            }
        });
        codFragment.setOnItemClickListener(MyGrouponActivity.this);
    }

    private void refreshpaymentList() {
        // Each list has its own RefreshInfo, so its refresh flag and page belong to that list
        // alone.
        refreshInfo.refresh = true;
        // The last argument picks the list GetPaymentTask loads: 1 here, 2 for nonpayment, 3 for
        // refund and 4 for cod. Each addmore method passes the same number, fragment and
        // RefreshInfo as its refresh method.
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, paymentFragment, refreshInfo, new MyGrouponOrder(), 1);
        getPaymentTask.execute();
    }

    private void refreshnonpaymentList() {
        nonpaymentRefreshInfo.refresh = true;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, nonpaymentFragment, nonpaymentRefreshInfo, new MyGrouponOrder(), 2);
        getPaymentTask.execute();
    }

    private void refreshrefund() {
        refundRefreshInfo.refresh = true;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, refundFragment, refundRefreshInfo, new MyGrouponOrder(), 3);
        getPaymentTask.execute();
    }

    private void refreshCod() {
        codRefreshInfo.refresh = true;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, codFragment, codRefreshInfo, new MyGrouponOrder(), 4);
        getPaymentTask.execute();
    }

    private void addmorepayment() {
        // Load-more differs from refresh only in clearing the flag before running the same task
        // with the same arguments.
        refreshInfo.refresh = false;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, paymentFragment, refreshInfo, new MyGrouponOrder(), 1);
        getPaymentTask.execute();
    }

    private void addmorenonpayment() {
        nonpaymentRefreshInfo.refresh = false;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, nonpaymentFragment, nonpaymentRefreshInfo, new MyGrouponOrder(), 2);
        getPaymentTask.execute();
    }

    private void addmorerefund() {
        refundRefreshInfo.refresh = false;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, refundFragment, refundRefreshInfo, new MyGrouponOrder(), 3);
        getPaymentTask.execute();
    }

    private void addmorecod() {
        codRefreshInfo.refresh = false;
        GetPaymentTask<MyGrouponOrder> getPaymentTask = new GetPaymentTask<MyGrouponOrder>(this, codFragment, codRefreshInfo, new MyGrouponOrder(), 4);
        getPaymentTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns act. Both request codes reload the payment, nonpayment and refund
        // lists and leave the cod list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == MYGROUPON) {
                refreshpaymentList();
                refreshnonpaymentList();
                refreshrefund();
            } else if (requestCode == NOPAY) {
                refreshpaymentList();
                refreshnonpaymentList();
                refreshrefund();
                // After a successful GrouponPayActivity run, the id returned under "o_id" is
                // passed to PaymentActivity under the same "paymentfragment" key the other payment
                // paths use.
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("paymentfragment", data.getStringExtra("o_id"));
                startActivity(intent);
            }

        }
    }
}
