/*
 * Shows one carpool posting with its reply list and a popup menu of actions. The posting is loaded
 * by the id in the launching intent. preparedCreate reads that id, initView builds the views and
 * the popup, and initData sends the detail request. A successful load fills the header view, sets
 * near_id and isFaved, and only then builds the reply fragment and the bottom bar, so replies,
 * favourites and contact buttons all depend on that load. The popup actions and onActivityResult
 * share near_id, carpoolDetailInfo and the user fields; request codes 102 and 103 come back from
 * login, and code 1 comes back after a reply is posted.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.CarpoolDetailInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.task.PersonalFavouriteTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.TitlePopup;
import com.jalrarix.community.ui.adapter.AroundDetailsAdapter;
import com.jalrarix.community.ui.fragment.AroundDetailsFragment;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.AroundBottonBar;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CarpoolDetailsActivity extends BaseCommonActivity implements View.OnClickListener, PersonalFavouriteListener {
	private Topbar topbar;
	private AroundDetailsFragment detailsFragment;
	private BusinessCardView businessCardView;
	private ScrollView content_show_view_sv;
	private TextView from, to, detail_desc, gotime, car_num, car_brand;
	private AroundBottonBar bottonBar;
	private RefreshInfo refreshInfo;
	/**
	 * Id of the posting's linked community-info record, taken from the loaded detail; favouriting
	 * and the reply list both key on it, and it stays null until a detail load succeeds.
	 */
	private String near_id;
	private Map<String, String> replyCustomParams;
	/**
	 * Carpool id read from the "around_id" intent extra; it is sent with both the detail request
	 * and the mark-as-matched request.
	 */
	private String cp_id;
	/**
	 * Logged-in user captured once in initData; it is null when nobody is logged in.
	 */
	private User user;
	private TitlePopup titlePopup;
	/**
	 * Set from is_faved in the loaded detail and flipped by dealFavourite; the favourite task is
	 * always given its inverse, so each call toggles the current state.
	 */
	private boolean isFaved = false;
	/**
	 * Header view inflated on its own and handed to AroundDetailsAdapter, so the carpool details
	 * scroll as the top of the reply list; all detail views are looked up inside it rather than in
	 * the activity layout.
	 */
	private View first_item;
	private LinearLayout num_ll, brand_ll;
	public final static String CARPOOLINFO = "carpoll_info";
	private CarpoolDetailInfo carpoolDetailInfo;
	private LinearLayout cpShowSuccess;
	/**
	 * Poster's user id, passed to the reply bar and to the reply screen.
	 */
	private String opposite_u_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.around_details_activity);
		cp_id = getIntent().getStringExtra("around_id");
	}

	@Override
	protected void initView() {
		// Inflated without a parent because the adapter attaches it as the list header later.
		first_item = LayoutInflater.from(this).inflate(R.layout.carpool_details_info_activity, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
		initTopbar();
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				switch (position) {
				case 0:// 分享
					ShareOperation.shareCarpool(CarpoolDetailsActivity.this, findViewById(android.R.id.content), carpoolDetailInfo);
					break;
				case 1:// 收藏
					// Request code 102 given here matches the onActivityResult branch that repeats
					// the favourite toggle after a login result.
					if (LoginManager.isAroundFavGo(CarpoolDetailsActivity.this, 102) && near_id != null)
						new PersonalFavouriteTask(CarpoolDetailsActivity.this, !isFaved, new String[] { near_id }).execute();
					break;
				case 2:// 举报
					CustomDialogUtil.showCustomerDialog(CarpoolDetailsActivity.this, R.string.text_prompt, R.string.msg_complain, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							// Reporting needs both a logged-in reporter and a known poster;
							// otherwise confirming does nothing. The title joins the endpoints,
							// e.g. from "A" and to "B" gives "A-B".
							User current = CommunityApplication.getInstance().getUser_2();
							if (current == null || carpoolDetailInfo.getCp_user() == null)
								return;
							String titleinfo = carpoolDetailInfo.getCp_from() + "-" + carpoolDetailInfo.getCp_to();
							new ReportAsyncTask(CarpoolDetailsActivity.this, current.getU_id(), carpoolDetailInfo.getCp_user().getU_id(), "carpool", carpoolDetailInfo
									.getCp_id(), titleinfo).execute();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
					break;
				case 3:
					// 拼成接口
					CustomDialogUtil.showCustomerDialog(CarpoolDetailsActivity.this, R.string.text_prompt, R.string.text_swop_show, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							// Uses the user and cp_id fields; see CarPoolSusserTask for how the
							// screen updates on success.
							new CarPoolSusserTask(CarpoolDetailsActivity.this).execute();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
					break;
				default:
					break;
				}

			}
		});
		cpShowSuccess = (LinearLayout) first_item.findViewById(R.id.carpool_details_info_carbrand_cps);
		content_show_view_sv = (ScrollView) first_item.findViewById(R.id.carpool_details_info_sv);
		businessCardView = (BusinessCardView) first_item.findViewById(R.id.carpool_details_info_businesscard);
		from = (TextView) first_item.findViewById(R.id.carpool_details_info_from);
		to = (TextView) first_item.findViewById(R.id.carpool_details_info_to);
		detail_desc = (TextView) first_item.findViewById(R.id.carpool_details_info_detail_desc);
		gotime = (TextView) first_item.findViewById(R.id.carpool_details_info_gotime);
		car_num = (TextView) first_item.findViewById(R.id.carpool_details_info_carnum);
		car_brand = (TextView) first_item.findViewById(R.id.carpool_details_info_carbrand);
		num_ll = (LinearLayout) first_item.findViewById(R.id.carpool_details_info_carnum_ll);
		brand_ll = (LinearLayout) first_item.findViewById(R.id.carpool_details_info_carbrand_ll);
	}

	@Override
	public void onBackPressed() {
		// With no favourite held, the original intent is returned as RESULT_OK before finishing;
		// with a favourite held, the default back handling runs and no result is set here.
		if (!isFaved) {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "carpool.getInfoDetail");
		params.put("cp_id", cp_id);
		// Read only here, so the onClick owner check and CarPoolSusserTask keep using this value
		// even if login state changes while the screen is open.
		user = ((CommunityApplication) mApplication).getUser_2();
		// The u_id parameter is added only when a user is logged in.
		if (user != null) {
			params.put("u_id", user.getU_id());
		}
		new CarpoolDetailInfoTask(params).execute();
	}

	private void initTopbar() {
		topbar.setRightImageButton(R.drawable.titile_popup_more);
		topbar.setRightImageListener(this);
	}

	/**
	 * Type 2 shows the "find car owner" title and type 1 the "find passenger" title; any other
	 * value leaves the title unchanged.
	 */
	private void setTopBarTitle(int c_type) {
		switch (c_type) {
		case 2:
			topbar.setTitle(R.string.text_find_carowener);
			break;
		case 1:
			topbar.setTitle(R.string.text_find_passenger);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image_button:
			if (carpoolDetailInfo != null) {
				String u_id = "";
				if (user != null) {
					u_id = user.getU_id();
				}
				// Counts as the user's own posting when the detail has no poster or the poster id
				// equals the current user id, which is the empty string when logged out.
				if (carpoolDetailInfo.getCp_user() == null || carpoolDetailInfo.getCp_user().getU_id().equals(u_id))// 本人
				{
					// Own postings whose cp_is_success is present and not "1" get the
					// three-argument refeashList with the "拼车" label; a null cp_is_success falls
					// through to the plain list.
					if (carpoolDetailInfo.getCp_is_success() != null && !carpoolDetailInfo.getCp_is_success().equals("1")) {
						titlePopup.refeashList(isFaved, true, "拼车");
					} else {
						titlePopup.refeashList(isFaved);
					}
				} else// 他人
				{
					titlePopup.refeashList(isFaved);
				}
				titlePopup.show(topbar);
			} else {
				// The menu needs a loaded detail, so before a load finishes, or after it fails,
				// only a toast appears.
				ActivityUtil.showToast(this, R.string.load_error);
			}
			break;
		}
	}

	@Override
	public void dealFavourite(HasHeadResult hasHeadResult) {
		// isFaved flips only when the result is 1, so a failed favourite request leaves the state
		// unchanged.
		topbar.getRightImageButton().setClickable(true);
		if (hasHeadResult.getResult() == 1) {
			if (isFaved) {
			}
			isFaved = !isFaved;
		}
	}

	private void initReplyList() {
		// Runs only from a successful detail load. It adds the reply fragment to fl_list and gives
		// it an adapter that carries first_item as the header.
		detailsFragment = new AroundDetailsFragment();
		detailsFragment.setDontNeedDivider(false);
		refreshInfo = new RefreshInfo();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_list, detailsFragment).commit();
		detailsFragment.setAdapter(new AroundDetailsAdapter(this,first_item));
		detailsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// Pulling the header sets refresh to true and pulling the footer sets it to false;
				// both then call headRefresh, and only refreshInfo.refresh tells the two apart.
				refreshInfo.refresh = true;
				headRefresh();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				headRefresh();
			}
		});
	}

	protected void headRefresh() {
		// A fresh parameter map is built on each call and keyed on near_id, which is set before
		// this list exists.
		replyCustomParams = new HashMap<String, String>();
		replyCustomParams.put("method", "communityNearInfo.getReplyList");
		replyCustomParams.put("c_near_info_id", near_id);
		new GetAroundInfo<AroundReplyInfo>(this, detailsFragment, refreshInfo, replyCustomParams, new AroundReplyInfo()).execute();
	}

	class CarpoolDetailInfoTask extends CommunityAsyncTask<HasHeadResult> {
		private Map<String, String> params;

		public CarpoolDetailInfoTask(Map<String, String> params) {
			super(CarpoolDetailsActivity.this, R.string.text_loading);
			this.params = params;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			try {
				result = ((CommunityApplication) mApplication).getApi().getCarpoolDetailInfo(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The result code is compared as text, so a result of 1 becomes "1" and counts as
			// success.
			if ("1".equals("" + result.getResult())) {
				content_show_view_sv.setVisibility(View.VISIBLE);
				String data = result.getData();
				// Cleared before parsing, so empty or unparseable data leaves it null. The scroll
				// view still turns visible, but nothing is filled and the reply list is not built.
				carpoolDetailInfo = null;
				if (!TextUtils.isEmpty(data)) {
					try {
						carpoolDetailInfo = ReflectUtil.copy(CarpoolDetailInfo.class, new JSONObject(data));
					} catch (ReflectException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (carpoolDetailInfo != null) {
					// Topbar
					setTopBarTitle(carpoolDetailInfo.getCp_type());
					near_id = carpoolDetailInfo.getC_near_info_id();
					// This local variable shadows the field and holds the poster, not the
					// logged-in user.
					User user = carpoolDetailInfo.getCp_user();
					if (user != null) {
						opposite_u_id = user.getU_id();
						businessCardView.setData(user, carpoolDetailInfo.getCp_update_time(), true);
					}
					from.setText(carpoolDetailInfo.getCp_from());
					to.setText(carpoolDetailInfo.getCp_to());
					detail_desc.setText(carpoolDetailInfo.getCp_desc());
					gotime.setText(" " + carpoolDetailInfo.getCp_start_time());

					String c_num = carpoolDetailInfo.getCp_plate_number();
					// A null or empty plate hides the whole row, though the text is still set.
					if (c_num == null || "".equals(c_num)) {
						num_ll.setVisibility(View.GONE);
					}
					car_num.setText(" " + carpoolDetailInfo.getCp_plate_number());

					String c_brand = carpoolDetailInfo.getCp_car_brand();

					// A null or empty brand hides the brand row in the same way.
					if (c_brand == null || "".equals(c_brand)) {
						brand_ll.setVisibility(View.GONE);
					}

					if ("1".equals(carpoolDetailInfo.getCp_is_success())) {
						cpShowSuccess.setVisibility(View.VISIBLE);
					} else {
						cpShowSuccess.setVisibility(View.GONE);
					}
					car_brand.setText(" " + c_brand);
					// Only ever set to true here; a detail without "1" keeps the earlier value.
					if (carpoolDetailInfo.getIs_faved() != null && "1".equals(carpoolDetailInfo.getIs_faved())) {
						isFaved = true;
					}
					// Built only now, because the reply list and the bottom bar need near_id from
					// this detail.
					initReplyList();

					bottonBar.setReplyClickListener(CarpoolDetailsActivity.this, carpoolDetailInfo.getC_near_info_id(),opposite_u_id);
					bottonBar.setTalkClickListener(CarpoolDetailsActivity.this, carpoolDetailInfo.getCp_user());
					String tel = carpoolDetailInfo.getCp_contact_tel();
					// The call button is wired only when a non-empty phone number is present.
					if(tel != null && !"".equals(tel))
						bottonBar.setCallClickListener(CarpoolDetailsActivity.this, tel);
				}

			} else {
				// On failure the content is made INVISIBLE, which keeps its layout space, and the
				// server message is shown.
				content_show_view_sv.setVisibility(View.INVISIBLE);
				ActivityUtil.showToast(CarpoolDetailsActivity.this, result.getMsg());
			}

		}
	}

	class CarPoolSusserTask extends CommunityAsyncTask<HasHeadResult> {

		public CarPoolSusserTask(Context context) {
			super(context, R.string.text_loading);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			try {
				// Uses the user captured in initData together with cp_id.
				result = ((CommunityApplication) mApplication).getApi().getCarpoolSucces(user.getU_id(), cp_id);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// On success the cached detail is also marked "1", so the next menu open shows the
			// plain list without the matching item.
			if ("1".equals("" + result.getResult())) {
				ActivityUtil.showToast(CarpoolDetailsActivity.this, result.getMsg());
				cpShowSuccess.setVisibility(View.VISIBLE);
				carpoolDetailInfo.setCp_is_success("1");
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// 登陆后收藏，登陆后有回复
		if (arg0 == 102 && arg1 == Activity.RESULT_OK && LoginManager.isLogin() && !TextUtils.isEmpty(near_id)) {
			new PersonalFavouriteTask(this, !isFaved, new String[] { near_id }).execute();
		}

		// Code 103 opens the reply screen for this posting and uses request code 1, so the branch
		// below refreshes when that screen returns.
		if (103 == arg0 && arg1 == Activity.RESULT_OK && LoginManager.isLoginCommunity(this, 103)
				&& !TextUtils.isEmpty(near_id)) {
			Intent intent = new Intent(this, AroundReplyActivity.class);
			intent.putExtra("near_id", near_id);
			intent.putExtra("opposite_id", opposite_u_id);
			startActivityForResult(intent, 1);
		}
		// 回复后刷新
		if (1 == arg0 && arg1 == Activity.RESULT_OK) {
			refreshInfo.refresh = true;
			headRefresh();
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

}
