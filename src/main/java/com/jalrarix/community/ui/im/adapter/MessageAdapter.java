/*
 * Binds a chat history list to rows that show either the account's own outgoing bubble or the
 * contact's incoming bubble. Each row holds text (type 0) or an inline image sent as a Base64
 * string (type 1). A per-position set of indexes decides which rows show a timestamp. The caller
 * fills the list, calls setTimeNodes, and sets the contact user before the list is drawn, because
 * getView only reads that set and field.
 */
package com.jalrarix.community.ui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.im.IMPersonInfoActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.dto.MessageDto;
import com.jalrarix.im.client.util.SmileyParser;

import java.util.HashSet;

import org.apache.commons.lang.StringUtils;
import org.jivesoftware.smack.util.Base64;

public class MessageAdapter extends BaseListAdapter<MessageDto> {
	private LayoutInflater inflater;
	private CommunityApplication app;
	/**
	 * Holds the list positions whose row shows its time label; only setTimeNodes fills it and
	 * getView only reads it.
	 */
	private HashSet<Integer> timeShowSet = new HashSet<Integer>();
	private int msgW;
	private int imgW;
	private int imgH;
	private User contactUser;

	/**
	 * Sizes come from the screen width: on a 1080-pixel-wide screen msgW is 540, imgW is 270 and
	 * imgH is 202, because 270 / 4 * 3 = 202.5 is truncated by the int cast.
	 */
	public MessageAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		app = (CommunityApplication) context.getApplicationContext();
		imgW = app.getScreenWidth() / 4;
		imgH = (int) (((float) imgW / 4) * 3);
		msgW = app.getScreenWidth() / 2;
	}

	public User getContactUser() {
		return contactUser;
	}

	public void setContactUser(User contactUser) {
		this.contactUser = contactUser;
	}

	/**
	 * Position 0 always gets a time label. Any later message gets one when it is more than 300
	 * seconds after the last labelled time. For example, times 0, 100, 400, 450 and 800 seconds
	 * give {0, 2, 4}. The set is cleared first, and an empty or null list leaves it empty.
	 */
	public void setTimeNodes() {
		timeShowSet.clear();
		if (this.getList() == null || this.getList().size() == 0)
			return;
		MessageDto msg0 = this.getList().get(0);
		MessageDto msg1 = this.getList().get(this.getList().size() - 1);
		Long time0, time1, pre_show_time;
		time0 = msg0.getStarttime() / 1000;
		time1 = msg1.getStarttime() / 1000;
		// Starting from the earlier of the first and last message times also works if the list is
		// sorted newest-first.
		pre_show_time = Math.min(time0, time1);
		timeShowSet.add(0);
		for (int i = 0; i < this.getList().size(); i++) {
			MessageDto msg = this.getList().get(i);
			Long time = msg.getStarttime() / 1000;
			if (time - pre_show_time > 5 * 60) {
				timeShowSet.add(i);
				pre_show_time = time;
			}
		}
	}

	/**
	 * Reuses the recycled row's cached child views, then shows exactly one of the two bubble
	 * layouts by comparing the sender with the logged-in IM account's username.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null, false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time_split = (View) convertView.findViewById(R.id.time_split);
			holder.from_layout = (View) convertView.findViewById(R.id.from_layout);
			holder.message_from = (TextView) convertView.findViewById(R.id.message_from);
			holder.avatar_from = (ImageView) convertView.findViewById(R.id.user_avatar_from);
			holder.img_from = (ImageView) convertView.findViewById(R.id.img_from);
			holder.message_from_time = (TextView) convertView.findViewById(R.id.message_from_time);
			holder.to_layout = (View) convertView.findViewById(R.id.to_layout);
			holder.message_to = (TextView) convertView.findViewById(R.id.message_to);
			holder.avatar_to = (ImageView) convertView.findViewById(R.id.user_avatar_to);
			holder.img_to = (ImageView) convertView.findViewById(R.id.img_to);
			holder.message_to_time = (TextView) convertView.findViewById(R.id.message_to_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Re-applied on every bind so text bubbles never grow wider than half the screen.
		holder.message_to.setMaxWidth(msgW);
		holder.message_from.setMaxWidth(msgW);
		final MessageDto messageDto = getItem(position);
		if (messageDto.getFromuser().equals(IMManager.getIMManager().getPullAccount().getUsername())) {
			// 当前账户发出的消息
			holder.to_layout.setVisibility(View.VISIBLE);
			if (app.getUser_2() != null && !StringUtils.isEmpty(app.getUser_2().getU_avatar())) {
				ImageLoaderUtil.getInstance().displayImage(app.getUser_2().getU_avatar(), holder.avatar_to,
						R.drawable.icon_head_circle);
			}
			if (messageDto.getType() == 0) {
				holder.message_to.setVisibility(View.VISIBLE);
				// Null or empty text is set as it is, and only non-empty text is passed through
				// the smiley parser.
				holder.message_to.setText(TextUtils.isEmpty(messageDto.getMessage())?messageDto.getMessage():SmileyParser.getInstance(context).strToSmiley(messageDto.getMessage()));
				holder.img_to.setVisibility(View.GONE);
			} else if (messageDto.getType() == 1) {
				holder.img_to.setVisibility(View.VISIBLE);
				setImageMsg(messageDto.getMessage(), holder.img_to);
				holder.message_to.setVisibility(View.GONE);
			}
			// The label appears only for positions chosen by setTimeNodes, so a stale set labels
			// the wrong rows.
			if (timeShowSet.contains(position)) {
				holder.message_to_time.setText(DateUtil.getImBetween(messageDto.getStarttime()/1000));
				holder.message_to_time.setVisibility(View.VISIBLE);
			} else {
				holder.message_to_time.setVisibility(View.GONE);
			}
			holder.message_from_time.setText(DateUtil.getImBetween(messageDto.getStarttime()/1000));
			holder.from_layout.setVisibility(View.GONE);
		} else {
			// 对方发来的消息
			holder.from_layout.setVisibility(View.VISIBLE);
			if(contactUser != null && !StringUtils.isEmpty(contactUser.getU_avatar())){
				ImageLoaderUtil.getInstance().displayImage(contactUser.getU_avatar(),holder.avatar_from,
						R.drawable.icon_head_circle);
			}
			// A new listener is attached on every bind, so a recycled row always opens the current
			// message's contact. Senders ending in "|xqbs" get no profile screen.
			holder.avatar_from.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(!isMessageFromShop(messageDto.getFromuser())){
						Intent intent = new Intent(context,IMPersonInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("personinfo", contactUser);
						intent.putExtra("im_type", 1);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			if (messageDto.getType() == 0) {
				holder.message_from.setText(TextUtils.isEmpty(messageDto.getMessage())?messageDto.getMessage():SmileyParser.getInstance(context).strToSmiley(messageDto.getMessage()));
				holder.message_from.setVisibility(View.VISIBLE);
				holder.img_from.setVisibility(View.GONE);
			} else if (messageDto.getType() == 1) {
				holder.img_from.setVisibility(View.VISIBLE);
				setImageMsg(messageDto.getMessage(), holder.img_from);
				holder.message_from.setVisibility(View.GONE);
			}
			if (timeShowSet.contains(position)) {
				holder.message_from_time.setText(DateUtil.getImBetween(messageDto.getStarttime()/1000));
				holder.message_from_time.setVisibility(View.VISIBLE);
			} else {
				holder.message_from_time.setVisibility(View.GONE);
			}
			holder.message_from_time.setText(DateUtil.getImBetween(messageDto.getStarttime()/1000));
			holder.to_layout.setVisibility(View.GONE);
		}
		holder.time_split.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
		holder.time_split.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Caches the child views looked up once when a row is inflated, so binding a recycled row
	 * skips the findViewById calls.
	 */
	class ViewHolder {
		private TextView time;
		private View time_split;
		private View from_layout;
		private TextView message_from;
		private ImageView avatar_from;
		private ImageView img_from;
		private TextView message_from_time;
		private View to_layout;
		private TextView message_to;
		private ImageView avatar_to;
		private ImageView img_to;
		private TextView message_to_time;
	}

	/**
	 * First decodes only the bounds to learn the width, then decodes the pixels with a sample size
	 * chosen from it. For example, a 640-pixel-wide image requests sample size 3, and a 400-pixel
	 * one requests 2.
	 */
	private void setImageMsg(String dataStr, ImageView view) {
		byte[] data = Base64.decode(dataStr);
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			double w = opts.outWidth;
			if (w > 480) {
				opts.inSampleSize = 3;
			} else if (w > 320) {
				opts.inSampleSize = 2;
			} else if (w > 0) {
				opts.inSampleSize = 1;
			}
			// RGB_565 uses 2 bytes per pixel instead of 4, which trades the alpha channel for
			// memory.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			view.setImageBitmap(bmp);
		} catch (Exception oome) {
			oome.printStackTrace();
		}
	}
	
	/**
	 * A sender id is treated as a shop when it ends with the literal suffix "|xqbs".
	 */
	private boolean isMessageFromShop(String id){
		return id.endsWith("|xqbs");
	}
}
