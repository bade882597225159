/*
 * Fills coupon rows from CouponsBean entries: shop name, discount, minimum spend, validity range
 * and thumbnail. It also shows "used" and "expired" overlays from two string flags. The overlays
 * are independent, so a coupon can show both at once.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CouponsBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class MyCouponsAdapter extends BaseListAdapter<CouponsBean> {


    public MyCouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupon, null);
            holder = new ViewHolder();
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            holder.tv_coupon_amount = (TextView) convertView.findViewById(R.id.tv_coupon_amount);
            holder.tv_coupon_sum = (TextView) convertView.findViewById(R.id.tv_coupon_sum);
            holder.iv_coupon_img = (ImageView) convertView.findViewById(R.id.iv_coupon_img);

            holder.fl_coupon_showuse = (FrameLayout) convertView.findViewById(R.id.fl_coupon_showuse);
            holder.fl_coupon_showpast = (FrameLayout) convertView.findViewById(R.id.fl_coupon_showpast);
            holder.tv_disableduse = (TextView) convertView.findViewById(R.id.tv_disableduse);
            holder.tv_disabledpast = (TextView) convertView.findViewById(R.id.tv_disabledpast);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponsBean bean = list.get(position);
        holder.tv_coupon_name.setText(bean.getShop_name());
        // A discount_amount of 5 is shown as "￥ 5", and a use_condition_sum of 100 on the next
        // line as "满100使用".
        holder.tv_coupon_amount.setText("￥ " + bean.getDiscount_amount());
        holder.tv_coupon_sum.setText("满" + bean.getUse_condition_sum() + "使用");
        // Both ends of the validity range go through DateUtil.toDateWithYear and are joined with "
        // - ".
        holder.tv_coupon_time.setText(DateUtil.toDateWithYear(bean.getStart_time()) + " - " + DateUtil.toDateWithYear(bean.getEnd_time()));
        // The thumbnail is loaded on every bind, with bg_msg_img as the fallback image given to
        // the loader.
        ImageLoaderUtil.getInstance().displayImage(bean.getThumbpath(), holder.iv_coupon_img, R.drawable.bg_msg_img);

        // Only the exact string "1" shows the used overlay; any other non-empty value hides it and
        // clears its text. An empty or null flag skips the block, leaving the overlay as the
        // recycled row had it.
        if (!TextUtils.isEmpty(bean.getIs_used())) {
            if (bean.getIs_used().equals("1")) {
                holder.fl_coupon_showuse.setVisibility(View.VISIBLE);
                holder.tv_disableduse.setText("已使用");
            } else {
                holder.fl_coupon_showuse.setVisibility(View.GONE);
                holder.tv_disableduse.setText("");
            }
        }
        // Same rule for the expiry flag: "1" shows the expired overlay, other non-empty values
        // hide it, and empty values leave it untouched.
        if (!TextUtils.isEmpty(bean.getOut_of_date())) {
            if (bean.getOut_of_date().equals("1")) {
                holder.fl_coupon_showpast.setVisibility(View.VISIBLE);
                holder.tv_disabledpast.setText("已过期");
            } else {
                holder.fl_coupon_showpast.setVisibility(View.GONE);
                holder.tv_disabledpast.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {

        private TextView tv_coupon_name;
        private TextView tv_coupon_time;
        private TextView tv_coupon_amount;
        private TextView tv_coupon_sum;
        private ImageView iv_coupon_img;

        private  TextView tv_disableduse;
        private  TextView tv_disabledpast;

        FrameLayout fl_coupon_showuse;
        FrameLayout fl_coupon_showpast;
    }


}
