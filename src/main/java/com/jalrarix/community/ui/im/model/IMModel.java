/*
 * Plain data holder for one conversation entry: the contact's name and id, the resolved contact
 * user, the newest message and an unread count.
 */
package com.jalrarix.community.ui.im.model;

import com.jalrarix.community.model.User;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.im.client.dto.MessageDto;

public class IMModel extends BaseBean {
    private String contact;
    private String contactUid;
    private User contactUser;
    private MessageDto lastMessage;
    private int unreadcount;

    public IMModel() {
    }

    /**
     * The contact user is not a parameter and stays null until setContactUser is called.
     */
    public IMModel(String contact, String contactUid, MessageDto lastMessage, int unreadcount) {
        this.contactUid = contactUid;
        this.contact = contact;
        this.lastMessage = lastMessage;
        this.unreadcount = unreadcount;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public MessageDto getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageDto lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getContactUid() {
        return contactUid;
    }

    public void setContactUid(String contactUid) {
        this.contactUid = contactUid;
    }

    public User getContactUser() {
        return contactUser;
    }

    public void setContactUser(User contactUser) {
        this.contactUser = contactUser;
    }
}
