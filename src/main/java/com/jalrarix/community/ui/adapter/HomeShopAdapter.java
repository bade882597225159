/*
 * Binds Shop records into RecyclerView rows through the ExAdapter base, which supplies items via
 * getItem and calls the create and bind hooks for item rows. Each bind fills the name, category
 * and area text and toggles five feature icons from "1" flags. It also loads the thumbnail with
 * Glide and rounds the score down to a whole or half star. When setLocation has supplied a
 * position, it shows the distance to the shop in metres or kilometres. Every field is written on
 * each bind, either with data or cleared, so recycled holders carry nothing over.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.ext.exrecyclerview.adapter.ExAdapter;

public class HomeShopAdapter<V> extends ExAdapter<V> {

    /**
     * The user's position stays null until setLocation is called, and until then every distance
     * text stays empty.
     */
    private LatLng latLng;
    int width = 0;
    protected AsyncImageLoader mAil;

    public HomeShopAdapter(Context context) {
        super(context);
        mAil = new AsyncImageLoader(context);
    }

    /**
     * Rows already bound keep their old distance text until they are bound again.
     */
    public void setLocation(LatLng latLng) {
        this.latLng = latLng;
        mAil = new AsyncImageLoader(getContext());
    }

    @Override
    public int getRealItemViewType(int position) {
        // A single view type, so every item row goes through MyViewHolder.
        return 0;
    }

    @Override
    public MyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_merchant_list_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder , final int position) {
        final HomeShopAdapter<V>.MyViewHolder holder = (MyViewHolder) viewHolder;
        // The cast assumes every item handed to the base adapter is a Shop.
        final Shop shop = (Shop) getItem(position);
        // Empty text fields are cleared, so a recycled holder never shows the previous shop's text.
        if (!TextUtils.isEmpty(shop.getS_area())) {
            holder.tv_shopaddress.setText(shop.getS_area());
        } else {
            holder.tv_shopaddress.setText("");
        }

        // Each flag is compared with "1" only; null, "0" or any other value hides the icon.
        if (shop.getS_has_coupon() != null && shop.getS_has_coupon().equals("1")) {
            holder.iv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.iv_discount.setVisibility(View.GONE);
        }

        if (shop.getS_has_ticket() != null && shop.getS_has_ticket().equals("1")) {
            holder.iv_coupon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_coupon.setVisibility(View.GONE);
        }

        if (shop.getS_has_tuan() != null && shop.getS_has_tuan().equals("1")) {
            holder.iv_group.setVisibility(View.VISIBLE);
        } else {
            holder.iv_group.setVisibility(View.GONE);
        }

        if (shop.getS_card() != null && shop.getS_card().equals("1")) {
            holder.iv_card.setVisibility(View.VISIBLE);
        } else {
            holder.iv_card.setVisibility(View.GONE);
        }

        if (shop.getS_delivery() != null && shop.getS_delivery().equals("1")) {
            holder.iv_convey.setVisibility(View.VISIBLE);
        } else {
            holder.iv_convey.setVisibility(View.GONE);
        }
        // A distance needs the user position plus both shop coordinate strings; if any piece is
        // missing, the text is cleared.
        if (latLng != null && !TextUtils.isEmpty(shop.getS_latitude()) && !TextUtils.isEmpty(shop.getS_longitude())) {
            // A zero latitude or longitude in the user position is treated as having no fix.
            if (latLng.latitude == 0 || latLng.longitude == 0) {
                holder.tv_shop_nearby.setText("");
            } else {
                // The shop coordinates are strings, so a non-numeric value throws from
                // parseDouble, and the catch clears the text instead of failing the bind.
                try {
                    double distance = MapUtil.distance(latLng.latitude, latLng.longitude, Double.parseDouble(shop.getS_latitude()), Double
                            .parseDouble(shop.getS_longitude()));

                    StringBuffer strDistance = new StringBuffer();
                    // The result is treated as kilometres. Under 1, it is rounded to three
                    // decimals and shown as whole metres, so 0.25 gives "250m". Otherwise, it is
                    // rounded to one decimal, so 3.14159 gives round(31.4159)=31 and shows
                    // "3.1km".
                    if (distance < 1) { // < 1km
                        double dis = Math.round(1000 * distance) / 1000.0;
                        strDistance.append((int) (dis * 1000)).append("m");
                    } else {
                        double dis = Math.round(distance * 10) / 10.0;
                        strDistance.append(dis).append("km");
                    }
                    holder.tv_shop_nearby.setText(strDistance.toString());
                } catch (Exception e) {
                    holder.tv_shop_nearby.setText("");
                }
            }
        } else {
            holder.tv_shop_nearby.setText("");
        }
        // Times the Glide call and logs the elapsed milliseconds per position at error level;
        // Glide shows shop_default until the thumbnail arrives.
        long time1 = System.currentTimeMillis();
        Glide.with(getContext())
                .load(shop.getS_thumb())
                .placeholder(R.drawable.shop_default)
                .into(holder.iv_shop_thumb);
        long time2 = System.currentTimeMillis();
        Log.e("getView", "pos: " + position + " time: " + (time2 - time1) + "ms");
        if (!TextUtils.isEmpty(shop.getS_category())) {
            holder.tv_shopcategory.setText(shop.getS_category());
        } else {
            holder.tv_shopcategory.setText("");
        }
        if (!TextUtils.isEmpty(shop.getS_name())) {
            holder.tv_shop_name.setText(shop.getS_name());
        } else {
            holder.tv_shop_name.setText("");
        }
        float score = 0;
        // A zero score leaves the rating at 0. Otherwise the first decimal digit picks a whole or
        // a half star: 3.2 has digit 2, below 5, so the rating is 3, while 3.7 has digit 7 and
        // becomes 3.5.
        if (shop.getS_score() != 0) {
            if (getFirstNum(shop.getS_score()) < 5) { // 小于5
                score = (int) shop.getS_score();
            } else {
                score = (float) ((int) shop.getS_score() + 0.5);
            }
        }
        holder.rb_shop_rating.setRating(score);

    }

    /**
     * Takes the fractional part and scales it by ten, then truncates, so 3.7f gives about 0.7,
     * then 7.
     */
    private int getFirstNum(float floatNum) {
        float num = floatNum - (int) floatNum;
        return (int) (num * 10);
    }

    /**
     * Looks up every row view once when the holder is created, so binding only writes values.
     */
    public class MyViewHolder extends ExViewHolder {
        TextView tv_shop_name, tv_shopcategory, tv_shopaddress, tv_shop_nearby;
        ImageView iv_shop_thumb, iv_convey, iv_coupon, iv_group, iv_card, iv_discount;
        RatingBar rb_shop_rating;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shopcategory = (TextView) itemView.findViewById(R.id.tv_shopcategory);
            tv_shopaddress = (TextView) itemView.findViewById(R.id.tv_shopaddress);
            tv_shop_nearby = (TextView) itemView.findViewById(R.id.tv_shop_nearby);
            iv_shop_thumb = (ImageView) itemView.findViewById(R.id.iv_shop_thumb);
            iv_convey = (ImageView) itemView.findViewById(R.id.iv_conveyicon);
            iv_coupon = (ImageView) itemView.findViewById(R.id.iv_couponicon);
            iv_group = (ImageView) itemView.findViewById(R.id.iv_groupicon);
            iv_card = (ImageView) itemView.findViewById(R.id.iv_cardicon);
            iv_discount = (ImageView) itemView.findViewById(R.id.iv_discount);
            rb_shop_rating = (RatingBar) itemView.findViewById(R.id.rb_shop_rating);
        }
    }

}
