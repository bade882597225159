/*
 * Wraps android.view.ScaleGestureDetector. Each callback of the platform listener is forwarded to
 * the given listener, with this wrapper passed as the detector, and onScale also passes the
 * platform's focus point. The caller must feed every touch event through onTouchEvent.
 * isInProgress and getScaleFactor read the platform detector's current state.
 */
package com.jalrarix.core.touch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A two-finger pinch detector whose onScale also gets the focus point between the fingers. It
 * runs on the platform's detector.
 */
public class ScaleGestureDetector {

	/** The phases of one pinch. */
	public interface OnScaleGestureListener {
		/** getScaleFactor() is the change since the last call; (mx, my) is the focus point. */
		public boolean onScale(ScaleGestureDetector detector, float mx, float my);

		/** Returning false ignores the pinch. */
		public boolean onScaleBegin(ScaleGestureDetector detector);

		public void onScaleEnd(ScaleGestureDetector detector);
	}

	/** Hears every phase and does nothing; subclasses override what they need. */
	public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector, float mx, float my) {
			// Returning false tells the platform detector the event was not handled, so the scale
			// factor keeps accumulating until a call returns true.
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// True, so a subclass that overrides only onScale still receives the pinch.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	private final android.view.ScaleGestureDetector detector;

	/**
	 * The listener is held by the adapter below and called on every phase; it is not checked for
	 * null.
	 */
	public ScaleGestureDetector(Context context, final OnScaleGestureListener listener) {
		detector = new android.view.ScaleGestureDetector(context,
				new android.view.ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public boolean onScale(android.view.ScaleGestureDetector d) {
						// The focus point is in the coordinates of the events passed to
						// onTouchEvent.
						return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
					}

					@Override
					public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
						return listener.onScaleBegin(ScaleGestureDetector.this);
					}

					@Override
					public void onScaleEnd(android.view.ScaleGestureDetector d) {
						listener.onScaleEnd(ScaleGestureDetector.this);
					}
				});
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public float getScaleFactor() {
		return detector.getScaleFactor();
	}
}
