/*
 * Binds shops to list rows showing the area, a coupon badge, the distance, a thumbnail, the
 * category, the name and a star rating, then passes each row to BaseChoseAdapter's setSelected.
 * The distance needs a Location given through setLocation. Without one, or when a shop's
 * coordinates are missing or do not parse, the row shows "<0.1km". The coupon icon is decoded once
 * in the constructor, and only its width is used, to pad the name.
 */
package com.jalrarix.community.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.util.lbs.MapUtil;

/**
 * 商家列表Adapter
 */

public class ShopListAdapter extends BaseChoseAdapter<Shop> {
    // 图片加载
    protected AsyncImageLoader mAil;

    /**
     * Null until setLocation is called; while it is null, every row shows the "<0.1km" text.
     */
    private Location location;
    int width = 0;
    /**
     * Decoded once, here in the constructor; getView reads only its width.
     */
    Bitmap bm;

    public ShopListAdapter(Context context) {
        super(context);
        this.mAil = new AsyncImageLoader(context);
        bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_discount);
    }

    public void setLocation(Location location) {
        this.location = location;
        this.mAil = new AsyncImageLoader(context);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_item, null);
            holder.shop_address_txt = (TextView) convertView.findViewById(R.id.shop_address_txt);
            holder.shop_coupon = (ImageView) convertView.findViewById(R.id.shop_coupon);
            holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.shop_nearby = (TextView) convertView.findViewById(R.id.shop_nearby);
            holder.shop_rating = (RatingBar) convertView.findViewById(R.id.shop_rating);
            holder.shop_thumb = (ImageView) convertView.findViewById(R.id.shop_thumb);
            holder.shop_type_txt = (TextView) convertView.findViewById(R.id.shop_type_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Shop shop = getItem(position);
        // Empty fields clear the text that the reused view already showed.
        if (!TextUtils.isEmpty(shop.getS_area()))
            holder.shop_address_txt.setText(shop.getS_area());
        else
            holder.shop_address_txt.setText("");
        // The badge appears only for the exact string "1"; null or any other value hides it.
        if (shop.getS_has_coupon() != null && shop.getS_has_coupon().equals("1")) {
            holder.shop_coupon.setVisibility(View.VISIBLE);
            holder.shop_coupon.setImageResource(R.drawable.icon_discount);
        } else
            holder.shop_coupon.setVisibility(View.GONE);
        // MapUtil.distance is given the device's coordinates and then the shop's. Any exception,
        // including a NumberFormatException from parseDouble, falls back to "<0.1km".
        if (location != null && (!TextUtils.isEmpty(shop.getS_latitude())) && (!TextUtils.isEmpty(shop.getS_longitude())))
            try {
                double distance = MapUtil.distance(location.getLatitude(), location.getLongitude(),
                        Double.parseDouble(shop.getS_latitude()), Double.parseDouble(shop.getS_longitude()));
                // The distance is rounded to one decimal place: for example 2.347 becomes 23.47,
                // which rounds to 23, then 2.3, shown as "2.3km".
                holder.shop_nearby.setText(Math.round(distance * 10) / 10.0 + "km");
            } catch (Exception e) {
                holder.shop_nearby.setText("<0.1km");
            }
else
            holder.shop_nearby.setText("<0.1km");
ImageLoaderUtil.getInstance().displayImage(shop.getS_thumb(),holder.shop_thumb,R.drawable.shop_default);
        if (!TextUtils.isEmpty(shop.getS_category()))
            holder.shop_type_txt.setText(shop.getS_category());
        else
            holder.shop_type_txt.setText("");
        if (!TextUtils.isEmpty(shop.getS_name()))
            holder.shop_name.setText(shop.getS_name());
        else
            holder.shop_name.setText("");
        // A score of 0 leaves an empty rating. Otherwise the first decimal digit picks the stars:
        // below 5 it drops the fraction, and 5 or more gives half a star. For example 3.4 gives 3
        // and 3.7 gives 3.5.
        float score = 0;
        if (shop.getS_score() != 0.0) {
            int num = getFirstNum(shop.getS_score());
            if (num < 5)
                score = (int) shop.getS_score();
            else
                score = (int) shop.getS_score() + 0.5f;
        }
        holder.shop_rating.setRating(score);
        // Adds right padding to the name equal to the coupon icon's width plus 30 pixels.
        holder.shop_name.setPadding(0, 0, bm.getWidth() + 30, 0);
        setSelected(convertView, position);
        return convertView;
    }

    /**
     * Returns the first decimal digit, cut off rather than rounded: for 3.7f, 10 × 0.70000005
     * gives 7.
     */
    private int getFirstNum(float floatNum) {
        float num = (int) floatNum;
        return (int) (10f * (floatNum - num));
    }

    private static class ViewHolder {
        TextView shop_address_txt,
                shop_name, shop_nearby, shop_type_txt;
        ImageView shop_coupon, shop_thumb;
        RatingBar shop_rating;
    }
}
