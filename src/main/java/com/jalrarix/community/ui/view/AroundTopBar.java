/*
 * A title bar with back, search and more buttons, inflated from top_around_layout. The back button
 * calls onBackPressed on the context cast to Activity, so the bar must be hosted by an Activity.
 * By default, more opens a PopSelectTypeDialog and search opens a KeywordSearchDialog, both
 * through one shared listener. setSearchListener and setMoreListener replace that default for
 * their button.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.dialog.KeywordSearchDialog;
import com.jalrarix.community.ui.dialog.PopSelectTypeDialog;

public class AroundTopBar extends RelativeLayout {
    TextView title_tv;
    ImageButton more_bt, search_bt;
    Context context;

    public AroundTopBar(Context context) {
        super(context);
        this.context = context;
        init();

    }

    boolean is_pop_showing = false;

    public AroundTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setTitle(int titleId) {
        title_tv.setText(titleId);
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it.
     */
    OnClickListener onclickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.right_button) {
                new PopSelectTypeDialog(context, null).show();
                // INVISIBLE hides the more button but keeps its layout space; nothing in this
                // class shows it again.
                more_bt.setVisibility(View.INVISIBLE);
            } else if (view.getId() == R.id.right_button_search) {
                new KeywordSearchDialog(context, null, 0).show();
            }
        }
    };

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.top_around_layout, this);
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).onBackPressed();
            }
        });
        search_bt = (ImageButton) findViewById(R.id.right_button_search);
        more_bt = (ImageButton) findViewById(R.id.right_button);
        title_tv = (TextView) findViewById(R.id.title);
        more_bt.setOnClickListener(onclickListener);
        search_bt.setOnClickListener(onclickListener);
    }

    /**
     * The getters expose the buttons so callers can change them directly, for example their
     * visibility.
     */
    public ImageButton getSearchButton() {
        return search_bt;
    }

    public ImageButton getMoreButton() {
        return more_bt;
    }

    /**
     * This replaces the default handler, so the search dialog no longer opens from this button.
     */
    public void setSearchListener(OnClickListener listener) {
        search_bt.setOnClickListener(listener);
    }

    public void setMoreListener(OnClickListener listener) {
        more_bt.setOnClickListener(listener);
    }


}
