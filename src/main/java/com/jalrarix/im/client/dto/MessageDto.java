/*
 * Holds one chat message row: every field but the id is fixed by a constructor and exposed only
 * through getters. setId is the one mutation, so code that saves a row can write the assigned id
 * back into the same object. Being Serializable, a whole row can also be passed between
 * components.
 */
package com.jalrarix.im.client.dto;

import java.io.Serializable;

/**
 * One stored chat message, as MessageDBService keeps it. Status 1 means read (and is what the
 * sender's own messages are saved with), 0 unread; type is NamespaceC.MESSAGE_TYPE_TEXT or
 * MESSAGE_TYPE_IMAGE, whose message is the Base64 picture.
 */
public class MessageDto implements Serializable {

    /**
     * Kept fixed so serialized rows stay readable while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No constructor sets this; only setId changes it.
     */
    private int id;
    /** Milliseconds since the epoch. */
    private long starttime;
    private String fromuser;
    private String touser;
    private String message;
    private int status;
    private int type;

    /**
     * Shorthand for the full constructor with type 0, e.g. new MessageDto(t, "a", "b", "hi", 1)
     * stores type 0.
     */
    public MessageDto(long starttime, String fromuser, String touser, String message, int status) {
        this(starttime, fromuser, touser, message, status, 0);
    }

    public MessageDto(long starttime, String fromuser, String touser, String message, int status,
            int type) {
        this.starttime = starttime;
        this.fromuser = fromuser;
        this.touser = touser;
        this.message = message;
        this.status = status;
        this.type = type;
    }

    /**
     * The row id, 0 until the message has been saved.
     */
    public int getId() {
        return id;
    }

    /**
     * The one setter, so the id can be written back after saving while the other fields stay as
     * constructed.
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getFromuser() {
        return fromuser;
    }

    public String getTouser() {
        return touser;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
