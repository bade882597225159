/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrarix.community.ui.util;

public class ShareViewUtil {
}
