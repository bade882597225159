/*
 * Every request goes through open, which rewrites the URL with toServer and sets the method and
 * timeouts. It then goes through execute, which reads a 2xx body as text and always disconnects.
 * get, post and the multipart post throw raw IOExceptions. The typed helpers add a network check
 * up front, wrap any request failure, and map the body onto the class of the given bean. The
 * encode setting governs query and form encoding as well as how reply bodies are decoded.
 */
package com.jalrarix.core.http;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.DeviceUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the app's API class: GET, form POST and multipart POST over HttpURLConnection, and the
 * typed helpers that map a JSON reply onto a bean. The typed helpers report the three failures
 * as checked exceptions: no network (NetworkUnavailableException, before any request), a failed
 * request or a non-2xx status (HtppApiException), a body that does not map
 * (HttpParseException).
 * <p>
 * The system property {@value #SERVER_PROPERTY} (e.g. "http://127.0.0.1:8123"), when set,
 * replaces the scheme://host[:port] of every request URL, keeping path and query, so the app can
 * be pointed at a stand-in server; unset, URLs are used as given.
 */
public abstract class HttpAPIAdapter {
	protected static final String CHARENCODE = "UTF-8";
	public static final String SERVER_PROPERTY = "community.server";
	/**
	 * Matches the scheme, "://", then everything up to the first /, ? or #: the whole origin,
	 * including any user info and port.
	 */
	private static final Pattern ORIGIN = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*");
	/**
	 * In milliseconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 20000;

	private final BaseApplication application;
	private String encode = CHARENCODE;

	public HttpAPIAdapter(BaseApplication application) {
		this.application = application;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	/** The newest version the update server offers, or null when it cannot be had. */
	public abstract VersionInfo getAppNewVersion();

	/** url with its origin replaced by the {@value #SERVER_PROPERTY} setting, if set. */
	public static String toServer(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		// An unset or empty property, or a null url, leaves the url untouched.
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		Matcher m = ORIGIN.matcher(url);
		// A url without a scheme, such as a bare path, has no origin to replace.
		if (!m.find()) {
			return url;
		}
		if (server.endsWith("/")) {
			// Trimming one trailing slash stops the path's own leading slash from doubling. A
			// server ending in "/" joined to the path "/a?b=1" would otherwise give "//a?b=1".
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(m.end());
	}

	public String get(String url, List<NameValuePair> params) throws IOException {
		return get(url, params, TIMEOUT);
	}

	private String get(String url, List<NameValuePair> params, int timeout) throws IOException {
		if (params != null && !params.isEmpty()) {
			// Params join with "?", or with "&" when the url already has a query. An empty or null
			// list leaves the url alone.
			url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params, encode);
		}
		CorePreferences.DEBUG("GET " + url);
		// The logged url is the one before open rewrites it through toServer.
		return execute(open(url, "GET", timeout));
	}

	/** A form POST (application/x-www-form-urlencoded). */
	public String post(String url, List<NameValuePair> params) throws IOException {
		HttpURLConnection conn = open(url, "POST", TIMEOUT);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
		// A null list sends an empty body. The bytes use the same charset the Content-Type names.
		byte[] body = URLEncodedUtils.format(params == null ? new ArrayList<NameValuePair>() : params,
				encode).getBytes(encode);
		// A known length lets the body stream with a Content-Length header instead of being
		// buffered whole.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
		return execute(conn);
	}

	/** A multipart/form-data POST. */
	public String post(String url, MultipartEntity entity) throws IOException {
		return post(url, entity, TIMEOUT);
	}

	public String post(String url, MultipartEntity entity, int timeout) throws IOException {
		HttpURLConnection conn = open(url, "POST", timeout);
		// The entity's content type carries its multipart boundary, which the parts written below
		// must match.
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream out = conn.getOutputStream();
		try {
			entity.writeTo(out);
		} finally {
			out.close();
		}
		return execute(conn);
	}

	/** The raw body of a GET. */
	public String getWithString(String url, List<NameValuePair> params) throws HtppApiException,
			NetworkUnavailableException {
		checkNetwork();
		try {
			return get(url, params);
		} catch (Exception e) {
			// Any failure, including a non-2xx status and runtime errors, becomes an
			// HtppApiException with the cause kept.
			throw new HtppApiException("getWithString occurs exception", e);
		}
	}

	public <T> T getWithObject(String url, List<NameValuePair> params, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return getWithObject(url, params, bean, TIMEOUT);
	}

	public <T> T getWithObject(String url, List<NameValuePair> params, T bean, int timeout)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		// The network check comes first, so an offline device never opens a connection.
		checkNetwork();
		String body;
		try {
			body = get(url, params, timeout);
		} catch (Exception e) {
			throw new HtppApiException("getWithObject occurs exception", e);
		}
		// Parsing runs outside the try, so a body that doesn't map stays an HttpParseException
		// rather than being wrapped as a request failure.
		return parse(body, bean);
	}

	public <T> T getWithObject(String url, Map<String, String> params, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return getWithObject(url, toPairs(params), bean);
	}

	public <T> T postWithObject(String url, Map<String, String> params, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return postWithObject(url, toPairs(params), bean);
	}

	public <T> T postWithObject(String url, List<NameValuePair> params, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		checkNetwork();
		String body;
		try {
			body = post(url, params);
		} catch (Exception e) {
			throw new HtppApiException("postWithObject occurs exception", e);
		}
		return parse(body, bean);
	}

	public <T> T postWithObject(String url, MultipartEntity entity, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		checkNetwork();
		String body;
		try {
			body = post(url, entity);
		} catch (Exception e) {
			throw new HtppApiException("postWithObject occurs exception", e);
		}
		return parse(body, bean);
	}

	/** A GET whose body is a JSON array; each element is mapped onto bean's class. */
	@SuppressWarnings("unchecked")
	public <T> List<T> getWithList(String url, List<NameValuePair> params, T bean)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		checkNetwork();
		String body;
		try {
			body = get(url, params);
		} catch (Exception e) {
			throw new HtppApiException("getWithList occurs exception", e);
		}
		try {
			JSONArray array = new JSONArray(body);
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// bean is used only for its class, which ReflectUtil.copy maps each element onto.
				// A null bean fails at getClass inside the try and so is reported as
				// HttpParseException.
				list.add((T) ReflectUtil.copy(bean.getClass(), array.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			// The message includes the whole body text.
			throw new HttpParseException("data parese  occurs exception:" + body, e);
		}
	}

	private void checkNetwork() throws NetworkUnavailableException {
		if (!DeviceUtil.isNetConnect(application)) {
			throw new NetworkUnavailableException("Network Unavailable.");
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T parse(String body, T bean) throws HttpParseException {
		try {
			// The body must be a JSON object; an array or plain text fails here.
			return (T) ReflectUtil.copy(bean.getClass(), new JSONObject(body));
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:" + body, e);
		}
	}

	/** Map entries as pairs; a null value is sent as "". */
	private static List<NameValuePair> toPairs(Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Entries with a null key are skipped. A null map gives no pairs, so nothing is
				// added to the request.
				if (e.getKey() != null) {
					list.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : e.getValue()));
				}
			}
		}
		return list;
	}

	private static HttpURLConnection open(String url, String method, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		// Output is enabled only for POST, since HttpURLConnection turns a GET with output enabled
		// into a POST.
		conn.setDoOutput("POST".equals(method));
		return conn;
	}

	/** The body of a 2xx reply; any other status is an HttpResponseException. */
	private String execute(HttpURLConnection conn) throws IOException {
		try {
			// Reading the status sends the request and waits for the reply.
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				// HttpResponseException is an IOException, so it leaves through the declared
				// throws, and the typed helpers wrap it with the rest.
				throw new HttpResponseException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					bytes.write(buf, 0, n);
				}
				// Decoded with encode, the same charset used for the request.
				return bytes.toString(encode);
			} finally {
				in.close();
			}
		} finally {
			// Runs on success, on a bad status and on a read error alike.
			conn.disconnect();
		}
	}
}
