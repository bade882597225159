/*
 * Shows replies in a question-and-answer thread. Each row has the reply text, prefixed in orange
 * by the name it answers, plus the author's avatar, name and a time from DateUtil.getBetween.
 * getView reuses a Holder from the view tag and hands each AroundReplyInfo to putDataIntoView.
 * Tapping the avatar opens IMPersonInfoActivity for the user stored in the avatar's tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.im.IMPersonInfoActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * @title PersonReplyAdapter
 * @package com.jalrarix.community.ui.adapter
 * @description 我周边问答详情
 */
public class PersonReplyAdapter extends BaseListAdapter<AroundReplyInfo> {
	private static final String TAG = "PersonReplyAdapter";

	public PersonReplyAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Holder holder;
		if (contentView == null) {
			holder = new Holder();
			contentView = LayoutInflater.from(context).inflate(R.layout.item_person_reply, null);
			getViewHolder(contentView, holder);
			contentView.setTag(holder);
		} else {
			holder = (Holder) contentView.getTag();
		}
		AroundReplyInfo replyInfo = (AroundReplyInfo) list.get(position);
		putDataIntoView(holder, replyInfo);

		return contentView;
	}

	void getViewHolder(View contentView, Holder holder) {
		holder.content = (TextView) contentView.findViewById(R.id.content);
		holder.head = (ImageView) contentView.findViewById(R.id.head);
		holder.name = (TextView) contentView.findViewById(R.id.name);
		// The send-time text goes into the view with id street.
		holder.sendtime = (TextView) contentView.findViewById(R.id.street);
	}

	private void putDataIntoView(Holder holder, AroundReplyInfo replyInfo) {
		if (replyInfo != null) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// Starts empty so that a reply with no prefix appends nothing ahead of the content.
			SpannableString replyer = new SpannableString("");
			String reply_who = replyInfo.getR_to_prefix();
			// The prefix is skipped when null, empty or exactly "回复楼主"; otherwise it gets a
			// trailing colon, e.g. prefix "A" gives "A:", coloured orange (ARGB 255, 254, 146,
			// 59).
			if (reply_who != null && !"".equals(reply_who) && !"回复楼主".equals(reply_who)) {
				replyer = new SpannableString(reply_who + ":");
				replyer.setSpan(new ForegroundColorSpan(Color.argb(255, 254, 146, 59)), 0,
						replyer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// "" + turns a null content into the text "null" rather than failing.
			SpannableString content_c = new SpannableString("" + replyInfo.getR_content());
			// *****************************************************
			// 参数1：颜色，这里使用color生成颜色,color格式为alpha,r,g,b,如果不需要透视则alpha参数值为255,
			// 参数2：从此位置起p_from, 参数3：终止于此位置p_to 文本(str)的0可填写起始位，text.length()可填写终止位
			// 参数4：标志，此处取SPAN_EXCLUSIVE_INCLUSIVE
			// *****************************************************
			content_c.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content_c.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// Prefix first, then the black content, giving e.g. "A:hello" with only "A:" in
			// orange.
			ssb.append(replyer).append(content_c);

			holder.content.setText(ssb);

			User user = replyInfo.getR_user();
			if (user != null) {
				String url = user.getU_avatar();
				// A null or empty avatar URL falls back to the default circle icon, which is also
				// the drawable passed to the loader.
				if (url != null && !"".equals(url))
					ImageLoaderUtil.getInstance().displayImage(url, holder.head,
							R.drawable.icon_head_circle);
				else
					holder.head.setImageResource(R.drawable.icon_head_circle);

				holder.name.setText("" + user.getU_name());
				holder.sendtime.setText(DateUtil.getBetween(replyInfo.getR_addtime()));
				// The listener reads the user from the tag at click time, so re-binding a recycled
				// row changes which person a tap opens.
				holder.head.setTag(user);
				holder.head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							User r_user = (User) v.getTag();
							Intent intent = new Intent(context, IMPersonInfoActivity.class);
							intent.putExtra("personinfo", r_user);
							// The user travels as the personinfo extra along with im_type 2; any
							// exception from the cast or from starting the activity is caught and
							// ignored, so the tap then does nothing.
							intent.putExtra("im_type", 2);
							context.startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
			}
		}
	}

	static class Holder {
		TextView content;
		TextView sendtime;
		TextView name;
		ImageView head;
	}
}
