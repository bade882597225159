/*
 * Shows forum threads from the inherited list with the subject rendered as HTML, the author, view
 * and reply counts, a relative date from DateUtil.getBetween and the author's avatar. Child views
 * are cached in a ViewHolder the first time a row is inflated. A null entry skips all binding, so
 * a recycled row keeps showing the previous thread's content.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * The model type is fully qualified because a plain Thread would resolve to java.lang.Thread.
 */
public class ThreadAdapter extends BaseListAdapter<com.jalrarix.community.model.Thread> {

	public ThreadAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_thread, null);
			holder = new ViewHolder();
			holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
			holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
			holder.tv_amount_number = (TextView) convertView
					.findViewById(R.id.tv_amount_number);
			holder.tv_amount_reply = (TextView) convertView.findViewById(R.id.tv_amount_reply);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		com.jalrarix.community.model.Thread bean = list.get(position);
		if (bean != null) {
			// An empty or null subject is cleared explicitly so a recycled row does not keep an
			// old subject. Otherwise Html.fromHtml turns markup into styled text, so "&amp;"
			// displays as "&". If parsing throws, the error is printed and the previous text
			// stays.
			if (TextUtils.isEmpty(bean.getSubject())) {
				holder.tv_subject.setText("");
			} else {
				try {
					holder.tv_subject.setText(Html.fromHtml(bean.getSubject()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			holder.tv_author.setText(bean.getAuthor());
			holder.tv_amount_number.setText(bean.getViews());
			holder.tv_amount_reply.setText(bean.getReplies());
			holder.tv_date.setText(DateUtil.getBetween(bean.getDateline()));
			// The circular head drawable is passed along with the avatar URL for every bind, so a
			// recycled row's image view is re-pointed to the current author.
			ImageLoaderUtil.getInstance().displayImage(bean.getAvatar(),
					holder.head, R.drawable.icon_head_circle);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_subject, tv_author, tv_amount_number, tv_amount_reply, tv_date;
		ImageView head;
	}

}
