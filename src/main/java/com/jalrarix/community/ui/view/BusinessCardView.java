/*
 * Shows one user as a card with avatar, name, community name and the time elapsed since a given
 * timestamp. Every constructor keeps the context and calls init, which inflates the card layout
 * into this view and binds the child views. setData then fills those views, and it can also make
 * the card open the IM person info screen for that user when tapped.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.im.IMPersonInfoActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

public class BusinessCardView extends RelativeLayout {
	private ImageView head;
	private TextView name;
	private TextView street;
	private TextView sendtime;

	/**
	 * Kept so the click listener can start the IM activity; construction alone does not retain it
	 * elsewhere.
	 */
	private Context context;
	private LinearLayout business_card_layout;

	public BusinessCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		init();
	}

	public BusinessCardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		init();
	}

	public BusinessCardView(Context context) {
		super(context);

		this.context = context;
		init();
	}

	private void init() {
		// Inflating with this as the root attaches the layout as children, which is why the
		// findViewById calls below can find the views on this.
		LayoutInflater.from(context).inflate(
				R.layout.around_user_business_card_layout, this);

		business_card_layout = (LinearLayout) findViewById(R.id.around_user_business_card_layout);
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);
		street = (TextView) findViewById(R.id.street);
		sendtime = (TextView) findViewById(R.id.sendtime);
	}

	public void setData(final User user, long timestamps,
			boolean isCanJumpToIM) {
		// 设置头像图片
		head.setImageResource(R.drawable.icon_head_circle);
		if (user != null) {
			// When the flag is false no listener is set here, so a listener set by an earlier call
			// on the same view stays active.
			if (isCanJumpToIM) {
				business_card_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								IMPersonInfoActivity.class);
						intent.putExtra("personinfo",user);
						intent.putExtra("im_type", 2);
						context.startActivity(intent);
					}
				});
			}

			String url = user.getU_avatar();
			// A null or empty avatar URL falls back to the default circle head instead of calling
			// the image loader.
			if (url != null && !"".equals(url)) {
				ImageLoaderUtil.getInstance().displayImage(url, head,
						R.drawable.icon_head_circle);
			} else {
				head.setImageResource(R.drawable.icon_head_circle);
			}

			// 设置名字
			name.setText(user.getU_name() + "");

			// 设置街道
			if (user.getU_community() != null) {
				street.setText(user.getU_community().getC_name());
			}

			// 发送距离时间上的差距（距离当前时间）
			sendtime.setText(DateUtil.getBetween(timestamps));
		}
	}

}
