/*
 * Keeps three matrices: the base fit, the supplementary zoom and pan, and a display matrix. The
 * display matrix is rebuilt as base-then-supplementary and pushed to the view after every change.
 * The base is refitted by setImageBitmapResetBase or a layout change, and mBasePending defers it
 * until the view has a size. Zoom calls scale the supplementary matrix about a point, then center
 * pulls the mapped bitmap rectangle back into the view.
 */
package com.jalrarix.core.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view that can be zoomed and panned. The bitmap first fits the view (the base matrix,
 * of scale mBaseZoom); zooming and panning add to that (the supplementary matrix), and getScale()
 * is the zoom over the fitted size, between mMinZoom and mMaxZoom.
 */
public class ImageViewTouch extends ImageView {

	/** The bitmap shown, or null. */
	public static class DisplayedBitmap {
		private Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	/**
	 * Recomputed by fitBase for each bitmap; all zoom methods cap the scale at it.
	 */
	public float mMaxZoom = 3f;
	/**
	 * Only zoomToNoCenterValue applies this lower bound.
	 */
	public float mMinZoom = 1f;
	public float mBaseZoom = 1f;
	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	/**
	 * Scratch array reused by every getScale call.
	 */
	private final float[] mValues = new float[9];
	/** Set when a bitmap arrives before the view has a size; the base is fitted on layout. */
	private boolean mBasePending;

	public ImageViewTouch(Context context) {
		super(context);
		// MATRIX scale type makes the view draw through setImageMatrix.
		setScaleType(ScaleType.MATRIX);
	}

	/** Shows the bitmap fitted to the view; resetSupp also drops the current zoom and pan. */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		// Before the first layout the size is 0, and fitting then would give a base zoom of 0.
		if (getWidth() <= 0 || getHeight() <= 0) {
			mBasePending = true;
		} else {
			fitBase();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// changed also refits after a resize.
		if (mBasePending || changed) {
			mBasePending = false;
			fitBase();
		}
	}

	private void fitBase() {
		mBaseMatrix.reset();
		Bitmap bitmap = mBitmapDisplayed.bitmap;
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			// Fits the whole bitmap but never enlarges past 2x. Example: a 400x300 bitmap in a
			// 1080x1920 view gives min(2.7, 6.4, 2) = 2.
			mBaseZoom = Math.min(Math.min(viewWidth / w, viewHeight / h), 2f);
			mBaseMatrix.postScale(mBaseZoom, mBaseZoom);
			// Centers the scaled bitmap: at zoom 2 it is 800x600, so the offsets are (140, 660).
			mBaseMatrix.postTranslate((viewWidth - w * mBaseZoom) / 2f, (viewHeight - h * mBaseZoom) / 2f);
			// A bitmap larger than the view may zoom further. Example: 4000x3000 in 1080x1920
			// gives max(3, 3.70 * 4), about 14.8.
			mMaxZoom = Math.max(3f, Math.max(w / viewWidth, h / viewHeight) * 4f);
		} else {
			mBaseZoom = 1f;
			mMaxZoom = 3f;
		}
		setImageMatrix(getImageViewMatrix());
	}

	/** The zoom over the fitted size. */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		// Reads only the x scale; the supplementary matrix is only scaled uniformly here, so x
		// stands for both axes.
		return mValues[Matrix.MSCALE_X];
	}

	/** The matrix from bitmap to view: the fit, then the zoom and pan. */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		// postConcat applies the supplementary matrix after the base, so zoom and pan work in view
		// pixels.
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** Zooms about the middle of the view and keeps the image in place. */
	public void zoomTo(float scale) {
		// Caps the scale at mMaxZoom; mMinZoom is not applied on this path.
		zoomToNoCenter(Math.min(scale, mMaxZoom), getWidth() / 2f, getHeight() / 2f);
		center(true, true);
	}

	/** Brings the point (x, y) to the middle of the view and zooms there. */
	public void zoomToPoint(float scale, float x, float y) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Pans first so the point sits at the middle, then zooms about the middle.
		panBy(cx - x, cy - y);
		zoomToNoCenter(Math.min(scale, mMaxZoom), cx, cy);
		center(true, true);
	}

	/** Zooms about (cx, cy), leaving the image where the zoom puts it. */
	public void zoomToNoCenter(float scale, float cx, float cy) {
		// Turns the absolute target into a step: at scale 2, a target of 3 posts 1.5.
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, cx, cy);
		setImageMatrix(getImageViewMatrix());
	}

	/** As zoomToNoCenter, with the scale first kept between mMinZoom and mMaxZoom. */
	public void zoomToNoCenterValue(float scale, float cx, float cy) {
		zoomToNoCenter(Math.max(mMinZoom, Math.min(scale, mMaxZoom)), cx, cy);
	}

	/**
	 * Moves the image back inside the view: centred along an axis where it is smaller than the
	 * view, flush with the edges where it is larger.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = mBitmapDisplayed.bitmap;
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Maps the bitmap bounds to view coordinates to see where the bitmap lies now.
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			deltaY = delta(rect.top, rect.bottom, getHeight());
		}
		if (horizontal) {
			deltaX = delta(rect.left, rect.right, getWidth());
		}
		// Applied to the supplementary matrix, so the base fit stays untouched.
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float delta(float start, float end, int viewSize) {
		float size = end - start;
		if (size < viewSize) {
			// Smaller than the view: centers it. Example: size 600 in a 1920 view starting at 100
			// gives 660 - 100 = 560.
			return (viewSize - size) / 2f - start;
		} else if (start > 0) {
			// Larger than the view with a gap before it: shifts the start back to 0.
			return -start;
		} else if (end < viewSize) {
			// A gap after the end: shifts the end to meet the view's edge.
			return viewSize - end;
		}
		return 0;
	}

	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
