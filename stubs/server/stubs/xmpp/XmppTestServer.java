// Test stand-in for the app's IM server: an Apache Vysper XMPP server on 127.0.0.1 with in-memory accounts.
package stubs.xmpp;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.StorageProviderRegistry;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

/**
 * Starts with {@link #start()} (a free port) or {@link #start(int)}. The XMPP domain is the host,
 * as the IM client's is. Vysper only authenticates over TLS, so a self-signed certificate for the
 * host is made with the JDK's keytool at start. Point the app at it with the system properties
 * community.im.host / community.im.port.
 */
public class XmppTestServer {

    public static final String HOST = "127.0.0.1";
    private static final String KEYSTORE_PASSWORD = "changeit";

    private final int port;
    private final XMPPServer server;
    private final AccountManagement accounts;
    private final File keystore;

    private XmppTestServer(int port) throws Exception {
        this.port = port;
        // MINA 2.0.2 can hold back data that a client sends together with the end of a TLS 1.3
        // handshake (Smack's stream restart), so the server speaks TLS 1.2. Read by the JDK when
        // it first makes a server SSL context.
        System.setProperty("jdk.tls.server.protocols", "TLSv1.2");
        keystore = File.createTempFile("xmpp-test-server", ".jks");
        keystore.delete();
        makeKeystore(keystore);
        StorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
        server = new XMPPServer(HOST);
        server.setStorageProviderRegistry(registry);
        server.setTLSCertificateInfo(keystore, KEYSTORE_PASSWORD);
        server.addEndpoint(new LoopbackEndpoint(port));
        server.start();
        server.addModule(new XmppPingModule());
    }

    public static XmppTestServer start() throws Exception {
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(HOST));
        int port = probe.getLocalPort();
        probe.close();
        return start(port);
    }

    public static XmppTestServer start(int port) throws Exception {
        return new XmppTestServer(port);
    }

    public String getHost() {
        return HOST;
    }

    public int getPort() {
        return port;
    }

    /**
     * Adds an account by its user name without domain, e.g. "1001|xqb" (CommunityApplication logs
     * in as "&lt;u_id&gt;|xqb" with password "123456").
     */
    public void addAccount(String username, String password) throws Exception {
        accounts.addUser(EntityImpl.parse(username + "@" + HOST), password);
    }

    public void stop() {
        server.stop();
        keystore.delete();
    }

    private static void makeKeystore(File file) throws IOException, InterruptedException {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "xmpp",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + HOST,
                "-storetype", "JKS", "-keystore", file.getPath(),
                "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                .redirectErrorStream(true).start();
        byte[] output = new byte[8192];
        int length = process.getInputStream().read(output);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, 0, Math.max(length, 0)));
        }
    }

    /** Vysper's TCPEndpoint listens on every address; this one only on HOST. */
    private static class LoopbackEndpoint implements Endpoint {

        private final int port;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        LoopbackEndpoint(int port) {
            this.port = port;
        }

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws IOException {
            acceptor = new NioSocketAcceptor();
            acceptor.getFilterChain().addLast("xmppCodec",
                    new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(HOST, port));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }
}
