/*
 * Binds a list of plain strings to rows in one of two layouts, picked by the type field. Type 1
 * uses the city-selection row, which also shows a check mark beside the entry equal to the
 * application's current city name. Any other value uses a plain text row. Rows are recycled
 * through a ViewHolder kept as the view's tag, so a row keeps the layout chosen when it was first
 * inflated; the type is therefore set before the rows are created.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.adapter.BaseListAdapter;

public class NormalSearchAdapter extends BaseListAdapter<String> {

	private LayoutInflater inflater;
	private CommunityApplication application;
	/**
	 * Only the value 1 is tested; any other value, including the default 0, selects the plain
	 * layout.
	 */
	private int type;// 1代表城市选择界面数据

	public NormalSearchAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The application supplies the current city name; with the first constructor it stays null and
	 * no city row is ever marked.
	 */
	public NormalSearchAdapter(Context context, CommunityApplication application) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.application = application;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == 1) {
				convertView = inflater.inflate(R.layout.select_city_item, parent, false);
				holder.text_choose_momo = (TextView) convertView.findViewById(R.id.city);
				holder.city_chose = (ImageView) convertView.findViewById(R.id.selected);
			} else {
				convertView = inflater.inflate(R.layout.item_normal_choose, parent, false);
				holder.text_choose_momo = (TextView) convertView
						.findViewById(R.id.text_choose_momo);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String momo = getItem(position);
		holder.text_choose_momo.setText(momo);

		// Visibility is set in both branches so that a recycled row which marked the earlier city
		// drops its mark; e.g. with current city "X" only the row whose text equals "X" shows the
		// icon.
		if (type == 1) {
			if (application != null && application.getCityName() != null
					&& application.getCityName().equals(momo)) {
				holder.city_chose.setVisibility(View.VISIBLE);
			} else {
				holder.city_chose.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		private TextView text_choose_momo;
		private ImageView city_chose;
	}

}
