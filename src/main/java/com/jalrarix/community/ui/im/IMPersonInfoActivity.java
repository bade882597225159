/*
 * Shows another user's profile, passed in as a serialized User extra, and loads that user's ingot
 * count in the background. It offers a dialogue button whose action depends on the im_type extra.
 * When the "have" extra is "1", a circle-removal button also appears, which sends a report for the
 * circle given by the "cid" extra. Opening a chat from here passes through a LoginManager check
 * using request code 100, and onActivityResult repeats that check when the result comes back with
 * RESULT_OK.
 */
package com.jalrarix.community.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.im.adapter.IMContactAdapter;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ImageLoaderUtil;

/** 会话界面显示用户信息页 */
public class IMPersonInfoActivity extends BaseCommonActivity implements View.OnClickListener, PersonalFavouriteListener
{
	private static final String TAG = "IMPersonInfo";

	public static final String PERSONINFO = "personinfo";
	public static final String IM_TYPE = "im_type";
	/**
	 * Values for the im_type extra: 1 makes the dialogue button go back, and 2 makes it open a new
	 * chat.
	 */
	public static final int IMJOINPERSON = 1;
	public static final int IMJOINTAROUND = 2;

	private int im_type;

	private IMContactAdapter adapter;
	private ImageView userHead;
	private TextView userName;
	private TextView userIngot;
	private TextView userStreet;
	private TextView haveBtn;

	private Topbar topbar;

	private User user;
	Button button;
	/**
	 * Circle id from the "cid" extra, defaulting to 0; it is sent only with the removal report.
	 */
	private int cid;

	@Override
	protected void preparedCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.user_person_center);

		user = (User) getIntent().getSerializableExtra(PERSONINFO);
		im_type = getIntent().getIntExtra(IM_TYPE, 0);
	}

	@Override
	protected void initView()
	{
		haveBtn = (TextView) findViewById(R.id.righ_text_button);
		button = (Button) findViewById(R.id.btn_user_dialogue);
		userName = (TextView) findViewById(R.id.username);
		userIngot = (TextView) findViewById(R.id.useringot);
		userStreet = (TextView) findViewById(R.id.userstreet);
		userHead = (ImageView) findViewById(R.id.userhead);
		topbar = (Topbar) findViewById(R.id.user_person_topbar);
		button.setOnClickListener(this);
	}

	/** 初始化用户数据 */
	protected void initData()
	{

		// All profile fields and the ingot request are skipped when no user extra was supplied.
		if (user != null)
		{
			final String url = user.getU_avatar();
			if (url != null && !"".equals(url))
				ImageLoaderUtil.getInstance().displayImage(url, userHead, R.drawable.icon_head_circle);
			else
				userHead.setImageResource(R.drawable.icon_head_circle);
			userName.setText(user.getU_name());
			topbar.setTitle("" + user.getU_name());
			if (user.getU_community() != null && !TextUtils.isEmpty(user.getU_community().getC_name()))
				userStreet.setText(user.getU_community().getC_name());
		}

		// 如果是圈子需要显示移除按钮
		String have = getIntent().getStringExtra("have");
		cid = getIntent().getIntExtra("cid", 0);
		if (have != null && have.equals("1"))
		{
			haveBtn.setVisibility(View.VISIBLE);
			haveBtn.setText(R.string.textview_circle_off);
			haveBtn.setOnClickListener(this);
		}

		if (user != null) new IMpresonIngotNumber(this, user).execute();

	}

	class IMpresonIngotNumber extends CommunityAsyncTask<HasHeadResult>
	{
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

		YbRefersh refersh;
		User user;

		public IMpresonIngotNumber(Context context, User user)
		{
			super(context, R.string.text_get_yb_loading);
			this.user = user;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
		{
			// Asks the server for the ingot count of the displayed user, by that user's id.
			return ((CommunityApplication) mApplication).getApi().getScore(user.getU_id());

		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result)
		{
			super.onAfterDoInBackgroup(result);
			// The result code is compared as text, so only a numeric result of 1 counts as
			// success.
			if ("1".equals("" + result.getResult()))
			{
				// Strips brackets, braces, quotes, the word ingot, colons and carets from the raw
				// data, so [{"ingot":25}] becomes 25.
				String ingot = result.getData().replace("[", "").replace("]", "").replace("{", "").replace("}", "").replaceAll("\"", "").replace("ingot",
						"").replace(":", "").replace("^", "");
				userIngot.setText("元宝：" + ingot);
			}
			else
			{
				userIngot.setText("元宝： 获取失败");
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		Intent it = null;
		switch (v.getId())
		{
		case R.id.btn_user_dialogue:
			switch (im_type)
			{
			case IMJOINPERSON:
				onBackPressed();
				break;
			case IMJOINTAROUND:
				// Request code 100 here matches the code that onActivityResult checks for the
				// retry.
				if (LoginManager.isAroundGo(IMPersonInfoActivity.this, 100))
				{
					it = new Intent(this, IMActivity.class);
					// The contact id gets the |xqb suffix, the same form the contact list uses for
					// users without a shop.
					it.putExtra("YOU", user.getU_id() + "|xqb");
					if (TextUtils.isEmpty(user.getU_shop_name()))
						it.putExtra("title", user.getU_name());
					else
						it.putExtra("title", user.getU_shop_name());
					it.putExtra("contactuser",user); 

					// Started with request code IMJOINPERSON (1), which onActivityResult does not
					// handle.
					startActivityForResult(it, IMJOINPERSON);
				}
				break;
			default:
				break;
			}
			break;

		case R.id.righ_text_button:
			// 请求移除的接口 移出
			new ReportAsyncTask(this, CommunityApplication.getInstance().getUser_2().getU_id(), user.getU_id() + "", "circle_member", cid + "", "")
					.execute();
			break;
		}
	}

	@Override
	public void dealFavourite(HasHeadResult hasHeadResult)
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 100 && resultCode == RESULT_OK)
		{

			// Repeats the check and opens the chat titled with the plain user name, without the
			// shop name and without the contactuser extra.
			if (LoginManager.isAroundGo(IMPersonInfoActivity.this, 100))
			{
				Intent it = new Intent(IMPersonInfoActivity.this, IMActivity.class);
				it.putExtra("YOU", user.getU_id() + "|xqb");
				it.putExtra("title", user.getU_name());

				startActivityForResult(it, IMJOINPERSON);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
