/*
 * Shows one pet post, fetched by the id in the launching intent, and lets the user share it, add
 * it to or remove it from favourites, report it, reply to it and contact the poster.
 * preparedCreate reads the id; initView inflates the detail view and builds the popup menu;
 * initData starts PetsDetailInfoTask. On success, setPetsDetailsInfo fills the views, stores
 * near_id and isFaved, and attaches the reply-list fragment. The favourite, reply and reply-list
 * requests all use near_id, so they only work after the details have loaded. onActivityResult
 * resumes the favourite or reply action after a login, and reloads replies after a reply is
 * posted.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.PetsDetailsInfo;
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

/**
 * Handles the topbar's more button through onClick, and takes favourite results through
 * dealFavourite, the PersonalFavouriteListener callback.
 */
public class PetsDetailsActivity extends BaseCommonActivity implements View.OnClickListener, PersonalFavouriteListener {

	private Topbar topbar;
	private TitlePopup titlePopup;
	ImageItemGridAdapter adapter;
	private View photo_view;
	private TextView title;
	private TextView content;
	NoScrollGridView noScrollGridView;
	private View first_item;
	private User user;
	/**
	 * The post id taken from the "around_id" extra and sent as pet_id.
	 */
	private String pets_id;
	/**
	 * Stays null until the details load, so the favourite and reply actions, which check it, do
	 * nothing before then.
	 */
	private String near_id;
	public static final String PETSINFO = "pets_info";
	private ScrollView content_show_view_sv;
	PetsDetailsInfo info;
	private BusinessCardView businessCardView;
	private AroundBottonBar bottonBar;
	private AroundDetailsFragment detailsFragment;
	private TextView breed;
	private TextView age;
	private TextView sex;
	private TextView habit;
	private TableLayout pets_tl;
	private TableRow breed_tr;
	private TableRow age_tr;
	private TableRow sex_tr;
	private TableRow habit_tr;
	/**
	 * Starts true when the server's is_faved is "1" and flips on each successful favourite result;
	 * it picks the popup's favourite entry and the add/remove flag sent to PersonalFavouriteTask.
	 */
	private boolean isFaved = false;
	
