/*
 * Shows a countdown as separate hour, minute and second digits. setTime starts a CountDownTimer
 * that ticks every second and records the end point in elapsed realtime. Detaching from the window
 * cancels the timer and marks it paused; reattaching starts a new timer for the time still left,
 * so time spent off screen still counts. Each tick splits the remaining milliseconds into digits
 * stored in one shared SparseIntArray and writes them to the text views, revealing the third and
 * fourth hour digits only when the hours need them.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

/**
 * @description 倒计时View
 */

public class CountdownView extends LinearLayout {

	private TextView tv_second_f;
	private TextView tv_second_s;
	private TextView tv_min_f;
	private TextView tv_min_s;
	private TextView tv_hour_f;
	private TextView tv_hour_s;
	private TextView tv_hour_t;
	private TextView tv_hour_four;

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	/**
	 * Set by the TimeCount constructor and never cleared, so only the first setTime call starts a
	 * timer and every later call is ignored.
	 */
	private boolean is_start;

	private SparseIntArray sparseIntArray;

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_cutdown, this);

		tv_second_f = (TextView) findViewById(R.id.cutdown_second_first);
		tv_second_s = (TextView) findViewById(R.id.cutdown_second_second);
		tv_min_f = (TextView) findViewById(R.id.cutdown_min_first);
		tv_min_s = (TextView) findViewById(R.id.cutdown_min_second);
		tv_hour_f = (TextView) findViewById(R.id.cutdown_hour_first);
		tv_hour_s = (TextView) findViewById(R.id.cutdown_hour_second);
		tv_hour_t = (TextView) findViewById(R.id.cutdown_hour_third);
		tv_hour_four = (TextView) findViewById(R.id.cutdown_hour_four);

		sparseIntArray = new SparseIntArray();
	}

	private TimeCount timeCount;
	private long endAt;
	/**
	 * True from detach until the next attach, so onAttachedToWindow restarts the timer only after
	 * a real detach.
	 */
	private boolean paused;

	public synchronized void setTime(long millisInFuture) {
		if (!is_start) {
			timeCount = new TimeCount(millisInFuture, 1000);
			endAt = SystemClock.elapsedRealtime() + millisInFuture;
			timeCount.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timeCount != null && paused) {
			paused = false;
			// Math.max clamps to 0 when the end passed while detached; a CountDownTimer started
			// with 0 finishes at once, so onFinish shows all zeros.
			timeCount = new TimeCount(Math.max(endAt - SystemClock.elapsedRealtime(), 0), 1000);
			timeCount.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timeCount != null) {
			timeCount.cancel();
			paused = true;
		}
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			is_start = true;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Rendering 0 makes the display end on zeros, since the last regular tick can arrive
			// with up to a second still left.
			onTick(0);
		}

		@Override
		public synchronized void onTick(long millisUntilFinished) {// 计时过程显示

			// getTimeArray returns the shared field itself, so this local and the field are the
			// same object.
			SparseIntArray sparseIntArray = getTimeArray(millisUntilFinished);
			// A size of 6 means under 100 hours, 7 means 100 to 999 and 8 means 1000 or more. Once
			// shown, these views are never hidden again here, even when the hours drop.
			if (sparseIntArray.size() == 7) {
				tv_hour_t.setVisibility(View.VISIBLE);
			} else if (sparseIntArray.size() >= 8) {
				tv_hour_t.setVisibility(View.VISIBLE);
				tv_hour_four.setVisibility(View.VISIBLE);
			}

			tv_second_f.setText(sparseIntArray.get(0) + "");
			tv_second_s.setText(sparseIntArray.get(1) + "");

			tv_min_f.setText(sparseIntArray.get(2) + "");
			tv_min_s.setText(sparseIntArray.get(3) + "");

			tv_hour_f.setText(sparseIntArray.get(4) + "");
			tv_hour_s.setText(sparseIntArray.get(5) + "");
			tv_hour_t.setText(sparseIntArray.get(6) + "");
			// SparseIntArray.get returns 0 for a missing key, so hour digits that were deleted are
			// written as 0.
			tv_hour_four.setText(sparseIntArray.get(7) + "");


		}
	}



	private synchronized SparseIntArray getTimeArray(long ms) {
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;

		// Example: ms 3,725,000 gives hour 1, minute 2, second 5, stored as keys 0→5, 1→0, 2→2,
		// 3→0, 4→1, 5→0.
		Integer hour = (int) (ms / hh);
		Integer minute = (int) ((ms - (long) hour * hh) / mi);
		Integer second = (int) ((ms - (long) hour * hh - minute * mi) / ss);

		// Key 0 holds the ones digit and key 1 the tens digit. The under-10 branch gives the same
		// result the general branch would.
		if (second < 10) {
			sparseIntArray.put(0, second);
			sparseIntArray.put(1, 0);
		} else {
			sparseIntArray.put(0, second % 10);
			sparseIntArray.put(1, second / 10);
		}

		if (minute < 10) {
			sparseIntArray.put(2, minute);
			sparseIntArray.put(3, 0);
		} else {
			sparseIntArray.put(2, minute % 10);
			sparseIntArray.put(3, minute / 10);
		}

		// Keys 6 and 7 are cleared first and only written again for large hours.
		sparseIntArray.delete(6);
		// The deletes keep the array's size matched to the current hour count, which onTick uses
		// to decide how many hour views to show.
		sparseIntArray.delete(7);
		if (hour < 10) {// 0-9
			sparseIntArray.put(4, hour % 10);
			sparseIntArray.put(5, 0);
		} else if (10 <= hour && hour < 100) {
			sparseIntArray.put(4, hour % 10);
			sparseIntArray.put(5, hour / 10);
		} else if (100 <= hour && hour < 1000) {
			sparseIntArray.put(4, hour % 10);
			// Example: hour 345 gives key 4 = 5, key 5 = (45 - 5) / 10 = 4 and key 6 = 3.
			sparseIntArray.put(5, (hour % 100 - hour % 10) / 10);
			sparseIntArray.put(6, hour / 100);
		} else {
			sparseIntArray.put(4, hour % 10);
			sparseIntArray.put(5, (hour % 100 - hour % 10) / 10);
			// Example: hour 1234 gives key 4 = 4, key 5 = 3, key 6 = (234 - 30 - 4) / 100 = 2 and
			// key 7 = 1.
			sparseIntArray.put(6,((hour%1000) - sparseIntArray.get(5) *10 -sparseIntArray.get(4))/100);
			sparseIntArray.put(7,hour/1000);
		}

		return sparseIntArray;
	}
}
