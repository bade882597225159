/*
 * Holds the list form of a pc_ entry: id, title, time, user, thumbnails and c_near_info_id, each
 * with a plain accessor pair. It extends BaseBean but declares no serialVersionUID, unlike
 * MyPublishInfo.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class ParentChildInfo extends BaseBean {
   /* 广场宝贝*/
    private String c_near_info_id;
    private String pc_id;
    private String pc_title;
    /**
     * pc_time is a long, so it reads 0 until set; the same pc_ names and types appear in
     * ParentChildDetailInfo and MyPublishInfo, so values can be copied field by field.
     */
    private long pc_time;
    private User pc_user;
    private List<ImageItem> pc_thumbs;
    
      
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

    public List<ImageItem> getPc_thumbs() {
        return pc_thumbs;
    }

    public void setPc_thumbs(List<ImageItem> pc_thumbs) {
        this.pc_thumbs = pc_thumbs;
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

    
 
}
