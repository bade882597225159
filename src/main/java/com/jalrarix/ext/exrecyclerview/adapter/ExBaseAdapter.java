/*
 * Keeps the item list behind a RecyclerView adapter and edits it under one lock. The single-item
 * and collection add methods send the matching insert notifications. setItemList, addItems and
 * clearItemList change the list without notifying, so the caller must refresh the adapter
 * afterwards.
 */
package com.jalrarix.ext.exrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ExBaseAdapter<V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one lock is shared by every adapter instance.
     */
    private static Object lock = new Object();
    private Context context;
    private List<V> itemList;
/**
 * Package-private; only subclasses in this package can call the constructors.
 */
ExBaseAdapter(Context context) {
        super();
        this.context = context;
        itemList=new ArrayList<V>();
    }
ExBaseAdapter(Context context, List<V> itemList) {
        super();
        this.context = context;
        // Stores the caller's list reference, so outside edits to that list change what the
        // adapter shows.
        this.itemList = itemList;
    }

    public List<V> getItemList() {
        return itemList;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Out-of-range or null list gives null; with 3 items pos 3 returns null.
     */
    public V getItem(int pos) {
        synchronized (lock) {
            return (itemList != null && pos >= 0 && pos <= itemList.size() - 1) ? itemList
                    .get(pos) : null;
        }
    }

    public void setItemList(List<V> itemList) {
        synchronized (lock) {
            this.itemList = itemList;
        }
    }

    public void addItems(List<V> items) {
        synchronized (lock) {
            if (items != null) {
                if (itemList == null) {
                    itemList = new ArrayList<V>();
                }
                itemList.addAll(items);
            }
        }
    }

    public void add(int location, V object) {
        synchronized (lock) {
            itemList.add(location, object);
            notifyItemInserted(location);
        }
    }

    public boolean add(V object) {
        synchronized (lock) {
            // Old size is the new item's index: with 4 items the insert is notified at 4.
            int lastIndex = itemList.size();
            if (itemList.add(object)) {
                notifyItemInserted(lastIndex);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean addAll(int location, Collection<? extends V> collection) {
        synchronized (lock) {
            if (itemList.addAll(location, collection)) {
                // The range length is the collection's size, taken after the insert.
                notifyItemRangeInserted(location, collection.size());
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean addAll(Collection<? extends V> collection) {
        synchronized (lock) {
            int lastIndex = itemList.size();
            if (itemList.addAll(collection)) {
                notifyItemRangeInserted(lastIndex, collection.size());
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs outside the lock.
     */
    public void clearItemList() {
        if (itemList != null) {
            itemList.clear();
        }
    }

}
