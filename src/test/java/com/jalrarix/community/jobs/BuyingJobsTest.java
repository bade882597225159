package com.jalrarix.community.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.HomeActivity;
import com.alipay.android.app.sdk.WapPayActivity;
import com.jalrarix.community.model.GoodsParam;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.model.PostOrderParam;
import com.jalrarix.community.ui.SignWindowManage;
import com.jalrarix.community.ui.community.PrepaidPhoneActivity;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.ui.AccountBookActivity;
import com.jalrarix.community.ui.community.PrepaidCompanyDetailActivity;
import com.jalrarix.community.ui.personal.ExchangeRecordListActivity;
import com.jalrarix.community.ui.personal.MimeOrderDetailActivity;
import com.jalrarix.community.ui.personal.ShopOrderActivity;
import com.jalrarix.community.ui.group.GrouponConfirmActivity;
import com.jalrarix.community.ui.group.GrouponDetailsActivity;
import com.jalrarix.community.ui.group.GrouponSubmitOrderActivity;
import com.jalrarix.community.ui.member.DealDetailActivity;
import com.jalrarix.community.ui.merchant.CommodityListActivity;
import com.jalrarix.community.alipay.AlipayController;
import com.jalrarix.community.ui.member.RechargeActivity;
import com.jalrarix.community.ui.personal.MyAccountActivity;
import com.jalrarix.community.ui.personal.SetPayPasswordActivity;
import com.jalrarix.community.ui.personal.SetPaypasswordSecondStepActivity;
import com.jalrarix.community.ui.personal.MyCardActivity;
import com.jalrarix.community.ui.personal.MyCouponActivity;
import com.jalrarix.community.ui.personal.ResetPayPasswordActivity;
import com.jalrarix.community.ui.user.PersonalInfoActivity;
import com.jalrarix.community.ui.personal.StreamDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * Buying and paying against the replacement server: goods and group-buys, paying,
 * orders, points and coins, bills and top-ups, the wallet, member cards and
 * coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingJobsTest extends WithApiServer {

	private AppRunner app;

	@Before
	public void freshServer() throws Exception {
		ApiServer.reset();
		app = new AppRunner();
	}

	/**
	 * The Mine tab's balance opens the account with its ledger; an entry opens its detail; the
	 * pay password is changed from the personal page.
	 */
	@Test
	public void walletShowsBalanceLedgerAndChangesPayPassword() throws Exception {
		HomeActivity home = mineTab("13800000001", "123456");
		TextView balance = home.findViewById(R.id.tv_mine_accountnum);
		app.runUntil(() -> balance.getText().toString().contains("50.00"), 10000);
		home.findViewById(R.id.ll_mineaccount).performClick();
		MyAccountActivity account = app.runUntil(MyAccountActivity.class, 5000);
		waitText(account, "￥ 50.00");
		waitText(account, "小肥羊火锅消费");
		assertTrue(AppRunner.visibleTexts(account).contains("- 50.00"));
		tap(account, "小肥羊火锅消费");
		StreamDetailActivity entry = app.runUntil(StreamDetailActivity.class, 5000);
		waitText(entry, "XF1734500000");
		entry.finish();
		app.runUntil(MyAccountActivity.class, 5000).finish();
		app.runUntil(HomeActivity.class, 5000);

		home.findViewById(R.id.rl_islogin).performClick();
		PersonalInfoActivity info = app.runUntil(PersonalInfoActivity.class, 5000);
		waitText(info, "修改支付密码");
		info.findViewById(R.id.personal_reset_pay_pwd_layout).performClick();
		ResetPayPasswordActivity reset = app.runUntil(ResetPayPasswordActivity.class, 5000);
		type(reset, R.id.old_psw_et, "654321");
		type(reset, R.id.new_psw_et, "112233");
		type(reset, R.id.comfire_new_psw_et, "112233");
		reset.findViewById(R.id.ok_btn).performClick();
		app.runUntil(PersonalInfoActivity.class, 10000);
		assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
		String uid = CommunityApplication.getInstance().getUser_2().getU_id();
		assertEquals(1, CommunityApplication.getInstance().getApi().changePayPassword("112233", "112233", uid).getResult());
	}

	/** The Mine tab's cards list the user's card; its menu opens the card's dealings; coupons list. */
	@Test
	public void memberCardShowsDealingsAndCouponsList() throws Exception {
		HomeActivity home = mineTab("13800000001", "123456");
		home.findViewById(R.id.ll_mine_vipcard).performClick();
		MyCardActivity cards = app.runUntil(MyCardActivity.class, 5000);
		waitText(cards, "小肥羊会员卡");
		assertTrue(AppRunner.visibleTexts(cards).contains("会员卡余额：120.00"));
		View row = findText(cards.getWindow().getDecorView(), "小肥羊会员卡");
		while (row.findViewById(R.id.iv_btn_option) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_btn_option).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.mml_btn_detail).performClick();
		DealDetailActivity deals = app.runUntil(DealDetailActivity.class, 5000);
		waitText(deals, "CZ1734000001");
		deals.finish();
		app.runUntil(MyCardActivity.class, 5000).finish();
		app.runUntil(HomeActivity.class, 5000);

		String uid = CommunityApplication.getInstance().getUser_2().getU_id();
		assertEquals(1, CommunityApplication.getInstance().getApi().getCoupons(uid, "1").getResult());
		home.findViewById(R.id.ll_coupon).performClick();
		MyCouponActivity coupons = app.runUntil(MyCouponActivity.class, 5000);
		waitText(coupons, "满100使用");
		assertTrue(AppRunner.visibleTexts(coupons).contains("￥ 20"));
	}

	/**
	 * The home feed's group-buy entrance lists the goods; a group-buy goes into the cart and is
	 * bought: the order is made unpaid and its pay screen opens.
	 */
	@Test
	public void groupBuyGoesToCartAndIsOrdered() throws Exception {
		HomeActivity home = homeTab("13800000001", "123456");
		CommunityApplication.getInstance().getApi().addAddress("张三", "13800000001", 32, 3201, 320106, "湖南路12号", "210000");
		waitText(home, "团购推荐");
		tap(home, "更多");
		CommodityListActivity goods = app.runUntil(CommodityListActivity.class, 5000);
		waitText(goods, "双人火锅套餐");
		assertTrue(AppRunner.visibleTexts(goods).contains("牛肉面十次卡"));

		// The group-buy search (KeywordSearchDialog type 9) opens a group-buy by its id.
		goods.startActivity(new Intent(goods, GrouponDetailsActivity.class).putExtra(GrouponDetailsActivity.INTENT_GID, "1"));
		GrouponDetailsActivity details = app.runUntil(GrouponDetailsActivity.class, 5000);
		waitText(details, "小肥羊双人火锅套餐");
		type(details, R.id.et_groupon_num, "0");
		details.findViewById(R.id.btn_groupon_cart).performClick();
		assertEquals("当前输入的购买数量格式不正确", ShadowToast.getTextOfLatestToast());
		type(details, R.id.et_groupon_num, "2");
		details.findViewById(R.id.btn_groupon_cart).performClick();
		app.runUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()), 10000);

		details.findViewById(R.id.btn_groupon_buy).performClick();
		GrouponSubmitOrderActivity submit = app.runUntil(GrouponSubmitOrderActivity.class, 5000);
		waitText(submit, "合计：￥256.0");
		waitText(submit, "湖南路12号");
		submit.findViewById(R.id.btn_submit_order).performClick();
		GrouponConfirmActivity confirm = app.runUntil(GrouponConfirmActivity.class, 10000);
		waitText(confirm, "应付金额：￥256.00");
		waitText(confirm, "订单号：NO");
		OrderViewDetial order = (OrderViewDetial) confirm.getIntent().getSerializableExtra(GrouponConfirmActivity.INTENT_MODEL);
		// order.checkPayExpires answers only for an order still waiting for its payment.
		assertEquals(1, CommunityApplication.getInstance().getApi().checkPay(order.getO_id()).getResult());
	}

	/**
	 * An unpaid order opens from the order list to its pay screen; the pay page closes with no
	 * payment and the order stays unpaid; once the gateway's notice (the test's markPaid) comes
	 * while the pay page is open, the screen shows the order paid.
	 */
	@Test
	public void orderStaysUnpaidUntilThePaymentIsMade() throws Exception {
		HomeActivity home = mineTab("13800000001", "123456");
		String orderId = newOrder("2", "1");
		home.findViewById(R.id.ll_mine_shoporder).performClick();
		ShopOrderActivity orders = app.runUntil(ShopOrderActivity.class, 5000);
		waitText(orders, "进行中");
		waitText(orders, "牛肉面十次卡");
		tap(orders, "牛肉面十次卡");
		MimeOrderDetailActivity detail = app.runUntil(MimeOrderDetailActivity.class, 5000);
		waitText(detail, "还需支付");
		detail.findViewById(R.id.pay_btn).performClick();
		GrouponConfirmActivity confirm = app.runUntil(GrouponConfirmActivity.class, 5000);
		waitText(confirm, "应付金额：￥150.00");

		confirm.findViewById(R.id.btn_confirm_alipay).performClick();
		app.run(2000);
		assertTrue(app.top() == confirm);
		backFromPayPage(confirm);
		assertTrue(findText(confirm.getWindow().getDecorView(), "订单已支付") == null);
		assertEquals(1, CommunityApplication.getInstance().getApi().checkPay(orderId).getResult());

		Application.ActivityLifecycleCallbacks gateway = new LifecycleStub() {
			@Override
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof WapPayActivity) {
					assertTrue(ApiServer.markPaid(orderId));
				}
			}
		};
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(gateway);
		confirm.findViewById(R.id.btn_confirm_alipay).performClick();
		app.run(2000);
		backFromPayPage(confirm);
		app.runUntil(() -> findText(confirm.getWindow().getDecorView(), "订单已支付") != null, 10000);
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(gateway);
		confirm.finish();
		app.runUntil(ShopOrderActivity.class, 5000);
		waitText(orders, "牛肉面十次卡");
		tap(orders, "牛肉面十次卡");
		MimeOrderDetailActivity paid = app.runUntil(MimeOrderDetailActivity.class, 5000);
		waitText(paid, "已付款");
		assertTrue(findText(paid.getWindow().getDecorView(), "消费码：") != null);
		assertEquals(View.GONE, paid.findViewById(R.id.pay_btn).getVisibility());
	}

	/** A paid order from the Mine tab's mall orders shows its address; a refund is asked for and confirmed. */
	@Test
	public void paidOrderAsksForARefund() throws Exception {
		HomeActivity home = mineTab("13800000001", "123456");
		home.findViewById(R.id.ll_mine_shoporder).performClick();
		ShopOrderActivity orders = app.runUntil(ShopOrderActivity.class, 5000);
		waitText(orders, "订单编号：NO17350000001");
		assertTrue(AppRunner.visibleTexts(orders).contains("已付款"));
		waitText(orders, "双人火锅套餐");
		tap(orders, "双人火锅套餐");
		MimeOrderDetailActivity detail = app.runUntil(MimeOrderDetailActivity.class, 5000);
		waitText(detail, "申请退款");
		assertTrue(AppRunner.visibleTexts(detail).containsAll(Arrays.asList("江苏省南京市玄武区", "中山路1号")));
		detail.findViewById(R.id.righ_text_button).performClick();
		app.run(300);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定申请退款吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.runUntil(ShopOrderActivity.class, 10000);
		waitText(orders, "双人火锅套餐");
		tap(orders, "双人火锅套餐");
		MimeOrderDetailActivity after = app.runUntil(MimeOrderDetailActivity.class, 5000);
		waitText(after, "订单金额");
		assertEquals(View.GONE, after.findViewById(R.id.righ_text_button).getVisibility());
		assertTrue(AppRunner.visibleTexts(after).contains("退款中"));
		after.finish();
		app.runUntil(ShopOrderActivity.class, 5000);
		orders.findViewById(R.id.tab_4).performClick();
		app.run(500);
		// a frame ends the pager's scroll to the tab's page
		orders.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		app.runUntil(() -> AppRunner.visibleTexts(orders).containsAll(Arrays.asList("订单编号：NO17350000001", "退款中")), 10000);
		assertEquals("已取消", ((RadioButton) orders.findViewById(R.id.tab_4)).getText().toString());
	}

	/**
	 * The sign-in float of the home feed signs the user in for the day (a second time is
	 * refused) and credits 5 coins, as its prompt says; a gift bought with coins is a coin spend; the
	 * Mine tab's coins open the coin ledger with both.
	 */
	@Test
	public void dailySignInEarnsPointsShownInTheLedger() throws Exception {
		HomeActivity home = homeTab("13800000001", "123456");
		app.run(500);
		View.OnClickListener signFloat = SignWindowManage.instance(home).getOnClickListener();
		signFloat.onClick(null);
		app.run(1500);
		signFloat.onClick(null);
		app.runUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 10000);

		assertEquals(1, CommunityApplication.getInstance().getApi().orderSubmit("3", "1", "2", new Address()).getResult());

		((RadioButton) home.findViewById(R.id.rb_home_mine)).setChecked(true);
		TextView coins = home.findViewById(R.id.tv_mine_ingot);
		app.runUntil(() -> "10".equals(coins.getText().toString()), 10000);
		assertEquals("100", ((TextView) home.findViewById(R.id.tv_mine_integralnum)).getText().toString());
		home.findViewById(R.id.ll_ingot).performClick();
		AccountBookActivity ledger = app.runUntil(AccountBookActivity.class, 5000);
		waitText(ledger, "每日签到");
		assertTrue(AppRunner.visibleTexts(ledger).contains("+5"));
		ledger.findViewById(R.id.rb_tab2).performClick();
		waitText(ledger, "兑换电影票");
		app.runUntil(() -> AppRunner.findText(ledger.getWindow().getDecorView(), "-15") != null, 10000);
		ledger.startActivity(new Intent(ledger, ExchangeRecordListActivity.class));
		waitText(app.runUntil(ExchangeRecordListActivity.class, 5000), "消耗15元宝，数量1");
	}

	/**
	 * The phone top-up screen looks up the user's number and its amounts; a wrong number shows
	 * the code's message; paying makes a top-up order that stays unpaid.
	 */
	@Test
	public void phoneTopUpMakesAnUnpaidOrder() throws Exception {
		HomeActivity home = homeTab("13800000001", "123456");
		home.startActivity(new Intent(home, PrepaidPhoneActivity.class));
		PrepaidPhoneActivity topUp = app.runUntil(PrepaidPhoneActivity.class, 5000);
		waitText(topUp, "江苏移动");
		assertTrue(AppRunner.visibleTexts(topUp).contains("售价：49.7元"));
		type(topUp, R.id.phoneno, "12345678901");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(topUp, R.id.phoneno, "13912345678");
		app.run(1000);
		// a number cut short after the price came is no number to pay for
		type(topUp, R.id.phoneno, "139");
		topUp.findViewById(R.id.btn_pay).performClick();
		assertEquals("检测到您的手机号输入有误，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(topUp, R.id.phoneno, "13912345678");
		app.run(1000);
		List<Activity> payPages = new java.util.ArrayList<>();
		Application.ActivityLifecycleCallbacks watch = new LifecycleStub() {
			@Override
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof WapPayActivity) {
					payPages.add(a);
				}
			}
		};
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
		topUp.findViewById(R.id.btn_pay).performClick();
		app.runUntil(() -> payPages.size() == 1, 10000);
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
		app.runUntil(PrepaidPhoneActivity.class, 5000);
		List<LifeOrder> records = CommunityApplication.getInstance().getApi().getmyPaymentRecords("4", 1);
		assertEquals(1, records.size());
		assertEquals("13912345678", records.get(0).getO_accounts());
		assertEquals("手机充值", records.get(0).getO_type_name());
		// sold at the 售价 listed for 50元 and named, as the pay subject
		assertEquals("49.7", records.get(0).getO_total_price());
		assertEquals("50元话费", records.get(0).getO_g_name());
		// The order stays unpaid: only the gateway's notice (markPaid) pays it.
		assertTrue(ApiServer.markPaid(records.get(0).getO_id()));

		// a water bill: the balance shown (-56.30) comes back, and the order is priced at the amount owed
		Intent water = new Intent(home, PrepaidCompanyDetailActivity.class).putExtra("company_type", "1")
				.putExtra("p_payUnitId", "W01").putExtra("p_payUnitName", "南京水务集团").putExtra("p_account", "1000001")
				.putExtra("p_productId", "P201");
		home.startActivity(water);
		PrepaidCompanyDetailActivity bill = app.runUntil(PrepaidCompanyDetailActivity.class, 5000);
		waitText(bill, "-56.30");
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
		bill.findViewById(R.id.btn_finish).performClick();
		app.runUntil(() -> payPages.size() == 2, 10000);
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
		LifeOrder owed = CommunityApplication.getInstance().getApi().getmyPaymentRecords("1", 1).stream()
				.filter(o -> "1".equals(o.getO_type())).findFirst().get();
		assertEquals("56.3", owed.getO_total_price());
		// the pay page names the bill
		assertTrue(payPages.get(1).getIntent().getStringExtra(AlipayController.EXTRA_ORDER_INFO).contains("&subject=\"水费\"&body=\"水费\"&"));
		assertEquals("1000001", owed.getO_accounts());
	}

	/**
	 * The pay page has closed: the system restarts the screen below it (AppRunner only resumes it,
	 * so the restart the screen listens for is made here).
	 */
	private void backFromPayPage(Activity screen) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
		app.run(1500);
	}

	/**
	 * The pay password gates the wallet's recharge: a user without one is sent to set it (the SMS
	 * code checked, 6 digits asked for), then the recharge opens; its order stays unpaid through the
	 * pay page and credits the balance only on the gateway's notice.
	 */
	@Test
	public void payPasswordGatesTheRechargeWhichStaysUnpaidUntilPaid() throws Exception {
		HomeActivity home = mineTab("13800000002", "abcdef");
		TextView balance = home.findViewById(R.id.tv_mine_accountnum);
		app.runUntil(() -> balance.getText().toString().contains("0.00"), 10000);
		home.findViewById(R.id.ll_mineaccount).performClick();
		MyAccountActivity account = app.runUntil(MyAccountActivity.class, 5000);
		waitText(account, "￥ 0.00");
		tap(account, "充值");
		app.run(300);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("检测到您未设置支付密码，为了您的财产安全，请设置支付密码！", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		SetPayPasswordActivity first = app.runUntil(SetPayPasswordActivity.class, 5000);
		first.findViewById(R.id.get_auth_btn).performClick();
		app.runUntil(() -> ApiServer.issuedCode("13800000002") != null, 10000);
		type(first, R.id.auth_code_et, "123");
		first.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
		type(first, R.id.auth_code_et, ApiServer.issuedCode("13800000002"));
		first.findViewById(R.id.next_btn).performClick();
		SetPaypasswordSecondStepActivity second = app.runUntil(SetPaypasswordSecondStepActivity.class, 10000);
		type(second, R.id.psw_et, "24681");
		second.findViewById(R.id.ok_btn).performClick();
		assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
		type(second, R.id.psw_et, "246810");
		second.findViewById(R.id.ok_btn).performClick();
		app.runUntil(MyAccountActivity.class, 10000);
		assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
		// the pay password goes in a request body, not in an address that is logged
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("password="));
		}

		tap(account, "充值");
		RechargeActivity recharge = app.runUntil(RechargeActivity.class, 5000);
		type(recharge, R.id.et_recharge_amount, "30");
		type(recharge, R.id.et_recharge_pwd, "246810");
		List<String> paid = new java.util.ArrayList<>();
		Application.ActivityLifecycleCallbacks watch = new LifecycleStub() {
			@Override
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof WapPayActivity) {
					paid.add(a.getIntent().getStringExtra(AlipayController.EXTRA_ORDER_INFO).replaceAll("^out_trade_no=\"([^\"]*)\".*", "$1"));
				}
			}
		};
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
		recharge.findViewById(R.id.btn_recharge).performClick();
		app.runUntil(() -> paid.size() == 1, 10000);
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
		app.runUntil(RechargeActivity.class, 5000);
		assertEquals("0.00", CommunityApplication.getInstance().getApi().getMyAccountInfo().getData().getA_balance());
		assertTrue(ApiServer.markPaid(paid.get(0)));
		assertEquals("30.00", CommunityApplication.getInstance().getApi().getMyAccountInfo().getData().getA_balance());
		// the income tab reloads its own list, which now holds the recharge
		recharge.finish();
		app.runUntil(MyAccountActivity.class, 5000);
		account.findViewById(R.id.rb_tab2).performClick();
		app.runUntil(() -> {
			// drawing ends the pager's scroll to the tab's page
			account.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
			return AppRunner.visibleTexts(account).contains("账户充值");
		}, 10000);
	}

	/** A new unpaid order of one group-buy, made as the submit screen makes it; returns its o_id. */
	private static String newOrder(String gId, String num) throws Exception {
		CommunityApplication mApp = CommunityApplication.getInstance();
		mApp.getApi().addAddress("张三", "13800000001", 32, 3201, 320106, "湖南路12号", "210000");
		PostOrderParam param = new PostOrderParam();
		GoodsParam g = new GoodsParam();
		g.setG_id(gId);
		g.setG_num(num);
		param.goods = java.util.Collections.singletonList(g);
		param.o_uid = mApp.getUser_2().getU_id();
		param.o_uname = "张三";
		param.o_uphone = "13800000001";
		param.o_uaddress = "湖南路12号";
		param.o_shipping_method = "1";
		return mApp.getApi().postNewOrder(param).getData().getO_id();
	}

	/** Lifecycle callbacks that do nothing, for a test to override one. */
	private static class LifecycleStub implements Application.ActivityLifecycleCallbacks {
		public void onActivityCreated(Activity a, Bundle b) {
		}

		public void onActivityStarted(Activity a) {
		}

		public void onActivityResumed(Activity a) {
		}

		public void onActivityPaused(Activity a) {
		}

		public void onActivityStopped(Activity a) {
		}

		public void onActivitySaveInstanceState(Activity a, Bundle b) {
		}

		public void onActivityDestroyed(Activity a) {
		}
	}

	/** Starts the app as a later launch in Nanjing with the user in place, and opens the Mine tab. */
	private HomeActivity mineTab(String phone, String pwd) throws Exception {
		HomeActivity home = homeTab(phone, pwd);
		((RadioButton) home.findViewById(R.id.rb_home_mine)).setChecked(true);
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 3, 5000);
		return home;
	}

	/** Starts the app as a later launch in Nanjing with the user in place, on the home feed. */
	private HomeActivity homeTab(String phone, String pwd) throws Exception {
		AppRunner.logIn(phone, pwd);
		return app.startHome("nj");
	}

	private void waitText(Activity screen, String text) throws Exception {
		app.runUntil(() -> findText(screen.getWindow().getDecorView(), text) != null, 10000);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A shown text that holds the given one. */
	private static View findText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.getVisibility() == View.VISIBLE) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A person's tap on a text: the nearest view that handles clicks, or the list item. */
	private static void tap(Activity screen, String text) {
		View v = findText(screen.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError(text + " not shown on " + screen + ": " + AppRunner.visibleTexts(screen));
		}
		AppRunner.tap(v);
	}
}
