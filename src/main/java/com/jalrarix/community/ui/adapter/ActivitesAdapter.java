/*
 * Fills list rows for Activites records: organizer, a combined schedule line, venue, title, an
 * expired marker and a thumbnail. Views are found once per inflated row and kept in a ViewHolder
 * tag for reuse.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Activites;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class ActivitesAdapter extends BaseListAdapter<Activites> {

	public ActivitesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LinearLayout.inflate(context,
					R.layout.item_list_activities, null);
			holder = new ViewHolder();
			holder.activites_name = (TextView) view.findViewById(R.id.activites_name);
			holder.activites_member = (TextView) view
					.findViewById(R.id.activites_member);
			holder.activites_rec = (TextView) view.findViewById(R.id.activites_rec);
			holder.activites_title = (TextView) view
					.findViewById(R.id.activites_title);
			holder.activites_thumb = (ImageView) view
					.findViewById(R.id.activites_thumb);
			// The expired marker lives in the view with id circle_showstate.
			holder.activites_isover = (ImageView) view.findViewById(R.id.circle_showstate);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		
		Activites bean = list.get(position);
     // A null item returns the row untouched, so a recycled view keeps its previous item's text.
     if(bean!=null){
		holder.activites_name.setText(bean.getA_organizers());
		// Joins DateUtil.toDate of the date, the weekday and the start and end times with spaces
		// and a dash, giving the form "date week start-end".
		holder.activites_member.setText(DateUtil.toDate(bean.getA_data())+" "+bean.getA_week()+" "+bean.getA_starttime()+"-"+bean.getA_endtime());
		holder.activites_rec.setText(bean.getA_site());
		holder.activites_title.setText(bean.getA_name());
		// The marker shows only when the expired flag is exactly "1"; any other value hides it, so
		// a recycled row does not keep a stale marker.
		if(!bean.getA_is_expired().equals("1")){
			holder.activites_isover.setVisibility(View.GONE);
		}else{
			holder.activites_isover.setVisibility(View.VISIBLE);
		}
		// shop_default is passed with the image URL as the drawable for the thumbnail.
		ImageLoaderUtil.getInstance().displayImage(
				bean.getA_img(), holder.activites_thumb,
				R.drawable.shop_default);
     }
		return view;
	}

	static class ViewHolder {
		TextView activites_name ;
		TextView activites_member; 
		TextView activites_rec; 
		TextView activites_title; 
		ImageView activites_thumb; 
		ImageView activites_isover;
	}
    
}
