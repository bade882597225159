/*
 * Fills in a title bar layout. Each setUpTitle overload looks up the left button, right button and
 * centre text by id inside the given view, sets a background or text on each, and makes it
 * visible. A part is touched only when its argument is a positive resource id or, for the centre
 * string, non-null; nothing is ever hidden. The found views are kept in fields for the getters,
 * which return null for any part never set up.
 */
package com.jalrarix.community.ui.util;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;

public class TitleUitl {
    private Button leftBt;
    private Button rigthBt;
    private TextView center_text;

    public void setUpTitle(View title, int left, int center, int right) {
        if (left>0) {
            leftBt = (Button) title.findViewById(R.id.title_left);
            leftBt.setBackgroundResource(left);
            leftBt.setVisibility(View.VISIBLE);
        }
        if (right>0) {
            rigthBt = (Button) title.findViewById(R.id.title_right);
            rigthBt.setBackgroundResource(right);
            rigthBt.setVisibility(View.VISIBLE);
        }
        if (center>0) {
            center_text = (TextView) title.findViewById(R.id.title_center_text);
            // setText with an int treats center as a string resource id, not as a number to
            // display.
            center_text.setText(center);
            center_text.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as above, but the centre text is a literal string; an empty string still makes the text
     * view visible.
     */
    public void setUpTitle(View title, int left, String  center, int right) {
        if (left>0) {
            leftBt = (Button) title.findViewById(R.id.title_left);
            leftBt.setBackgroundResource(left);
            leftBt.setVisibility(View.VISIBLE);
        }
        if (right>0) {
            rigthBt = (Button) title.findViewById(R.id.title_right);
            rigthBt.setBackgroundResource(right);
            rigthBt.setVisibility(View.VISIBLE);
        }
        if (center!=null) {
            center_text = (TextView) title.findViewById(R.id.title_center_text);
            center_text.setText(center);
            center_text.setVisibility(View.VISIBLE);
        }
    }

    public Button getLeftBt() {
        return leftBt;
    }

    public void setLeftBt(Button leftBt) {
        this.leftBt = leftBt;
    }

    public Button getRigthBt() {
        return rigthBt;
    }

    public void setRigthBt(Button rigthBt) {
        this.rigthBt = rigthBt;
    }

    public TextView getCenter_text() {
        return center_text;
    }

    public void setCenter_text(TextView center_text) {
        this.center_text = center_text;
    }
}
