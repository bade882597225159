/*
 * Binds GrouponInfo items into home-page grid cells with the item_gv_groupon layout: the image is
 * half the display wide at a 306:148 ratio, and a corner badge shows the category type. Dimensions
 * are fixed in the constructor; getView reapplies them to every cell so recycled cells keep the
 * same size, then fills image, name and ￥ price.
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
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * Title: HomeGroupAdapter.java
 * Description：首页团购列表适配器
 */
public class HomeGroupAdapter extends BaseListAdapter<GrouponInfo> {
	private int w;
	private int h;

	public HomeGroupAdapter(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		w = dm.widthPixels/2; 
	    // E.g. a 720-px display gives w = 360 and h = 360*148/306 = 174 (174.1 truncated by
	    // integer division).
	    h = w*148/306;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_groupon, null);
			viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.groupon_img);
			viewHolder.iv_type  =(ImageView) convertView.findViewById(R.id.item_gv_type);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.textview_home_ad);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.textview_home_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Existing params are reused and resized in place; the cast relies on the image sitting
		// inside a LinearLayout in item_gv_groupon.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.iv_photo.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(w, h);
        }
        lp.width = w;
        lp.height = h;
        viewHolder.iv_photo.setLayoutParams(lp);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) viewHolder.iv_type.getLayoutParams();
        if (lp2 == null) {
            lp2 = new FrameLayout.LayoutParams(h/3, h/3);
        }
        // Badge side is two fifths of h, 174*2/5 = 69 px for the 720-px example; the h/3 given to
        // freshly created params is always replaced here.
        lp2.width = h*2/5;
        lp2.height = h*2/5;
        viewHolder.iv_type.setLayoutParams(lp2);
		// BaseListAdapter's getItem yields the typed item, so no cast is needed here.
		GrouponInfo grouponInfo = getItem(position);
		 ImageLoaderUtil.getInstance().displayImage(grouponInfo.getG_image(), viewHolder.iv_photo,R.drawable.intergral_default);
		viewHolder.tv_title.setText(grouponInfo.getG_name());
		viewHolder.tv_money.setText("￥"+grouponInfo.getG_price());
		String type = grouponInfo.getG_cate_type();
        // Null and any type other than "1" or "2" hide the badge.
        if (type == null) {
        	viewHolder.iv_type.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
        	viewHolder.iv_type.setVisibility(View.VISIBLE);
        	viewHolder.iv_type.setImageResource(R.drawable.ic_group);
        } else if ("2".equals(type)) {
        	viewHolder.iv_type.setVisibility(View.VISIBLE);
        	viewHolder.iv_type.setImageResource(R.drawable.ic_snap_up);
        } else {
        	viewHolder.iv_type.setVisibility(View.GONE);
        }
		return convertView;
	}

	private class ViewHolder{
		ImageView iv_photo;//图片
		ImageView iv_type;//类型（团购/抢购）
		TextView tv_title;//标题
		TextView tv_money;//价钱
	}
}
