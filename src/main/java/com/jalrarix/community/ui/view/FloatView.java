/*
 * A draggable overlay button. The constructor fills in window layout params for an overlay placed
 * at the right edge, and onTouchEvent moves that window by updating the params while the finger
 * drags. Movement that stays under the touch slop keeps the gesture a tap, and lifting without a
 * drag calls performClick so the normal click listener fires. The owner must add the view with
 * param before any drag, because updateViewLayout works on the attached view.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalrarix.community.R;

/**
 * The floating sign-in button. Its owner adds it to the WindowManager with {@link #param}; the
 * user can drag it anywhere on the screen, and a tap without a drag is a click.
 */
public class FloatView extends ImageView {

	/** The window layout of this view; x and y follow the drags. */
	public WindowManager.LayoutParams param;

	private final WindowManager windowManager;
	/**
	 * Subtracted from raw y during drags; the caller supplies it, since this view does not measure
	 * it.
	 */
	private final int statusBarHeight;
	private final int touchSlop;
	/** Touch point inside the view, and the raw point where the touch began. */
	private float touchX, touchY, downRawX, downRawY;
	private boolean dragging;

	public FloatView(Context context, int statusBarHeight) {
		super(context);
		this.statusBarHeight = statusBarHeight;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setImageResource(R.drawable.ic_sign_image);

		param = new WindowManager.LayoutParams();
		// Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 on; older releases use
		// TYPE_PHONE.
		param.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		param.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input still goes to the window underneath.
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.gravity = Gravity.LEFT | Gravity.TOP;
		param.width = WindowManager.LayoutParams.WRAP_CONTENT;
		param.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Starts at the right edge, a little below the middle of the screen.
		measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		param.x = dm.widthPixels - getMeasuredWidth();
		// Example: on a screen 1920 px tall, y starts at 1152.
		param.y = dm.heightPixels * 3 / 5;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Both axes must stay under the slop for a move to be ignored; once dragging starts,
			// it stays on until the next DOWN.
			if (!dragging && Math.abs(event.getRawX() - downRawX) < touchSlop
					&& Math.abs(event.getRawY() - downRawY) < touchSlop) {
				break;
			}
			dragging = true;
			// Raw y counts from the top of the screen; the window's y starts below the status bar.
			param.x = (int) (event.getRawX() - touchX);
			// Subtracting touchY keeps the grabbed point under the finger. For example, a grab 20
			// px below the view's top at raw y 500, with a 60 px status bar, puts y at 420.
			param.y = (int) (event.getRawY() - statusBarHeight - touchY);
			windowManager.updateViewLayout(this, param);
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
			}
			break;
		default:
			break;
		}
		// Consuming every event keeps MOVE and UP events coming to this view.
		return true;
	}
}
