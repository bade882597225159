/*
 * Base holder with one package-visible flag, ischosed, starting false.
 */
package com.jalrarix.community.ui.view;

public class BaseViewHolder {
    boolean ischosed = false ;

    public BaseViewHolder() {

    }
}
