/*
 * Lists service notices, one row per notice with its title and a publish-time line. Child views
 * are cached in a ViewHolder on first inflation, and each bind reads the notice straight from the
 * base adapter's list.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 服务详情主页通知列表适配器
 *
 *
 */
public class ServiceNoticeListAdapter extends BaseListAdapter<ServiceNotice> {

    public ServiceNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_service_notice, null);
            viewHolder.tv_n_title = (TextView) view.findViewById(R.id.tv_n_title);
            viewHolder.tv_n_time = (TextView) view.findViewById(R.id.tv_n_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_n_title.setText(list.get(position).getN_title());
        String time_title = context.getResources().getString(R.string.text_publish_time);
        // The publish time is stored as a string and parsed with Long.valueOf before DateUtil
        // formats it, so a null or non-numeric value throws NumberFormatException here. The line
        // is the publish-time label, a space, and then the formatted time.
        viewHolder.tv_n_time.setText(time_title + " " + DateUtil.toRightTime(Long.valueOf(list.get(position).getN_publish_time())));

        return view;
    }

    private class ViewHolder {
        TextView tv_n_title;
        TextView tv_n_time;
    }
}
