/*
 * Lets the user write a review with text, a star rating and photos, then posts it to the server in
 * the background. The order id, target id, review type and order-detail id arrive as Intent extras
 * in initView and are kept in fields. When the publish button is tapped, onClick checks the input
 * and builds a Review, and ShopReviewAsyncTask sends it along with the current user id. The photo
 * grid is always redrawn from AlbumInitHelper's shared chosen-picture list, whichever picture
 * callback fires.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.EditUploadPhoto;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class ShopReviewActivity extends BaseEditPictureActivity implements View.OnClickListener{
	/**
	 * Read from the "type" extra, 0 when absent; it is copied into the Review as its type, to be
	 * matched against the TYPE_ constants below.
	 */
	private int type;
	/**
	 * Replaced in initView by the "id" extra, so it can be null. It is sent to postShopReview next
	 * to the Review, not inside it.
	 */
	private String s_id="";
	private String o_id;
	/**
	 * 购物点评
	 */
	public static int TYPE_REVIEW_SHOP_COMPANY=1;
	/**
	 * 团购点评
	 */
	public static int TYPE_REVIEW_GOOD_GROUP=2;
	/**
	 * 家政点评
	 */
	public static int TYPE_REVIEW_HOUSEKEEPING=3;
	/**
	 * 低价点评
	 */
	public static int TYPE_REVIEW_GOOD_CHEAPEST=4;
	/**
	 * 家政点评
	 */
	public static int TYPE_REVIEW_HOUSEKEEPING_COMPANY=5;
	
	/**
	 * From the "o_d_id" extra; like s_id it travels as a separate argument to postShopReview.
	 */
	private String o_d_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		setContentView(R.layout.review_activity);
		// Prepares AlbumInitHelper before the layout's photo grid is used. Every picture callback
		// below redraws the grid from its chosen-picture list.
		AlbumInitHelper.init();
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		o_id = intent.getStringExtra("oid");
		s_id = intent.getStringExtra("id");
		type=intent.getIntExtra("type", 0);
		o_d_id=intent.getStringExtra("o_d_id");
		shopreview_edit_photo = (EditUploadPhoto) findViewById(R.id.shopreview_edit_photo);
		topbar=(Topbar)findViewById(R.id.topbar);
		edittext_shopreview_desc = (EditText) findViewById(R.id.edittext_shopreview_desc);
		ratingbar_shopreview_rating = (RatingBar) findViewById(R.id.ratingbar_shopreview_rating);
		
		initTopbar();
	}
	private void initTopbar() {
		topbar.setTitle("评论");
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
	} 

	@Override
	protected void initData() {
		
	}

	private EditUploadPhoto shopreview_edit_photo;
	private EditText edittext_shopreview_desc;
	private RatingBar ratingbar_shopreview_rating;
	private Topbar topbar;
	@Override
	public void onBackPressed() {
		// Leaves at once when the description is empty; otherwise a confirm dialog asks first.
		// Only the positive button leaves, and the negative one keeps the user on the screen.
		if (TextUtils.isEmpty(edittext_shopreview_desc.getText())) {
			super.onBackPressed();
		} else {
			CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt,
					R.string.text_hint_context, R.string.text_apply_submit,
					R.string.text_apply_cancel, new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							ShopReviewActivity.super.onBackPressed();
						}
							@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
		}
	}
	@Override
	public void onClick(View v) {
	     switch (v.getId()) {
	 	case R.id.right_button:
	 		// Only the top bar's publish button is handled. An empty trimmed text, then a zero
	 		// rating, each show a toast and stop before any request is made.
	 		String content = edittext_shopreview_desc.getText().toString().trim();
	 		if(TextUtils.isEmpty(content)){
	 			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_LONG).show();
	 			break;
	 		}
	 		// A rating of 0 means no star was chosen; any fractional rating above 0 is accepted.
	 		if(ratingbar_shopreview_rating.getRating()==0){
	 			Toast.makeText(this, "请给商户打分", Toast.LENGTH_LONG).show();
	 			break;
	 		}
	 		Review review =new Review();
			review.setS_content(content);
	 		review.setS_score(ratingbar_shopreview_rating.getRating());
	 		// The photos are taken from the grid's current list, so every picture added or edited
	 		// before publishing is sent.
	 		review.setSh_images(shopreview_edit_photo.getList());
	 		review.setO_id(o_id);
	 		review.setType(type);
	 		new ShopReviewAsyncTask(this, review).execute();
	 		
	 		break;

	 	default:
	 		break;
	 	}
	}
	
	@Override
	protected void afterGetPicture(List<ImageItem> pictures) {
		// The pictures argument is not used; the grid shows the whole shared chosen list, which
		// holds album picks and camera shots together.
		shopreview_edit_photo.updateGridByList(AlbumInitHelper
				.getChoosedPicList());
	}

	@Override
	protected void afterTakePicture(ImageItem picture) {
		picture.setSelected(true);
		// The new photo is marked selected and appended to the shared list, so it stays alongside
		// earlier album picks instead of replacing them.
		AlbumInitHelper.getChoosedPicList().add(picture);
		shopreview_edit_photo.updateGridByList(AlbumInitHelper
				.getChoosedPicList());
	}
	@Override
	protected void afterEditPictureList(List<ImageItem> pictures) {
		super.afterEditPictureList(pictures);
		
		shopreview_edit_photo.updateGridByList(AlbumInitHelper
				.getChoosedPicList());
	}

	private class ShopReviewAsyncTask extends CommunityAsyncTask<HasHeadResult>{
		Review review;
		public ShopReviewAsyncTask(Context context,Review review) {
			super(context);
			this.review=review;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			// A null result shows a failure toast. Otherwise the server message is shown, and the
			// screen closes with RESULT_OK only when getResult() is 1.
			if(result!=null){
				ActivityUtil.showToast(ShopReviewActivity.this,result.getMsg());
				if(result.getResult()==1){
					setResult(RESULT_OK);
					ShopReviewActivity.this.finish();
				}
			}else
				ActivityUtil.showToast(ShopReviewActivity.this,"评论发布失败");
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The user id is read on the background thread at send time from the application's
			// current user.
			String u_id= CommunityApplication.getInstance().getUser_2().getU_id();
			return ((CommunityApplication) mApplication).getApi().postShopReview(u_id, s_id, o_d_id, review);
		}
	}
	
}
