/*
 * Wraps an org.json object in the package-private field json, which JSONArray also reads. unwrap
 * turns core values into org.json values on the way in, and wrap does the reverse on the way out,
 * so each core type wraps its org.json counterpart. The Map and bean constructors never throw:
 * putQuietly drops values that org.json refuses, and the bean constructor also drops getters that
 * fail. The String constructor and the get methods turn org.json failures into the checked core
 * JSONException.
 */
package com.jalrarix.core.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * An org.json object behind the library's own types: nested objects and arrays come back as
 * core.json types, and failures as the checked core JSONException.
 */
public class JSONObject {
	final org.json.JSONObject json;

	/**
	 * Shares the given object instead of copying it.
	 */
	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject(String source) throws JSONException {
		if (source == null) {
			throw new JSONException("null text");
		}
		try {
			json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject(Map<?, ?> map) {
		json = new org.json.JSONObject();
		if (map != null) {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				// Keys pass through String.valueOf, so the key 1 becomes "1" and a null key
				// becomes "null".
				putQuietly(String.valueOf(e.getKey()), e.getValue());
			}
		}
	}

	/**
	 * A bean's public getters become keys: getE_url() gives "e_url", getName() gives "name".
	 * A Map or a Collection is copied as it is. Never throws.
	 */
	public JSONObject(Object bean) {
		if (bean instanceof Map) {
			// The map copy is built first and only its inner object is kept.
			json = new JSONObject((Map<?, ?>) bean).json;
			return;
		}
		json = new org.json.JSONObject();
		if (bean == null) {
			return;
		}
		if (bean instanceof Collection) {
			int i = 0;
			for (Object o : (Collection<?>) bean) {
				// Items become their text under index keys: [5, null] gives {"0":"5","1":"null"}.
				putQuietly(String.valueOf(i++), String.valueOf(o));
			}
			return;
		}
		// getMethods lists only public methods, inherited ones included.
		for (Method m : bean.getClass().getMethods()) {
			String name = m.getName();
			// Methods that take arguments, static methods and Object's own methods, such as
			// getClass, are skipped.
			if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
					|| m.getDeclaringClass() == Object.class) {
				continue;
			}
			String key;
			if (name.startsWith("get") && name.length() > 3) {
				key = name.substring(3);
			} else if (name.startsWith("is") && name.length() > 2) {
				key = name.substring(2);
			} else {
				continue;
			}
			// Only the first letter is lowered, so getURL gives "uRL".
			key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
			try {
				putQuietly(key, m.invoke(bean));
			} catch (Exception e) {
				// an unreadable property is left out
			}
		}
	}

	private void putQuietly(String key, Object value) {
		try {
			// Used by both the map and bean constructors, so a refused value costs only its key.
			json.put(key, unwrap(value));
		} catch (org.json.JSONException e) {
			// NaN and the like are left out
		}
	}

	/**
	 * Null becomes JSONObject.NULL because org.json removes a key that is put with null; this way
	 * the key stays.
	 */
	static Object unwrap(Object value) {
		if (value instanceof JSONObject) {
			return ((JSONObject) value).json;
		}
		if (value instanceof JSONArray) {
			return ((JSONArray) value).json;
		}
		return value == null ? org.json.JSONObject.NULL : value;
	}

	/**
	 * JSONObject.NULL passes through unchanged, so callers see the sentinel, whose text is "null",
	 * rather than null.
	 */
	static Object wrap(Object value) {
		if (value instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) value);
		}
		return value;
	}

	public Object get(String name) throws JSONException {
		try {
			// A missing key throws; opt returns null instead.
			return wrap(json.get(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public Object opt(String name) {
		return wrap(json.opt(name));
	}

	public boolean has(String name) {
		return json.has(name);
	}

	public String getString(String name) throws JSONException {
		try {
			return json.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray getJSONArray(String name) throws JSONException {
		try {
			return new JSONArray(json.getJSONArray(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray names() {
		org.json.JSONArray names = json.names();
		// org.json gives null for an object with no keys, and that null is returned as it is.
		return names == null ? null : new JSONArray(names);
	}

	public JSONObject put(String name, Object value) throws JSONException {
		try {
			json.put(name, unwrap(value));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		return this;
	}

	public int length() {
		return json.length();
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
