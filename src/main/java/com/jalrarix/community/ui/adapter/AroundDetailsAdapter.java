/*
 * Shows a fixed header view followed by one row per AroundReplyInfo reply. Position 0 always maps
 * to the header passed to the constructor, and position n maps to list item n-1, so getCount,
 * getItemViewType and getView all depend on that one-slot offset. Each reply row shows a colored
 * reply text, the poster's avatar, name and relative time, and has two click handlers. One opens
 * the poster's profile. The other sends the user through login and community setup before opening
 * the reply screen with startActivityForResult and request code 1.
 */
package com.jalrarix.community.ui.adapter;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.around.AroundReplyActivity;
import com.jalrarix.community.ui.im.IMPersonInfoActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 周边详细评论适配器
 */
public class AroundDetailsAdapter extends BaseListAdapter<AroundReplyInfo> {

	/**
	 * Holds the reply that getView bound most recently. The click handlers never use this field;
	 * they read their reply from the view tag instead.
	 */
	private AroundReplyInfo info;
	/**
	 * Header view returned as-is for position 0. The same instance is handed back every time, and
	 * convertView is never used for it.
	 */
	private View first_item;

	public AroundDetailsAdapter(Context context, View first_item) {
		super(context);
		this.first_item = first_item;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types stop the list from giving a recycled reply row to the header slot, or the
		// header to a reply slot.
		return 2;
	}

	@Override
	public int getCount() {
		// The header counts as one row even when there are no replies, so a null or empty list
		// still gives a count of 1, and three replies give 4.
		return list == null || list.size() == 0 ? 1 : list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reporting non-empty keeps the header showing, so the list never switches to an empty
		// view.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		switch (getItemViewType(position)) {
		case 0:
			view = first_item;
			break;
		case 1:
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_around_reply, null);
				holder.business_card_layout = (LinearLayout) view
						.findViewById(R.id.around_detail_business_card_layout);
				holder.head = (ImageView) view.findViewById(R.id.head);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.street = (TextView) view.findViewById(R.id.street);
				holder.content = (TextView) view.findViewById(R.id.content);
				holder.reply = (TextView) view.findViewById(R.id.reply);
				view.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				view = convertView;
			}
			// The index is offset by one because position 0 is the header: position 1 shows list
			// item 0.
			info = list.get(position - 1);
			
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString replyer = new SpannableString("");
			String reply_who = info.getR_to_prefix();
			// A prefix that is null, empty or exactly "回复楼主" is not shown. Any other prefix is
			// shown in orange, followed by " : ", ahead of the body text.
			if (reply_who != null && !"".equals(reply_who) && !"回复楼主".equals(reply_who)) {
				replyer = new SpannableString(reply_who + " : ");
				replyer.setSpan(new ForegroundColorSpan(Color.argb(255, 254, 146, 59)), 0, replyer.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// Concatenating with "" always gives a String for the span. The body is colored grey
			// so it stands apart from the orange prefix.
			SpannableString content_c = new SpannableString(""
					+ info.getR_content());
			content_c.setSpan(new ForegroundColorSpan(Color.argb(255, 147, 147, 147)), 0,
							content_c.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ssb.append(replyer).append(content_c);
			holder.content.setText(ssb);
			
			// The default avatar is set first so a recycled row does not keep the previous
			// poster's picture while the new one loads.
			holder.head.setImageResource(R.drawable.icon_head_circle);
			User user = info.getR_user();
			if (user != null) {
				String url = user.getU_avatar();
				if (url != null && !"".equals(url)) {
					ImageLoaderUtil.getInstance().displayImage(url,
							holder.head, R.drawable.icon_head_circle);
				} else {
					holder.head.setImageResource(R.drawable.icon_head_circle);
				}
				holder.name.setText("" + user.getU_name());
				holder.street.setText(DateUtil.getBetween(info.getR_addtime()));

				// The listener reads the user from the tag at click time, so a recycled row opens
				// the user it currently shows.
				holder.business_card_layout.setTag(user);
				holder.business_card_layout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									User r_user = (User) v.getTag();
									Intent intent = new Intent(context,
											IMPersonInfoActivity.class);
									intent.putExtra("personinfo", r_user);
									intent.putExtra("im_type", 2);
									context.startActivity(intent);
								} catch (Exception e) {
								}
							}
						});
			}

			// The reply link uses the same tag pattern as the business card: its click handler
			// reads this row's current reply from the tag.
			holder.reply.setTag(info);
			holder.reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The checks run in order. With no logged-in user id the user goes to
					// LoginActivity; a user without a community name goes to UserInfoActivity;
					// only after both pass does the reply screen open. All three paths use request
					// code 1, so the caller's onActivityResult sees the same code in every case.
					if (context instanceof Activity) {
						User user = ((CommunityApplication) (((Activity) context)
								.getApplication())).getUser_2();
						if (user != null && user.getU_id() != null
								&& !"".equals(user.getU_id())) {
							Community community = user.getU_community();
							if (community != null
									&& community.getC_name() != null
									&& !"".equals(community.getC_name())) {
								try {
									AroundReplyInfo info = (AroundReplyInfo) v
											.getTag();
									Intent intent = new Intent(context,
											AroundReplyActivity.class);
									intent.putExtra("reply_id", info.getR_id());
									intent.putExtra("near_id",
											info.getC_near_info_id());
									User r_user = info.getR_user();
									// The reply screen starts only when the reply has a poster,
									// because the poster's id is sent as opposite_id.
									if (r_user != null) {
										intent.putExtra("opposite_id",
												r_user.getU_id());
										((Activity) context).startActivityForResult(intent,
												1);
									}
								} catch (Exception e) {
								}
							} else {
								((Activity) context)
										.startActivityForResult(new Intent(
												context, UserInfoActivity.class),
												1);
							}
						} else {
							((Activity) context)
									.startActivityForResult(new Intent(context,
											LoginActivity.class),
											1);
						}
					}
				}
			});
			break;
		}

		return view;
	}

	static class Holder {
		LinearLayout business_card_layout;
		BusinessCardView businessCardView;
		ImageView head;
		TextView name, street, content, reply;
	}
}
