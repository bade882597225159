/*
 * A minimal horizontal AdapterView that keeps only on-screen children attached. Gestures and
 * flings only set nextX and request a layout. onLayout turns the difference from currentX into dx,
 * moves children that dx pushes off either edge into a recycle queue, fills the gaps from the
 * adapter, and lays the children out side by side from displayOffset. leftViewIndex and
 * rightViewIndex bracket the attached adapter positions, and maxX becomes finite only once the
 * last item has been measured. A data change rebuilds every child at the same offset, while an
 * invalidated adapter restarts at offset 0.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in one row and scrolls sideways. Only the visible items are
 * attached; views scrolled out are handed back to the adapter as convertView. A tap on an item
 * goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/** Adapter position just left of the first attached child. */
	private int leftViewIndex = -1;
	/** Adapter position just right of the last attached child. */
	private int rightViewIndex = 0;
	/**
	 * Scroll offset, in pixels from the first item's left edge, that the current layout shows.
	 */
	private int currentX;
	/**
	 * Offset the next layout should show; gestures and flings write it, and onLayout clamps and
	 * applies it.
	 */
	private int nextX;
	/** Largest scroll offset, known once the last item has been laid out. */
	private int maxX = Integer.MAX_VALUE;
	/** Left edge of the first attached child, relative to this view. */
	private int displayOffset;
	private Scroller scroller;
	private GestureDetector gesture;
	private Queue<View> recycledViews = new LinkedList<View>();
	/**
	 * Set by the observer and cleared in onLayout, so the rebuild happens during the layout pass.
	 */
	private boolean dataChanged;
	/** When true every item is a quarter of this view's width. */
	private boolean isFourWidth;

	private DataSetObserver dataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			dataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	/**
	 * Posted rather than called directly, so the layout request runs after the current layout
	 * pass.
	 */
	private Runnable requestLayoutRunnable = new Runnable() {

		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, gestureListener);
	}

	/** Makes every item a quarter of the row's width, so four show at once. */
	public void setIs_four_width(boolean isFourWidth) {
		this.isFourWidth = isFourWidth;
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Also empties the recycle queue, so no view built before the reset is handed back to the
	 * adapter as a convertView.
	 */
	private void reset() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		recycledViews.clear();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Children without params fill the height and take their own width.
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int widthSpec;
		if (isFourWidth) {
			// Example: a row 720 px wide makes each item exactly 180 px.
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth() / 4, MeasureSpec.EXACTLY);
		} else if (params.width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		} else {
			// Without a fixed width, a child may take up to the whole row.
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		}
		int heightSpec = params.height == LayoutParams.MATCH_PARENT
				? MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuild every child, keeping the scroll position.
			int oldX = currentX;
			reset();
			// reset set nextX to 0; restoring it makes the following steps refill from the old
			// offset, and maxX is found again once the last item is re-measured.
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamping at either end also stops a fling that has reached it.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is positive when scrolling back towards the start, which moves the children right.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Keep going while a fling runs, or once more if the row turned out shorter than the offset.
		if (!scroller.isFinished() || currentX > maxX) {
			post(requestLayoutRunnable);
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		// Filling starts from the right edge of the last child, or from 0 when no child is
		// attached.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Adds items while the row, after the pending shift dx, does not yet reach the right edge.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Example: currentX 300 and a last right edge of 900 in a 720 px row give maxX =
				// 300 + 900 - 720 = 480; a row shorter than the view gives 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Adds items at index 0 while a gap would open on the left after the shift.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// The offset moves left by the new child's width, so the children already attached
			// keep their places.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child is gone on the left once its right edge, after the shift, is at or left of 0;
		// its width moves displayOffset on to the next child.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// Applying dx once to the first child's left edge moves the whole row, because each child
		// is placed right after the one before it.
		displayOffset += dx;
		int left = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, 0, left + width, child.getMeasuredHeight());
			left += width;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child handled it, so scrolling also works over
		// clickable items.
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a leftward swipe has negative velocity but must
			// raise the offset; the fling is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A sideways drag is ours: a vertical list around this row must not take it over.
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is the old position minus the new one, so dragging left increases the
			// offset.
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					// Child i holds adapter position leftViewIndex + 1 + i; for example, with
					// leftViewIndex 4, child 2 is position 7.
					int position = leftViewIndex + 1 + i;
					performItemClick(child, position, adapter.getItemId(position));
					break;
				}
			}
			return true;
		}
	};
}
