/*
 * Feeds a list of housekeeping categories into an AdapterView, with one inflated grid cell per
 * entry showing an image and a name. getView reuses a recycled cell when one is passed in and
 * reads its cached ViewHouder from the view tag. Otherwise it inflates a new cell and fills the
 * holder through getViewHolder. Either way, putDataIntoView then binds the entry at that position.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.List;

public class HomeMakingCategoryAdapter extends BaseAdapter {

    public Context context;
    /**
     * The backing list is read on every call: its size gives the cell count and its index gives
     * the entry, so it must not be null.
     */
    public List<HousekeepingCategories> list;

    public HomeMakingCategoryAdapter(Context context, List<HousekeepingCategories> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot, not the category, if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHouder vh = null;
        // A holder is stored as the tag only on cells inflated here, so the cast in the else
        // branch relies on every recycled view having come from this method.
        if (convertView == null) {
            vh = new ViewHouder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_housekeeping_item, null);
            getViewHolder(convertView, vh);
            convertView.setTag(vh);
        } else {
            vh = (ViewHouder) convertView.getTag();
        }
        HousekeepingCategories info = list.get(position);
        putDataIntoView(vh, info);
        return convertView;
    }

    private void putDataIntoView(ViewHouder vh, HousekeepingCategories info) {
        // A null entry skips binding entirely, and a null image skips the loader call, which
        // otherwise gets around_default as its fallback drawable.
        if (info != null) {
            if (info.getImage() != null) {
                ImageLoaderUtil.getInstance().displayImage(info.getImage(), vh.hm_head, R.drawable.around_default);
            }
            vh.hm_name.setText(info.getName());
        }
    }

    private void getViewHolder(View convertView, ViewHouder viewholder) {
        viewholder.hm_name = (TextView) convertView.findViewById(R.id.hm_typename);
        viewholder.hm_head = (ImageView) convertView.findViewById(R.id.hm_image);
    }

    static class ViewHouder {
        TextView hm_name;
        ImageView hm_head;
    }

}
