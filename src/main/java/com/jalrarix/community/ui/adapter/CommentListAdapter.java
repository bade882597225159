/*
 * Binds each CommentListInfo into a recycled row through a ViewHolder. The price line is shown or
 * hidden per comment.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.CommentListInfo;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * A shop's comments: user name and date, grade, average price (hidden when empty) and text.
 */
public class CommentListAdapter extends BaseListAdapter<CommentListInfo> {

	public CommentListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_comment, null);
			holder = new ViewHolder();
			holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.rb_grade = (RatingBar) view.findViewById(R.id.rb_grade);
			holder.txt_averprice = (TextView) view.findViewById(R.id.txt_averprice);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CommentListInfo info = getItem(position);
		holder.tv_username.setText(info.getU_name());
		holder.tv_time.setText(info.getCmt_dateline());
		// The grade goes to the RatingBar as it is, with no scaling.
		holder.rb_grade.setRating(info.getS_grade());
		// Null and "" both hide the price. The visibility is set in both branches because a
		// recycled row may have been hidden by an earlier comment.
		if (TextUtils.isEmpty(info.getS_averprice())) {
			holder.txt_averprice.setVisibility(View.GONE);
		} else {
			holder.txt_averprice.setVisibility(View.VISIBLE);
			// The price is the argument of the text_comment_averprice format string.
			holder.txt_averprice.setText(context.getString(R.string.text_comment_averprice,
					info.getS_averprice()));
		}
		holder.tv_content.setText(info.getContent());
		return view;
	}

	static class ViewHolder {
		TextView tv_username;
		TextView tv_time;
		RatingBar rb_grade;
		TextView txt_averprice;
		TextView tv_content;
	}
}
