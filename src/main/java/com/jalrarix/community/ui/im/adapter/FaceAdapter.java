/*
 * Each grid cell shows the drawable whose resource id is the item at that position, and cell views
 * are reused when the grid passes one back.
 */
package com.jalrarix.community.ui.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * The chat's face grid: one drawable id per cell (SmileyParser.sIconIds, the last one the delete
 * key).
 */
public class FaceAdapter extends BaseListAdapter<Integer> {

	public FaceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with no root, so the layout params of the item layout's root are not
			// applied.
			view = LinearLayout.inflate(context, R.layout.item_emoji, null);
		}
		((ImageView) view.findViewById(R.id.iv_emoji)).setImageResource(getItem(position));
		return view;
	}
}
