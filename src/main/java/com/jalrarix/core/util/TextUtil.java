/*
 * Stateless helpers that call Android services and a precompiled pattern.
 */
package com.jalrarix.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Pattern;

/**
 * Text helpers: clipboard, formatted resources, e-mail check.
 */
public class TextUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** Puts text on the clipboard. */
	public static void copy(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText(null, text));
		}
	}

	/** The string resource resId formatted with a and b. */
	public static String getString(Context context, int resId, String a, String b) {
		// a fills the first format argument and b the second.
		return context.getString(resId, a, b);
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}
}
