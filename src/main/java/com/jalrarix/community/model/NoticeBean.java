/*
 * Carries one notice entry as five private fields with getter and setter pairs and no other
 * behavior, and unlike most models here it extends no base class.
 */
package com.jalrarix.community.model;

public class NoticeBean {
     private String a_id ;
     private String a_img ;
     private String a_url ;
     private String a_title ;
     /**
      * A long, so a notice built without setAddtime reports 0 rather than null.
      */
     private long addtime;
     
     
     
    public String getA_id() {
        return a_id;
    }
    public void setA_id(String a_id) {
        this.a_id = a_id;
    }
    public String getA_img() {
        return a_img;
    }
    public void setA_img(String a_img) {
        this.a_img = a_img;
    }
    public String getA_url() {
        return a_url;
    }
    public void setA_url(String a_url) {
        this.a_url = a_url;
    }
    public String getA_title() {
        return a_title;
    }
    public void setA_title(String a_title) {
        this.a_title = a_title;
    }
    public long getAddtime() {
        return addtime;
    }
    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
     
}
