/*
 * Holds one published entry as a flat bean whose fields fall into groups by prefix (cp_, pet_,
 * sh_, tutor_, pc_, hk_), plus the shared info_type and c_near_info_id. Each field is reached only
 * through its own getter and setter pair. These store and return object references as given, so a
 * list read from a getter is the very list the bean holds. Nothing in the class ties info_type to
 * which group is filled; every group can be set on its own. Unset fields keep Java defaults: null
 * for objects and lists, and 0 for int and long.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class MyPublishInfo extends BaseBean {
    /**
     * Fixes the version number that Java serialization records for this class, if instances are
     * serialized.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Held as a String, so callers compare its text; no setter checks it against the prefix groups
     * below.
     */
    private String info_type;
    private String c_near_info_id;
    private String cp_id;
    /**
     * cp_type, like the other *_type fields, is a plain int, so an entry that never had it set
     * reads as 0 rather than as missing.
     */
    private int cp_type;
    /**
     * cp_start_time is text while cp_update_time below is a long, so the two times of this group
     * need different handling before they can be compared.
     */
    private String cp_start_time;
    private String cp_from;
    private String cp_to;
    private User cp_user;
    private long cp_update_time;
    private String pet_id;
    private int pet_type;
    private String pet_title;
    /**
     * Each *_thumbs list stays null until its setter runs, so code that iterates pet_thumbs,
     * sh_thumbs, tutor_thumbs, pc_thumbs or hk_thumbs must check for null before reading its size.
     */
    private List<ImageItem> pet_thumbs;
    private long pet_time;
    private User pet_user;
    private String sh_id;
    private int sh_type;
    private String sh_title;
    private String sh_price;
    private String sh_categoty_id;
    private String sh_categoty_name;
    private String sh_new;
    /**
     * sh_time is the boxed Long, unlike the primitive long times of the other groups; it is null
     * until set, and assigning that null to a long variable throws NullPointerException during
     * unboxing.
     */
    private Long sh_time;
    private User sh_user;
    private List<ImageItem> sh_thumbs;
    private String tutor_id;
    private String tutor_title;
    private int tutor_type;
    private List<ImageItem> tutor_thumbs;
    private long tutor_time;
    private User tutor_user;
    /**
     * tutor_category_name and tutor_ages_item_name are single strings, while tutor_ages_names at
     * the end holds a list of TutorAgesItem objects; the class keeps both forms side by side and
     * derives neither from the other.
     */
    private String tutor_category_name;
    private String tutor_ages_item_name;
    private String pc_id;
    private String pc_title;
    private long pc_time;
    private User pc_user;
    private List<ImageItem> pc_thumbs;
    private String hk_id;
    private String hk_title;
    private int hk_type;
    /**
     * Despite the word names, this list holds Hk_category objects, not strings.
     */
    private List<Hk_category> hk_category_names;
    private long hk_time;
    private User hk_user;
    private List<ImageItem> hk_thumbs;
    
    
    private List<TutorAgesItem> tutor_ages_names;

    /**
     * Returns the list reference itself, so adding to or removing from the result changes this
     * bean's list.
     */
    public List<TutorAgesItem> getTutor_ages_names() {
        return tutor_ages_names;
    }

    public void setTutor_ages_names(List<TutorAgesItem> tutor_ages_names) {
        this.tutor_ages_names = tutor_ages_names;
    }

    public String getSh_id() {
        return sh_id;
    }

    public void setSh_id(String sh_id) {
        this.sh_id = sh_id;
    }

    public int getSh_type() {
        return sh_type;
    }

    public void setSh_type(int sh_type) {
        this.sh_type = sh_type;
    }

    public String getSh_title() {
        return sh_title;
    }

    public void setSh_title(String sh_title) {
        this.sh_title = sh_title;
    }

    public String getSh_price() {
        return sh_price;
    }

    public void setSh_price(String sh_price) {
        this.sh_price = sh_price;
    }

    public String getSh_categoty_id() {
        return sh_categoty_id;
    }

    public void setSh_categoty_id(String sh_categoty_id) {
        this.sh_categoty_id = sh_categoty_id;
    }

    public String getSh_categoty_name() {
        return sh_categoty_name;
    }

    public void setSh_categoty_name(String sh_categoty_name) {
        this.sh_categoty_name = sh_categoty_name;
    }

    public String getSh_new() {
        return sh_new;
    }

    public void setSh_new(String sh_new) {
        this.sh_new = sh_new;
    }

    public User getSh_user() {
        return sh_user;
    }

    public void setSh_user(User sh_user) {
        this.sh_user = sh_user;
    }

    /**
     * Returns null when the time was never set; see the field for the unboxing hazard.
     */
    public Long getSh_time() {
        return sh_time;
    }

    /**
     * Accepts null, which puts the time back into the unset state.
     */
    public void setSh_time(Long sh_time) {
        this.sh_time = sh_time;
    }

    public long getCp_update_time() {
        return cp_update_time;
    }

    public void setCp_update_time(long cp_update_time) {
        this.cp_update_time = cp_update_time;
    }

    public long getPet_time() {
        return pet_time;
    }

    public void setPet_time(long pet_time) {
        this.pet_time = pet_time;
    }

    public long getTutor_time() {
        return tutor_time;
    }

    public void setTutor_time(long tutor_time) {
        this.tutor_time = tutor_time;
    }

    public String getHk_id() {
        return hk_id;
    }

    public void setHk_id(String hk_id) {
        this.hk_id = hk_id;
    }

    public String getHk_title() {
        return hk_title;
    }

    public void setHk_title(String hk_title) {
        this.hk_title = hk_title;
    }

    public int getHk_type() {
        return hk_type;
    }

    public void setHk_type(int hk_type) {
        this.hk_type = hk_type;
    }

    public List<Hk_category> getHk_category_names() {
        return hk_category_names;
    }

    public void setHk_category_names(List<Hk_category> hk_category_names) {
        this.hk_category_names = hk_category_names;
    }

    public User getHk_user() {
        return hk_user;
    }

    public void setHk_user(User hk_user) {
        this.hk_user = hk_user;
    }

    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public User getPc_user() {
        return pc_user;
    }

    public void setPc_user(User pc_user) {
        this.pc_user = pc_user;
    }

    public String getPc_title() {
        return pc_title;
    }

    public void setPc_title(String pc_title) {
        this.pc_title = pc_title;
    }

    public List<ImageItem> getPc_thumbs() {
        return pc_thumbs;
    }

    public void setPc_thumbs(List<ImageItem> pc_thumbs) {
        this.pc_thumbs = pc_thumbs;
    }

    public long getHk_time() {
        return hk_time;
    }

    /**
     * Stores the value as given; a time of 0 cannot be told apart from one that was never set.
     */
    public void setHk_time(long hk_time) {
        this.hk_time = hk_time;
    }

    public long getPc_time() {
        return pc_time;
    }

    public void setPc_time(long pc_time) {
        this.pc_time = pc_time;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getC_near_info_id() {
        return c_near_info_id;
    }

    public void setC_near_info_id(String c_near_info_id) {
        this.c_near_info_id = c_near_info_id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public int getCp_type() {
        return cp_type;
    }

    public void setCp_type(int cp_type) {
        this.cp_type = cp_type;
    }

    public String getCp_start_time() {
        return cp_start_time;
    }

    public void setCp_start_time(String cp_start_time) {
        this.cp_start_time = cp_start_time;
    }

    public String getCp_from() {
        return cp_from;
    }

    public void setCp_from(String cp_from) {
        this.cp_from = cp_from;
    }

    public String getCp_to() {
        return cp_to;
    }

    public void setCp_to(String cp_to) {
        this.cp_to = cp_to;
    }

    public User getCp_user() {
        return cp_user;
    }

    public void setCp_user(User cp_user) {
        this.cp_user = cp_user;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public int getPet_type() {
        return pet_type;
    }

    public void setPet_type(int pet_type) {
        this.pet_type = pet_type;
    }

    public String getPet_title() {
        return pet_title;
    }

    public void setPet_title(String pet_title) {
        this.pet_title = pet_title;
    }

    public User getPet_user() {
        return pet_user;
    }

    public void setPet_user(User pet_user) {
        this.pet_user = pet_user;
    }

    public String getTutor_id() {
        return tutor_id;
    }

    public void setTutor_id(String tutor_id) {
        this.tutor_id = tutor_id;
    }

    public String getTutor_title() {
        return tutor_title;
    }

    public void setTutor_title(String tutor_title) {
        this.tutor_title = tutor_title;
    }

    public int getTutor_type() {
        return tutor_type;
    }

    public void setTutor_type(int tutor_type) {
        this.tutor_type = tutor_type;
    }

    public List<ImageItem> getPet_thumbs() {
        return pet_thumbs;
    }

    public void setPet_thumbs(List<ImageItem> pet_thumbs) {
        this.pet_thumbs = pet_thumbs;
    }

    public List<ImageItem> getTutor_thumbs() {
        return tutor_thumbs;
    }

    public void setTutor_thumbs(List<ImageItem> tutor_thumbs) {
        this.tutor_thumbs = tutor_thumbs;
    }
    
    public List<ImageItem> getHk_thumbs() {
        return hk_thumbs;
    }

    public void setHk_thumbs(List<ImageItem> hk_thumbs) {
        this.hk_thumbs = hk_thumbs;
    }

    public List<ImageItem> getSh_thumbs() {
        return sh_thumbs;
    }

    public void setSh_thumbs(List<ImageItem> sh_thumbs) {
        this.sh_thumbs = sh_thumbs;
    }

    public String getTutor_category_name() {
        return tutor_category_name;
    }

    public void setTutor_category_name(String tutor_category_name) {
        this.tutor_category_name = tutor_category_name;
    }

    public String getTutor_ages_item_name() {
        return tutor_ages_item_name;
    }

    public void setTutor_ages_item_name(String tutor_ages_item_name) {
        this.tutor_ages_item_name = tutor_ages_item_name;
    }

    public User getTutor_user() {
        return tutor_user;
    }

    /**
     * Stores the given User reference without copying it, so later changes to that object show
     * through getTutor_user.
     */
    public void setTutor_user(User tutor_user) {
        this.tutor_user = tutor_user;
    }
}
