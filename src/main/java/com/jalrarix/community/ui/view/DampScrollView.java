/*
 * Handles touches at dispatch time, so an over-scroll at the top resizes the header instead of
 * reaching the scroll content. A gesture has three phases. First it watches until a downward pull
 * beyond the touch slop starts at scroll offset 0. Then it stretches, with the header's layout
 * height following the damped finger. Finally, on release, the header animates back and the
 * listener may be called. The header's original layout-param height is saved at the start and put
 * back at the end.
 */
package com.jalrarix.community.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header view stretches when the content is pulled down past its top. The
 * pull is damped; on release the header springs back, and a pull deeper than
 * REFRESH_DISTANCE_DP tells the OnHeaderRefreshListener.
 */
public class DampScrollView extends ScrollView {
	/** Share of the finger's movement that goes into the stretch. */
	private static final float DAMP = 0.5f;
	/**
	 * Pull depth in dp that triggers onHeaderRefresh; release converts it to pixels with the
	 * display density.
	 */
	private static final int REFRESH_DISTANCE_DP = 50;
	/**
	 * Spring-back time in milliseconds.
	 */
	private static final int RESTORE_DURATION = 300;

	private View header;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private final int touchSlop;
	private float downY, lastY;
	/**
	 * True from the moment the pull takes over until release, or until the header is pushed back
	 * to its rest height.
	 */
	private boolean stretching;
	/** How far the header is stretched now, in pixels. */
	private float stretch;
	/**
	 * Measured header height in pixels when the pull began; the stretch is added to it.
	 */
	private int headerHeight;
	/**
	 * Layout-param height saved at the start; it may be a negative constant such as WRAP_CONTENT,
	 * and endStretch puts it back.
	 */
	private int headerParamHeight;
	private ValueAnimator restoreAnimator;

	public DampScrollView(Context context) {
		this(context, null);
	}

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(DampScrollView view);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	/** The view, normally the top image of the content, that stretches on over-scroll. */
	public void setImageView(View header) {
		this.header = header;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A new gesture during the spring-back bypasses this logic, so it cannot fight the
		// animator over the header's height.
		if (header == null || (restoreAnimator != null && restoreAnimator.isRunning())) {
			return super.dispatchTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!stretching) {
				// A pull shorter than the touch slop may still be a tap on a child.
				if (getScrollY() == 0 && y > lastY && y - downY > touchSlop) {
					stretching = true;
					// startStretch must run before the first resize, so that headerHeight is the
					// unstretched height.
					startStretch(ev);
					lastY = y;
					return true;
				}
				lastY = y;
				break;
			}
			// Example: with lastY 400 and y 420 the stretch grows by 20 * 0.5 = 10 px; moving up
			// shrinks it, clamped at 0.
			stretch = Math.max(0, stretch + (y - lastY) * DAMP);
			lastY = y;
			setHeaderHeight(headerHeight + (int) stretch);
			if (stretch == 0) {
				// Pushed back to the rest height: the content scrolls again from here.
				stretching = false;
				endStretch();
				// A synthetic DOWN lets the ScrollView handle the following MOVE events as a fresh
				// gesture after the CANCEL sent in startStretch.
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (stretching) {
				stretching = false;
				release();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Takes the gesture away from the children and notes the header's rest height. */
	private void startStretch(MotionEvent ev) {
		// Children already got the DOWN and early MOVEs, so a CANCEL keeps them from firing a
		// click or keeping a pressed state once the pull takes over.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		headerHeight = header.getHeight();
		headerParamHeight = header.getLayoutParams().height;
	}

	private void endStretch() {
		stretch = 0;
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = headerParamHeight;
		header.setLayoutParams(lp);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	/** Springs the header back and reports a pull deep enough to refresh. */
	private void release() {
		// Example: at density 2 a refresh needs a stretch of at least 100 px, which means 200 px
		// of finger travel after the slop.
		boolean refresh = stretch >= REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
		restoreAnimator = ValueAnimator.ofInt(headerHeight + (int) stretch, headerHeight);
		restoreAnimator.setDuration(RESTORE_DURATION);
		restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		restoreAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// Resets the stretch and the saved layout height only when the animation ends, so
				// the header does not jump before the spring-back is done.
				endStretch();
			}
		});
		restoreAnimator.start();
		// The listener is called at once, while the header is still springing back.
		if (refresh && onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}
}
