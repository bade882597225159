package com.jalrarix.im.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.im.client.db.MessageDBService;
import com.jalrarix.im.client.dto.MessageData;
import com.jalrarix.im.client.dto.MessageDto;
import com.jalrarix.im.client.listener.Notifier;
import com.jalrarix.im.client.util.LogUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * The XMPP connection behind IMManager, to the host and port that IMManager stored from the
 * IMConfiguration. Users are addressed by bare name ("1001|xqb"); the server's domain is its
 * host. Each incoming message is saved, broadcast to the MessageReceivers and notified.
 */
public class XmppManager {

    /**
     * Tag used for this class's log lines.
     */
    private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);
    /** Element whose namespace attribute tells text, image and history messages apart. */
    private static final String MESSAGE_TYPE = "messagetype";

    static {
        // Registered once, when the class loads, so every connection parses messagetype through
        // MessageTypeProvider.
        ProviderManager.getInstance().addExtensionProvider(MESSAGE_TYPE, "jabber:client",
                new MessageTypeProvider());
    }

    private final IMManager imManager;
    private final Context context;
    private final String xmppHost;
    private final int xmppPort;
    private final Notifier notifier;
    private XMPPConnection connection;
    /** The user logged in on the current connection. */
    private String username;

    public XmppManager(IMManager imManager) {
        this.imManager = imManager;
        this.context = imManager.getContext();
        SharedPreferences prefs = imManager.getSharedPrefs();
        // Host and port are read once, here; later changes to the stored preferences need a new
        // XmppManager.
        this.xmppHost = prefs.getString("XMPP_HOST", "");
        // 5222 is the standard XMPP client port.
        this.xmppPort = prefs.getInt("XMPP_PORT", 5222);
        this.notifier = new Notifier(imManager);
    }

    public Context getContext() {
        return context;
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public boolean isAuthenticated() {
        XMPPConnection conn = connection;
        return conn != null && conn.isAuthenticated();
    }

    /**
     * Opens the connection unless one is open: CONN_SUCCESS, CONN_ALREAY or CONN_UNAVLIABLE.
     */
    public synchronized int ConnectTask() {
        // An open connection counts as already connected even if no one is logged in on it.
        if (connection != null && connection.isConnected()) {
            return IMManager.CONN_ALREAY;
        }
        ConnectionConfiguration config = new ConnectionConfiguration(xmppHost, xmppPort);
        // The server is reached by its address and has no certificate from a known authority.
        config.setSelfSignedCertificateEnabled(true);
        // The heartbeat logs in again, so Smack must not reconnect on its own as well.
        config.setReconnectionAllowed(false);
        XMPPConnection conn = new XMPPConnection(config);
        try {
            conn.connect();
        } catch (Exception e) {
            Log.e(LOGTAG, "connect to " + xmppHost + ":" + xmppPort + " failed", e);
            // No connection is kept on failure; the connection field keeps whatever it held
            // before.
            return IMManager.CONN_UNAVLIABLE;
        }
        // connect returns once the stream is open, but TLS and the server's SASL offer come
        // after it; a login before them would fall back to the old non-SASL one.
        long deadline = System.currentTimeMillis() + SmackConfiguration.getPacketReplyTimeout();
        // Polls every 50 ms up to the reply timeout; if that passes it goes on anyway and still
        // reports success.
        try {
            while (!conn.getSASLAuthentication().hasNonAnonymousAuthentication()
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and proceeds without waiting further.
            Thread.currentThread().interrupt();
        }
        // The app names users without the domain ("1001|xqb", "house365").
        conn.addPacketInterceptor(new PacketInterceptor() {
            @Override
            public void interceptPacket(Packet packet) {
                String to = packet.getTo();
                // Example: "1001|xqb" becomes "1001|xqb@" plus the host; addresses that already
                // contain '@' are left alone.
                if (to != null && to.indexOf('@') < 0) {
                    packet.setTo(to + "@" + xmppHost);
                }
            }
        }, new PacketTypeFilter(Message.class));
        // Every incoming message packet on this connection goes to onMessage.
        conn.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                onMessage((Message) packet);
            }
        }, new PacketTypeFilter(Message.class));
        // The field is set only after the interceptor and listener are in place, so callers never
        // see a half-set-up connection; nobody is logged in on it yet.
        connection = conn;
        username = null;
        return IMManager.CONN_SUCCESS;
    }

    /**
     * Logs in on the open connection: AUTH_SUCCESS, AUTH_ALREAY, AUTH_USERNAME_INVLIDATE,
     * AUTH_PASSWORD_INVLIDATE (the server refused the account), or CONN_UNAVLIABLE.
     */
    public synchronized int LoginTask(String user, String pass) {
        // An empty name is rejected before any network use.
        if (TextUtils.isEmpty(user)) {
            return IMManager.AUTH_USERNAME_INVLIDATE;
        }
        if (isAuthenticated()) {
            // Only the name is compared; the password is not checked again.
            if (user.equals(username)) {
                return IMManager.AUTH_ALREAY;
            }
            // Another account is logged in here: start over on a new connection.
            terminatePersistentConnection();
            // ConnectTask takes the same lock again, which Java monitors allow.
            if (ConnectTask() != IMManager.CONN_SUCCESS) {
                return IMManager.CONN_UNAVLIABLE;
            }
        }
        // LoginTask does not open a connection here; the caller has to run ConnectTask first.
        if (connection == null || !connection.isConnected()) {
            return IMManager.CONN_UNAVLIABLE;
        }
        try {
            connection.login(user, pass, NamespaceC.XMPP_RESOURCE_NAME);
        } catch (Exception e) {
            Log.e(LOGTAG, "login of " + user + " failed", e);
            // Every login failure, network errors included, is reported as a wrong password.
            return IMManager.AUTH_PASSWORD_INVLIDATE;
        }
        // Remembered for the AUTH_ALREAY check and used as "me" for incoming messages.
        username = user;
        return IMManager.AUTH_SUCCESS;
    }

    public synchronized void terminatePersistentConnection() {
        if (connection != null) {
            connection.disconnect();
            // Clearing both fields makes isAuthenticated false and lets ConnectTask open a fresh
            // connection.
            connection = null;
            username = null;
        }
    }

    /**
     * Pings the server and waits for its answer (any answer, even an error, shows the connection
     * is alive).
     */
    public boolean sendHeartBeatPkg() {
        // The field is read once, because another thread may clear it during
        // terminatePersistentConnection.
        XMPPConnection conn = connection;
        if (conn == null || !conn.isAuthenticated()) {
            return false;
        }
        IQ ping = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<ping xmlns=\"urn:xmpp:ping\"/>";
            }
        };
        // The ping goes to the server's own domain.
        ping.setTo(conn.getServiceName());
        // The collector is made before sending, so a quick reply cannot arrive before anything is
        // listening for it.
        PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            conn.sendPacket(ping);
            // nextResult returns null on timeout, which counts as a dead connection.
            return collector.nextResult(SmackConfiguration.getPacketReplyTimeout()) != null;
        } catch (Exception e) {
            Log.e(LOGTAG, "heartbeat failed", e);
            return false;
        } finally {
            // Removes the collector from the connection on every path, so collectors do not pile
            // up with each heartbeat.
            collector.cancel();
        }
    }

    private void onMessage(Message message) {
        // Error replies are neither stored nor passed on.
        if (message.getType() == Message.Type.error) {
            return;
        }
        PacketExtension type = message.getExtension(MESSAGE_TYPE, "jabber:client");
        // A message without the element, or with an unparsed one, counts as text.
        String namespace = type instanceof MessageType ? ((MessageType) type).namespace
                : NamespaceC.NAMESPACE_MESSAGE_TEXT;
        String from = userOf(message.getFrom());
        String me = username;
        String body = message.getBody();
        // Messages without a body are not stored but are still broadcast, with a null body.
        if (body != null) {
            int kind = NamespaceC.NAMESPACE_MESSAGE_IMAGE.equals(namespace)
                    ? NamespaceC.MESSAGE_TYPE_IMAGE : NamespaceC.MESSAGE_TYPE_TEXT;
            // Saved with status 0, which the store counts as unread; any namespace other than
            // image, history included, is stored as text.
            MessageDBService.getDBService(context).saveMessageDto(
                    new MessageDto(System.currentTimeMillis(), from, me, body, 0, kind));
        }
        MessageData data = new MessageData(namespace, from, me, body);
        if (imManager.isNotificationBroadcastEnabled()) {
            Intent intent = new Intent(imManager.getCallbackBrocastAction());
            // setPackage keeps the broadcast inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra(Constants.MESSAGE_DATA, data);
            context.sendBroadcast(intent);
        }
        // History messages are stored and broadcast but raise no notification.
        if (body != null && imManager.isNotificationEnabled()
                && !NamespaceC.NAMESPACE_MESSAGE_HISTORY.equals(namespace)) {
            notifier.notify(data);
        }
    }

    /**
     * "1001|xqb@host/res" gives "1001|xqb"; an address without a user part is kept whole.
     */
    private static String userOf(String jid) {
        // Example: "host/res" has no user part, so parseName gives "" and the bare address "host"
        // is used.
        String name = StringUtils.parseName(jid);
        return TextUtils.isEmpty(name) ? StringUtils.parseBareAddress(jid) : name;
    }

    /** The messagetype element of an incoming message. */
    private static class MessageType implements PacketExtension {

        /**
         * Value of the element's namespace attribute; null when the attribute is absent.
         */
        final String namespace;

        MessageType(String namespace) {
            this.namespace = namespace;
        }

        @Override
        public String getElementName() {
            return MESSAGE_TYPE;
        }

        @Override
        public String getNamespace() {
            return "jabber:client";
        }

        @Override
        public String toXML() {
            // The value is escaped so quotes or angle brackets cannot break the XML.
            return "<" + MESSAGE_TYPE + " namespace=\"" + StringUtils.escapeForXML(namespace) + "\"/>";
        }
    }

    /** Reads the namespace attribute, which Smack's default parsing would drop. */
    private static class MessageTypeProvider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // A missing attribute gives null, which onMessage then treats as a text message.
            MessageType type = new MessageType(parser.getAttributeValue(null, "namespace"));
            // Consumes input up to this element's end tag, the position the parser must be left in
            // when the provider returns; a self-closing element ends on the first next().
            while (parser.next() != XmlPullParser.END_TAG || !MESSAGE_TYPE.equals(parser.getName())) {
                // skip to the end of the element
            }
            return type;
        }
    }
}
