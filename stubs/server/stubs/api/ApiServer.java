// Test stand-in for the app's backend that can't be had here: an HTTP server on 127.0.0.1 answering the app's API from an in-memory store.
package stubs.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Start it with {@link #start()} (a free port) or {@link #start(int)}, or from the command line:
 * {@code java -cp <test classes> stubs.api.ApiServer [port]}, which prints its URL. Point the app at
 * it with the system property community.server = {@link #url()}. Every path answers: JSON calls
 * dispatch on the exact, case-sensitive "method" parameter (query, form or multipart body), the web
 * pages the app opens answer HTML, ver.php answers the version check and /upload/ serves uploads.
 * Every reply is {result, msg, data}; a failure is result 0 with a message.
 */
public final class ApiServer {

	public static final String HOST = "127.0.0.1";

	interface Handler {
		/** Returns an {@link Obj} reply, a String of HTML or the bytes of a file. */
		Object handle(Req r) throws Exception;
	}

	/** A failed call: answered as result 0 with this message. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg);
		}
	}

	static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
	static Store store;
	private static HttpServer server;
	private static ExecutorService pool;

	static {
		Users.register();
		Shops.register();
		Orders.register();
		Forum.register();
		Around.register();
		Life.register();
	}

	private ApiServer() {
	}

	/** Starts on a free port with a freshly seeded store; returns {@link #url()}. */
	public static String start() throws IOException {
		return start(0);
	}

	public static synchronized String start(int port) throws IOException {
		if (server == null) {
			store = Store.load();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
			server.createContext("/", ApiServer::serve);
			pool = Executors.newCachedThreadPool();
			server.setExecutor(pool);
			server.start();
		}
		return url();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	public static int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	/** The value for community.server: http://127.0.0.1:port. */
	public static String url() {
		return "http://" + HOST + ":" + port();
	}

	/** Forgets everything stored since the start: the store is seeded again. */
	public static synchronized void reset() throws IOException {
		store = Store.load();
	}

	/** The last SMS code issued to a phone by user.getcode, or null (the server sends no SMS). */
	public static synchronized String issuedCode(String phone) {
		return store.codes.get(phone);
	}

	/**
	 * Marks an order paid, as a payment gateway's notice would; nothing else does. orderId is the o_id
	 * of a goods order (it becomes paid, with consumption codes), a life-payment order or a recharge
	 * order (the account or member card is credited). Returns false for an unknown or not unpaid order.
	 */
	public static synchronized boolean markPaid(String orderId) {
		return Orders.markPaid(orderId);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	static void on(String method, Handler h) {
		ROUTES.put(method, h);
	}

	static Obj ok(Object data) {
		return ok(data, "");
	}

	static Obj ok(Object data, String msg) {
		return Obj.of("result", 1, "msg", msg, "data", data == null ? "" : data);
	}

	static Obj fail(String msg) {
		return Obj.of("result", 0, "msg", msg, "data", "");
	}

	/** o itself, or a failed call with msg when o is null. */
	static <T> T need(T o, String msg) {
		if (o == null) {
			throw new Fail(msg);
		}
		return o;
	}

	static void check(boolean ok, String msg) {
		if (!ok) {
			throw new Fail(msg);
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		Object out;
		try {
			Req r = Req.read(ex);
			synchronized (ApiServer.class) {
				out = dispatch(r);
			}
		} catch (Fail f) {
			out = fail(f.getMessage());
		} catch (Exception e) {
			out = fail("服务器错误: " + e);
		}
		byte[] body;
		String type;
		if (out instanceof byte[]) {
			body = (byte[]) out;
			type = "image/jpeg";
		} else if (out instanceof String) {
			body = ((String) out).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			body = Json.write(out).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Object dispatch(Req r) throws Exception {
		String method = r.s("method");
		if (r.path.startsWith("/upload/")) {
			return need(store.uploads.get(r.path.substring(8)), "文件不存在");
		}
		Handler h = ROUTES.get(method);
		if (h != null) {
			return h.handle(r);
		}
		if (Pages.has(method)) {
			return Pages.page(method, r);
		}
		if (method.isEmpty() && r.path.endsWith("ver.php")) {
			return Life.version(r);
		}
		if (method.isEmpty() && r.path.startsWith("/client/")) {
			return Pages.page("client", r);
		}
		if (method.isEmpty() && (r.has("m") || r.path.contains("/www/") || r.path.contains("/html/"))) {
			return Pages.page("", r);
		}
		return fail(method.isEmpty() ? "无法识别的请求: " + r.path : "未知的接口: " + method);
	}
}
