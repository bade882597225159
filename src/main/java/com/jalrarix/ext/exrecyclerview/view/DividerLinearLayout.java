/*
 * Vertical LinearLayout that, once inflated from XML, appends a full-width ImageView showing a
 * divider drawable as its last child. The divider is added in onFinishInflate, so it sits below
 * every child declared in the layout file. A view built only in code gets no divider unless
 * initView is called.
 */
package com.jalrarix.ext.exrecyclerview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.ext.R;

/**
 * 分割线处理
 */
public class DividerLinearLayout extends LinearLayout {

    private ImageView divider;

    public DividerLinearLayout(Context context) {
        super(context);
    }

    public DividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call appends one more divider view, and nothing checks whether one already exists.
     */
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        Drawable d = getResources().getDrawable(R.drawable.shape_divider_dotted);
        divider = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        divider.setLayoutParams(lp);
        // Forces software rendering for this ImageView only, so its drawable is drawn without
        // hardware acceleration.
        divider.setLayerType(LAYER_TYPE_SOFTWARE,null);
        divider.setImageDrawable(d);
        addView(divider);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
