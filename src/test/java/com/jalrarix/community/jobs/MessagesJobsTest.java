/*
 * Tests the app's QR scanning, push and reminder notifications and in-app web pages against the
 * API server from WithApiServer. Each test first resets the server, so data it keeps, such as
 * invitations already used or coupons already taken, starts empty. startHome logs an account in
 * and brings the app to its home screen. scan feeds the capture screen a synthetic camera frame
 * that holds a QR code. The bridge tests take the object registered as house365js from the shadow
 * WebView and call it directly, as a page would. latestToast and get read back the app's toasts
 * and the pages the server returns.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.js.House365JavascriptInterface;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.MipcaActivityCapture;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.community.NoticeDetialActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * Scanning a QR code, opening a push notification or a reminder and the in-app web
 * pages with their JavaScript bridge, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest extends WithApiServer {

	/**
	 * 李四 scans codes from the home screen: a broken invitation, 张三's invitation (the server
	 * records it and refuses it the second time) and a web address, which opens its page.
	 */
	@Test
	public void scanningCodesInvitesAndOpensPages() throws Exception {
		// The server remembers invitations, so without the reset the first scan of the invitation
		// below could already be refused.
		ApiServer.reset();
		AppRunner app = startHome("13800000002", "abcdef");
		HomeActivity home = (HomeActivity) app.top();
		// A code with only this field is expected to make the app report a lookup failure.
		scan(app, home, "type=2");
		app.runUntil(() -> "二维码信息获取失败".equals(latestToast()), 10000);

		// The same string is scanned twice: the first scan must succeed and leave the app on the
		// home screen, and the second must be refused.
		String code = "1&13800000001&type=2";
		scan(app, home, code);
		app.runUntil(() -> "邀请成功".equals(latestToast()), 10000);
		assertEquals(HomeActivity.class, app.top().getClass());

		// the server remembers: the same code scanned again is refused
		scan(app, home, code);
		app.runUntil(() -> "您已经被邀请过了".equals(latestToast()), 10000);

		// A code without a scheme; the assertion below requires the page to load from
		// ApiServer.url() with the same path and query.
		scan(app, home, "community.example/api/?method=welfare.getRule");
		UrlGetActivity page = app.runUntil(UrlGetActivity.class, 10000);
		assertTrue(AppRunner.visibleTexts(page).contains("扫一扫"));
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(ApiServer.url() + "/api/?method=welfare.getRule", url);
		// The shadow WebView renders nothing, so the page's content is checked by fetching the
		// same address over HTTP.
		assertTrue(get(url).contains("每日签到得5元宝"));
	}

	/** A pushed notice, opened from the notification, shows the notice from the server. */
	@Test
	public void openingAPushedNoticeShowsIt() throws Exception {
		ApiServer.reset();
		AppRunner app = startHome("13800000001", "123456");
		UMessage msg = new UMessage();
		// as the push server sends it: the entrance JSON with its quotes escaped
		msg.custom = "{\\\"e_type\\\":\\\"29\\\",\\\"e_did\\\":\\\"1\\\"}";

		// deliverClick returns whether the click was handled, and the test requires true.
		assertTrue(PushAgent.getInstance(CommunityApplication.getInstance()).deliverClick(msg));
		NoticeDetialActivity notice = app.runUntil(NoticeDetialActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(notice).contains("小区停水通知"), 10000);
		assertTrue(AppRunner.visibleTexts(notice).contains("因管道维修，本周六9:00-15:00停水，请提前储水。"));
	}

	/**
	 * A page of "我的福利" sets a reminder through the bridge; when the alarm goes off the
	 * notification shows, and opening it shows the page the reminder names.
	 */
	@Test
	public void aReminderSetByAPageNotifiesAndOpensThePage() throws Exception {
		ApiServer.reset();
		AppRunner app = startHome("13800000001", "123456");
		HomeActivity home = (HomeActivity) app.top();
		home.findViewById(R.id.rb_home_mine).performClick();
		app.run(300);
		home.findViewById(R.id.ll_mine_weal).performClick();
		UrlGetActivity page = app.runUntil(UrlGetActivity.class, 5000);
		WebView web = page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(ApiServer.url() + "/api/?method=welfare.myOrderList"));
		assertTrue(AppRunner.visibleTexts(page).contains("我的福利"));

		// welfareAlert takes epoch seconds, so the start is one hour ahead, in seconds.
		long start = System.currentTimeMillis() / 1000 + 3600;
		String rule = "http://community.example/api/?method=welfare.getRule";
		House365JavascriptInterface js = (House365JavascriptInterface) shadowOf(web).getJavascriptInterface("house365js");
		// The title is URL-encoded as the pages send it; the notification's ticker must show it
		// decoded.
		js.welfareAlert("1", start, URLEncoder.encode("福利抢购即将开始", "UTF-8"), rule);
		AlarmManager alarms = (AlarmManager) page.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		// Keeps the last alarm whose PendingIntent is a broadcast and skips the others; if none is
		// found, alarm stays null and the next line fails.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			if (a.operation != null && shadowOf(a.operation).isBroadcast()) {
				alarm = a;
			}
		}
		// The alarm fires 300 s before the start, in milliseconds: a start of 1,000,000 s gives
		// (1,000,000 − 300) × 1000 = 999,700,000 ms.
		assertEquals((start - 300) * 1000, alarm.getTriggerAtMs());

		// Fires the broadcast at once instead of waiting for the trigger time.
		alarm.operation.send();
		app.run(300);
		NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("福利抢购即将开始", String.valueOf(shown.tickerText));

		shown.contentIntent.send();
		// Waits for a second UrlGetActivity, distinct from the welfare page, to come on top.
		app.runUntil(() -> app.top() != page && app.top() instanceof UrlGetActivity, 5000);
		String url = shadowOf((WebView) app.top().findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ApiServer.url() + "/api/?method=welfare.getRule"));
	}

	/**
	 * A shop page from the shops tab loads from the server; the page's bridge calls add to the
	 * cart, collect the shop, take a coupon, check a quantity and open a linked screen.
	 */
	@Test
	public void shopPageBridgeReachesTheApp() throws Exception {
		ApiServer.reset();
		AppRunner app = startHome("13800000001", "123456");
		HomeActivity home = (HomeActivity) app.top();
		home.findViewById(R.id.rb_home_shop).performClick();
		app.runUntil(() -> findText(home.getVp_home(), "小肥羊火锅") != null, 10000);
		tap(findText(home.getVp_home(), "小肥羊火锅"));
		UrlGetActivity page = app.runUntil(UrlGetActivity.class, 5000);

		WebView web = page.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// Checking s_id=1& with the separator rejects an id such as 10 that only starts with 1.
		assertTrue(url, url.startsWith(ApiServer.url()) && url.contains("method=shop.getShopInfo") && url.contains("s_id=1&"));
		assertTrue(get(url).contains("<title>小肥羊火锅</title>"));
		assertTrue(AppRunner.visibleTexts(page).contains("365小区宝特约商户"));

		House365JavascriptInterface js = (House365JavascriptInterface) shadowOf(web).getJavascriptInterface("house365js");
		assertTrue(js.isLogin());
		assertTrue(js.getDeviceInfo().contains("u_id=1"));
		// Each bridge call that reaches the server is checked by waiting for its toast, since the
		// answer comes back asynchronously.
		js.isCardAdd("1", "1", "2");
		app.runUntil(() -> "已加入购物车".equals(latestToast()), 10000);
		js.toCollects("1", "1", "1");
		app.runUntil(() -> "收藏成功".equals(latestToast()), 10000);
		js.getCoupons("1", "1");
		app.runUntil(() -> "领取成功".equals(latestToast()), 10000);
		// The server remembers the first claim, so the same coupon is refused the second time.
		js.getCoupons("1", "1");
		app.runUntil(() -> "您已经领取过该优惠券".equals(latestToast()), 10000);
		// A quantity that is not a number is rejected before any request is made; the toast is
		// read at once, with no wait.
		js.isBuy("1", "1", "两份");
		assertEquals("当前输入的购买数量格式不正确", latestToast());

		// The same entrance JSON as a push message carries, without escaping, here naming notice
		// 2.
		js.linkTo("{\"e_type\":\"29\",\"e_did\":\"2\"}");
		NoticeDetialActivity notice = app.runUntil(NoticeDetialActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(notice).contains("春节安全提示"), 10000);
	}

	/**
	 * With the manifest's targetSdkVersion (17 and above) a page reaches only the bridge methods
	 * marked @JavascriptInterface: every method the pages call must carry it.
	 */
	@Test
	public void bridgeMethodsThePagesCallAreExposed() {
		// The bridge methods the pages call by name.
		List<String> called = Arrays.asList("getDeviceInfo", "isLogin", "linkTo", "login", "setValue", "copyToClipboard",
				"isEvaluation", "isBuy", "isCardAdd", "toCommentByType", "toComment", "toCollects", "getCoupons",
				"getMyCardList", "getGoodsList", "welfareAlert", "voice");
		List<String> exposed = new ArrayList<String>();
		// getMethods also returns inherited public methods; only those with the annotation count.
		for (Method m : House365JavascriptInterface.class.getMethods()) {
			if (m.isAnnotationPresent(JavascriptInterface.class)) {
				exposed.add(m.getName());
			}
		}
		// containsAll ignores extra exposed methods, and on failure the message lists the names
		// that were found.
		assertTrue(exposed.toString(), exposed.containsAll(called));
	}

	/** The app after a login of the given account, started from its launcher up to the home screen. */
	private static AppRunner startHome(String phone, String password) throws Exception {
		// The login happens before the runner is created, so the app starts up already signed in.
		AppRunner.logIn(phone, password);
		AppRunner app = new AppRunner();
		app.startHome("nj");
		app.run(500);
		return app;
	}

	/**
	 * Opens 扫一扫 from the home screen; once its preview has a surface, the camera's shadow hands
	 * the preview callback a frame (NV21 of the preview size) showing a QR code holding text.
	 */
	private static void scan(AppRunner app, HomeActivity home, String text) throws Exception {
		// On the home screen this button opens the scanner.
		home.findViewById(R.id.right_image_button).performClick();
		MipcaActivityCapture capture = app.runUntil(MipcaActivityCapture.class, 5000);
		SurfaceView preview = capture.findViewById(R.id.capture_preview);
		// The shadow surface is never created on its own, so each registered callback is told by
		// hand, giving the scanner the surface it waits for before the camera is read.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// camera is a private field of the activity, read by reflection; renaming it breaks this
		// test.
		Field field = MipcaActivityCapture.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Encodes the code at exactly the preview size, so each matrix cell maps to one pixel of
		// the frame.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 holds a full-size Y plane followed by interleaved chroma at half size: 640 by 480
		// gives 307,200 + 153,600 = 460,800 bytes. Filling with 128 leaves the chroma neutral.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the Y plane is drawn: set cells are black (0) and the rest white (255).
				frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		// Hands the frame to the preview callback the scanner registered on the camera.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private static String latestToast() {
		// String.valueOf turns a missing toast into "null", so the equals checks never meet a
		// null.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The page at url, as the web view would get it. */
	private static String get(String url) throws Exception {
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// With \A as the delimiter the whole stream is one token; an empty response makes next
			// throw. The try block closes the stream.
			return in.useDelimiter("\\A").next();
		}
	}

}
