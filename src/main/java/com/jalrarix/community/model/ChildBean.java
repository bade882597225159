/*
 * Holds one goods entry: text fields as strings, three stock and purchase-limit counts as ints,
 * and two boolean flags. The checked flag is the only shared state, and it moves through the
 * observer pattern in both directions. As an Observable, the bean tells its own observers when
 * changeChecked flips the flag. As an Observer, it copies a Boolean pushed by any Observable it is
 * registered with into the same flag. It does not pass that change on.
 */
package com.jalrarix.community.model;

import java.util.Observable;
import java.util.Observer;

public class ChildBean extends Observable implements Observer {
    /**
     * The three limit counts default to 0 until a setter runs, so an unset limit reads the same as
     * a limit of zero.
     */
    private int g_limit_num;// 商品剩余库存
    private int g_user_limit_num;// 商品用户限购数量
    private int g_device_limit_num;// 商品设备限购数量

    public boolean isOperation() {
        return isOperation;
    }

    public void setOperation(boolean isOperation) {
        this.isOperation = isOperation;
    }

    /**
     * isOperation is independent of isChecked; nothing here sets one from the other.
     */
    private boolean isOperation;

    private String g_id;
    private String s_id;
    private String g_cate_type;
    private String g_name;
    private String g_small_img;
    private String g_price;
    private String g_num;
    private String g_belongs;
    private String g_xqt_activity;
    private String g_shipping_methods;

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getG_cate_type() {
        return g_cate_type;
    }

    public void setG_cate_type(String g_cate_type) {
        this.g_cate_type = g_cate_type;
    }

    public String getG_name() {
        return g_name;
    }

    public void setG_name(String g_name) {
        this.g_name = g_name;
    }

    public String getG_small_img() {
        return g_small_img;
    }

    public void setG_small_img(String g_small_img) {
        this.g_small_img = g_small_img;
    }

    public String getG_price() {
        return g_price;
    }

    public void setG_price(String g_price) {
        this.g_price = g_price;
    }

    public String getG_num() {
        return g_num;
    }

    public void setG_num(String g_num) {
        this.g_num = g_num;
    }

    public String getG_belongs() {
        return g_belongs;
    }

    public void setG_belongs(String g_belongs) {
        this.g_belongs = g_belongs;
    }

    public String getG_xqt_activity() {
        return g_xqt_activity;
    }

    public void setG_xqt_activity(String g_xqt_activity) {
        this.g_xqt_activity = g_xqt_activity;
    }

    public String getG_shipping_methods() {
        return g_shipping_methods;
    }

    public void setG_shipping_methods(String g_shipping_methods) {
        this.g_shipping_methods = g_shipping_methods;
    }

    /**
     * Three methods write this flag: setChecked, changeChecked and update. Only changeChecked
     * notifies observers.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * setChanged must run before notifyObservers, or Observable skips the notification.
     * notifyObservers() with no argument sends null as data. Another ChildBean observing this one
     * therefore ignores the call in update, because null is not a Boolean.
     */
    public void changeChecked() {
        this.isChecked = !this.isChecked;
        setChanged();
        notifyObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data that is not a Boolean, including null, is ignored. This path never calls
        // setChanged, so one update is not forwarded to this bean's own observers.
        if (data instanceof Boolean) {
            this.isChecked = (Boolean) data;
        }
    }

    public int getG_limit_num() {
        return g_limit_num;
    }

    public void setG_limit_num(int g_limit_num) {
        this.g_limit_num = g_limit_num;
    }

    public int getG_user_limit_num() {
        return g_user_limit_num;
    }

    public void setG_user_limit_num(int g_user_limit_num) {
        this.g_user_limit_num = g_user_limit_num;
    }

    public int getG_device_limit_num() {
        return g_device_limit_num;
    }

    public void setG_device_limit_num(int g_device_limit_num) {
        this.g_device_limit_num = g_device_limit_num;
    }
}
