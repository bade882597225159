/*
 * Every toast goes through runOnUiThread, which runs the work at once on the main thread and
 * otherwise posts it to the main looper, so a toast asked for from a background task still shows.
 * The dialog helpers build AlertDialogs directly, so they must be called on the UI thread with a
 * context that can show a dialog window, such as an activity. isAppOnForeground scans the
 * running-task list.
 */
package com.jalrarix.core.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.inter.DialogOnPositiveListener;

import java.util.List;

/**
 * Toasts and dialogs shown on behalf of activities and tasks. Toasts may be asked for from any
 * thread; they are shown on the UI thread.
 */
public class ActivityUtil {

	/** The choice made in a single-choice dialog. */
	public interface ItemDialogOnChooseListener {
		public void onChoose(DialogInterface dialog, int which);
	}

	public static void showToast(final Context context, final String msg) {
		// The Runnable captures context and msg and keeps them until the post runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(final Context context, final int resId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** A toast whose text sits on a dark box in the middle of the screen. */
	public static void showToastView(final Context context, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 12dp of padding converted to pixels; a density of 3 gives 36 px.
				int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
				TextView text = new TextView(context);
				text.setText(msg);
				text.setTextColor(0xFFFFFFFF);
				// Opaque white text on black with alpha 0xCC, about 80% opaque.
				text.setBackgroundColor(0xCC000000);
				text.setPadding(pad, pad, pad, pad);
				Toast toast = new Toast(context);
				toast.setView(text);
				toast.setDuration(Toast.LENGTH_SHORT);
				// CENTER with zero offsets places the toast in the middle instead of its default
				// position.
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/** A message with an OK button that only closes it. */
	public static void showDialog(Context context, String msg) {
		// A null listener makes the button only dismiss the dialog.
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** A message with OK and Cancel; OK calls the listener, Cancel only closes the dialog. */
	public static void showConfrimDialog(Context context, int msgResId, final DialogOnPositiveListener listener) {
		new AlertDialog.Builder(context).setMessage(msgResId)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPositive(dialog);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** A list of items; tapping one closes the dialog and passes its index to the listener. */
	public static void showSingleChooseDialog(Context context, String[] items,
			final ItemDialogOnChooseListener listener) {
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onChoose(dialog, which);
			}
		}).show();
	}

	/**
	 * True when the named activity is the top or the root of one of the app's running tasks, i.e.
	 * the app is already showing or holding it.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAppOnForeground(Context context, String activityClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every task the system will report; since API 21 the list only
		// covers the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
		if (tasks == null) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : tasks) {
			// Compares fully qualified class names exactly; null components are skipped.
			if ((task.topActivity != null && activityClassName.equals(task.topActivity.getClassName()))
					|| (task.baseActivity != null && activityClassName.equals(task.baseActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}

	private static void runOnUiThread(Runnable r) {
		// Comparing loopers tells whether the caller is already on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			// A new Handler on the main looper for each call; the Runnable runs later, after the
			// caller has returned.
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
