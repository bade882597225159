/*
 * Renders complaint and opinion entries, each with a partly masked phone number, the message and
 * its time, and the reply text and its time. getView inflates a row once, fills a ViewHolder
 * through getViewHolder and stores it as the tag. putDataIntoView then writes one OpinionBean into
 * the held views, formatting both times through DateUtil.toRightTime.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.OpinionBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 投诉意见列表适配器
 * 
 */
public class OpinionAdapter extends BaseListAdapter<OpinionBean> {

	public OpinionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;

		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.item_suggest, null);
			getViewHolder(contentView, holder);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		OpinionBean info = (OpinionBean) list.get(position);
		putDataIntoView(holder, info);

		return contentView;
	}

	/**
	 * Masks the five characters at positions 3 to 7 of the phone string when it has at least
	 * 8 characters; shorter strings are shown as they are.
	 */
	private void putDataIntoView(ViewHolder holder, OpinionBean info) {
		if (info != null) {
			String phone = info.getPhone();
			// A null phone shows the fixed anonymous-user text instead of a number.
			if (phone != null) {
				// Example: "12345678901" becomes "123" + "*****" + "901" = "123*****901", so the
				// length is kept for any string of 8 or more characters.
				if (phone.length() >= 8)
					phone = phone.substring(0, 3) + "*****" + phone.substring(8);
				holder.idea_phone.setText(phone);
			} else
				holder.idea_phone.setText("匿名用户");

			holder.idea_content.setText(info.getContent());
			String time = DateUtil.toRightTime(info.getAddtime());
			String replyTime = DateUtil.toRightTime(info.getReply_addtime());
			holder.idea_addtime.setText(time);
			holder.idea_replycontent.setText(info.getReply_content());
			holder.idea_replyaddtime.setText(replyTime);

		}
	}

	/**
	 * Looks up the five text views of the item_suggest layout once per inflated row; later binds
	 * of that row reuse the holder without new lookups.
	 */
	private void getViewHolder(View contentView, ViewHolder holder) {
		holder.idea_phone = (TextView) contentView.findViewById(R.id.idea_phone);
		holder.idea_content = (TextView) contentView.findViewById(R.id.idea_content);
		holder.idea_addtime = (TextView) contentView.findViewById(R.id.idea_time);
		holder.idea_replycontent = (TextView) contentView.findViewById(R.id.idea_reply_content);
		holder.idea_replyaddtime = (TextView) contentView.findViewById(R.id.idea_reply_time);

	}

	static class ViewHolder {
		TextView idea_phone;
		TextView idea_content;
		TextView idea_addtime;
		TextView idea_replycontent;
		TextView idea_replyaddtime;

	}
}
