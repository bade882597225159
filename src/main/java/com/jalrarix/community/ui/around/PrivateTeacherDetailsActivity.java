/*
 * Shows one tutor listing: reads its id and type from the launching intent, requests the detail
 * record, and fills a separately inflated detail view with the tutor's card, text, images and
 * optional attribute rows. The detail view is not placed in the activity layout directly; after a
 * successful load it becomes the header item of a reply-list fragment's adapter. The load also
 * supplies near_id, which the favourite star, the reply-list requests and the reply screen all
 * need, so those actions do nothing useful before it succeeds. Login-gated actions resume in
 * onActivityResult under request codes 102, 103 and 1.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.TeacherInfo;
import com.jalrarix.community.model.TutorAgesItem;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.task.PersonalFavouriteTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.AroundDetailsAdapter;
import com.jalrarix.community.ui.adapter.ImageItemGridAdapter;
import com.jalrarix.community.ui.fragment.AroundDetailsFragment;
import com.jalrarix.community.ui.im.IMActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.AroundBottonBar;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家教详情页面
 *
 */
public class PrivateTeacherDetailsActivity extends BaseCommonActivity implements OnClickListener, PersonalFavouriteListener {
	public static final String TEACHERINFO = "teacher_info";
	private AroundBottonBar bottonBar;
	private Topbar topbar;
	/**
	 * Favourite state shown by the topbar star; set from the payload's is_faved and flipped only
	 * when a favourite task reports result 1.
	 */
	private boolean isFaved = false;
	/**
	 * Id of the listing's community-near-info record from the detail payload; null until a load
	 * succeeds.
	 */
	private String near_id;
	/**
	 * Read from the "around_id" extra and sent as tutor_id in the detail request.
	 */
	private String t_id;
	/**
	 * Read from the "around_type" extra with -1 as the default; picks the topbar title shown
	 * before the detail loads.
	 */
	private int t_type;
	private User user;
	/**
	 * Tutor's user id from the payload; stays null when the payload has no tutor user, and is
	 * passed on as such.
	 */
	private String opposite_u_id;
	private BusinessCardView businessCardView;
	private TextView title, content, type, age_range, price, sex, age;
	/**
	 * Inflated with no parent and later handed to AroundDetailsAdapter, so every detail widget
	 * below is found inside this view rather than the activity layout.
	 */
	private View first_item;
	private TableRow type_tr, age_range_tr, price_tr, sex_tr, age_tr;
	ImageItemGridAdapter adapter;
	private ScrollView content_show_view_sv;
	private AroundDetailsFragment detailsFragment;
	private RefreshInfo refreshInfo;
	private Map<String, String> replyCustomParams;
	
