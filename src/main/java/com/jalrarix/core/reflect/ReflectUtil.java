/*
 * copy walks the fields of a class and its superclasses and fills each field whose name is a key,
 * turning the value into text and passing it to toValue. toValue chooses by declared type: lists
 * go to toList, primitives, wrappers and String go to toBasic, Object keeps the text, and any
 * other class is parsed as a JSON object and built by calling copy again. Because values travel as
 * text, a nested object is serialized and parsed again at each level.
 */
package com.jalrarix.core.reflect;

import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds beans from JSON by field name, the way the app's ui.util.ReflectUtil does: every value
 * is turned into text and parsed again by the field's type.
 */
public class ReflectUtil {

	/**
	 * A new clazz (no-argument constructor) whose fields, its own and its superclasses', are
	 * filled from the keys of the same name; missing keys leave a field at its default.
	 * A bad number becomes -1, a String of "" or "null" becomes null, an object or array given
	 * to a String field is kept as its JSON text, and nested beans and List&lt;X&gt; are built
	 * recursively. A field typed by a type variable (CommonHttpParam's T data) is left alone:
	 * with no template it has no class to build. Every failure comes out as ReflectException.
	 */
	public static <T> T copy(Class<T> clazz, JSONObject json) throws ReflectException {
		if (json == null) {
			// A null json fails at once instead of producing an empty bean.
			throw new ReflectException("null json for " + clazz);
		}
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			// setAccessible lets a private no-argument constructor work. A class without one fails
			// with NoSuchMethodException, wrapped as ReflectException.
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			// Subclass fields are filled first; a superclass field with the same name is filled
			// from the same key as well.
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					// Fields of other generic kinds, such as type variables, fail this type test
					// and are skipped like static, final and missing ones.
					if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.has(field.getName())
							|| !(field.getGenericType() instanceof Class
							|| field.getGenericType() instanceof ParameterizedType)) {
						continue;
					}
					field.setAccessible(true);
					// The JSON value is turned into text first: 5 becomes "5" and JSONObject.NULL
					// becomes "null". The boxed result is unboxed for primitive fields, so
					// {"age":"12"} sets an int age to 12.
					field.set(bean, toValue(field.getGenericType(), json.get(field.getName()).toString()));
				}
			}
			return bean;
		} catch (ReflectException e) {
			throw e;
		} catch (Exception e) {
			throw new ReflectException(e);
		}
	}

	/** The value of text for a field of the given type. */
	private static Object toValue(Type type, String text) throws Exception {
		// A parameterized type such as List<User> is reduced to its raw class for the checks
		// below.
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type)
				.getRawType() : type);
		if (List.class.isAssignableFrom(raw)) {
			// A raw List with no type argument reads its elements as strings.
			Type element = Object.class;
			if (type instanceof ParameterizedType) {
				element = ((ParameterizedType) type).getActualTypeArguments()[0];
			}
			if (!(element instanceof Class || element instanceof ParameterizedType)) {
				// An element type such as T or ? also falls back to strings.
				element = Object.class;
			}
			return toList(element, text);
		}
		if (isBasic(raw)) {
			return toBasic(raw, text);
		}
		if (raw == Object.class) {
			// An Object field holds the value's JSON text, not a parsed value.
			return text;
		}
		// Text that is not a JSON object ("", "null", "[]") leaves the bean null.
		JSONObject json;
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
		// A parameterized bean type is built by its raw class, so its type arguments are ignored.
		return copy(raw, json);
	}

	/**
	 * Basic elements are read as text, other elements must be JSON objects and are skipped
	 * otherwise. Text that is not an array gives an empty list.
	 */
	private static List<Object> toList(Type element, String text) throws Exception {
		List<Object> list = new ArrayList<Object>();
		JSONArray array;
		try {
			array = new JSONArray(text);
		} catch (JSONException e) {
			return list;
		}
		// Object elements take the basic path but stay as raw text, without toBasic.
		boolean basic = element instanceof Class && (isBasic((Class<?>) element)
				|| element == Object.class);
		for (int i = 0; i < array.length(); i++) {
			Object item = array.opt(i);
			if (basic) {
				// String.valueOf gives nested JSON its text. For [1,"x",null], List<String> gets
				// "1", "x" and null, while List<Object> keeps "null" as text.
				String s = String.valueOf(item);
				list.add(element == Object.class ? s : toBasic((Class<?>) element, s));
			} else if (item instanceof JSONObject) {
				// The element is turned back into text and parsed again by toValue.
				list.add(toValue(element, item.toString()));
			}
		}
		return list;
	}

	private static boolean isBasic(Class<?> c) {
		// Object is not basic; toValue and toList handle it on their own.
		return c.isPrimitive() || c == String.class || c == Boolean.class || c == Character.class
				|| c == Integer.class || c == Long.class || c == Double.class || c == Float.class
				|| c == Short.class || c == Byte.class;
	}

	/** Numbers that fail to parse become -1, booleans false, chars '\0'. */
	private static Object toBasic(Class<?> c, String text) {
		if (c == String.class) {
			// "NULL" in any case also gives null.
			return text == null || "".equals(text) || "null".equalsIgnoreCase(text) ? null : text;
		}
		if (c == boolean.class || c == Boolean.class) {
			// Only "true", ignoring case, gives true; "1" gives false.
			return Boolean.parseBoolean(text);
		}
		if (c == char.class || c == Character.class) {
			// Only the first character is kept: "abc" gives 'a'.
			return text == null || text.length() == 0 ? '\0' : text.charAt(0);
		}
		try {
			if (c == int.class || c == Integer.class) {
				// A value that does not fit the type fails too: "12.5" or "3000000000" for an int
				// gives -1.
				return Integer.parseInt(text);
			} else if (c == long.class || c == Long.class) {
				return Long.parseLong(text);
			} else if (c == double.class || c == Double.class) {
				return Double.parseDouble(text);
			} else if (c == float.class || c == Float.class) {
				return Float.parseFloat(text);
			} else if (c == short.class || c == Short.class) {
				return Short.parseShort(text);
			} else {
				// Byte is the only type left once every other basic type has been tested.
				return Byte.parseByte(text);
			}
		} catch (NumberFormatException e) {
			if (c == int.class || c == Integer.class) {
				return -1;
			} else if (c == long.class || c == Long.class) {
				return -1L;
			} else if (c == double.class || c == Double.class) {
				return -1d;
			} else if (c == float.class || c == Float.class) {
				return -1f;
			} else if (c == short.class || c == Short.class) {
				return (short) -1;
			}
			return (byte) -1;
		}
	}
}
