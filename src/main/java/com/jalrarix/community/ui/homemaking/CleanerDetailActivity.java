/*
 * Shows one cleaning company's details and reviews, and lets a logged-in user book it. initData
 * runs GetCleanerDetailInfoTask for the hc_id extra, and initResult fills the header, rating and
 * booking button from the returned CleanerBean. Reviews load into an embedded RefreshListFragment
 * through GetAroundInfo. Booking goes through a phone-login check under request code 1109, then a
 * confirmation dialog, then PostCleanerOrderTask. When a 1109 result comes back, the detail is
 * fetched again so that an existing booking is caught before the dialog is offered.
 */
package com.jalrarix.community.ui.homemaking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CleanerBean;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.adapter.ShopReviewAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.personal.DomesticOrderActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@function	保洁公司详情页面
 */
public class CleanerDetailActivity extends BaseCommonActivity implements android.view.View.OnClickListener {
	private Topbar topbar;
	private TextView hc_name;
	private ImageView hc_head;
	private TextView hc_intro;
	private RatingBar hc_rating;
	private TextView hc_descriptiont;
	Button button;
	private LinearLayout hc_expatiation;
	private RelativeLayout hc_review_layout;
	private RelativeLayout hc_layout;
	private LinearLayout hc_expatiation_layout;
	private TextView text_expatiation;
	private TextView text_review;
	
	View fl_content;
	private EmptyView emptyView; 								 //空布局
	private RefreshListFragment refreshListFragment;            //刷新带下拉刷新的listview
	ShopReviewAdapter reviewAdapter;
	RefreshInfo refreshInfo;
	/**
	 * Taken at creation and re-read on every detail fetch; the booking task reads its id and
	 * phone, so it must be non-null by then.
	 */
	private User user;
	
