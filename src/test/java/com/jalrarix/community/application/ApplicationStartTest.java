package com.jalrarix.community.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrarix.community.apn.APNActivity;
import com.jalrarix.community.service.SplashService;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.im.client.IMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	/** The splash starts the service that logs in and fetches the config (StartJobsTest walks on to the guide). */
	@Test
	public void splashStartsItsService() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(SplashService.class.getName(), service.getComponent().getClassName());
	}
}
