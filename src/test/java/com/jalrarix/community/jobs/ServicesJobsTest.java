/*
 * Drives the community-service screens end to end, from logging in and opening the home screen to
 * checking what the server sent back. Every test follows the same pattern: start the home screen
 * for a city, open a screen by its entrance or by tapping a text, then poll with AppRunner until
 * an expected text appears. `tapThrough` joins two screens: it waits for a text, taps it and waits
 * for the next activity class. `shownTexts` is used instead of `AppRunner.visibleTexts` where the
 * text may sit outside the scrolled area. `takePhoto` acts as the camera for the notice upload.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.entrance;
import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.NoticeActivity;
import com.jalrarix.community.ui.community.MostCommunityActivity;
import com.jalrarix.community.ui.community.NoticeDetialActivity;
import com.jalrarix.community.ui.community.QuestionDetialActivity;
import com.jalrarix.community.ui.community.ServiceNoticeActivity;
import com.jalrarix.community.ui.community.ServiceQuestionActivity;
import com.jalrarix.community.ui.community.ServiceStationActivity;
import com.jalrarix.community.ui.community.ServiceTelBookActivity;
import com.jalrarix.community.ui.community.TelBookDetialActivity;
import com.jalrarix.community.ui.community.MostCommunityHousePriceActivity;
import com.jalrarix.community.ui.homemaking.AddressAddHfActivity;
import com.jalrarix.community.ui.homemaking.CleanerChoseActivity;
import com.jalrarix.community.ui.homemaking.CleanerDetailActivity;
import com.jalrarix.community.ui.homemaking.CleanerListActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingCategoryActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingDetailActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingListActivity;
import com.jalrarix.community.ui.homemaking.HouseKeepingHefei;
import com.jalrarix.community.ui.personal.DomesticOrderActivity;
import com.jalrarix.community.ui.view.wheelview.WheelAdapter;
import com.jalrarix.community.ui.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;


/**
 * Community services against the replacement server: notices and photographing a notice,
 * booking housekeeping, the estate page and the property services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest extends WithApiServer {

	/** The home notice strip lists the city's notices; one opens; the estate notices take a photo. */
	@Test
	public void readingNoticesAndPhotographingOne() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		// Polls for up to 10000 ms, because the notice strip fills only after the server answers.
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("社区便民服务日"), 10000);
		home.findViewById(R.id.notice_layout).performClick();
		NoticeActivity notices = app.runUntil(NoticeActivity.class, 5000);
		NoticeDetialActivity detail = tapThrough(app, notices, "社区便民服务日", NoticeDetialActivity.class);
		app.runUntil(() -> AppRunner.visibleTexts(detail).contains("本周日上午在社区广场提供免费理发、量血压。"), 10000);

		// The entrance keyed "28" must open ServiceNoticeActivity; the next line fails within 5000
		// ms otherwise.
		entrance(home, "28");
		ServiceNoticeActivity estate = app.runUntil(ServiceNoticeActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(estate).contains("小区停水通知"), 10000);
		// The estate list must hold only its own notices, so one notice is checked to be absent.
		assertTrue(!AppRunner.visibleTexts(estate).contains("电梯年检通知"));
		// External storage is reported as mounted before the photo option is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		estate.findViewById(R.id.right_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		// The camera step has to follow the dialog tap, since it reads the capture intent that the
		// tap started.
		takePhoto(estate);
		app.runUntil(() -> "感谢您的上传，管理员审核后将发布此公告。".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
		// The upload is checked on the server, not on screen: it must be the first entry of this
		// user's apply list for type "4", page 1, with the estate name after the prefix.
		assertEquals("随手拍: 山水云房", CommunityApplication.getInstance().getApi()
				.getPersonalCenterApplyList(user().getU_id(), "4", 1).getData().get(0).getA_content());
	}

	/** A housekeeper is picked from the category list and booked; the order shows under my orders. */
	@Test
	public void bookingAHousekeeperShowsTheOrder() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		entrance(home, "9");
		HomeMakingCategoryActivity category = app.runUntil(HomeMakingCategoryActivity.class, 5000);
		HomeMakingListActivity list = tapThrough(app, category, "保姆", HomeMakingListActivity.class);
		HomeMakingDetailActivity detail = tapThrough(app, list, "王阿姨", HomeMakingDetailActivity.class);
		app.runUntil(() -> shownTexts(detail).contains("做饭、保洁、照顾老人"), 10000);
		detail.findViewById(R.id.btn_indent_submit).performClick();
		// Runs the loop for 300 ms so the confirm dialog is showing before it is taken as the
		// latest dialog.
		app.run(300);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DomesticOrderActivity orders = app.runUntil(DomesticOrderActivity.class, 10000);
		// The success toast is compared with the app's own string resource, so the check keeps
		// passing if that resource text changes.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hm_order_succeed), String.valueOf(ShadowToast.getTextOfLatestToast()));
		app.runUntil(() -> AppRunner.visibleTexts(orders).contains("王阿姨"), 10000);

		// a cleaning company that shares 王阿姨's id is booked as itself
		orders.finish();
		detail.finish();
		list.finish();
		HomeMakingCategoryActivity again = app.runUntil(HomeMakingCategoryActivity.class, 5000);
		CleanerChoseActivity kinds = tapThrough(app, again, "保洁", CleanerChoseActivity.class);
		CleanerListActivity companies = tapThrough(app, kinds, "日常保洁", CleanerListActivity.class);
		CleanerDetailActivity company = tapThrough(app, companies, "洁美保洁公司", CleanerDetailActivity.class);
		app.runUntil(() -> shownTexts(company).contains("专业家庭保洁"), 10000);
		// Before booking, the company's button must still read 提交 even though the housekeeper with
		// the same id is already booked.
		assertEquals("提交", ((TextView) company.findViewById(R.id.btn_submit)).getText().toString());
		company.findViewById(R.id.btn_submit).performClick();
		app.run(300);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DomesticOrderActivity booked = app.runUntil(DomesticOrderActivity.class, 10000);
		// Both bookings must be listed together, so the second order did not replace the first.
		app.runUntil(() -> AppRunner.visibleTexts(booked).containsAll(Arrays.asList("洁美保洁公司", "王阿姨")), 10000);
	}

	/** In Nanjing the cleaning category opens the kinds of cleaning, a kind its companies. */
	@Test
	public void cleaningCategoryListsCompanies() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		entrance(home, "9");
		HomeMakingCategoryActivity category = app.runUntil(HomeMakingCategoryActivity.class, 5000);
		CleanerChoseActivity kinds = tapThrough(app, category, "保洁", CleanerChoseActivity.class);
		CleanerListActivity companies = tapThrough(app, kinds, "深度保洁", CleanerListActivity.class);
		app.runUntil(() -> AppRunner.visibleTexts(companies).contains("净家深度保洁"), 10000);
		// The deep-cleaning companies must not include the daily-cleaning company.
		assertTrue(!AppRunner.visibleTexts(companies).contains("洁美保洁公司"));
	}

	/**
	 * In Hefei a kind of cleaning opens its booking form, which asks first for the service time;
	 * the reservation made is no booking of the housekeeper with the service's id.
	 */
	@Test
	public void hefeiBookingAsksForTheServiceTime() throws Exception {
		CommunityApplication mApp = CommunityApplication.getInstance();
		// Logs in through the API directly with the second account, so this test books as a
		// different user.
		mApp.setUser(mApp.getApi().login("13800000002", "abcdef").getData());
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("hf");
		entrance(home, "9");
		HomeMakingCategoryActivity category = app.runUntil(HomeMakingCategoryActivity.class, 5000);
		CleanerChoseActivity kinds = tapThrough(app, category, "保洁", CleanerChoseActivity.class);
		HouseKeepingHefei booking = tapThrough(app, kinds, "日常保洁", HouseKeepingHefei.class);
		app.runUntil(() -> shownTexts(booking).contains("按小时计费的家庭保洁"), 10000);
		// Submitting before a time is chosen must be refused with a toast, so the time check comes
		// first.
		booking.findViewById(R.id.around_bottonbar_reply).performClick();
		assertEquals("请输入服务时间", ShadowToast.getTextOfLatestToast());
		booking.findViewById(R.id.housekeeping_selecttime_layout).performClick();
		// Gives the time picker dialog 300 ms to appear before its wheel is looked up.
		app.run(300);
		// 明天 books the next day
		WheelView days = ShadowDialog.getLatestDialog().findViewById(R.id.hours_wheel);
		// The wheel's items can only be read through its private `adapter` field. If item 0 is 明天
		// that index is chosen; otherwise 明天 is taken to sit at index 1.
		Field shown = WheelView.class.getDeclaredField("adapter");
		shown.setAccessible(true);
		days.setCurrentItem("明天".equals(((WheelAdapter) shown.get(days)).getItem(0)) ? 0 : 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Calendar next = Calendar.getInstance();
		next.add(Calendar.DAY_OF_MONTH, 1);
		// The time text must begin with tomorrow's date in year-month-day form, worked out from
		// the current calendar plus one day.
		assertTrue(((TextView) booking.findViewById(R.id.housekeeping_selecttime_tv)).getText().toString()
				.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(next.getTime())));
		((TextView) booking.findViewById(R.id.housekeeping_username_ed)).setText("李四");
		((TextView) booking.findViewById(R.id.housekeeping_phone_ed)).setText("13800000002");
		((TextView) booking.findViewById(R.id.housekeeping_address_ed)).setText("长江西路1号");
		booking.findViewById(R.id.housekeeping_area_layout).performClick();
		// Picks the district and then the street. Each pass waits for an area screen to be on top,
		// taps the place name and waits until that screen finishes or another screen covers it.
		for (String place : new String[] { "蜀山区", "三里庵街道" }) {
			AddressAddHfActivity areas = app.runUntil(AddressAddHfActivity.class, 5000);
			app.runUntil(() -> findText(areas.getWindow().getDecorView(), place) != null, 5000);
			tap(findText(areas.getWindow().getDecorView(), place));
			// Covering is accepted as well as finishing, because after the district pick the
			// street list may open on top of the district screen.
			app.runUntil(() -> areas.isFinishing() || app.top() != areas, 5000);
		}
		app.runUntil(HouseKeepingHefei.class, 5000);
		booking.findViewById(R.id.around_bottonbar_reply).performClick();
		// A successful booking finishes the form, so the wait ends only when the booking went
		// through.
		app.runUntil(() -> booking.isFinishing(), 10000);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// the reservation of service 1 is no booking of housekeeper 1
		home.startActivity(new Intent(home, HomeMakingDetailActivity.class).putExtra(HomeMakingDetailActivity.HOMEMAKING_ID, "1"));
		HomeMakingDetailActivity keeper = app.runUntil(HomeMakingDetailActivity.class, 5000);
		app.runUntil(() -> shownTexts(keeper).contains("做饭、保洁、照顾老人"), 10000);
		assertEquals("提交", ((TextView) keeper.findViewById(R.id.btn_indent_submit)).getText().toString());
	}

	/** The estate page shows the community, its property company, offers, shortcuts and merchants. */
	@Test
	public void estatePageShowsTheCommunity() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		entrance(home, "31");
		MostCommunityActivity estate = app.runUntil(MostCommunityActivity.class, 5000);
		app.runUntil(() -> shownTexts(estate).containsAll(Arrays.asList("山水云房", "金陵物业", "小区房价", "双人火锅套餐",
				"有机大米", "小肥羊火锅", "快快开锁")), 10000);
		// The collected texts are the failure message, so a failing run shows what the screen
		// held. Both entries checked here must be absent from this community's page.
		assertTrue(shownTexts(estate).toString(), !shownTexts(estate).contains("牛肉面十次卡") && !shownTexts(estate).contains("老南京牛肉面"));
		MostCommunityHousePriceActivity prices = tapThrough(app, estate, "小区房价", MostCommunityHousePriceActivity.class);
		assertTrue(AppRunner.visibleTexts(prices).toString(), AppRunner.visibleTexts(prices).contains("二手房"));
		prices.findViewById(R.id.radio_btn2).performClick();
		// Clicking the second radio button must switch the tab host to the tab tagged 二手房.
		assertEquals("二手房", prices.getTabHost().getCurrentTabTag());
	}

	/** The phone book lists a category's numbers and dials one; the service guide answers a question. */
	@Test
	public void phoneBookDialsAndGuideAnswers() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		entrance(home, "34");
		ServiceTelBookActivity book = app.runUntil(ServiceTelBookActivity.class, 5000);
		TelBookDetialActivity numbers = tapThrough(app, book, "水电维修", TelBookDetialActivity.class);
		app.runUntil(() -> AppRunner.visibleTexts(numbers).contains("王师傅水电"), 10000);
		assertTrue(!AppRunner.visibleTexts(numbers).contains("快快开锁"));
		// Tapping a number asks for confirmation, and the positive button places the call.
		tap(findText(numbers.getWindow().getDecorView(), "025-85000001"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the call intent queued by the button is started before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(numbers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dash is stripped from the shown number: 025-85000001 becomes tel:02585000001.
		assertEquals("tel:02585000001", call.getDataString());

		// The service station is launched directly rather than reached from the home screen.
		ServiceStationActivity station = app.launch(ServiceStationActivity.class);
		app.run(200);
		station.findViewById(R.id.service_rlayout_guide).performClick();
		ServiceQuestionActivity questions = app.runUntil(ServiceQuestionActivity.class, 5000);
		QuestionDetialActivity answer = tapThrough(app, questions, "如何办理门禁卡？", QuestionDetialActivity.class);
		app.runUntil(() -> AppRunner.visibleTexts(answer).contains("携带身份证和房产证到物业服务中心办理。"), 10000);
	}

	/**
	 * The logged-in user as the application holds it, used for the server-side check.
	 */
	private static User user() {
		return CommunityApplication.getInstance().getUser_2();
	}

	/** The camera: saves a photo to the file of the media store row the app made for it; hands back RESULT_OK. */
	private static void takePhoto(Activity activity) throws Exception {
		// Takes the intent the activity started for a result, which must be an image capture.
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file;
		// Looks up the file path stored in the media row that the app created for the capture, and
		// opens that row with the first cursor row.
		try (Cursor c = activity.getContentResolver().query(row, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			file = new File(c.getString(0));
		}
		// Parent directories are created because the path may point to folders that do not exist
		// yet.
		file.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(file)) {
			// Writes a 40×30 image as JPEG at quality 90, so the app finds a real file at the
			// path.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// The result carries no data intent, so the app must read the photo from its own row.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** Waits until the screen shows the text, taps it and returns the screen that opens. */
	private static <T extends Activity> T tapThrough(AppRunner app, Activity screen, String text, Class<T> next) throws Exception {
		// Waits up to 10000 ms for the text, taps it, then waits up to 5000 ms for an activity of
		// the given class.
		app.runUntil(() -> AppRunner.visibleTexts(screen).contains(text), 10000);
		tap(findText(screen.getWindow().getDecorView(), text));
		return app.runUntil(next, 5000);
	}

	/** The texts of the screen's shown views, those scrolled out of sight too. */
	private static List<String> shownTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		// Walks the whole view tree from the decor view, so views outside the scrolled area still
		// count if they are VISIBLE.
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// An invisible or gone view is skipped together with its children, because a hidden parent
		// hides the whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text is trimmed, and empty or blank texts are left out, so padding-only labels never
		// match.
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			texts.add(((TextView) v).getText().toString().trim());
		}
		// Children are visited in order, so texts come depth-first in tree order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

}
