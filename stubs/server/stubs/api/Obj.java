// Part of the test stand-in for the app's backend that can't be had here: one JSON object of the store.
package stubs.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JSON object with typed getters; values read as text the way the app's ReflectUtil does. */
final class Obj extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	Obj() {
	}

	Obj(Map<String, Object> m) {
		super(m);
	}

	/** Builds an object from key, value pairs. */
	static Obj of(Object... kv) {
		Obj o = new Obj();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			o.put((String) kv[k], kv[k + 1]);
		}
		return o;
	}

	Obj set(String k, Object v) {
		put(k, v);
		return this;
	}

	/** The value as text, "" when absent or null. */
	String s(String k) {
		Object v = get(k);
		if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v == null ? "" : v.toString();
	}

	int i(String k) {
		return (int) d(k);
	}

	long l(String k) {
		return (long) d(k);
	}

	double d(String k) {
		try {
			return Double.parseDouble(s(k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	Obj o(String k) {
		Object v = get(k);
		return v instanceof Obj ? (Obj) v : null;
	}

	/** The list under k, created empty when absent. */
	@SuppressWarnings("unchecked")
	List<Object> a(String k) {
		Object v = get(k);
		if (!(v instanceof List)) {
			v = new ArrayList<Object>();
			put(k, v);
		}
		return (List<Object>) v;
	}

	/** Whether the list under k holds id as text. */
	boolean has(String k, String id) {
		for (Object v : a(k)) {
			if (String.valueOf(v).equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** A deep copy without the store's own "_" keys, so a view can change it freely. */
	Obj copy() {
		return (Obj) Json.parse(Json.write(this));
	}
}
