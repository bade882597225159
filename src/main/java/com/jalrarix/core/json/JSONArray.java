/*
 * Wraps an org.json array in the package-private field json, which JSONObject reaches directly.
 * Reads pass values through JSONObject.wrap, so nested values come back as core types. Writes pass
 * them through JSONObject.unwrap, so core types and null are stored as org.json values.
 */
package com.jalrarix.core.json;

import java.util.Collection;

/**
 * An org.json array behind the library's own types (see JSONObject).
 */
public class JSONArray {
	final org.json.JSONArray json;

	/**
	 * Shares the given array instead of copying it, so changes show through both.
	 */
	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public JSONArray() {
		json = new org.json.JSONArray();
	}

	/**
	 * The items of a collection: strings, numbers and booleans as they are, nested collections
	 * as arrays, anything else as a JSONObject(Object) (a bean by its getters). Never throws.
	 */
	public JSONArray(Collection<?> items) {
		json = new org.json.JSONArray();
		if (items != null) {
			for (Object o : items) {
				// Nested collections recurse; for example [[1,2],"a"] becomes an array that holds
				// an array and a string.
				if (o instanceof Collection) {
					o = new JSONArray((Collection<?>) o);
				} else if (!(o == null || o instanceof String || o instanceof Number || o instanceof Boolean
						|| o instanceof JSONObject || o instanceof JSONArray)) {
					// A Map item goes through JSONObject(Object), which copies it as a map; other
					// objects become beans.
					o = new JSONObject(o);
				}
				// A null item is stored as JSONObject.NULL, so it keeps its index.
				json.put(JSONObject.unwrap(o));
			}
		}
	}

	public JSONArray(String source) throws JSONException {
		// Null text is rejected with the checked exception instead of a NullPointerException.
		if (source == null) {
			throw new JSONException("null text");
		}
		try {
			json = new org.json.JSONArray(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public int length() {
		return json.length();
	}

	/**
	 * An index out of range gives null instead of an exception.
	 */
	public Object opt(int index) {
		return JSONObject.wrap(json.opt(index));
	}

	public Object get(int index) throws JSONException {
		try {
			return JSONObject.wrap(json.get(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public String getString(int index) throws JSONException {
		try {
			return json.getString(index);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	public JSONArray put(Object value) {
		// Core types are unwrapped before storing, and null becomes JSONObject.NULL.
		json.put(JSONObject.unwrap(value));
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
