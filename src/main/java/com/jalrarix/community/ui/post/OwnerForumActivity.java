/*
 * Shows the child forums of one forum and opens a forum's thread list when a row is tapped. The
 * parent Forum arrives as an Intent extra, and its fid keys every GetForumTask run. Each task
 * fills the shared RefreshListFragment, which is backed by a FavForumAdapter. Pull-down and
 * pull-up on the list both start a task on the same RefreshInfo, told apart only by its refresh
 * flag. A result for request 1001 reloads the list and then calls the adapter's afterLoginSuccess.
 */
package com.jalrarix.community.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.task.GetForumTask;
import com.jalrarix.community.ui.adapter.FavForumAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class OwnerForumActivity extends BaseCommonActivity implements OnListFragmentItemClickListener {

	/**
	 * title: 展示版块组
	 */

	private static final int LOGINREQUESTCODE = 0;
	/**
	 * Extra key used both to read the incoming parent Forum and to hand the tapped Forum to
	 * ThreadGroupActivity.
	 */
	public static final String FORUM = "forum";
	/**
	 * Shared by every GetForumTask started here, so refresh must be set just before each execute.
	 */
	private RefreshInfo refreshInfo;
	private Forum forum;
	private Topbar topbar;
	private RefreshListFragment<Forum> forumFragment;
	private FavForumAdapter adapter;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_common_list);
	}

	private void initTopbar() {
		topbar = (Topbar) findViewById(R.id.topbar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGINREQUESTCODE) {
				// Replays the tap on the right top-bar button that came before the login.
				topbar.getRightImageButton().performClick();
			} else if (1001 == requestCode) {
				// Request 1001 reloads from the first page, then lets the adapter update its rows
				// once the new list is in.
				refreshInfo.refresh = true;
				new GetForumTask(this, forumFragment, refreshInfo, forum.getFid()) {
					@Override
					protected void onAfterRefresh(List<Forum> v) {
						super.onAfterRefresh(v);
						adapter.afterLoginSuccess();

					}
				}.execute();
			}
		}
	}

	@Override
	protected void initView() {
		initTopbar();
		refreshInfo = new RefreshInfo();
		// The Intent must carry a Forum under FORUM; its name becomes the title and its fid is
		// used by every load.
		forum = (Forum) getIntent().getSerializableExtra(FORUM);
		topbar.setTitle(forum.getName());

		forumFragment = new RefreshListFragment<Forum>();
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, forumFragment).commit();
		adapter = new FavForumAdapter(this, false);
		forumFragment.setAdapter(adapter);
		// Pull-down reloads the list and pull-up appends the next page, both for the same parent
		// fid.
		forumFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshhotThreadList();
			}

			@Override
			public void onFooterRefresh() {
				addMoreForumList();
			}
		});
		forumFragment.setOnItemClickListener(this);

	}

	@Override
	protected void initData() {
	}

	private void refreshhotThreadList() {
		// true makes the task reload the list rather than add to it.
		refreshInfo.refresh = true;
		new GetForumTask(this, forumFragment, refreshInfo, forum.getFid()).execute();
	}

	private void addMoreForumList() {
		// false makes the task add the next page.
		refreshInfo.refresh = false;
		new GetForumTask(this, forumFragment, refreshInfo, forum.getFid()).execute();
	}

	@Override
	public void onItemClickListener(Fragment listFragment,View view, int position, long id) {
		// Taps are handled only when they come from this activity's own list fragment.
		if(listFragment == forumFragment){
			Intent intent = new Intent(this, ThreadGroupActivity.class);
			intent.putExtra(FORUM, (Forum) forumFragment.getItemData(position));
			startActivity(intent);
		}
		
	}

}
