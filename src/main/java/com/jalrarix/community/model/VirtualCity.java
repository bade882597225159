/*
 * Describes one selectable city: a key, a display name, a pinyin-style text, an int api value and
 * x/y coordinates kept as text. The coordinate getters parse that text into doubles on every call.
 * Identity rests only on city_name: isSame, equals and hashCode all compare or hash the name, so
 * two cities with the same name but different keys or coordinates are treated as equal, for
 * example in a HashSet.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

public class VirtualCity extends SharedPreferencesDTO<VirtualCity> {
    private static final long serialVersionUID = -848818789722791210L;
    private String            city_key;
    private String            city_name;
    /**
     * Coordinates arrive and are stored as strings; the getters below convert them.
     */
    private String            city_x;
    private String            city_y;
    private int               city_api;
    private String            city_py;

    public String getCity_key() {
        return city_key;
    }

    public void setCity_key(String city_key) {
        this.city_key = city_key;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * A null value gives 0, "116.4" gives 116.4, and text that is not a number throws
     * NumberFormatException from Double.parseDouble.
     */
    public double getCity_x() {
        return city_x != null ? Double.parseDouble(city_x) : 0;
    }

    public void setCity_x(String city_x) {
        this.city_x = city_x;
    }

    public double getCity_y() {

        return city_y != null ? Double.parseDouble(city_y) : 0;
    }

    public void setCity_y(String city_y) {
        this.city_y = city_y;
    }

    public int getCity_api() {
        return city_api;
    }

    public void setCity_api(int city_api) {
        this.city_api = city_api;
    }

    public String getCity_py() {
        return city_py;
    }

    public void setCity_py(String city_py) {
        this.city_py = city_py;
    }

    /**
     * Name-only comparison; throws NullPointerException when this city's name is null, and returns
     * false when only o's name is null.
     */
    @Override
    public boolean isSame(VirtualCity o) {
        String bId = o.getCity_name();
        String aId = this.getCity_name();
        return aId.equals(bId);
    }

    /**
     * Hashes city_name to stay consistent with equals; throws NullPointerException if the name is
     * unset.
     */
    @Override
    public int hashCode() {
        return this.city_name.hashCode();
    }

    /**
     * The same reference gives true, another VirtualCity is equal only if its city_name matches,
     * and null or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o != null && o instanceof VirtualCity) {
            VirtualCity v = (VirtualCity) o;
            if (!this.city_name.equals(v.city_name)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
