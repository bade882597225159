/*
 * Lets a user write a review for one shop, which is named and identified by the s_name and s_id
 * intent extras. The review has text, an optional average price and a star rating. The top bar's
 * publish button validates the input, sends the user to login if needed, and otherwise posts the
 * review in a background task. On a result code of 1 the screen returns RESULT_OK and finishes;
 * any other outcome shows a toast and keeps the input.
 */
package com.jalrarix.community.ui.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;

import org.apache.commons.lang.StringUtils;

public class ShopCommentActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private TextView shop_name;
	private RatingBar shop_ratting;
	private EditText edit_aver_price, input_contents;
	private String s_name;
	private CommunityApplication lifelication;
	private String s_id;
	/**
	 * Star rating set by the rating bar. It stays 0 until the user rates, and a rating of 0 blocks
	 * publishing.
	 */
	private float s_grade;
	private HeadNavigateView head_view;
	Topbar topbar;

	@Override
	protected void preparedCreate(Bundle arg0) {
		setContentView(R.layout.shop_comment_layout);
		lifelication = (CommunityApplication) mApplication;
	}

	@Override
	protected void initView() {
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_ratting = (RatingBar) findViewById(R.id.shop_comment_rating);
		edit_aver_price = (EditText) findViewById(R.id.edit_aver_price);
		input_contents = (EditText) findViewById(R.id.shop_input_contents);
		shop_ratting.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				shop_ratting.setRating(rating);
				s_grade = rating;
			}
		});
		topbar = (Topbar) findViewById(R.id.topbar);
		initTopbar();

	}

	private void initTopbar() {
		topbar.setTitle(R.string.text_shopreview_title_all);
		topbar.setRightButton(R.string.text_publish);
		topbar.setRightListener(this);
	}

	@Override
	protected void initData() {
		// Both extras are read here; the background task sends s_id with the review.
		s_name = getIntent().getStringExtra("s_name");
		s_id = getIntent().getStringExtra("s_id");
		shop_name.setText(s_name);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			String _content = input_contents.getText().toString();
			String _aveprice = edit_aver_price.getText().toString();
			// Checks run in order and only the first failure is shown: empty text, fewer than 6 or
			// more than 500 characters, a price string over 8 characters, then no rating. A
			// 5-character review stops at the second check.
			if (StringUtils.isEmpty(_content)) {
				showToast("请输入评价内容");
				input_contents.setText("");
				input_contents.requestFocus();
			} else if(_content.length()<6){
				showToast("评论文字不能小于6个字");
			} 
			else if (_content.length() > 500) {

				showToast("评论文字不能超过500字");

			} else if (_aveprice.length() > 8) {
				showToast("请输入8位整数的价格");

			} else if (s_grade == 0) {
				showToast("请评价星级");
			} else {
				CorePreferences.DEBUG("lifelication.isReady():"
						+ lifelication.isLogined());
				// When the user is logged out, the login screen opens and nothing is posted; the
				// user has to press publish again.
				if (!lifelication.isLogined()) {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				} else {
					// The review carries text, score and price, with o_id null and type 1.
					Review r = new Review();
					r.setS_content(_content);
					r.setS_score(s_grade);
					r.setS_price(_aveprice);
					r.setO_id(null);
					r.setType(1);
					new ShopReviewAsyncTask(this, r).execute();
				}
			}

			break;

		default:
			break;
		}
	}

	private class ShopReviewAsyncTask extends CommunityAsyncTask<HasHeadResult> {
		Review review;

		public ShopReviewAsyncTask(Context context, Review review) {
			super(context);
			this.review = review;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			// A null result shows a generic failure toast; a result other than 1 shows the
			// server's message.
			if (result != null) {
				if (result.getResult() == 1) {
					Intent mIntent = new Intent();
					setResult(Activity.RESULT_OK, mIntent);
					finish();
				} else {
					ActivityUtil.showToast(ShopCommentActivity.this, result.getMsg());
				}
			} else {
				ActivityUtil.showToast(ShopCommentActivity.this, "评论提交失败");
			}

		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			User user = CommunityApplication.getInstance().getUser_2();
			String uid = "";
			// The user id sent depends on the current city: u_id for nj, otherwise bbs_uid.
			if (CommunityApplication.getInstance().getCity().equals("nj")) {
				uid = user.getU_id();
			} else {
				uid = user.getBbs_uid();
			}
			// s_id comes from the enclosing activity; the third argument is an empty string.
			return ((CommunityApplication) mApplication).getApi()
					.postShopReview(uid, s_id, "", review);
		}

	}
}
