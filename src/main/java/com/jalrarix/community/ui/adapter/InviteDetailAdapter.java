/*
 * RecyclerView adapter, built on ExAdapter, that lists invite records as a device id and a time.
 * onCreateItemViewHolder inflates a row and wraps it in a ViewHolder that keeps its two TextViews.
 * onBindItemViewHolder casts the holder back and fills it from getItem(position). Every position
 * reports view type 0, so all rows share this one layout.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.InviteDetail;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.ext.exrecyclerview.adapter.ExAdapter;

public class InviteDetailAdapter extends ExAdapter<InviteDetail> {

    public InviteDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        InviteDetail bean = getItem(position);

        // The device id is passed to setText unchanged.
        mViewHolder.mTextView_DeviceID.setText(bean.getIdeviceid());
        // The time is parsed as epoch milliseconds in a long and formatted by TimeUtil; if parsing
        // fails, for example for "abc" or null, the raw string is shown instead.
        try {
            mViewHolder.mTextView_Time.setText(TimeUtil.toDateAndTime(Long.parseLong(bean.getItime())));
        } catch (Exception e) {
            mViewHolder.mTextView_Time.setText(bean.getItime());
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        // One item type for every position, so onCreateItemViewHolder ignores viewType.
        return 0;
    }

    /**
     * A non-static inner class, since ExViewHolder is itself an inner class of ExAdapter and needs
     * an enclosing adapter instance.
     */
    private class ViewHolder extends ExAdapter<InviteDetail>.ExViewHolder {

        TextView mTextView_DeviceID;
        TextView mTextView_Time;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView_DeviceID = (TextView) itemView.findViewById(R.id.text_deviceid);
            mTextView_Time = (TextView) itemView.findViewById(R.id.text_time);
        }
    }

}
