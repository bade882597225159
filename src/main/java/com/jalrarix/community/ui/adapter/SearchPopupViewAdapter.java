/*
 * Shows categories as single-text rows in a popup, with the row background chosen by the type
 * given at construction. In TYPE_GRADE mode the row whose position equals the value passed to
 * setGrade gets a highlight colour and the others get the grade background. TYPE_EXPAND rows all
 * get the expand background.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;
import com.jalrarix.core.adapter.BaseListAdapter;

@SuppressWarnings("deprecation")
public class SearchPopupViewAdapter extends BaseListAdapter<Category> {

	private LayoutInflater inflate;
	private Context context;
	/**
	 * Position of the highlighted row in TYPE_GRADE mode; it starts at 0, so the first row is
	 * highlighted until setGrade is called.
	 */
	private int grade;
	public static final int TYPE_GRADE = 1;
	public static final int TYPE_EXPAND = 2;
	private int expand;
	private int type;

	public SearchPopupViewAdapter(Context context, int type) {
		super(context);
		this.inflate = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public void setExpand(int expand) {
		this.expand = expand;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.keysearch_item, parent, false);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Category item = getItem(position);
		holder.h_name.setText(item.getName());
		// The plain grade background is set before the highlight check on every bind, so a
		// recycled row that was highlighted loses the highlight when it lands at another position.
		if (type == TYPE_GRADE) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_grade));
			if(grade == position){
				// A colour resource passed to getDrawable gives a ColorDrawable, so the selected
				// row is filled with a solid colour.
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.color.search_divider_line));
			}
		}
		// A type other than these two constants leaves the row with whatever background it already
		// had.
		if (type == TYPE_EXPAND) {
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_expand));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView h_name;
	}

}
