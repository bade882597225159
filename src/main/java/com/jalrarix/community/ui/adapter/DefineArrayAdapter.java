/*
 * Shows each item's text in a keysearch_item row with a single TextView, and styles that row by
 * the gratiy mode the caller sets. Mode 17 compares the row's trimmed text with chosedGrade to
 * choose the selected background. Mode 3 compares it with expand to choose the highlighted text
 * style. Mode 0, the default, and any other value leave the text unstyled.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.community.R;

import java.util.List;

public class DefineArrayAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater inflate;
	/**
	 * Style mode read in getView: 17, 3, or 0 for none.
	 */
	private int gratiy;
	private String chosedGrade;
	private String expand;
	/**
	 * In mode 17, true adds a left indent.
	 */
	private boolean single;
	private Context context;

	/**
	 * The resource id goes to ArrayAdapter, but getView here always inflates keysearch_item.
	 */
	public DefineArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		this.inflate = LayoutInflater.from(context);

	}

	public DefineArrayAdapter(Context context, int textViewResourceId,
			T[] objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		this.inflate = LayoutInflater.from(context);

	}

	public void setGratiy(int gratiy) {
		this.gratiy = gratiy;
	}

	public void setChosedGrade(String chosedGrade) {
		this.chosedGrade = chosedGrade;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}


	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflate.inflate(R.layout.keysearch_item, parent,
					false);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T item = getItem(position);
		// CharSequence items are set as they are, so any styled text is kept; other items use
		// toString.
		if (item instanceof CharSequence) {
			holder.h_name.setText((CharSequence) item);
		} else {
			holder.h_name.setText(item.toString());
		}
		// This trimmed text is what gets compared with chosedGrade and expand.
		String house_name = holder.h_name.getText().toString().trim();
		if (gratiy != 0) {
			if (gratiy == 17) {

                holder.h_name.setTextAppearance(inflate.getContext(), R.style.normal_text16);
				if (single) {
					holder.h_name.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.LEFT);
					// setPadding takes pixels, so the 40 indent is not scaled for screen density.
					holder.h_name.setPadding(40, 0, 0, 0);
				} else {
					holder.h_name
							.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}

				if (!TextUtils.isEmpty(chosedGrade)
						&& chosedGrade.equals(house_name)) {
					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_grade_selected));
				} else {

					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_list_condition_grade));
				}
			} else if (gratiy == 3) {
				holder.h_name.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				holder.h_name.setPadding(40, 0, 0, 0);
				// Both branches use bg_about, so only the text style marks the expanded item.
				if (!TextUtils.isEmpty(expand) && expand.equals(house_name)) {
                    holder.h_name.setTextAppearance(inflate.getContext(),R.style.font16_white);
					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_about));
				} else {
                    holder.h_name.setTextAppearance(inflate.getContext(),R.style.font14_orange);

					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_about));
				}

			}
		}


		return convertView;
	}

	private static class ViewHolder {

		TextView h_name;
	}

}
