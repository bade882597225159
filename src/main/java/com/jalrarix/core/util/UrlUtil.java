/*
 * Decides from a URL's path alone whether the link points at a downloadable file. The fragment and
 * then the query are cut off, and the text after the last dot is looked up, ignoring case, in a
 * fixed set of extensions.
 */
package com.jalrarix.core.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * URL helpers.
 */
public class UrlUtil {
	private static final Set<String> FILE_TYPES = new HashSet<String>(Arrays.asList("apk", "pdf",
			"doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar", "mp3", "mp4", "3gp"));

	/** True when the URL's path ends in a file type to hand to the system instead of a WebView. */
	public static boolean isMIMEType(String url) {
		String path = url;
		int cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return false;
		}
		return FILE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.US));
	}
}
