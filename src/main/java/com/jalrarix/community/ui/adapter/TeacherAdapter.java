/*
 * Binds each TeacherInfo to a list row with a category badge chosen by tutor type, a title, an
 * optional thumbnail grid, a label built from the category name and age items, and the poster's
 * business card with street. getView inflates a row only when none is recycled, caches its
 * children in a ViewHouder through getViewHolder, and then calls putDataIntoView on every bind.
 * Because rows are reused, each bind sets the visibility of the photo area, the label and the card
 * again.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.TeacherInfo;
import com.jalrarix.community.model.TutorAgesItem;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

import java.util.List;

public class TeacherAdapter extends BaseListAdapter<TeacherInfo> {
	/**
	 * Caches the row's child views so that findViewById runs once per inflated row instead of once
	 * per bind.
	 */
	static class ViewHouder {
		TextView hk_title, hk_premise_require, hk_label;
		LinearLayout image_layouts;
		Button hk_category;
		NoScrollGridView noScrollGridView;
		BusinessCardView businessCardView;
		View photo_view;
	}

	public TeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_housekeeping, null);
			getViewHolder(contentView, holder);
			contentView.setTag(holder);
		} else {
			holder = (ViewHouder) contentView.getTag();
		}
		TeacherInfo info = list.get(position);
		putDataIntoView(holder, info);

		return contentView;
	}

	void getViewHolder(View contentView, ViewHouder holder) {
		holder.hk_category = (Button) contentView
				.findViewById(R.id.housekeeping_item_category);
		holder.hk_title = (TextView) contentView
				.findViewById(R.id.housekeeping_item_title);
		holder.hk_premise_require = (TextView) contentView
				.findViewById(R.id.housekeeping_item_premise_require);
		holder.businessCardView = (BusinessCardView) contentView
				.findViewById(R.id.housekeeping_item_businesscard);
		holder.noScrollGridView = (NoScrollGridView) contentView
				.findViewById(R.id.edit_upload_photo_grid);
		holder.hk_label = (TextView) contentView
				.findViewById(R.id.housekeeping_item_label);
		holder.photo_view = contentView.findViewById(R.id.photo_view);
	}

	void putDataIntoView(ViewHouder holder, TeacherInfo info) {
		if (info != null) {
			// Type 1 gets the recommend text with the buy icon, and type 2 gets the begrecommend
			// text with the sale icon.
			switch (info.getTutor_type()) {
			case 1:
				holder.hk_category.setText(R.string.text_recommend);
				holder.hk_category.setBackgroundResource(R.drawable.icon_buy);
				break;
			case 2:
				holder.hk_category.setText(R.string.text_begrecommend);
				holder.hk_category.setBackgroundResource(R.drawable.icon_sale);
				break;
			// Any other type leaves the badge's text and background exactly as they were in the
			// reused view.
			default:
				break;
			}
			// Concatenating with "" forces the String overload of setText. A null title is
			// therefore shown as "null".
			holder.hk_title.setText("" + info.getTutor_title());
			if (info.getTutor_thumbs() != null
					&& info.getTutor_thumbs().size() > 0) {
				holder.photo_view.setVisibility(View.VISIBLE);
				// The grid is made non-clickable, non-focusable and disabled so it does not take
				// touches or focus meant for the row.
				holder.noScrollGridView.setClickable(false);
				holder.noScrollGridView.setFocusable(false);
				holder.noScrollGridView.setEnabled(false);
				// A new grid adapter is created and filled with this tutor's thumbnails on every
				// bind.
				ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(
						context);
				imageGridAdapter.addAll(info.getTutor_thumbs());
				holder.noScrollGridView.setAdapter(imageGridAdapter);
			} else {
				holder.photo_view.setVisibility(View.GONE);
			}
			// For example, a category "Math" with age items "3-5" and "6-8" builds "Math 3-5 6-8
			// ". Every appended piece ends in a space, which is why the last character is cut off
			// when the label is shown.
			StringBuilder sb = new StringBuilder();
			if (info.getTutor_category_name() != null
					&& !"".equals(info.getTutor_category_name())) {
				sb.append(info.getTutor_category_name());
				sb.append(" ");
			}
			List<TutorAgesItem> age_items = info.getTutor_ages_item();
			if (age_items != null) {
				for (int i = 0; i < age_items.size(); i++) {
					sb.append(age_items.get(i).getName() + " ");
				}
			}
			// If there is neither a category name nor any age items, the builder stays empty and
			// the label is hidden.
			if (sb.length() < 1) {
				holder.hk_label.setVisibility(View.GONE);
			} else {
				holder.hk_label.setVisibility(View.VISIBLE);
				holder.hk_label.setText(sb.substring(0, sb.length() - 1));
			}
				// The business card is shown only when the tutor has a user, and the premise text
				// is set only in that case.
				User user = info.getTutor_user();
				if (user != null) {
					holder.businessCardView.setVisibility(View.VISIBLE);
					// Street text is set when a community exists and cleared otherwise.
					if(user.getU_community()!=null&&!"".equals(user.getU_community())){
						holder.hk_premise_require.setText(user.getU_community()
								.getC_street());// 小区
					}else{
						holder.hk_premise_require.setText("");
					}
					holder.businessCardView
							.setData(user, info.getTutor_time(), true);
				} else {
					holder.businessCardView.setVisibility(View.GONE);
				}
			}
	}
}
