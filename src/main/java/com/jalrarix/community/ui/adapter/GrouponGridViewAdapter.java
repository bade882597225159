/*
 * Binds GrouponInfo items into grid cells from item_gv_groupon, sized from the screen width: each
 * image is half the display wide at a fixed 306:148 ratio, and a type badge scales with that
 * height. Sizes are computed once in the constructor and reapplied to every cell on each getView,
 * so recycled cells keep the same dimensions. After binding, each cell goes to BaseChoseAdapter's
 * setSelected with its position.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 团购网格适配器
 * 
 */
public class GrouponGridViewAdapter extends BaseChoseAdapter<GrouponInfo> {

	private LayoutInflater inflater;
	private int w;
    private int h;
    private String type ="";

	public GrouponGridViewAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: a 1080-px-wide display gives w = 540 and h = 540*148/306 = 261 after integer
		// division.
		w = dm.widthPixels/2; 
	    h = w*148/306;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,R.layout.item_gv_groupon, null);
			holder = new ViewHolder();
			holder.g_title = (TextView) convertView.findViewById(R.id.textview_home_ad);
			holder.iv_type  =(ImageView) convertView.findViewById(R.id.item_gv_type);
			holder.g_image = (ImageView) convertView.findViewById(R.id.groupon_img);
			holder.g_price = (TextView) convertView.findViewById(R.id.textview_home_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The cast expects the image's parent in item_gv_groupon to be a LinearLayout; params are
		// created only if the view has none, and their width and height are overwritten either
		// way.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.g_image.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(w, h);
        }
        lp.width = w;
        lp.height = h;
        holder.g_image.setLayoutParams(lp);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) holder.iv_type.getLayoutParams();
        if (lp2 == null) {
            lp2 = new FrameLayout.LayoutParams(h/3, h/3);
        }
        // The badge side is two fifths of the image height, 261*2/5 = 104 px in the 1080-px
        // example, which replaces the h/3 given when params are created.
        lp2.width = h*2/5;
        lp2.height = h*2/5;
        holder.iv_type.setLayoutParams(lp2);
        
		GrouponInfo groupon = list.get(position);
		if(groupon!=null){
			holder.g_title.setText(groupon.getG_name());
			holder.g_price.setText("￥"+groupon.getG_price());
            ImageLoaderUtil.getInstance().displayImage(groupon.getG_image(), holder.g_image,R.drawable.intergral_default);
			holder.g_image.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// "1" and "2" show their icons; null and any other value hide the badge.
			String type = groupon.getG_cate_type();
			if (type == null) {
				holder.iv_type.setVisibility(View.GONE);
			} else if ("1".equals(type)) {
				holder.iv_type.setVisibility(View.VISIBLE);
				holder.iv_type.setImageResource(R.drawable.ic_group);
			} else if ("2".equals(type)) {
				holder.iv_type.setVisibility(View.VISIBLE);
				holder.iv_type.setImageResource(R.drawable.ic_snap_up);
			} else {
				holder.iv_type.setVisibility(View.GONE);
			}
		}
		setSelected(convertView, position);
		return convertView;
	}

	static class ViewHolder{
		ImageView g_image;// 图片
		ImageView iv_type;//类型（团购/抢购）
		TextView g_title;
		TextView g_price;// 价格
		TextView g_original_price;
		TextView g_sold_num;
	}
}
