/*
 * Plain record whose hc_ fields hold an id, image, name, phone, float score, intro and
 * description, plus the h_service text and the is_order flag. Every accessor simply reads or
 * writes one field, with no validation.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class CleanerBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String h_service;

    /**
     * Per the comment, this is the string "0" or "1"; any other value, including null, is stored
     * as given, so callers comparing it must handle those too.
     */
    private String is_order; // 0不允许预约 1允许预约

    public String getIs_order() {
        return is_order;
    }

    public void setIs_order(String is_order) {
        this.is_order = is_order;
    }

    public String getH_service() {
        return h_service;
    }

    public void setH_service(String h_service) {
        this.h_service = h_service;
    }

    private String hc_id;
    private String hc_img;
    private String hc_name;
    private String hc_phone;
    /**
     * A float that defaults to 0 when never set, so an unset score cannot be told apart from a
     * real score of zero.
     */
    private float hc_score;
    private String hc_intro;
    private String hc_description;

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    public String getHc_img() {
        return hc_img;
    }

    public void setHc_img(String hc_img) {
        this.hc_img = hc_img;
    }

    public String getHc_phone() {
        return hc_phone;
    }

    public void setHc_phone(String hc_phone) {
        this.hc_phone = hc_phone;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    public float getHc_score() {
        return hc_score;
    }

    public void setHc_score(float hc_score) {
        this.hc_score = hc_score;
    }

    public String getHc_intro() {
        return hc_intro;
    }

    public void setHc_intro(String hc_intro) {
        this.hc_intro = hc_intro;
    }

    public String getHc_description() {
        return hc_description;
    }

    public void setHc_description(String hc_description) {
        this.hc_description = hc_description;
    }

}
