/*
 * A LinearLayout cell in a grid that draws divider lines on its right and bottom edges. The owner
 * sets the items per row, the cell's zero-based position and the item count, usually through
 * setParam. onDraw then skips the right line for the last cell in a row, and the bottom line for
 * cells in the final row as computed from those numbers.
 */
package com.jalrarix.community.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BorderLinearLayout extends LinearLayout {

    private int paint_width = 1;
    private int paint_color = Color.YELLOW;

    private int item_size; //每一行的个数
    private int position; //位置(在数组中的位置，从0开始)
    private int data_size;  //数组长度

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default, so drawing must be enabled for the borders to appear.
        this.setWillNotDraw(false);
    }

    public int getItem_size() {
        return item_size;
    }

    public void setItem_size(int item_size) {
        this.item_size = item_size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public int getPaint_width() {
        return paint_width;
    }

    public int getPaint_color() {
        return paint_color;
    }

    public void setPaint_color(int paint_color) {
        this.paint_color = paint_color;
    }

    public void setPaint_width(int paint_width) {
        this.paint_width = paint_width;
    }

    public int getData_size() {
        return data_size;
    }

    public void setData_size(int data_size) {
        this.data_size = data_size;
    }

    /**
     * 设置链接线
     *
     * @param item_size  每行显示的个数
     * @param position   位置
     * @param paint_width    paint宽度
     * @param paint_color    paint颜色
     * @param size       数组长度
     */
    public void setParam(int item_size, int position, int paint_width, int paint_color, int size) {
        this.item_size = item_size;
        this.position = position;
        this.paint_width = paint_width;
        this.paint_color = paint_color;
        data_size = size;
    }

    private boolean isLastRightItem() {
        // item_size must be nonzero before the first draw, because it is the divisor here; with 4
        // per row, positions 3, 7 and 11 are the last in their rows.
        if ((position + 1) % item_size == 0)
            return true;
        else
            return false;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(paint_color);
        paint.setStrokeWidth(paint_width);

        // Rows count from 1: with item_size 4, position 5 is in row 2, and data_size 10 gives
        // total_num 10/4+1 = 3, so that cell gets a bottom line.
        int num = position / item_size + 1;
        int total_num = data_size / item_size + 1;

        if (!isLastRightItem()) {
            //判断有没有右边的线
            drawRightLine(canvas, paint);
        }
        if (num != total_num) {
            //判断有没有下边的线
            drawBottomLine(canvas, paint);
        }
    }

    // 画上边界
    private void drawTopLine(Canvas canvas, Paint paint) {
        canvas.drawLine(0f, 0f, getWidth(), 0f, paint);
    }

    // 画右边界
    private void drawRightLine(Canvas canvas, Paint paint) {
        canvas.drawLine(getWidth(), 0f, getWidth(), getHeight(), paint);
    }

    // 画下边界
    private void drawBottomLine(Canvas canvas, Paint paint) {
        canvas.drawLine(0f, getHeight(), getWidth(), getHeight(), paint);
    }

}
