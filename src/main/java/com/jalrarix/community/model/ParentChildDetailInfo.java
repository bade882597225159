/*
 * Holds the detailed form of a pc_ entry: the fields ParentChildInfo carries, plus pc_desc, a
 * pc_images list next to pc_thumbs, and is_faved. Unlike ParentChildInfo it extends no base class,
 * so it gets nothing BaseBean adds. Each field has a plain accessor pair that stores references
 * without copying.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;

import java.util.List;

public class ParentChildDetailInfo{
    private String c_near_info_id;
    private String pc_id;
    private String pc_title;
    private String pc_desc;
    private long pc_time;
    private User pc_user;
    private List<ImageItem> pc_thumbs;
    /**
     * pc_images and pc_thumbs are separate lists of ImageItem; setting one leaves the other
     * untouched, and each stays null until it is set.
     */
    private List<ImageItem> pc_images;
    /**
     * Kept as a String rather than a boolean, so callers test its text and must allow for null.
     */
    private String is_faved;
 
    public String getC_near_info_id() {
        return c_near_info_id;
    }

    public void setC_near_info_id(String c_near_info_id) {
        this.c_near_info_id = c_near_info_id;
    }
    
    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public String getPc_title() {
        return pc_title;
    }

    public void setPc_title(String pc_title) {
        this.pc_title = pc_title;
    }

    public User getPc_user() {
        return pc_user;
    }

    public void setPc_user(User pc_user) {
        this.pc_user = pc_user;
    }

    public long getPc_time() {
        return pc_time;
    }

    public void setPc_time(long pc_time) {
        this.pc_time = pc_time;
    }

    public String getPc_desc() {
        return pc_desc;
    }

    public void setPc_desc(String pc_desc) {
        this.pc_desc = pc_desc;
    }

    public List<ImageItem> getPc_thumbs() {
        return pc_thumbs;
    }

    public void setPc_thumbs(List<ImageItem> pc_thumbs) {
        this.pc_thumbs = pc_thumbs;
    }

    public List<ImageItem> getPc_images() {
        return pc_images;
    }

    public void setPc_images(List<ImageItem> pc_images) {
        this.pc_images = pc_images;
    }

    public String getIs_faved() {
        return is_faved;
    }

    public void setIs_faved(String is_faved) {
        this.is_faved = is_faved;
    }
 
}
