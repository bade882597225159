/*
 * Shows the user's account balance and two paged transaction lists, expenses and income, inside a
 * tabbed pager. initView wires the top bar's recharge button and builds one RefreshListFragment
 * per list, each with its own RefreshInfo. It places both in a ViewPager, and page changes and
 * RadioGroup checks keep each other in step. initData fetches only the balance; list pages come
 * from background tasks started by tab switches, pull gestures and a successful recharge. Both
 * list tasks call getMyBalance with the card id from the launching intent and a type code, "2" for
 * expenses and "1" for income.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.AccountBean;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.MyAccountInfoBean;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.adapter.MyAccountAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.member.RechargeActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseCommonActivity implements
		RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener {

	private RadioGroup rg_tab;
	private UnderlinePageIndicator upi_indicator;
	private ViewPager vp_content;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	/**
	 * Income holds type "1" records on pager page 1; Expend holds type "2" records on page 0.
	 */
	private RefreshListFragment<AccountBean> IncomeFragment, ExpendFragment;
	/**
	 * Each list has its own paging state, so pulling one list never moves the other's page
	 * counter; both objects must exist before any refresh listener fires.
	 */
	private RefreshInfo IncomeRefreshInfo, ExpendRefreshInfo;
	/**
	 * Each fragment init method reassigns this field, so after initView it holds the expense
	 * adapter; the list tasks take each fragment's own adapter through getListAdapter instead.
	 */
	private MyAccountAdapter adapter;
	Topbar topbar;
	TextView tv_balance;
	/**
	 * Request code for RechargeActivity, matched in onActivityResult to update the balance.
	 */
	public final static int RECHARGESUCCESS = 111;
	private final static int EXTRACTCASHSUCCESS = 123;
	/**
	 * Read from the launching intent, so it is null when the extra is absent; it is sent unchanged
	 * with every getMyBalance call.
	 */
	String card_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myaccount);
		card_id = getIntent().getStringExtra("card_id");
	}

	@Override
	protected void initView() {
		tv_balance = (TextView) findViewById(R.id.tv_balance);

		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("我的账户");
		topbar.setRightButton("充值");
		topbar.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断有无支付密码，进行提示设置密码
				if (CommunityApplication.getInstance().getUser_2()
						.getU_paypsw_status() != null
						&& "2".equals(CommunityApplication.getInstance()
								.getUser_2().getU_paypsw_status())) {
					// Reached only when the pay password status equals "2"; a null status and
					// every other value take the else branch.
					Intent intent = new Intent(MyAccountActivity.this,
							RechargeActivity.class);
					// Shop id "0" goes to RechargeActivity; its result comes back through
					// onActivityResult with RECHARGESUCCESS.
					intent.putExtra("s_id", "0");
					startActivityForResult(intent, RECHARGESUCCESS);
				} else {
					CustomDialogUtil
							.showCustomerDialog(
									MyAccountActivity.this,
									"提示",
									"检测到您未设置支付密码，为了您的财产安全，请设置支付密码！",
									"设置", "取消", new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {
											// Setting a pay password needs a bound phone: with a
											// phone the user goes straight to
											// SetPayPasswordActivity, and with a null or empty
											// phone a second dialog offers
											// TeahouseBindPhoneActivity instead.
											String phone = CommunityApplication
													.getInstance().getUser_2()
													.getPhone();
											if (!TextUtils.isEmpty(phone)) {
												startActivity(new Intent(
														thisInstance,
														SetPayPasswordActivity.class));
											} else {
												CustomDialogUtil
														.showCustomerDialog(
																thisInstance,
																"温馨提示",
																"设置支付密码需要绑定手机号。确定绑定吗",
																"确定",
																"取消",
																new ConfirmDialogListener() {

																	@Override
																	public void onPositive(
																			DialogInterface dialog) {
																		startActivity(new Intent(
																				MyAccountActivity.this,
																				TeahouseBindPhoneActivity.class));
																	}

																	@Override
																	public void onNegative(
																			DialogInterface dialog) {
																	}
																});
											}
										}

										@Override
										public void onNegative(
												DialogInterface dialog) {
										}
									});
				}
			}
		});
		// The RefreshInfo objects are created before the fragments because the refresh listeners
		// and tasks read them.
		IncomeRefreshInfo = new RefreshInfo();
		ExpendRefreshInfo = new RefreshInfo();
		// Order matters: initTab must bind rg_tab before initPager reads its children, and both
		// fragments must exist before initPager puts them in the page list.
		initTab();
		initreplyPostFragment();
		initreplyToMePostFragment();
		initPager();

	}

	/**
	 * The first radio button is labelled for expenses and the second for income, matching pages 0
	 * and 1 of the pager; check changes go to onCheckedChanged.
	 */
	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		((RadioButton) rg_tab.getChildAt(0)).setText("支出明细");
		((RadioButton) rg_tab.getChildAt(1)).setText("收入明细");
		rg_tab.setOnCheckedChangeListener(this);
	}

	/**
	 * Builds the income list: its adapter gets flag true, a header pull reloads from the start, a
	 * footer pull fetches the next page, and item taps go to onItemClickListener.
	 */
	private void initreplyPostFragment() {
		adapter = new MyAccountAdapter(this, true);
		IncomeFragment = new RefreshListFragment<AccountBean>();
		IncomeFragment.setAdapter(adapter);
		IncomeFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						updateMyIncome(true);
					}

					@Override
					public void onFooterRefresh() {
						updateMyIncome(false);
					}
				});
		IncomeFragment.setOnItemClickListener(this);
	}

	/**
	 * Same wiring as the income list, with adapter flag false and the expense task.
	 */
	private void initreplyToMePostFragment() {
		adapter = new MyAccountAdapter(this, false);
		ExpendFragment = new RefreshListFragment<AccountBean>();
		ExpendFragment.setAdapter(adapter);
		ExpendFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						updateMyExpend(true);
					}

					@Override
					public void onFooterRefresh() {
						updateMyExpend(false);
					}
				});
		ExpendFragment.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Only the balance is requested here; list data comes from tasks started by tab changes
		// and pull gestures.
		new GetMyAccountInfo(this).execute();
	}

	private void initPager() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<Fragment>();
		// Expend comes first and Income second to match the radio button order, because
		// onPageSelected checks the button at the same index.
		pagerFragments.add(ExpendFragment);
		pagerFragments.add(IncomeFragment);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pagerFragments);
		vp_content.setAdapter(pagerAdapter);

		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(getResources().getColor(
				R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Checking the button fires onCheckedChanged; the isChecked guard skips the call
				// when a tab tap already checked it.
				if (!((RadioButton) rg_tab.getChildAt(position)).isChecked()) {
					((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Selects page 0 and checks the first button; onCheckedChanged then finds the pager
		// already on page 0 and starts no fetch.
		vp_content.setCurrentItem(0);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
		// Identity check: taps from the income fragment read its row, and any other fragment is
		// treated as the expense list; either way the row's log_id goes to StreamDetailActivity.
		if (listFragment == IncomeFragment) {
			Intent intent = new Intent(MyAccountActivity.this,
					StreamDetailActivity.class);
			intent.putExtra("log_id", IncomeFragment.getItemData(position)
					.getLog_id());
			startActivity(intent);
		} else {
			Intent intent = new Intent(MyAccountActivity.this,
					StreamDetailActivity.class);
			intent.putExtra("log_id", ExpendFragment.getItemData(position)
					.getLog_id());
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A fetch starts only when the pager is not already on the target page. Example: with page
		// 0 showing, checking rb_tab2 moves the pager to 1 and reloads income from the top. After
		// a swipe to page 1, onPageSelected checks rb_tab2, but the current item is already 1, so
		// nothing is fetched.
		if (checkedId == R.id.rb_tab1
				&& vp_content.getCurrentItem() != 0) {
			vp_content.setCurrentItem(0);
			updateMyExpend(true);
		} else if (checkedId == R.id.rb_tab2
				&& vp_content.getCurrentItem() != 1) {
			vp_content.setCurrentItem(1);
			updateMyIncome(true);
		}
	}

	/**
	 * b true means a header refresh and false a footer load of the next page; the flag is written
	 * to IncomeRefreshInfo, the same object handed to the task, before it runs.
	 */
	private void updateMyIncome(boolean b) {
		IncomeRefreshInfo.refresh = b;
		new GetMyIncomeAccountTask(this, IncomeFragment.getRefreshListview(),
				IncomeRefreshInfo, IncomeFragment.getListAdapter()).execute();
	}

	/**
	 * Same as updateMyIncome, for the expense list and its own RefreshInfo.
	 */
	private void updateMyExpend(boolean b) {
		ExpendRefreshInfo.refresh = b;
		new GetMyExpendAccountTask(this, ExpendFragment.getRefreshListview(),
				ExpendRefreshInfo, ExpendFragment.getListAdapter()).execute();
	}

	/**
	 * Loads the account summary in the background and writes the balance to tv_balance.
	 */
	public class GetMyAccountInfo extends
			CommunityAsyncTask<CommonHttpParam<MyAccountInfoBean>> {

		public GetMyAccountInfo(Context context) {
			super(context, 0);
		}

		@Override
		public CommonHttpParam<MyAccountInfoBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return CommunityApplication.getInstance().getApi()
					.getMyAccountInfo();
		}

		@Override
		public void onAfterDoInBackgroup(
				CommonHttpParam<MyAccountInfoBean> result) {
			// Only a non-null response with result code 1 updates the label; otherwise the
			// previous text stays. Example: a balance of 12.50 shows as "￥ 12.50".
			if (result != null && result.getResult() == 1) {
				tv_balance.setText("￥ "
						+ result.getData().getA_balance());
			}
		}

	}

	class GetMyIncomeAccountTask extends BaseListAsyncTask<AccountBean> {

		/**
		 * A new placeholder is made for each task instance and attached after each income refresh.
		 */
		EmptyView emptyView = EmptyView.getEmptyView(MyAccountActivity.this,
				1);

		public GetMyIncomeAccountTask(Context context) {
			super(context);
		}

		public GetMyIncomeAccountTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<AccountBean> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<AccountBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Type "1" selects income; the page number from RefreshInfo is sent as a string, so
			// page 3 becomes "3".
			return CommunityApplication.getInstance().getApi()
					.getMyBalance(card_id, "1", "" + listRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<AccountBean> v) {
			super.onAfterRefresh(v);
			// The empty view is set and dividers removed after every refresh, whatever the result
			// size.
			IncomeFragment.getRefreshListview().setEmptyView(emptyView);
			IncomeFragment.getRefreshListview().getActureListView()
					.setDivider(null);
		}
	}

	class GetMyExpendAccountTask extends BaseListAsyncTask<AccountBean> {
		EmptyView emptyView = EmptyView.getEmptyView(MyAccountActivity.this,
				1);

		public GetMyExpendAccountTask(Context context) {
			super(context);
		}

		public GetMyExpendAccountTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<AccountBean> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<AccountBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Type "2" selects expenses, with the same card id and string page number as the
			// income task.
			return CommunityApplication.getInstance().getApi()
					.getMyBalance(card_id, "2", "" + listRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<AccountBean> v) {
			super.onAfterRefresh(v);
			// The empty view and divider removal apply only when the page comes back null or
			// empty.
			if (v == null || v.size() == 0) {
				ExpendFragment.getRefreshListview().setEmptyView(emptyView);
				ExpendFragment.getRefreshListview().getActureListView()
						.setDivider(null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for RECHARGESUCCESS is handled; every other result leaves the screen
		// unchanged.
		if (resultCode == RESULT_OK && RECHARGESUCCESS == requestCode) {
			sendBroadcast(new Intent(
					"com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM"));
			// The new balance is read from the cached user's getU_xqb_balance rather than fetched
			// again, then the income list reloads from the top.
			tv_balance.setText("￥ "
					+ CommunityApplication.getInstance().getUser_2()
							.getU_xqb_balance());
			updateMyIncome(true);
		}

	}
}
