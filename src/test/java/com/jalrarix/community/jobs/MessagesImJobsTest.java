/*
 * Runs one end-to-end chat under Robolectric: the class starts a test XMPP server and the API
 * server once, logs the app's user in, and drives the UI from the mine tab through the contact
 * list into a conversation. Plain Smack connections made by peer() act as the other parties. They
 * send a text message and an image built by jpeg(), and they read the app's replies through
 * PacketCollectors. Each collector is created before the app sends, so no reply is lost. The image
 * row is located with imagePosition() and opened full screen. A second peer then receives a chat
 * started from a shop's web page.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.im.IMActivity;
import com.jalrarix.community.ui.im.IMContactActivity;
import com.jalrarix.community.ui.im.ImageFullScreenActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.dto.MessageDto;

import java.io.ByteArrayOutputStream;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.xmpp.XmppTestServer;

/**
 * Chat between 张三, in the app, and 李四, a plain XMPP client, through the replacement
 * servers.
 */
@RunWith(RobolectricTestRunner.class)
// Vysper (MINA 2.0.2) cannot start TLS under Conscrypt, which Robolectric installs by default.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessagesImJobsTest {

	/**
	 * Shared by every test in the class; peer() reads its host and port, so it must be set by
	 * startServers before any test runs.
	 */
	private static XmppTestServer xmpp;

	@BeforeClass
	public static void startServers() throws Exception {
		xmpp = AppRunner.startServers();
	}

	@AfterClass
	public static void stopServers() {
		xmpp.stop();
		ApiServer.stop();
	}

	/**
	 * 李四 writes to 张三; 张三 opens 我的对话 from the mine tab, sees 李四 in the contact list,
	 * opens the conversation, answers, and opens 李四's picture full screen. Then 对话 on a shop's page
	 * chats with the shop's account, which the contact list names by its shop.
	 */
	@Test
	public void chatWithANeighbour() throws Exception {
		CommunityApplication mApp = CommunityApplication.getInstance();
		AppRunner.laterLaunch("nj");
		mApp.setUser(mApp.getApi().login("13800000001", "123456").getData());
		mApp.resetIMAccount();
		AppRunner app = new AppRunner();
		app.launch(SplashActivity.class);
		HomeActivity home = app.runUntil(HomeActivity.class, 5000);
		// The peers send only after this wait, so the app's own XMPP session is logged in when
		// their messages arrive.
		app.runUntil(() -> IMManager.getXmppManager().isAuthenticated(), 10000);

		XMPPConnection peer = peer("2|xqb");
		// Created before anything is sent, so the app's answer is queued here; nextResult later
		// returns the messages in order of arrival.
		PacketCollector inbox = peer.createPacketCollector(new PacketTypeFilter(Message.class));
		// The local part of the address is the account name as peer() logs in with it, on the test
		// server's host.
		Message hello = new Message("1|xqb@" + xmpp.getHost(), Message.Type.chat);
		hello.setBody("你好，我是李四");
		peer.sendPacket(hello);
		Message image = new Message("1|xqb@" + xmpp.getHost(), Message.Type.chat);
		image.setBody(jpeg());
		// The anonymous extension overrides toXML so the stanza carries a bare messagetype element
		// with that namespace; the test later expects this message as a MessageDto of type 1.
		image.addExtension(new DefaultPacketExtension("messagetype", "jabber:client") {
			@Override
			public String toXML() {
				return "<messagetype namespace=\"rick:message:image\"/>";
			}
		});
		peer.sendPacket(image);
		// Gives the app time to take in both messages before the contact list is opened.
		app.run(1000);

		home.findViewById(R.id.rb_home_mine).performClick();
		app.run(300);
		home.findViewById(R.id.fl_msg).performClick();
		IMContactActivity contacts = app.runUntil(IMContactActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(contacts).contains("李四"), 10000);
		tap(findText(contacts.getWindow().getDecorView(), "李四"));
		IMActivity chat = app.runUntil(IMActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(chat).contains("你好，我是李四"), 10000);
		assertTrue(AppRunner.visibleTexts(chat).contains("李四"));

		// A send with an empty field must only toast; nothing goes out, so the first message the
		// collector holds is the real answer.
		chat.findViewById(R.id.send).performClick();
		assertEquals(chat.getString(R.string.text_im_no_message), String.valueOf(ShadowToast.getTextOfLatestToast()));
		((EditText) chat.findViewById(R.id.msg)).setText("你好，李四");
		chat.findViewById(R.id.send).performClick();
		// Waits up to 10 s and returns null if nothing arrived, which assertNotNull then reports.
		Message answer = (Message) inbox.nextResult(10000);
		assertNotNull(answer);
		assertEquals("你好，李四", answer.getBody());
		app.runUntil(() -> AppRunner.visibleTexts(chat).contains("你好，李四"), 5000);
		// A successful send clears the input field.
		assertEquals("", ((EditText) chat.findViewById(R.id.msg)).getText().toString());

		// PullToRefreshListView wraps the ListView, and item clicks must go to the inner view
		// returned here.
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView();
		int position = imagePosition(list);
		// getChildAt counts only rows on screen, so the adapter position is shifted by the first
		// visible one: position 5 with row 3 first visible is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		ImageFullScreenActivity full = app.runUntil(ImageFullScreenActivity.class, 5000);
		ImageView picture = (ImageView) ((ViewGroup) full.findViewById(R.id.imageViewLayout)).getChildAt(0);
		// 40 is the width jpeg() draws, so the full-screen view shows the decoded picture at its
		// sent size.
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// 对话 on 小肥羊火锅's page opens a chat with the shop's account; the contact list names the shop
		XMPPConnection shop = peer("3|xqbs");
		// Like the first peer's collector, this one is made before the app sends.
		PacketCollector shopInbox = shop.createPacketCollector(new PacketTypeFilter(Message.class));
		home.findViewById(R.id.rb_home_shop).performClick();
		app.runUntil(() -> findText(home.getVp_home(), "小肥羊火锅") != null, 10000);
		tap(findText(home.getVp_home(), "小肥羊火锅"));
		UrlGetActivity page = app.runUntil(UrlGetActivity.class, 5000);
		WebView web = page.findViewById(R.id.webview);
		// No browser runs here: the page's load is reported to the app as the WebView would.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		app.run(1000);
		// This button opens a popup window; the 对话 entry is then looked up in the most recent
		// popup.
		page.findViewById(R.id.right_image_button).performClick();
		app.run(200);
		tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "对话"));
		IMActivity shopChat = app.runUntil(IMActivity.class, 5000);
		// The conversation is titled with the shop's name, not its account name.
		assertTrue(AppRunner.visibleTexts(shopChat).contains("小肥羊火锅"));
		((EditText) shopChat.findViewById(R.id.msg)).setText("请问有包间吗");
		shopChat.findViewById(R.id.send).performClick();
		assertEquals("请问有包间吗", ((Message) shopInbox.nextResult(10000)).getBody());
		home.findViewById(R.id.rb_home_mine).performClick();
		app.run(300);
		home.findViewById(R.id.fl_msg).performClick();
		IMContactActivity contacts2 = app.runUntil(IMContactActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(contacts2).contains("小肥羊火锅"), 10000);
		// Both peers and the app's IM connection are closed so no session outlives the test.
		shop.disconnect();
		peer.disconnect();
		IMManager.getIMManager().disconnect();
	}

	/**
	 * Connects a Smack client to the test server and accepts its self-signed certificate. The loop
	 * polls every 50 ms, for up to 5 s, until the server has offered a non-anonymous SASL
	 * mechanism, so login does not run before one is known. Every peer logs in with password
	 * 123456 and resource community.
	 */
	private XMPPConnection peer(String user) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(xmpp.getHost(), xmpp.getPort());
		config.setSelfSignedCertificateEnabled(true);
		XMPPConnection peer = new XMPPConnection(config);
		peer.connect();
		long deadline = System.currentTimeMillis() + 5000;
		while (!peer.getSASLAuthentication().hasNonAnonymousAuthentication() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		peer.login(user, "123456", "community");
		return peer;
	}

	/** A small red picture as the chat sends it: a Base64 JPEG. */
	private static String jpeg() {
		// 40 by 30 pixels, the width checked full screen; the JPEG at quality 90 is Base64-encoded
		// with NO_WRAP so the message body holds no line breaks.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** The position of the conversation's picture. */
	private static int imagePosition(ListView list) {
		// Scans every adapter position. Rows that are not a MessageDto fail the instanceof test
		// and are skipped. The first row of type 1 is returned, and an AssertionError fails the
		// test when the conversation holds none.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof MessageDto && ((MessageDto) list.getItemAtPosition(i)).getType() == 1) {
				return i;
			}
		}
		throw new AssertionError("no picture in the conversation");
	}

}
