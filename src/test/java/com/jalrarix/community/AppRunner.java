/*
 * Drives a Robolectric app through its own screen changes. A stack of ActivityControllers plus a
 * parallel list of request codes stand in for the back stack. After each bit of main-looper time,
 * follow() creates and starts any service the app started, opens the next activity the top screen
 * launched, and when the top finishes, hands its result and request code to the screen below and
 * resumes it. The static helpers find, tap and read views and take screenshots. startServers and
 * laterLaunch must run before the application reads its settings and preferences.
 */
package com.jalrarix.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.SplashActivity;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.util.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import stubs.xmpp.XmppTestServer;

/**
 * Runs the app under Robolectric as a device would: the main looper turns while the app's
 * background work finishes, every service the app starts is created and given its start command,
 * every activity the app starts is created and shown on top, and a finished activity hands its
 * result back to the one below.
 */
public class AppRunner {
	/**
	 * Bottom to top; the last entry is the screen on top.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The request code each screen of the stack was started with (the test runtime keys it by intent only). */
	private final List<Integer> requests = new ArrayList<>();

	/**
	 * LoginManager keeps the application it saw first in a static field; under Robolectric every
	 * test has a new application, so it is pointed at this test's one, as on a device.
	 */
	public AppRunner() {
		// The static field is looked up by its name "app", so renaming it in LoginManager makes
		// this constructor throw IllegalStateException.
		try {
			java.lang.reflect.Field app = LoginManager.class.getDeclaredField("app");
			app.setAccessible(true);
			app.set(null, CommunityApplication.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts both replacement servers, the chat server with the seed users' chat accounts, and
	 * points the app at them; called before the application is created, which reads the settings.
	 */
	public static XmppTestServer startServers() throws Exception {
		// ApiServer.start returns the base address that the app reads from this property.
		System.setProperty("community.server", ApiServer.start());
		XmppTestServer xmpp = XmppTestServer.start();
		// Three chat accounts are registered for the seed users, so their logins succeed on the
		// chat server.
		xmpp.addAccount("1|xqb", "123456");
		xmpp.addAccount("2|xqb", "123456");
		xmpp.addAccount("3|xqbs", "123456");
		// Host and port are taken from the running server, so the test does not depend on a fixed
		// port.
		System.setProperty("community.im.host", xmpp.getHost());
		System.setProperty("community.im.port", String.valueOf(xmpp.getPort()));
		return xmpp;
	}

	/**
	 * The preferences of a later launch in the given city: the guide was seen and the city
	 * picked, so the splash leads to the home screen.
	 */
	public static void laterLaunch(String city) {
		// Writes into the current application's preferences, so it must run before a launch that
		// reads them.
		CommunityApplication mApp = CommunityApplication.getInstance();
		// Stores the app's own current version as the last-seen one, which is what marks the guide
		// as seen.
		mApp.getSharedPrefsUtil().putString(Constant.COMMUNITY_CURRENT_PACKAGE_VERSION, mApp.getVersion());
		mApp.setCity(city);
		mApp.setIsFirst(false);
	}

	/** Puts the user of the given account in place, as the app does after a login. */
	public static void logIn(String phone, String password) throws Exception {
		// Calls the login API directly, with no screen involved, and stores the user it returns.
		CommunityApplication mApp = CommunityApplication.getInstance();
		mApp.setUser(mApp.getApi().login(phone, password).getData());
	}

	/**
	 * A later launch in the given city, from the launcher to the home screen; as in a new process,
	 * the base config is read again from the database.
	 */
	public HomeActivity startHome(String city) {
		// Preferences come first, since the splash reads them when it starts.
		laterLaunch(city);
		BaseConfigInfo.writeIntoJson(null, CommunityApplication.getInstance());
		launch(SplashActivity.class);
		// Throws an AssertionError if the home screen is not on top within 5 seconds.
		return runUntil(HomeActivity.class, 5000);
	}

	/**
	 * Opens the given activity as the launcher would and makes it the bottom of a new stack entry.
	 */
	public <T extends Activity> T launch(Class<T> cls) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), cls);
		// setup() takes the activity through create, start and resume and makes it visible.
		ActivityController<T> c = Robolectric.buildActivity(cls, launcher).setup();
		stack.add(c);
		// -1 marks a screen that was not started for a result.
		requests.add(-1);
		return c.get();
	}

	/**
	 * Null when no screen has been launched or all of them have closed.
	 */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets the app run for about the given time, following the screens it opens. */
	public Activity run(long millis) {
		// Timed by the wall clock, so the number of loop passes depends on how long each one
		// takes.
		long end = System.currentTimeMillis() + millis;
		// do-while, so even run(0) performs one pass.
		do {
			// Advances the looper's clock by 100 ms and runs what falls due in that time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A short real pause lets the app's background threads, such as server calls, finish
			// and post their results.
			sleep(20);
			// Screen changes are handled after every pass, so a chain of screens is followed
			// within one run call.
			follow();
		} while (System.currentTimeMillis() < end);
		return top();
	}

