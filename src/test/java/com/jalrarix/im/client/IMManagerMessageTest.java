/*
 * Starts the XMPP test server once for the class with both accounts. It brings up IMManager for ME
 * from the system properties, the way the application does, and registers a MessageReceiver on the
 * configured broadcast action to collect text messages. A separate Smack connection logs in as YOU
 * and sends one chat message. The test then polls, idling the main looper between sleeps, until
 * both the broadcast and the notification have arrived or ten seconds pass. Finally it checks the
 * sender, the unread count in MessageDBService and the notification.
 */
package com.jalrarix.im.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalrarix.im.client.db.MessageDBService;
import com.jalrarix.im.client.dto.MessageData;
import com.jalrarix.im.client.listener.Notifier;
import com.jalrarix.im.client.receiver.MessageReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.xmpp.XmppTestServer;

/**
 * Two users on the test XMPP server: "1001|xqb" through IMManager, as the application logs in,
 * and "1002|xqb" as a plain XMPP client. What MessagesImJobsTest does not reach: a message that
 * comes while no chat screen is open is broadcast to the receivers, counted unread and notified.
 */
@RunWith(RobolectricTestRunner.class)
// Vysper (MINA 2.0.2) cannot start TLS under Conscrypt, which Robolectric installs by default.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IMManagerMessageTest {

    private static final String ME = "1001|xqb";
    private static final String YOU = "1002|xqb";
    /**
     * The action that IMManager is given in IMConfiguration and that the receiver's IntentFilter
     * matches.
     */
    private static final String BROADCAST = "com.jalrarix.im.client.community.broadcast";

    private static XmppTestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both accounts must exist before either side logs in.
        server = XmppTestServer.start();
        server.addAccount(ME, "123456");
        server.addAccount(YOU, "123456");
        // Read by CommunityApplication for its IM host and port.
        System.setProperty("community.im.host", server.getHost());
        System.setProperty("community.im.port", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anIncomingMessageIsBroadcastCountedAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Host and port are read back from the properties set in startServer, so IMManager
        // connects to the test server.
        IMManager.init(app, new IMConfiguration("com.jalrarix.community.ui.im.IMContactActivity",
                BROADCAST, "社区", android.R.drawable.stat_notify_chat, "1234567890",
                System.getProperty("community.im.host"),
                Integer.getInteger("community.im.port"), "com.jalrarix.community.ui.HomeActivity"));
        IMManager im = IMManager.getIMManager();
        im.start();
        im.setAccount(new IMAccount(ME, "123456"));
        // Anything but AUTH_SUCCESS means there is no session for the message to arrive on.
        assertEquals(IMManager.AUTH_SUCCESS, im.login());

        // A thread-safe list, because the receiver fills it while the polling loop reads it.
        final List<MessageData> texts = new CopyOnWriteArrayList<MessageData>();
        // Registered before the peer connects, so the message cannot be broadcast before anyone is
        // listening.
        app.registerReceiver(receiver(NamespaceC.NAMESPACE_MESSAGE_TEXT, texts),
                new IntentFilter(BROADCAST));

        ConnectionConfiguration config = new ConnectionConfiguration(server.getHost(),
                server.getPort());
        // Lets the peer accept a self-signed certificate from the server during TLS.
        config.setSelfSignedCertificateEnabled(true);
        XMPPConnection peer = new XMPPConnection(config);
        peer.connect();
        // As XmppManager does: wait for TLS and the SASL offer before logging in.
        long deadline = System.currentTimeMillis() + 5000;
        // Checks every 50 ms for up to 5 seconds. If the offer never comes, login below is still
        // attempted.
        while (!peer.getSASLAuthentication().hasNonAnonymousAuthentication()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        peer.login(YOU, "123456", NamespaceC.XMPP_RESOURCE_NAME);

        // Sent to the bare JID ME@host, so it reaches whichever resource IMManager logged in with.
        Message text = new Message(ME + "@" + server.getHost(), Message.Type.chat);
        text.setBody("hello from 1002");
        peer.sendPacket(text);
        NotificationManager notifications = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The broadcast goes out first, then the notification, on the connection's thread.
        long end = System.currentTimeMillis() + 10000;
        while ((texts.isEmpty() || shadowOf(notifications).getNotification(Notifier.IM_PERSOAN) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Runs the broadcast delivery and anything else queued for the main thread, which
            // Robolectric holds until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one message was broadcast, and it came from the peer.
        assertEquals(1, texts.size());
        assertEquals(YOU, texts.get(0).getFrom());
        // Counted under the receiving account ME.
        assertEquals(1, MessageDBService.getDBService(app).getUnreadMessageCount(ME));
        assertNotNull(shadowOf(notifications).getNotification(Notifier.IM_PERSOAN));

        // Both sides disconnect before stopServer shuts the server down after the class.
        peer.disconnect();
        im.disconnect();
    }

    /**
     * Adds every MessageData passed to dealMessage to the given list. The namespace and chater it
     * reports are fixed for this test.
     */
    private static MessageReceiver receiver(final String namespace, final List<MessageData> into) {
        return new MessageReceiver() {
            @Override
            public String getNamespace() {
                return namespace;
            }

            @Override
            public String getChater() {
                return YOU;
            }

            @Override
            public void dealMessage(MessageData messageData) {
                into.add(messageData);
            }
        };
    }
}
