/*
 * Shows one merchant's details, fetched by the id in the launching intent, and routes its action
 * buttons to other screens. initData starts GetShopDetailTask, whose result goes to initInfo.
 * initInfo stores the Shop, fills the header, coupon, intro, rating, groupon, recommended goods
 * and up to two reviews, and sets the favourite state. onClick refuses every action until that
 * Shop is stored. Actions that need a login start the login screen with a request code, and
 * onActivityResult reruns the same action on RESULT_OK; a posted review reloads the whole detail.
 */
package com.jalrarix.community.ui.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.ShopFavouriteTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.ImageStringGridAdapter;
import com.jalrarix.community.ui.adapter.RecomGoodsAdapter;
import com.jalrarix.community.ui.group.GrouponDetailsActivity;
import com.jalrarix.community.ui.im.IMActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.util.TelUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks: each clickable view registers this activity as its listener, and onClick
 * switches on the view id.
 */
public class ShopDetailActivity extends BaseCommonActivity implements View.OnClickListener {

	private TextView shop_phonenumber, shop_address;
	private ImageView shop_coupon;
	private ImageView shop_thumb;
	private TextView shop_thumb_count;
	private TextView shop_name;
	private RatingBar shop_rating;
	private TextView shop_discount_expand, shop_introduction_expand;
	private RelativeLayout shop_detail_dial_layout, shop_detail_address_layout;
    /**
     * favBtn is hidden in initView, but initInfo and shopFav still keep its icon and enabled state
     * in step with isFav.
     */
    private ImageButton favBtn;  /** 收藏或取消收藏按钮 */

	private RelativeLayout relativelayout_Collection;/** 收藏 */
	private RelativeLayout relativelayout_Share;/** 分享 */
	private RelativeLayout relativelayout_Phone;/** 拨打电话 */
	private RelativeLayout relativelayout_Review;/** 评论 */
	private RelativeLayout relativelayout_allreview;/** 查看全部评论 */
	private RelativeLayout relativelayout_specialty;/** 店内特产 */
	
	private TextView textview_all_review;/** 查看全部评论text */
	private TextView textview_collection;
	private ScrollView scrollview_shop;/** 顶部滚动layout */
	/**
	 * 首条评论布局
	 */
	private LinearLayout linearlayout_review;
	private TextView tv_nameandtime, tv_content;
	private RatingBar ratingbar;
	private NoScrollGridView noScrollGridView;
	/**
	 * 第二条评论
	 */
	private LinearLayout linearlayout_review1;
	private TextView tv_nameandtime1, tv_content1;
	private RatingBar ratingbar1;
	private NoScrollGridView noScrollGridView1;
	/**
	 * 保存评论返回并且刷新的codes
	 */
	public static final int SHOPREVIEW_FAVOURITE = 2;

	private PersonalFavouriteListener listener;

	/**
	 * Intent extra key that carries the shop id into this screen; the same key passes the id on to
	 * the all-reviews screen.
	 */
	public static final String SHOP_DETIAL_ID = "shopId";
	/** 收藏 */
	private static final int SHOPDETAIL_FAVOURITE = 1;
	/**
	 * Copied from the server flag s_fav on each load, and flipped only when a favourite request
	 * returns result 1; shopFav sends its negation as the request flag.
	 */
	private boolean isFav;//** 是否被收藏了 */
	/** 店内特产 */
	NoScrollGridView gridView;/** 店内特产 */
	RecomGoodsAdapter adapter;
	
	private ImageView img_Collection;
	
	private TextView shop_type_txt;//找个店
	private Shop shop;
	private String id;
	private LinearLayout linearlayout_specialty;//团购、特产、保存图片的大的布局
	
	private LinearLayout isgrouponlayout;//团购父布局
	private TextView tv_price;//团购价格
	private TextView tv_original_price;//团购原价
	private TextView tv_name;//团购名称
	
