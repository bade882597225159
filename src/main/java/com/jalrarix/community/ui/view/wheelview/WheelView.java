/*
 * Turns touch into a pixel offset and draws the adapter's strings around a centre band.
 * currentItem and scrollingOffset together give the wheel's position. Drags go straight to
 * doScroll. Flings and the final settling run in the Scroller, which computeScroll reads each
 * frame and feeds to doScroll as the change since its last reading. doScroll folds whole items out
 * of the offset into currentItem, so onDraw only ever shifts rows by less than one item.
 * itemHeight is 0 until the first onSizeChanged, and until then nothing scrolls or draws.
 */
package com.jalrarix.community.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items roll past a centre band, and the item in the band
 * is the current one. Drags and flings scroll it; when it stops it settles on the nearest item,
 * moving there with the interpolator given to setInterpolator. A cyclic wheel wraps from the
 * last item to the first.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_HEIGHT_DP = 32;
	private static final int TEXT_SIZE_SP = 18;
	private static final int PADDING_DP = 12;
	private static final int JUSTIFY_DURATION = 400;
	private static final int TEXT_COLOR = Color.GRAY;
	private static final int VALUE_COLOR = Color.BLACK;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private int itemHeight;
	/** How far, in pixels, the items are moved from their rest places; positive is downwards. */
	private int scrollingOffset;
	private TextPaint textPaint;
	private Paint linePaint;
	private Scroller scroller;
	private GestureDetector gesture;
	private int lastScrollY;
	/** True while the scroller runs a fling, false while it settles on an item. */
	private boolean flinging;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, gestureListener);
		gesture.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter starts at rest, because any offset or running move belonged to the old
		// items.
		scrollingOffset = 0;
		scroller.forceFinished(true);
		// Keeps the current item inside a shorter list. With an empty adapter, setCurrentItem(-1)
		// returns at once and the index stays as it was.
		if (currentItem >= getItemsCount()) {
			setCurrentItem(getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	/** Sets the interpolator of the move that settles the wheel on an item. */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners. On a cyclic wheel an index
	 * out of range wraps round; otherwise it is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps both ways: with 10 items, -1 gives (-1 % 10 + 10) % 10 = 9 and 12 gives 2.
			// Java's % keeps the sign of the left side, hence the added count.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int textWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(item)));
			}
		}
		int width = resolveSize(textWidth + (int) (2 * PADDING_DP * density)
				+ getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (VISIBLE_ITEMS * ITEM_HEIGHT_DP * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A 320px-high view gives 64px rows. The floor of 1 keeps itemHeight positive once any
		// size is known.
		itemHeight = Math.max(1, h / VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// ascent is negative and descent positive, so this moves the baseline down by half the
		// glyph height and centres the text on y.
		float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;
		// With 5 rows, half is 3, so rows -3..3 are drawn. That is one more on each side than
		// fits, so the row sliding in during a scroll is already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Row i rests i rows from the centre and moves with the offset. With 64px rows and an
			// offset of 20, row -1 sits 44px above the centre.
			float y = centerY + i * itemHeight + scrollingOffset;
			// Items fade as they move away from the centre band.
			float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
			// setColor also resets the alpha, so the fade is applied after it. Alpha is 255 at the
			// centre and 255 × 0.3 = 76 half the view's height away.
			textPaint.setColor(i == 0 ? VALUE_COLOR : TEXT_COLOR);
			textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
			canvas.drawText(text, centerX, y + textOffset, textPaint);
		}
	}

	/**
	 * Moves the items by delta pixels. Whenever the offset passes half an item the current item
	 * changes, so the offset stays within half an item of the rest place.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		if (!isCyclic) {
			// The first item can't go below the centre band, nor the last one above it.
			int max = currentItem * itemHeight;
			int min = -(count - 1 - currentItem) * itemHeight;
			if (scrollingOffset > max || scrollingOffset < min) {
				scrollingOffset = Math.max(min, Math.min(max, scrollingOffset));
				// A fling that reaches an end stops here. computeScroll then finds the scroller
				// finished with flinging still true, and settles the wheel.
				if (flinging) {
					scroller.forceFinished(true);
				}
			}
		}
		// With 64px rows, an offset of 40 rounds to 1 step. The offset becomes -24, and the item
		// above becomes current, since items moving down bring the previous one into the band.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		if (steps != 0) {
			scrollingOffset -= steps * itemHeight;
			setCurrentItem(currentItem - steps);
		}
		invalidate();
	}

	/** Settles the wheel on the item nearest the centre band. */
	private void justify() {
		lastScrollY = 0;
		flinging = false;
		if (scrollingOffset != 0) {
			// The scroller runs Y from 0 to scrollingOffset, and computeScroll applies each step
			// negated. Starting from -24, Y ends at -24 and the offset ends at 0.
			scroller.startScroll(0, 0, 0, scrollingOffset, JUSTIFY_DURATION);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.isFinished()) {
			return;
		}
		scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		doScroll(lastScrollY - y);
		lastScrollY = y;
		if (!scroller.isFinished()) {
			postInvalidateOnAnimation();
		} else if (flinging) {
			justify();
		} else {
			scrollingOffset = 0;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The gesture detector returns true on an up that ends in a fling, and that fling has
		// already started the scroller. Other ups and cancels settle the wheel, unless a move is
		// still running.
		if (!gesture.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the previous Y minus the new one, so a finger moving down gives a
			// positive delta and moves the items down.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			flinging = true;
			// Y heads the opposite way to the velocity, matching onScroll's sign. The
			// ±Integer.MAX_VALUE / 2 limits leave the fling unbounded in practice, and doScroll
			// clamps a non-cyclic wheel itself.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			postInvalidateOnAnimation();
			return true;
		}
	};
}
