/*
 * Shows one parent-child post. On start it asks the server for the post detail by the "around_id"
 * extra, fills a separately inflated header view with title, description, poster card and image
 * grid, then adds a reply list fragment whose adapter carries that header, so the post scrolls
 * together with its replies. near_id, taken from the loaded detail, is shared by the favourite
 * toggle, the reply list query and the reply screen; while it is null those actions are skipped.
 * isFav mirrors the server's favourite state and is flipped only when a favourite task reports
 * success.
 */
package com.jalrarix.community.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.ParentChildDetailInfo;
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
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ParentChildDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, PersonalFavouriteListener {
	private User user;
	private Topbar topbar;
	private AroundBottonBar bottonBar;
	NoScrollGridView noScrollGridView;
	private BusinessCardView businessCardView;
	private ScrollView content_show_view_sv;
	public static final String PARENTCHILDINFO = "parentchild_info";
	public static final int PARENTCHILD_DETAIL = 103;
	private TextView pc_title, pc_desc;
	/**
	 * Id of the post's near-info record, set only after a successful detail load; it keys
	 * favourite, reply list and reply requests.
	 */
	private String near_id;

	private String opposite_u_id;
	private AroundDetailsFragment detailsFragment;
	private RefreshInfo refreshInfo;
	private Map<String, String> replyCustomParams;
	private View first_item;
	ImageItemGridAdapter adapter;
	List<ImageItem> list;
	/**
	 * Starts false and is set true only by the detail load or a successful toggle in
	 * dealFavourite.
	 */
	boolean isFav = false;
	private String pc_id;
	private ParentChildDetailInfo parentChildDetailInfo = null;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.parentchild_layout);
		pc_id = getIntent().getStringExtra("around_id");
	}

	@Override
	protected void initView() {
		bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
		// Inflated with no parent: it is not part of the activity layout but becomes the reply
		// list header in initReplyList.
		first_item = LayoutInflater.from(this).inflate(
				R.layout.parentchild_detial_layout, null);
		topbar = (Topbar) findViewById(R.id.topbar);
		initTopbar();

		noScrollGridView = (NoScrollGridView) first_item
				.findViewById(R.id.edit_upload_photo_grid);
		businessCardView = (BusinessCardView) first_item
				.findViewById(R.id.child_details_info_businesscard);
		content_show_view_sv = (ScrollView) first_item
				.findViewById(R.id.parentchild_details_info_sv);
		pc_desc = (TextView) first_item.findViewById(R.id.parentchild_detail_desc);
		pc_title = (TextView) first_item
				.findViewById(R.id.parentchild_detail_title);
		adapter = new ImageItemGridAdapter(this);
		noScrollGridView.setAdapter(adapter);
		noScrollGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent(ParentChildDetailActivity.this,
								PictureViewPagerActivity.class);
						intent.putExtra("postion", position);
						// The grid shows thumbnails, but the viewer receives the full images list
						// with the tapped position; list is assigned in the same step that fills
						// the adapter.
						intent.putExtra("picture_list", (Serializable) list);
						intent.putExtra("show_delete", false);
						startActivity(intent);

					}

				});

	}

	private void initTopbar() {
		topbar.setTitle(R.string.text_parent_child);
		topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
		topbar.setRightImageListener(this);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "child.getInfoDetail");
		params.put("pc_id", pc_id);
		// The user id is added only when a user exists.
		user = ((CommunityApplication) mApplication).getUser_2();
		if (user != null) {
			params.put("u_id", user.getU_id());
		}
		new ParentChildDetailInfoTask(params).execute();
	}

	@Override
	public void onBackPressed() {
		// When the post is not favourited the activity closes with RESULT_OK and the launching
		// intent; otherwise the default back handling runs.
		if(!isFav){
			setResult(RESULT_OK,getIntent());
			finish();
		}
		else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image_button:
			// Disabled to stop double taps; dealFavourite enables it again, and so does a login
			// check or a null near_id that skips the task.
			topbar.getRightImageButton().setClickable(false);
			// 判断用户是否已经登陆
			if (LoginManager.isAroundFavGo(ParentChildDetailActivity.this,
					102) && near_id != null) {
				new PersonalFavouriteTask(ParentChildDetailActivity.this, !isFav, new String[]{near_id})
						.execute();
			} else {
				topbar.getRightImageButton().setClickable(true);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void dealFavourite(HasHeadResult hasHeadResult) {
		topbar.getRightImageButton().setClickable(true);
		// Only result 1 changes anything: the icon is switched from the current state and then
		// isFav is flipped, e.g. isFav false shows the filled star and becomes true.
		if (hasHeadResult.getResult() == 1) {
			// 根据真是情况，判断是否收藏，并在上方的图标上进行准确的显示
			if (isFav) {
				topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
			} else {
				topbar.setRightImageButton(R.drawable.icon_star_favourite);
			}
			isFav = !isFav;
		}
	}


	/**
	 * Loads the post detail in the background and, on the UI thread, fills the header and sets up
	 * the reply list.
	 */
	class ParentChildDetailInfoTask extends
			CommunityAsyncTask<HasHeadResult> {

		private Map<String, String> params;

		public ParentChildDetailInfoTask(Map<String, String> params) {
			super(ParentChildDetailActivity.this, R.string.text_loading);
			this.params = params;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult results = null;

			try {
				results = ((CommunityApplication) mApplication)
						.getApi().getParentChlidDetailInfo(params);
			} catch (UnsupportedEncodingException e) {
				// An encoding failure gives a null result instead of an exception.
				e.printStackTrace();
				results = null;

			}
			
			return results;
		}

		@Override
		public void onAfterDoInBackgroup(
				HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// The result is compared as text, so only a value printing as "1" counts as success;
			// otherwise the content is hidden, the server message is shown and nothing else is
			// filled.
			if(!"1".equals(result.getResult() + "")){
				content_show_view_sv.setVisibility(View.INVISIBLE);
				ActivityUtil.showToast(ParentChildDetailActivity.this, result.getMsg());
				return;
			}else{

				content_show_view_sv.setVisibility(View.VISIBLE);
			}
				String dataStr = result.getData();
				if (!TextUtils.isEmpty(dataStr)) {
					try {
						// Maps the JSON data into ParentChildDetailInfo; on a reflection or JSON
						// error the field keeps its earlier value, which is null on the first
						// load, and the block below is skipped.
						parentChildDetailInfo = ReflectUtil.copy(
								ParentChildDetailInfo.class, new JSONObject(
										dataStr));
					} catch (ReflectException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (parentChildDetailInfo != null) {

					// 获取到近邻生活的id
					near_id = parentChildDetailInfo.getC_near_info_id();
					User user = parentChildDetailInfo.getPc_user();
					if (user != null) {
						// 获取到发布该信息的人的id
						opposite_u_id = user.getU_id();
						businessCardView
								.setData(
										user,
										parentChildDetailInfo.getPc_time(), true);
					}
					// 根据接口返回的收藏状态，设置topbar的显示情况
					if (parentChildDetailInfo.getIs_faved() != null
							&& "1".equals(parentChildDetailInfo.getIs_faved())) {
						// A non-"1" is_faved leaves isFav as it was rather than resetting it.
						isFav = true;
					}
					if (isFav) {
						topbar.setRightImageButton(R.drawable.icon_star_favourite);
					} else {
						topbar.setRightImageButton(R.drawable.icon_star_unfavourite);
					}
					// The check uses the thumbnails but the loop walks the full images, copying
					// each path into imagePath for the viewer; with no thumbnails the whole photo
					// section is hidden.
					if (parentChildDetailInfo.getPc_thumbs() != null
							&& parentChildDetailInfo.getPc_thumbs().size() != 0) {
						for (ImageItem imageItem : parentChildDetailInfo
								.getPc_images()) {
							imageItem.setImagePath(imageItem.getPath());
						}
						list = parentChildDetailInfo.getPc_images();
						adapter.addAll(parentChildDetailInfo
								.getPc_thumbs());
						adapter.notifyDataSetChanged();
					} else {
						((View) first_item.findViewById(R.id.pc_edit_photo))
								.setVisibility(View.GONE);
					}
					pc_title.setText(parentChildDetailInfo.getPc_title());
					pc_desc.setText(parentChildDetailInfo.getPc_desc().trim());
					// The reply button gets the near-info id and the poster id; the talk button
					// gets the poster.
					bottonBar.setReplyClickListener(ParentChildDetailActivity.this,
							parentChildDetailInfo.getC_near_info_id(),
							opposite_u_id);
					bottonBar.setTalkClickListener(ParentChildDetailActivity.this,
							parentChildDetailInfo.getPc_user());

					String near_id = parentChildDetailInfo.getC_near_info_id();
					if (near_id != null && "".equals(near_id)) {
					}
					// Called only after a successful load, so near_id is set before any reply list
					// query.
					initReplyList();
				}
			
		}
	}

	/**
	 * Each call adds a new fragment and a new RefreshInfo; the adapter gets first_item so the post
	 * shows above the replies.
	 */
	private void initReplyList() {
		detailsFragment = new AroundDetailsFragment();
		refreshInfo = new RefreshInfo();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_list, detailsFragment).commit();
		 detailsFragment.setAdapter(new
		 AroundDetailsAdapter(this,first_item));
		detailsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			// 下拉刷新
			@Override
			public void onHeaderRefresh() {
				// Both pull-down and load-more go through headRefresh with the same RefreshInfo;
				// only the refresh flag differs (true here, false below).
				refreshInfo.refresh = true;
				headRefresh();
			}

			// 上拉加载更多
			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				headRefresh();
			}
		});
	}

	protected void headRefresh() {
		// Params are rebuilt per call from the current near_id.
		replyCustomParams = new HashMap<String, String>();
		replyCustomParams.put("method",
				"communityNearInfo.getReplyList");
		replyCustomParams.put("c_near_info_id", near_id);
		new GetAroundInfo<>(this,
				detailsFragment, refreshInfo, replyCustomParams, new AroundReplyInfo()).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录请求
		if (102 == requestCode
				&& RESULT_OK == resultCode && LoginManager.isLogin() && near_id != null) {
			new PersonalFavouriteTask(this, !isFav, new String[]{near_id}).execute();
		}
		// 评论请求
		if (103 == requestCode
				&& RESULT_OK == resultCode
				&& LoginManager.isAroundGo(this, 103) && near_id != null) {
			Intent intent = new Intent(this, AroundReplyActivity.class);
			intent.putExtra("near_id", near_id);
			intent.putExtra("opposite_id", opposite_u_id);
			startActivityForResult(intent, 1);
		}
		// 私信请求
		if (104 == requestCode
				&& RESULT_OK == resultCode
				&& LoginManager.isAroundGo(this, 104)
				&& !StringUtils.isEmpty(parentChildDetailInfo.getPc_user().getU_id())) {
			Intent intent = new Intent(this, IMActivity.class);
			intent.putExtra("YOU", parentChildDetailInfo.getPc_user().getU_id() + "|xqb");
			intent.putExtra("title", parentChildDetailInfo.getPc_user().getU_name());
			startActivity(intent);
		}
		
		// 返回成功后刷新回复列表
		if (resultCode == RESULT_OK) {
			headRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
