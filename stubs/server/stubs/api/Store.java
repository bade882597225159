// Part of the test stand-in for the app's backend that can't be had here: the in-memory store, seeded from seed.json.
package stubs.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSource;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections of {@link Obj} by name (every top-level array of seed.json), the other seed values
 * (config, version...), the SMS codes issued and the uploaded files. Keys starting with "_" are
 * the store's own (owner, city, category, favourites...) and are not sent.
 */
final class Store {

	static final String SEED = "stubs/api/seed.json";

	final Obj seed;
	final Map<String, List<Obj>> cols = new HashMap<String, List<Obj>>();
	/** The last SMS code issued per phone. */
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private long seq = 1000;

	@SuppressWarnings("unchecked")
	private Store(Obj seed) {
		this.seed = seed;
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			if (e.getValue() instanceof List) {
				List<Obj> l = new ArrayList<Obj>();
				for (Object o : (List<Object>) e.getValue()) {
					l.add((Obj) o);
				}
				cols.put(e.getKey(), l);
			}
		}
	}

	/**
	 * Reads seed.json from the classpath, else from the system property stubs.api.seed, else from
	 * stubs/server/stubs/api/seed.json under the working directory or next to the compiled classes.
	 */
	static Store load() throws IOException {
		InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
		if (in == null) {
			List<File> tries = new ArrayList<File>();
			if (System.getProperty("stubs.api.seed") != null) {
				tries.add(new File(System.getProperty("stubs.api.seed")));
			}
			tries.add(new File("stubs/server/" + SEED));
			CodeSource code = Store.class.getProtectionDomain().getCodeSource();
			for (File d = code == null || code.getLocation() == null ? null : new File(code.getLocation().getPath()); d != null;
					d = d.getParentFile()) {
				tries.add(new File(d, "stubs/server/" + SEED));
			}
			for (File f : tries) {
				if (f.isFile()) {
					in = new FileInputStream(f);
					break;
				}
			}
		}
		if (in == null) {
			throw new IOException("seed.json not found");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new Store((Obj) Json.parse(new String(out.toByteArray(), StandardCharsets.UTF_8)));
		} finally {
			in.close();
		}
	}

	List<Obj> all(String col) {
		List<Obj> l = cols.get(col);
		if (l == null) {
			l = new ArrayList<Obj>();
			cols.put(col, l);
		}
		return l;
	}

	/** The first item whose key holds id, or null. */
	Obj find(String col, String key, String id) {
		for (Obj o : all(col)) {
			if (o.s(key).equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** As find, but a missing item fails the call with "what 不存在". */
	Obj get(String col, String key, String id, String what) {
		return ApiServer.need(id.isEmpty() ? null : find(col, key, id), what + "不存在");
	}

	Obj add(String col, Obj o) {
		all(col).add(o);
		return o;
	}

	String newId() {
		return String.valueOf(++seq);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The user named by the first of these params that is sent (a u_id or a bbs_uid), else the account phone. */
	Obj user(Req r, String... keys) {
		for (String k : keys.length == 0 ? new String[] { "u_id", "uid", "bbs_uid", "o_uid", "h_o_uid" } : keys) {
			if (r.has(k)) {
				Obj u = find("users", "u_id", r.s(k));
				return u != null ? u : find("users", "bbs_uid", r.s(k));
			}
		}
		return r.has("account_phone") ? find("users", "phone", r.s("account_phone")) : null;
	}

	/** As user, but a missing user fails the call. */
	Obj me(Req r, String... keys) {
		return ApiServer.need(user(r, keys), "请先登录");
	}

	/** The public short form of a user, as shown to others. */
	static Obj brief(Obj u) {
		return Obj.of("u_id", u.s("u_id"), "u_name", u.s("u_name"), "u_avatar", u.s("u_avatar"), "u_avatar_m", u.s("u_avatar_m"),
				"u_avatar_l", u.s("u_avatar_l"), "u_gender", u.s("u_gender"), "bbs_uid", u.s("bbs_uid"));
	}

	/** Keeps uploaded files and returns them as ImageItem objects (path, thumbpath) served under /upload/. */
	List<Object> images(Req r, String field) {
		List<Object> out = new ArrayList<Object>();
		List<byte[]> l = r.files.get(field);
		if (l != null) {
			for (byte[] b : l) {
				String name = newId() + ".jpg";
				uploads.put(name, b);
				String url = ApiServer.url() + "/upload/" + name;
				out.add(Obj.of("path", url, "thumbpath", url));
			}
		}
		return out;
	}

	/** Adds points to a user's score and logs why. */
	void score(Obj u, int points, String reason) {
		score(u, "_score", points, reason);
	}

	/** Adds to a user's points (_score, logged in scorelog) or coins (_ingot, logged in ingotlog); s_cost is the amount. */
	void score(Obj u, String wallet, int points, String reason) {
		u.set(wallet, u.i(wallet) + points);
		add("_score".equals(wallet) ? "scorelog" : "ingotlog", Obj.of("s_time", now(), "s_cost", Math.abs(points), "s_type",
				points >= 0 ? "1" : "2", "s_reason", reason, "_uid", u.s("u_id")));
	}
}
