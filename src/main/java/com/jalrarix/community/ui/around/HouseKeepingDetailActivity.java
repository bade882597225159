/*
 * Shows one housekeeping listing and the replies to it. preparedCreate reads the listing id and
 * type from the intent. initView inflates a separate detail header view, and initData sends a
 * housekeeping.getInfoDetail request through HouseKeepingDetailInfoTask. When that request
 * succeeds, the JSON is copied into houseKeepingDetailInfo, the header is filled in, the bottom
 * bar is wired and a reply-list fragment is added that uses the header. The near_id field from the
 * response is shared by favouriting, the reply list and the reply screen. onActivityResult resumes
 * favourite, reply and chat actions for request codes 102, 103 and 104.
 */
package com.jalrarix.community.ui.around;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Hk_category;
import com.jalrarix.community.model.HouseKeepingDetialInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.task.PersonalFavouriteTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.TitlePopup;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.AroundDetailsAdapter;
import com.jalrarix.community.ui.adapter.ImageItemGridAdapter;
import com.jalrarix.community.ui.fragment.AroundDetailsFragment;
import com.jalrarix.community.ui.im.IMActivity;
import com.jalrarix.community.ui.picture.ImageItem;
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
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HouseKeepingDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, PersonalFavouriteListener {
	private Topbar topbar;
	private AroundBottonBar bottonBar;
	private TitlePopup titlePopup;
	private boolean isFaved = false;
	private ImageItemGridAdapter adapter;
	private String opposite_u_id;
	private String hk_id, near_id;
	private int hk_type;
	private TextView hk_address, hk_age, hk_desc, hk_title, hk_lable, hk_price;
	private View first_item, hk_detail_address, hk_detail_age, hk_detail_price;
	private NoScrollGridView noScrollGridView;
	private List<ImageItem> list;
	private ScrollView content_show_view_sv;
	private User user;
	private List<Hk_category> list_hk_categorys;
	private Map<String, String> replyCustomParams;

	private RefreshInfo refreshInfo;
	private AroundDetailsFragment detailsFragment;

	private BusinessCardView businessCardView;
	public static final String HOUSEKEEPINGINFO = "housekeeping_info";
	HouseKeepingDetialInfo houseKeepingDetailInfo = null;

	public static final int HOUSEKEEEPING_DETAIL = 103;

	@Override
	protected void preparedCreate(Bundle arg0) {
		setContentView(R.layout.around_details_activity);
		hk_id = getIntent().getStringExtra("around_id");
		// The default of -1 matches no case in setTopBar, so the title stays unset until the
		// loaded detail supplies its own type.
		hk_type = getIntent().getIntExtra("around_type", -1);
	}

	@Override
	protected void initView() {
		// The header is inflated with no parent and is not attached here; initReplyList hands it
		// to AroundDetailsAdapter, so every detail widget below is looked up on first_item rather
		// than on the activity.
		first_item = LayoutInflater.from(this).inflate(
				R.layout.housekeeping_detail_info, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
		initTopbar();
		initBottonBar();
		noScrollGridView = (NoScrollGridView) first_item
				.findViewById(R.id.edit_upload_photo_grid);
		businessCardView = (BusinessCardView) first_item
				.findViewById(R.id.housekeeping_details_info_businesscard);
		content_show_view_sv = (ScrollView) first_item
				.findViewById(R.id.housekepping_details_info_sv);
		hk_address = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_address_text);
		hk_age = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_age_text);
		hk_desc = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_desc);
		hk_title = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_title);
		hk_lable = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_lable_text);
		hk_price = (TextView) first_item
				.findViewById(R.id.housekeeping_detail_price_text);
		hk_detail_address = first_item
				.findViewById(R.id.housekeeping_detail_address_layout);
		hk_detail_age = first_item
				.findViewById(R.id.housekeeping_detail_age_layout);
		hk_detail_price = first_item
				.findViewById(R.id.housekeeping_detail_price_layout);
		adapter = new ImageItemGridAdapter(this);
		noScrollGridView.setAdapter(adapter);
		noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Passes the tapped index and `list`, the full-size images set after loading,
				// rather than the thumbnails the grid shows; deletion is turned off in the viewer.
				Intent intent = new Intent(HouseKeepingDetailActivity.this,
						PictureViewPagerActivity.class);
				intent.putExtra("postion", arg2);
				intent.putExtra("picture_list", (Serializable) list);
				intent.putExtra("show_delete", false);
				startActivity(intent);
			}
		});

		// titleonclick is an instance field initializer, so it is already set when initView runs
		// even though it is declared further down.
		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, titleonclick);

	}

	@Override
	protected void initData() {
		// The user id is added only when a user is logged in; anonymous requests send just the
		// method and hk_id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "housekeeping.getInfoDetail");
		params.put("hk_id", hk_id);
		user = ((CommunityApplication) mApplication).getUser_2();
		if (user != null) {
			params.put("u_id", user.getU_id());
		}
		new HouseKeepingDetailInfoTask(params).execute();

	}

	@Override
	public void onBackPressed() {
		// When the listing is not favourited, RESULT_OK and the starting intent go back to the
		// caller; when it is favourited, the default back handling runs and no result is set here.
		if (!isFaved) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void initTopbar() {
		setTopBar(hk_type);
		topbar.setRightImageButton(R.drawable.titile_popup_more);
		topbar.setRightImageListener(this);
	}

	/**
	 * Type 1 and type 2 map to two title strings; any other value leaves the current title
	 * untouched.
	 */
	private void setTopBar(int type) {
		switch (type) {
		case 1:
			topbar.setTitle(R.string.text_recommend);
			break;
		case 2:
			topbar.setTitle(R.string.text_begrecommend);
			break;
		}
	}

	/**
	 * Bottom bar listeners are attached in onAfterDoInBackgroup instead, once the near id, phone
	 * number and poster are known.
	 */
	private void initBottonBar() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image_button:
			// The popup list is rebuilt from isFaved on every open, so the favourite entry matches
			// the state that dealFavourite last set.
			titlePopup.refeashList(isFaved);
			titlePopup.show(topbar);
			break;
		}
	}

	/**
	 * Loads the listing detail on a background thread, then fills the header and wires the actions
	 * on the UI side. The constructor supplies the loading text shown while it runs.
	 */
	class HouseKeepingDetailInfoTask extends
			CommunityAsyncTask<HasHeadResult> {
		private Map<String, String> params;

		public HouseKeepingDetailInfoTask(Map<String, String> params) {
			super(HouseKeepingDetailActivity.this, R.string.text_loading);
			this.params = params;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult result = null;
			try {
				// An UnsupportedEncodingException is only printed, and null is returned to
				// onAfterDoInBackgroup.
				result = ((CommunityApplication) mApplication).getApi()
						.getHouseKeepingDetailInfo(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The result is compared as text, so a numeric result of 1 becomes "1" and matches;
			// any other value takes the failure branch.
			if ("1".equals("" + result.getResult())) {
				content_show_view_sv.setVisibility(View.VISIBLE);
				String data = result.getData();
				if (!TextUtils.isEmpty(data)) {
					try {
						// ReflectUtil fills the model from the JSON fields. If the JSON is
						// malformed or the copy fails, the field keeps its earlier value (null on
						// first load) and the block below is skipped.
						houseKeepingDetailInfo = (HouseKeepingDetialInfo) ReflectUtil.copy(
								HouseKeepingDetialInfo.class, new JSONObject(
										data));
					} catch (ReflectException e) {
						e.printStackTrace();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (houseKeepingDetailInfo != null) {
					near_id = houseKeepingDetailInfo.getC_near_info_id();
					User user = houseKeepingDetailInfo.getHk_user();
					setTopBar(houseKeepingDetailInfo.getHk_type());
					if (user != null) {
						opposite_u_id = user.getU_id();
						businessCardView.setData(user,
								houseKeepingDetailInfo.getHk_time(), true);
					}
					// The check is on the thumbnails, but the loop runs over the full images,
					// copying each path into its image path before those images become `list` for
					// the viewer.
					if (houseKeepingDetailInfo.getHk_thumbs() != null
							&& houseKeepingDetailInfo.getHk_thumbs().size() != 0) {
						for (ImageItem imageItem : houseKeepingDetailInfo
								.getHk_images()) {
							imageItem.setImagePath(imageItem.getPath());
						}
						list = houseKeepingDetailInfo.getHk_images();
						adapter.addAll(houseKeepingDetailInfo.getHk_thumbs());
						adapter.notifyDataSetChanged();
					} else {
						// With no thumbnails, the whole photo section of the header is hidden.
						first_item.findViewById(R.id.hk_edit_photo)
								.setVisibility(View.GONE);
					}
					String detail_address = houseKeepingDetailInfo
							.getHk_premise_require();
					String detail_price = houseKeepingDetailInfo.getHk_price();
					String detail_age = houseKeepingDetailInfo.getHk_age();
					hk_title.setText(houseKeepingDetailInfo.getHk_title());
					hk_desc.setText(houseKeepingDetailInfo.getHk_desc());
					list_hk_categorys = houseKeepingDetailInfo
							.getHk_category_names();
					// Category names are joined with a trailing space each, e.g. "Cleaning" and
					// "Cooking" give "Cleaning Cooking ".
					StringBuffer sb = new StringBuffer();
					int num = list_hk_categorys.size();
					for (int i = 0; i < num; i++) {
						sb.append(list_hk_categorys.get(i).getCname() + " ");
					}
					hk_lable.setText(sb);

					// Each optional row (premise requirement, price, age) is hidden when its value
					// is null or empty, and filled otherwise.
					if (detail_address != null && !"".equals(detail_address)) {
						hk_address.setText(detail_address);
					} else {
						hk_detail_address.setVisibility(View.GONE);
					}
					if (detail_price != null && !"".equals(detail_price)) {
						hk_price.setText(detail_price);
					} else {
						hk_detail_price.setVisibility(View.GONE);
					}
					if (detail_age != null && !"".equals(detail_age)) {
						hk_age.setText(detail_age);
					} else {
						hk_detail_age.setVisibility(View.GONE);
					}
					// isFaved is only ever raised here, when is_faved is "1"; a reload never
					// clears it, and dealFavourite does the toggling.
					if (houseKeepingDetailInfo.getIs_faved() != null
							&& !houseKeepingDetailInfo.getIs_faved().equals("")
							&& houseKeepingDetailInfo.getIs_faved()
									.equals("1")) {
						isFaved = true;
					}
					// This local shadows the near_id field. nearId falls back to "0" for the reply
					// button when the id is null or empty, while the field keeps the raw value
					// that guards favouriting and replying.
					final String near_id = houseKeepingDetailInfo
							.getC_near_info_id();
					String nearId = near_id == null || "".equals(near_id) ? "0"
							: houseKeepingDetailInfo.getC_near_info_id();
					initReplyList();
					bottonBar.setReplyClickListener(
							HouseKeepingDetailActivity.this, nearId,
							opposite_u_id);
					final String tel = houseKeepingDetailInfo.getHk_contact_tel();
					// The call button is wired only when a contact phone number is present.
					if (tel != null && !"".equals(tel)) {
						bottonBar.setCallClickListener(
								HouseKeepingDetailActivity.this, tel);
					}
					bottonBar.setTalkClickListener(
							HouseKeepingDetailActivity.this,
							houseKeepingDetailInfo.getHk_user());
				}

			} else {
				// On a failed result the content is hidden and the server's message is shown as a
				// toast.
				content_show_view_sv.setVisibility(View.INVISIBLE);
				ActivityUtil.showToast(HouseKeepingDetailActivity.this,
						result.getMsg());
			}
		}
	}

	TitlePopup.OnItemOnClickListener titleonclick = new TitlePopup.OnItemOnClickListener() {

		@Override
		public void onItemClick(ActionItem item, int position) {
			// The positions follow the popup's item order: 0 shares the listing using the root
			// content view, 1 toggles the favourite, 2 files a complaint.
			switch (position) {
			case 0:
				ShareOperation.shareHouseKeeping(
						HouseKeepingDetailActivity.this,
						HouseKeepingDetailActivity.this
								.findViewById(android.R.id.content),
						houseKeepingDetailInfo);

				break;
			case 1:
				// When this check does not pass, a later RESULT_OK for request 102 in
				// onActivityResult sends the same toggle. The task receives the opposite of the
				// current state and does nothing if near_id is null.
				if (LoginManager.isAroundFavGo(
						HouseKeepingDetailActivity.this, 102)) {
					if (near_id != null) {
						new PersonalFavouriteTask(
								HouseKeepingDetailActivity.this, !isFaved,
								new String[] { near_id }).execute();
					}

				}
				break;
			case 2:
				CustomDialogUtil.showCustomerDialog(
						HouseKeepingDetailActivity.this,
						R.string.text_prompt,
						R.string.msg_complain,
						R.string.text_apply_submit,
						R.string.text_apply_cancel,
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								// Nothing is reported when no user is logged in. The poster is
								// read without a null check, so it relies on it being present.
								User current = CommunityApplication.getInstance()
										.getUser_2();
								if (current == null) {
									return;
								}
								// The report carries the reporter, the poster, the fixed type
								// "housekeeping", and the listing id and title.
								new ReportAsyncTask(
										HouseKeepingDetailActivity.this,
										current.getU_id(),
										houseKeepingDetailInfo.getHk_user()
												.getU_id(),
										"housekeeping",
										houseKeepingDetailInfo.getHk_id(),
										houseKeepingDetailInfo.getHk_title())
										.execute();

							}

							@Override
							public void onNegative(DialogInterface dialog) {
							}
						});
				break;
			}
		}
	};

	/**
	 * Callback from PersonalFavouriteTask. It makes the popup button clickable again and flips
	 * isFaved only when the result is 1; any other result leaves the state unchanged.
	 */
	@Override
	public void dealFavourite(HasHeadResult hasHeadResult) {
		topbar.getRightImageButton().setClickable(true);
		if (hasHeadResult.getResult() == 1) {
			if (isFaved) {
				isFaved = false;
			} else {
				isFaved = true;
			}
		}
	}

	/**
	 * Adds the reply fragment into fl_list with the detail header as part of its adapter. It runs
	 * after each successful load, and each run creates a new fragment and RefreshInfo.
	 */
	private void initReplyList() {
		detailsFragment = new AroundDetailsFragment();
		refreshInfo = new RefreshInfo();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_list, detailsFragment).commit();
		detailsFragment
				.setAdapter(new AroundDetailsAdapter(this, first_item));
		detailsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// Pull-down and load-more both go through headRefresh; the refresh flag on the
				// shared RefreshInfo is the only thing that tells them apart for GetAroundInfo.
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
		// A new parameter map is built on every call, and the reply list is keyed by near_id as it
		// stood at that moment.
		replyCustomParams = new HashMap<String, String>();
		replyCustomParams.put("method", "communityNearInfo.getReplyList");
		replyCustomParams.put("c_near_info_id", near_id);

		new GetAroundInfo<AroundReplyInfo>(this, detailsFragment, refreshInfo,
				replyCustomParams, new AroundReplyInfo()).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 102 repeats the favourite toggle after a login, but only if a user is now logged
		// in and the near id is known.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			if (LoginManager.isLogin()) {
				if (near_id != null) {
					new PersonalFavouriteTask(HouseKeepingDetailActivity.this,
							!isFaved, new String[] { near_id }).execute();
				}

			}
		}
		// Request 103 opens the reply screen with the near id and the poster's id, asking for
		// result code 1. That result then falls through to the refresh at the end.
		if (HouseKeepingDetailActivity.HOUSEKEEEPING_DETAIL == requestCode
				&& RESULT_OK == resultCode
				&& LoginManager.isAroundGo(HouseKeepingDetailActivity.this,
						HOUSEKEEEPING_DETAIL)) {
			if (near_id != null) {
				Intent intent = new Intent(HouseKeepingDetailActivity.this,
						AroundReplyActivity.class);
				intent.putExtra("near_id", near_id);
				intent.putExtra("opposite_id", opposite_u_id);
				startActivityForResult(intent, 1);
			}

		}
		// Request 104 opens a chat with the poster: the poster's id with "|xqb" appended is sent
		// as "YOU", and the poster's name becomes the title.
		if (104 == requestCode
				&& RESULT_OK == resultCode
				&& LoginManager.isAroundGo(HouseKeepingDetailActivity.this,
						104)) {

			if (!StringUtils.isEmpty(houseKeepingDetailInfo.getHk_user()
					.getU_id())) {
				Intent intent = new Intent(HouseKeepingDetailActivity.this,
						IMActivity.class);
				intent.putExtra("YOU",
						houseKeepingDetailInfo.getHk_user()
								.getU_id() + "|xqb");
				intent.putExtra("title",
						houseKeepingDetailInfo.getHk_user().getU_name());
				startActivity(intent);
			}

		}
		// The checks above are independent ifs, not an else-if chain, so any RESULT_OK, whatever
		// its request code, also reloads the reply list.
		if (resultCode == RESULT_OK) {
			headRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
