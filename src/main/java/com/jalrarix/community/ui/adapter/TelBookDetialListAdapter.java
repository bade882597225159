/*
 * Lists service phone-book entries with shop name, address and number, and lets either the number
 * text or the call icon start a call. Each bind creates a new CallNumberListener that records the
 * row position and sets it on both views, replacing whatever listener a recycled row held before.
 * On click, the listener reads the number again through getItem and passes it to
 * TelUtil.getCallIntent with the context.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceTelBook;
import com.jalrarix.community.ui.util.TelUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class TelBookDetialListAdapter extends BaseListAdapter<ServiceTelBook> {

    public TelBookDetialListAdapter(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     *  android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_service_telbook_detial, null);
            viewHolder.iv_call = (ImageView) convertView.findViewById(R.id.item_telbook_detial_iv_call);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_telbook_detial_tv_name);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.item_telbook_detial_tv_address);
            viewHolder.tv_tel = (TextView) convertView.findViewById(R.id.item_telbook_detial_tv_tel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(getItem(position).getT_shopname());
        viewHolder.tv_address.setText(getItem(position).getT_address());
        viewHolder.tv_tel.setText(getItem(position).getT_tel());
        // One listener per bind, shared by the number text and the call icon, so both trigger the
        // same entry.
        CallNumberListener callNumberListener = new CallNumberListener();
        callNumberListener.position = position;
        viewHolder.tv_tel.setOnClickListener(callNumberListener);
        viewHolder.iv_call.setOnClickListener(callNumberListener);

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_call;

        TextView tv_tel, tv_name, tv_address;
    }

    private class CallNumberListener implements View.OnClickListener {
        /**
         * The position is captured at bind time, but getItem resolves it at click time. If the
         * list changes in between, a click acts on whatever entry is now at that index.
         */
        public int position = 0;

        @Override
        public void onClick(View v) {
            String phone = getItem(position).getT_tel();
            // A null number does nothing. Any exception from TelUtil is printed and swallowed, so
            // a failed call attempt does not propagate out of the click handler.
            if (null != phone) {
                try {
                    TelUtil.getCallIntent(phone, context, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
