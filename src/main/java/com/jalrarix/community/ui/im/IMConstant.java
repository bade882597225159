/*
 * Holds one shared string constant for the chat package.
 */
package com.jalrarix.community.ui.im;

public class IMConstant {
	public final static String XQB = "xqb";
}
