/*
 * Immutable carrier for one incoming message, built once from its four values and read back
 * through getters only; it is Serializable so a whole instance can travel as one Intent extra,
 * which MessageReceiver reads back under Constants.MESSAGE_DATA.
 */
package com.jalrarix.im.client.dto;

import java.io.Serializable;

/**
 * An incoming message as the callback broadcast carries it to the MessageReceivers: its
 * namespace (NamespaceC.NAMESPACE_MESSAGE_*) and the user names of sender and receiver.
 */
public class MessageData implements Serializable {

    /**
     * Fixed so that an instance written into an Intent still reads back while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final String namespace;
    private final String from;
    private final String to;
    /**
     * Carried unchanged; neither this class nor MessageReceiver reads it.
     */
    private final String body;

    public MessageData(String namespace, String from, String to, String body) {
        this.namespace = namespace;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getBody() {
        return body;
    }
}
