/*
 * An ImageView that fixes its own size from styled attributes: the width is the app's screen width
 * times the whdth fraction, and the height keeps the than_w:than_h ratio. onMeasure ignores the
 * parent's specs and always asks for exactly these pixels.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;

public class AiImageView extends ImageView {
    private int width = 0 ;
    private int height = 0 ;
    public AiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context , AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiImageView);
        float f_whdth = typedArray.getFloat(R.styleable.AiImageView_whdth, 0);
        int f_than_w = typedArray.getInteger(R.styleable.AiImageView_than_w, 0);
        int f_than_h = typedArray.getInteger(R.styleable.AiImageView_than_h, 0);
        width = (int) (((CommunityApplication)context.getApplicationContext()).getScreenWidth()  * f_whdth);
        // The multiply and divide are int arithmetic before the float store, so width 540 with a
        // 16:9 ratio gives 540*9/16 = 303, not 303.75.
        float f_height = width* f_than_h  /f_than_w;
        height = (int)f_height;
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(width , MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height,  MeasureSpec.EXACTLY));
    }
}
