/*
 * Binds CleanerBean entries into item_cleaner rows showing name, intro, avatar and a RatingBar.
 * putDataIntoView turns the float score into a star value with getFirstNum, which returns the
 * first digit after the decimal point.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CleanerBean;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class CleanerListAdapter extends BaseListAdapter<CleanerBean> {

	public CleanerListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_cleaner, null);
			getViewHolder(contentView, holder);

			contentView.setTag(holder);

		} else {
			holder = (ViewHouder) contentView.getTag();
		}
		CleanerBean info = list.get(position);
		putDataIntoView(holder, info);

		return contentView;
	}

	private void putDataIntoView(ViewHouder holder, CleanerBean info) {

		if (info != null) {
			if (info.getHc_img() != null) {
				ImageLoaderUtil.getInstance().displayImage(info.getHc_img(),
						holder.hc_head, R.drawable.intergral_default);
			}
			holder.hc_name.setText(info.getHc_name());
			holder.hc_intro.setText(info.getHc_intro());

			// rounds the score down to a whole or half star
			float nums = 0.0f;
			// A score of exactly 0 skips the rounding and shows zero stars.
			if (info.getHc_score() != 0) {
				// Traced: 3.7 has first decimal 7, so it shows 3.5 stars; 3.2 has first decimal 2,
				// so it shows 3.0; 4.5 shows 4.5.
				if (getFirstNum(info.getHc_score()) < 5) {
					nums = (int) info.getHc_score();
				} else {
					nums = (int) info.getHc_score() + (float) 0.5;
				}

			}
			holder.hc_rating.setRating(nums);
		}
	}

	// first decimal digit of the number
	private int getFirstNum(float num) {

		// The int cast truncates, which drops the whole part. For example, 4.25 leaves 0.25, which
		// times 10 is 2.5 and is cast to 2.
		float fraction = num - (int) num;
		return (int) (fraction * 10);
	}

	private void getViewHolder(View contentView, ViewHouder holder) {
		holder.hc_name = (TextView) contentView
				.findViewById(R.id.hc_name);
		holder.hc_head = (ImageView) contentView
				.findViewById(R.id.hc_img);
		holder.hc_intro = (TextView) contentView.findViewById(R.id.hc_intro);
		holder.hc_rating = (RatingBar) contentView
				.findViewById(R.id.hc_rating);
	}

	static class ViewHouder {
		TextView hc_name;
		ImageView hc_head;
		TextView hc_intro;
		RatingBar hc_rating;
	}
}
