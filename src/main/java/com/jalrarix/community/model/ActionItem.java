/*
 * Pairs a drawable resource id with a title, both public fields.
 */
package com.jalrarix.community.model;

public class ActionItem {
    public int mDrawable;
    public String mTitle;


    public ActionItem(int drawable, String title) {
        mDrawable = drawable;
        mTitle = title;
    }
}
