// Part of the test stand-in for the app's backend that can't be had here: one request's parameters and files.
package stubs.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * The parameters of the query string and of a form or multipart/form-data body, merged. A PHP
 * style "key[]" is kept under its own name; {@link #all} reads both forms.
 */
final class Req {

	final String path;
	final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	/** Uploaded files: field name to file contents, one entry per part. */
	final Map<String, List<byte[]>> files = new LinkedHashMap<String, List<byte[]>>();

	Req(String path) {
		this.path = path;
	}

	static Req read(HttpExchange ex) throws IOException {
		Req r = new Req(ex.getRequestURI().getRawPath());
		r.form(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			r.multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
		} else if (body.length > 0) {
			r.form(new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	/** The first value, "" when absent. */
	String s(String k) {
		List<String> v = params.get(k);
		return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
	}

	boolean has(String k) {
		return !s(k).isEmpty();
	}

	int i(String k, int def) {
		try {
			return Integer.parseInt(s(k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The value as a number, NaN when absent or not a number. */
	double d(String k) {
		try {
			return Double.parseDouble(s(k).trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Every value sent as k, k[] or as a comma list in one value. */
	List<String> all(String k) {
		List<String> out = new ArrayList<String>();
		for (String key : new String[] { k, k + "[]" }) {
			List<String> v = params.get(key);
			if (v != null) {
				for (String one : v) {
					for (String part : one.replace("[", "").replace("]", "").split(",")) {
						if (!part.trim().isEmpty()) {
							out.add(part.trim());
						}
					}
				}
			}
		}
		return out;
	}

	/** The 1-based page (at least 1). */
	int page() {
		return Math.max(1, i("page", 1));
	}

	/** The page size, 20 when not sent. */
	int pagesize() {
		return Math.max(1, i("pagesize", 20));
	}

	/** The city key of the common parameters. */
	String city() {
		return s("city");
	}

	void add(String k, String v) {
		List<String> l = params.get(k);
		if (l == null) {
			l = new ArrayList<String>();
			params.put(k, l);
		}
		l.add(v);
	}

	private void form(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			add(decode(k), decode(v));
		}
	}

	private void multipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attr(head, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			String partType = head.toLowerCase().contains("content-type:") ? head.toLowerCase().split("content-type:")[1].trim() : "text/plain";
			if (attr(head, "filename") != null || !partType.startsWith("text/plain")) {
				List<byte[]> l = files.get(name);
				if (l == null) {
					l = new ArrayList<byte[]>();
					files.put(name, l);
				}
				l.add(bytes);
			} else {
				add(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String a) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
