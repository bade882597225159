/*
 * Fills a GridView of home menu entries, each cell showing a drawable and a name from
 * HomeGridData. Every cell is sized to half of the GridView's current height, and the second cell
 * can carry an unread-count badge taken from the count string given at construction. Recycled
 * cells are reused through a ViewHolder kept in the view tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.HomeGridData;

import java.util.List;

public class HomeMenuGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HomeGridData> list;
	private GridView gridView;
	private TranslateAnimation taLeft, taTop, taRight, taBlow;
	/**
	 * Badge text, used only for position 1; nothing here changes it after construction.
	 */
	private String count;
	
	public HomeMenuGridAdapter(Context context, List<HomeGridData> list,
			GridView gridView,String count) {
		super();
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.gridView = gridView;
		this.count=count;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_item, null);
			holder = new ViewHolder();
			
			holder.image = (ImageView) convertView.findViewById(R.id.home_item_image);
			holder.content = (TextView) convertView
					.findViewById(R.id.home_item_content);
			holder.home_item = convertView.findViewById(R.id.home_item);
			holder.txt_msg_count=(TextView) convertView.findViewById(R.id.txt_msg_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HomeGridData data = list.get(position);
		// Read on every bind, so cell height follows the grid's current size; a grid 800 px tall
		// gives each cell 400 px, and one not yet laid out reports 0.
		int h = gridView.getHeight();
		
		// each item takes half of the grid's height
		AbsListView.LayoutParams layoutParams =  (AbsListView.LayoutParams) holder.home_item.getLayoutParams();
		// Reuses the cell's existing params when present so only the height changes; otherwise
		// creates full-width params.
		if(layoutParams == null){
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					h / 2);
		}else{
			layoutParams.height = h / 2;
		}
		holder.home_item.setLayoutParams(layoutParams);
		holder.content.setText(data.getName());
		holder.image.setBackgroundResource(data.getDrawableRes());
		// The badge appears only in the second cell and only when count is non-empty and not "0",
		// so "3" shows "3" while "0" or "" hides it. Every other path sets GONE, so a recycled
		// cell never keeps a badge.
		if(position==1&&!count.equals("")&&!TextUtils.isEmpty(count)&&!count.equals("0")){
			holder.txt_msg_count.setVisibility(View.VISIBLE);
			holder.txt_msg_count.setText(""+count);
		}else{
			holder.txt_msg_count.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView content;
		private View home_item;
		private TextView txt_msg_count;
	}
}
