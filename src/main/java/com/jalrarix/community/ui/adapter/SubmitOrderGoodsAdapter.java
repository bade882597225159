/*
 * Renders each OrderGoodsDetial of an order being submitted as one row showing a thumbnail, the
 * goods name, the price after a yuan sign and the quantity after "X ". Rows are inflated only when
 * no recycled view is offered. Child views are fetched on every bind through the
 * ViewHolder.getView helper rather than through a holder built at inflation time.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.OrderGoodsDetial;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class SubmitOrderGoodsAdapter extends BaseListAdapter<OrderGoodsDetial> {

    public SubmitOrderGoodsAdapter(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     *  android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // view, leaving attachment to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_goods, parent,false);
        }
        ImageView iv_goods = (ImageView) ViewHolder.getView(convertView, R.id.goods_iv);
        TextView tv_goods_title = (TextView) ViewHolder.getView(convertView, R.id.goods_title_tv);
        TextView tv_goods_price = (TextView) ViewHolder.getView(convertView, R.id.goods_price_tv);
        TextView tv_goods_num = (TextView) ViewHolder.getView(convertView, R.id.goods_num_tv);
        OrderGoodsDetial bean = getItem(position);
        // The image is requested on every bind, so a recycled row is re-pointed to the current
        // item's small image.
        ImageLoaderUtil.getInstance().displayImage(bean.getG_small_img(), iv_goods, R.drawable.bg_msg_img);
        tv_goods_title.setText(bean.getG_name());
        // The price is concatenated verbatim with no number formatting, so a price of 12.5
        // displays as "￥12.5".
        tv_goods_price.setText("￥"+bean.getG_price());
        // A quantity of 3 shows as "X 3".
        tv_goods_num.setText("X "+bean.getG_num());       
        return convertView;
    }

}
