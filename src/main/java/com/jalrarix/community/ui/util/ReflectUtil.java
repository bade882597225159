/*
 * Builds Java objects from JSON by reflection. init creates an instance through a no-argument
 * constructor. Then, for each declared field whose name is a key in the JSON object, it turns that
 * value into text and passes it to the field-based getObjectFromString, which picks a strategy
 * from the field's generic type. That method recurses into the class-based getObjectFromString for
 * primitives, strings, lists and nested objects, and nested objects loop back into init. childBean
 * and listChileBean are used only for their runtime classes. reverseArray goes the other way,
 * flattening the String fields of a bean list into a map.
 */
package com.jalrarix.community.ui.util;

import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json反射类
 */
public class ReflectUtil {
    /**
     * 新建一个类的实例
     */
    private static Object instance(Class<?> clazz) throws Exception {
        // Requires a declared no-argument constructor; without one getDeclaredConstructor throws
        // NoSuchMethodException, which init wraps in ReflectException.
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        // The comparison is against the whole modifier set, so only a constructor whose sole
        // modifier is private is made accessible here.
        if (constructor.getModifiers() == Modifier.PRIVATE) {
            constructor.setAccessible(true);
        }
        return constructor.newInstance();
    }

    public static Object init(JSONObject json, Class<?> clazz,
                              Object childBean, Object listChileBean)
            throws ReflectException {
        try {
            Object obj = instance(clazz);
            // getDeclaredFields covers only fields declared in clazz itself, static ones included,
            // so inherited fields are never filled.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // As with the constructor, only a field whose modifier set is exactly private is
                // opened up.
                if (field.getModifiers() == Modifier.PRIVATE) {
                    field.setAccessible(true);
                }
                String fieldName = field.getName();

                // Fields with no matching key keep whatever value the constructor gave them.
                if (json.has(fieldName)) {
                    // Whatever its JSON type, the value is turned back into text and reparsed for
                    // the target type; for example the JSON number 3 for an int field becomes "3"
                    // and then 3.
                    String jsonString = json.get(fieldName).toString();
                    Object value = getObjectFromString(field, jsonString,
                            childBean, listChileBean);
                    field.set(obj, value);
                }
            }
            return obj;
        } catch (Exception e) {
            // Any failure, including reflection errors and exceptions from field.set, surfaces as
            // one ReflectException.
            throw new ReflectException(e);
        }
    }

    public static Object init(JSONObject json, Class<?> clazz)
            throws Exception {
        // With no childBean, a field typed T falls through to the branch for its erased class.
        return init(json, clazz, null, null);
    }

    public static Object init(JSONObject json, Class<?> clazz,
                              Object listChileBean) throws Exception {
        // The single bean goes into the childBean position, with no list bean.
        return init(json, clazz, listChileBean, null);
    }

    /**
     * Builds one field's value from the field's generic type, checked in this order: a type
     * variable named T when childBean is given, a parameterized List or ArrayList, any other
     * parameterized type, a raw List type, and then anything else by its declared class.
     */
    private static Object getObjectFromString(Field field, String jsonString,
                                              Object childBean, Object listChileBean) throws Exception {
        Object value;
        Type fieldType = field.getGenericType();
        // Matches only a type variable named exactly T; the value is built as childBean's class,
        // and listChileBean passes on to fill lists inside it.
        if (fieldType.toString().equals("T") && childBean != null) {
            value = getObjectFromString(childBean.getClass(), jsonString, listChileBean);
        } else if (fieldType instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) fieldType;
            Type rawType = pType.getRawType();
            Class<?> clazz = (Class<?>) rawType;
            // Only List and ArrayList themselves count here; other parameterized list types such
            // as LinkedList go to the class-based method with no list bean.
            if (clazz == java.util.List.class || clazz == ArrayList.class) {
                value = new ArrayList();
                // The first type argument is the element class, for example String for a
                // List<String> field.
                Class<?> listClazz = getFieldGenericType(field, 0);
                try {
                    JSONArray jsonArr = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArr.length(); i++) {

                        String elementString;
                        // Basic elements are read as their text; any other element must be a JSON
                        // object at that index.
                        if (isBasicType(listClazz)) {
                            elementString = jsonArr.getString(i);
                        } else {
                            elementString = jsonArr.getJSONObject(i).toString();
                        }
                        // Elements are built without any list bean.
                        Object element = getObjectFromString(listClazz, elementString, null);
                        ((List) value).add(element);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the trace is printed and the elements added so far are
                    // kept, so the field gets a partial or empty list rather than null.
                    e.printStackTrace();
                }
            } else {
                // Other parameterized types are built from their raw class, so their type
                // arguments are dropped.
                value = getObjectFromString(clazz, jsonString, null);
            }
        } else if (List.class.isAssignableFrom(field.getType())) {
            value = new ArrayList();
            // A raw List field has no type arguments, so getFieldGenericType returns Object.class
            // and each JSON object element goes to init with Object.class.
            Class<?> listClazz = getFieldGenericType(field, 0);
            try {
                JSONArray jsonArr = new JSONArray(jsonString);
                for (int i = 0; i < jsonArr.length(); i++) {
                    ((List) value).add(init(jsonArr.getJSONObject(i), listClazz, null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Plain fields are built from their erased declared class.
            value = getObjectFromString(field.getType(), jsonString, null);
        }
        return value;
    }

    /**
     * Converts text into a value of clazz. A numeric parse failure gives -1, a char from empty
     * text gives -1, and a boolean is true only for the text true in any case.
     */
    private static Object getObjectFromString(Class<?> clazz,
                                              String jsonString, Object listChileBean) throws Exception {
        Object value;

        if (clazz == boolean.class || clazz == Boolean.class) {
            try {
                value = Boolean.parseBoolean(jsonString);
            } catch (Exception e) {
                value = false;
            }
        } else if (clazz == char.class || clazz == Character.class) {
            try {
                value = jsonString.charAt(0);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == byte.class || clazz == Byte.class) {
            try {
                value = Byte.parseByte(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == short.class || clazz == Short.class) {
            try {
                value = Short.parseShort(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == int.class || clazz == Integer.class) {
            try {
                // For example "42" gives 42, while "4.2" or a number beyond the int range gives
                // -1.
                value = Integer.parseInt(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == long.class || clazz == Long.class) {
            try {
                value = Long.parseLong(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == float.class || clazz == Float.class) {
            try {
                value = Float.parseFloat(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == double.class || clazz == Double.class) {
            try {
                value = Double.parseDouble(jsonString);
            } catch (Exception e) {
                value = -1;
            }
        } else if (clazz == String.class) {
            // Empty text and the word null in any case both map to null, so such a JSON value
            // leaves a String field null.
            if (jsonString == null || "".equals(jsonString) || "null".equalsIgnoreCase(jsonString)) {
                value = null;
            } else {
                value = jsonString;
            }
        } else if (List.class.isAssignableFrom(clazz)) {
            // Once the array has an element, listChileBean must be non-null, since each element is
            // built as that bean's class; on malformed JSON the whole value becomes null.
            value = new ArrayList();
            try {
                JSONArray jsonArr = new JSONArray(jsonString);
                for (int i = 0; i < jsonArr.length(); i++) {
                    ((List) value).add(init(jsonArr.getJSONObject(i), listChileBean.getClass(), null));
                }
            } catch (JSONException e) {
                value = null;
            }
        } else {
            // Any other class is treated as a nested JSON object. Text that is not an object
            // leaves null, and listChileBean travels on as the nested object's childBean.
            value = null;
            try {
                value = init(new JSONObject(jsonString), clazz, listChileBean);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    /**
     * Used only for list elements, to decide whether they are read as plain text or as JSON
     * objects; true for the primitives, their wrappers and String.
     */
    private static Boolean isBasicType(Class<?> clazz) {
        boolean result = false;
        if (clazz == boolean.class
                || clazz == Boolean.class
                || clazz == char.class
                || clazz == Character.class
                || clazz == byte.class
                || clazz == Byte.class
                || clazz == short.class
                || clazz == Short.class
                || clazz == int.class
                || clazz == Integer.class
                || clazz == long.class
                || clazz == Long.class
                || clazz == float.class
                || clazz == Float.class
                || clazz == double.class
                || clazz == Double.class
                || clazz == String.class) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the class of type argument i of a parameterized field, or Object.class for any other
     * field.
     */
    public static Class<?> getFieldGenericType(Field field, int i) {
        Type genericFieldType = field.getGenericType();

        if (genericFieldType instanceof ParameterizedType) {
            ParameterizedType aType = (ParameterizedType) genericFieldType;
            Type[] fieldArgTypes = aType.getActualTypeArguments();
            // An index outside the argument list throws a RuntimeException with an empty message.
            if (i >= fieldArgTypes.length || i < 0) {
                throw new RuntimeException("");
            }
            // The argument must itself be a plain class; a wildcard or nested parameterized
            // argument fails this cast with ClassCastException.
            return (Class<?>) fieldArgTypes[i];
        }
        return Object.class;
    }

    /**
     * Flattens a bean list into form-style keys: each String field of element i is stored in temp
     * under name[i][field]. For example, name items with field title on the first bean gives
     * items[0][title].
     */
    public static <E> void reverseArray(Map<String, String> temp, List<E> list, String name) {
        // Fields come from the first element's class, so the list must not be empty and the
        // elements are expected to share that class.
        E bean = list.get(0);
        Field[] fields = bean.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (!fields[i].isAccessible()) {
                fields[i].setAccessible(true);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < fields.length; j++) {
                try {
                    // Only fields whose generic type is exactly String are copied; a null field
                    // value is stored as null.
                    if ((Class<?>) fields[j].getGenericType() == String.class) {
                        temp.put(name + "[" + i + "][" + fields[j].getName() + "]", (String) fields[j].get(list.get(i)));
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped after printing its trace, and the
                    // loop carries on.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
