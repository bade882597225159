/*
 * Drives the shop features, from the shop list and its filters, map and search to a shop's page,
 * reviews, events and best deals, and checks each result against the data the server returns. Each
 * test starts the home screen for a city through `startHome` and reaches screens by clicks or by
 * intents built with `detail`. The helpers read state rather than act: `listed` turns the list
 * adapter into shop names, `names` does the same for the map markers, `popup` returns the
 * drop-down that is showing, and `shopPage` finds the shops tab's view. Filter and search results
 * are checked by polling `listed` until the list holds the expected order.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.fragment.HomeShopFragment;
import com.jalrarix.community.ui.merchant.CampaignAssociatedActivity;
import com.jalrarix.community.ui.merchant.CampaignDetailActivity;
import com.jalrarix.community.ui.merchant.JoinEventActivity;
import com.jalrarix.community.ui.merchant.MemberCardDetailActivity;
import com.jalrarix.community.ui.merchant.ShopAllReviewActivity;
import com.jalrarix.community.ui.merchant.ShopCorretionActivity;
import com.jalrarix.community.ui.merchant.ShopDetailActivity;
import com.jalrarix.community.ui.merchant.ShopDetailActivityHf;
import com.jalrarix.community.ui.merchant.ShopMapActivity;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.privilege.BestPrivilegeDetailActivity;
import com.jalrarix.community.ui.privilege.BestPrivilegeListActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Shops, reviews, shop events and best deals against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsJobsTest extends WithApiServer {

	/**
	 * The shops tab lists the city's shops; the sort filter reorders them, the map marks the
	 * listed shops, the keyword search narrows the list, a shop opens its page and its correction
	 * is sent.
	 */
	@Test
	public void findShopsFilterMapAndReportCorrection() throws Exception {
		// No login here: the shop list is browsed without a user.
		AppRunner app = startHome("nj");
		HomeActivity home = (HomeActivity) app.top();
		home.findViewById(R.id.rb_home_shop).performClick();
		// Looked up only after the shops tab is clicked, and used later for the map and search
		// buttons in the tab's title bar.
		View page = shopPage(home);
		PullToRefreshListView list = home.findViewById(R.id.shop_home_list);
		// Polls because the list fills only after the server answers.
		app.runUntil(() -> listed(list).contains("小肥羊火锅"), 10000);
		assertTrue(listed(list).containsAll(Arrays.asList("老南京牛肉面", "洁净洗衣坊", "快快开锁", "苏果便利店")));
		// A shop that must be absent from the Nanjing list.
		assertFalse(listed(list).contains("庐州火锅城"));

		tap(findText(home.findViewById(R.id.shop_drop_down_select), "智能排序"));
		app.run(200);
		tap(findText(popup().getContentView(), "优惠商户"));
		// Waits until the third row is no longer 洁净洗衣坊, which shows the reordered list has
		// arrived. After that the whole order is checked: the third row becomes 苏果便利店.
		app.runUntil(() -> !listed(list).get(2).equals("洁净洗衣坊"), 10000);
		assertEquals(Arrays.asList("小肥羊火锅", "老南京牛肉面", "苏果便利店", "洁净洗衣坊", "快快开锁"), listed(list));
		// After the pick, the filter bar shows the chosen sort label in place of 智能排序.
		assertTrue(AppRunner.visibleTexts(home).contains("优惠商户"));
		// the area filter offers the city's districts with their streets; the whole city lists all.
		// It is opened straight from the open sort list, and the dimmed backdrop goes with the pick.
		tap(findText(home.findViewById(R.id.shop_drop_down_select), "优惠商户"));
		app.run(200);
		tap(findText(home.findViewById(R.id.shop_drop_down_select), "区域"));
		app.run(200);
		tap(findText(popup().getContentView(), "玄武区"));
		app.run(200);
		tap(findText(popup().getContentView(), "新街口街道"));
		// Picking a street must narrow the list to the one shop on that street.
		app.runUntil(() -> listed(list).equals(Arrays.asList("洁净洗衣坊")), 10000);
		// Picking must also hide the dimmed backdrop that was shown with the open filter.
		assertEquals(View.GONE, home.findViewById(R.id.black_alpha_view).getVisibility());
		tap(findText(home.findViewById(R.id.shop_drop_down_select), "新街口街道"));
		app.run(200);
		tap(findText(popup().getContentView(), "全南京"));
		// Choosing the whole city brings back all five shops.
		app.runUntil(() -> listed(list).size() == 5, 10000);

		page.findViewById(R.id.left_text).performClick();
		ShopMapActivity map = app.runUntil(ShopMapActivity.class, 5000);
		// The markers must show the same shops in the same order as the list.
		assertEquals(listed(list), names(map));
		// the map hands a tap on a shop's marker to the listener the screen set on it
		Field onMarker = BaiduMap.class.getDeclaredField("markerClickListener");
		onMarker.setAccessible(true);
		Marker shop = null;
		for (Overlay o : map.getMapView().getMap().getOverlays()) {
			// Keeps the last marker that carries extra info; markers without extra info are not
			// shop markers here.
			shop = o instanceof Marker && ((Marker) o).getExtraInfo() != null ? (Marker) o : shop;
		}
		((BaiduMap.OnMarkerClickListener) onMarker.get(map.getMapView().getMap())).onMarkerClick(shop);
		// The marker click shows the shop's name inside the map view; tapping that name opens the
		// shop's web page, which is closed again.
		tap(findText(map.getMapView(), ((Shop) shop.getExtraInfo().getSerializable("model")).getS_name()));
		app.runUntil(UrlGetActivity.class, 5000).finish();
		app.runUntil(ShopMapActivity.class, 5000);
		map.findViewById(R.id.map_back).performClick();
		app.runUntil(HomeActivity.class, 5000);

		page.findViewById(R.id.right_image_button).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		search.findViewById(R.id.search).performClick();
		// Searching with an empty keyword must be refused with a toast.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.ed_keyword_search)).setText("洗衣");
		search.findViewById(R.id.search).performClick();
		// The keyword 洗衣 must narrow the list to one laundry shop.
		app.runUntil(() -> listed(list).equals(Arrays.asList("洁净洗衣坊")), 10000);

		tap(findText(home.findViewById(R.id.shop_home_list), "洁净洗衣坊"));
		UrlGetActivity web = app.runUntil(UrlGetActivity.class, 5000);
		// No browser runs here: the page's load is reported to the app as the WebView would.
		WebView shopInfo = web.findViewById(R.id.webview);
		String url = shadowOf(shopInfo).getLastLoadedUrl();
		shadowOf(shopInfo).getWebViewClient().onPageStarted(shopInfo, url, null);
		shadowOf(shopInfo).getWebViewClient().onPageFinished(shopInfo, url);
		// Runs 800 ms so the app's reaction to the finished page settles.
		app.run(800);
		// the page's own site stays in the app; another site opens in the browser, without the bridge
		assertFalse(shadowOf(shopInfo).getWebViewClient().shouldOverrideUrlLoading(shopInfo, url));
		assertTrue(shadowOf(shopInfo).getWebViewClient().shouldOverrideUrlLoading(shopInfo, "http://elsewhere.example/"));
		// The other site is handed on as an intent carrying that URL.
		assertEquals("http://elsewhere.example/", shadowOf(web).getNextStartedActivity().getDataString());
		web.findViewById(R.id.right_image_button).performClick();
		app.run(200);
		// The title button opens a popup menu, and the correction entry is tapped inside its list.
		ListView menu = popup().getContentView().findViewById(R.id.title_list);
		tap(findText(menu, "纠错"));
		ShopCorretionActivity correction = app.runUntil(ShopCorretionActivity.class, 5000);
		// The correction form arrives with the shop's name already filled in.
		assertEquals("洁净洗衣坊", ((TextView) correction.findViewById(R.id.shop_correction_name)).getText().toString());
		correction.findViewById(R.id.righ_text_button).performClick();
		// Sending an empty correction must be refused with a toast.
		assertEquals("请输入纠错内容.", ShadowToast.getTextOfLatestToast());
		((EditText) correction.findViewById(R.id.shop_correction_edit)).setText("营业时间改为早八点到晚九点");
		correction.findViewById(R.id.righ_text_button).performClick();
		// A sent correction closes the form and returns to the shop's web page with a thanks
		// toast.
		app.runUntil(UrlGetActivity.class, 5000);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A logged-in user reviews a shop from its page: the code's checks for the text and the
	 * stars, then the review is published and shows among all the shop's reviews.
	 */
	@Test
	public void reviewShopAndReadAllReviews() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = startHome("nj");
		// Opens shop "1" directly with the same intent a shop list would give.
		app.top().startActivity(detail(ShopDetailActivity.class, "1"));
		ShopDetailActivity shop = app.runUntil(ShopDetailActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(shop).contains("小肥羊火锅"), 10000);

		shop.findViewById(R.id.righ_text_button).performClick();
		ShopReviewActivity review = app.runUntil(ShopReviewActivity.class, 5000);
		// The text is checked before the stars: with no text the toast asks for content, and with
		// text but no stars it asks for a rating.
		review.findViewById(R.id.right_button).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) review.findViewById(R.id.edittext_shopreview_desc)).setText("锅底很香，上菜也快");
		review.findViewById(R.id.right_button).performClick();
		assertEquals("请给商户打分", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.ratingbar_shopreview_rating)).setRating(4);
		review.findViewById(R.id.right_button).performClick();
		// A published review closes the form and returns to the shop page.
		app.runUntil(ShopDetailActivity.class, 10000);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

		shop.findViewById(R.id.relativelayout_allreview).performClick();
		ShopAllReviewActivity all = app.runUntil(ShopAllReviewActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(all).contains("锅底很香，上菜也快"), 10000);
		assertTrue(AppRunner.visibleTexts(all).contains("羊肉很新鲜，服务热情"));
		// The count includes the review just written besides the one already stored, two in all.
		assertTrue(AppRunner.visibleTexts(all).contains("共2条评论"));
	}

	/**
	 * A shop's event list, the event, the sign-up with a mobile number (a wrong one is
	 * refused), then the shop's member-card offer.
	 */
	@Test
	public void joinShopEventAndSeeMemberCardOffer() throws Exception {
		AppRunner.logIn("13800000002", "abcdef");
		AppRunner app = startHome("nj");
		// The Hefei variant of the shop page is opened, though the home screen is for Nanjing.
		app.top().startActivity(detail(ShopDetailActivityHf.class, "1"));
		ShopDetailActivityHf shop = app.runUntil(ShopDetailActivityHf.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(shop).contains("小肥羊火锅"), 10000);

		shop.findViewById(R.id.s_event_layout).performClick();
		CampaignAssociatedActivity events = app.runUntil(CampaignAssociatedActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(events).contains("火锅节满减"), 10000);
		tap(findText(events.findViewById(R.id.list), "火锅节满减"));
		CampaignDetailActivity event = app.runUntil(CampaignDetailActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(event).contains("活动期间到店消费满200减50"), 10000);

		event.findViewById(R.id.btn_apply).performClick();
		JoinEventActivity join = app.runUntil(JoinEventActivity.class, 5000);
		EditText mobile = join.findViewById(R.id.mobile);
		// A 7-digit number must be refused with the app's mobile-validation message; the full
		// 11-digit number is accepted after the confirm dialog.
		mobile.setText("1380000");
		join.findViewById(R.id.btn_apply).performClick();
		assertEquals(join.getString(R.string.text_validate_mobile), ShadowToast.getTextOfLatestToast());
		mobile.setText("13800000002");
		join.findViewById(R.id.btn_apply).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Joining closes the sign-up form and returns to the event page.
		app.runUntil(CampaignDetailActivity.class, 10000);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		// The event and event list are finished so the shop page is on top again for the
		// member-card entry.
		event.finish();
		app.runUntil(CampaignAssociatedActivity.class, 5000).finish();
		app.runUntil(ShopDetailActivityHf.class, 5000);
		shop.findViewById(R.id.s_isunion_layout).performClick();
		MemberCardDetailActivity card = app.runUntil(MemberCardDetailActivity.class, 5000);
		assertTrue(AppRunner.visibleTexts(card).contains("会员享9折"));
		assertTrue(AppRunner.visibleTexts(card).contains("小肥羊火锅"));
	}

	/**
	 * Outside Nanjing the home feed's best-deals entrance opens the deals list; a deal opens
	 * with its price, discount and description, and a deal without reviews says so.
	 */
	@Test
	public void browseBestDealsAndOpenOne() throws Exception {
		AppRunner app = startHome("hf");
		HomeActivity home = (HomeActivity) app.top();
		ListView feed = ((PullToRefreshListView) home.findViewById(R.id.home_lv)).getRefreshableView();
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("团购推荐"), 10000);
		// The feed is scrolled by half its height on each poll until the 最优惠 entrance comes into
		// view, since only texts on screen are found.
		app.runUntil(() -> {
			feed.scrollListBy(feed.getHeight() / 2);
			return AppRunner.visibleTexts(home).contains("最优惠");
		}, 5000);
		tap(findText(home.findViewById(R.id.vp_home), "最优惠"));
		BestPrivilegeListActivity deals = app.runUntil(BestPrivilegeListActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(deals).contains("庐州火锅城午市8折"), 10000);
		// A deal that must be absent from the Hefei list.
		assertFalse(AppRunner.visibleTexts(deals).contains("苏果超市会员日"));

		tap(findText(deals.findViewById(R.id.fl_content), "庐州火锅城午市8折"));
		BestPrivilegeDetailActivity deal = app.runUntil(BestPrivilegeDetailActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(deal).contains("庐州火锅城午市8折"), 10000);
		List<String> shown = AppRunner.visibleTexts(deal);
		// Price, original price and discount are each separate texts on the detail page.
		assertTrue(shown.toString(), shown.contains("56元") && shown.contains("原价70元") && shown.contains("8折"));
		assertTrue(shown.toString(), shown.contains("工作日午市堂食全单8折"));
		deal.findViewById(R.id.relativelayout_allreview).performClick();
		// A deal with no reviews answers the all-reviews tap with a toast instead of opening a
		// screen.
		assertEquals("当前无可查看的评价", ShadowToast.getTextOfLatestToast());
	}

	/** The intent a shop list gives a shop's page. */
	private static Intent detail(Class<? extends Activity> cls, String shopId) {
		// The shop id travels as the "shopId" string extra.
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("shopId", shopId);
	}

	/**
	 * Returns the runner; callers take the home screen from `app.top()`.
	 */
	private static AppRunner startHome(String city) throws Exception {
		AppRunner app = new AppRunner();
		app.startHome(city);
		return app;
	}

	/** The shops tab's page. */
	private static View shopPage(HomeActivity home) {
		// Searches the support fragments for the shops tab; the test fails with an AssertionError
		// if the tab has no such fragment.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeShopFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no shops tab");
	}

	private static PopupWindow popup() {
		// The newest popup window the application created, which must also be showing, so a stale,
		// dismissed popup fails the test.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup showing", w != null && w.isShowing());
		return w;
	}

	/** The shop names the list holds, top to bottom. */
	private static List<String> listed(PullToRefreshListView list) {
		List<String> out = new ArrayList<String>();
		ListView l = list.getRefreshableView();
		// Counts every adapter position but keeps only rows whose item is a Shop, so other rows
		// never appear in the names.
		for (int i = 0; i < l.getCount(); i++) {
			if (l.getItemAtPosition(i) instanceof Shop) {
				out.add(((Shop) l.getItemAtPosition(i)).getS_name());
			}
		}
		return out;
	}

	/** The shop names of the markers on the map. */
	private static List<String> names(ShopMapActivity map) {
		List<String> out = new ArrayList<String>();
		// Overlays that are not markers, or markers without extra info, are skipped; the rest give
		// their shop's name in overlay order.
		for (Overlay o : map.getMapView().getMap().getOverlays()) {
			if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
				out.add(((Shop) ((Marker) o).getExtraInfo().getSerializable("model")).getS_name());
			}
		}
		return out;
	}

}