	/**
	 * The full-size images handed to the picture viewer, while the grid adapter shows the
	 * thumbnails.
	 */
	List<ImageItem> list;
	private String opposite_u_id;
	private Map<String,String> replyCustomParams;
	/**
	 * Shared with GetAroundInfo: refresh is true for a header pull and false for a footer pull.
	 */
	private RefreshInfo refreshInfo;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.around_details_activity);
		pets_id = this.getIntent().getStringExtra("around_id");
	}

	@Override
	protected void initView() {
		// Inflated with no parent and later handed to AroundDetailsAdapter, so the detail fields
		// are shown inside the reply list rather than in the activity layout.
		first_item = LayoutInflater.from(this).inflate(R.layout.pets_details_activity, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
		initTopbar();
		// 是否显示内容界面
		content_show_view_sv = (ScrollView) first_item.findViewById(R.id.pets_details_info_sv);

		// 发帖人信息
		businessCardView = (BusinessCardView) first_item.findViewById(R.id.pets_details_info_businesscard);
		// 标题
		title = (TextView) first_item.findViewById(R.id.pets_title);
		content = (TextView) first_item.findViewById(R.id.content);
		noScrollGridView = (NoScrollGridView) first_item.findViewById(R.id.edit_upload_photo_grid);
		// 品种 年龄 性别 习性
		breed = (TextView) first_item.findViewById(R.id.breed);
		age = (TextView) first_item.findViewById(R.id.age);
		sex = (TextView) first_item.findViewById(R.id.sex);
		habit = (TextView) first_item.findViewById(R.id.habit);
		pets_tl = (TableLayout) first_item.findViewById(R.id.pets_tl);
		breed_tr = (TableRow) first_item.findViewById(R.id.breed_tr);
		age_tr = (TableRow) first_item.findViewById(R.id.age_tr);
		sex_tr = (TableRow) first_item.findViewById(R.id.sex_tr);
		habit_tr = (TableRow) first_item.findViewById(R.id.habit_tr);
		adapter = new ImageItemGridAdapter(PetsDetailsActivity.this);
		
		photo_view = first_item.findViewById(R.id.pets_details_images);
		noScrollGridView.setAdapter(adapter);
		noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the viewer at the tapped grid position over the full image list, with
				// deletion turned off.
				Intent intent = new Intent(PetsDetailsActivity.this,PictureViewPagerActivity.class);
				intent.putExtra("postion", position);
				intent.putExtra("picture_list", (Serializable)list);
				intent.putExtra("show_delete", false);
				PetsDetailsActivity.this.startActivity(intent);
			}
		});
		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, new TitlePopup.OnItemOnClickListener() {
					@Override
					public void onItemClick(ActionItem item, int position) {

						// The menu positions are 0 for share, 1 for the favourite toggle and 2 for
						// report.
						switch (position) {
							case 0:
								ShareOperation.sharePets(PetsDetailsActivity.this, findViewById(android.R.id.content),
										info);

								break;
							case 1:
								// Request code 102 matches the branch in onActivityResult that
								// sends the toggle again after a login.
								if (LoginManager.isAroundFavGo(PetsDetailsActivity.this, 102)) {
									if (near_id != null) {
										// Sends the opposite of the current state, for example
										// true to add when isFaved is false.
										new PersonalFavouriteTask(PetsDetailsActivity.this, isFaved ? false : true, new String[]{near_id})
												.execute();
									}
								}
								break;

							case 2:
								CustomDialogUtil.showCustomerDialog(PetsDetailsActivity.this,
										R.string.text_prompt,
										R.string.msg_complain,
										R.string.text_apply_submit,
										R.string.text_apply_cancel,
										new ConfirmDialogListener() {
											@Override
											public void onPositive(DialogInterface dialog) {
												// The report is skipped when no user is logged in. It
												// reads the poster from info without a null check, so
												// the post must have a poster.
												User current = CommunityApplication.getInstance().getUser_2();
												if (current == null) {
													return;
												}
												// The report carries the reporter id, the poster id,
												// the type "pet", and the post id and title.
												new ReportAsyncTask(
														PetsDetailsActivity.this,
														current.getU_id(),
														info.getPet_user().getU_id(),
														"pet",
														info.getPet_id(),
														info.getPet_title())
														.execute();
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
		
	}

	@Override
	protected void initData() {
		// u_id is added only when a user is logged in; otherwise the request holds just method and
		// pet_id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "pet.getInfoDetail");
		params.put("pet_id", pets_id);
		user = ((CommunityApplication) mApplication).getUser_2();
		if (user != null) {
			params.put("u_id", user.getU_id());
		}
		new PetsDetailInfoTask(params).execute();
	}

	@Override
	public void onBackPressed() {
		// When the post is not favourited, the activity returns RESULT_OK with its own launching
		// intent before finishing; otherwise back works as usual.
		if (!isFaved) {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		} else {
			super.onBackPressed();
		}

	}

	private void initTopbar() {
		topbar.setRightImageButton(R.drawable.titile_popup_more);
		topbar.setRightImageListener(this);
	}

	/**
	 * Types 1 to 4 each pick a title string, and any other value leaves the layout's title as it
	 * is.
	 */
	private void setTopbarTitle(int pets_type) {
		switch (pets_type) {
			case 1:
				topbar.setTitle(R.string.text_pets_adoption);
				break;
			case 2:
				topbar.setTitle(R.string.text_pets_pass);
				break;
			case 3:
				topbar.setTitle(R.string.text_pets_tryst);
				break;
			case 4:
				topbar.setTitle(R.string.text_pets_loss);
				break;

			default:
				break;
		}
	}

	class PetsDetailInfoTask extends CommunityAsyncTask<HasHeadResult> {

		private Map<String, String> params;

		public PetsDetailInfoTask(Map<String, String> params) {
			super(PetsDetailsActivity.this, R.string.text_loading);
			this.params = params;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			// An UnsupportedEncodingException is only printed, and result is then returned as
			// null.
			try {
				result = ((CommunityApplication) mApplication).getApi().getCarpoolDetailInfo(this.params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Builds a string from the result before comparing, so a result of 1 becomes "1" and
			// counts as success.
			if ("1".equals("" + result.getResult())) {
				content_show_view_sv.setVisibility(View.VISIBLE);
				String data = result.getData();
				// info is cleared first, so a failed parse leaves it null: the scroll view is
				// shown but no fields are filled, and the more button shows a load-error toast.
				info = null;
				if (!TextUtils.isEmpty(data)) {
					try {
						// ReflectUtil.copy builds the PetsDetailsInfo from the JSON object's
						// fields.
						info = (PetsDetailsInfo) ReflectUtil.copy(PetsDetailsInfo.class, new JSONObject(data));
					} catch (ReflectException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (info != null) {
					setTopbarTitle(info.getPet_type());
					setPetsDetailsInfo(info);
				}
			} else {
				// INVISIBLE keeps the view's space in the layout while the server's message is
				// shown.
				content_show_view_sv.setVisibility(View.INVISIBLE);
				ActivityUtil.showToast(PetsDetailsActivity.this, result.getMsg());
			}
		}
	}

	private void setPetsDetailsInfo(PetsDetailsInfo info) {
		// From here on near_id is set, which enables the favourite, reply and reply-list requests.
		near_id = info.getC_near_info_id();
		User user = info.getPet_user();
		if (user != null) {
			opposite_u_id = user.getU_id();
			businessCardView.setData(user, info.getPet_time(), true);
		}
		title.setText(info.getPet_title());
		content.setText(info.getPet_desc());

		// Whether the image section shows depends on the thumbnail list, not on the image list.
		if (info.getPet_thumbs() == null || info.getPet_thumbs().size() == 0) {
			photo_view.setVisibility(View.GONE);
		} else {
			photo_view.setVisibility(View.VISIBLE);
			// Copies each image's path into its image path before the list is given to the viewer.
			for (ImageItem imageItem:info.getPet_images()) {
				imageItem.setImagePath(imageItem.getPath());
			}
			list = info.getPet_images();
			// addAll appends, so the grid holds one set of thumbnails per successful load.
			adapter.addAll(info.getPet_thumbs());
			adapter.notifyDataSetChanged();
		}
		String str_breed = info.getPet_breed();
		// Each attribute row is hidden when its value is null or empty; the table is made visible
		// once any row has a value, and otherwise keeps its layout visibility.
		if (str_breed == null || "".equals(str_breed)) {
			breed_tr.setVisibility(View.GONE);
		} else {
			breed_tr.setVisibility(View.VISIBLE);
			pets_tl.setVisibility(View.VISIBLE);
			breed.setText(str_breed);
		}
		String str_age = info.getPet_age();
		if (str_age == null || "".equals(str_age)) {
			age_tr.setVisibility(View.GONE);

		} else {
			age.setText(str_age);
			age_tr.setVisibility(View.VISIBLE);
			pets_tl.setVisibility(View.VISIBLE);
		}
		String str_sex = info.getPet_gender();
		if (str_sex == null || "".equals(str_sex)) {
			sex_tr.setVisibility(View.GONE);
		} else {

			// "1" shows male and "2" shows female; any other non-empty code leaves the row's
			// visibility and text as the layout set them.
			if ("1".equals(str_sex)) {
				sex_tr.setVisibility(View.VISIBLE);
				pets_tl.setVisibility(View.VISIBLE);
				sex.setText(R.string.text_male);
			} else if ("2".equals(str_sex)) {
				sex_tr.setVisibility(View.VISIBLE);
				pets_tl.setVisibility(View.VISIBLE);
				sex.setText(R.string.text_female);
			}

		}
		String str_habit = info.getPet_habit();
		if (str_habit == null || "".equals(str_habit)) {
			habit_tr.setVisibility(View.GONE);
		} else {
			habit_tr.setVisibility(View.VISIBLE);
			pets_tl.setVisibility(View.VISIBLE);
			habit.setText(str_habit);
		}
		if(info.getIs_faved() != null && "1".equals(info.getIs_faved())){
			isFaved = true;
		}
		// Adds a new reply fragment each time the details load successfully.
		initReplyList();
		//回复，打电话
		bottonBar.setReplyClickListener(this, info.getC_near_info_id(),opposite_u_id);
		bottonBar.setTalkClickListener(this, info.getPet_user());
		String tel = info.getPet_contact_tel();
		// The call action is wired only when a phone number is present.
		if(tel !=null&&!"".equals(tel)){
			bottonBar.setCallClickListener(this, tel);
		}
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_image_button:
				// The popup is only shown once the details have loaded, with its favourite entry
				// set from isFaved.
				if (info != null) {
					titlePopup.refeashList(isFaved);
					titlePopup.show(topbar);
				} else {
					ActivityUtil.showToast(this, R.string.load_error);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void dealFavourite(HasHeadResult hasHeadResult) {
		// Makes the more button clickable again; isFaved flips only when the result is 1.
		topbar.getRightImageButton().setClickable(true);
		if (hasHeadResult.getResult() == 1) {
			if (isFaved) {
			}
			isFaved = isFaved ? false : true;
		}
	}

	private void initReplyList() {

		detailsFragment = new AroundDetailsFragment();
		refreshInfo = new RefreshInfo();
		// The fragment goes into fl_list, and its adapter gets the inflated detail view.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_list, detailsFragment).commit();

		detailsFragment.setAdapter(new AroundDetailsAdapter(this, first_item));
		detailsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// Both pull directions call headRefresh; only refreshInfo.refresh tells them
				// apart.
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
		replyCustomParams = new HashMap<String, String>();
		replyCustomParams.put("method", "communityNearInfo.getReplyList");
		// The reply list is keyed by near_id, not by pets_id.
		replyCustomParams.put("c_near_info_id", near_id);
		new GetAroundInfo<>(this, detailsFragment, refreshInfo, replyCustomParams, new AroundReplyInfo()).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 102 is a login started from the favourite menu entry, so the toggle is sent again
		// once the user is logged in.
		if (requestCode == 102
				&& resultCode == Activity.RESULT_OK) {
			if(LoginManager.isLogin()) {
				if (near_id != null) {
					new PersonalFavouriteTask(PetsDetailsActivity.this, isFaved ? false : true, new String[]{near_id}).execute();
				}
			}
		}
		// Code 103 is a login for replying; once logged in, the reply screen opens with request
		// code 1.
		if (103 == requestCode&& resultCode == Activity.RESULT_OK) {
			if (LoginManager.isLoginCommunity(this, 103) && near_id != null) {
				Intent intent = new Intent(this,AroundReplyActivity.class);
				intent.putExtra("near_id", near_id);
				intent.putExtra("opposite_id", opposite_u_id);
				startActivityForResult(intent, 1);
			}
		}
		// Code 1 means a reply was posted, so the list is reloaded from the top.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshInfo.refresh = true;
			headRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	

}
