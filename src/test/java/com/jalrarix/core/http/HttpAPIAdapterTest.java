/*
 * Runs HttpAPIAdapter against a com.sun.net.httpserver server bound to a free loopback port. setUp
 * writes that server's address into SERVER_PROPERTY, so requests aimed at BASE land there. The
 * handler counts requests, records the raw query and picks its reply by how the path ends: /error
 * gives status 500, /garbage gives HTML with status 200, and any other path gives a JSON envelope
 * with result 1. tearDown clears the property and stops the server, so no test sees another test's
 * state.
 */
package com.jalrarix.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The three failures of HttpAPIAdapter reach the caller as their checked exceptions (no network,
 * an HTTP error status, a body that does not parse), with the community.server setting pointing
 * the placeholder host at a server inside the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpAPIAdapterTest.TestApplication.class)
public class HttpAPIAdapterTest {
	/**
	 * The host is replaced before sending, so only the /api/ path and the last segment reach the
	 * test server.
	 */
	private static final String BASE = "http://portal.example/api/";

	public static class TestApplication extends BaseApplication {
	}

	/**
	 * getAppNewVersion is abstract on HttpAPIAdapter, and no test calls it.
	 */
	static class TestApi extends HttpAPIAdapter {
		TestApi(BaseApplication application) {
			super(application);
		}

		@Override
		public VersionInfo getAppNewVersion() {
			return null;
		}
	}

	private HttpServer server;
	/**
	 * Atomic and volatile because the handler runs on the server's own threads, while the asserts
	 * run on the test thread.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private volatile String lastQuery;
	private TestApi api;

	@Before
	public void setUp() throws IOException {
		// Port 0 makes the system choose a free port. The chosen port is read back from getAddress
		// when the property is set.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path under /api/ reaches this handler. Only the end of the path is compared, so
		// BASE + "ok" falls through to the JSON branch.
		server.createContext("/api/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				requests.incrementAndGet();
				lastQuery = ex.getRequestURI().getRawQuery();
				String path = ex.getRequestURI().getPath();
				if (path.endsWith("/error")) {
					reply(ex, 500, "server broke");
				} else if (path.endsWith("/garbage")) {
					reply(ex, 200, "<html>not json</html>");
				} else {
					reply(ex, 200, "{\"result\":1,\"msg\":\"ok\",\"data\":{\"a\":1}}");
				}
			}
		});
		server.start();
		// Set before the adapter is built and kept for the whole test. withServer changes it only
		// around a single toServer call.
		System.setProperty(HttpAPIAdapter.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
		api = new TestApi((BaseApplication) RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		System.clearProperty(HttpAPIAdapter.SERVER_PROPERTY);
		server.stop(0);
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		// sendResponseHeaders needs the length in bytes, not in characters, so the body is encoded
		// first.
		byte[] bytes = body.getBytes("UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static List<NameValuePair> params() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "shop.getShopList"));
		return list;
	}

	/** Sanity check for the failures below: the setting redirects the request, path and query kept. */
	@Test
	public void serverSettingReplacesOnlyTheHost() throws Exception {
		CommonResultInfo info = api.getWithObject(BASE + "ok", params(), new CommonResultInfo());
		assertEquals(1, info.getResult());
		assertEquals("method=shop.getShopList", lastQuery);
		// Calls toServer directly. Scheme, host and port come from the setting (port 1, never
		// connected to); path and query come from the URL.
		assertEquals("http://127.0.0.1:1/api/?method=x", withServer("http://127.0.0.1:1",
				"http://portal.example/api/?method=x"));
	}

	/** No active network: NetworkUnavailableException, and no request is sent. */
	@Test
	public void noNetworkIsNetworkUnavailable() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes all three calls fail before any connection is opened, as the
		// zero request count below confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			api.getWithObject(BASE + "ok", params(), new CommonResultInfo());
			fail("expected NetworkUnavailableException");
		} catch (NetworkUnavailableException expected) {
		}
		try {
			// An empty form is enough here, because the network check comes before the body
			// matters.
			api.postWithObject(BASE + "ok", new HashMap<String, String>(), new CommonResultInfo());
			fail("expected NetworkUnavailableException");
		} catch (NetworkUnavailableException expected) {
		}
		try {
			api.getWithString(BASE + "ok", params());
			fail("expected NetworkUnavailableException");
		} catch (NetworkUnavailableException expected) {
		}
		assertEquals(0, requests.get());
	}

	/** A non-2xx status, on GET, form POST and multipart POST alike, is HtppApiException. */
	@Test
	public void httpErrorIsHtppApiException() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("method", "user.login");
		// Built ahead of the calls so that the multipart POST differs from the form POST only in
		// its body type.
		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("method", new StringBody("forum.UploadMoreImages", Charset.forName("UTF-8")));
		try {
			api.getWithObject(BASE + "error", params(), new CommonResultInfo());
			fail("expected HtppApiException");
		} catch (HtppApiException expected) {
		}
		try {
			api.postWithObject(BASE + "error", form, new CommonResultInfo());
			fail("expected HtppApiException");
		} catch (HtppApiException expected) {
		}
		try {
			api.postWithObject(BASE + "error", multipart, new CommonResultInfo());
			fail("expected HtppApiException");
		} catch (HtppApiException expected) {
		}
		try {
			api.getWithString(BASE + "error", params());
			fail("expected HtppApiException");
		} catch (HtppApiException expected) {
		}
		// Four requests in total: each call reached the server exactly once before failing on the
		// 500 status.
		assertEquals(4, requests.get());
	}

	/** A 200 reply that is not a JSON object is HttpParseException, naming the body. */
	@Test
	public void unparseableBodyIsHttpParseException() throws Exception {
		try {
			api.getWithObject(BASE + "garbage", params(), new CommonResultInfo());
			fail("expected HttpParseException");
		} catch (HttpParseException expected) {
			// The message carries the body text, so a failed parse shows what the server actually
			// sent.
			assertTrue(expected.getMessage().contains("not json"));
		}
		try {
			// getWithList fails on the same 200 HTML body with the same exception.
			api.getWithList(BASE + "garbage", params(), new CommonResultInfo());
			fail("expected HttpParseException");
		} catch (HttpParseException expected) {
		}
	}

	/**
	 * Swaps the property for one toServer call and then restores the previous value. setUp has
	 * always set that value before any test runs.
	 */
	private static String withServer(String server, String url) {
		String old = System.getProperty(HttpAPIAdapter.SERVER_PROPERTY);
		System.setProperty(HttpAPIAdapter.SERVER_PROPERTY, server);
		try {
			return HttpAPIAdapter.toServer(url);
		} finally {
			System.setProperty(HttpAPIAdapter.SERVER_PROPERTY, old);
		}
	}
}