	private TextView Tv_Review;
	private CommunityApplication app;
	String paht;
	/**
	 * Basis for the shop name's right padding; it persists across reloads, so initInfo compares
	 * against the value left by the previous load.
	 */
	int width = 0;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_detail);
	}

	@Override
	protected void initView() {
		favBtn = (ImageButton) findViewById(R.id.right_image_button);
		favBtn.setVisibility(android.view.View.GONE);
		
		TextView tv_title=(TextView) findViewById(R.id.title);
		tv_title.setText("商户详情");
		
		Tv_Review=(TextView) findViewById(R.id.righ_text_button);
		Tv_Review.setVisibility(android.view.View.VISIBLE);
		Tv_Review.setText("评论");
		Tv_Review.setOnClickListener(this);
		Tv_Review.setPadding(50, 0, 0, 0);
		
		shop_introduction_expand = (TextView) findViewById(R.id.shop_introduction_expand);/** 商户简介 */
		shop_thumb = (ImageView) findViewById(R.id.shop_thumb);/** 商户图片展示 */
		shop_thumb_count = (TextView) findViewById(R.id.shop_thumb_count);/** 商户总图片张数 */
		shop_name = (TextView) findViewById(R.id.shop_name);/** 商户名称 */
		shop_coupon = (ImageView) findViewById(R.id.shop_coupon);/** 商户优惠劵 */
		shop_rating = (RatingBar) findViewById(R.id.shop_rating);
		shop_rating.setClickable(false);
		shop_rating.setFocusable(false);
        
		shop_detail_dial_layout = (RelativeLayout) findViewById(R.id.shop_detail_dial_layout);
		shop_phonenumber = (TextView) findViewById(R.id.shop_phonenumber);/** 电话号码 */
		shop_detail_address_layout = (RelativeLayout) findViewById(R.id.shop_detail_address_layout);
		shop_address = (TextView) findViewById(R.id.shop_address);/** 商户地址 */
		shop_discount_expand = (TextView) findViewById(R.id.shop_discount_expand);/** 商户优惠劵展开 */
		/** 评论 */
		tv_nameandtime = (TextView) findViewById(R.id.textview_review_nametime);
		tv_content = (TextView) findViewById(R.id.textview_review_content);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar_review_rating);
		noScrollGridView = (NoScrollGridView) findViewById(R.id.edit_upload_photo_grid);
		/** 评论1 */
		tv_nameandtime1 = (TextView) findViewById(R.id.textview_review_nametime1);
		tv_content1 = (TextView) findViewById(R.id.textview_review_content1);
		ratingbar1 = (RatingBar) findViewById(R.id.ratingbar_review_rating1);
		noScrollGridView1 = (NoScrollGridView) findViewById(R.id.edit_upload_photo_grid1);
		/** 查看全部评论 */
		textview_all_review = (TextView) findViewById(R.id.textview_all_review);
		relativelayout_allreview = (RelativeLayout) findViewById(R.id.relativelayout_allreview);
		
		textview_collection = (TextView) findViewById(R.id.textview_collection);
		scrollview_shop = (ScrollView) findViewById(R.id.scrollview_shop);
		relativelayout_Collection = (RelativeLayout) findViewById(R.id.relativelayout_Collection);
		relativelayout_Share = (RelativeLayout) findViewById(R.id.relativelayout_share);
		relativelayout_Phone = (RelativeLayout) findViewById(R.id.relativelayout_phone);
		relativelayout_Review = (RelativeLayout) findViewById(R.id.relativelayout_review);
		TextView tv_im = (TextView) relativelayout_Review.findViewById(R.id.tv_im);
		tv_im.setText("对话");
		linearlayout_review = (LinearLayout) findViewById(R.id.linearlayout_review);
		linearlayout_review1 = (LinearLayout) findViewById(R.id.linearlayout_review1);
		img_Collection = (ImageView) findViewById(R.id.img_Collection);
		
		shop_type_txt = (TextView) findViewById(R.id.shop_type_txt);
		
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_original_price = (TextView) findViewById(R.id.tv_original_price);
		tv_name = (TextView) findViewById(R.id.tv_name);
		
		isgrouponlayout = (LinearLayout) findViewById(R.id.isgrouponlayout);
		isgrouponlayout.setVisibility(View.GONE);/** 把团购隐藏 */
		
		linearlayout_specialty = (LinearLayout) findViewById(R.id.linearlayout_specialty);
		
		isgrouponlayout.setOnClickListener(this);
		linearlayout_specialty.setOnClickListener(this);
		
		gridView = (NoScrollGridView) findViewById(R.id.gv_recom);
		gridView.setVisibility(View.GONE);
		gridView.setFocusable(false);
		
		shop_thumb.setOnClickListener(this);
		shop_detail_dial_layout.setOnClickListener(this);
		shop_detail_address_layout.setOnClickListener(this);
		relativelayout_Collection.setOnClickListener(this);
		relativelayout_Share.setOnClickListener(this);
		relativelayout_Phone.setOnClickListener(this);
		relativelayout_Review.setOnClickListener(this);
		favBtn.setOnClickListener(this);
		relativelayout_allreview.setOnClickListener(this);
	      //滚动位置设置到顶部附近
		scrollview_shop.scrollTo(0, 20);  
		// The review, specialty, groupon and recommended-goods sections start hidden; initInfo
		// shows only those the loaded shop has data for.
		linearlayout_review.setVisibility(View.GONE);
		relativelayout_specialty = (RelativeLayout) findViewById(R.id.relativelayout_specialty);
		linearlayout_specialty.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		app = (CommunityApplication) mApplication;
		// getStringExtra yields null when the extra is absent, and that null id is passed to the
		// API as it is.
		id = getIntent().getStringExtra(SHOP_DETIAL_ID);
		/** 获取商户详情 */
		GetShopDetailTask shopDetailTask = new GetShopDetailTask(ShopDetailActivity.this, id);
		shopDetailTask.execute();
	}

	@Override
	public void onClick(View v) {
		// Every click is refused with a load-error toast until GetShopDetailTask has delivered a
		// non-null Shop, since most branches read from shop.
		if (shop==null){
			ActivityUtil.showToast(this, R.string.load_error);
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relativelayout_allreview:/** 查看全部评论 */
			intent = new Intent(this, ShopAllReviewActivity.class);
			intent.putExtra(SHOP_DETIAL_ID, id);
			intent.putExtra("allReview_type", 1);
			startActivity(intent);
			break;

		case R.id.relativelayout_Collection:/**收藏*/
			// The user counts as logged out when either the user object or its id is null; after
			// login, request code 1 brings control back to onActivityResult, which runs shopFav.
			if (app.getUser_2() == null || app.getUser_2().getU_id() == null) {
				// 未登录时先登录
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, SHOPDETAIL_FAVOURITE);
			}else{
				shopFav();
			}
			break;
		case R.id.relativelayout_share:/**分享*/
			HouseAnalyse.onViewClick(this, "商户分享按钮"+shop.getS_name(), "community", shop.getS_id()+"");
			ShareOperation.shareShop(this, this.findViewById(android.R.id.content), shop);
			break;
		case R.id.relativelayout_review:/**评论对话入口跳转*/
			intentIM();
			break;
		case R.id.relativelayout_phone:/**拨打电话*/
			HouseAnalyse.onViewClick(this, "商户拨打电话按钮"+shop.getS_name(), "community", shop.getS_id()+"");
	        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	        // Dials only when the SIM reports READY; any other SIM state, such as absent or
	        // locked, shows a toast instead.
	        if(tm.getSimState()== TelephonyManager.SIM_STATE_READY){
	        	TelUtil.getCallIntent(shop.getS_tel(), ShopDetailActivity.this,"");
	        }else{
	        	ActivityUtil.showToast(this, "请确认sim卡是否插入或者sim卡暂时不可用！");
	        }
			break;
		case R.id.shop_thumb:/**进入商户相册*/
			intent = new Intent(this, ShopAlbumActivity.class);
			// Each image URL becomes an ImageItem, and the album opens only when at least one
			// exists, so a shop with a null or empty list ignores the tap.
			List<String> list = shop.getS_images();
			ArrayList<ImageItem> pics = new ArrayList<ImageItem>();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ImageItem pi = new ImageItem();
					pi.setImagePath(list.get(i));
					pics.add(pi);
				}
				if (pics.size() > 0) {
					intent.putExtra("picture_list", pics);
					startActivity(intent);
				}
			}
			break;
		case R.id.shop_detail_address_layout:/**进入地图模式*/
			intent = new Intent(this, ShopMapActivity.class);
			// The map screen takes a list, so the single shop is wrapped in a one-element list
			// with position 0 selected.
			List<Shop> tempList = new ArrayList<Shop>();
			tempList.add(shop);
			intent.putExtra("position", 0);
			intent.putExtra("list", (Serializable) tempList);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.isgrouponlayout:
			 intent = new Intent(this, GrouponDetailsActivity.class);
             // groupon_id is set by initInfo from the first groupon entry, and this layout is
             // visible only when such an entry exists.
             intent.putExtra("gId", groupon_id);
             startActivity(intent);
			break;
		case R.id.relativelayout_specialty:/**店内特产进入店内特产*/
			// relativelayout_specialty gets this listener only in initInfo, when the shop has
			// recommended goods.
			intent = new Intent(this, RecommendActivity.class);
			intent.putExtra("s_id", id);
			startActivity(intent);
			break;
		// The right-hand title text labelled 评论 in initView. Views whose id has no case here fall
		// through without action.
		case R.id.righ_text_button:
			isReview();
			break;
		}
		
	}

	private String groupon_id;/** 团购id */
	/**
	 * Opens a chat with the shop's bound user, branching on the city code: "nj" and "wh" use
	 * different LoginManager checks, and any other city does nothing. Each check receives
	 * REQUEST_COMMUNITY_LOGIN_IM, and onActivityResult reruns this method when a result with that
	 * code comes back OK. The contact User is built from the bound user's id plus the shop's
	 * thumbnail and name. A shop with no bound user gets a toast instead.
	 */
	private void intentIM() {
		if (CommunityApplication.getInstance().getCity().equals("nj")) {
			if (LoginManager.isLoginPhone(this, REQUEST_COMMUNITY_LOGIN_IM)) {
				User contactUser = new User();
				if (shop.getS_user_mess() != null) {
					contactUser.setU_id(shop.getS_user_mess().getU_id());
					contactUser.setU_avatar(shop.getS_thumb());
					contactUser.setU_name(shop.getS_name());
					Intent intent = new Intent(this, IMActivity.class);
					intent.putExtra("YOU", contactUser.getU_id() + "|xqbs");
					// Only id, avatar and name are set on this new User; the title uses the user
					// name when the shop name is empty.
					if (TextUtils.isEmpty(contactUser.getU_shop_name())) {
						intent.putExtra("title", contactUser.getU_name());
					}else{
						intent.putExtra("title", contactUser.getU_shop_name());
					}
					intent.putExtra("contactuser", contactUser);
					startActivityForResult(intent, SHOPDETAIL_FAVOURITE);
				}else{
					ActivityUtil.showToast(this, "商户未绑定对话");
				}
			} 
		}else if(CommunityApplication.getInstance().getCity().equals("wh")){
			if(LoginManager.isAroundFavGo(this, REQUEST_COMMUNITY_LOGIN_IM)){
				User contactUser = new User();
				if (shop.getS_user_mess() != null) {
					contactUser.setU_id(shop.getS_user_mess().getU_id());
					contactUser.setU_avatar(shop.getS_thumb());
					contactUser.setU_name(shop.getS_name());
					Intent intent = new Intent(this, IMActivity.class);
					intent.putExtra("YOU", contactUser.getU_id() + "|xqbs");
					if (TextUtils.isEmpty(contactUser.getU_shop_name())) {
						intent.putExtra("title", contactUser.getU_name());
					}else{
						intent.putExtra("title", contactUser.getU_shop_name());
					}
					intent.putExtra("contactuser", contactUser);
					startActivityForResult(intent, SHOPDETAIL_FAVOURITE);
				}else{
					ActivityUtil.showToast(this, "商户未绑定对话");
				}
			}
		}
	}
	/**
	 * 是否有权限可以评论
	 */
	private static final int REQUEST_COMMUNITY_LOGIN_REVIEW = 3;
	/**
	 * Request codes 3 and 4 let onActivityResult resume the review or chat action after the login
	 * that action triggered.
	 */
	private static final int REQUEST_COMMUNITY_LOGIN_IM=4;
	
	/**
	 * Logs the tap, then branches on login state. A logged-out user gets the login screen under
	 * code 3. A logged-in user gets ShopReviewActivity under code 2, with the shop id and the
	 * shop-company review type; a RESULT_OK from that screen reloads the whole detail.
	 */
	private void isReview() {
		HouseAnalyse.onViewClick(this, "商户评价按钮"+shop.getS_name(), "community", shop.getS_id()+"");
		Intent intent;
		if(!CommunityApplication.getInstance().isLogined()){	
			intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_COMMUNITY_LOGIN_REVIEW);
		}else{
			Intent review = new Intent(this, ShopReviewActivity.class);
			review.putExtra("id", id);
			review.putExtra("type", ShopReviewActivity.TYPE_REVIEW_SHOP_COMPANY);
			startActivityForResult(review, SHOPREVIEW_FAVOURITE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the shop is not favourited, the activity returns RESULT_OK with its own launching
		// intent before finishing. When it is favourited, default back handling runs and no result
		// is set here.
		if (!isFav) {
			setResult(RESULT_OK,getIntent());
			this.finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 收藏
	 */
	private void shopFav() {
		// The button stays disabled until the callback runs, so a second request can't be sent
		// while one is pending; it is re-enabled even when the result is null.
		favBtn.setEnabled(false);
		listener = new PersonalFavouriteListener() {
			@Override
			public void dealFavourite(HasHeadResult hasHeadResult) {
				if (hasHeadResult != null) {
					// Only result 1 counts as success. The local state is then flipped rather than
					// re-read, and all three widgets are switched to match. The server message is
					// toasted for any non-null result.
					if (hasHeadResult.getResult() == 1) {
						isFav = !isFav;
						if (isFav) {
							HouseAnalyse.onViewClick(ShopDetailActivity.this, "商户收藏按钮-"+shop.getS_name(), "community", shop.getS_id()+"");
							favBtn.setImageResource(R.drawable.icon_star_favourite);
							textview_collection.setText(R.string.text_collection_no);
							img_Collection.setImageResource(R.drawable.icon_shop_review_collection_press);
						} else {
							favBtn.setImageResource(R.drawable.icon_star_unfavourite);
							textview_collection.setText(R.string.text_collection);
							img_Collection.setImageResource(R.drawable.icon_shop_review_collection);
						}
					}
					ActivityUtil.showToast(ShopDetailActivity.this, hasHeadResult.getMsg());
				}
				favBtn.setEnabled(true);
			}
		};
		
		// Sends !isFav for this single shop id, so the request flag is always the opposite of the
		// current local state.
		new ShopFavouriteTask(this, !isFav,new String[]{shop.getS_id()}, listener).execute();
	}

	/** 初始化商户详情 */
	@SuppressLint("NewApi")
	private void initInfo(Shop shop) {
		// Storing shop first is what unblocks onClick. The rest of this method expects getS_fav,
		// and getS_comments (through initReview), to be non-null.
		this.shop = shop;
		
		if(shop.getS_fav().equals("1")){
			isFav = true;
			favBtn.setImageResource(R.drawable.icon_star_favourite);
			textview_collection.setText(R.string.text_collection_no);
			img_Collection.setImageResource(R.drawable.icon_shop_review_collection_press);
		}else{
			isFav = false;
			favBtn.setImageResource(R.drawable.icon_star_unfavourite);
			textview_collection.setText(R.string.text_collection);
			img_Collection.setImageResource(R.drawable.icon_shop_review_collection);
		}
		
		// Only the first groupon entry is shown, with its original price drawn struck through.
		if (shop.getS_group_goods() != null&&shop.getS_group_goods().size() != 0) {
			isgrouponlayout.setVisibility(View.VISIBLE);
			isgrouponlayout.setOnClickListener(this);
			GrouponInfo grInfo = shop.getS_group_goods().get(0);
			groupon_id = grInfo.getG_id();
			tv_price.setText("￥"+grInfo.getG_price());
			tv_original_price.setText("原价 ￥ "+grInfo.getG_original_price());
			tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG  );
			tv_name.setText(grInfo.getG_name());
		}else {
			isgrouponlayout.setVisibility(View.GONE);
		}
		
		/** 商户名称赋值 */
		if (shop.getS_name() != null) {
			shop_name.setText(shop.getS_name());
		}
		/** 商户图片赋值 */
		if (shop.getS_thumb() != null) {
			ImageLoaderUtil.getInstance().displayImage(shop.getS_thumb(), shop_thumb, R.drawable.shop_default);
		}
		/** 图片赋值 */
		if (shop.getS_images() != null && shop.getS_images().size() != 0) {
			shop_thumb_count.setVisibility(View.VISIBLE);
			shop_thumb_count.setText("共" + shop.getS_images().size() + "张");
		} else {
			shop_thumb_count.setVisibility(View.GONE);
		}
		
		shop_name.setText(shop.getS_name());//商户名称赋值
		/** 优惠劵 */
		if (shop.getS_coupon() == null || !shop.getS_has_coupon().equals("1") || shop.getS_coupon().toString().
				trim().equals("") || shop.getS_coupon().getC_content()==null || shop.getS_coupon().getC_content().equals("'") ) {
			findViewById(R.id.shop_detail_discount_layout).setVisibility(View.GONE);
			shop_type_txt.setVisibility(View.GONE);
			shop_coupon.setVisibility(View.GONE);
			
		} else {
			findViewById(R.id.shop_detail_discount_layout).setVisibility(View.VISIBLE);
			shop_discount_expand.setText(shop.getS_coupon().getC_content());
			shop_coupon.setVisibility(View.VISIBLE);
		}
		
		/** 简介没有就隐藏 */
		if (shop.getS_intro() == null || shop.getS_intro().toString().trim().equals("")) {
			findViewById(R.id.shop_detail_introduction).setVisibility(View.GONE);
		} else {
			findViewById(R.id.shop_detail_introduction).setVisibility(View.VISIBLE);
			shop_introduction_expand.setText(shop.getS_intro());
		}
		
		// On a first load width is 0, so a laid-out coupon icon 40 px wide gives width 40 and
		// right padding 55. An unmeasured icon (0) gives width 30 and padding 45. On a reload with
		// the same measured width, the comparison fails and width falls back to 30.
		if(width<shop_coupon.getMeasuredWidth()){
			width=shop_coupon.getMeasuredWidth();
		}else{
			width=30;
		}
		shop_name.setPadding(0, 0,width+ 15, 0);
		float score = 0;
		// Rounds down to a half star using the first decimal digit: 3.75 gives digit 7, so 3.5;
		// 4.25 gives digit 2, so 4. A score of exactly 0 skips this and shows no stars.
		if (shop.getS_score() != 0) {// 第一位小数小于5时取整，否则取整后加半分
			if (getFirstNum(shop.getS_score()) < 5) {
				score = (int) shop.getS_score();
			} else {
				score = (float) ((int) shop.getS_score() + 0.5);
			}
		}
		shop_rating.setRating(score);
		// The count comes from the shop record, not from the comments list, of which initReview
		// shows at most two.
		textview_all_review.setText("查看全部"+shop.getS_comment_num()+"条评价");//查看全部评论
		initReview();/** 初始化评论 */
		
		/** 电话赋值 */
		shop_phonenumber.setText(shop.getS_tel());
		/** 地址赋值 */
		shop_address.setText(shop.getS_address());
		
		/** 店内特产查看 */
		if (shop.getS_recom_goods() != null && shop.getS_recom_goods().size() != 0) {
			ImageItem item;
			// The image list is built in the same order as the goods given to the adapter, so the
			// clicked grid position indexes the same item in the picture pager.
			final List<ImageItem> list = new ArrayList<ImageItem>();
			for(RecomGoodsBean recomGoodsBean: shop.getS_recom_goods()){
				item = new ImageItem();
				item.setImagePath(recomGoodsBean.getRg_path());
				list.add(item);
			} 
			linearlayout_specialty.setVisibility(View.VISIBLE);
			relativelayout_specialty.setOnClickListener(this);
			gridView.setVisibility(View.VISIBLE);
			adapter = new RecomGoodsAdapter(this,shop.getS_recom_goods());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					Intent intent = new Intent(ShopDetailActivity.this, PictureViewPagerActivity.class);
					intent.putExtra("postion", arg2);
					intent.putExtra("picture_list", (Serializable) list);
					intent.putExtra("show_delete", false);
					startActivity(intent);
				}
			});
		} else {
			gridView.setVisibility(View.GONE);
		}
		
		// The chat entry shows only when the shop has a bound user, the same condition intentIM
		// checks before opening a chat.
		if (shop.getS_user_mess() !=null) {
			relativelayout_Review.setVisibility(View.VISIBLE);
		}else {
			relativelayout_Review.setVisibility(View.GONE);
		}
	}
	
	/** 取float第一位小数的数值 */
	private int getFirstNum(float floatNum) {
		// Keeps only the fractional part and truncates it times ten: 3.75 gives 0.75, then 7.5,
		// then 7. Casts truncate toward zero, so a negative input yields a negative digit.
		float num = floatNum - (int) floatNum;
		return (int) (num * 10);
	}

	/**
	 * 初始化评论
	 */
	private void initReview() {
		// Fills at most two review blocks from the first two comments; with no comments, both
		// blocks keep their earlier visibility. Each block shows name plus relative time, content,
		// score and an image grid that is disabled and unclickable; a null image list leaves the
		// grid empty. The second block is made visible only here, so with one comment it keeps the
		// layout's starting state.
		Review temp, temp1 = new Review();
		/** 评论 */
		if (shop.getS_comments().size() > 0) {
			temp = shop.getS_comments().get(0);
			tv_nameandtime.setText(temp.getU_name()+"  "+DateUtil.getBetween(temp.getS_time()));
			tv_content.setText(temp.getS_content());
			ratingbar.setRating(temp.getS_score());
			noScrollGridView.setEnabled(false);
			noScrollGridView.setClickable(false);
			ImageStringGridAdapter imageGridAdapter = new ImageStringGridAdapter(ShopDetailActivity.this);
			if (temp.getS_images() != null){
				imageGridAdapter.addAll(temp.getS_images());
			}
			noScrollGridView.setAdapter(imageGridAdapter);
			linearlayout_review.setVisibility(View.VISIBLE);
			/** 第二条评论 */
			if (shop.getS_comments().size() > 1) {
				temp1 = shop.getS_comments().get(1);
				tv_nameandtime1.setText(temp1.getU_name()+"  "+DateUtil.getBetween(temp1.getS_time() ));
				tv_content1.setText(temp1.getS_content());
				ratingbar1.setRating(temp1.getS_score());
				noScrollGridView1.setEnabled(false);
				noScrollGridView1.setClickable(false);
				ImageStringGridAdapter imageGridAdapter1 = new ImageStringGridAdapter(ShopDetailActivity.this);
				if (temp1.getS_images() != null){
					imageGridAdapter1.addAll(temp1.getS_images());
				}
				noScrollGridView1.setAdapter(imageGridAdapter1);
				linearlayout_review1.setVisibility(View.VISIBLE);
			}
		}
	}
    
	/**
	 * Loads a Shop by id through CommunityAsyncTask, showing the loading string; initData and a
	 * successful review both start one. A null result leaves the activity unchanged, so the
	 * earlier shop, or none, remains.
	 */
	class GetShopDetailTask extends CommunityAsyncTask<Shop> {

		/** 商户id */
		private String id;
		
		/**
		 * Leaves id null.
		 */
		public GetShopDetailTask(Context context) {
			super(context);
		}

		public GetShopDetailTask(Context context, String id) {
			super(context, R.string.loading);
			this.id = id;
		}

		@Override
		public void onAfterDoInBackgroup(Shop r) {
			if (r != null) {
				initInfo(r);
			}
		}

		@Override
		public Shop onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Sends the shop id and the logged-in user's id, or an empty string when no user
			// object exists; the declared network, API and parse exceptions come from this call.
			return  ((CommunityApplication) mApplication).getApi().getShopDetail(id,app.getUser_2()==null?"":app.getUser_2().getU_id());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled login leaves the pending action
		// undone.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case SHOPDETAIL_FAVOURITE:
				shopFav();
				break;
			case SHOPREVIEW_FAVOURITE:/** 商家评论回调 */
				ActivityUtil.showToast(this, R.string.msg_publishing_carpool_suc);
				// Refetches everything so the new review, count and rating appear; the reload also
				// resets isFav from the server.
				new GetShopDetailTask(this, id).execute();
				break;
			case REQUEST_COMMUNITY_LOGIN_REVIEW:/** 评论登录回调*/
				isReview();
				break;
			case REQUEST_COMMUNITY_LOGIN_IM:/** 对话 */
				intentIM();
				break;
			}
		}
	}
	
}
