package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * One line of text per string.
 */
public class TextSimpleAdapter extends BaseListAdapter<String> {

	public TextSimpleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) DisplayUtil.dp2px(context, 48)));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding((int) DisplayUtil.dp2px(context, 15), 0, 0, 0);
			tv.setTextSize(16);
			tv.setTextColor(context.getResources().getColor(R.color.black));
		}
		tv.setText(getItem(position));
		return tv;
	}
}
