package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.PersonReplyAdapter;
import com.jalrarix.community.ui.around.AroundReplyActivity;
import com.jalrarix.community.ui.around.CarpoolDetailsActivity;
import com.jalrarix.community.ui.around.HouseKeepingDetailActivity;
import com.jalrarix.community.ui.around.ParentChildDetailActivity;
import com.jalrarix.community.ui.around.PetsDetailsActivity;
import com.jalrarix.community.ui.around.PrivateTeacherDetailsActivity;
import com.jalrarix.community.ui.around.SecondHandDetialActivity;
import com.jalrarix.community.ui.dialog.ReplyMenuDialog;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.service.MyReplyNumService;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyReplyActivity extends BaseCommonActivity implements
		RadioGroup.OnCheckedChangeListener, OnListFragmentItemClickListener {

	public static final int MYREPLYACTIVITY = 1;
	public static final String NEAR_ID= "near_id";
	private ViewPager vp_content;
	private RadioGroup rg_tab;
	private RefreshListFragment<AroundReplyInfo> replyPostFragment;
	private RefreshListFragment<AroundReplyInfo> replyTomePostFragment;

	private UnderlinePageIndicator upi_indicator;

	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private RefreshInfo replytRefreshInfo;
	private RefreshInfo replyTomeRefreshInfo;
	private User user;
	List<Category> MyReply;
	List<Category> ReplyMy;
	String r_type;
	AroundReplyInfo info;
	ReplyMenuDialog menuDialog;
	EmptyView emptyView;
	String u_id;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_two_tab);
		this.user = ((CommunityApplication) mApplication).getUser_2();

	}

	@Override
	protected void initView() {
		
		// 设置刷新信息
		replytRefreshInfo = new RefreshInfo();
		replyTomeRefreshInfo = new RefreshInfo();
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_reply);
		initTab();
		initreplyPostFragment();
		initreplyToMePostFragment();
		initPager();
		emptyView = new EmptyView(this);

	}

	protected void initData() {

	}

	/**
	 * 初始化我的回复列表
	 */
	private void initreplyPostFragment() {
		PersonReplyAdapter adapter = new PersonReplyAdapter(this);
		replyPostFragment = new RefreshListFragment<AroundReplyInfo>();
		replyPostFragment.setAdapter(adapter);
		replyPostFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				updateMyReply(true);
			}

			@Override
			public void onFooterRefresh() {
				updateMyReply(false);

			}
		});
		replyPostFragment.setOnItemClickListener(this);
	}

	/**
	 * 初始化回复我的列表
	 */
	private void initreplyToMePostFragment() {
		PersonReplyAdapter adapter = new PersonReplyAdapter(this);
		replyTomePostFragment = new RefreshListFragment<AroundReplyInfo>();
		replyTomePostFragment.setAdapter(adapter);
		replyTomePostFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				updateReplyToMe(true);
			}

			@Override
			public void onFooterRefresh() {
				updateReplyToMe(false);

			}
		});
		replyTomePostFragment.setOnItemClickListener(this);

	}

	@SuppressWarnings("deprecation")
	private void initPager() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(replyTomePostFragment);
		pagerFragments.add(replyPostFragment);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pagerFragments);
		vp_content.setAdapter(pagerAdapter);

		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(getResources().getColor(
				R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		upi_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (!((RadioButton) rg_tab.getChildAt(position)).isChecked()) {
					((RadioButton) rg_tab.getChildAt(position)).setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		vp_content.setCurrentItem(0);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}

	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);

		((RadioButton) rg_tab.getChildAt(0)).setText(R.string.text_replymy);
		((RadioButton) rg_tab.getChildAt(1)).setText(R.string.text_myreply);

		rg_tab.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
			vp_content.setCurrentItem(0);
			updateReplyToMe(true);
		} else if (checkedId == R.id.rb_tab2 && vp_content.getCurrentItem() != 1) {
			vp_content.setCurrentItem(1);
			updateMyReply(true);
		}
	}

	private void updateMyReply(boolean isRefresh) {
		replytRefreshInfo.refresh = isRefresh;
		new HasHeadListAsyncTask<AroundReplyInfo>(this,
				replyPostFragment.getRefreshListview(), replytRefreshInfo,
				replyPostFragment.getListAdapter(), new AroundReplyInfo()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				return CommunityApplication.getInstance().getApi()
						.getMyPostList(user.getU_id(), "1", listRefresh.page);
			}

			@Override
			protected void onAfterRefresh(List<AroundReplyInfo> v) {
				if(v == null || v.size() == 0){
					((TextView) emptyView.findViewById(R.id.tv_nodata)).setText(R.string.reply_nodata);
					replyPostFragment.getRefreshListview().setEmptyView(emptyView);
				}else{
					emptyView.setVisibility(View.GONE);
				}
			}

		}.execute();
	}

	private void updateReplyToMe(boolean isRefresh) {
		replyTomeRefreshInfo.refresh = isRefresh;
		new HasHeadListAsyncTask<AroundReplyInfo>(this,
				replyTomePostFragment.getRefreshListview(),
				replyTomeRefreshInfo, replyTomePostFragment.getListAdapter(),
				new AroundReplyInfo()) {

			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				return CommunityApplication.getInstance().getApi()
						.getMyPostList(user.getU_id(), "2", listRefresh.page);
			}

			@Override
			protected void onAfterRefresh(List<AroundReplyInfo> v) {
				super.onAfterRefresh(v);
				if(v == null || v.size() == 0){
					((TextView) emptyView.findViewById(R.id.tv_nodata)).setText(R.string.reply_nodata);
					replyPostFragment.getRefreshListview().setEmptyView(emptyView);
				}
				startService(new Intent(MyReplyActivity.this, MyReplyNumService.class));
			}
			

		}.execute();

	}

	ReplyMenuDialog.ReplyDialogListener replyDialogListener = new ReplyMenuDialog.ReplyDialogListener() {

		@Override
		public void replyListener() {
			Intent intentReply = new Intent(MyReplyActivity.this
					,AroundReplyActivity.class);
			intentReply.putExtra(NEAR_ID, info.getC_near_info_id());
			intentReply.putExtra("reply_id", info.getR_id());
			User r_user = info.getR_user();
			if(r_user != null){
				intentReply.putExtra("opposite_id", r_user.getU_id());
			}
			startActivityForResult(intentReply,MYREPLYACTIVITY);
		}

		@Override
		public void viewPagerListener() {
			
			Intent intentinfo = new Intent();
			String infotype = info.getInfotype();
			if(infotype.equals("secondhand")){
				intentinfo.setClass(MyReplyActivity.this, SecondHandDetialActivity.class);
				intentinfo.putExtra("second_hand_id", info.getInfotype_id());
			}else if(infotype.equals("housekeeping")){
				intentinfo.setClass(MyReplyActivity.this, HouseKeepingDetailActivity.class);
				intentinfo.putExtra("around_type", 100);
				intentinfo.putExtra("around_id", info.getInfotype_id());
			}else if (infotype.equals("pet")) {
				intentinfo.setClass(MyReplyActivity.this, PetsDetailsActivity.class);
				intentinfo.putExtra("around_type", 100);
				intentinfo.putExtra("around_id", info.getInfotype_id());
			}else if(infotype.equals("tutor")){
				intentinfo.setClass(MyReplyActivity.this, PrivateTeacherDetailsActivity.class);
				intentinfo.putExtra("around_type", 100);
				intentinfo.putExtra("around_id", info.getInfotype_id());
			}else if(infotype.equals("child")){
				intentinfo.setClass(MyReplyActivity.this, ParentChildDetailActivity.class);
				intentinfo.putExtra("around_id", info.getInfotype_id());
			}else if(infotype.equals("carpool")){
				intentinfo.setClass(MyReplyActivity.this, CarpoolDetailsActivity.class);
				intentinfo.putExtra("around_type", 100);
				intentinfo.putExtra("around_id", info.getInfotype_id());
			}
			startActivity(intentinfo);
			
		}

		@Override
		public void deleteListener() {
			CustomDialogUtil.showCustomerDialog(MyReplyActivity.this,
					R.string.text_prompt, R.string.msg_hint_reply,
					R.string.text_apply_submit, R.string.text_apply_cancel,
					new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							new DeleteMyReply(MyReplyActivity.this, info).execute();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
			
		}

		@Override
		public void cancelClickListener() {
			
		}
	};

	class DeleteMyReply extends CommunityAsyncTask<CommonResultInfo>{
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);
		AroundReplyInfo replyInfo;
		
		
		public DeleteMyReply(Context context, AroundReplyInfo replyInfo) {
			super(context, R.string.msg_delete_reply);
			this.replyInfo = replyInfo;
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			String u_id = ((CommunityApplication) mApplication).getUser_2().getU_id();
			
			return ((CommunityApplication) mApplication).getApi()
					.deleteMyReply(info.getR_id(), u_id);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			super.onAfterDoInBackgroup(result);
			if ("1".equals(result.getResult() + "")) {
				ActivityUtil.showToast(MyReplyActivity.this, R.string.msg_delete_ok);
				updateMyReply(true);
				
				
			} else {
				ActivityUtil.showToast(MyReplyActivity.this, result.getMsg());
			}
		}
	}
	
	@Override
	public void onItemClickListener(Fragment listFragment, View view,int position, long id) {

		if (listFragment == replyPostFragment) { // 我的回复

			info = (AroundReplyInfo) replyPostFragment.getItemData(position);
			menuDialog = new ReplyMenuDialog(this,true);
			menuDialog.setReplyDialogListener(replyDialogListener);
			if(!menuDialog.isShowing()){
				menuDialog.show(listFragment == replyPostFragment);	
			}
		} else if (listFragment == replyTomePostFragment) { // 回复我的
			info = (AroundReplyInfo) replyTomePostFragment.getItemData(position);
			menuDialog = new ReplyMenuDialog(this,false);
			menuDialog.setReplyDialogListener(replyDialogListener);
			if(!menuDialog.isShowing()){
				menuDialog.show(listFragment == replyPostFragment);	
			}

			
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == MYREPLYACTIVITY && resultCode == RESULT_OK ){
			updateMyReply(true);
			updateReplyToMe(true);
		}
			
	}

	@Override
	public void onBackPressed() {
		if(menuDialog!=null && menuDialog.isShowing()){
			menuDialog.dismiss();
		}else{
			super.onBackPressed();
		}
	}
}
