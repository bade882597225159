/*
 * Lets a user publish a tutoring post that either offers or seeks a tutor, chosen by the category
 * int in the launching intent. Text fields are collected alongside single-choice tutor category
 * and gender, a multi-choice age range, and photos that are shown only for offers. Dialog
 * callbacks store each selection as id strings plus a SparseBooleanArray that is handed back to
 * the next dialog. Publishing validates login, community, title, description and category, builds
 * a "tutor.publish" parameter list and uploads it with the photos in an async task. Success
 * returns RESULT_OK to the caller, and failure shows the server message.
 */
package com.jalrarix.community.ui.around;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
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

public class TeacherPublishActivity extends BaseEditPictureActivity implements View.OnClickListener,MultipleSelectTypeDialog.MultipleSelectTypeListener{
	private Topbar topbar;
	private EditText title, desc, price,age,tel;
	private TextView type,age_range,sex;
	private TableRow age_range_tr,type_tr,sex_tr;

	private EditUploadPhoto editUploadPhoto;
	private User user;
	private List<NameValuePair> customParams;
	/**
	 * Number of chosen photos; onBackPressed treats any nonzero value as unsaved work.
	 */
	private int count = 0;// 媒介选择 照片总数
	/**
	 * Holds RECOMMEND or BEGRECOMMEND, or 0 when the intent lacks the extra, in which case no
	 * title is set and photos are hidden; it is also sent as tutor_type.
	 */
	private int category;//分类 推荐或者求推荐
	/**
	 * These start empty so that an untouched optional selection is sent as an empty parameter;
	 * category_id must be non-empty before publishing.
	 */
	private String category_id = "",sex_id="",select_age_range_ids="";
	private List<Category> list_category, list_age_range,list_sex;
	/**
	 * Last selection state of each dialog, passed back in so a reopened dialog shows earlier
	 * choices; each is null until its first callback.
	 */
	private SparseBooleanArray chooseMap_type, chooseMap_age_range, chooseMap_sex;
	
	public static final String CATEGORY_TEACHER = "category_teacher";
	public static final int RECOMMEND = 1;
	public static final int BEGRECOMMEND = 2;
	
	/**
	 * Gender ids sent as tutor_gender: "1" for the 男 entry and "0" for the 女 entry.
	 */
	private static final String SEX_MAN="1";
	private static final String SEX_WOM="0";

