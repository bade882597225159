/*
 * Shows one shop's details and routes its buttons to related screens. initData starts
 * GetShopDetailTask with the "shopId" extra; on success initInfo fills the views and stores
 * shop_detail and s_name, then GetLastCommentStatusTask fills the latest-review area. A null
 * result shows an error and closes the screen. Click handling opens the map, favourite, share,
 * correction, phone, member card, campaign, all-reviews and write-review actions; favourite and
 * writing a review need a login. onActivityResult resumes the interrupted action once
 * LoginActivity returns RESULT_OK, and it reloads the details after a review is posted.
 * shop_detail stays null until the load succeeds.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HfShopBaseInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetLastCommentStatusTask;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.TelUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivityHf extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key carrying the shop id; ShopCommentListActivity reads the same key.
	 */
	public static final String SHOP_DETIAL_ID = "shopId";
	private View s_event_layout, s_isunion_layout, fenlei_layout,
			no_comment_layout, shop_address_layout, phone_layout;
	private HfShopBaseInfo shop_detail;
	private Button btn_favourite, btn_rec_error, btn_share;
	private ImageView shop_pic;
	private RatingBar shop_detail_rating, rating_usename;
	private TextView txt_shop_address, txt_shop_phone, txt_categories,
			txt_total_comment, title_name, txt_usename,
			txt_com_content, discount_des, txt_dateline;

	private CommunityApplication hfbbs;
	private View username_comment_layout, comment_layout_show;
	/**
	 * Request codes: 1 resumes favouriting after login, 2 marks the review screen, and 3 (below)
	 * resumes writing a review after login.
	 */
	private static final int SHOPDETAIL_FAVOURITE = 1;
	public final static int SHOPREVIEW_FAVOURITE = 2;
	/**
	 * from_isunion holds the "fromActivity" extra; the value "CardDetail" changes what the
	 * member-card row does.
	 */
	private String s_category, from_isunion;

	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.shop_detail_hf);
		hfbbs = (CommunityApplication) mApplication;
	}

	protected void initView() {
		
		((TextView)findViewById(R.id.title)).setText("商户详情");
		
		fenlei_layout = (View) findViewById(R.id.fenlei_layout);
		btn_share = (Button) findViewById(R.id.btn_share);
		no_comment_layout = findViewById(R.id.no_com_content_layout);
		shop_address_layout = findViewById(R.id.shop_address_layout);

		phone_layout = (View) findViewById(R.id.phone_layout);

		s_isunion_layout = (View) findViewById(R.id.s_isunion_layout);
		username_comment_layout = findViewById(R.id.username_conment_layout);
		btn_favourite = (Button) findViewById(R.id.btn_favourite);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_rec_error = (Button) findViewById(R.id.btn_rec_error);
		shop_pic = (ImageView) findViewById(R.id.shop_pic);
		shop_detail_rating = (RatingBar) findViewById(R.id.shop_detail_rating);
		rating_usename = (RatingBar) findViewById(R.id.rating_usename);
		txt_shop_address = (TextView) findViewById(R.id.txt_shop_address);
		txt_shop_phone = (TextView) findViewById(R.id.txt_shop_phone);
		txt_categories = (TextView) findViewById(R.id.txt_categories);
		txt_total_comment = (TextView) findViewById(R.id.txt_total_comment);
		txt_usename = (TextView) findViewById(R.id.txt_usename);
		txt_com_content = (TextView) findViewById(R.id.txt_com_content);
		txt_dateline = (TextView) findViewById(R.id.txt_dateline);
		title_name = (TextView) findViewById(R.id.title_name);
		s_event_layout = (View) findViewById(R.id.s_event_layout);
		discount_des = (TextView) findViewById(R.id.discount_des);
		// The caller's tag is read here, so it is already set before any click.
		from_isunion = getIntent().getStringExtra("fromActivity");
		right_image_button = (ImageButton) findViewById(R.id.right_image_button);
		comment_layout_show = findViewById(R.id.comment_layout_show);
		comment_layout_show.setVisibility(View.GONE);
		right_image_button.setVisibility(View.GONE);
		s_isunion_layout.setOnClickListener(this);
		s_event_layout.setOnClickListener(this);

		phone_layout.setOnClickListener(this);
		username_comment_layout.setOnClickListener(this);
		no_comment_layout.setOnClickListener(this);
		btn_favourite.setOnClickListener(this);
		btn_rec_error.setOnClickListener(this);
		shop_address_layout.setOnClickListener(this);
		btn_share.setOnClickListener(this);

	}

	private String s_name;
	private ImageButton right_image_button;

	protected void initData() {
		s_id = getIntent().getStringExtra(SHOP_DETIAL_ID);

		GetShopDetailTask getShopDetailTask = new GetShopDetailTask(
				ShopDetailActivityHf.this, s_id);
		getShopDetailTask.execute();
	}

	private void initInfo(HfShopBaseInfo hfShopBaseInfo) {

		// A null result is ignored and leaves every view as it was.
		if (hfShopBaseInfo != null) {
			shop_detail = hfShopBaseInfo;
			s_name = hfShopBaseInfo.getS_name();
			title_name.setText(s_name);
			txt_shop_address.setText(hfShopBaseInfo.getS_address());
			shop_detail_rating.setRating(hfShopBaseInfo.getS_grade());
			// Only a null phone number shows the placeholder text; an empty string is shown as it
			// is.
			if (hfShopBaseInfo.getS_tel() == null) {
				txt_shop_phone.setText("暂无");
			} else {
				txt_shop_phone.setText(hfShopBaseInfo.getS_tel());
			}

			txt_categories.setText(hfShopBaseInfo.getS_category());
			ImageLoaderUtil.getInstance().displayImage(
					hfShopBaseInfo.getS_pic(), shop_pic,
					R.drawable.img_default_big);
			shop_pic.setScaleType(ImageView.ScaleType.FIT_XY);
			// The category row is hidden when the category is the empty string and shown
			// otherwise.
			if (hfShopBaseInfo.getS_category().equals("")) {
				fenlei_layout.setVisibility(View.GONE);
			} else {
				fenlei_layout.setVisibility(View.VISIBLE);
				txt_categories.setText(hfShopBaseInfo.getS_category());

			}
			int isDis = hfShopBaseInfo.getS_isunion();

			// An isunion value of 1 shows the member-card row and the vip_detail text; any other
			// value hides the row and uses vip_detail_1.
			if (isDis == 1) {
				s_isunion_layout.setVisibility(View.VISIBLE);
			} else {
				s_isunion_layout.setVisibility(View.GONE);
			}

			// The concatenated string is never empty, so only a nonzero has_event value shows the
			// event row.
			if (!TextUtils.isEmpty(hfShopBaseInfo.getHas_event() + "")
					&& hfShopBaseInfo.getHas_event() != 0) {
				s_event_layout.setVisibility(View.VISIBLE);
			} else {
				s_event_layout.setVisibility(View.GONE);
			}

			if (isDis == 1) {
				discount_des.setText(R.string.vip_detail);
			} else {
				discount_des.setText(getResources().getString(
						R.string.vip_detail_1));
			}
		}
	}

	/**
	 * Loads HfShopBaseInfo off the main thread and, on success, chains the latest-comment load so
	 * the two run one after the other.
	 */
	class GetShopDetailTask extends CommunityAsyncTask<HfShopBaseInfo> {
		private String id;

		public GetShopDetailTask(Context context) {
			super(context);
		}

		public GetShopDetailTask(Context context, String id) {
			super(context, R.string.loading);
			this.id = id;
		}

		@Override
		public void onAfterDoInBackgroup(HfShopBaseInfo result) {
			// GetLastCommentStatusTask receives the comment views and s_id, so it fills or hides
			// the latest-review area itself.
			if (result != null) {
				initInfo(result);
				GetLastCommentStatusTask getLastCommentStatusTask = new GetLastCommentStatusTask(
						ShopDetailActivityHf.this,
						0, txt_usename,
						rating_usename, txt_dateline, txt_com_content,
						txt_total_comment, s_id, username_comment_layout,
						no_comment_layout, comment_layout_show);
				getLastCommentStatusTask.execute();
			} else {
				showToast(R.string.msg_load_error);
				// The screen closes when the details cannot be loaded, so no action runs without
				// data.
				finish();
			}
		}

		@Override
		public HfShopBaseInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Sends the logged-in user's id when getUser_2 returns a user, and an empty id
			// otherwise.
			return ((CommunityApplication) mApplication).getApi()
					.getShopBaseDetail(
							id,
							hfbbs.getUser_2() == null ? ""
									: hfbbs.getUser_2().getU_id());
		}

	}

	@Override
	public void onClick(View v) {
		List<Shop> shoplist;
		Shop shop;
		switch (v.getId()) {
		case R.id.shop_address_layout:
			shoplist = new ArrayList<Shop>();
			// If the details have not loaded yet, the map still opens but gets an empty list;
			// otherwise it gets one Shop at position 0.
			if (shop_detail != null) {
				shop = new Shop();
				shop.setS_id(shop_detail.getS_id());
				shop.setS_thumb(shop_detail.getS_pic());
				shop.setS_name(shop_detail.getS_name());
				// isunion is passed as text, so 1 becomes "1" in the coupon field.
				shop.setS_has_coupon("" + shop_detail.getS_isunion());
				shop.setS_longitude(shop_detail.getS_long());
				shop.setS_latitude(shop_detail.getS_lat());

				shop.setS_category(shop_detail.getS_category());
				shop.setS_address(shop_detail.getS_address());
				shop.setS_score(shop_detail.getS_grade());
				shoplist.add(shop);

			}
			Intent intent = new Intent(this, ShopMapActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("list", (Serializable) shoplist);
			startActivity(intent);
			break;

		case R.id.btn_favourite:

			if (hfbbs.isLogined()) {
				// Operate "1" is sent to getFavShop; without a login, the same task runs from
				// onActivityResult after LoginActivity returns RESULT_OK.
				new GetFavShopTask(ShopDetailActivityHf.this,
						R.string.loading, "1").execute();
			} else {
				Intent loginIntent = new Intent(ShopDetailActivityHf.this,
						LoginActivity.class);
				ShopDetailActivityHf.this.startActivityForResult(loginIntent,
						SHOPDETAIL_FAVOURITE);
			}
			break;
		// 分享
		case R.id.btn_share:
			ShareOperation.shareShopHf(ShopDetailActivityHf.this,
					findViewById(android.R.id.content), shop_detail);
			break;
		// 纠错
		case R.id.btn_rec_error:
			Intent intent_error = new Intent(this,
					ShopRecovery_errorActivity.class);
			intent_error.putExtra("s_id", s_id);
			intent_error.putExtra("s_name", s_name);
			startActivity(intent_error);

			break;

		case R.id.phone_layout:
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The call is started only when the SIM reports ready; any other SIM state shows a
			// toast.
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				TelUtil.getCallIntent(shop_detail.getS_tel(), this, "");
			} else {
				ActivityUtil.showToast(this, "请确认sim卡是否插入或者sim卡暂时不可用！");
			}
			break;
		case R.id.s_isunion_layout:
			// Opened from the card detail screen, this row just finishes instead of opening
			// another member-card screen.
			if ("CardDetail".equals(from_isunion)) {
				finish();
				return;
			}
			// The member-card screen gets the shop's fields as extras, with "ShopDetail" as its
			// caller tag; without a network, only a toast is shown.
			if (DeviceUtil.isNetConnect(this)) {
				Intent intent_union = new Intent(this,
						MemberCardDetailActivity.class);
				intent_union.putExtra("s_id", s_id);
				intent_union.putExtra("s_pic", shop_detail.getS_pic());
				intent_union.putExtra("ca_abstract", shop_detail.getCa_abstract());
				intent_union.putExtra("s_name", shop_detail.getS_name());
				intent_union.putExtra("discount", shop_detail.getDiscount());
				intent_union.putExtra("s_category", shop_detail.getS_category());
				intent_union.putExtra("s_isunion", shop_detail.getS_isunion());
				intent_union.putExtra("memberid_info", shop_detail.getMemberid_info());
				intent_union.putExtra("fromActivity", "ShopDetail");
				startActivity(intent_union);
			} else
				showToast(R.string.neterror_data_loading_error);
			break;
		case R.id.s_event_layout:

			if (DeviceUtil.isNetConnect(this)) {
				Intent intent_event = new Intent(this,
						CampaignAssociatedActivity.class);
				intent_event.putExtra("s_id", s_id);
				intent_event.putExtra("type", "store");
				intent_event.putExtra("fromActivity",
						ShopDetailActivityHf.class.getName());
				startActivity(intent_event);
			} else
				showToast(R.string.neterror_data_loading_error);
			break;
		// 所有点评
		case R.id.username_conment_layout:
			Intent intent_shopreview_user = new Intent(ShopDetailActivityHf.this,
					ShopCommentListActivity.class);
			intent_shopreview_user.putExtra("shopId", s_id);
			intent_shopreview_user.putExtra("s_name", s_name);
			// Type 1 is the same value as ShopCommentListActivity.SHOPTYPE.
			intent_shopreview_user.putExtra(ShopCommentListActivity.ALLREVIEW, 1);
			startActivity(intent_shopreview_user);

			break;
		case R.id.no_com_content_layout:
			isReview();
			break;

		default:
			break;
		}

	}

	private String s_id;
	private static final int REQUEST_COMMUNITY_LOGIN_REVIEW = 3;

	/*
	 * 收藏
	 */
	public class GetFavShopTask extends CommonAsyncTask<CommonResultInfo> {
		/**
		 * Operation code passed to the favourite API; both call sites use "1".
		 */
		private String operate;

		public GetFavShopTask(Context context, int resid, String operate) {
			super(context, resid);
			this.operate = operate;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {

			// A result of 1 shows the server's message, and a null result shows the load error;
			// any other result shows nothing.
			if (result != null && result.getResult() == 1) {

				showToast(result.getMsg());

			} else if (result == null) {
				showToast(R.string.msg_load_error);
			}
		}

		@Override

		protected void onDialogCancel() {

		}

		@Override
		public CommonResultInfo onDoInBackgroup() {
			CommonResultInfo resultInfo = null;
			try {

				// Any exception is logged and leaves resultInfo null, which onAfterDoInBackgroup
				// reports as a load error.
				resultInfo = ((CommunityApplication) mApplication).getApi()
						.getFavShop(new String[] { shop_detail.getS_id() },
								operate);
			} catch (Exception e) {
				CorePreferences.ERROR(e);

			}
			return resultInfo;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled login, are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SHOPDETAIL_FAVOURITE:
				GetFavShopTask getFavShopTask = new GetFavShopTask(
						ShopDetailActivityHf.this, R.string.loading, "1");
				getFavShopTask.execute();
				break;
			case REQUEST_COMMUNITY_LOGIN_REVIEW:
				isReview();
				break;
			case SHOPREVIEW_FAVOURITE:
				ActivityUtil.showToast(ShopDetailActivityHf.this,
						R.string.msg_publishing_carpool_suc);

				// After a review is posted, the full detail load runs again, which also refreshes
				// the latest-review area.
				GetShopDetailTask getShopDetailTask = new GetShopDetailTask(
						ShopDetailActivityHf.this, s_id);
				getShopDetailTask.execute();

			default:
				break;
			}
		}
	}

	/**
	 * When logged in, opens the review screen with request code 2; otherwise it opens login with
	 * code 3, whose OK result calls this method again.
	 */
	private void isReview() {
		if (hfbbs.isLogined()) {
			Intent intent = new Intent(ShopDetailActivityHf.this,
					ShopCommentActivity.class);
			intent.putExtra("s_id", s_id);
			intent.putExtra("s_name", s_name);
			ShopDetailActivityHf.this.startActivityForResult(intent,
					SHOPREVIEW_FAVOURITE);
		} else {
			Intent intent1 = new Intent(ShopDetailActivityHf.this,
					LoginActivity.class);
			ShopDetailActivityHf.this.startActivityForResult(intent1,
					REQUEST_COMMUNITY_LOGIN_REVIEW);
		}
	}
}