	NoScrollGridView noScrollGridView;
	/**
	 * Full image list handed to the picture viewer; null until a load finds thumbnails.
	 */
	List<ImageItem> list;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.around_details_activity);
		// initData sends this id, so these extras must be read before the request is built.
		t_id = this.getIntent().getStringExtra("around_id");
		t_type = this.getIntent().getIntExtra("around_type", -1);
	}

	@Override
	protected void initView() {
		first_item = LayoutInflater.from(this).inflate(R.layout.teacher_details_activity, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
		// initTopbar uses topbar and t_type, so it must follow the findViewById above and the
		// extras read in preparedCreate.
		initTopbar();
		initBottonBar();

		content_show_view_sv = (ScrollView)first_item.findViewById(R.id.teacher_details_info_sv);
		businessCardView = (BusinessCardView)first_item.findViewById(R.id.teacher_details_info_businesscard);
		title = (TextView)first_item.findViewById(R.id.title);
		content = (TextView)first_item.findViewById(R.id.content);
		noScrollGridView = (NoScrollGridView) first_item.findViewById(R.id.edit_upload_photo_grid);
		type = (TextView)first_item.findViewById(R.id.type);
		age_range = (TextView)first_item.findViewById(R.id.age_range);
		price = (TextView)first_item.findViewById(R.id.price);
		sex = (TextView)first_item.findViewById(R.id.sex);
		age = (TextView)first_item.findViewById(R.id.age);
		
		type_tr =(TableRow)first_item.findViewById(R.id.type_tr);
		age_range_tr =(TableRow)first_item.findViewById(R.id.age_range_tr);
		price_tr =(TableRow)first_item.findViewById(R.id.price_tr);
		sex_tr =(TableRow)first_item.findViewById(R.id.sex_tr);
		age_tr =(TableRow)first_item.findViewById(R.id.age_tr);
		
		adapter = new ImageItemGridAdapter(this);
		noScrollGridView.setAdapter(adapter);
		// A tap opens the viewer at the tapped grid position with list and deletion turned off.
		noScrollGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PrivateTeacherDetailsActivity.this, PictureViewPagerActivity.class);
				intent.putExtra("postion", (int) position);
				// The cast requires the list's runtime class to implement Serializable.
				intent.putExtra("picture_list", (Serializable) list);
				intent.putExtra("show_delete", false);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// Request for the detail record; u_id is added only when a user is logged in, otherwise
		// the request carries no user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "tutor.getInfoDetail");
		params.put("tutor_id", t_id);
		user = ((CommunityApplication) mApplication).getUser_2();
		if (null != user)
			params.put("u_id", user.getU_id());
		new TeacherDetailInfoTask(params).execute();
	}
	
	private void initTopbar() {
		// Provisional title from the intent type; replaced by the payload's tutor_type after a
		// successful load.
		this.setTopbarTitle(t_type);
		// The star starts unfavourited and is corrected once is_faved arrives.
		topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
		topbar.setRightImageListener(this);
	}

	/**
	 * Type 1 shows the recommend title and 2 the begrecommend title; any other value, such as the
	 * -1 default, leaves the title unchanged.
	 */
	private void setTopbarTitle(int t_type) {
		switch (t_type) {
			case 1:
				topbar.setTitle(R.string.text_recommend);
				break;
			case 2:
				topbar.setTitle(R.string.text_begrecommend);
				break;
			default:
				break;
		}
	}	
	@Override
	public void onBackPressed() {
		// When not favourited, returns RESULT_OK with the launching intent before finishing;
		// otherwise takes the default back behaviour.
		if (!isFaved) {
			setResult(Activity.RESULT_OK, this.getIntent());
			finish();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Left empty; the bottom bar's reply and call listeners are set only after the detail load
	 * succeeds.
	 */
	private void initBottonBar(){
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.around_bottonbar_talk:
				Intent intent = new Intent(this, IMActivity.class);
				// The chat target is the tutor's user id plus "|xqb", e.g. id 42 becomes "42|xqb";
				// this reads info, which is only set by a successful load.
				intent.putExtra("YOU", info.getTutor_user().getU_id()+"|xqb");
				intent.putExtra("title", info.getTutor_user().getU_name());
				startActivity(intent);
				break;
			case R.id.right_image_button:
				topbar.getRightImageButton().setClickable(false);
				// Favouriting needs both a login, checked with request code 102, and near_id,
				// which is only known after the detail load succeeds. The button is disabled first
				// so a second tap cannot start a duplicate task before dealFavourite runs; when no
				// task starts, it is enabled again at once.
				if (LoginManager.isAroundFavGo(this, 102) && null != near_id) {
					new PersonalFavouriteTask(this, !isFaved, new String[]{near_id}).execute();
				} else {
					topbar.getRightImageButton().setClickable(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Favourite task callback: re-enables the star whatever the result, and only result 1 swaps
	 * the icon and flips isFaved; any other result keeps the current state.
	 */
	@Override
	public void dealFavourite(HasHeadResult hasHeadResult) {
		topbar.getRightImageButton().setClickable(true);
		if (hasHeadResult.getResult() == 1) {
			if (isFaved) {
				topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
			} else {
				topbar.setRightImageButton(R.drawable.icon_star_favourite);
			}
			isFaved = !isFaved;
		}
	}
	
	/**
	 * Adds a new reply-list fragment into fl_list with the detail view as the adapter's header,
	 * and creates the refreshInfo that both refresh directions share.
	 */
	private void initReplyList() {
		detailsFragment = new AroundDetailsFragment();
		refreshInfo = new RefreshInfo();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_list, detailsFragment).commit();
		detailsFragment.setAdapter(new AroundDetailsAdapter(this,first_item));
		detailsFragment.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// Pull-down and pull-up send the same request; the refresh flag in refreshInfo is
				// the only difference between them.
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
	
	/**
	 * Needs near_id, detailsFragment and refreshInfo, all of which exist only after initReplyList
	 * has run on a successful load.
	 */
	protected void headRefresh() {
		replyCustomParams = new HashMap<String, String>();
		replyCustomParams.put("method", "communityNearInfo.getReplyList");
		replyCustomParams.put("c_near_info_id", near_id);
		new GetAroundInfo<AroundReplyInfo>(this, detailsFragment, refreshInfo, replyCustomParams, new AroundReplyInfo()).execute();
	}

	/**
	 * Loads the detail record off the main thread under a loading message, then binds it to the
	 * views in onAfterDoInBackgroup.
	 */
	class TeacherDetailInfoTask extends CommunityAsyncTask<HasHeadResult> {
		private Map<String, String> params;

		public TeacherDetailInfoTask(Map<String, String> params) {
			super(PrivateTeacherDetailsActivity.this, R.string.text_loading);
			this.params = params;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			try {
				// An encoding failure is printed and the method returns null.
				result = ((CommunityApplication) mApplication).getApi().getCarpoolDetailInfo(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The result is compared as text, so an int 1 becomes "1" and matches.
			if ("1".equals(result.getResult() + "")) {
				content_show_view_sv.setVisibility(View.VISIBLE);
				String teacher_info = result.getData();
				if (!TextUtils.isEmpty(teacher_info)) {
					try {
						// Fills a TeacherInfo from the JSON; on a reflection or JSON error info
						// keeps its earlier value, which is null on the first load, and binding is
						// skipped.
						info = (TeacherInfo) ReflectUtil.copy(TeacherInfo.class, new JSONObject(teacher_info));
					} catch (ReflectException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(null != info){
					setTopbarTitle(info.getTutor_type());
					// From here on favourite, reply and refresh requests have the record id they
					// need.
					near_id = info.getC_near_info_id();
					User tutor_user = info.getTutor_user();
					if(null != tutor_user){
						opposite_u_id = tutor_user.getU_id();
						businessCardView.setData(tutor_user, info.getTutor_time() , true);
					}
					title.setText(info.getTutor_title());
					content.setText(info.getTutor_desc()); 
					// Images appear only when the thumbnail list is non-empty; before the full
					// images are stored, each item's image path is set from its path.
					if(null != info.getTutor_thumbs() && info.getTutor_thumbs().size() != 0){
						for(ImageItem imageItem : info.getTutor_images()){
							imageItem.setImagePath(imageItem.getPath());
						}
						list = info.getTutor_images();
						adapter.addAll(info.getTutor_thumbs());
						adapter.notifyDataSetChanged();
					}else{
						first_item.findViewById(R.id.teacher_details_images).setVisibility(View.GONE);
					}
					// This row is only ever made visible here, never hidden, so an empty category
					// leaves the layout's default visibility.
					if(null != info.getTutor_category_name() && !"".equals(info.getTutor_category_name())){
						type_tr.setVisibility(View.VISIBLE);
						type.setText(info.getTutor_category_name());
					}
					
					// Age names are joined with a trailing space that is then cut, e.g. "3-6" and
					// "7-12" give "3-6 7-12 " and then "3-6 7-12"; an empty list leaves the row's
					// default visibility.
					List<TutorAgesItem> age_items = info.getTutor_ages_item();
					if(null == age_items){
						age_range_tr.setVisibility(View.GONE);
					}else{
						StringBuilder sb = new StringBuilder();
						for(int i=0;i<age_items.size();i++){
							sb.append(age_items.get(i).getName()+" ");
						}
						if(sb.length() > 0){
							age_range_tr.setVisibility(View.VISIBLE);
							age_range.setText(sb.substring(0, sb.length()-1));
						}
					}
					String str_price = info.getTutor_price();
					if(null != str_price && !"".equals(str_price)){
						price.setText(str_price);
						price_tr.setVisibility(View.VISIBLE);
					}else{
						price_tr.setVisibility(View.GONE);
					}
					String str_sex = info.getTutor_gender();
					if(null != str_sex && !"".equals(str_sex)){
						sex_tr.setVisibility(View.VISIBLE);
						// Gender "1" shows 男; any other non-empty value shows 女.
						if("1".equals(str_sex)){
							sex.setText("男");
						}else{
							sex.setText("女");
						}
					}else{
						sex_tr.setVisibility(View.GONE);
					}
					String str_age = info.getTutor_age();
					if(null != str_age && !"".equals(str_age)){
						age_tr.setVisibility(View.VISIBLE);
						age.setText(str_age);
					}else{
						age_tr.setVisibility(View.GONE);
					}
					
					// Only "1" sets isFaved; null or any other value leaves it as it was.
					if(info.getIs_faved() == null ? false:"1".equals(info.getIs_faved())){
						isFaved = true;
					}
					if(isFaved){
						topbar.setRightImageButton(R.drawable.icon_star_favourite);
					}else{
						topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
					}
					// Built only now because the reply requests need near_id.
					initReplyList();
					
					bottonBar.setReplyClickListener(PrivateTeacherDetailsActivity.this, info.getC_near_info_id(), opposite_u_id);
					String tel = info.getTutor_contact_tel();
					// The call action is wired only when a non-empty phone number is present.
					if(null != tel && !"".equals(tel)){
						bottonBar.setCallClickListener(PrivateTeacherDetailsActivity.this, tel);
					}
				}
			} else {
				// On a non-1 result the details are hidden and the server message is shown as a
				// toast.
				content_show_view_sv.setVisibility(View.INVISIBLE);
				ActivityUtil.showToast(PrivateTeacherDetailsActivity.this, result.getMsg());
			}
		}
	}  
	
	/**
	 * Set only by a successful load and read by the chat button.
	 */
	TeacherInfo info = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login, starts the favourite toggle that onClick could not start; the
		// star was already re-enabled there.
		if (102 == requestCode && resultCode == Activity.RESULT_OK) {
			if(LoginManager.isLogin() && null != near_id){
				new PersonalFavouriteTask(this,!isFaved, new String[]{near_id}).execute();
			}
		}
		
		if (103 == requestCode && resultCode == Activity.RESULT_OK) {
			// After login, opens the reply screen with request code 1 so a successful reply comes
			// back here.
			if (LoginManager.isAroundGo(this, 103) && null != near_id) {
				Intent aroundreplyactivity = new Intent(this, AroundReplyActivity.class);
				aroundreplyactivity.putExtra("near_id", near_id);
				aroundreplyactivity.putExtra("opposite_id", opposite_u_id);//opposite_u_id 可能为null
				startActivityForResult(aroundreplyactivity, 1);
			}
		}
		// A successful reply reloads the reply list from the top; refreshInfo exists only after
		// initReplyList.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshInfo.refresh = true;
	        headRefresh(); //回复成功否，刷新一下
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
