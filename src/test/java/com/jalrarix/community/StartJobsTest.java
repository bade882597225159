package com.jalrarix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.SelectCityActivity;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.UserGuideActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/**
 * The start of the app, from its launcher, against the replacement server: the first launch
 * (J01), changing the city (J02) and the home feed (J08).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("community.server", ApiServer.start());
	}

	@AfterClass
	public static void stopServer() {
		ApiServer.stop();
	}

	/** J01: the guide, then the city list from the server; picking a city opens the home screen. */
	@Test
	public void firstLaunchPicksACityAndOpensHome() throws Exception {
		AppRunner app = new AppRunner();
		app.launch(SplashActivity.class);
		UserGuideActivity guide = app.runUntil(UserGuideActivity.class, 5000);
		ViewPager pager = guide.findViewById(R.id.vp_home);
		pager.setCurrentItem(1, false);
		app.run(200);
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_begin).performClick();
		SelectCityActivity select = app.runUntil(SelectCityActivity.class, 5000);
		ListView list = select.findViewById(R.id.list);
		app.runUntil(() -> list.getCount() > 0, 10000);
		int hefei = AppRunner.positionOf(list, "合肥");
		list.performItemClick(list.getChildAt(hefei), hefei, hefei);
		HomeActivity home = app.runUntil(HomeActivity.class, 10000);

		CommunityApplication mApp = CommunityApplication.getInstance();
		assertEquals("hf", mApp.getCity());
		assertFalse(mApp.isFirst());
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("合肥"), 5000);
	}

	/** J02: the city of the home screen's title bar opens the picker; a new city is confirmed. */
	@Test
	public void changingTheCityReloadsHome() throws Exception {
		CommunityApplication mApp = CommunityApplication.getInstance();
		AppRunner.laterLaunch("nj");
		AppRunner app = new AppRunner();
		app.launch(SplashActivity.class);
		HomeActivity home = app.runUntil(HomeActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("南京"), 5000);

		home.findViewById(R.id.left_text).performClick();
		SelectCityActivity select = app.runUntil(SelectCityActivity.class, 5000);
		ListView list = select.findViewById(R.id.list);
		app.runUntil(() -> list.getCount() > 0, 10000);
		int wuhu = AppRunner.positionOf(list, "芜湖");
		list.performItemClick(list.getChildAt(wuhu), wuhu, wuhu);
		app.run(300);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.runUntil(HomeActivity.class, 5000);

		assertEquals("wh", mApp.getCity());
		TextView city = home.findViewById(R.id.left_text);
		app.runUntil(() -> "芜湖".equals(city.getText().toString()), 5000);
	}

	/** J08: the home feed shows the server's entrances; the shops entrance opens the shop page. */
	@Test
	public void homeFeedEntranceOpensShopPage() throws Exception {
		AppRunner.laterLaunch("nj");
		AppRunner app = new AppRunner();
		app.launch(SplashActivity.class);
		HomeActivity home = app.runUntil(HomeActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("美食"), 10000);

		AppRunner.tap(AppRunner.findText(home.findViewById(R.id.vp_home), "美食"));
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 1, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("老南京牛肉面"), 10000);
		assertTrue(AppRunner.visibleTexts(home).contains("美食"));
	}

}