    @Override
    public void onBackPressed() {
	// Leaves at once only when no photo is chosen and every field, including the selection labels,
	// is empty; otherwise it asks for confirmation first.
	if(count==0&&
		TextUtils.isEmpty(title.getText().toString())&&
		TextUtils.isEmpty(desc.getText().toString())&&
		TextUtils.isEmpty(type.getText().toString())&&
		TextUtils.isEmpty(age_range.getText().toString())&&
		TextUtils.isEmpty(price.getText().toString())&&
		TextUtils.isEmpty(sex.getText().toString())&&
		TextUtils.isEmpty(age.getText().toString())&&
		TextUtils.isEmpty(tel.getText().toString())){
	    super.onBackPressed();
	}else{
	    CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt, R.string.text_hint_context, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
		
		@Override
		public void onPositive(DialogInterface dialog) {
		    // The qualified super call is needed because a plain onBackPressed here would run this
		    // override again and reopen the dialog.
		    TeacherPublishActivity.super.onBackPressed();	
		}
		
		@Override
		public void onNegative(DialogInterface dialog) {
		    
		}
	    });
	}
    }
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.teacher_public_activity);
		category = getIntent().getIntExtra(CATEGORY_TEACHER, 0);
		user = ((CommunityApplication) mApplication).getUser_2();
		// The photo callbacks below read and extend the chosen-picture list that AlbumInitHelper
		// keeps.
		AlbumInitHelper.init();
	}
	@Override
	protected void initView() {
		initTopbar();
		editUploadPhoto = (EditUploadPhoto) findViewById(R.id.edit_upload_photo);
		// Photos are offered only for RECOMMEND posts; for other categories the widget is hidden,
		// though its list is still passed to the publish task.
		if (category == RECOMMEND) {
			editUploadPhoto.setVisibility(View.VISIBLE);
		} else {
			editUploadPhoto.setVisibility(View.GONE);
		}
		title = (EditText) findViewById(R.id.publish_title);
		desc = (EditText) findViewById(R.id.publish_desc);
		type = (TextView) findViewById(R.id.publish_type);
		type_tr = (TableRow) findViewById(R.id.publish_type_tr);
		type_tr.setOnClickListener(this);
		age_range = (TextView) findViewById(R.id.publish_age_range);
		age_range_tr = (TableRow) findViewById(R.id.publish_age_range_tr);
		age_range_tr.setOnClickListener(this);
		price = (EditText) findViewById(R.id.publish_price);
		sex_tr = (TableRow) findViewById(R.id.publish_sex_tr);
		sex_tr.setOnClickListener(this);
		sex = (TextView) findViewById(R.id.publish_sex);
		age = (EditText) findViewById(R.id.publish_age);
		tel = (EditText) findViewById(R.id.publish_tel);
	}

	@Override
	protected void initData() {
		BaseConfigInfo baseConfigInfo = BaseConfigInfo
				.getBaseConfigInfo(mApplication);
		// Without config data, the category and age-range lists stay null and are passed that way
		// to their dialogs.
		if (baseConfigInfo != null) {
			list_category = baseConfigInfo.getTutor_categories();
			list_age_range = baseConfigInfo.getTutor_ages();
		}
		
		// Gender options are built locally rather than read from config, with the man entry first
		// and the woman entry second.
		list_sex = new ArrayList<Category>();
		Category man = new Category();
		man.setId(SEX_MAN);
		man.setName("男");
		
		Category wom = new Category();
		wom.setId(SEX_WOM);
		wom.setName("女");
		
		list_sex.add(man);
		list_sex.add(wom);
		
	}

	private void initTopbar() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
		switch (category) {
		case RECOMMEND:
			topbar.setTitle(R.string.text_recommend);
			break;
		case BEGRECOMMEND:
			topbar.setTitle(R.string.text_begrecommend);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			// The user is re-read on each tap, so a login made after the screen opened is picked
			// up.
			user = ((CommunityApplication) mApplication).getUser_2();
			if (user == null || user.getU_id() == null
					|| "".equals(user.getU_id())) {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						getString(R.string.msg_no_login));
				return;
			}
			// Each check returns after its toast, so the user sees one problem at a time, in this
			// order.
			Community usercommunity = user.getU_community();
			if (usercommunity == null || usercommunity.getC_name() == null
					|| "".equals(usercommunity.getC_name())) {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						getString(R.string.msg_no_community));
				return;
			}
			String str_title = title.getText().toString().trim();
			if (str_title == null || "".equals(str_title)) {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						getString(R.string.msg_input_right_title));
				return;
			}

			String str_desc = desc.getText().toString().trim();
			if (str_desc == null || "".equals(str_desc)) {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						getString(R.string.msg_input_right_desc));
				return;
			}

			if (category_id == null || "".equals(category_id)) {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						"请选择家教分类");
				return;
			}

			// Price, age and phone are optional and sent as entered, possibly empty.
			String str_price = price.getText().toString().trim();
			String str_age = age.getText().toString().trim();
			String str_tel = tel.getText().toString().trim();
			

			// A fresh list on every tap keeps pairs from an earlier attempt out of this request.
			customParams = new ArrayList<NameValuePair>();
			customParams.add(new BasicNameValuePair("method",
					"tutor.publish"));
			customParams
					.add(new BasicNameValuePair("u_id", "" + user.getU_id()));
			// Concatenating with an empty string turns the int category into text, so RECOMMEND is
			// sent as "1".
			customParams
					.add(new BasicNameValuePair("tutor_type", "" + category));
			customParams
					.add(new BasicNameValuePair("tutor_title", str_title));
			customParams
					.add(new BasicNameValuePair("tutor_desc", str_desc));
			customParams.add(new BasicNameValuePair("tutor_price", str_price));
			customParams.add(new BasicNameValuePair("tutor_categoryid", category_id));
			customParams.add(new BasicNameValuePair("tutor_ages_item_id", select_age_range_ids));
			customParams.add(new BasicNameValuePair("tutor_gender", sex_id));
			customParams.add(new BasicNameValuePair("tutor_age", str_age));
			customParams.add(new BasicNameValuePair("tutor_contact_tel", str_tel));
			TeacherPublishTask task = new TeacherPublishTask(TeacherPublishActivity.this,
					customParams, editUploadPhoto.getList());
			task.execute();
			break;
		case R.id.publish_type_tr:
			// The boolean passed to each dialog selects multi-choice mode; only the age range
			// dialog passes true.
			MultipleSelectTypeDialog MultipleSelectTypeDialog_type = new MultipleSelectTypeDialog(
					this, list_category, chooseMap_type, v,false,
					"家教分类（单选）");
			MultipleSelectTypeDialog_type.show();
			break;
		case R.id.publish_age_range_tr:
			MultipleSelectTypeDialog MultipleSelectTypeDialog_age_range = new MultipleSelectTypeDialog(
					this, list_age_range, chooseMap_age_range, v,true,
					"年龄段（多选）");
			MultipleSelectTypeDialog_age_range.show();
			break;
		case R.id.publish_sex_tr:
			MultipleSelectTypeDialog MultipleSelectTypeDialog_sex = new MultipleSelectTypeDialog(
					this, list_sex, chooseMap_sex, v,false,
					"老师性别（单选）");
			MultipleSelectTypeDialog_sex.show();
			break;
		}
	}

	@Override
	public void onSingleSelectItemsId(View view, String checkedIds,
			String checkedNames, SparseBooleanArray chooseMap) {
		switch (view.getId()) {
		case R.id.publish_type_tr:
			// The stored ids feed tutor_categoryid and tutor_gender, and the label text also
			// counts in the back-press emptiness check.
			category_id = checkedIds;
			type.setText(checkedNames);
			chooseMap_type = chooseMap;
			break;
		case R.id.publish_sex_tr:
			sex_id = checkedIds;
			sex.setText(checkedNames);
			chooseMap_sex = chooseMap;
			break;
		}
		
	}

	@Override
	public void onMultipleSelectItemsIds(View view, String checkedIds,
			String checkedNames, SparseBooleanArray chooseMap) {
		// The view is not checked because the age range dialog is the only one opened with the
		// multi-choice flag.
		select_age_range_ids = checkedIds;
		age_range.setText(checkedNames);
			chooseMap_age_range = chooseMap;
	}

	@Override
	public void onMultipleSelectDismiss(View view, SparseBooleanArray chooseMap) {
		// On dismiss, only the selection map is kept, so ids and labels change only through the
		// select callbacks; age range has no case here.
		switch (view.getId()) {
		case R.id.publish_type_tr:
			chooseMap_type = chooseMap;
			break;
		case R.id.publish_sex_tr:
			chooseMap_sex = chooseMap;
			break;
		}
	}

	/**
	 * Sends the collected parameters and images in onDoInBackgroup and handles the parsed result
	 * in onAfterDoInBackgroup.
	 */
	class TeacherPublishTask extends
			CommunityAsyncTask<LucklyYbResultInfo> {
		private List<NameValuePair> params;
		private List<ImageItem> images;
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public TeacherPublishTask(Context context,
				List<NameValuePair> paramsList, List<ImageItem> images) {
			super(context, R.string.msg_publishing_carpool_info);
			this.params = paramsList;
			this.images = images;
		}

		@Override
		public LucklyYbResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			LucklyYbResultInfo resultinfo = null;
			// UnsupportedEncodingException is only printed here, leaving resultinfo null; the
			// network, API and parse exceptions are declared and left to the caller of this
			// method.
			try {
				resultinfo = ((CommunityApplication) mApplication)
						.getApi().publishTeachers(params, images);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return resultinfo;
		}

		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Appending an empty string turns the result code into text whatever its type, so a
			// numeric 1 and a string "1" both count as success.
			String rs = result.getResult() + "";
			if ("1".equals(rs)) {
				Intent intent = new Intent();
				if (result.getData() != null)
					intent.putExtra("lucky_yb_info", result.getData());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ActivityUtil.showToast(TeacherPublishActivity.this,
						result.getMsg());
			}
		}

	}

	@Override
	protected void afterGetPicture(List<ImageItem> choosedPicList) {
		// Album picking reports the whole chosen list, so count is replaced rather than
		// incremented; picking three photos sets it to 3.
		count = choosedPicList.size();
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// A camera shot adds exactly one photo, so three album photos plus one shot make count 4;
		// the image is marked selected and appended to the shared list the grid redraws from.
		count++;
		imageItem.setSelected(true);
		AlbumInitHelper.getChoosedPicList().add(imageItem);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}

	@Override
	protected void afterEditPictureList(List<ImageItem> choosedPicList) {
		// After the list is edited, for example by removing photos, count is reset to the new size
		// before the base class and the grid are updated.
		count = choosedPicList.size();
		super.afterEditPictureList(choosedPicList);
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}
}