	/** Runs until the top screen is of the given class, or fails after the time given. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T runUntil(Class<T> cls, long millis) {
		// Steps of 100 ms until the class is on top or the time runs out.
		long end = System.currentTimeMillis() + millis;
		while (!cls.isInstance(top()) && System.currentTimeMillis() < end) {
			run(100);
		}
		// Checked again after the loop, since the loop also stops at the time limit.
		if (!cls.isInstance(top())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " on top, was " + top());
		}
		return (T) top();
	}

	/** Runs until the condition holds on the main thread, or fails after the time given. */
	public void runUntil(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
		// The condition is checked before every pass, so a condition that already holds returns at
		// once without running the app.
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			// The error lists the visible texts of the top screen, to show where the app stopped.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached on " + top() + ": " + visibleTexts(top()));
			}
			run(100);
		}
	}

	/**
	 * Handles one round of changes in order: services first, then at most one activity start,
	 * otherwise the closing of a finishing top screen.
	 */
	private void follow() {
		// Drains every pending service start, so each started intent is created and given its
		// start command once.
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			startService(service);
		}
		// Without a screen there is nothing to follow.
		Activity top = top();
		if (top == null) {
			return;
		}
		ShadowActivity shadow = shadowOf(top);
		// Activity starts are read from the top screen's shadow first.
		Intent next = shadow.getNextStartedActivity();
		if (next == null) {
			// Starts made through the application context are recorded on the application, not on
			// the activity.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// Intents without a component cannot be mapped to a class, so they are left unopened.
		if (next != null && next.getComponent() != null) {
			// The request code is used only when the for-result entry is this very intent;
			// otherwise the screen counts as started without one (-1).
			ShadowActivity.IntentForResult started = shadow.peekNextStartedActivityForResult();
			open(next, started != null && started.intent == next ? shadow.getNextStartedActivityForResult().requestCode : -1);
			// A screen that started another and finished itself, as a splash does, is removed from
			// under the new top.
			if (top.isFinishing()) {
				// size minus 2 is the old top, now directly below the screen just opened.
				close(stack.size() - 2);
			}
			return;
		}
		// Reached only when the top started nothing this round.
		if (top.isFinishing() && stack.size() > 0) {
			// Result code and data are read before close destroys the activity.
			int code = shadow.getResultCode();
			Intent data = shadow.getResultIntent();
			// The request code the closing screen was opened with, passed back to the screen
			// below.
			int request = requests.get(requests.size() - 1);
			close(stack.size() - 1);
			Activity below = top();
			if (below != null) {
				// Delivers the result as Android would, then resumes the screen below as the new
				// top.
				shadowOf(below).callOnActivityResult(request, code, data);
				stack.get(stack.size() - 1).resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		try {
			// The component's class name is loaded directly, so the activity class must be on the
			// test classpath.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity top = top();
			// A finishing top is not paused here; close will pause, stop and destroy it in
			// follow().
			if (top != null && !top.isFinishing()) {
				stack.get(stack.size() - 1).pause().stop();
			}
			// setup() creates, starts and resumes the new screen, making it the top of the stack.
			stack.add(Robolectric.buildActivity(cls, intent).setup());
			// Kept at the same index as the controller just added.
			requests.add(requestCode);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			// Loaded by the component's class name, as for activities.
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// A new controller is built for every start, so the same service started twice gives
			// two separate instances; the start id is always 1 and the flags 0.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Removes from both lists at the same index, keeping them aligned.
	 */
	private void close(int index) {
		ActivityController<? extends Activity> c = stack.remove(index);
		requests.remove(index);
		// Takes the screen through the rest of its lifecycle, the way a finished activity ends.
		c.pause().stop().destroy();
	}

	/**
	 * The result is an index among the list's current child views, which can differ from the
	 * adapter position once the list has scrolled.
	 */
	public static int positionOf(ListView list, String text) {
		// Only rows that currently have views are searched; rows off screen are not.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return i;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/**
	 * Depth first; the first match in layout order is returned.
	 */
	public static View findText(View v, String text) {
		// The whole text must be equal and the view shown, so hidden copies of a text are skipped.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A person's tap on a text: the nearest view that handles clicks, or the list item. */
	public static void tap(View v) {
		// Fails loudly, so a findText that matched nothing gives a clear message.
		if (v == null) {
			throw new AssertionError("nothing to tap");
		}
		// Walks from the view up through its parents to the root.
		for (View child = v; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
			// A click listener lower in the tree wins over a list row further up.
			if (child.hasOnClickListeners()) {
				child.performClick();
				return;
			}
			// Inside a list the row itself is clicked through the AdapterView, with its position
			// and item id.
			if (child.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) child.getParent();
				int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("nothing handles a tap on " + v);
	}

	/** Opens a home entrance of the given type, as a tap on it does. */
	public static void entrance(Activity home, String type) {
		// Only the type is set; every other field keeps its default.
		HomeEntrances e = new HomeEntrances();
		e.setE_type(type);
		// Uses the same jump code a tap on the home screen reaches.
		HomeJumpUtil.doWithEntrances(home, e);
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		// Empty for a null activity, so error messages can still call it.
		List<String> texts = new ArrayList<>();
		if (activity != null) {
			collect(activity.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		// An invisible or off-screen view is skipped together with everything inside it.
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Texts are trimmed, and blank ones are left out.
			if (t != null && t.toString().trim().length() > 0) {
				texts.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen into a PNG file. */
	public static void screenshot(Activity activity, File png) throws IOException {
		// Draws the whole window, including the decor.
		View root = activity.getWindow().getDecorView().getRootView();
		// A Bitmap needs sizes of at least 1, so an unmeasured root gives a 1 by 1 image instead
		// of an error.
		int w = Math.max(root.getWidth(), 1);
		int h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the folder, so the first screenshot of a run can be written.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value has no effect on PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so callers can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}
}
