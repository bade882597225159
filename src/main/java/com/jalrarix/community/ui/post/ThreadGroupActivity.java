/*
 * Shows one forum as a swipeable set of list pages: latest threads, the forum's subscribed child
 * forums (only when it has children), and top threads. A radio-button tab bar and an underline
 * indicator stay in step with the pager. Each page's pull-to-refresh header and footer callbacks
 * start a GetThreadTask or GetForumTask. Each task gets that page's own RefreshInfo, whose refresh
 * flag tells a full reload from a load-more. initView must run in order: flags and tabs first,
 * then fragments, then the pager that holds them.
 */
package com.jalrarix.community.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.task.GetForumTask;
import com.jalrarix.community.task.GetThreadTask;
import com.jalrarix.community.ui.adapter.FavForumAdapter;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.ThreadAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子群页面
 * 
 */
public class ThreadGroupActivity extends BaseCommonActivity implements
		RadioGroup.OnCheckedChangeListener,OnListFragmentItemClickListener {

	private Topbar topbar;
	private ViewPager vp_content;
	private RadioGroup rg_tab;
	private RefreshListFragment<Forum> forumFragment;
	private RefreshListFragment<Thread> threadListFragment,headThreadFragment;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private UnderlinePageIndicator upi_indicator;
	/**
	 * One RefreshInfo per list, shared by that list's reload and load-more calls;
	 * threadmidListRefreshInfo serves the child-forum list.
	 */
	private RefreshInfo threadListRefreshInfo,headThreadRefreshInfo,threadmidListRefreshInfo;

	private Forum currentForum;
	private boolean hasChildForum;
	public static final String  FORUM = "forum";
	private static final int LOGINREQUESTCODE = 0;
	private FavForumAdapter storeAdapter;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.layout_thread_group);
	}

	@Override
	protected void initView() {

		// The FORUM extra must be present, because currentForum is dereferenced right after;
		// onItemClickListener supplies it when opening a child forum.
		currentForum = (Forum) getIntent().getSerializableExtra(FORUM);

		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(currentForum.getName());
		topbar.setRightImageButton(BackgroundSelectorUtil.getPressedSelector(
				this, R.drawable.title_edit_pressed, R.drawable.title_edit));
		topbar.setRightImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Logged-out users go to login first; onActivityResult then replays this click so
				// the editor opens once login succeeds.
				if (!CommunityApplication.getInstance().isLogined()) {
					startActivityForResult(new Intent(ThreadGroupActivity.this,
							LoginActivity.class),
							LOGINREQUESTCODE);
				} else {
					Intent intent = new Intent(ThreadGroupActivity.this,
							WriteActivity.class);
					intent.putExtra("fid", currentForum.getFid());
					startActivityForResult(intent,
							102);
				}
			}
		});
		
		// Only the exact string "1" counts as having children; null or any other value gives the
		// two-page layout.
		hasChildForum = "1".equals(currentForum.getHaschild());
		
		threadListRefreshInfo = new RefreshInfo();
		headThreadRefreshInfo = new RefreshInfo();
		threadmidListRefreshInfo = new RefreshInfo();

		initTab();
		
		initThreadFragment();

		if (hasChildForum) {
			initThreadFragment();
			initForumFragment();
			initHeadThreadFragment();
		} else {
			initThreadFragment();
			initHeadThreadFragment();
		}

		initPager();
	}

	@Override
	protected void initData() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if(resultCode==RESULT_OK){
			if(1001==requestCode){
				
				// Reloads the child-forum list from the start and then calls afterLoginSuccess on
				// the adapter. It relies on forumFragment and storeAdapter, which exist only when
				// the forum has children.
				threadmidListRefreshInfo.refresh = true;
				new GetForumTask(ThreadGroupActivity.this, forumFragment,
						threadmidListRefreshInfo,currentForum.getFid()) {
						@Override
						protected void onAfterRefresh(
								List<Forum> v) {
							super.onAfterRefresh(v);
							storeAdapter.afterLoginSuccess();
					}
				}.execute();
				
			}else if(requestCode==LOGINREQUESTCODE){
				// Repeats the write-button click, which now takes the logged-in branch and opens
				// WriteActivity.
				topbar.getRightImageButton().performClick();
			}else if(requestCode==102&&data!=null){
				
				// The editor's result intent is reused as-is and only retargeted to
				// ThreadActivity, so the returned "thread" extra is carried over.
				Thread th=(Thread) data.getSerializableExtra("thread");
				if(th!=null){
					data.setClass(this, ThreadActivity.class);
					this.startActivity(data);
				}
			}
		}
	}

	/** 初始化帖子列表界面 **/
	private void initThreadFragment() {
		// ThreadAdapter backs a pull-to-refresh list; the header reloads latest threads, the
		// footer appends more.
		threadListFragment = new RefreshListFragment<Thread>();
		ThreadAdapter hotForumAdapter = new ThreadAdapter(this);
		threadListFragment.setAdapter(hotForumAdapter);
		threadListFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshThreadList();
			}

			@Override
			public void onFooterRefresh() {
				addMoreThreadList();
			}
		});
		threadListFragment.setOnItemClickListener(this);
	}

	/** 初始化已订阅的子版块列表界面 **/
	private void initForumFragment() {
		// Child-forum list; item clicks open that forum in a new ThreadGroupActivity.
		storeAdapter = new FavForumAdapter(this, false);
		forumFragment = new RefreshListFragment<Forum>();
		forumFragment.setAdapter(storeAdapter);
		forumFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshFavForumList();
			}

			@Override
			public void onFooterRefresh() {
				addMoreFavForumList();
			}
		});
		forumFragment.setOnItemClickListener(this);
	}

	/** 初始化顶置帖子列表界面 **/
	private void initHeadThreadFragment() {
		// Same wiring as the latest-thread list, but its tasks request TYPE.TOP.
		ThreadAdapter threadAdapter = new ThreadAdapter(this);
		
		headThreadFragment = new RefreshListFragment<Thread>();
		headThreadFragment.setAdapter(threadAdapter);
		headThreadFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshHeadThreadList();
			}

			@Override
			public void onFooterRefresh() {
				addMoreHeadThreadList();
			}
		});
		headThreadFragment.setOnItemClickListener(this);
	}

	private void initPager() {
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		pagerFragments = new ArrayList<Fragment>();
		// Page order is fixed: latest threads at 0, child forums at 1 when present, top threads
		// last. onCheckedChanged and onPageSelected map tabs by these indices.
		if (hasChildForum) {
			pagerFragments.add(threadListFragment);
			pagerFragments.add(forumFragment);
			pagerFragments.add(headThreadFragment);
			vp_content.setOffscreenPageLimit(2);
		} else {
			pagerFragments.add(threadListFragment);
			pagerFragments.add(headThreadFragment);
			vp_content.setOffscreenPageLimit(1);
		}
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				pagerFragments);
		vp_content.setAdapter(pagerAdapter);

		upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		upi_indicator.setFades(false);
		upi_indicator.setSelectedColor(getResources().getColor(
				R.color.forum_active_color));
		upi_indicator.setViewPager(vp_content);
		// The page listener is registered on the indicator, which is attached to vp_content just
		// above.
		upi_indicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// Tabs follow swipes; without children rb_tab2 is hidden, so page 1
						// maps onto rb_tab3 instead.
						int tabIndex = hasChildForum ? position : (position == 0 ? 0 : 2);
						// Checking only when not already checked ends the tab/page loop.
						// setChecked fires onCheckedChanged, which calls setCurrentItem only if
						// the page differs.
						if (!((RadioButton) rg_tab.getChildAt(tabIndex))
								.isChecked()) {
							((RadioButton) rg_tab.getChildAt(tabIndex))
									.setChecked(true);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		vp_content.setCurrentItem(0);
		vp_content.setOffscreenPageLimit(3);
		((RadioButton) rg_tab.getChildAt(0)).setChecked(true);
	}

	private void initTab() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		// Without children, the middle tab is hidden; the remaining tabs still keep their child
		// indices in rg_tab.
		if (!hasChildForum) {
			findViewById(R.id.rb_tab2).setVisibility(View.GONE);
			rg_tab.setOnCheckedChangeListener(this);
		} else {
			rg_tab.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Example: rb_tab1 checked while already on page 0 falls through to the else branch and
		// matches nothing, so the pager stays put.
		if (checkedId == R.id.rb_tab1 && vp_content.getCurrentItem() != 0) {
			vp_content.setCurrentItem(0);
		} else {
			// With children, rb_tab2 and rb_tab3 map to pages 1 and 2; the current-item checks
			// avoid redundant page changes triggered from onPageSelected.
			if (hasChildForum) {
				if (checkedId == R.id.rb_tab2) {
					if (vp_content.getCurrentItem() != 1)
						vp_content.setCurrentItem(1);
				} else if (checkedId == R.id.rb_tab3) {
					if (vp_content.getCurrentItem() != 2)
						vp_content.setCurrentItem(2);
				}
			} else {
				if (checkedId == R.id.rb_tab3) {
					if (vp_content.getCurrentItem() != 2)
						vp_content.setCurrentItem(2);
				}
			}
		}
	}

	/** 刷新最新帖子列表 **/
	private void refreshThreadList() {
		// refresh = true asks the task to replace the list rather than append; this must be set
		// before execute.
		threadListRefreshInfo.refresh = true;
		new GetThreadTask(this, threadListFragment, threadListRefreshInfo,
				currentForum.getFid(), GetThreadTask.TYPE.INDEX).execute();
	}

	private void addMoreThreadList() {
		// refresh = false makes the same INDEX request append the next batch to the latest-thread
		// list.
		threadListRefreshInfo.refresh = false;
		new GetThreadTask(this, threadListFragment, threadListRefreshInfo,
				currentForum.getFid(), GetThreadTask.TYPE.INDEX).execute();
	}

	private void refreshFavForumList() {
		// Child-forum reload; the fifth constructor argument is false here and in the load-more
		// call.
		threadmidListRefreshInfo.refresh = true;
		new GetForumTask(this, forumFragment,
				threadmidListRefreshInfo, currentForum.getFid(),false).execute();
	}

	private void addMoreFavForumList() {
		threadmidListRefreshInfo.refresh = false;
		new GetForumTask(this, forumFragment,
				threadmidListRefreshInfo,currentForum.getFid(), false).execute();
	}

	private void refreshHeadThreadList() {
		// Top-thread reload uses its own RefreshInfo, so its paging does not interfere with the
		// latest-thread list.
		headThreadRefreshInfo.refresh = true;
		new GetThreadTask(this, headThreadFragment, headThreadRefreshInfo,
				currentForum.getFid(), GetThreadTask.TYPE.TOP).execute();
	}

	private void addMoreHeadThreadList() {
		headThreadRefreshInfo.refresh = false;
		new GetThreadTask(this, headThreadFragment, headThreadRefreshInfo,
				currentForum.getFid(), GetThreadTask.TYPE.TOP).execute();
	}
	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {

		// Fragments are told apart by identity. Both thread lists open ThreadActivity with the
		// clicked item, cast to Serializable for the extra.
		if(listFragment==threadListFragment||listFragment == headThreadFragment){
			Intent intent = new Intent(ThreadGroupActivity.this,
	    			ThreadActivity.class);
	    	intent.putExtra("thread",
	    			(Serializable) ((RefreshListFragment<Thread>)listFragment).getItemData(position));
	    	startActivity(intent);
		}else if(listFragment == forumFragment){
			// Opens a new instance of this screen for the chosen child forum under the FORUM key
			// that initView reads.
			Intent intent = new Intent(this, ThreadGroupActivity.class);
			intent.putExtra(ThreadGroupActivity.FORUM, (Serializable)((RefreshListFragment<Forum>)listFragment).getItemData(position));
			startActivity(intent);
		}
	}
}
