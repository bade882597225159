/*
 * Fills points-history rows from IntegralBean entries in the item_account_book layout. Each row
 * shows a relative time, a reason and a signed cost.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.IntegralBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class MyIntegralAdapter extends BaseListAdapter<IntegralBean> {
    /**
     * Set only by the two-argument constructor; when left false, costs get a "- " prefix.
     */
    boolean isIncome;

    public MyIntegralAdapter(Context context) {
        super(context);
    }

    public MyIntegralAdapter(Context context, boolean isIncome) {
        super(context);
        this.isIncome = isIncome;
    }

    String price = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder fields reuse account-list names: tv_date holds the time, tv_msg the
            // reason and tv_yb the cost.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_account_book, null);
            holder.tv_account_addtime = (TextView) convertView
                    .findViewById(R.id.tv_date);
            holder.tv_account_order = (TextView) convertView
                    .findViewById(R.id.tv_msg);
            holder.tv_account_price = (TextView) convertView
                    .findViewById(R.id.tv_yb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralBean bean = list.get(position);
        if (bean != null) {

            // The time is turned into text by DateUtil.getBetween rather than a full date.
            String addtime = DateUtil.getBetween(bean.getS_time());
            holder.tv_account_addtime.setText(addtime);
            // Direction only changes the sign: a cost of 10 shows "+ 10" or "- 10", in the same
            // active_color either way.
            if (isIncome) {
                holder.tv_account_price.setText("+ " + bean.getS_cost());
                holder.tv_account_price.setTextColor(context.getResources().getColor(R.color.active_color));
            } else {
                holder.tv_account_price.setText("- " + bean.getS_cost());
                holder.tv_account_price.setTextColor(context.getResources().getColor(R.color.active_color));
            }
            holder.tv_account_order.setText(bean.getS_reason());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_account_addtime;
        TextView tv_account_order;
        TextView tv_account_price;
    }

}
