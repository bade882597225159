/*
 * List adapter for the chat conversation list. Each IMModel row shows the contact's avatar and
 * name, how long ago the last message was sent, a preview of that message and an unread badge. Row
 * views are reused through a ViewHolder stored in the view's tag. The contact's User supplies the
 * display fields, and the raw contact string is used when there is no User.
 */
package com.jalrarix.community.ui.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.im.model.IMModel;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.im.client.dto.MessageDto;
import com.jalrarix.im.client.util.SmileyParser;

import org.apache.commons.lang.StringUtils;

public class IMContactAdapter extends	BaseCacheListAdapter<IMModel> {

	private LayoutInflater	inflater;
	
	public IMContactAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_list_im_contact, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_msg_count_layout = convertView.findViewById(R.id.tv_msg_count_layout);
			holder.tv_msg_count = (TextView) convertView.findViewById(R.id.tv_msg_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		IMModel model = getItem(position);
		// A row is only bound when the model has a non-empty contact string.
		if(!StringUtils.isEmpty(model.getContact()) ){
			User user = model.getContactUser();
			if(user != null){
				// A non-empty shop logo is copied into the User's avatar field, so the logo wins
				// over the avatar, and the User object itself is changed.
				if(!TextUtils.isEmpty(user.getU_shop_logo()))
					user.setU_avatar(user.getU_shop_logo());
				String url = user.getU_avatar();
				if (url!=null && !"".equals(url)) {
					setCacheImage(holder.avatar, url, R.drawable.icon_head_circle, 1);
				} else {
					holder.avatar.setImageResource(R.drawable.icon_head_circle);
				}
				// Shows the shop name when there is one, otherwise the user name.
				if(TextUtils.isEmpty(model.getContactUser().getU_shop_name())){
					holder.tv_name.setText(model.getContactUser().getU_name());
				}else{
					holder.tv_name.setText(model.getContactUser().getU_shop_name());
				}
			}else{
				// With no User, the first five characters of the contact string are shown, e.g.
				// "abcdefg@host" becomes "abcde".
				holder.tv_name.setText(model.getContact().substring(0, 5));
			}
			// starttime is divided by 1000 before DateUtil formats it, e.g. 1500000 becomes 1500.
			holder.tv_time.setText(DateUtil.getImBetween(model.getLastMessage().getStarttime() / 1000));
			
			MessageDto dto = model.getLastMessage();
			
			//文字消息
			if(dto.getType() == 0 ){
				// Type 0 is text: empty text is shown as it is, and other text goes through
				// SmileyParser.strToSmiley. Any other type shows an image placeholder.
				holder.tv_msg.setText(TextUtils.isEmpty(model.getLastMessage().getMessage())?model.getLastMessage().getMessage():SmileyParser.getInstance(context).strToSmiley(model.getLastMessage().getMessage()));
			}else{
				//图片消息
				holder.tv_msg.setText("[图片]");
			}
			// The badge layout is only shown for a positive unread count; the count text itself is
			// not set here.
			if(model.getUnreadcount() > 0 ){
				holder.tv_msg_count_layout.setVisibility(View.VISIBLE);
			}else{
				holder.tv_msg_count_layout.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	class ViewHolder{
		private ImageView avatar;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_msg;
		private View tv_msg_count_layout;
		private TextView tv_msg_count;
	}
}
