/*
 * Shows one homemaking worker's profile, looked up by the id passed in the intent, with three tabs
 * (details, reviews, company), a paged review list and a booking button. preparedCreate reads the
 * intent extras and the current user, initView binds the views and adds the review list fragment,
 * and initData starts HomeMakingDetailInfoTask, whose result initResult writes into the views and
 * keeps in bean. Booking starts in onClick: when LoginManager.isLoginPhone with request code 1109
 * returns true, Subscribe shows a confirm dialog whose positive action runs
 * PostHomeMakingOrderTask. A later RESULT_OK for 1109 reloads the detail before booking. The
 * dialog action reads bean and user, so it depends on a successful detail load and a logged-in
 * user.
 */
package com.jalrarix.community.ui.homemaking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HomeMakingBean;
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

public class HomeMakingDetailActivity extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys read in preparedCreate; the id drives both the detail request and the
	 * review query, while the type is only used in the analytics label after a successful order.
	 */
	public static final String HOMEMAKING_ID = "homemaking_id";
	public static final String HOMEMAKING_TYPE = "homemaking_type";
	public static final int ORDER_SUCCEED = 4;
	private String hm_id, hm_type;
	private Topbar topbar;

	private ImageView h_head;
	private TextView h_name, h_seniority, h_age, h_native, h_nation, h_zodiac,
			h_constellation, h_education, h_job_content, h_job_area, h_pay,
			h_stature, h_weight, h_language, h_cooking, h_company;
	private LinearLayout hm_expatiation, hm_company, hm_expatiation_layout;
	private RelativeLayout hm_layout;
	private RatingBar h_score;

	private EmptyView emptyView;
	private TextView text_expatiation, text_review, text_company, tv_company;
	private RelativeLayout hm_review_layout, hm_company_layout;
	Button btn_submit;

	RefreshInfo refreshInfo;
	private RefreshListFragment refreshListFragment;
	ShopReviewAdapter reviewAdapter;
	HomeMakingBean bean;
	private User user;
	View fl_content;
	String u_id = "";

	@Override
	public void onClick(View v) {
		// Each tab case paints its own label bg_blue and the other two black, then shows exactly
		// one of the three content areas; fl_content is the container holding the review list
		// fragment.
		switch (v.getId()) {
		case R.id.hm_expatiation_layout:
			text_expatiation
					.setTextColor(getResources().getColorStateList(
							R.color.bg_blue));
			text_review.setTextColor(getResources().getColorStateList(
					R.color.black));
			text_company.setTextColor(getResources().getColorStateList(
					R.color.black));
			hm_expatiation.setVisibility(View.VISIBLE);
			hm_company.setVisibility(View.GONE);
			fl_content.setVisibility(View.GONE);
			break;
		case R.id.hm_review_layout:
			text_expatiation
					.setTextColor(getResources().getColorStateList(R.color.black));
			text_review
					.setTextColor(getResources()
							.getColorStateList(R.color.bg_blue));
			text_company.setTextColor(getResources().getColorStateList(
					R.color.black));
			hm_expatiation.setVisibility(View.GONE);
			hm_company.setVisibility(View.GONE);
			fl_content.setVisibility(View.VISIBLE);
			break;
		case R.id.hm_company_layout:
			text_expatiation
					.setTextColor(getResources().getColorStateList(R.color.black));
			text_review.setTextColor(getResources().getColorStateList(
					R.color.black));
			text_company.setTextColor(getResources().getColorStateList(
					R.color.bg_blue));
			hm_company.setVisibility(View.VISIBLE);
			hm_expatiation.setVisibility(View.GONE);
			fl_content.setVisibility(View.GONE);
			break;
		// The request code 1109 must match the case in onActivityResult, which resumes booking
		// after that request returns RESULT_OK.
		case R.id.btn_indent_submit:
			if (LoginManager.isLoginPhone(this, 1109))
				Subscribe();
			break;
		default:
			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.homemaking_detail);
		// If the extra is missing hm_id is null, and that null goes into both the detail request
		// and the review s_id parameter.
		hm_id = getIntent().getStringExtra(HOMEMAKING_ID);
		hm_type = getIntent().getStringExtra(HOMEMAKING_TYPE);
		// The user is read here and read again on the background thread of each detail task, so
		// user can change after a login round trip.
		user = ((CommunityApplication) mApplication).getUser_2();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		initTopbar();
		h_head = (ImageView) findViewById(R.id.h_head);
		h_score = (RatingBar) findViewById(R.id.h_rating);
		h_seniority = (TextView) findViewById(R.id.h_seniority);
		h_name = (TextView) findViewById(R.id.h_name);
		h_age = (TextView) findViewById(R.id.h_age);
		h_native = (TextView) findViewById(R.id.h_native);
		h_nation = (TextView) findViewById(R.id.h_nation);
		h_zodiac = (TextView) findViewById(R.id.h_zodiac);
		h_constellation = (TextView) findViewById(R.id.h_constellation);
		h_education = (TextView) findViewById(R.id.h_education);
		h_stature = (TextView) findViewById(R.id.h_stature);
		h_weight = (TextView) findViewById(R.id.h_weight);
		h_job_content = (TextView) findViewById(R.id.h_job_content);
		h_job_area = (TextView) findViewById(R.id.h_job_area);
		h_pay = (TextView) findViewById(R.id.h_pay);
		h_language = (TextView) findViewById(R.id.h_language);
		h_cooking = (TextView) findViewById(R.id.h_cooking);
		hm_expatiation = (LinearLayout) findViewById(R.id.hm_expatiation);
		hm_layout = (RelativeLayout) findViewById(R.id.hm_layout);
		// Hidden until initResult receives a result with a non-empty h_id, so a missing record
		// shows only the top bar, tabs and toast.
		hm_layout.setVisibility(View.GONE);
		text_expatiation = (TextView) findViewById(R.id.text_expatiation);
		text_review = (TextView) findViewById(R.id.text_review);
		hm_review_layout = (RelativeLayout) findViewById(R.id.hm_review_layout);
		hm_review_layout.setOnClickListener(this);
		hm_expatiation_layout = (LinearLayout) findViewById(R.id.hm_expatiation_layout);
		hm_expatiation_layout.setOnClickListener(this);
		fl_content = findViewById(R.id.fl_content);
		// Built once up front and attached to the list lazily in headerRefresh, the first time the
		// fragment reports no empty view.
		emptyView = EmptyView.getEmptyView(fl_content.getContext(), 1);
		h_company = (TextView) findViewById(R.id.h_company);
		btn_submit = (Button) findViewById(R.id.btn_indent_submit);
		btn_submit.setOnClickListener(this);
		hm_company_layout = (RelativeLayout) findViewById(R.id.hm_company_layout);
		hm_company_layout.setOnClickListener(this);
		text_company = (TextView) findViewById(R.id.text_company);
		hm_company = (LinearLayout) findViewById(R.id.hm_company);
		tv_company = (TextView) findViewById(R.id.tv_company);

		initList(new ShopReviewAdapter(this, true));
	}

	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		// refreshInfo is shared between this activity, the fragment and each GetAroundInfo task;
		// its refresh flag tells a full reload from loading the next page.
		refreshInfo = new RefreshInfo();
		refreshListFragment = new RefreshListFragment<T>();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, refreshListFragment).commit();
		refreshListFragment.setAdapter(adapter);

		refreshListFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						refreshInfo.refresh = true;
						// Header and footer both go through headerRefresh with the same
						// parameters; only refreshInfo.refresh differs (true reloads, false
						// appends).
						headerRefresh(new Review(), createReviewCustomParams());

					}

					@Override
					public void onFooterRefresh() {
						refreshInfo.refresh = false;
						headerRefresh(new Review(), createReviewCustomParams());
					}
				});
	}

	@Override
	protected void initData() {
		// Only the detail is loaded here; reviews load when the list fragment fires its refresh
		// listener.
		new HomeMakingDetailInfoTask(this, hm_id).execute();

	}

	private Map<String, String> createReviewCustomParams() {
		Map<String, String> secondhandCustomParams = new HashMap<String, String>();
		// Review query: the evaluation list method with type "3" and this worker's id as s_id.
		secondhandCustomParams.put("method", "shop.getEvaluationList");
		secondhandCustomParams.put("type", "3");
		secondhandCustomParams.put("s_id", hm_id);
		return secondhandCustomParams;
	}

	private void initTopbar() {
		topbar.setTitle("详情");
	}

	private void initResult(HomeMakingBean result) {
		// A result counts as valid only with a non-empty h_id; otherwise a toast appears, the
		// layout stays hidden and bean stays null.
		if (result != null && !TextUtils.isEmpty(result.getH_id())) {
			hm_layout.setVisibility(View.VISIBLE);
			bean = result;
			String url = result.getH_head();
			if (url != null && !"".equals(url)) {
				ImageLoaderUtil.getInstance().displayImage(url, h_head,
						R.drawable.icon_head_circle);
			} else {
				h_head.setImageResource(R.drawable.icon_head_circle);
			}
			// The score is rounded down to a half star: 4.3 has first decimal 3, below 5, so it
			// becomes 4; 4.7 has first decimal 6 or 7, at least 5, so it becomes 4.5. A score of
			// exactly 0 stays 0.
			float score = 0;
			if (result.getH_score() != 0.0) {
				if (getFirstNum(result.getH_score()) < 5)
					score = (int) result.getH_score();
				else
					score = (float) ((int) result.getH_score() + 0.5);
			}
			h_score.setRating(score);
			isEmptys(h_name, result.getH_name());
			String seniority = result.getH_seniority();
			// Null or "0" counts as unknown and becomes "", which isEmptys shows as "未知";
			// otherwise a unit is appended, e.g. "3" becomes "3年".
			if (seniority != null && !seniority.equals("0")) {
				seniority += "年";
			} else {
				seniority = "";
			}
			isEmptys(h_seniority, seniority);
			String age = result.getH_age();
			if (age != null && !age.equals("0")) {
				age += "岁";
			} else {
				age = "";
			}
			isEmptys(h_age, age);
			isEmptys(h_native, result.getH_native());
			isEmptys(h_nation, result.getH_nation());
			isEmptys(h_zodiac, result.getH_zodiac());
			isEmptys(h_constellation, result.getH_constellation());
			isEmptys(h_education, result.getH_education());
			isEmptys(h_job_content, result.getH_job_content());
			isEmptys(h_job_area, result.getH_job_area());
			isEmptys(h_company, result.getH_company());
			String stature = result.getH_stature();
			if (stature != null && !stature.equals("0")) {
				stature += "cm";
			} else {
				stature = "";
			}
			isEmptys(h_stature, stature);
			String weight = result.getH_weight();
			if (weight != null && !weight.equals("0")) {
				weight += "kg";
			} else {
				weight = "";
			}
			isEmptys(h_weight, weight);
			// Pay cases: both non-zero gives "￥3000-5000元/月", only an end gives "￥0-5000元/月", only
			// a start gives "￥3000以上元/月", and both "0" falls back to the other-pay text. Both pay
			// strings are compared with equals directly, and the fallback text is set without the
			// "未知" substitution.
			if (!result.getH_start_pay().equals("0")
					&& !result.getH_end_pay().equals("0")) {
				h_pay.setText("￥" + result.getH_start_pay() + "-"
						+ result.getH_end_pay() + "元/月");
			} else if (result.getH_start_pay().equals("0")
					&& !result.getH_end_pay().equals("0")) {
				h_pay.setText("￥0-" + result.getH_end_pay() + "元/月");
			} else if (!result.getH_start_pay().equals("0")
					&& result.getH_end_pay().equals("0")) {
				h_pay.setText("￥" + result.getH_start_pay() + "以上" + "元/月");
			} else {
				h_pay.setText(result.getH_other_pay());
			}
			isEmptys(h_language, result.getH_language());
			isEmptys(h_cooking, result.getH_cooking());
			isEmptys(tv_company, result.getH_com_detro());
			// Only is_order "1" marks an existing booking and locks the button; any other value
			// leaves it enabled.
			if (result.getIs_order() != null
					&& !result.getIs_order().equals("")) {
				if (result.getIs_order().equals("1")) {
					btn_submit.setEnabled(false);
					btn_submit.setBackgroundResource(R.drawable.button_forbidden);
					btn_submit.setText("已经预约");
				}
			}

		} else {
			ActivityUtil.showToast(this, "该信息不存在");
		}
	}

	// First decimal digit of the score, used to round the rating to half stars
	private int getFirstNum(float floatNum) {
		// Takes the fractional part by subtracting the truncated integer, then truncates tenths:
		// 4.7f gives about 0.7 times 10, so 6 or 7 depending on float rounding.
		float num = floatNum - (int) floatNum;
		return (int) (num * 10);
	}

	private <T> void headerRefresh(T item, Map<String, String> customParams) {
		// GetAroundInfo receives the list fragment, shared refreshInfo, the query map and a sample
		// item of the row type; this subclass only adds empty-view handling after each load.
		new GetAroundInfo<T>(this, refreshListFragment, refreshInfo,
				customParams, item) {

			@Override
			protected void onAfterRefresh(List<T> t) {
				// The empty view is attached only while the list has none, so later loads keep the
				// first one attached.
				if ((refreshListFragment.getEmptyView()) == null) {
					refreshListFragment.getRefreshListview().setEmptyView(
							emptyView);
				}
				// A null or empty page replaces the emptyView field with a fresh instance; that
				// instance is used only if the list later has no empty view.
				if (t == null || t.size() == 0) {
					emptyView = EmptyView.getEmptyView(
							HomeMakingDetailActivity.this, 1);
				}
			}
		}.execute();
	}

	/**
	 * Shows the text_loading string while running, then passes the response data to initResult on
	 * completion.
	 */
	class HomeMakingDetailInfoTask extends
			CommonAsyncTask<CommonHttpParam<HomeMakingBean>> {
		private String h_id;

		public HomeMakingDetailInfoTask(Context context, String h_id) {
			super(context, R.string.text_loading);
			this.h_id = h_id;
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<HomeMakingBean> result) {
			initResult(result.getData());
		}

		@Override
		public CommonHttpParam<HomeMakingBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommonHttpParam<HomeMakingBean> param = null;
			try {
				// An anonymous user is sent as an empty id rather than null, so the server can
				// still return the detail and leave is_order unset.
				String u_id = "";
				user = ((CommunityApplication) mApplication).getUser_2();
				if (user != null && user.getU_id() != null) {
					u_id = user.getU_id();
				}
				// If an UnsupportedEncodingException is thrown, param stays null and null is what
				// the task returns.
				param = ((CommunityApplication) mApplication).getApi().getHomemakingDetialInfo(
						u_id, h_id);
			} catch (UnsupportedEncodingException e) {

			}

			return param;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on, and only request code 1109 has a case; other codes and
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1109:
				// On success this override never calls initResult, so bean keeps the value from
				// the first load, and Subscribe's confirm action reads the worker phone from it.
				new HomeMakingDetailInfoTask(this, hm_id) {
					@Override
					public void onAfterDoInBackgroup(
							CommonHttpParam<HomeMakingBean> result) {
						// This subclass replaces the plain result handler. After a login round
						// trip it re-reads the detail to learn whether this user has already
						// booked. It only disables the button in that case and otherwise, once data
						// has arrived, continues straight into the booking prompt.
						if (result == null || result.getData() == null) {
							initResult(null);
							return;
						}
						if ("1".equals(result.getData().getIs_order())) {
							ActivityUtil.showToast(HomeMakingDetailActivity.this,
									"您已经预约此家政人员");
							// Same locked state that initResult and a successful order set,
							// applied here after also showing a toast.
							btn_submit.setEnabled(false);
							btn_submit.setText("已经预约");
							btn_submit
									.setBackgroundResource(R.drawable.button_forbidden);
						} else {
							if (LoginManager.isLoginPhone(
									HomeMakingDetailActivity.this, 1109))
								Subscribe();
						}

					}

				}.execute();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The positive action dereferences bean and user directly, so it needs a valid detail load and
	 * a non-null user; onNegative does nothing, so cancelling sends no request.
	 */
	public void Subscribe() {
		CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt,
				R.string.text_hm_hint, R.string.text_hm_submit,
				R.string.text_apply_cancel, new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						new PostHomeMakingOrderTask(HomeMakingDetailActivity.this, hm_id,
								bean.getH_phone(), user.getU_id(), user.getPhone())
								.execute();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
					}
				});
	}

	/**
	 * Carries the worker id and phone and the ordering user's id and phone; the single-argument
	 * constructor leaves all of them null.
	 */
	class PostHomeMakingOrderTask extends CommunityAsyncTask<CommonResultInfo> {

		String h_id, h_phone, h_o_uid, h_o_uphone,h_type,h_cate;

		public PostHomeMakingOrderTask(Context context) {
			super(context);
		}

		public PostHomeMakingOrderTask(Context context, String h_id,
				String h_phone, String h_o_uid, String h_o_phone) {
			super(context);
			this.h_id = h_id;
			this.h_phone = h_phone;
			this.h_o_uid = h_o_uid;
			this.h_o_uphone = h_o_phone;

		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The last two arguments are always "" and "1" for every order sent from this screen.
			return ((CommunityApplication) mApplication).getApi()
					.postHomeMakingOrder(h_id, h_phone, h_o_uid, h_o_uphone,
							"","1");
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			super.onAfterDoInBackgroup(result);
			// Result 1 means success: the button is disabled, a toast shows, an analytics click
			// labelled with hm_type plus "预约按钮" is logged (a null type gives "null预约按钮"), and the
			// order list opens. Any other result shows the server's message and leaves the button
			// usable.
			if (result.getResult() == 1) {
				btn_submit.setEnabled(false);
				ActivityUtil.showToast(HomeMakingDetailActivity.this,
						R.string.hm_order_succeed);
				Intent domestic = new Intent(HomeMakingDetailActivity.this,
						DomesticOrderActivity.class);
				HouseAnalyse.onViewClick(HomeMakingDetailActivity.this, hm_type + "预约按钮", "community", "");
				startActivity(domestic);
				btn_submit.setBackgroundResource(R.drawable.button_forbidden);
				btn_submit.setText("已经预约");
			} else {
				ActivityUtil.showToast(HomeMakingDetailActivity.this,
						result.getMsg());
			}

		}
	}

	/**
	 * Null and "" both become "未知", so callers can pass raw server fields or the "" produced by
	 * the unit-suffix checks.
	 */
	public void isEmptys(TextView textView, String value) {
		if (TextUtils.isEmpty(value)) {
			textView.setText("未知");
		} else {
			textView.setText(value);
		}
	}

}
