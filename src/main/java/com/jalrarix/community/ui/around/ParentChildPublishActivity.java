/*
 * Collects a parent-child post (title, description, photos) and publishes it. Photos arrive
 * through the base class callbacks and live in AlbumInitHelper's chosen list, initialised when the
 * screen is created; count follows how many are chosen so back handling can tell whether the form
 * is empty. The publish button checks login, community, title and description in that order,
 * stopping at the first failure with a toast, then runs ParentChlidPublish. On success the
 * activity finishes with RESULT_OK and an optional "lucky_yb_info" extra.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.ParentChildDetailInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.SelectTypeDialog;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.community.ui.view.EditUploadPhoto;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ParentChildPublishActivity extends BaseEditPictureActivity
		implements View.OnClickListener, SelectTypeDialog.SelectTypeListener {
	private EditUploadPhoto editUploadPhoto;
	private EditText hk_title, hk_desc;
	private User user;
	private Topbar topbar;
	public static final String PARENTCHILD_INFO = "ParentChild_info";
	private ParentChildDetailInfo childDetailInfo;

	public static final int RECOMMEND = 1;
	public static final int REQUSET = 1;

	/**
	 * Number of chosen photos; only compared with zero in onBackPressed.
	 */
	int count = 0;

	@Override
	public void onItemClick(View view, int which) {
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.parentchild_publish_layout);
		user = ((CommunityApplication) mApplication).getUser_2();
		AlbumInitHelper.init();
	}

	@Override
	protected void initView() {
		editUploadPhoto = (EditUploadPhoto) findViewById(R.id.parentchild_publish_detial_edit_photo);
		topbar = (Topbar) findViewById(R.id.parentchild_publish_topbar);
		hk_title = (EditText) findViewById(R.id.parentchild_publish_title);
		hk_desc = (EditText) findViewById(R.id.parentchild_publish_desc);
		initTopbar();
	}

	private void initTopbar() {
		topbar.setTitle(R.string.text_parent_child);
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// Album selection replaces the count with the size of the returned list.
		count = imageItems.size();
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// A camera photo is added one at a time: marked selected, appended to the shared list and
		// counted.
		count++;
		imageItem.setSelected(true);
		AlbumInitHelper.getChoosedPicList().add(imageItem);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterEditPictureList(List<ImageItem> imageItems) {
		count = imageItems.size();
		super.afterEditPictureList(imageItems);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送的接口请求
		case R.id.right_button:
			// The user is read again at click time, so a login made after the screen opened is
			// seen.
			user = ((CommunityApplication) mApplication).getUser_2();
			if (user != null && user.getU_id() != null
					&& !"".equals(user.getU_id())) {
				Community community = user.getU_community();
				if (community != null && community.getC_name() != null
						&& !"".equals(community.getC_name())) {

					String title = hk_title.getText().toString().trim();
					// A trimmed title must have 1 to 40 characters; empty and too long share the
					// same toast, e.g. 41 characters is rejected.
					if (title != null && !"".equals(title)) {
						if (title.length() > 40) {
							ActivityUtil.showToast(this, getString(R.string.text_pc_title));
							return;
						}
					} else {
						ActivityUtil.showToast(this, getString(R.string.text_pc_title));
						return;
					}
					String desc = hk_desc.getText().toString().trim();
					if (desc != null && !"".equals(desc)) {
					} else {
						ActivityUtil.showToast(this , getString(R.string.text_hk_desc));
						return;
					}
					childDetailInfo = new ParentChildDetailInfo();
					childDetailInfo.setPc_id(user.getU_id());
					childDetailInfo.setPc_title(title);
					childDetailInfo.setPc_desc(desc);
					// Thumbnails come from the photo grid's own list, not from the chosen picture
					// list.
					childDetailInfo.setPc_thumbs(editUploadPhoto.getList());
					new ParentChlidPublish(this, childDetailInfo).execute();
				} else {
					ActivityUtil.showToast(this, getString(R.string.msg_no_community));
				}
			} else {
				ActivityUtil.showToast(this, getString(R.string.msg_no_login));
			}

			break;
		}

	}

	/**
	 * Sends the post in the background; the progress text comes from the base task's string
	 * resource.
	 */
	class ParentChlidPublish extends
			CommunityAsyncTask<LucklyYbResultInfo> {
		ParentChildDetailInfo childDetailInfo;
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public ParentChlidPublish(Context context,
				ParentChildDetailInfo childDetailInfo) {
			super(context, R.string.msg_publishing_carpool_info);
			this.childDetailInfo = childDetailInfo;
		}

		@Override
		public LucklyYbResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			LucklyYbResultInfo info = null;
			try {
				// The id passed to the API is the current user's u_id, read again in the
				// background thread.
				String c_id = ((CommunityApplication) mApplication).getUser_2()
						.getU_id();
				info = ((CommunityApplication) mApplication).getApi()
						.publishParentChlidInfo(c_id, childDetailInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				info = null;
			}
			return info;
		}

		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Failure keeps the form open with the server message, so the user can retry.
			if (!"1".equals(result.getResult() + "")) {
				ActivityUtil.showToast(ParentChildPublishActivity.this, result.getMsg());
				return;
			} else {
				Intent intent = new Intent();
				// The extra is attached only when the server returns data; callers may get
				// RESULT_OK without it.
				if(result.getData() != null)
					intent.putExtra("lucky_yb_info", result.getData());
				ParentChildPublishActivity.this.setResult(Activity.RESULT_OK, intent);
				ParentChildPublishActivity.this.finish();
			}
		}
	}

	// 拦截返回按键
	@Override
	public void onBackPressed() {

		// Exits directly only when both fields are empty and no photo was chosen; otherwise a
		// confirm dialog decides, and the negative button just dismisses it.
		if (TextUtils.isEmpty(hk_title.getText())
				&& TextUtils.isEmpty(hk_desc.getText()) && count == 0) {
			superOnBackPressed();
		} else
			CustomDialogUtil.showCustomerDialog(this,
					R.string.text_prompt, R.string.text_quit_sure,
					R.string.text_apply_submit, R.string.text_apply_cancel,
					new ConfirmDialogListener(){

						@Override
						public void onPositive(DialogInterface dialog) {
							superOnBackPressed();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
							
						}
						
					});
	}

	/**
	 * Lets the anonymous dialog listener reach Activity's back handling, bypassing the override
	 * above and its prompt.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}


}
