/*
 * Runs a form screen that publishes a housekeeping post in one of two modes, chosen by the
 * CATEGORY_HOUSEKEEPING intent extra. preparedCreate reads the mode and the user, initView binds
 * the widgets and titles the top bar, and initData loads the category options. Picking categories
 * in a multi-select dialog fills list_hk_category and chooseMap through the dialog's callbacks,
 * and the photo callbacks keep count up to date. The publish button checks the inputs, builds a
 * HouseKeepingDetialInfo and posts it on a CommunityAsyncTask, which either finishes with
 * RESULT_OK or shows the server's message.
 */
package com.jalrarix.community.ui.around;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.HouseKeepingDetialInfo;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.model.LucklyYbResultInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.MultipleSelectTypeDialog;
import com.jalrarix.community.ui.dialog.MultipleSelectTypeDialog.MultipleSelectTypeListener;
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

public class HouseKeepingPublishActivity extends BaseEditPictureActivity
		implements OnClickListener, MultipleSelectTypeListener {
	private EditUploadPhoto editUploadPhoto;

	private List<HousekeepingCategories> list_category;

	private LinearLayout tr_category;

	/**
	 * Stays null until the dialog first calls back; it is handed back to each new dialog so
	 * earlier choices show as checked again.
	 */
	private SparseBooleanArray chooseMap;

	/**
	 * 1 is RECOMMEND, 2 is BEGRECOMMEND, and 0 when the extra is absent, which matches neither
	 * case in initTopbar.
	 */
	private int mType;	//推荐，还是求推荐

	private HouseKeepingDetialInfo houseKeepingInfo;

	public static final int RECOMMEND = 1;

	public static final int BEGRECOMMEND = 2;

	public static final String CATEGORY_HOUSEKEEPING = "category_housekeeping";

	public static final int REQUSET = 1;

	static final int REQUEST_ONE = 1;
	
	private User user;
	
	private EditText hk_price;
	private EditText hk_age;
	private EditText hk_address;
	private EditText hk_tel;
	private EditText hk_title;
	private EditText hk_desc;
	private TextView hk_category;
	private List<Hk_category> list_hk_category;
	private Topbar topbar;
	/**
	 * Number of photos currently chosen; only onBackPressed reads it, to tell whether the form
	 * holds unsaved work.
	 */
	int count=0;
	/**
	 * Selected category ids joined by commas, with any trailing comma removed.
	 */
	private String select_hk_ids="";
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.housekeeping_publish);
		// Must be set before initView, because initTopbar switches on it.
		mType = getIntent().getIntExtra(CATEGORY_HOUSEKEEPING, 0);
		user = ((CommunityApplication)mApplication).getUser_2();
		AlbumInitHelper.init();
		
	}

	@Override
	protected void initView() {
		editUploadPhoto = (EditUploadPhoto) findViewById(R.id.housekeeping_publish_detial_edit_photo);
		topbar = (Topbar) findViewById(R.id.housekeeping_publish_topbar);
		hk_price=(EditText)findViewById(R.id.housekeeping_publish_price);
		hk_age=(EditText)findViewById(R.id.housekeeping_publish_age);
		hk_address=(EditText)findViewById(R.id.housekeeping_publish_address);
		hk_tel=(EditText)findViewById(R.id.housekeeping_publish_tel);
		hk_title=(EditText)findViewById(R.id.housekeeping_publish_title);
		hk_desc=(EditText)findViewById(R.id.housekeeping_publish_desc);
		hk_category =(TextView) findViewById(R.id.housekeeping_publish_category);
		tr_category = (LinearLayout) findViewById(R.id.housekeeping_publish_detial_tr_category);
		initTopbar();
	}
	
	private void initTopbar() {
		switch (mType) {
		case RECOMMEND:
				topbar.setTitle(R.string.text_recommend);
			break;
		case BEGRECOMMEND:
				topbar.setTitle(R.string.text_begrecommend);
				// In the "ask for recommendation" mode the photo grid is hidden, so no photos can
				// be added.
				editUploadPhoto.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// A click on this button reaches onClick under R.id.right_button, which runs the publish
		// path.
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
	}

	@Override
	protected void initData() {
		// These are the options the category dialog shows; chooseMap records which of them are
		// checked.
		list_category = BaseConfigInfo.getBaseConfigInfo(mApplication)
		.getHousekeeping_categories();
		tr_category.setOnClickListener(this);
	}
	
	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// A gallery pick replaces the count with the size of the returned list.
		count = imageItems.size();
		editUploadPhoto.updateGridByList(AlbumInitHelper.getChoosedPicList());
	}
	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// A camera shot adds one photo, so the count is incremented rather than recomputed.
		count++;
		imageItem.setSelected(true);
		// Appending to the helper's shared chosen list keeps camera shots and gallery picks
		// together in one grid.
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
	public void onClick(View view) {
		switch (view.getId()) {
			
	///////////////////////////点击发布按钮start///////////////////////////
			case R.id.right_button:
				// Read again at publish time rather than using the value cached in preparedCreate.
				user =((CommunityApplication)mApplication).getUser_2();
				if(user==null||user.getU_id()==null||"".equals(user.getU_id())){
					ActivityUtil.showToast(HouseKeepingPublishActivity.this,
								getString(R.string.msg_no_login));
					break;
				}
				Community comm = user.getU_community();
				if (comm == null || comm.getC_name() == null || "".equals(comm.getC_name())) {
					ActivityUtil.showToast(HouseKeepingPublishActivity.this, getString(R.string.msg_no_community));
								break;
				}
				String title = hk_title.getText().toString().trim();
				// After trimming, the title must be 1 to 20 characters long.
				if(title==null||"".equals(title)||title.length()>20){
					ActivityUtil.showToast(HouseKeepingPublishActivity.this, getString(R.string.text_hk_title));
					break;
				}
				
				String desc = hk_desc.getText().toString().trim();
				// After trimming, the description must be 1 to 400 characters long.
				if(desc==null||"".equals(desc)||desc.length()>400){
					ActivityUtil.showToast(HouseKeepingPublishActivity.this, getString(R.string.text_hk_desc));
					break;
				}
				
				// The label only becomes non-empty after onMultipleSelectItemsIds sets the chosen
				// names, so this check requires a category selection.
				String category=hk_category.getText().toString().trim();
				if(category==null||"".equals(category)){
					ActivityUtil.showToast(HouseKeepingPublishActivity.this, getString(R.string.text_hk_category));
					break;
				}

				String price = hk_price.getText().toString().trim();
				String age =hk_age.getText().toString().trim();
				String address=hk_address.getText().toString().trim();
				String tel=hk_tel.getText().toString().trim();
				
				// The phone number is optional, but if one is given it must be exactly 11
				// characters; a 10-digit entry is rejected.
				if(tel!=null&&!"".equals(tel)&&tel.length()!=11){
					ActivityUtil.showToast(HouseKeepingPublishActivity.this, getString(R.string.msg_tel_wrong));
					break;
				}

				houseKeepingInfo = new HouseKeepingDetialInfo();
				// Photos come from the grid's current list.
				houseKeepingInfo.setHk_thumbs(editUploadPhoto.getList());

				// The post's id field is filled with the current user's id.
				houseKeepingInfo.setHk_id(user.getU_id().toString());
				houseKeepingInfo.setHk_type(mType);
				houseKeepingInfo.setHk_title(title.toString().trim());
				houseKeepingInfo.setHk_desc(desc.toString().trim());
				houseKeepingInfo.setHk_price(price.toString().trim());
				
				// Holds only ids, built by onMultipleSelectItemsIds; the names are left empty.
				houseKeepingInfo.setHk_category_names(list_hk_category);

				houseKeepingInfo.setHk_premise_require(address.toString());
				houseKeepingInfo.setHk_age(age.toString());
				houseKeepingInfo.setHk_contact_tel(tel.toString());

				// Runs the upload off the UI thread; the activity closes only after a successful
				// result.
				new HouseKeepingPublish(HouseKeepingPublishActivity.this, houseKeepingInfo).execute();
			break;
	//////////////点击发布按钮end///////////////////////////////////////////////////
			case R.id.housekeeping_publish_detial_tr_category:
				// Passing the current chooseMap restores the previous selection; there is no
				// break, so control falls into default, which only breaks.
				new MultipleSelectTypeDialog(HouseKeepingPublishActivity.this,
						list_category, chooseMap, view, true, "家政分类（多选）").show();
			default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The screen closes without asking only when all seven fields are empty and no photo is
		// chosen.
		if(TextUtils.isEmpty(hk_title.getText())&&
		   TextUtils.isEmpty(hk_desc.getText())&&
		   TextUtils.isEmpty(hk_category.getText())&&
		   TextUtils.isEmpty(hk_address.getText())&&
		   TextUtils.isEmpty(hk_age.getText())&&
		   TextUtils.isEmpty(hk_price.getText())&&
		   TextUtils.isEmpty(hk_tel.getText())&&
		   count==0){
			superOnBackPressed();
		}else{
			// Otherwise a confirm dialog appears: the positive button closes the screen and the
			// negative one leaves the form as it is.
			CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt, R.string.text_hint_context, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
				
				@Override
				public void onPositive(DialogInterface dialog) {
					 superOnBackPressed();
				}
				
				@Override
				public void onNegative(DialogInterface dialog) {
					
				}
			});
		}
	}

	/**
	 * Lets the anonymous dialog listener reach the base onBackPressed without going back through
	 * this class's override.
	 */
	private void superOnBackPressed(){
		super.onBackPressed();
	}

	@Override
	public void onMultipleSelectItemsIds(View view, String ids,String names,
			SparseBooleanArray chooseMap) {
		// Drops one trailing comma, so for example "3,5," becomes "3,5", which splits into "3" and
		// "5" and produces two Hk_category entries.
		if(ids.substring(ids.length()-1, ids.length()).equals(",")){
			select_hk_ids=ids.substring(0, ids.length()-1);
		}else{
			select_hk_ids=ids;
		}
		String[] split = select_hk_ids.split(",");
		list_hk_category = new ArrayList<Hk_category>();
		for(int i=0;i<split.length;i++){
			Hk_category hkcategory = new Hk_category();
			hkcategory.setCid(split[i]);
			hkcategory.setCname("");
			list_hk_category.add(hkcategory);
		}
		
		// Showing the names also fills the label that the publish path checks for emptiness.
		hk_category.setText(names);
		
		this.chooseMap = chooseMap;
	}

	@Override
	public void onMultipleSelectDismiss(View view, SparseBooleanArray chooseMap) {
		// Keeps the checked state even when the dialog is closed without confirming.
		this.chooseMap = chooseMap;
	}

	/**
	 * Left empty because the dialog is opened for multiple selection here.
	 */
	@Override
	public void onSingleSelectItemsId(View view, String id, String name,
			SparseBooleanArray chooseMap) {

	}

	/**
	 * Posts the built info for the current user and returns the server's result to the UI thread.
	 */
	class HouseKeepingPublish extends
			CommunityAsyncTask<LucklyYbResultInfo> {
		HouseKeepingDetialInfo houseKeepingInfo;
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public HouseKeepingPublish(Context context,
				HouseKeepingDetialInfo houseKeepingInfo) {
			super(context, R.string.msg_publishing_carpool_info);
			this.houseKeepingInfo = houseKeepingInfo;
		}

		@Override
		public LucklyYbResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			LucklyYbResultInfo result = null;
			try {
				// The id sent is taken from the application's current user at the time the task
				// runs.
				String c_id = ((CommunityApplication)mApplication).getUser_2().getU_id();
				result = ((CommunityApplication) mApplication).getApi()
						.publishHouseKeepingInfo(c_id, houseKeepingInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		public void onAfterDoInBackgroup(LucklyYbResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Builds the string "" + result so the comparison with "1" works whatever type
			// getResult returns.
			if ("1".equals("" + result.getResult())) {
				Intent intent = new Intent();
				if (result.getData() != null) {
					// Any returned data is passed back to the caller under "lucky_yb_info".
					intent.putExtra("lucky_yb_info", result.getData());
				}
				HouseKeepingPublishActivity.this.setResult(RESULT_OK, intent);
				HouseKeepingPublishActivity.this.finish();
			}else {
				// On failure the server's message is shown and the form stays open for another
				// try.
				ActivityUtil.showToast(HouseKeepingPublishActivity.this, result.getMsg());
			}
		}
	}
}
