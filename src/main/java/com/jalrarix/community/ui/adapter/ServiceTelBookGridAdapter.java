/*
 * Builds the grid cells for telephone-book categories, each showing a category name.
 * ServiceTelBookListAdapter fills this adapter with a category's children and pads them with blank
 * entries whose id is null. Cells for those padding entries get a white background.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceTelBook;
import com.jalrarix.core.adapter.BaseListAdapter;

public class ServiceTelBookGridAdapter extends BaseListAdapter<ServiceTelBook> {

    public ServiceTelBookGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_service_telbook, null);
            viewHolder.tv_category_name = (TextView) view.findViewById(R.id.item_grid_tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_category_name.setText(getItem(position).getT_category_name());

        // A null id marks a padding entry added by ServiceTelBookListAdapter, which has an empty
        // name.
        if (getItem(position).getT_category_id() == null) {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_category_name;
    }
}
