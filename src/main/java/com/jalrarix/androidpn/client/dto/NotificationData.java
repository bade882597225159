/*
 * A serializable holder of a notification's title, message and uri. Callers such as
 * NotificationReceiver write the public fields directly, and the getters and setUri read or set
 * those same fields.
 */
package com.jalrarix.androidpn.client.dto;

import java.io.Serializable;

/**
 * A notification to show: its title and message, and the uri (the app's JSON payload) that its
 * click hands on.
 */
public class NotificationData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String message;
    public String uri;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
