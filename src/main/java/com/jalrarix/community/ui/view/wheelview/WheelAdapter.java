package com.jalrarix.community.ui.view.wheelview;

/**
 * Supplies the text items shown by a wheel view, indexed from zero up to the item count minus one.
 */
public interface WheelAdapter {
    /**
     * Tells the number of items in the adapter
     * @return the number of items
     */
    public int getItemsCount();
    /**
     * Returns the item at specified position
     * @param index the position in the adapter
     * @return the item at specified position
     */
    public String getItem(int index);
    /**
     * Returns the maximum length of items in the adapter
     * @return the maximum length of the items
     */
    public int getMaximumLength();
}
