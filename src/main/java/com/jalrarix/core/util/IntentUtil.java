/*
 * Picks an intent action from a URL's scheme and leaves the choice of app to the system.
 */
package com.jalrarix.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a URL over to another app.
 */
public class IntentUtil {

	/**
	 * An intent that opens url in the app that handles it: the dialer for tel:, a mail app for
	 * mailto:, and a viewer chosen by the system for anything else (web pages, market links,
	 * files).
	 */
	public static Intent getUriIntent(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent;
		// The scheme is compared without case; a URL with no scheme falls through to ACTION_VIEW.
		if ("tel".equalsIgnoreCase(uri.getScheme())) {
			intent = new Intent(Intent.ACTION_DIAL, uri);
		} else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
			intent = new Intent(Intent.ACTION_SENDTO, uri);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		// Starting an activity from a context that is not an activity requires NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
