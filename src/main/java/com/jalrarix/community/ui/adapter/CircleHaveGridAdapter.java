/*
 * Fills grid cells of item_grid_circlehave with each CircleHave member's round avatar and name,
 * reusing cells through a ViewHolder. Images load through ImageLoaderUtil with loading_default as
 * the placeholder. The adapter extends BaseCacheListAdapter and reads its items from the inherited
 * list field.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CircleHave;
import com.jalrarix.community.ui.view.RoundImageView;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class CircleHaveGridAdapter extends BaseCacheListAdapter<CircleHave> {
	public CircleHaveGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_circlehave, null);
			viewHolder.image_circlehave = (RoundImageView) convertView.findViewById(R.id.image_circlehave);
			viewHolder.name_circlehave = (TextView) convertView.findViewById(R.id.name_circlehave);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The avatar comes from getU_img and the name from getU_name of the item at this position.
		ImageLoaderUtil.getInstance().displayImage(list.get(positon).getU_img(),viewHolder.image_circlehave, R.drawable.loading_default);
		viewHolder.name_circlehave.setText(list.get(positon).getU_name());
		return convertView;
	}

	class ViewHolder {
		RoundImageView image_circlehave;
		TextView name_circlehave;
	}
}
