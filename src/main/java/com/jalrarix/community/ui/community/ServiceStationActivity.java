/*
 * Shows the community service hub, where one click handler routes each tappable row to a notice,
 * phone-book, guide, web page, forum or nearby-listing screen. The city code from
 * CommunityApplication decides which rows and separators initView hides, and the logged-in user's
 * community name becomes the top-bar title. initData shows the ad banner and starts an ad fetch
 * only when AdView allows it for this class. The notice row asks LoginManager.isAroundGo first.
 * The forum rows go through directToZounActivity, which first sends a user missing a login, a
 * bound phone or a forum id to a result-returning screen; onActivityResult acts only on the notice
 * request.
 */
package com.jalrarix.community.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.task.GetAdByTypeTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.around.AroundActivtiy;
import com.jalrarix.community.ui.post.ThreadGroupActivity;
import com.jalrarix.community.ui.post.ZonuleThreadActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.view.AdView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

public class ServiceStationActivity extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Request code for the notice row; onActivityResult matches it to reopen the notice screen
	 * once a successful return comes back.
	 */
	public static final int REQUEST_NOTICE = 1;
	/**
	 * Request code shared by the login, phone-binding and profile screens started from
	 * directToZounActivity; onActivityResult takes no action for it.
	 */
	public static final int REQUEST_APPLY = 2;
	Topbar topbar;
	RelativeLayout layout_notice, layout_phone, layout_guide, layout_report,
			layout_pet, layout_son, layout_carpooling, layout_secondhand,
			layout_estate, layout_neighbor, layout_discussion,service_rlayout_zounlebbs;
	CommunityApplication application;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_layout);
		// initView reads the city and the user from this field, so it has to be set before
		// initView runs.
		application = (CommunityApplication) getApplication();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		layout_notice = (RelativeLayout) findViewById(R.id.service_rlayout_notice);
		layout_phone = (RelativeLayout) findViewById(R.id.service_rlayout_phone);
		layout_guide = (RelativeLayout) findViewById(R.id.service_rlayout_guide);
		layout_report = (RelativeLayout) findViewById(R.id.service_rlayout_report);
		service_rlayout_zounlebbs = (RelativeLayout) findViewById(R.id.service_rlayout_zounlebbs);
		layout_pet = (RelativeLayout) findViewById(R.id.service_rlayout_pet);
		layout_son = (RelativeLayout) findViewById(R.id.service_rlayout_son);
		layout_carpooling = (RelativeLayout) findViewById(R.id.service_rlayout_carpooling);
		layout_secondhand = (RelativeLayout) findViewById(R.id.service_rlayout_secondhand);
		layout_estate = (RelativeLayout) findViewById(R.id.service_rlayout_estate);
		layout_neighbor = (RelativeLayout) findViewById(R.id.service_rlayout_neighbor);
		layout_discussion = (RelativeLayout) findViewById(R.id.service_rlayout_discussion);

		// All twelve rows share this activity as their listener, so onClick tells them apart by
		// view id.
		layout_pet.setOnClickListener(this);
		layout_son.setOnClickListener(this);
		layout_carpooling.setOnClickListener(this);
		layout_secondhand.setOnClickListener(this);
		layout_notice.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
		layout_guide.setOnClickListener(this);
		layout_report.setOnClickListener(this);
		service_rlayout_zounlebbs.setOnClickListener(this);
		layout_estate.setOnClickListener(this);
		layout_neighbor.setOnClickListener(this);
		layout_discussion.setOnClickListener(this);
		
		// The city code decides the row set. For "nj" and "hf" the report, estate, neighbor and
		// discussion rows and three separators are removed. For "wh" the report row is shown, and
		// the forum, carpooling, second-hand, pet and son rows go, with five separators. Any other
		// code keeps the layout as inflated. equals is called on getCity(), so it must not return
		// null here.
		if (application.getCity().equals("nj")) {
			layout_report.setVisibility(View.GONE);
			layout_estate.setVisibility(View.GONE);
			layout_neighbor.setVisibility(View.GONE);
			layout_discussion.setVisibility(View.GONE);
			findViewById(R.id.sl_ten).setVisibility(View.GONE);
			findViewById(R.id.sl_twelve).setVisibility(View.GONE);
			findViewById(R.id.sl_eleven).setVisibility(View.GONE);
		} else if (application.getCity().equals("hf")) {
			layout_report.setVisibility(View.GONE);
			layout_estate.setVisibility(View.GONE);
			layout_neighbor.setVisibility(View.GONE);
			layout_discussion.setVisibility(View.GONE);
			findViewById(R.id.sl_ten).setVisibility(View.GONE);
			findViewById(R.id.sl_twelve).setVisibility(View.GONE);
			findViewById(R.id.sl_eleven).setVisibility(View.GONE);
		} else if (application.getCity().equals("wh")) {
			layout_report.setVisibility(View.VISIBLE);
			service_rlayout_zounlebbs.setVisibility(View.GONE);
			layout_carpooling.setVisibility(View.GONE);
			layout_secondhand.setVisibility(View.GONE);
			layout_pet.setVisibility(View.GONE);
			layout_son.setVisibility(View.GONE);
			findViewById(R.id.sl_two).setVisibility(View.GONE);
			findViewById(R.id.sl_three).setVisibility(View.GONE);
			findViewById(R.id.sl_four).setVisibility(View.GONE);
			findViewById(R.id.sl_five).setVisibility(View.GONE);
			findViewById(R.id.sl_six).setVisibility(View.GONE);
		}

		// Fallback title, used when nobody is logged in or the user's community has no name.
		String community = "最小区";
		// Both the community object and its name are checked, so a user whose community has an
		// empty name still gets the fallback title.
		if (application.isLogined()) {
			if (application.getUser_2().getU_community() != null
					&& !TextUtils.isEmpty(application.getUser_2()
							.getU_community().getC_name())) {
				community = application.getUser_2().getU_community().getC_name();
			}
		}
		topbar.setTitle(community);
	}

	@Override
	protected void initData() {
		// The banner stays hidden unless AdView says this class name needs it; only then is the
		// dismiss listener set and the ad request of type "3" started.
		if (AdView.isNeedShow(getClass().getName())) {
			((AdView) findViewById(R.id.adview))
					.setVisibility(View.VISIBLE);
			((AdView) findViewById(R.id.adview))
					.setDismissLitener(new AdView.DismissLitener() {

						@Override
						public void dismiss() {
							// Closing the banner records an analytics event under the "community"
							// category.
							HouseAnalyse.onViewClick(ServiceStationActivity.this, "我的小区关闭顶部banner", "community", "");
						}
					});
			new GetAdByTypeTask(ServiceStationActivity.this, "3")
					.execute();
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and filled by whichever case matches; cases that build
		// their own Intent or only finish leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.service_rlayout_notice:
			HouseAnalyse.onViewClick(this, "我的小区点击小区公告", "community", "");
			// isAroundGo decides whether the notice can open now. When it returns false, nothing
			// is started here, and a later RESULT_OK for REQUEST_NOTICE in onActivityResult
			// retries.
			if (LoginManager.isAroundGo(this,REQUEST_NOTICE)) {
				intent.setClass(ServiceStationActivity.this,
						ServiceNoticeActivity.class);
			startActivity(intent);
			}
			break;
		case R.id.service_rlayout_phone:
			HouseAnalyse.onViewClick(this, "我的小区点击号码通", "community", "");
			// The phone-book screen receives an int extra of 1 under this key.
			intent.putExtra("second_hand_publish_type", 1);
			intent.setClass(ServiceStationActivity.this,
					ServiceTelBookActivity.class);
			startActivity(intent);

			break;
		case R.id.service_rlayout_guide:
			HouseAnalyse.onViewClick(this, "我的小区点击办事指南", "community", "");
			intent.setClass(ServiceStationActivity.this,
					ServiceQuestionActivity.class);
			startActivity(intent);
			break;
		case R.id.service_rlayout_report:
			HouseAnalyse.onViewClick(this, "我的小区点击投诉报修", "community", "");
			// This row uses its own Intent because UrlGetActivity takes the target URL and its
			// title as extras.
			Intent intent_activity = new Intent(this, UrlGetActivity.class);
			intent_activity.putExtra(UrlGetActivity.INTENT_URL, "http://m.8684.cn/wuhu_bus");
			intent_activity.putExtra(UrlGetActivity.INTENT_TITLE, "公交线路查询");
			startActivity(intent_activity);

			break;
		case R.id.service_rlayout_zounlebbs:
			HouseAnalyse.onViewClick(this, "我的小区点击小区论坛", "community", "");
			directToZounActivity();

			break;
		case R.id.service_rlayout_pet:
			HouseAnalyse.onViewClick(this, "我的小区点击宠物", "community", "");
			// around_type picks the listing that AroundActivtiy shows: 4 here, 2 for carpooling
			// and 1 for second-hand.
			intent.putExtra("around_type", 4);
			intent.setClass(ServiceStationActivity.this, AroundActivtiy.class);
			startActivity(intent);
			break;
		case R.id.service_rlayout_son:
			HouseAnalyse.onViewClick(this, "我的小区点击亲子", "community", "");
			Forum currentForum = new Forum();
			// The forum id depends on the city code, with "0" for any other city; haschild "0" and
			// the name are the same everywhere. Example: city "hf" opens ThreadGroupActivity with
			// fid "290".
			if(((CommunityApplication) mApplication).getCity().equals("nj")){
				currentForum.setFid("1963");
			}else if(((CommunityApplication)mApplication).getCity().equals("hf")){
				currentForum.setFid("290");
			}else if(((CommunityApplication)mApplication).getCity().equals("wh")){
				currentForum.setFid("1373");
			}else {
				currentForum.setFid("0");
			}
			currentForum.setHaschild("0");
			currentForum.setName("亲子");
			intent.setClass(ServiceStationActivity.this, ThreadGroupActivity.class);
			intent.putExtra("forum", currentForum);
			startActivity(intent);
			break;
		case R.id.service_rlayout_carpooling:
			HouseAnalyse.onViewClick(this, "我的小区点击拼车", "community", "");
			intent.putExtra("around_type", 2);
			intent.setClass(ServiceStationActivity.this, AroundActivtiy.class);
			startActivity(intent);

			break;
		case R.id.service_rlayout_secondhand:
			HouseAnalyse.onViewClick(this, "我的小区点击二手市场", "community", "");
			intent.putExtra("around_type", 1);
			intent.setClass(ServiceStationActivity.this, AroundActivtiy.class);
			startActivity(intent);

			break;
		case R.id.service_rlayout_estate:
			// Fixed forum with fid "2" and haschild "0". Unlike most rows, this one, the neighbor
			// row and the discussion row log no analytics event.
			Forum estate = new Forum();
			estate.setFid("2");
			estate.setHaschild("0");
			estate.setName("楼市大家谈");
			intent.setClass(ServiceStationActivity.this, ThreadGroupActivity.class);
			intent.putExtra("forum", estate);
			startActivity(intent);
			break;
		case R.id.service_rlayout_neighbor:
			// Takes the same login, phone and forum-id checks as the forum row, but records no
			// click event.
			directToZounActivity();
			break;
		case R.id.service_rlayout_discussion:
			Forum discussion = new Forum();
			discussion.setFid("1364");
			discussion.setHaschild("0");
			discussion.setName("芜湖大家谈");
			intent.setClass(ServiceStationActivity.this, ThreadGroupActivity.class);
			intent.putExtra("forum", discussion);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_NOTICE:
			// The notice reopens only on a RESULT_OK return for the notice request, and only if
			// isAroundGo now agrees. Cancelled returns and other codes do nothing beyond the
			// superclass call.
			if (resultCode == RESULT_OK && LoginManager.isAroundGo(this, 1)) {
				startActivity(new Intent(this, ServiceNoticeActivity.class));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Three checks run in order. A user who is not logged in goes to LoginActivity. A logged-in
	 * user without a bound phone goes to TeahouseBindPhoneActivity. A user with a phone but no
	 * community or an empty bbs_fid goes to UserInfoActivity. All three screens use REQUEST_APPLY;
	 * only a user who passes every check reaches ZonuleThreadActivity.
	 */
	private void directToZounActivity() {
		if (CommunityApplication.getInstance().isLogined()) {
			if (!LoginManager.isBindPhone()) {
				Intent intent = new Intent(ServiceStationActivity.this,
						TeahouseBindPhoneActivity.class);
				startActivityForResult(intent,
						REQUEST_APPLY);
			} else {
				// 未绑定小区论坛时先去完善个人信息
				if (CommunityApplication.getInstance().getUser_2()
						.getU_community() == null
						|| TextUtils.isEmpty(CommunityApplication.getInstance()
								.getUser_2().getU_community().getBbs_fid())) {
					Intent intent = new Intent(ServiceStationActivity.this,
							UserInfoActivity.class);
					startActivityForResult(intent,
							REQUEST_APPLY);
				} else {
					startActivity(new Intent(ServiceStationActivity.this,
							ZonuleThreadActivity.class));
				}
			}
		} else {
			Intent intent = new Intent(ServiceStationActivity.this,
					LoginActivity.class);
			startActivityForResult(intent, REQUEST_APPLY);
		}
	}
}
