/*
 * Grid adapter over Integer items for the extra chat tools. Each cell is inflated once, with its
 * icon and label views cached in a ViewHolder tag so that recycled cells skip the lookups.
 */
package com.jalrarix.community.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseCacheListAdapter;

public class ExtendToolAdapter extends BaseCacheListAdapter<Integer>{

	private LayoutInflater inflater;
	public ExtendToolAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_grid_im_extend_tool, null);
			ViewHolder holder = new ViewHolder();
			holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.tvTool = (TextView) convertView.findViewById(R.id.tvTool);
			convertView.setTag(holder);
		}else{
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds the icon and label views of one inflated cell; it is stored as the view's tag.
	 */
	class ViewHolder{
		private ImageView iv_face;
		private TextView tvTool;
	}

}
