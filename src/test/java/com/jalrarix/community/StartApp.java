/*
 * Plays one app launch as the start command. The replacement servers start before the application;
 * the saved preferences, if any, are restored before the splash screen opens. AppRunner then runs
 * the app: on a first launch, the user guide and the city list are played through by taps. Each
 * screen reached is printed and saved as a numbered screenshot. The preferences are saved at the
 * end, so the next run is a later launch, and both servers are stopped whether the run passes or
 * fails.
 */
package com.jalrarix.community;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.SelectCityActivity;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.UserGuideActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import stubs.api.ApiServer;
import stubs.xmpp.XmppTestServer;

/**
 * The start command (see README): starts the replacement servers on this machine, launches the
 * app from its launcher under Robolectric and lets it run as on a device, printing each screen
 * it reaches and saving a screenshot of it under target/start/. The app's preferences are kept in
 * target/start/prefs.json between runs, so a second run is a later launch. On a first run the
 * onboarding is played as a user would: the guide's begin button, then the first city listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Vysper (MINA 2.0.2) cannot start TLS under Conscrypt, which Robolectric installs by default.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
	/**
	 * Relative to the working directory, which is the project folder under the build.
	 */
	private static final File DIR = new File("target/start");
	private static final File PREFS = new File(DIR, "prefs.json");
	/**
	 * Numbers the screenshots in the order they are taken.
	 */
	private int shots;

	private static XmppTestServer xmpp;

	/** Before the application is created, which reads the chat server's settings; start stops them. */
	@BeforeClass
	public static void startServers() throws Exception {
		xmpp = AppRunner.startServers();
	}

	@Test
	public void start() throws Exception {
		try {
			// Must come before the launch, since the splash reads the preferences when it opens.
			restorePrefs();
			AppRunner app = new AppRunner();
			app.launch(SplashActivity.class);
			show(app.top());
			// Four seconds lets the splash finish and move to the guide or to the home screen.
			Activity screen = app.run(4000);
			show(screen);
			// Only a first launch shows the guide; a later one goes straight on to home.
			if (screen instanceof UserGuideActivity) {
				ViewPager pager = screen.findViewById(R.id.vp_home);
				// Jumps to the last page without animation, since the begin button is on the last
				// page.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				// Gives the pager time to lay out the page it jumped to.
				app.run(300);
				// Takes the pager's last child as the last page, where the begin button is found.
				pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_begin).performClick();
				final SelectCityActivity select = app.runUntil(SelectCityActivity.class, 5000);
				// The city list is loaded from the API server, so the tap waits until rows exist.
				app.runUntil(() -> ((ListView) select.findViewById(R.id.list)).getCount() > 0, 10000);
				show(select);
				ListView list = select.findViewById(R.id.list);
				// Taps the first row as a user would, using the row's view, position and id.
				list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
			}
			// Both paths meet here; fails if home is not reached within 10 seconds.
			show(app.runUntil(HomeActivity.class, 10000));
			// Five more seconds let the home screen load its content before the last screenshot.
			show(app.run(5000));
			// Saved only after a run that reached home.
			savePrefs();
		} finally {
			// In finally, so a failed run still frees the servers' ports.
			xmpp.stop();
			ApiServer.stop();
		}
	}

	private void show(Activity activity) throws Exception {
		// Named by order and class, e.g. "1-SplashActivity.png", so files sort in the order of the
		// run.
		File png = new File(DIR, (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
		AppRunner.screenshot(activity, png);
		System.out.println("== " + activity.getClass().getName());
		System.out.println("   texts: " + AppRunner.visibleTexts(activity));
		System.out.println("   screenshot: " + png.getPath());
	}

	/**
	 * The default preferences of the current application, which is new for each Robolectric test.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads the format savePrefs writes: each key maps to an object whose "t" gives the type and
	 * "v" the value.
	 */
	private static void restorePrefs() throws Exception {
		// No saved file means a first launch, with empty preferences.
		if (!PREFS.exists()) {
			System.out.println("first launch");
			return;
		}
		System.out.println("later launch: preferences from " + PREFS.getPath());
		// Read as UTF-8 to match the writer.
		JSONObject saved = new JSONObject(new String(Files.readAllBytes(PREFS.toPath()), StandardCharsets.UTF_8));
		SharedPreferences.Editor editor = prefs().edit();
		for (Iterator<String> keys = saved.keys(); keys.hasNext();) {
			String key = keys.next();
			JSONObject v = saved.getJSONObject(key);
			// Any type letter other than b, i, l or f is restored as a string.
			switch (v.getString("t")) {
				case "b": editor.putBoolean(key, v.getBoolean("v")); break;
				case "i": editor.putInt(key, v.getInt("v")); break;
				case "l": editor.putLong(key, v.getLong("v")); break;
				case "f": editor.putFloat(key, (float) v.getDouble("v")); break;
				// Floats come back from JSON as doubles and are narrowed again here.
				default: editor.putString(key, v.getString("v"));
			}
		}
		// commit writes at once, so the preferences are in place before the launch.
		editor.commit();
	}

	/**
	 * Writes every preference with a type letter, e.g. a Boolean true becomes {"t":"b","v":true}.
	 */
	private static void savePrefs() throws Exception {
		JSONObject out = new JSONObject();
		for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
			Object v = e.getValue();
			// Anything that is not Boolean, Integer, Long or Float gets "s".
			String t = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l"
					: v instanceof Float ? "f" : "s";
			// Of the "s" entries only real Strings are kept, so string sets are left out of the
			// file.
			if (v instanceof String || !"s".equals(t)) {
				out.put(e.getKey(), new JSONObject().put("t", t).put("v", v));
			}
		}
		// Creates the folder when no screenshot has created it yet.
		DIR.mkdirs();
		// Replaces the whole file, so keys no longer present are dropped.
		Files.write(PREFS.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
	}
}
