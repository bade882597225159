/*
 * Fills account-history rows (type, formatted creation time, order number and amount) from
 * AccountBean entries. The direction chosen at construction decides the sign shown before every
 * amount.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.AccountBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class MyAccountAdapter extends BaseListAdapter<AccountBean> {
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it false, so
     * amounts get a "- " prefix.
     */
    boolean isIncome;

    public MyAccountAdapter(Context context) {
        super(context);
    }

    public MyAccountAdapter(Context context, boolean isIncome) {
        super(context);
        this.isIncome = isIncome;
    }

    String price = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_account_list, null);
            holder.tv_account_typename = (TextView) convertView
                    .findViewById(R.id.tv_account_typename);
            holder.tv_account_addtime = (TextView) convertView
                    .findViewById(R.id.tv_account_addtime);
            holder.tv_account_order = (TextView) convertView
                    .findViewById(R.id.tv_account_order);
            holder.tv_account_price = (TextView) convertView
                    .findViewById(R.id.tv_account_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding entirely, and its row keeps whatever text its recycled views
        // already held.
        AccountBean bean = list.get(position);
        if (bean != null) {
            holder.tv_account_typename.setText(bean.getType());
            // The creation time is passed through DateUtil.toFullDate before display.
            String addtime = DateUtil.toFullDate(bean.getCreate_time());
            holder.tv_account_addtime.setText(addtime);
            // Only the sign text changes with direction: an amount of 20 shows as "+ 20" for
            // income and "- 20" otherwise.
            if (isIncome)
                holder.tv_account_price.setText("+ " + bean.getAmount());
            else
                holder.tv_account_price.setText("- " + bean.getAmount());
            holder.tv_account_order.setText(bean.getOrder_no());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_account_typename;
        TextView tv_account_addtime;
        TextView tv_account_order;
        TextView tv_account_price;
    }

}
