/*
 * Base adapter for lists whose rows are BorderLinearLayout. Subclasses call setBorder from getView
 * to hand the row its column count, position, stroke width, colour and the total item count.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.BorderLinearLayout;
import com.jalrarix.core.adapter.BaseListAdapter;

public abstract class DrawBorderAdapter<T> extends BaseListAdapter<T> {

    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int size;//num of column
    int paint_width = 2;
    /**
     * This initializer runs after super(context), so the base class context is already set when
     * the colour resource is read. The four-argument constructor then overwrites both defaults.
     */
    int paint_color = context.getResources().getColor(R.color.divider_line);

    public DrawBorderAdapter(Context context) {
        super(context);
    }

    public DrawBorderAdapter(Context context, int size) {
        super(context);
        this.size = size;
    }

    public DrawBorderAdapter(Context context, int size, int paint_width, int paint_color) {
        super(context);
        this.size = size;
        this.paint_width = paint_width;
        this.paint_color = paint_color;
    }

    protected void setBorder(View view, int position) {
        // Views of any other type are left untouched.
        if (view instanceof BorderLinearLayout) {
            ((BorderLinearLayout) view).setParam(size, position, paint_width, paint_color, getCount());
        }
    }

}
