/*
 * Reads and writes the default SharedPreferences, storing lists and beans as JSON text under a
 * key. Writes build a JSON value with toJson and store its text through putString. Reads parse the
 * text and, for beans, rebuild them with ReflectUtil.copy from a template's class or a given
 * Class. The list-item methods read the whole list through readItems, change it in memory and
 * write it all back with putList, matching items with same.
 */
package com.jalrarix.core.util.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's default preferences, with lists, string arrays and beans stored as JSON text. Beans
 * are written field by field, so ReflectUtil.copy reads them back.
 */
public class SharedPreferencesUtil {
	private final SharedPreferences prefs;

	public SharedPreferencesUtil(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void putString(String key, String value) {
		// commit writes synchronously before it returns, so a read right afterwards sees the
		// value; every setter here uses it.
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/** Removes one key. */
	public void clean(String key) {
		prefs.edit().remove(key).commit();
	}

	/** Removes every key that contains part. */
	public void cleanContain(String part) {
		// All matching keys are removed in one commit; an empty part matches every key.
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.contains(part)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/** The stored string array, or null when there is none. */
	public String[] getStringArray(String key) {
		JSONArray array = getList(key);
		if (array == null) {
			return null;
		}
		String[] values = new String[array.length()];
		for (int i = 0; i < values.length; i++) {
			// String.valueOf turns stored numbers or booleans into their text, so any stored array
			// reads back as strings.
			values[i] = String.valueOf(array.opt(i));
		}
		return values;
	}

	public boolean isHasString(String key, String value) {
		String[] values = getStringArray(key);
		if (values != null) {
			for (String v : values) {
				if (v.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	public void addArrayString(String key, String value) {
		JSONArray array = getList(key);
		// There is no duplicate check, so adding a value already present stores it twice; text
		// that cannot be read is replaced by a one-item array.
		putString(key, (array == null ? new JSONArray() : array).put(value).toString());
	}

	public void removeArrayString(String key, String value) {
		String[] values = getStringArray(key);
		if (values != null) {
			JSONArray array = new JSONArray();
			for (String v : values) {
				// Every equal entry is dropped, not just the first.
				if (!v.equals(value)) {
					array.put(v);
				}
			}
			putString(key, array.toString());
		}
	}

	/** Stores the list (strings, numbers or beans); a null list removes the key. */
	public void putList(String key, List<?> list) {
		if (list == null) {
			clean(key);
			return;
		}
		JSONArray array = new JSONArray();
		for (Object o : list) {
			array.put(toJson(o));
		}
		putString(key, array.toString());
	}

	/** The stored array, or null when there is none or it is not an array. */
	public JSONArray getList(String key) {
		String text = prefs.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			return new JSONArray(text);
		} catch (JSONException e) {
			// Malformed text is logged and reported as absent, whereas getListWithCast throws on
			// it.
			CorePreferences.ERROR(e);
			return null;
		}
	}

	/** The stored list as items of template's class; empty when nothing is stored. */
	@SuppressWarnings("unchecked")
	public <T> List<T> getListWithCast(T template, String key) throws ReflectException, JSONException {
		List<T> list = new ArrayList<T>();
		String text = prefs.getString(key, null);
		if (text == null) {
			return list;
		}
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			// The template's runtime type picks the decoding: strings, raw JSON numbers and
			// booleans, or a bean copied from each object by ReflectUtil.copy. A number comes back
			// as whatever the parser produced, not as the template's class.
			if (template instanceof String) {
				list.add((T) array.getString(i));
			} else if (template instanceof Number || template instanceof Boolean) {
				list.add((T) array.get(i));
			} else {
				list.add((T) ReflectUtil.copy(template.getClass(), array.getJSONObject(i)));
			}
		}
		return list;
	}

	/** True when the stored list has an item that isSame as item. */
	public boolean hasListItem(String key, Object item) {
		for (Object o : readItems(key, item)) {
			if (same(item, o)) {
				return true;
			}
		}
		return false;
	}

	/** Drops every stored item that isSame as item. */
	public void removeListItem(String key, Object item) {
		List<Object> kept = new ArrayList<Object>();
		// readItems gives an empty list when the text cannot be read, so the key is then rewritten
		// as an empty array.
		for (Object o : readItems(key, item)) {
			if (!same(item, o)) {
				kept.add(o);
			}
		}
		putList(key, kept);
	}

	/** Appends item to the stored list. */
	public void addListItem(String key, Object item) {
		// Appends without checking for a match; call hasListItem first to keep entries unique.
		List<Object> items = readItems(key, item);
		items.add(item);
		putList(key, items);
	}

	/** Stores a String as it is, any other object as its fields' JSON. */
	public void putObject(String key, Object value) {
		putString(key, value instanceof String ? (String) value : toJson(value).toString());
	}

	/** The stored object as clazz; null when nothing (or "") is stored. */
	public Object getObject(String key, Class<?> clazz) throws SharedPreferenceException {
		String text = prefs.getString(key, null);
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return ReflectUtil.copy(clazz, new JSONObject(text));
		} catch (Exception e) {
			// Any parse or copy failure reaches the caller wrapped in this one checked type.
			throw new SharedPreferenceException(e);
		}
	}

	private List<Object> readItems(String key, Object template) {
		try {
			// The template is the item being looked for, so stored items decode as its class; any
			// failure is logged and gives an empty list.
			return new ArrayList<Object>(getListWithCast(template, key));
		} catch (Exception e) {
			CorePreferences.ERROR(e);
			return new ArrayList<Object>();
		}
	}

	/** isSame for a SharedPreferencesDTO, equals otherwise. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean same(Object item, Object other) {
		if (item instanceof SharedPreferencesDTO) {
			return ((SharedPreferencesDTO) item).isSame(other);
		}
		// Numbers compare by value across classes: a stored Integer 5 matches a Long 5L, and 2.50
		// matches 2.5, where equals would return false.
		if (item instanceof Number && other instanceof Number) {
			try {
				return new BigDecimal(item.toString()).compareTo(new BigDecimal(other.toString())) == 0;
			} catch (NumberFormatException e) {
				return item.equals(other);
			}
		}
		return item.equals(other);
	}

	/**
	 * Strings, numbers and booleans as they are; lists as arrays; a bean as an object of its
	 * non-static fields, its superclasses' included.
	 */
	private static Object toJson(Object value) {
		if (value == null || value instanceof String || value instanceof Number
				|| value instanceof Boolean) {
			return value;
		}
		if (value instanceof Character) {
			return value.toString();
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object o : (List<?>) value) {
				array.put(toJson(o));
			}
			return array;
		}
		if (value instanceof Map) {
			// Maps are handed to the JSONObject constructor as they are, without toJson applied to
			// their values.
			return new JSONObject((Map<?, ?>) value);
		}
		JSONObject json = new JSONObject(new HashMap<String, Object>());
		// Walks from the runtime class up to, but not including, Object, so inherited fields are
		// written too.
		for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					// setAccessible lets private fields be read; a field that still cannot be read
					// is logged and left out.
					field.setAccessible(true);
					Object v = field.get(value);
					// Null fields are left out of the object.
					if (v != null) {
						json.put(field.getName(), toJson(v));
					}
				} catch (Exception e) {
					CorePreferences.ERROR(e);
				}
			}
		}
		return json;
	}
}
