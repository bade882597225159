/*
 * Backs a list of home-page ad items with a plain BaseAdapter over a List of GrouponInfo that it
 * shares with the caller, since the constructor and setListhomead keep the given reference.
 * getView inflates item_home_ad when no view is recycled, caches children in a ViewHolder tag, and
 * fills title, price prefixed with ￥ and a stretched image. clearList and addAll change that same
 * list in place and do not call notifyDataSetChanged themselves.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.List;

public class HomeAdAdapter extends BaseAdapter {

	private static final String TAG = "HomeAdAdapter";
	private Context context;
	private List<GrouponInfo> listhomead;
	private LayoutInflater inflater;

	public HomeAdAdapter(Context context, List<GrouponInfo> homead) {
		
		this.context = context;
		this.listhomead = homead;
		inflater= inflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = inflater.from(context);
		ViewHolder holder = null;
		if (convertView == null ) {
			convertView = inflater.inflate(R.layout.item_home_ad, null);
			holder = new ViewHolder();
            holder.textview_home_money = (TextView) convertView.findViewById(R.id.textview_home_money);
			holder.groupon_img = (ImageView) convertView.findViewById(R.id.groupon_img);
			holder.textview_home_ad = (TextView) convertView.findViewById(R.id.textview_home_ad);
			holder.groupon_showstate = (ImageView) convertView.findViewById(R.id.groupon_showstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			GrouponInfo homead = listhomead.get(position);
			int sold_num = 0;
	    	int total_num = 0;
	    	// Each count is parsed only when present; text that is not an integer falls back to 0
	    	// instead of throwing.
	    	if(null != homead.getG_sold_num()){
	    		try { sold_num = Integer.parseInt(homead.getG_sold_num()); } catch (NumberFormatException e) { sold_num = 0; }
	    	}
	    	if(null != homead.getG_total_num()){
	    		try { total_num = Integer.parseInt(homead.getG_total_num()); } catch (NumberFormatException e) { total_num = 0; }
	    	}
		if (homead != null) {
			holder.textview_home_ad.setText(homead.getG_title());
			holder.textview_home_money.setText("￥"+homead.getG_price());
			ImageLoaderUtil.getInstance().displayImage(homead.getG_image(), holder.groupon_img,R.drawable.default_ad_big);
			holder.groupon_img.setScaleType(ImageView.ScaleType.FIT_XY);	
		}
		
		return convertView;
	}

	
	static class ViewHolder {
		TextView textview_home_money ;
		TextView textview_home_ad;
		ImageView groupon_img;
		ImageView groupon_showstate;
	}

	@Override
	public int getCount() {
		return listhomead.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the GrouponInfo; the item itself is reached
	 * through getListhomead.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<GrouponInfo> getListhomead() {
		return listhomead;
	}

	public void setListhomead(List<GrouponInfo> listhomead) {
		this.listhomead = listhomead;
	}
	/**
	 * Because the list reference is shared, this also empties the list the caller passed in.
	 */
	public void clearList() {
		listhomead.clear();
	}

	/**
	 * Appends into the held list; the adapter has to be notified separately before the view shows
	 * the new items.
	 */
	public void addAll(List<GrouponInfo> listhomead) {
		this.listhomead.addAll(listhomead);
	}


	
}
