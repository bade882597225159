/*
 * Android screen where a signed-in user who belongs to a community posts a pet listing with text
 * fields, an optional sex and photos. The category comes from an intent extra, picks the top bar
 * title and is sent as pet_type. A tap on the top bar's right button checks the user and the
 * fields, builds a name-value parameter list and starts PetsPublishTask, which uploads the
 * parameters together with the photo grid's images. A result of "1" closes the screen with
 * RESULT_OK; any other result shows the server message. The photo count and the sex choice are
 * kept in fields, updated by picture and dialog callbacks, and read by the back check and the
 * publish step.
 */
package com.jalrarix.community.ui.around;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.MultipleSelectTypeDialog;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PetsPublishActivity extends BaseEditPictureActivity implements
		View.OnClickListener, MultipleSelectTypeDialog.MultipleSelectTypeListener {
	private EditUploadPhoto editUploadPhoto;
	private Topbar topbar;
	// 本页所用的变量
	public static final String MALE_ID = "1";
	public static final String FEMALE_ID = "2";
	private InputMethodManager imm;
	private LinearLayout root_view;
	private EditText title;
	private EditText desc;
	private EditText breed;
	private EditText age;
	private EditText habit;
	private EditText tel;
	private TextView sex;
	/**
	 * 提交的分类信息
	 */
	private int category;

	/**
	 * Category codes compared with the intent extra in initTopbar and sent as pet_type.
	 */
	public static final int ADOPTION = 1;
	public static final int PASS = 2;
	public static final int TRYST = 3;
	public static final int LOSS = 4;
	public static final String CATEGORY_PETS = "category_pets";
	private User user;
	private List<Category> list_sex;
	/**
	 * Null until the first sex pick; it is handed back to the dialog so a reopened dialog starts
	 * from the last choice.
	 */
	private SparseBooleanArray chooseMap_sex;
	/**
	 * Null until a sex is picked, and then an empty pet_gender is sent.
	 */
	private String str_sex_id;
	private List<NameValuePair> customParams;

	@Override
	public void onBackPressed() {
		// Leaves at once only when no photo is counted and every field, sex label included, is
		// empty; any other case asks for confirmation first.
		if (count == 0 && TextUtils.isEmpty(title.getText().toString())
				&& TextUtils.isEmpty(desc.getText().toString())
				&& TextUtils.isEmpty(breed.getText().toString())
				&& TextUtils.isEmpty(age.getText().toString())
				&& TextUtils.isEmpty(sex.getText().toString())
				&& TextUtils.isEmpty(habit.getText().toString())
				&& TextUtils.isEmpty(tel.getText().toString())) {
			super.onBackPressed();
		} else {
			CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt,
					R.string.text_hint_context, R.string.text_apply_submit,
					R.string.text_apply_cancel, new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							// Calls the base back handling directly, so this override's emptiness
							// check does not run again.
							PetsPublishActivity.super.onBackPressed();
						}

						@Override
						public void onNegative(DialogInterface dialog) {

						}
					});
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pets_publish);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Falls back to 0 when the extra is missing, which matches no category, so initTopbar sets
		// no title.
		category = getIntent().getIntExtra(CATEGORY_PETS, 0);
		user = ((CommunityApplication) mApplication).getUser_2();
		// The list must exist before initSexCategory adds to it.
		list_sex = new ArrayList<Category>();
		initSexCategory();
		// 初始化图片选择
		AlbumInitHelper.init();
	}

	// 初始化性别的分类，没有从服务器获取
	private void initSexCategory() {
		// Built locally rather than fetched, in the order male then female; this list is what the
		// sex dialog shows.
		Category male = new Category();
		male.setId(MALE_ID);
		male.setName(getString(R.string.text_male));
		list_sex.add(male);
		Category female = new Category();
		female.setId(FEMALE_ID);
		female.setName(getString(R.string.text_female));
		list_sex.add(female);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		initTopbar();
		root_view = (LinearLayout) findViewById(R.id.pets_publish_rootview);
		// A tap on the blank root area reaches onClick, which hides the keyboard.
		root_view.setOnClickListener(this);
		editUploadPhoto = (EditUploadPhoto) findViewById(R.id.edit_upload_photo);// 添加图片
		title = (EditText) findViewById(R.id.publish_title);
		desc = (EditText) findViewById(R.id.publish_desc);
		breed = (EditText) findViewById(R.id.publish_breed);
		age = (EditText) findViewById(R.id.publish_age);
		sex = (TextView) findViewById(R.id.publish_sex);
		sex.setOnClickListener(this);
		habit = (EditText) findViewById(R.id.publish_habit);
		tel = (EditText) findViewById(R.id.publish_tel);
	}

	private void initTopbar() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
		// 根据目录设置不同的标题
		switch (category) {
		case ADOPTION:
			topbar.setTitle(R.string.text_pets_adoption);
			break;
		case PASS:
			topbar.setTitle(R.string.text_pets_pass);
			break;
		case TRYST:
			topbar.setTitle(R.string.text_pets_tryst);
			break;
		case LOSS:
			topbar.setTitle(R.string.text_pets_loss);
			break;
		}
	}

	// 记录图片的数量
	private int count = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:// 发表
			// Read again from the application at publish time, so the check uses the current user
			// and not the one seen in preparedCreate.
			user = ((CommunityApplication) mApplication).getUser_2();
			// Publishing needs a non-empty user id and then a community with a non-empty name;
			// each failure shows its own toast.
			if (user != null && user.getU_id() != null
					&& !"".equals(user.getU_id())) {
				Community community = user.getU_community();
				if (community != null && community.getC_name() != null
						&& !"".equals(community.getC_name())) {
					String str_title = title.getText().toString().trim();
					// Text is trimmed first, so a title of only spaces counts as empty.
					if (str_title == null || "".equals(str_title)) {
						ActivityUtil.showToast(this,
								getString(R.string.msg_input_right_title));
						return;
					}
					String str_desc = desc.getText().toString().trim();
					if (str_desc == null || "".equals(str_desc)) {
						ActivityUtil.showToast(this,
								getString(R.string.msg_input_right_desc));
						return;
					}
					String str_breed = breed.getText().toString().trim();
					String str_age = age.getText().toString().trim();
					String str_habit = habit.getText().toString().trim();
					String str_tel = tel.getText().toString().trim();
					// The phone is optional, but when it is given it must be exactly 11
					// characters; a 10-character entry gets the wrong-number toast.
					if (str_tel != null && !"".equals(str_tel)) {
						if (str_tel.length() != 11) {
							ActivityUtil.showToast(this,
									getString(R.string.msg_tel_wrong));
							return;
						}
					}
					// Rebuilt on each tap; "method" names the API action, and the optional fields
					// are sent as empty strings when they are left blank.
					customParams = new ArrayList<NameValuePair>();
					customParams.add(new BasicNameValuePair("method",
							"pet.publish"));
					customParams.add(new BasicNameValuePair("u_id", ""
							+ user.getU_id()));
					customParams.add(new BasicNameValuePair("pet_type", ""
							+ category));
					customParams.add(new BasicNameValuePair("pet_title",
							str_title));
					customParams.add(new BasicNameValuePair("pet_desc",
							str_desc));
					customParams
							.add(new BasicNameValuePair("pet_breed", str_breed));
					customParams.add(new BasicNameValuePair("pet_age", str_age));
					customParams.add(new BasicNameValuePair("pet_gender",
							str_sex_id == null ? "" : str_sex_id));
					customParams
							.add(new BasicNameValuePair("pet_habit", str_habit));
					customParams.add(new BasicNameValuePair("pet_contact_tel",
							str_tel));
					// Sends the images currently held by the photo grid along with the parameters.
					new PetsPublishTask(this, customParams,
							editUploadPhoto.getList()).execute();
				} else {
					ActivityUtil.showToast(this,
							getString(R.string.msg_no_community));
				}
			} else {
				ActivityUtil.showToast(this, getString(R.string.msg_no_login));
			}

			break;
		case R.id.pets_publish_rootview:// 隐藏输入法
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(root_view.getWindowToken(),
						0); // 强制隐藏键盘
			}
			break;
		case R.id.publish_sex:
			// Opened with the fixed sex list and the previous choice map; the pick comes back
			// through onSingleSelectItemsId.
			new MultipleSelectTypeDialog(this, list_sex, chooseMap_sex, v,
					false, "性别分类（单选）").show();
			break;
		}
	}

	/**
	 * 发布宠物信息的任务，连同图片一起提交
	 */
	class PetsPublishTask extends CommunityAsyncTask<LucklyYbResultInfo> {
		private List<NameValuePair> params;
		private List<ImageItem> images;

		public PetsPublishTask(Context context, List<NameValuePair> params,
				List<ImageItem> images) {
			super(context, R.string.msg_publishing_carpool_info);
			this.params = params;
			this.images = images;
		}

		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		/**
		 * Runs off the UI thread; an UnsupportedEncodingException is printed and turned into a
		 * null result, while network, API and parse errors are passed up to the base task.
		 */
		public LucklyYbResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			LucklyYbResultInfo info;
			try {
				info = ((CommunityApplication) mApplication)
						.getApi().publishPets(params, images);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				info = null;
			}
			return info;
		}

		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Turns the result into a string before comparing, so "1" matches the string form of
			// whatever getResult returns.
			if ("1".equals(result.getResult() + "")) {
				Intent intent = new Intent();
				if (result.getData() != null) {
					// Passes the returned data back to the caller under "lucky_yb_info" only when
					// the server sent some.
					intent.putExtra("lucky_yb_info", result.getData());
				}
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ActivityUtil.showToast(PetsPublishActivity.this,
						result.getMsg());
			}
		}
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// The album result replaces the count with its own size, and the grid is redrawn from the
		// shared chosen list.
		count = imageItems.size();
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// A camera photo is marked selected and appended to the shared chosen list, so later album
		// and edit steps see it; the count grows by one to match.
		count++;
		imageItem.setSelected(true);
		AlbumInitHelper.getChoosedPicList().add(imageItem);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterEditPictureList(List<ImageItem> imageItems) {
		// The count is updated before the base class handles the edited list, and the grid is
		// redrawn afterwards from the shared list.
		count = imageItems.size();
		super.afterEditPictureList(imageItems);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	public void onMultipleSelectItemsIds(View view, String ids, String names,
			SparseBooleanArray chooseMap) {

	}

	@Override
	public void onSingleSelectItemsId(View view, String id, String name,
			SparseBooleanArray chooseMap) {
		// Keeps the id for pet_gender, shows the name in the sex field and saves the map for the
		// next time the dialog opens.
		str_sex_id = id;
		sex.setText(name);
		chooseMap_sex = chooseMap;
	}

	@Override
	public void onMultipleSelectDismiss(View view, SparseBooleanArray chooseMap) {

	}
}
