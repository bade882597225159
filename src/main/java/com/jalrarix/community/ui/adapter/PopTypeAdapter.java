/*
 * Builds each cell in code as a padded ImageView that shows a StateListDrawable, and routes the
 * cell's taps to the PopItemListener.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * Grid of menu icons, one pressed-state selector each; a tap reports its position to the
 * PopItemListener.
 */
public class PopTypeAdapter extends BaseListAdapter<StateListDrawable> {
	private PopItemListener listener;

	public PopTypeAdapter(Context context, PopItemListener listener) {
		super(context);
		this.listener = listener;
	}

	public interface PopItemListener {
		void selectItem(int position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every recycled view was created below as an ImageView, so the cast holds.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// 10 dp on each side, converted to pixels for this screen.
			int pad = (int) DisplayUtil.dp2px(context, 10);
			iv.setPadding(pad, pad, pad, pad);
		}
		iv.setImageDrawable(getItem(position));
		// A new listener is set on every bind, so a recycled cell reports its current position and
		// not the one it was made for.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null listener, taps do nothing.
				if (listener != null) {
					listener.selectItem(position);
				}
			}
		});
		return iv;
	}
}
