/*
 * Shows a pull-to-refresh list of threads for one forum id and lets the user open a thread or
 * write a new one. initView builds the topbar and adds a RefreshListFragment with a ThreadAdapter.
 * initData then picks f_id and the title from an intent flag or the user's community; it uses
 * topbar, so it depends on initView having run first. Header and footer pulls both run
 * GetThreadTask with one shared RefreshInfo. The write button passes through login, phone-binding
 * and community checks, and onActivityResult reruns those checks until they pass.
 */
package com.jalrarix.community.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.task.GetThreadTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.adapter.ThreadAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

/**
 * 小区圈子帖子列表页
 * 
 */
public class ZonuleThreadActivity extends BaseCommonActivity implements OnListFragmentItemClickListener {
	public static final String ACTIVITY_TYPE = "activity_type";
	public static final int REQUEST_WRITE = 102;
	/**
	 * One request code is shared by the login, phone-binding and user-info screens, so an OK
	 * result from any of them leads back into directToZounActivity.
	 */
	private int REQUEST_COMMUNITY_LOGIN_BBS = 101;

	private String f_id;
	Topbar topbar;
	private boolean is_child = false;
	/* 帖子列表的REFRESH信息 */
	private RefreshInfo refreshInfo;
	private RefreshListFragment<Thread> threadFragment;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_common_list);

	}

	/**
	 * 初始化顶部栏
	 */
	private void initTopbar() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightImageButton(
				BackgroundSelectorUtil.getPressedSelector(this, R.drawable.title_edit_pressed, R.drawable.title_edit));
		topbar.setRightImageListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				directToZounActivity();
			}
		});
	}

	@Override
	protected void initView() {
		refreshInfo = new RefreshInfo();
		initTopbar();

		threadFragment = new RefreshListFragment<Thread>();
		// The fragment goes into fl_content of the layout_common_list view set in preparedCreate.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, threadFragment).commit();
		ThreadAdapter hotThreadAdapter = new ThreadAdapter(this);
		threadFragment.setAdapter(hotThreadAdapter);
		threadFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshhotThreadList();
			}

			@Override
			public void onFooterRefresh() {
				addMoreForumList();
			}

		});
		threadFragment.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Falls back to false when the extra is absent.
		is_child = getIntent().getBooleanExtra(ACTIVITY_TYPE, is_child);

		if (is_child) {
			topbar.setTitle(R.string.text_parent_child);
			// In this mode a hard-coded f_id replaces the community's bbs fid, and it is used both
			// for loading and for writing.
			f_id = "1963";
		} else {
			// Appending "" makes a null community name show as the text "null".
			topbar.setTitle(CommunityApplication.getInstance().getUser_2().getU_community().getC_name() + "");
			f_id = CommunityApplication.getInstance().getUser_2().getU_community().getBbs_fid();
		}

	}

	/**
	 * 下拉刷新
	 */
	private void refreshhotThreadList() {
		// The refresh flag is true for a header pull and false for a footer pull, and it is the
		// only difference between the two task calls.
		refreshInfo.refresh = true;
		new GetThreadTask(this, threadFragment, refreshInfo, f_id, GetThreadTask.TYPE.INDEX).execute();
	}

	/**
	 * 上拉加载更多
	 */
	private void addMoreForumList() {
		refreshInfo.refresh = false;
		new GetThreadTask(this, threadFragment, refreshInfo, f_id, GetThreadTask.TYPE.INDEX).execute();
	}

	@Override
	public void onItemClickListener(Fragment listFragment, View view, int position, long id) {
		// Clicks from any other fragment are ignored.
		if (listFragment == threadFragment) {
			Intent intent = new Intent(ZonuleThreadActivity.this, ThreadActivity.class);
			intent.putExtra("thread", threadFragment.getItemData(position));
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Rerunning the chain walks the user through each remaining step. For example, after a
		// successful login an unbound user is sent on to phone binding.
		if (requestCode == REQUEST_COMMUNITY_LOGIN_BBS) {
			if (resultCode == RESULT_OK) {
				directToZounActivity();
			}
		} else if (requestCode == REQUEST_WRITE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Thread thread = (Thread) data.getSerializableExtra("thread");
					if (thread != null) {
						// The returned intent is reused with its extras and only retargeted, so
						// the "thread" extra reaches ThreadActivity.
						data.setClass(this, ThreadActivity.class);
						startActivity(data);
					}
				}
			}
		}
	}

	/**
	 * 圈子发帖
	 */
	private void directToZounActivity() {
		if (!CommunityApplication.getInstance().isLogined()) {
			startActivityForResult(new Intent(ZonuleThreadActivity.this, LoginActivity.class),
					REQUEST_COMMUNITY_LOGIN_BBS);
		} else if (!LoginManager.isBindPhone()) {
			startActivityForResult(new Intent(this, TeahouseBindPhoneActivity.class), REQUEST_COMMUNITY_LOGIN_BBS);
		} else {
			// This checks the user's own community fid, but the post goes to f_id, which in child
			// mode is the fixed id.
			if (CommunityApplication.getInstance().getUser_2().getU_community() == null || TextUtils.isEmpty(
					CommunityApplication.getInstance().getUser_2().getU_community().getBbs_fid())) {
				Intent intent = new Intent(this, UserInfoActivity.class);
				startActivityForResult(intent, REQUEST_COMMUNITY_LOGIN_BBS);
			} else {
				Intent intent = new Intent(this, WriteActivity.class);
				intent.putExtra("fid", f_id);
				startActivityForResult(intent, REQUEST_WRITE);
			}
		}
	}
}
