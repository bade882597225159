/*
 * Renders shop rows in a list built on BaseChoseAdapter: name, category, area, thumbnail, five
 * feature icons, the distance from a location supplied through setLocation, and a star rating.
 * getView caches child views in a holder stored as the row's tag, and every field is set on each
 * bind in both branches, so a recycled row carries nothing from its earlier shop. After binding,
 * the row and position go to the base class's setSelected. Distances stay blank until setLocation
 * has given a location other than (0,0).
 */
package com.jalrarix.community.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.util.lbs.MapUtil;

public class MerchantAdapter extends BaseChoseAdapter<Shop> {
    int width = 0;
    /**
     * Null until setLocation is called; while null, every distance label is blank.
     */
    private LatLng latLng;

    public void setLocation(LatLng latLng) {
        this.latLng = latLng;
        // Each call also replaces mAil with a new AsyncImageLoader for the same context.
        mAil = new AsyncImageLoader(context);
    }

    protected AsyncImageLoader mAil;

    public MerchantAdapter(Context context) {
        super(context);
        mAil = new AsyncImageLoader(context);
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_list, parent, false);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_shopcategory = (TextView) convertView.findViewById(R.id.tv_shopcategory);
            holder.tv_shopaddress = (TextView) convertView.findViewById(R.id.tv_shopaddress);
            holder.tv_shop_nearby = (TextView) convertView.findViewById(R.id.tv_shop_nearby);
            holder.iv_shop_thumb = (ImageView) convertView.findViewById(R.id.iv_shop_thumb);
            holder.iv_convey = (ImageView) convertView.findViewById(R.id.iv_conveyicon);
            holder.iv_coupon = (ImageView) convertView.findViewById(R.id.iv_couponicon);
            holder.iv_group = (ImageView) convertView.findViewById(R.id.iv_groupicon);
            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_cardicon);
            holder.iv_discount = (ImageView) convertView.findViewById(R.id.iv_discount);
            holder.rb_shop_rating = (RatingBar) convertView.findViewById(R.id.rb_shop_rating);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Shop shop = getItem(position);

        // Area, category and name are cleared when blank, so no text is left from a recycled row.
        if (!TextUtils.isEmpty(shop.getS_area())) {
            holder.tv_shopaddress.setText(shop.getS_area());
        } else {
            holder.tv_shopaddress.setText("");
        }
        // Each feature icon is shown only when its flag string equals "1"; null or any other value
        // hides it.
        if (shop.getS_has_coupon() != null) {
            if (shop.getS_has_coupon().equals("1")) {
                holder.iv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.iv_discount.setVisibility(View.GONE);
            }
        } else {
            holder.iv_discount.setVisibility(View.GONE);
        }
        if (shop.getS_has_ticket() != null) {
            if (shop.getS_has_ticket().equals("1")) {
                holder.iv_coupon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_coupon.setVisibility(View.GONE);
            }
        } else {
            holder.iv_coupon.setVisibility(View.GONE);
        }

        if (shop.getS_has_tuan() != null) {
            if (shop.getS_has_tuan().equals("1")) {
                holder.iv_group.setVisibility(View.VISIBLE);
            } else {
                holder.iv_group.setVisibility(View.GONE);
            }
        } else {
            holder.iv_group.setVisibility(View.GONE);
        }

        if (shop.getS_card() != null) {
            if (shop.getS_card().equals("1")) {
                holder.iv_card.setVisibility(View.VISIBLE);
            } else {
                holder.iv_card.setVisibility(View.GONE);
            }
        } else {
            holder.iv_card.setVisibility(View.GONE);
        }
        if (shop.getS_delivery() != null) {
            if (shop.getS_delivery().equals("1")) {
                holder.iv_convey.setVisibility(View.VISIBLE);
            } else {
                holder.iv_convey.setVisibility(View.GONE);
            }
        } else {
            holder.iv_convey.setVisibility(View.GONE);
        }
        // A distance is computed only when a location is set and the shop has both coordinates as
        // non-empty strings.
        if (latLng != null && !TextUtils.isEmpty(shop.getS_latitude()) && !TextUtils.isEmpty(shop.getS_longitude())) {
            // skip the distance when the current location is unknown (0,0)
            if (latLng.latitude != 0 && latLng.longitude != 0) {
                try {
                    // Shop coordinates are parsed from strings; a bad number falls into the catch
                    // and leaves the label blank.
                    double d = MapUtil.distance(latLng.latitude, latLng.longitude, Double.parseDouble(shop.getS_latitude()), Double.parseDouble(shop.getS_longitude()));
                    StringBuffer sb = new StringBuffer();
                    // Distances below 1 are printed in metres and the rest in kilometres to one
                    // decimal: 0.5 gives "500m", and 2.34 becomes round(23.4) / 10.0 = "2.3km".
                    if (d < 1) {
                        sb.append((int) (Math.round(d * 1000) / 1000.0 * 1000)).append("m");
                    } else {
                        sb.append(Math.round(d * 10) / 10.0).append("km");
                    }
                    holder.tv_shop_nearby.setText(sb.toString());
                } catch (Exception e) {
                    holder.tv_shop_nearby.setText("");
                }
            } else {
                holder.tv_shop_nearby.setText("");
            }
        } else {
            holder.tv_shop_nearby.setText("");
        }
        // The thumbnail is reloaded on every bind, with shop_default as the drawable resource
        // argument.
        ImageLoaderUtil.getInstance().displayImage(shop.getS_thumb(), holder.iv_shop_thumb, R.drawable.shop_default);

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

        // A score of 0 leaves the rating at 0. Otherwise the first decimal digit picks the step:
        // 3.4 gives digit 4 and a rating of 3.0, while 3.7 gives digit 7 and 3.5.
        float score = 0;
        if (shop.getS_score() != 0) {
            int num = getFirstNum(shop.getS_score());
            if (num < 5) {
                score = (int) shop.getS_score();
            } else {
                score = (int) shop.getS_score() + 0.5f;
            }

        }
        holder.rb_shop_rating.setRating(score);




        // Runs after all content is bound and receives the row and position.
        setSelected(convertView, position);
        
        return convertView;
    }

    /**
     * Removes the integer part and scales the fraction by 10 before truncating: 4.56 leaves 0.56
     * and gives 5. A negative score yields a negative digit.
     */
    private int getFirstNum(float floatNum) {
        floatNum -= (int) floatNum;
        return (int) (floatNum * 10);
    }

    private static class ViewHolder {

        TextView tv_shop_name, tv_shopcategory, tv_shopaddress, tv_shop_nearby;

        RatingBar rb_shop_rating;

        ImageView iv_shop_thumb, iv_discount, iv_coupon, iv_group, iv_convey, iv_card;

    }

}
