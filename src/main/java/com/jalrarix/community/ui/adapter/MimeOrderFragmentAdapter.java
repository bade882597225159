/*
 * Shows the signed-in user's orders as list rows and starts each order's actions from its row.
 * getView binds an order's first good into the row itself and puts any further goods into a nested
 * NoScrollListView, driven by the private GoodAdapter. That nested list is shown either right
 * away, when the order's expand flag is set, or on a tap handled by OrderOnClickListener. Payment
 * and review screens are started through the host Fragment. Receipt confirmation runs
 * ConfirmGetGoodsTask, which reports success through the optional ComfireReceiveOrderGoodCallback.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.MimeOrderGoodInfo;
import com.jalrarix.community.model.MimeOrderInfo;
import com.jalrarix.community.model.OrderViewDetial;
import com.jalrarix.community.ui.group.GrouponConfirmActivity;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollListView;

import java.util.List;

public class MimeOrderFragmentAdapter extends BaseListAdapter<MimeOrderInfo> {

    /**
     * Activities are started through this fragment with request code 1, so their results come back
     * to the fragment's onActivityResult.
     */
    private Fragment f;
    /**
     * Stays null unless set; it is called only when a confirm-receipt request returns a non-zero
     * result code.
     */
    private ComfireReceiveOrderGoodCallback comfireReceiveOrderGoodCallback;

    public MimeOrderFragmentAdapter(Context context, Fragment f) {
        super(context);
        this.f = f;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's child views are looked up once and kept in a Holder tag, so recycled rows skip
        // findViewById.
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_order, null);
            holder.order_no = (TextView) convertView.findViewById(R.id.order_no);
            holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.good_name = (TextView) convertView.findViewById(R.id.good_name);
            holder.good_price = (TextView) convertView.findViewById(R.id.good_price);
            holder.good_num = (TextView) convertView.findViewById(R.id.good_num);
            holder.order_price = (TextView) convertView.findViewById(R.id.order_price);
            holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            holder.good_img = (ImageView) convertView.findViewById(R.id.good_img);
            holder.lookall = (TextView) convertView.findViewById(R.id.lookall);
            holder.order_pay = (Button) convertView.findViewById(R.id.order_pay);
            holder.order_pingjia = (Button) convertView.findViewById(R.id.order_pingjia);
            holder.all_ll = (LinearLayout) convertView.findViewById(R.id.all_ll);
            holder.listView = (NoScrollListView) convertView.findViewById(R.id.good_lv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MimeOrderInfo orderInfo = list.get(position);
        holder.order_no.setText("订单编号：" + orderInfo.getO_no());
        holder.shop_name.setText(orderInfo.getO_belong_name());
        final List<MimeOrderGoodInfo> goods = orderInfo.getO_lines();
        // The nested list is hidden first on every bind, because a recycled row may still show
        // another order's expanded goods; only the expanded branch below shows it again.
        holder.listView.setVisibility(View.GONE);
        // The "view all" area appears only for two or more goods, since good 0 is always drawn in
        // the row's own fields.
        if (goods != null && goods.size() > 1) {
            holder.all_ll.setVisibility(View.VISIBLE);
            if (orderInfo.isExpand()) {
                holder.listView.setVisibility(View.VISIBLE);
                holder.lookall.setVisibility(View.GONE);
                // A fresh GoodAdapter is built on each bind of an expanded order and filled with
                // goods from index 1 on, so the first good is not listed twice.
                GoodAdapter adapter = new GoodAdapter(context, orderInfo.getO_id());
                holder.listView.setAdapter(adapter);
                adapter.addAll(goods.subList(1, goods.size()));
            } else {
                holder.lookall.setVisibility(View.VISIBLE);
                holder.lookall.setText("查看全部" + goods.size() + "件商品");
                // Collapsed case: for an order with 3 goods the label reads "查看全部3件商品", and the
                // listener holds subList(1, 3), the 2 goods it will show when tapped.
                holder.lookall.setOnClickListener(new OrderOnClickListener(list, position, context, holder.lookall, convertView, holder.listView, goods.subList(1, goods.size())));
            }
        } else {
            holder.all_ll.setVisibility(View.GONE);
            holder.lookall.setVisibility(View.GONE);
        }
        holder.order_price.setText("订单金额：￥" + orderInfo.getO_total_price());
        // With a null or empty goods list, the good fields are cleared and the review button is
        // hidden, so a recycled row shows nothing from another order.
        if (goods != null && goods.size() > 0) {
            final MimeOrderGoodInfo goodInfo = goods.get(0);
            holder.good_name.setText(goodInfo.getO_g_name());
            holder.good_price.setText("￥ " + goodInfo.getO_g_price());
            holder.good_num.setText("X " + goodInfo.getO_g_num());
            String img = goodInfo.getO_g_image();
            if (!TextUtils.isEmpty(img)) {
                ImageLoaderUtil.getInstance().displayImage(img, holder.good_img, R.drawable.default_img124);
            } else {
                holder.good_img.setImageResource(R.drawable.default_img124);
            }
            // The review button shows only when the first good's o_d_status is 2; any other value
            // hides it, which also clears the state left by a recycled row.
            if (2 == goodInfo.getO_d_status()) {
                holder.order_pingjia.setVisibility(View.VISIBLE);
                holder.order_pingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShopReviewActivity.class);
                        intent.putExtra("oid", orderInfo.getO_id());
                        if (getList().size() > 0) {
                            intent.putExtra("id", orderInfo.getO_lines().get(0).getO_g_id());
                        } else {
                            intent.putExtra("id", "");
                        }
                        intent.putExtra("o_d_id", goodInfo.getO_d_id());
                        intent.putExtra("type", ShopReviewActivity.TYPE_REVIEW_GOOD_GROUP);
                        f.startActivityForResult(intent, 1);
                    }
                });
            } else {
                holder.order_pingjia.setVisibility(View.GONE);
            }
        } else {
            holder.good_name.setText("");
            holder.good_price.setText("");
            holder.good_num.setText("");
            holder.good_img.setImageResource(R.drawable.default_img124);
            holder.order_pingjia.setVisibility(View.GONE);
        }
        // The status is copied into a final local so the click listener below acts on the status
        // this row was bound with.
        final int status = orderInfo.getO_status();
        // Status 1 turns the action button into "立即支付" (pay now) and 7 into "确认收货" (confirm
        // receipt); any other status hides the button and shows the server's status description
        // instead.
        if (status == 1) {
            holder.order_pay.setText("立即支付");
            holder.order_status.setVisibility(View.GONE);
            holder.order_pay.setVisibility(View.VISIBLE);
        } else if (status == 7) {
            holder.order_pay.setText("确认收货");
            holder.order_status.setVisibility(View.GONE);
            holder.order_pay.setVisibility(View.VISIBLE);
        } else {
            holder.order_status.setVisibility(View.VISIBLE);
            holder.order_pay.setVisibility(View.GONE);
            holder.order_status.setText(orderInfo.getO_status_des());
        }
        // The listener is replaced on every bind, so a recycled button never acts on an earlier
        // order; for statuses other than 1 and 7 a click does nothing.
        holder.order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    OrderViewDetial orderViewDetial = new OrderViewDetial();
                    orderViewDetial.setO_id(orderInfo.getO_id());
                    orderViewDetial.setO_no(orderInfo.getO_no());
                    orderViewDetial.setO_g_total_num(orderInfo.getO_num());
                    orderViewDetial.setO_total_price(orderInfo.getO_total_price());
                    orderViewDetial.setO_pay_valid_time(orderInfo.getO_pay_valid_time());
                    orderViewDetial.setO_cards(orderInfo.getO_cards());
                    // The good name is read from the row's TextView at click time, which holds the
                    // first good's name, or "" when the order has no goods.
                    orderViewDetial.setO_g_name(holder.good_name.getText().toString());
                    Intent intent = new Intent(context, GrouponConfirmActivity.class);
                    intent.putExtra("groupon_confirm_model", orderViewDetial);
                    intent.putExtra("", "yes");
                    f.startActivityForResult(intent, 1);
                }else if(status==7){
                    // Confirming receipt sends only the order id; the list itself is not changed
                    // here, and refreshing is left to the callback.
                    new ConfirmGetGoodsTask(context, orderInfo.getO_id()).execute();
                }
            }
        });
        return convertView;
    }

    public interface ComfireReceiveOrderGoodCallback {
        public void comfireReceiveOrderGoodCallback();
    }

    public ComfireReceiveOrderGoodCallback getComfireReceiveOrderGoodCallback() {
        return comfireReceiveOrderGoodCallback;
    }

    public void setComfireReceiveOrderGoodCallback(
            ComfireReceiveOrderGoodCallback comfireReceiveOrderGoodCallback) {
        this.comfireReceiveOrderGoodCallback = comfireReceiveOrderGoodCallback;
    }

    static class Holder {
        TextView order_no, shop_name, good_name, good_price, good_num, order_price, order_status, lookall;
        ImageView good_img;
        Button order_pay;
        Button order_pingjia;
        LinearLayout all_ll;
        NoScrollListView listView;
    }

    /**
     * Expands a collapsed order in place when its "view all" label is tapped, using the row views
     * and the goods sublist captured when the row was bound.
     */
    private class OrderOnClickListener implements android.view.View.OnClickListener {
        private View view;
        private Context context;
        private NoScrollListView listView;
        private TextView lookall;
        private List<MimeOrderGoodInfo> goods;
        private List<MimeOrderInfo> infos;
        private int postion;

        public OrderOnClickListener(List<MimeOrderInfo> infos, int position, Context context, TextView lookall, View view, NoScrollListView listView, List<MimeOrderGoodInfo> goods) {
            this.lookall = lookall;
            this.view = view;
            this.goods = goods;
            this.context = context;
            this.listView = listView;
            this.infos = infos;
            postion = position;
        }

        @Override
        public void onClick(View v) {
            lookall.setVisibility(View.GONE);
            GoodAdapter adapter = new GoodAdapter(context, infos.get(postion).getO_id());
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            adapter.addAll(goods);
            // Setting the expand flag makes later getView calls for this position take the
            // expanded branch, so the expansion survives scrolling and view recycling.
            infos.get(postion).setExpand(true);
            view.postInvalidate();
        }
    }

    /**
     * Lists an order's extra goods and acts as the click listener for every review button in that
     * list; id is the order id sent as the "oid" extra.
     */
    private class GoodAdapter extends BaseListAdapter<MimeOrderGoodInfo> implements View.OnClickListener {

        private String id;

        public GoodAdapter(Context context, String id) {
            super(context);
            this.id = id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MimeOrderGoodInfo good = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mime_order_goods_item, null);
            }
            TextView tv_name = (TextView) ViewHolder.getView(convertView, R.id.good_name);
            TextView tv_price = (TextView) ViewHolder.getView(convertView, R.id.good_price);
            TextView tv_num = (TextView) ViewHolder.getView(convertView, R.id.good_num);
            ImageView imageView = (ImageView) ViewHolder.getView(convertView, R.id.good_img);
            Button pingjia = (Button) ViewHolder.getView(convertView, R.id.order_pingjia);
            tv_price.setText("￥ " + good.getO_g_price());
            tv_num.setText("X " + good.getO_g_num());
            tv_name.setText(good.getO_g_name());
            String img = good.getO_g_image();
            if (!TextUtils.isEmpty(img)) {
                ImageLoaderUtil.getInstance().displayImage(img, imageView, R.drawable.default_img124);
            } else {
                imageView.setImageResource(R.drawable.default_img124);
            }


            // The row position is stored in the button's tag, so the single shared onClick can
            // tell which good was tapped.
            if (2 == good.getO_d_status()) {
                pingjia.setTag(position);
                pingjia.setVisibility(View.VISIBLE);
                pingjia.setOnClickListener(this);
            } else {
                pingjia.setVisibility(View.GONE);
            }
            return convertView;
        }


        @Override
        public void onClick(View v) {
            // The tag set in getView maps the tapped button back to its good; id and o_d_id both
            // come from that item.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(context, ShopReviewActivity.class);
            intent.putExtra("oid", id);
            intent.putExtra("id", ((MimeOrderGoodInfo) getItem(position)).getO_g_id());
            intent.putExtra("o_d_id", ((MimeOrderGoodInfo) getItem(position)).getO_d_id());
            intent.putExtra("type", ShopReviewActivity.TYPE_REVIEW_GOOD_GROUP);
            f.startActivityForResult(intent, 1);
        }
    }

    /**
     * Sends the confirm-receipt request for o_id and shows the outcome as a toast, showing
     * R.string.text_loading as its loading text.
     */
    private class ConfirmGetGoodsTask extends CommonAsyncTask<CommonHttpParam<String>> {
        String o_id;

        public ConfirmGetGoodsTask(Context context, String o_id) {
            super(context, R.string.text_loading);
            this.o_id = o_id;
        }

        @Override
        public CommonHttpParam<String> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return ((CommunityApplication) mApplication).getApi().confirmGetGoods(o_id);
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
            // A null result gets a fixed failure message; otherwise the server's own message is
            // shown.
            if (result == null) {
                ActivityUtil.showToast(context, "确认收货没能成功");
            } else {
                // A result code of 0 only shows the message; any other code also fires the
                // callback, if one is set.
                if (result.getResult() == 0) {
                    ActivityUtil.showToast(context, result.getMsg());
                } else {
                    ActivityUtil.showToast(context, result.getMsg());
                    if (comfireReceiveOrderGoodCallback != null) {
                        comfireReceiveOrderGoodCallback.comfireReceiveOrderGoodCallback();
                    }
                }
            }
        }
    }
}
