/*
 * Binds Domestic order records to item_domestic rows, showing name, type, the add time as date
 * plus clock time, and a status label picked from the order status string. A ViewHolder is built
 * once per inflated row and reused through the view tag. For status "4" the review area and button
 * are shown, and the button opens ShopReviewActivity for a result through the hosting activity.
 * Status "5" shows the review area without the button.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Domestic;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;

public class DomesticAdapter extends BaseListAdapter<Domestic> {
    /**
     * Kept as its own field because the review click casts it to BaseCommonActivity, so the
     * adapter must be built with such an activity for that click to work.
     */
    private Context mContext;

    public DomesticAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // views are looked up once. Otherwise the holder stored in the tag is reused, which avoids
        // findViewById calls while scrolling.
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_domestic, null);
            holder = new ViewHolder();
            holder.linearlayout_domestic_review = (LinearLayout) view.findViewById(R.id.linearlayout_domestic_review);
            holder.textview_domestic_name = (TextView) view.findViewById(R.id.textview_domestic_name);
            holder.textview_domestic_gz = (TextView) view.findViewById(R.id.textview_domestic_gz);
            holder.textview_domestic_time = (TextView) view.findViewById(R.id.textview_domestic_time);
            holder.textview_domestic_sure = (TextView) view.findViewById(R.id.textview_domestic_sure);
            holder.textview_domestic_review = (TextView) view.findViewById(R.id.textview_domestic_review);
            holder.button_domestic_review = (Button) view.findViewById(R.id.button_domestic_review);
            holder.lnearlayout_review = (LinearLayout) view.findViewById(R.id.lnearlayout_review);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Domestic bean = list.get(position);

        if (bean != null) {
            holder.textview_domestic_name.setText(bean.getH_name());
            holder.textview_domestic_gz.setText(bean.getH_type());
            // Date and time both come from the same add time and are joined by three spaces.
            holder.textview_domestic_time.setText(DateUtil.toDateWithYear(bean.getH_o_addtime()) + "   " + DateUtil.toTime(bean.getH_o_addtime()));

            // Status codes are compared as strings. "2" and "6" give the same label, and so do "4"
            // and "5", which differ only in the review text and in whether the button and its
            // layout are visible.
            if (bean.getH_o_status().equals("1")) {
                holder.textview_domestic_sure.setText("待确认");
            } else if (bean.getH_o_status().equals("2")) {
                holder.textview_domestic_sure.setText("已确认");
            } else if (bean.getH_o_status().equals("3")) {
                holder.textview_domestic_sure.setText("已取消");
            } else if (bean.getH_o_status().equals("4")) {
                holder.textview_domestic_sure.setText("已完成");
                holder.textview_domestic_review.setText("未评价");
                holder.linearlayout_domestic_review.setVisibility(View.VISIBLE);
                holder.button_domestic_review.setVisibility(View.VISIBLE);
                holder.lnearlayout_review.setVisibility(View.VISIBLE);
                // The listener captures this position's final bean, so a click sends the ids of
                // the order shown when the row was last bound.
                holder.button_domestic_review.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // oid carries the order id and id the item id, sent with the housekeeping
                        // review type constant. The result comes back to the hosting activity
                        // under request code 130.
                        Intent review = new Intent(mContext, ShopReviewActivity.class);
                        review.putExtra("oid", bean.getH_o_id());
                        review.putExtra("id", bean.getH_id());
                        review.putExtra("type", ShopReviewActivity.TYPE_REVIEW_HOUSEKEEPING);
                        ((BaseCommonActivity) mContext).startActivityForResult(review, 130);

                    }
                });

            } else if (bean.getH_o_status().equals("5")) {
                holder.textview_domestic_sure.setText("已完成");
                holder.textview_domestic_review.setText("已评价");
                holder.linearlayout_domestic_review.setVisibility(View.VISIBLE);
                holder.button_domestic_review.setVisibility(View.GONE);
                holder.lnearlayout_review.setVisibility(View.GONE);

            } else if (bean.getH_o_status().equals("6")) {
                holder.textview_domestic_sure.setText("已确认");
            } else {
                // Any status not matched above hides all three review views.
                holder.linearlayout_domestic_review.setVisibility(View.GONE);
                holder.button_domestic_review.setVisibility(View.GONE);
                holder.lnearlayout_review.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Caches the row's views so that rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView textview_domestic_gz;
        TextView textview_domestic_name;
        TextView textview_domestic_sure;
        TextView textview_domestic_review;
        TextView textview_domestic_time;
        Button button_domestic_review;
        LinearLayout linearlayout_domestic_review;
        LinearLayout lnearlayout_review;
    }

}
