/*
 * Lists communities by name and address in the item_community_search layout, with the last row
 * given to a no-community layout instead of an entry. Rows are recycled through a ViewHolder tag.
 * A recycled view may have been either kind of row, so both branches set the visibility of the
 * name, the address, the no-community layout and the community_driver view.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Community;
import com.jalrarix.core.adapter.BaseListAdapter;

public class CommunityListAdapter extends BaseListAdapter<Community> {

	public CommunityListAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_community_search, null);
			holder=new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_community_name);
			holder.address = (TextView) convertView.findViewById(R.id.item_community_address);
			holder.nolayout= (LinearLayout) convertView.findViewById(R.id.community_no_layout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}			
		// The item is fetched for every position but read only on data rows, so the item at the
		// last position is never displayed.
		Community item=getItem(position);
		// the last row shows the "no community" layout instead of an entry
		if(position==getCount()-1){
			holder.name.setVisibility(View.GONE);
			holder.address.setVisibility(View.GONE);
			holder.nolayout.setVisibility(View.VISIBLE);
			// community_driver is looked up again on each bind because the holder does not cache
			// it.
			convertView.findViewById(R.id.community_driver).setVisibility(View.GONE);
		}else{
			holder.name.setVisibility(View.VISIBLE);
			holder.address.setVisibility(View.VISIBLE);
			holder.nolayout.setVisibility(View.GONE);
			holder.name.setText(item.getC_name());
			holder.address.setText(item.getC_address());
			convertView.findViewById(R.id.community_driver).setVisibility(View.VISIBLE);
		}		
		return convertView;
	}
	
	class ViewHolder{
		private TextView name;
		private TextView address;
		private LinearLayout nolayout;
	}
}
