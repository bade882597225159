/*
 * Shows the current user's profile from app.getUser_2(): avatar, nickname, gender, community,
 * masked phone and the pay password row. Taps on the rows open other screens. A new avatar goes
 * through ChoosePicDialog; the base class then hands the image to afterGetPicture or
 * afterTakePicture. Those start UpdateAvatarTask, which uploads the image, writes the returned
 * URLs onto the shared user and redraws. Gender and district edits return through onActivityResult
 * and reread the user. onResume refreshes the phone and pay password row each time the screen
 * returns, which picks up changes made by screens started without a result.
 */
package com.jalrarix.community.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.ChoosePicDialog;
import com.jalrarix.community.ui.personal.AddressListActivity;
import com.jalrarix.community.ui.personal.ResetPayPasswordActivity;
import com.jalrarix.community.ui.personal.ResetPhoneActivity;
import com.jalrarix.community.ui.personal.SetPayPasswordActivity;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersonalInfoActivity extends BaseEditPictureActivity implements
		View.OnClickListener {

	private Uri takePictureUri;
	private List<String> avatarUrls;
	// 性别
	private RelativeLayout personal_gender_layout;
	// 头像
	private ImageView personal_avatar;
	// 昵称
	private TextView personal_nickname;
	// 性别
	private TextView personal_gender;
	// 地区
	private TextView personal_district;
	private RelativeLayout personal_district_layout;
	private RelativeLayout personal_address_layout;
	private RelativeLayout personal_reset_pwd_layout;
	private RelativeLayout personal_reset_pay_pwd_layout;
	// 绑定手机
	private RelativeLayout personal_phone_layout;
	private ImageView back;

	// 标记请求的参数
	private static final int UPDATE_GENDER = 1;
	/**
	 * Request codes sent with startActivityForResult and matched in onActivityResult;
	 * UPDATE_DISCOUNT is the code used for the district screen.
	 */
	private static final int UPDATE_DISCOUNT = 2;

	private static final String TAG = "PersonalInfoActivity";

	/**
	 * Cast from mApplication in preparedCreate, so every method that reads the user depends on
	 * that assignment having run first.
	 */
	private CommunityApplication app;

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		((TextView) findViewById(R.id.title)).setText("个人信息");
		personal_gender_layout = (RelativeLayout) findViewById(R.id.personal_gender_layout);
		personal_avatar = (ImageView) findViewById(R.id.personal_avatar);
		personal_nickname = (TextView) findViewById(R.id.personal_nickname);
		personal_gender = (TextView) findViewById(R.id.personal_gender);
		personal_district = (TextView) findViewById(R.id.personal_district);
		personal_district_layout = (RelativeLayout) findViewById(R.id.personal_district_layout);
		personal_address_layout = (RelativeLayout) findViewById(R.id.personal_address_layout);
		personal_reset_pwd_layout = (RelativeLayout) findViewById(R.id.personal_reset_pwd_layout);
		personal_reset_pay_pwd_layout = (RelativeLayout) findViewById(R.id.personal_reset_pay_pwd_layout);
		personal_phone_layout = (RelativeLayout) findViewById(R.id.personal_phone_layout);

		personal_avatar.setOnClickListener(this);
		personal_nickname.setOnClickListener(this);

		personal_gender_layout.setOnClickListener(this);
		personal_district_layout.setOnClickListener(this);
		personal_address_layout.setOnClickListener(this);

		personal_reset_pwd_layout.setOnClickListener(this);
		personal_reset_pay_pwd_layout.setOnClickListener(this);
		personal_phone_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// A null user leaves every field, and the pay password row, at its layout default.
		User user = app.getUser_2();

		if (user != null) {
			if (user.getU_avatar() != null) {
				ImageLoaderUtil.getInstance().displayImage(user.getU_avatar(),
						personal_avatar, R.drawable.ico_mine_center_default_avatar);
			} 
			personal_nickname.setText(user.getU_name());
			if (user.getU_gender() != null) {
				if (user.getU_gender().equals("1")) {
					personal_gender.setText("男");
				} else if (user.getU_gender().equals("2")) {
					personal_gender.setText("女");
				} else {
					personal_gender.setText("保密");
				}
			} else
				personal_gender.setText("");
			if (user.getU_community() != null) {
				personal_district.setText(user.getU_community().getC_name());
			}

			// parseInt throws if the status string is null or not numeric, so the user's pay
			// password status must be a plain integer here.
			final int status = Integer.parseInt(user.getU_paypsw_status());
			initPayPswView(status);
		}

	}

	/**
	 * Status 1 shows the row labelled to set a pay password, and 2 shows it labelled to change
	 * one. Any other value leaves the row's visibility and text as they were, either the layout
	 * default or the last call's result.
	 */
	private void initPayPswView(int status){
		switch (status) {
		case 1:// 未设置支付密码
			personal_reset_pay_pwd_layout.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.personal_reset_pay_pwd_tv)).setText("设置支付密码");
			break;
		case 2:// 已设置支付密码
			personal_reset_pay_pwd_layout.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.personal_reset_pay_pwd_tv)).setText("修改支付密码");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.personal_avatar: // 头像
			// The picture size of 1 matches afterGetPicture, which reads only the first returned
			// item.
			AlbumInitHelper.init();
			ChoosePicDialog dialog = new ChoosePicDialog(this);
			dialog.setPictureSize(1);
			dialog.show();
			break;
		case R.id.personal_gender_layout: // 性别
			startActivityForResult(new Intent(this, UpdateGenderActivity.class),
					UPDATE_GENDER);
			break;
		case R.id.personal_phone_layout: // 电话
			// A bound phone leads to the change-phone screen; an empty or null phone leads to the
			// bind screen instead.
			String phone = app.getUser_2().getPhone();
			if(!TextUtils.isEmpty(phone)) {
				startActivity(new Intent(this, ResetPhoneActivity.class));
			}else{
				startActivity(new Intent(this, TeahouseBindPhoneActivity.class));
			}
			break;
		case R.id.personal_district_layout: // 地区
			startActivityForResult(new Intent(this, UserInfoActivity.class),
					UPDATE_DISCOUNT);
			break;
		case R.id.personal_address_layout:// 收货地址
			Intent intent = new Intent();
			intent.setClass(this, AddressListActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_reset_pwd_layout:
			intent = new Intent(this, ResetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_reset_pay_pwd_layout:
			// Status is reread at tap time, so the branch follows the user's current state.
			// Setting a password (1) needs a bound phone, otherwise a confirm dialog offers
			// binding first. Changing one (2) goes straight to the reset screen, and any other
			// value does nothing.
			final int status = Integer.parseInt(app.getUser_2().getU_paypsw_status());
			switch (status) {
				case 1:
					String phone_num = app.getUser_2().getPhone();
					if(!TextUtils.isEmpty(phone_num)){
						startActivity(new Intent(thisInstance,SetPayPasswordActivity.class));
					}else {
						CustomDialogUtil.showCustomerDialog(thisInstance, "温馨提示", "设置支付密码需要绑定手机号。确定绑定吗", "确定", "取消", new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								startActivity(new Intent(PersonalInfoActivity.this,TeahouseBindPhoneActivity.class));
							}

							@Override
							public void onNegative(DialogInterface dialog) {

							}
						});
					}
					break;
				case 2:
					startActivity(new Intent(thisInstance,ResetPayPasswordActivity.class));
					break;

			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView tv_phone = (TextView)findViewById(R.id.personal_phone_number);
		String phone = app.getUser_2().getPhone();
		if(!TextUtils.isEmpty(phone)) {
			// Masks characters 3-7 of the phone, e.g. "13812345678" becomes "138*****678";
			// shorter phones are shown as they are.
			if (phone.length() >= 8)
				phone = phone.substring(0, 3) + "*****" + phone.substring(8);
			tv_phone.setText(phone);
		}else{
			tv_phone.setText("");
		}
		// Uses the parsed getU_paypsw_status(), the same value initData passes.
		initPayPswView(Integer.parseInt(app.getUser_2().getU_paypsw_status()));
	}

	@Override
	protected void afterEditPicture() {
		super.afterEditPicture();
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// Only the first image is used; an empty list would throw on get(0).
		UpdateAvatarTask task = new UpdateAvatarTask(this, app.getUser_2()
				.getBbs_uid(), imageItems.get(0).getImagePath());
		task.execute();
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		UpdateAvatarTask task = new UpdateAvatarTask(this, app.getUser_2()
				.getBbs_uid(), imageItem.getImagePath());
		task.execute();
	}

	/**
	 * Uploads the new avatar for bbs_uid from a local image path. UnsupportedEncodingException and
	 * JSONException become a null result, which onAfterDoInBackgroup ignores. Network, API and
	 * parse exceptions are declared and left to CommunityAsyncTask.
	 */
	class UpdateAvatarTask extends CommunityAsyncTask<Map<String, String>> {

		private String bbs_uid;

		private String url;

		/**
		 * Leaves bbs_uid and url null; only the three-argument form gives the upload its inputs.
		 */
		public UpdateAvatarTask(Context context) {
			super(context);
		}

		public UpdateAvatarTask(Context context, String bbs_uid, String url) {
			super(context);
			this.bbs_uid = bbs_uid;
			this.url = url;
		}

		@Override
		public void onAfterDoInBackgroup(Map<String, String> result) {
			// The result map supplies three avatar sizes under smallUrl, middleUrl and bigUrl. The
			// updated user is passed back to app.setUser, and the small URL is redrawn.
			if (result != null && app.getUser_2() != null) {
				app.getUser_2().setU_avatar(result.get("smallUrl"));
				app.getUser_2().setU_avatar_m(result.get("middleUrl"));
				app.getUser_2().setU_avatar_l(result.get("bigUrl"));
				app.setUser(app.getUser_2());
				ImageLoaderUtil.getInstance().displayImage(
						app.getUser_2().getU_avatar(), personal_avatar,
						R.drawable.ico_mine_center_default_avatar);
			}
		}

		@Override
		public Map<String, String> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			try {
				return app.getApi().updateAvatar(bbs_uid, url);
			} catch (UnsupportedEncodingException e) {
				return null;
			} catch (JSONException e) {
				return null;
			}
		}
	}

	private void saveAvatar(Map<String, String> map) {
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String urlStr = entry.getValue().toString();
			app.setAvatarDate(urlStr.substring(urlStr.indexOf("?t=") + 3,
					urlStr.length()));
			ImageLoaderUtil.getInstance().displayImage(
					entry.getValue().toString(), personal_avatar,
					R.drawable.ico_mine_center_default_avatar);
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personal_info);
		// Must run before initData and onResume, which dereference app.
		app = (CommunityApplication) mApplication;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent theIntent) {
		super.onActivityResult(requestCode, resultCode, theIntent);
		// -1 is Activity.RESULT_OK; a cancelled child screen leaves both labels unchanged.
		if (resultCode == -1) {
			switch (requestCode) {
			case UPDATE_GENDER:
				personal_gender.setText(app.getUser_2().getU_gender());
				// Same mapping as initData: "1" shows male, "2" female, any other non-null value
				// the private label, and null an empty label.
				if (app.getUser_2().getU_gender() != null) {
					if (app.getUser_2().getU_gender().equals("1")) {
						personal_gender.setText("男");
					} else if (app.getUser_2().getU_gender().equals("2")) {
						personal_gender.setText("女");
					} else {
						personal_gender.setText("保密");
					}
				} else
					personal_gender.setText("");
				break;
			case UPDATE_DISCOUNT:
				// Assumes the district screen left a community on the user; a null community would
				// throw here.
				personal_district.setText(app.getUser_2().getU_community()
						.getC_name());
				break;

			}
		}
	}
}
