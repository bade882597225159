/*
 * Filters the broadcast in two steps before handing a message to the subclass: the namespace must
 * match exactly, then the sender must equal getChater() unless that is empty. Subclasses only
 * supply the two filters and dealMessage; onReceive calls them in that order on every broadcast.
 */
package com.jalrarix.im.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.im.client.Constants;
import com.jalrarix.im.client.dto.MessageData;

/**
 * Receiver for the IM callback broadcast (action IMManager.getCallbackBrocastAction()). Each
 * subclass takes the messages of one namespace, and only those from its chater unless that is
 * empty.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * Runs for every broadcast with the action this receiver is registered for, so a broadcast
     * with another namespace or a missing extra must be dropped here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which the next check drops.
        MessageData messageData = (MessageData) intent.getSerializableExtra(Constants.MESSAGE_DATA);
        // TextUtils.equals accepts null on either side, so a null namespace from the subclass only
        // matches a message whose namespace is also null.
        if (messageData == null || !TextUtils.equals(getNamespace(), messageData.getNamespace())) {
            return;
        }
        String chater = getChater();
        // Empty or null chater takes every sender; otherwise the sender must match exactly, e.g.
        // chater "2|xqb" drops a message from "3|xqbs".
        if (TextUtils.isEmpty(chater) || chater.equals(messageData.getFrom())) {
            dealMessage(messageData);
        }
    }

    /**
     * The namespace of the messages to take, e.g. NamespaceC.NAMESPACE_MESSAGE_TEXT.
     */
    public abstract String getNamespace();

    /**
     * The user whose messages to take, or "" for every sender.
     */
    public abstract String getChater();

    /**
     * Called on the main thread, once per accepted broadcast.
     */
    public abstract void dealMessage(MessageData messageData);
}
