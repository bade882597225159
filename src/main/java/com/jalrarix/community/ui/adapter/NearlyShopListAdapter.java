/*
 * Lists nearby shops. Each row shows a thumbnail, name, average price, category, area, a half-star
 * rating, a coupon icon and the distance from a location the caller sets. Rows are bound through a
 * holder cached in the view's tag, and each bind ends by passing the row and its position to the
 * base class's setSelected.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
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
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.util.lbs.MapUtil;

public class NearlyShopListAdapter extends BaseChoseAdapter<Shop> {
	public static final int TYPE_SHOP_LIST = 1;
	public static final int TYPE_SHOP_DISCOUNT = 2;
	private Location location;
	int width = 0;

	public NearlyShopListAdapter(Context context) {
		super(context);

	}

	/**
	 * Does not refresh the list; rows already on screen keep their distance until they are bound
	 * again.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_shop, null);
			holder = new ViewHolder();
			holder.shop_average_layout = convertView.findViewById(R.id.shop_average_layout);
			holder.house_pic = (ImageView) convertView.findViewById(R.id.house_pic);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txt_shop_average = (TextView) convertView.findViewById(R.id.shop_average);
			holder.txt_shop_classify = (TextView) convertView.findViewById(R.id.shop_classify);
			holder.text_shop_distance = (TextView) convertView.findViewById(R.id.shop_distance);
			holder.text_distric = (TextView) convertView.findViewById(R.id.distric);
			holder.rateing = (RatingBar) convertView.findViewById(R.id.rating);
			holder.is_vip_icon = (ImageView) convertView.findViewById(R.id.img_isvip);
			holder.distric_layout = convertView.findViewById(R.id.distric_layout);
			holder.shop_classify_layout = convertView.findViewById(R.id.shop_classify_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Shop info = getItem(position);


        // The distance is computed only when there is a location and both shop coordinates are
        // non-empty; otherwise the row shows "<0.1km".
        if(location!=null&&!TextUtils.isEmpty(info.getS_latitude())&&!TextUtils.isEmpty(info.getS_longitude())){
            try{
                double distances = MapUtil.distance(location.getLatitude(), location.getLongitude(), Double.parseDouble(info.getS_latitude()),Double .parseDouble(info.getS_longitude()));
                // Rounds to one decimal place: 2.37 gives round(23.7) = 24, shown as "2.4km".
                holder.text_shop_distance.setText(Math.round(distances*10)/10.0 + "km");
            } catch (Exception e) {
                holder.text_shop_distance.setText("<0.1km");
            }

        }
        else {
            holder.text_shop_distance.setText("<0.1km");
        }

		ImageLoaderUtil.getInstance().displayImage(info.getS_thumb(), holder.house_pic, R.drawable.img_default_big);
		holder.txt_name.setText(info.getS_name());
		holder.txt_shop_average.setText("￥" + info.getS_avgprice());
		holder.txt_shop_classify.setText(info.getS_category());
		holder.text_distric.setText(info.getS_area());
		// rounds the score down to a whole or half star by its first decimal digit
		float score = 0f;
		// A zero score skips the rounding and leaves zero stars. A score of 3.7 has first decimal
		// 7 and shows 3.5 stars; 3.2 shows 3.
		if(info.getS_score()!=0){
		int num = getFirstNum(info.getS_score());
		if (num < 5)
			score = (int) info.getS_score();
		else
			score = (int) info.getS_score() + 0.5f;
		}

		holder.rateing.setRating(score);
		// The average price row is hidden for null or "0". The area and category rows below are
		// hidden only for null, so an empty string still shows its row.
		if (info.getS_avgprice() == null || info.getS_avgprice().equals("0"))
			holder.shop_average_layout.setVisibility(View.GONE);
		else
			holder.shop_average_layout.setVisibility(View.VISIBLE);
		if (info.getS_area() == null)
			holder.distric_layout.setVisibility(View.GONE);
		else
			holder.distric_layout.setVisibility(View.VISIBLE);

		if (info.getS_category() == null)
			holder.shop_classify_layout.setVisibility(View.GONE);
		else
			holder.shop_classify_layout.setVisibility(View.VISIBLE);

		// The icon shows only when the coupon flag is exactly "1".
		if (!TextUtils.isEmpty(info.getS_has_coupon()) && info.getS_has_coupon().equals("1")) {
			holder.is_vip_icon.setVisibility(View.VISIBLE);
			holder.is_vip_icon.setBackgroundResource(R.drawable.kameng_ico); 
		}
		
		else
			holder.is_vip_icon.setVisibility(View.GONE);

		super.setSelected(convertView, position);

		return convertView;
	}

	private class ViewHolder {
		ImageView house_pic;
		TextView txt_name;
		TextView txt_shop_average;
		TextView txt_shop_classify;
		TextView text_shop_distance;
		TextView text_distric;
		RatingBar rateing;
		ImageView is_vip_icon;
		View distric_layout, shop_classify_layout, shop_average_layout;
	}

	/**
	 * Truncates the fractional part times ten; for 3.7 the fraction is about 0.7, giving 7.
	 */
	private int getFirstNum(float floatNum) {
		float num = floatNum - (int) floatNum;
		int firstNum = (int) (num * 10);
		return firstNum;
	}

}
