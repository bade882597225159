/*
 * Holds the string keys and broadcast action names that XmppManager and the IM client's receivers
 * use together.
 */
package com.jalrarix.im.client;

import android.content.Context;

/**
 * Broadcast actions and intent keys shared by the IM client's classes.
 */
public class Constants {

    /**
     * Key of the MessageData extra in the callback broadcast that XmppManager sends for each
     * incoming message.
     */
    public static final String MESSAGE_DATA = "MESSAGE_DATA";

    /**
     * The heartbeat action starts with the package name, so each app that embeds the client has
     * its own.
     */
    public static String getActionXMPPHeartbeat(Context context) {
        // Example: package "a.b" gives "a.b.XMPP_HEARTBEAT".
        return context.getPackageName() + ".XMPP_HEARTBEAT";
    }
}
