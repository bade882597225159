/*
 * Builds log tags with a fixed prefix, cut to the length limit so a long class name still gives a
 * usable tag.
 */
package com.jalrarix.im.client.util;

/**
 * Log tags for the IM client.
 */
public class LogUtil {

    private static final String LOG_TAG_PREFIX = "im_";
    /** Log.isLoggable refuses longer tags up to API 25. */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Uses the simple name, so classes with equal simple names in different packages get the same
     * tag.
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_TAG_PREFIX + cls.getSimpleName();
        // Example: "im_" plus "IMManagerNotInitException" is 28 characters, cut to the 23
        // characters "im_IMManagerNotInitExce".
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }
}
