/*
 * Shows exchange records as rows with a goods thumbnail, the goods name, a cost line and the
 * exchange time. The cost line uses one of two format strings depending on the score type, and
 * each is filled with the goods' score cost and the exchanged count.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ExchangeRecord;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class ExchangeRecordAdapter extends BaseListAdapter<ExchangeRecord> {

    public ExchangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_exchange_record, null);
            holder = new ViewHolder();
            holder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_cost_num = (TextView) view.findViewById(R.id.tv_cost_num);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ExchangeRecord bean = list.get(position);

        if (bean != null) {
            holder.tv_title.setText(bean.getG_name());


            // "1".equals lets a null score type fall through to text_jf_num. For example, type
            // "1", cost 50 and count 2 formats text_cost_num with 50 and 2.
            if ("1".equals(bean.getG_score_type()))
                holder.tv_cost_num.setText(context.getString(R.string.text_cost_num, bean.getG_score_cost(), bean.getE_num()));
            else
                holder.tv_cost_num.setText(context.getString(R.string.text_jf_num, bean.getG_score_cost(), bean.getE_num()));

            // The time appears as relative text from DateUtil.getBetween after a fixed label.
            holder.tv_date.setText("兑换时间：" + DateUtil.getBetween(bean.getE_time()));
            // The shared ImageLoaderUtil instance loads the thumbnail into the row's ImageView,
            // with intergral_default as the drawable argument.
            ImageLoaderUtil.getInstance().displayImage(bean.getG_thumb(), holder.iv_goods, R.drawable.intergral_default);
        }

        return view;
    }

    static class ViewHolder {
        ImageView iv_goods;
        TextView tv_title;
        TextView tv_cost_num;
        TextView tv_date;
    }

}
