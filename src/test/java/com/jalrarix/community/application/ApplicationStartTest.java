/*
 * Checks what the application sets up when Robolectric creates it from the manifest: the chat
 * manager exists, and a push message clicked through PushAgent starts APNActivity carrying the
 * message's custom JSON.
 */
package com.jalrarix.community.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrarix.community.apn.APNActivity;
import com.jalrarix.im.client.IMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application class as the manifest starts it (StartJobsTest walks the launcher and the
 * service it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@Test
	public void startSetsUpChatAndPush() {
		CommunityApplication app = CommunityApplication.getInstance();
		assertNotNull(IMManager.getIMManager());

		UMessage msg = new UMessage();
		// The custom payload must reach the started screen unchanged as its NOTIFICATION_DATA
		// extra.
		msg.custom = "{\"e_type\":\"28\"}";
		assertTrue(PushAgent.getInstance(app).deliverClick(msg));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(APNActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(msg.custom, opened.getStringExtra("NOTIFICATION_DATA"));
	}
}
