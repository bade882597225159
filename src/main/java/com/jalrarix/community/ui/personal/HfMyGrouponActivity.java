/*
 * Shows the user's group-buy orders in three swipeable tabs: unpaid, paid and refund. Each tab is
 * a RefreshListFragment with its own RefreshInfo, and its pull gestures start a GetPaymentTask
 * that fills only that fragment. The tab radio buttons and the ViewPager keep each other in step,
 * and curPage records the visible page. A refresh broadcast reloads only that page. A successful
 * return from a payment screen reloads all three lists.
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

public class HfMyGrouponActivity extends BaseCommonActivity implements
		RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener {

	/**
	 * Action for the refresh broadcast. It is registered in preparedCreate and unregistered in
	 * onDestroy, so it only triggers a reload while this activity exists.
	 */
	public static final String ACTION_REFRESH = "com.jalrarix.community.MYGROUPON_REFRESH";
	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to tell a return from
	 * PaymentActivity (MYGROUPON) from a return from GrouponPayActivity (NOPAY).
	 */
	private static final int MYGROUPON = 155;
	private static final int NOPAY = 156;
	private ViewPager vp_content;
	private MyFragmentPagerAdapter pagerAdapter;
	private List<Fragment> pagerFragments;
	private UnderlinePageIndicator upi_indicator;
	private RadioGroup rg_tab;

	/**
	 * Paging state for each tab. refreshInfo belongs to the paid tab, and the others belong to the
	 * tab they are named after.
	 */
	private RefreshInfo refreshInfo, nonpaymentRefreshInfo, refundRefreshInfo;

	private RefreshListFragment<MyGrouponOrder> paymentFragment;
	private RefreshListFragment<MyGrouponOrder> nonpaymentFragment;
	private RefreshListFragment<MyGrouponOrder> codFragment;
	private RefreshListFragment<MyGrouponOrder> refundFragment;

	ViewSwitcher vs;

	/**
	 * Index of the page the pager last reported as selected. It starts at 0, which is the unpaid
	 * tab, so a broadcast before any swipe reloads the unpaid list.
	 */
	private int curPage;

	/**
	 * Routes a tap by which fragment raised it and by the order's g_status. On any tab, a status
	 * other than "1" opens GrouponDetailsActivity with the order's group id. A status of "1" opens
	 * a payment screen keyed by the order id. Only the paid and unpaid tabs wait for a result; the
	 * refund tab starts PaymentActivity without one.
	 */
	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
		if (listFragment == paymentFragment) {
			MyGrouponOrder myG;
			String status = paymentFragment.getItemData(position).getG_status();
			if("1".equals(status)){
				myG = paymentFragment.getItemData(position);
				Intent intent = new Intent(HfMyGrouponActivity.this,
						PaymentActivity.class);
				intent.putExtra("paymentfragment", myG.getO_id());
				startActivityForResult(intent, MYGROUPON);
			}else{
				Intent intent = new Intent(HfMyGrouponActivity.this,
						GrouponDetailsActivity.class);
				intent.putExtra("gId", paymentFragment.getItemData(position)
						.getO_g_id());
				startActivity(intent);
			}
		} else if (listFragment == nonpaymentFragment) {
			MyGrouponOrder myG;
			String status = nonpaymentFragment.getItemData(position).getG_status();
			if("1".equals(status)){
				myG = nonpaymentFragment.getItemData(position);
				Intent intent = new Intent(HfMyGrouponActivity.this,
						GrouponPayActivity.class);
				// GrouponPayActivity gets the order id and activity_type 2. Because it is started
				// with NOPAY, a successful return also opens PaymentActivity, as handled in
				// onActivityResult.
				intent.putExtra("activity_type", 2);
				intent.putExtra("o_id", myG.getO_id());
				startActivityForResult(intent, NOPAY);
			}else {
				Intent intent = new Intent(HfMyGrouponActivity.this,
						GrouponDetailsActivity.class);
				intent.putExtra("gId", nonpaymentFragment.getItemData(position)
						.getO_g_id());
				startActivity(intent);
			}
		} else if (listFragment == refundFragment) {
			String status = refundFragment.getItemData(position).getG_status();
			MyGrouponOrder myG;
			if("1".equals(status)){
				myG = refundFragment.getItemData(position);
				Intent intent = new Intent(this,PaymentActivity.class);
				intent.putExtra("paymentfragment", myG.getO_id());
				startActivity(intent);
			}else {
				Intent intent = new Intent(HfMyGrouponActivity.this,
						GrouponDetailsActivity.class);
				intent.putExtra("gId", refundFragment.getItemData(position).getO_g_id());
				startActivity(intent);
			}
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each branch moves the pager only if it is not already on the matching page.
		// onPageSelected checks the radio button in turn, so without this guard the two listeners
		// could keep calling each other.
		if (checkedId == R.id.rb_tab1
				&& vp_content.getCurrentItem() != 0) {

			vp_content.setCurrentItem(0);

		} else if (checkedId == R.id.rb_tab2
				&& vp_content.getCurrentItem() != 1) {

			vp_content.setCurrentItem(1);
			
		}else if (checkedId == R.id.rb_tab3
				&& vp_content.getCurrentItem() != 2) {
			vp_content.setCurrentItem(2);
		}

	}
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// initView's findViewById lookups depend on this layout.
		setContentView(R.layout.favourite_two_tab_layout);
		// Registered here and unregistered in onDestroy. The two calls must stay paired, or
		// unregisterReceiver throws for a receiver that was never registered.
		registerReceiver(refreshReceiver, new IntentFilter(
				HfMyGrouponActivity.ACTION_REFRESH));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}


	@Override
	protected void initView() {

		refreshInfo = new RefreshInfo();
		nonpaymentRefreshInfo = new RefreshInfo();
		refundRefreshInfo = new RefreshInfo();

		vs = (ViewSwitcher) findViewById(R.id.my_publish_vs);
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_title_groupon);

		// Order matters. rg_tab must exist before initPager reads its children. All three
		// fragments must exist before initPager puts them in the adapter list, or it would add
		// nulls.
		initTab();
		initnonpaymentGrouponFragment();
		initpaymentGrouponFragment();
		initrefundGrouponFragment();
		initPager();

	}
	
	private void initPager() {

		RadioButton noPayRadio = (RadioButton) findViewById(R.id.rb_tab1);
		RadioButton payRadio = (RadioButton) findViewById(R.id.rb_tab2);
		RadioButton refundRadio = (RadioButton) findViewById(R.id.rb_tab3);
		noPayRadio.setText(R.string.text_groupon_nonpayment);
		payRadio.setText(R.string.text_groupon_payment);
		refundRadio.setText(R.string.text_groupon_refund);
		

		vp_content = (ViewPager) findViewById(R.id.vp_content);
	

     	// The list order fixes the page indices: 0 is unpaid, 1 is paid, 2 is refund. These match
     	// rb_tab1 to rb_tab3, the curPage switch in refreshReceiver and the tab order in
     	// onCheckedChanged.
     	pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(nonpaymentFragment);
		pagerFragments.add(paymentFragment);
		pagerFragments.add(refundFragment);

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pagerFragments);

		// With three pages, a limit of 2 keeps every fragment alive. Switching tabs then does not
		// destroy a list and lose its loaded pages.
		vp_content.setOffscreenPageLimit(2);
		vp_content.setAdapter(pagerAdapter);

		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);

		// 设置indicator样式
		upi_indicator.setFades(false);
		upi_indicator
				.setSelectedColor(getResources().getColor(R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				// Assumes the child of rg_tab at each page index is a RadioButton for that page.
				// The isChecked test keeps a swipe from firing onCheckedChanged when the button is
				// already checked.
				if (!((RadioButton) rg_tab.getChildAt(position)).isChecked()) {

					((RadioButton) rg_tab.getChildAt(position))
							.setChecked(true);

				}
				curPage = position;

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Starts on the unpaid tab with its button checked. This makes the pager, the radio group
		// and curPage agree on page 0.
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

	private void initpaymentGrouponFragment() {
		// Each of the three builders works the same way. It creates a fragment with its own
		// GrouponOrderAdapter, sends a header pull to the tab's refresh method and a footer pull
		// to its load-more method, and sends item taps to this activity.
		paymentFragment = new RefreshListFragment<MyGrouponOrder>();
		GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);

		paymentFragment.setAdapter(goAdapter);

		paymentFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshpaymentList();

					}

					@Override
					public void onFooterRefresh() {
						addmorepayment();

					}
				});
		paymentFragment.setOnItemClickListener(HfMyGrouponActivity.this);
	}
	
	private void initnonpaymentGrouponFragment() {
		nonpaymentFragment = new RefreshListFragment<MyGrouponOrder>();
		GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);

		nonpaymentFragment.setAdapter(goAdapter);

		nonpaymentFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshnonpaymentList();

					}

					@Override
					public void onFooterRefresh() {
						addmorenonpayment();

					}
				});
		nonpaymentFragment.setOnItemClickListener(HfMyGrouponActivity.this);
	}
	private void initrefundGrouponFragment() {
		refundFragment = new RefreshListFragment<MyGrouponOrder>();
		GrouponOrderAdapter goAdapter = new GrouponOrderAdapter(this);

		refundFragment.setAdapter(goAdapter);

		refundFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshrefund();
					}

					@Override
					public void onFooterRefresh() {
						addmorerefund();

					}
				});
		refundFragment.setOnItemClickListener(HfMyGrouponActivity.this);
	}

	/**
	 * The paid tab loads with type 1. The unpaid tab uses type 2 and the refund tab uses type 3,
	 * each with its own fragment and RefreshInfo. The task therefore needs the fragment, the
	 * paging state and the type to agree.
	 */
	private void refreshpaymentList() {
		// Each tab has its own RefreshInfo, so a load on one tab never moves another tab's page.
		refreshInfo.refresh = true;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				paymentFragment, refreshInfo, new MyGrouponOrder(),1).execute();
	}
	
	private void refreshnonpaymentList() {
		nonpaymentRefreshInfo.refresh = true;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				nonpaymentFragment, nonpaymentRefreshInfo, new MyGrouponOrder(),2).execute();
	}
	private void refreshrefund() {
		refundRefreshInfo.refresh = true;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				refundFragment, refundRefreshInfo, new MyGrouponOrder(),3).execute();
	}

	private void addmorepayment() {
		refreshInfo.refresh = false;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				paymentFragment, refreshInfo, new MyGrouponOrder(),1).execute();
	}
	
	private void addmorenonpayment() {
		nonpaymentRefreshInfo.refresh = false;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				nonpaymentFragment, nonpaymentRefreshInfo, new MyGrouponOrder(),2).execute();
	}
	
	private void addmorerefund() {
		refundRefreshInfo.refresh = false;
		new GetPaymentTask<MyGrouponOrder>(HfMyGrouponActivity.this,
				refundFragment, refundRefreshInfo, new MyGrouponOrder(),3).execute();
	}
	
	// Reloads the list of the tab currently shown
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// For example, with curPage at 1, a broadcast calls refreshpaymentList. That sets
			// refreshInfo.refresh to true and runs GetPaymentTask with type 1 into
			// paymentFragment.
			switch (curPage) {
			case 0:
				refreshnonpaymentList();
				
				break;
			case 1:
				refreshpaymentList();
				break;
			case 2:
				refreshrefund();
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled or failed returns change nothing. On RESULT_OK, both request codes reload all
		// three tabs, because a payment can move an order from one tab to another.
		if(resultCode == RESULT_OK){
			if(requestCode==MYGROUPON){
				refreshpaymentList();
				refreshnonpaymentList();
				refreshrefund();
			}else if(requestCode==NOPAY){
				refreshpaymentList();
				refreshnonpaymentList();
				refreshrefund();
				Intent intent = new Intent(HfMyGrouponActivity.this,
						PaymentActivity.class);
				// The NOPAY path reads the order id back from the returned intent. It needs
				// GrouponPayActivity to return a non-null intent with an "o_id" extra.
				intent.putExtra("paymentfragment", data.getStringExtra("o_id"));
				startActivity(intent);
			}
		}
	}
}
