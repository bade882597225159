/*
 * Shared constants: the XMPP resource name, the admin user name, the message extension namespaces
 * and the message type codes.
 */
package com.jalrarix.im.client;

public class NamespaceC {
    public final static String XMPP_RESOURCE_NAME = "house365";
    public final static String NAMESPACE_USER_ADMIN = "house365";

    /**
     * packetFilter xmlns 项
     */
    public final static String NAMESPACE_MESSAGE_TEXT = "rick:message:text";
    /**
     * The same strings IMManager writes in its history and image extensions.
     */
    public final static String NAMESPACE_MESSAGE_HISTORY = "rick:message:history";
    public final static String NAMESPACE_MESSAGE_IMAGE = "rick:message:image";
    public final static String NAMESPACE_MESSAGE_ALL = "rick:message:all";

    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_IMAGE = 1;
}