	private String hc_id;
	String c_name;
	String c_type;
	/**
	 * Set only by initResult on a non-null result; the booking dialog and its success path read
	 * its phone and id.
	 */
	CleanerBean bean;  											//接口返回的数据

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cleaner_detail);
		user = ((CommunityApplication)this.mApplication).getUser_2();
		hc_id = getIntent().getStringExtra("hc_id");
		c_name = getIntent().getStringExtra("c_name");
		c_type = getIntent().getStringExtra("c_type");
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("详情");
		button = (Button) findViewById(R.id.btn_submit);
		button.setOnClickListener(this);
		hc_name = (TextView) findViewById(R.id.hc_name);
		hc_head = (ImageView) findViewById(R.id.hc_img);
		hc_intro = (TextView) findViewById(R.id.hc_intro);
		hc_rating = (RatingBar) findViewById(R.id.hc_rating);
		hc_descriptiont = (TextView) findViewById(R.id.hc_descriptiont);
		hc_expatiation = (LinearLayout) findViewById(R.id.hc_expatiation);
		hc_expatiation_layout = (LinearLayout) findViewById(R.id.hc_expatiation_layout);
		hc_expatiation_layout.setOnClickListener(this);
		hc_review_layout = (RelativeLayout) findViewById(R.id.hc_review_layout);
		hc_review_layout.setOnClickListener(this);
		hc_layout =(RelativeLayout) findViewById(R.id.hc_layout);
		text_expatiation = (TextView) findViewById(R.id.text_expatiation);
		text_review = (TextView) findViewById(R.id.text_review);
		
		// Stays hidden until initResult receives a non-null company.
		hc_layout.setVisibility(View.GONE);
		fl_content = findViewById(R.id.fl_content);
		emptyView = EmptyView.getEmptyView(fl_content.getContext(), 1);
		initList(new ShopReviewAdapter(this,true));
	}

	@Override
	protected void initData() {
		new GetCleanerDetailInfoTask(this, hc_id).execute();
	}
	
	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		refreshInfo = new RefreshInfo();
		refreshListFragment = new RefreshListFragment<T>();
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, refreshListFragment).commit();

		refreshListFragment.setAdapter(adapter);

		refreshListFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshInfo.refresh = true;
						// Both refresh directions send the same parameters; only
						// refreshInfo.refresh differs.
						headerRefresh(new Review(), createReviewCustomParams());
					}

					@Override
					public void onFooterRefresh() {
						refreshInfo.refresh = false;
						headerRefresh(new Review(), createReviewCustomParams());
					}
				});
	}
	
	/**
	 * Builds the request parameters for this company's review list: the method name, the list
	 * type, and hc_id sent as s_id.
	 */
	private Map<String,String> createReviewCustomParams(){
		Map<String,String> secondhandCustomParams = new HashMap<String,String>();
		secondhandCustomParams.put("method", "shop.getEvaluationList");
		secondhandCustomParams.put("type", "5");//评价列表type为5
		secondhandCustomParams.put("s_id", hc_id);
		return secondhandCustomParams;
	}

	/*初始化页面*/
	private void initResult(CleanerBean result) {
		if (result != null) {
			hc_layout.setVisibility(View.VISIBLE);
			bean = result;
			String url = result.getHc_img();
			// A null or empty image URL shows the default drawable instead.
			if(url != null && !"".equals(url)){	
				ImageLoaderUtil.getInstance().displayImage(url,hc_head,R.drawable.intergral_default);
			} else {
				hc_head.setImageResource(R.drawable.intergral_default);
			}
			// Rounds the score down to a half star: 4.5 has first decimal 5 and gives 4.5, while
			// 3.2 has first decimal 2 and gives 3. A score of exactly zero stays zero.
			float score = 0f;
			if(result.getHc_score() != 0.0){
				if (getFirstNum(result.getHc_score()) < 5){
					score = (int) result.getHc_score();
				} else {
					score = (int) result.getHc_score() + 0.5f;
				}
			}
			hc_rating.setRating(score);
			hc_name.setText(result.getHc_name());
			hc_intro.setText(result.getHc_intro());
			hc_descriptiont.setText(result.getHc_description());
			// An is_order of "1" disables the button and shows the booked label.
			if(result.getIs_order() != null && !result.getIs_order().equals("") && result.getIs_order().equals("1")){
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.button_forbidden);
				button.setText("已经预约");
			}
		} else {
			ActivityUtil.showToast(this, "该保洁信息不存在");
		}

	}
	
	/*获取分数小位*/
	private int getFirstNum(float floatNum){
		// Takes the fractional part times ten and truncates it: 3.29 gives 2, and 4.5 gives 5.
		float num = (floatNum-(int)floatNum); 
		return (int) (num*10);  
	}
	
	/**
	 * Runs GetAroundInfo with the given parameters on the shared fragment and refreshInfo.
	 */
	private <T> void headerRefresh(T item,Map<String, String> customParams) {
		new GetAroundInfo<T>(CleanerDetailActivity.this, refreshListFragment,
				refreshInfo, customParams, item) {


			@Override
			protected void onAfterRefresh(List<T> items) {
				// The empty view is attached after the first review load completes, not when the
				// list is set up.
				if (refreshListFragment.getEmptyView() == null) {
					refreshListFragment.getRefreshListview().setEmptyView(
							emptyView);
				}
				if (items == null || items.size() == 0) {
					emptyView = EmptyView.getEmptyView(
							CleanerDetailActivity.this, 1);
				}

			}

		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and only request code 1109, the code passed to the
		// phone-login check, leads anywhere.
		if (resultCode == Activity.RESULT_OK ) {
			switch (requestCode) {
			case 1109:
				// Fetches the detail again instead of booking at once; the fetch also re-reads
				// user. This override replaces initResult, so the views are refilled only when no
				// data comes back. With data, an existing booking disables the button; otherwise
				// the login check runs before the dialog.
				new GetCleanerDetailInfoTask(this, hc_id) {
					@Override
					public void onAfterDoInBackgroup(
							CommonHttpParam<CleanerBean> result) {
						if(result.getData() == null){
							initResult(null);
						} else if("1".equals(result.getData().getIs_order())){
							ActivityUtil.showToast(CleanerDetailActivity.this, "您已经预约此家政公司");
							button.setEnabled(false);
							button.setBackgroundResource(R.drawable.button_forbidden);
							button.setText("已经预约");
						} else {
							if(LoginManager.isLoginPhone(CleanerDetailActivity.this,1109)) {
								Subscribe();
							}
						}
					}
				}.execute();
				break;
			default:
				break;
			}

		}
	}
	
	public void Subscribe() {
		// The positive button sends the order with hc_id, the company phone from bean, the user's
		// id and phone, c_type and category "2"; the negative button does nothing here.
		CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt, R.string.text_hm_hint, R.string.text_hm_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						new PostCleanerOrderTask(CleanerDetailActivity.this,hc_id,bean.getHc_phone(),user.getU_id(),user.getPhone(),c_type,"2").execute();
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
		});
	}

	/**
	 * order_post
	 */
	class PostCleanerOrderTask extends CommunityAsyncTask<CommonResultInfo> {
		/**
		 * Passed to postHomeMakingOrder in this same order.
		 */
		String h_id;
		String h_phone;
		String h_o_uid;
		String h_o_uphone;
		String h_type;
		String h_cate;

		/**
		 * Leaves every order field null.
		 */
		public PostCleanerOrderTask(Context context) {
			super(context);
		}

		public PostCleanerOrderTask(Context context, String h_id,
				String h_phone, String h_o_uid, String h_o_uphone,
				String h_type,String h_cate) {
			super(context);
			this.h_id = h_id;
			this.h_phone = h_phone;
			this.h_o_uid = h_o_uid;
			this.h_o_uphone = h_o_uphone;
			this.h_type = h_type;
			this.h_cate = h_cate;
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((CommunityApplication) mApplication).getApi()
					.postHomeMakingOrder(h_id, h_phone, h_o_uid, h_o_uphone,
							h_type, h_cate);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// A result of 1 counts as success: the booking is logged, a toast is shown, the order
			// list opens and the button is disabled. Any other result shows the server's message.
			if (result.getResult() == 1) {
				HouseAnalyse.onViewClick(CleanerDetailActivity.this, "保洁公司预约按钮", "community", bean.getHc_id());
				ActivityUtil.showToast(CleanerDetailActivity.this,
						R.string.hm_order_succeed);
				Intent domestic = new Intent(CleanerDetailActivity.this,
						DomesticOrderActivity.class);
				startActivity(domestic);
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.button_forbidden);
				button.setText("已经预约");
			} else {
				ActivityUtil.showToast(CleanerDetailActivity.this,
						result.getMsg());
			}
		}

	}

	/**
	 * Fetches the company detail in the background behind a loading message; by default the data
	 * goes to initResult.
	 */
	class GetCleanerDetailInfoTask extends
			CommonAsyncTask<CommonHttpParam<CleanerBean>> {

		private String h_id;

		public GetCleanerDetailInfoTask(Context context, String h_id) {
			super(context, R.string.text_loading);
			this.h_id = h_id;
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<CleanerBean> result) {
			initResult(result.getData());
		}

		@Override
		public CommonHttpParam<CleanerBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Stays null if the call throws UnsupportedEncodingException, in which case null is
			// returned.
			CommonHttpParam<CleanerBean> param = null;
			try {
				// With no logged-in user, an empty user id is sent.
				String u_id = "";
				// Re-reading the user here is what picks up a login made since the activity was
				// created.
				user = ((CommunityApplication)mApplication).getUser_2();
				if(user != null && user.getU_id() != null){
					u_id = user.getU_id();
				}
				// Queries by user id, the c_type extra and the company id.
				param = ((CommunityApplication)mApplication).getApi().getComInfoDetialInfo(u_id, c_type, h_id);
			} catch (UnsupportedEncodingException e) {
			}
			return param;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Uses request code 1109, the code that onActivityResult answers by re-checking the
			// booking.
			if (LoginManager.isLoginPhone(CleanerDetailActivity.this,
					1109)) {
				 Subscribe();
			}
			break;
		// The two tab rows switch between the details panel and the review list, colouring the
		// active label blue and the other black.
		case R.id.hc_expatiation_layout:
			text_expatiation.setTextColor(getResources().getColorStateList(R.color.bg_blue));
			text_review.setTextColor(getResources().getColorStateList(R.color.black));
			hc_expatiation.setVisibility(View.VISIBLE);
			fl_content.setVisibility(View.GONE);
			break;
		case R.id.hc_review_layout:
			text_expatiation.setTextColor(getResources().getColorStateList(R.color.black));
			text_review.setTextColor(getResources().getColorStateList(R.color.bg_blue));
			hc_expatiation.setVisibility(View.GONE);
			fl_content.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
