/*
 * Watches touch events in dispatchTouchEvent before passing each one on unchanged. From them it
 * works out how far the list is pulled and reports that to an optional header.
 * setOnRefreshListener and setRefreshing are wrapped so the header also hears when a refresh
 * starts or ends. Pull tracking happens only while the layout is enabled, not refreshing, and has
 * a header set.
 */
package com.jalrarix.ext.exrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrarix.ext.exrecyclerview.view.HeadBaseLinearLayout;

/**
 * The support SwipeRefreshLayout that also keeps a header informed: of the pull while a finger
 * drags the list down from its top, and of the refresh that follows. The header is a listener
 * only; the spinner shown is the support one.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    /** As in the support class: the pull is half the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    /** The support class's default distance to trigger a refresh, in dp. */
    private static final int DEFAULT_TRIGGER_DP = 64;

    /**
     * Optional; while null, no header callbacks happen and touch handling is plain support
     * behaviour.
     */
    private HeadBaseLinearLayout headLayout;
    /**
     * Trigger distance in pixels, kept equal to the support class's threshold and passed to the
     * header with every pull.
     */
    private float totalDragDistance;
    private float downY;
    private boolean dragging;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 3.0 this is 64 * 3 = 192 px.
        totalDragDistance = DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density;
    }

    public void setHeadLayout(HeadBaseLinearLayout headLayout) {
        this.headLayout = headLayout;
    }

    @Override
    public void setDistanceToTriggerSync(int distance) {
        super.setDistanceToTriggerSync(distance);
        // Mirrored so the threshold the header sees matches the one the support class uses.
        totalDragDistance = distance;
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener is passed through as is, since wrapping it would fail on the first
        // refresh.
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On a pull-triggered refresh the header hears first, then the app's listener.
                if (headLayout != null) {
                    headLayout.onRefreshing();
                }
                listener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Compared with the earlier state so that repeated calls with the same value do not notify
        // the header again.
        boolean was = isRefreshing();
        super.setRefreshing(refreshing);
        if (headLayout != null && was != refreshing) {
            if (refreshing) {
                headLayout.onRefreshing();
            } else {
                headLayout.onRefreshEnd();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No drag is tracked while a refresh runs.
        if (headLayout != null && isEnabled() && !isRefreshing()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Child 0 is the support spinner; a pull needs a list after it.
                    dragging = getChildCount() > 1 && !canChildScrollUp();
                    // downY is recorded even when no drag begins; pull() measures from it.
                    downY = ev.getY();
                    if (dragging) {
                        headLayout.onBeginDrag();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        headLayout.onDragging(pull(ev), totalDragDistance);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Cleared before notifying, so a later UP without a new DOWN reports
                        // nothing.
                        dragging = false;
                        headLayout.onEndDrag(pull(ev), totalDragDistance);
                    }
                    break;
            }
        }
        // Every event reaches the support class, which still does the real pull and spinner.
        return super.dispatchTouchEvent(ev);
    }

    private float pull(MotionEvent ev) {
        // Example: a finger moved 300 px down gives a pull of 150; any upward movement gives 0.
        return Math.max(0, (ev.getY() - downY) * DRAG_RATE);
    }
}
