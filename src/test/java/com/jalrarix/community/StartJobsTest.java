/*
 * Drives the app's start-up through Robolectric against the API server the base class starts. Each
 * test builds an AppRunner, launches or opens a screen, and advances with runUntil until a screen
 * or condition appears. It then checks the application singleton's city and first-launch flag and
 * the texts the home screen shows. The tests share CommunityApplication and the stored base
 * config, so each one sets up its own start: the first writes null as the base config, the others
 * open home with a city code. templates and popup read the feed adapter and the latest popup, so
 * assertions can look past what is drawn.
 */
package com.jalrarix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.BaseConfigDBHelper;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.SelectCityActivity;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.UserGuideActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/**
 * The start of the app, from its launcher, against the replacement server: the first launch,
 * changing the city and the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends WithApiServer {

	/** The guide, then the city list from the server; picking a city opens the home screen. */
	@Test
	public void firstLaunchPicksACityAndOpensHome() throws Exception {
		// Null is written as the base config before the splash starts; the test then expects the
		// guide and the city list, the path of a first launch.
		BaseConfigInfo.writeIntoJson(null, CommunityApplication.getInstance());
		AppRunner app = new AppRunner();
		app.launch(SplashActivity.class);
		UserGuideActivity guide = app.runUntil(UserGuideActivity.class, 5000);
		ViewPager pager = guide.findViewById(R.id.vp_home);
		// Jumps to the second guide page without animation, and the short run lets the pager lay
		// it out; the begin button is read from the pager's last child rather than by page index.
		pager.setCurrentItem(1, false);
		app.run(200);
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_begin).performClick();
		SelectCityActivity select = app.runUntil(SelectCityActivity.class, 5000);
		ListView list = select.findViewById(R.id.list);
		// The city list fills from the server, and positionOf and getChildAt need its rows
		// present, so the test waits for a non-empty count first.
		app.runUntil(() -> list.getCount() > 0, 10000);
		int hefei = AppRunner.positionOf(list, "合肥");
		// The child view, the position and, as id, the position again are passed;
		// getChildAt(hefei) matches the adapter position only while the list is scrolled to its
		// top.
		list.performItemClick(list.getChildAt(hefei), hefei, hefei);
		HomeActivity home = app.runUntil(HomeActivity.class, 10000);

		CommunityApplication mApp = CommunityApplication.getInstance();
		// Picking 合肥 leaves "hf" as the application's city and clears the first-launch flag.
		assertEquals("hf", mApp.getCity());
		assertFalse(mApp.isFirst());
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("合肥"), 5000);

		// no config was fetched: the shop filters offer the installed config's districts with
		// their streets, and its categories
		home.findViewById(R.id.rb_home_shop).performClick();
		// The shop tab loads its unfiltered list first; a shop from it must appear before the
		// filters are used, so its later disappearance shows the filter took effect.
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("庐州火锅城"), 10000);
		View filters = home.findViewById(R.id.shop_drop_down_select);
		AppRunner.tap(AppRunner.findText(filters, "区域"));
		app.run(200);
		// Each tap opens or changes a popup, the districts first and then that district's streets,
		// so popup() is read again after each short run.
		AppRunner.tap(AppRunner.findText(popup(), "包河区"));
		app.run(200);
		AppRunner.tap(AppRunner.findText(popup(), "芜湖路街道"));
		// Waiting for the first shop to vanish, not only for the new one to appear, shows the
		// street filter replaced the list instead of adding to it.
		app.runUntil(() -> !AppRunner.visibleTexts(home).contains("庐州火锅城"), 10000);
		assertTrue(AppRunner.visibleTexts(home).contains("包河洗衣店"));
		AppRunner.tap(AppRunner.findText(filters, "全部分类"));
		app.run(200);
		assertNotNull(AppRunner.findText(popup(), "生活服务"));
	}

	/** The city of the home screen's title bar opens the picker; a new city is confirmed. */
	@Test
	public void changingTheCityReloadsHome() throws Exception {
		CommunityApplication mApp = CommunityApplication.getInstance();
		AppRunner app = new AppRunner();
		// Opens home for city "nj"; its notice and one of its feed templates must appear before
		// the change, so their absence afterwards shows a reload.
		HomeActivity home = app.startHome("nj");
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("南京"), 5000);
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("社区便民服务日") && templates(home).contains("邻里热帖"), 10000);

		home.findViewById(R.id.left_text).performClick();
		SelectCityActivity select = app.runUntil(SelectCityActivity.class, 5000);
		ListView list = select.findViewById(R.id.list);
		app.runUntil(() -> list.getCount() > 0, 10000);
		int hefei = AppRunner.positionOf(list, "合肥");
		list.performItemClick(list.getChildAt(hefei), hefei, hefei);
		// Choosing another city from home asks for confirmation; the short run lets the dialog
		// show before the latest dialog's positive button is pressed.
		app.run(300);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The assertions below keep reading the home instance captured before the change.
		app.runUntil(HomeActivity.class, 5000);

		assertEquals("hf", mApp.getCity());
		// every page is loaded again for Hefei: the feed's templates and notice, and the shops
		app.runUntil(() -> templates(home).contains("优惠精选"), 10000);
		List<String> shown = AppRunner.visibleTexts(home);
		// The list of texts is the failure message, so a failing run shows everything found.
		assertTrue(shown.toString(), shown.contains("合肥") && !shown.contains("社区便民服务日"));
		assertFalse(templates(home).contains("邻里热帖"));
		home.findViewById(R.id.rb_home_shop).performClick();
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("庐州火锅城"), 10000);
		// A shop of the previous city must be gone from the shop tab, so that list was also
		// reloaded for the new city.
		assertFalse(AppRunner.visibleTexts(home).contains("老南京牛肉面"));
	}

	/** The home feed shows the server's entrances; the shops entrance opens the shop page. */
	@Test
	public void homeFeedEntranceOpensShopPage() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("美食"), 10000);
		// the start's service replaces the installed base config with the server's newer one
		app.runUntil(() -> "1735689600".equals(BaseConfigDBHelper.getInstance().getlocalTime("nj")), 10000);

		// The entrance is found inside the pager's views by its text; tapping it moves the pager
		// to page 1 instead of starting a new screen.
		AppRunner.tap(AppRunner.findText(home.findViewById(R.id.vp_home), "美食"));
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 1, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("老南京牛肉面"), 10000);
		assertTrue(AppRunner.visibleTexts(home).contains("美食"));
	}

	/** The names of the templates the home feed lists. */
	private static List<String> templates(HomeActivity home) {
		// The feed is the ListView inside the pull-to-refresh wrapper; its adapter may hold rows
		// other than templates, which the instanceof check skips.
		ListView feed = ((PullToRefreshListView) home.findViewById(R.id.home_lv)).getRefreshableView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < feed.getCount(); i++) {
			if (feed.getItemAtPosition(i) instanceof HomeTemplate) {
				// Names come from the adapter items, not from drawn views, so templates scrolled
				// out of view still count.
				names.add(((HomeTemplate) feed.getItemAtPosition(i)).getL_name());
			}
		}
		return names;
	}

	/** The content of the popup showing. */
	private static View popup() {
		// Robolectric keeps the most recent popup on the application's shadow even after it is
		// dismissed, hence the isShowing check.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup showing", w != null && w.isShowing());
		return w.getContentView();
	}

}
