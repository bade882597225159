/*
 * An action bar with a left container, a middle title and a right container, which it does not
 * inflate itself: children with the ids ba_left_container, ba_title and ba_right_container must be
 * declared inside it in XML. The references are looked up at construction and again in
 * onFinishInflate, after the XML children have been added. The setters replace a container's
 * contents, while addViewToRightContainer appends to it.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

public class BaseActionBar extends RelativeLayout {

    private static final String TAG = "BaseActionBar";

    private Context context;
    //左边的容器
    private LinearLayout leftContainer;
    //中间的标题
    private TextView title;
    //右边的容器
    private LinearLayout rightContainer;

    public BaseActionBar(Context context) {
        super(context);
        initView(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //查找ActionBar中的子控件
    private void initView(Context context) {
        this.context = context;

        // No layout is inflated here, so these lookups find children only if they are already
        // attached; children declared in the bar's XML are looked up again in onFinishInflate.
        leftContainer = (LinearLayout) findViewById(R.id.ba_left_container);
        title = (TextView) findViewById(R.id.ba_title);
        rightContainer = (LinearLayout) findViewById(R.id.ba_right_container);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after inflation has added the children, so these lookups replace any nulls found in
        // the constructor. The title and container methods depend on this having run.
        super.onFinishInflate();
        leftContainer = (LinearLayout) findViewById(R.id.ba_left_container);
        title = (TextView) findViewById(R.id.ba_title);
        rightContainer = (LinearLayout) findViewById(R.id.ba_right_container);
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title.getText().toString();
    }

    /**
     * 设置左边的view
     */
    public void setLeftView(View view) {
        // Clearing first keeps the left side to exactly one view.
        leftContainer.removeAllViews();
        leftContainer.addView(view);
    }

    /**
     * 设置左边的view
     */
    public void setLeftView(View view, RelativeLayout.LayoutParams params) {
        leftContainer.removeAllViews();
        leftContainer.addView(view, params);
    }

    /**
     * 设置右边的view
     */
    public void setRightView(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }

    /**
     * 设置右边的view
     */
    public void setRightView(View view, RelativeLayout.LayoutParams params) {
        rightContainer.removeAllViews();
        rightContainer.addView(view, params);
    }

    /**
     * Unlike setRightView, this keeps the existing views and appends the new one after them.
     */
    public void addViewToRightContainer(View view) {
        rightContainer.addView(view);
    }

    public void removeAllRightViews() {
        rightContainer.removeAllViews();
    }

}
