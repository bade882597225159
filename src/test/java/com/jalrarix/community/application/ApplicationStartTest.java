package com.jalrarix.community.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalrarix.community.apn.APNActivity;
import com.jalrarix.community.service.SplashService;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.UserGuideActivity;
import com.jalrarix.im.client.IMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The application class as the manifest starts it, and the base activity's hooks as the
 * launcher runs through them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@Test
	public void startSetsUpChatAndPush() {
		CommunityApplication app = CommunityApplication.getInstance();
		assertNotNull(IMManager.getIMManager());

		UMessage msg = new UMessage();
		msg.custom = "{\"e_type\":\"28\"}";
		assertTrue(PushAgent.getInstance(app).deliverClick(msg));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(APNActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(msg.custom, opened.getStringExtra("NOTIFICATION_DATA"));
	}

	/** preparedCreate sets the content, initView starts the service, initData schedules the jump. */
	@Test
	public void splashRunsItsHooksInOrder() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(splash.findViewById(android.R.id.content));
		assertTrue(((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(SplashService.class.getName(), service.getComponent().getClassName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(UserGuideActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
