/*
 * Abstract base for a refresh header. It draws nothing itself; subclasses supply the view and
 * react to the callbacks. SwipeRefreshLayout calls onBeginDrag, then onDragging for each move,
 * then onEndDrag. onRefreshing and onRefreshEnd follow when a refresh starts and stops.
 */
package com.jalrarix.ext.exrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header of a pull-to-refresh list: it follows the pull (begin, distance, end) and the
 * refresh it starts (refreshing, end).
 */
public abstract class HeadBaseLinearLayout extends LinearLayout {

    public HeadBaseLinearLayout(Context context) {
        super(context);
    }

    public HeadBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A finger went down on the list while it is at its top. */
    public abstract void onBeginDrag();

    /** The pull is distance pixels long; totalDragDistance or more starts a refresh on release. */
    public abstract void onDragging(float distance, float totalDragDistance);

    /** The finger was lifted after a pull of distance pixels. */
    public abstract void onEndDrag(float distance, float totalDragDistance);

    /**
     * Called when a refresh starts, whether from a pull or from setRefreshing(true).
     */
    public abstract void onRefreshing();

    /**
     * Called when setRefreshing(false) ends a refresh.
     */
    public abstract void onRefreshEnd();
}
