/*
 * Lists Forum modules, each row showing the module name with an optional section title above it.
 * The forum's type picks the title: 0 hides it, 1 shows "我的收藏" and 2 shows "推荐模块". Each row's
 * title depends only on its own forum's type.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Forum;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 选择模块适配器
 */
public class ChoseModuleAdapter extends BaseListAdapter<Forum> {

	public ChoseModuleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_module, null);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.module_title);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.module_name);
			convertView.setTag(viewHolder);
		}
		else{
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// getItem supplies the Forum for this position, the same item the list holds at that
		// index.
		Forum forum = getItem(position);
		
		// Any other type changes neither view, so a recycled row keeps its previous title and
		// name.
		switch (forum.getType()) {
		case 0:
			
			// Hiding the title for type 0 clears any heading left over from a recycled type 1 or
			// type 2 row.
			viewHolder.tv_title.setVisibility(View.GONE);
			viewHolder.tv_name.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setText(forum.getName());
			
			break;
			
		case 1:
			
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText("我的收藏");
			viewHolder.tv_name.setText(forum.getName());
			
			break;
		case 2:
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText("推荐模块");
			viewHolder.tv_name.setText(forum.getName());
			break;

		default:
			break;
		}

		return convertView;
	}

	private class ViewHolder{
		
		TextView tv_title;
		TextView tv_name;
	}
}
