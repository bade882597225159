/*
 * Shows four pull-to-refresh lists in a swipeable pager: the user's threads, favorited threads,
 * replies they wrote and replies to them, with a RadioGroup tab bar kept in step with the pager.
 * initView first creates the per-list RefreshInfo paging state, then the tabs, the four fragments
 * and finally the pager. Each fragment's header or footer pull calls a method that sets its
 * RefreshInfo.refresh flag and runs an async task against the API. Broadcast receivers registered
 * in initData and removed in onDestroy flag favorites for reload and refresh the reply lists.
 * Tapping a thread opens ThreadActivity; tapping a post opens a lazily created ReplyMenuDialog
 * whose listener opens the thread or the write screen.
 */
package com.jalrarix.community.ui.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Post;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.task.NoHeadCommonListTask;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.PostAdapter;
import com.jalrarix.community.ui.adapter.PostAdapter.ItemOnClickListener;
import com.jalrarix.community.ui.adapter.ThreadAdapter;
import com.jalrarix.community.ui.dialog.ReplyMenuDialog;
import com.jalrarix.community.ui.dialog.ReplyMenuDialog.ReplyDialogListener;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.service.MyReplyNumService;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.jalrarix.core.view.viewpager.UnderlinePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives tab changes as OnCheckedChangeListener and item taps from all four fragments as
 * OnListFragmentItemClickListener; onItemClickListener tells the fragments apart by reference
 * identity.
 */
public class MyThreadActivity extends BaseCommonActivity implements OnCheckedChangeListener, OnListFragmentItemClickListener {

    // 主题贴
    private RefreshListFragment<Thread> subjectThreadFragment;
    /**
     * Each list keeps its own RefreshInfo so paging in one tab does not disturb another; the
     * refresh methods set its refresh flag before starting a task.
     */
    private RefreshInfo subjectRefreshInfo;
    // 收藏的帖子
    private RefreshListFragment<Thread> favThreadFragment;
    private RefreshInfo favRefreshInfo;
    // 我的回复
    private RefreshListFragment<Post> replyPostFragment;
    private RefreshInfo replytRefreshInfo;
    // 回复我的
    private RefreshListFragment<Post> replyTomePostFragment;
    private RefreshInfo replyTomeRefreshInfo;

    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Order matters: the index here is the pager position and also the index of the matching radio
     * button used by onPageSelected and onCheckedChanged.
     */
    private List<Fragment> pagerFragments;

    private RadioGroup rg_tab;
    private ViewPager vp_content;
    private UnderlinePageIndicator upi_indicator;

    /**
     * Null until the first post tap in onItemClickListener, which is why onBackPressed checks it
     * before use.
     */
    private ReplyMenuDialog menuDialog;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must supply the topbar, rg_tab, rb_tab1 to rb_tab4, vp_content and indicator
		// views looked up later.
		setContentView(R.layout.layout_four_tab);
	}
	
	@Override
	protected void initView() {
	    // Created before the fragments, whose refresh callbacks read and write these objects.
	    subjectRefreshInfo = new RefreshInfo();
	    favRefreshInfo = new RefreshInfo();
	    replytRefreshInfo = new RefreshInfo();
	    replyTomeRefreshInfo = new RefreshInfo();
	    ((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_thread);
	    // initTab must run before initPager, which reads rg_tab's children, and all four fragments
	    // must exist before initPager adds them to pagerFragments.
	    initTab();
	    initSubjectThreadFragment();
	    initMyfavThreadFragment();
	    initreplyPostFragment();
	    initreplyToMePostFragment();
	    initPager();
	}

	@Override
	protected void initData() {
	    // Only sets a flag; the favorites list is reloaded later in onRestart, when this screen
	    // comes back to the front.
	    registerReceiver(favThreadChangedReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                isFavNeedUpdate = true;
            }
        }, new IntentFilter(Constant.FAVTHREADCHANGED));
	    
	    // After a reply succeeds, refreshes the list matching the dialog's mode (own replies when
	    // isReplySlef is true, otherwise replies to me); a true reply_to_self extra also refreshes
	    // the other list.
	    registerReceiver(allReplyReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                if(menuDialog.isReplySlef()) {
                    replyPostFragment.onHeadRefresh();
                    if(intent != null && intent.getBooleanExtra("reply_to_self", false)) {
                        replyTomePostFragment.onHeadRefresh();
                    }
                } else {
                    replyTomePostFragment.onHeadRefresh();
                    if(intent != null && intent.getBooleanExtra("reply_to_self", false)) {
                        replyPostFragment.onHeadRefresh();
                    } 
                }
            }
        }, new IntentFilter(Constant.MYTHREADREPLYSUCCESS));
	}
	
	/**
	 * Set by favThreadChangedReceiver and consumed and cleared in onRestart.
	 */
	private boolean isFavNeedUpdate;
	private BroadcastReceiver favThreadChangedReceiver;
	private BroadcastReceiver allReplyReceiver;
	
	@Override
	protected void onDestroy() {
	    // Both receivers were registered in initData and are unregistered before the base class
	    // tears down.
	    unregisterReceiver(favThreadChangedReceiver);
	    unregisterReceiver(allReplyReceiver);
	    super.onDestroy();
	}
	
    /**
     * A header pull passes true and a footer pull passes false into refreshSubjectThreadList,
     * which stores it in subjectRefreshInfo.refresh.
     */
    private void initSubjectThreadFragment() {
        subjectThreadFragment = new RefreshListFragment<Thread>();
        ThreadAdapter threadAdapter = new ThreadAdapter(this );
        
        subjectThreadFragment.setAdapter(threadAdapter);
        subjectThreadFragment.setOnRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onHeaderRefresh() {
                refreshSubjectThreadList(true);
            }
            
            @Override
            public void onFooterRefresh() {
                refreshSubjectThreadList(false);
            }
        });

        // Taps are routed to this activity's onItemClickListener, shared by all four lists.
        subjectThreadFragment.setOnItemClickListener(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Several favorite changes while away cause a single reload; the flag is cleared whether
        // or not a reload ran.
        if(isFavNeedUpdate) {
            favThreadFragment.onHeadRefresh();
        }
        isFavNeedUpdate = false;
    }
    
    private void initMyfavThreadFragment() {
        favThreadFragment = new RefreshListFragment<Thread>();
        ThreadAdapter threadAdapter = new ThreadAdapter(this );
        
        favThreadFragment.setAdapter(threadAdapter);
        favThreadFragment.setOnRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onHeaderRefresh() {
                updateFavThreadList(true);
            }
            
            @Override
            public void onFooterRefresh() {
                updateFavThreadList(false);
            }
        });

        favThreadFragment.setOnItemClickListener(this);
    }
    
    private void initreplyPostFragment() {
        // The adapter's own item callbacks do nothing here; post taps are handled through
        // onItemClickListener and the reply menu dialog instead.
        PostAdapter postAdapter = new PostAdapter(this,new ItemOnClickListener() {
            @Override
            public void replyClickListener(Post post) {
                
            }
            @Override
            public void landlordClickListener(String authorId,boolean noneShow) {
                
            }
        },true);
        replyPostFragment = new RefreshListFragment<Post>();
        replyPostFragment.setAdapter(postAdapter);
        
        replyPostFragment.setOnRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onHeaderRefresh() {
                updateReplyList(true);
            }
            
            @Override
            public void onFooterRefresh() {
                updateReplyList(false);
            }
        });

        replyPostFragment.setOnItemClickListener(this);
    }
    
    private void initreplyToMePostFragment() {
        PostAdapter postAdapter = new PostAdapter(this,new ItemOnClickListener() {
            @Override
            public void replyClickListener(Post post) {
                
            }
            @Override
            public void landlordClickListener(String authorId,boolean noneShow) {
                
            }
        },true);
        replyTomePostFragment = new RefreshListFragment<Post>();
        replyTomePostFragment.setAdapter(postAdapter);
        // onPageSelected refreshes a selected page whose list is still empty, so this tab can
        // still get its first load when it is shown.
        replyTomePostFragment.setDontNeedFirstRefresh(true);
        
        replyTomePostFragment.setOnRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onHeaderRefresh() {
                updateReplyToMeList(true);
            }
            
            @Override
            public void onFooterRefresh() {
                updateReplyToMeList(false);
            }
        });

        replyTomePostFragment.setOnItemClickListener(this);
    }
    
    private void initPager() {
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        pagerFragments = new ArrayList<Fragment>();
        pagerFragments.add(subjectThreadFragment);
        pagerFragments.add(favThreadFragment);
        pagerFragments.add(replyPostFragment);
        pagerFragments.add(replyTomePostFragment);
        // The adapter serves the fragments in pagerFragments order, so page 0 is the user's
        // threads and page 3 is replies to me.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
        vp_content.setAdapter(pagerAdapter);

        upi_indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        upi_indicator.setFades(false);
        upi_indicator.setSelectedColor(getResources().getColor(R.color.forum_active_color));
        upi_indicator.setViewPager(vp_content);
        vp_content.setOffscreenPageLimit(4);
        // Keeps the radio buttons in step with swipes and loads a page on demand when it is
        // selected while its list is empty.
        upi_indicator.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking only when not already checked stops a loop: checking fires
                // onCheckedChanged, which in turn calls setCurrentItem only when the page differs.
                if (!((RadioButton)rg_tab.getChildAt(position)).isChecked()) {
                    ((RadioButton)rg_tab.getChildAt(position)).setChecked(true);
                }
                // The cast to RefreshListFragment of BaseBean works for both the Thread and Post
                // pages because every entry in pagerFragments is a RefreshListFragment.
                RefreshListFragment<BaseBean> current = (RefreshListFragment<BaseBean>) pagerFragments.get(position);
                if (current.isListEmpty()) {
                    current.onHeadRefresh();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // With four pages a limit of 3 keeps every fragment alive from any position; at position
        // 0, pages 1 to 3 are retained. This call replaces the limit of 4 set earlier.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setCurrentItem(0);
        ((RadioButton)rg_tab.getChildAt(0)).setChecked(true);
    }
    
    private void initTab() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.rb_tab1)).setText("我的主题");
        ((RadioButton) findViewById(R.id.rb_tab2)).setText("我的收藏");
        ((RadioButton) findViewById(R.id.rb_tab3)).setText("我的回复");
        ((RadioButton) findViewById(R.id.rb_tab4)).setText("回复我的");
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to pager index 0 to 3; the current-item guard skips a redundant move
        // when the check came from a swipe.
        if (checkedId == R.id.rb_tab1) {
            if (vp_content.getCurrentItem() != 0) {
                vp_content.setCurrentItem(0);
            }
        } else if (checkedId == R.id.rb_tab2) {
            if (vp_content.getCurrentItem() != 1) {
                vp_content.setCurrentItem(1);
            }
        } else if (checkedId == R.id.rb_tab3) {
            if (vp_content.getCurrentItem() != 2) {
                vp_content.setCurrentItem(2);
            }
        } else if (checkedId == R.id.rb_tab4) {
            if (vp_content.getCurrentItem() != 3) {
                vp_content.setCurrentItem(3);
            }
        }
    }
    
    /**
     * The background step fetches the page from subjectRefreshInfo via getUserThread;
     * onAfterRefresh then reports a failure message or an empty result.
     */
    private void refreshSubjectThreadList(final boolean isRefresh) {
        subjectRefreshInfo.refresh = isRefresh;
        new NoHeadCommonListTask<Thread>(this, subjectThreadFragment, subjectRefreshInfo ) {
            CommonHttpParam<List<Thread>> listThread;
            
            @Override
            public List<Thread> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
                // The whole response is kept in a task field so onAfterRefresh can read its
                // message after the background step returns only the data.
                listThread = CommunityApplication.getInstance().getApi().getUserThread(subjectRefreshInfo.page);
                return listThread.getData();
            }
            
            @Override
            protected void onAfterRefresh(List<Thread> v) {
                // A null data list counts as a failure and shows the server message; an empty list
                // is not a failure, so data of [] gives no toast but does set the empty view.
                if (listThread.getData() == null) {
                    ActivityUtil.showToast(context, listThread.getMsg());
                }
                if(v==null || v.size()== 0){
                    setEmptyView(R.string.thread_nodata);
                }
            }
        }.execute();
    }

    private void updateReplyList(final boolean isRefresh) {
        replytRefreshInfo.refresh = isRefresh;
        // getMyReply's HasHeadResult is returned whole for the task to unpack into the list
        // adapter.
        new HasHeadListAsyncTask<Post>(this, replyPostFragment.getRefreshListview(), replytRefreshInfo , replyPostFragment.getListAdapter(),
                new Post()) {

            @Override
            public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
                return CommunityApplication.getInstance().getApi().getMyReply(listRefresh.page);
            }
            @Override
            protected void onAfterRefresh(List<Post> v) {
                // Shows the no-data text when the loaded page has no posts or no list came back.
                if(v==null || v.size()== 0){
                    setEmptyView(R.string.thread_nodata);
                }
            }
        }.execute();
    }
    
    private void updateReplyToMeList(final boolean isRefresh) {
        replyTomeRefreshInfo.refresh = isRefresh;
        new HasHeadListAsyncTask<Post>(this, replyTomePostFragment.getRefreshListview(), replyTomeRefreshInfo , replyTomePostFragment.getListAdapter(),
                new Post()) {

            @Override
            public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
                return CommunityApplication.getInstance().getApi().getReplyToMe(listRefresh.page);
            }
            @Override
            protected void onAfterRefresh(List<Post> v) {
                // The base handling runs first, then the empty view, and MyReplyNumService is
                // started after every load of this list, empty or not.
                super.onAfterRefresh(v);
                if(v==null || v.size()== 0){
                    setEmptyView(R.string.thread_nodata);
                }
                startService(new Intent(MyThreadActivity.this, MyReplyNumService.class));
            }
        }.execute();
    }
    
    private void updateFavThreadList(final boolean isRefresh) {
        favRefreshInfo.refresh = isRefresh;
	    new NoHeadCommonListTask<Thread>(this, favThreadFragment.getRefreshListview() , favRefreshInfo , favThreadFragment.getListAdapter() ) {
	        CommonHttpParam<List<Thread>> listThread;
	        
	        @Override
	        public List<Thread> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
	                HttpParseException {
	            // Same flow as refreshSubjectThreadList but for favorited threads, with the page
	            // read from the task's listRefresh.
	            listThread = CommunityApplication.getInstance().getApi().getUserFavThread(listRefresh.page);
	            return listThread.getData();
	        }
	        
	        @Override
            protected void onAfterRefresh(List<Thread> v) {
                if (listThread.getData() == null) {
                    ActivityUtil.showToast(context, listThread.getMsg());
                }
                if(v==null || v.size()== 0){
                    setEmptyView(R.string.thread_nodata);
                }
            }
	    }.execute();
	}
	
	@Override
	public void onBackPressed() {
	    // Back closes an open reply menu first; only a second press leaves the screen.
	    if(menuDialog != null && menuDialog.isShowing()) {
	        menuDialog.dismiss();
	    } else {
	        super.onBackPressed();
	    }
	}
    
	@Override
	public void onItemClickListener(Fragment listFragment, View v, int position, long id) {
	    // Thread items open ThreadActivity with the tapped Thread passed as a Serializable under
	    // "thread".
	    if(listFragment == subjectThreadFragment || listFragment == favThreadFragment) {
	        Intent intent = new Intent(MyThreadActivity.this, ThreadActivity.class);
	        intent.putExtra("thread", (Serializable)((RefreshListFragment<Thread>)listFragment).getItemData(position));
            startActivity(intent);
	    } else if(listFragment == replyPostFragment || listFragment == replyTomePostFragment){
	        // The dialog is created once and reused, with the listener attached only at creation.
	        if(menuDialog == null) {
	            menuDialog = new ReplyMenuDialog(MyThreadActivity.this);
	            menuDialog.setReplyDialogListener(dialogListener);
	        }
	        // The post is set on every tap, so even an already showing dialog acts on the latest
	        // item.
	        menuDialog.setPost((Post)((RefreshListFragment<Post>) listFragment).getItemData(position));
	        if(!menuDialog.isShowing()) {
	            // The argument is true only for taps from the own-replies list, giving the dialog
	            // its mode.
	            menuDialog.show(listFragment == replyPostFragment);
	        }
	        
	    }
	}
	
	
    /**
     * Reads menuDialog when each callback runs; the callbacks can only come from a dialog that
     * onItemClickListener has already created.
     */
    private ReplyDialogListener dialogListener = new ReplyDialogListener() {
        @Override
        public void viewPagerListener() {
            Intent intent = new Intent(MyThreadActivity.this, ThreadActivity.class);
            Post post = menuDialog.getPost();
            // Builds a minimal Thread holding only tid, fid and subject copied from the post,
            // enough to open it in ThreadActivity.
            Thread thread = new Thread();
            thread.setTid(post.getTid());
            thread.setFid(post.getFid());
            thread.setSubject(post.getSubject());
            intent.putExtra("thread", thread);
            startActivity(intent);
        }
        @Override
        public void replyListener() {
            Intent intent = new Intent(MyThreadActivity.this,WriteActivity.class);
            intent.putExtra("post",menuDialog.getPost());
            intent.putExtra("is_reply",true);
            // reply_to_self carries the dialog's mode and is the same extra key that
            // allReplyReceiver reads from the success broadcast.
            intent.putExtra("reply_to_self",menuDialog.isReplySlef());
            intent.putExtra("from_my_thread",true);
            startActivity(intent);
        }
        @Override
        public void deleteListener() {
            
        }
        @Override
        public void cancelClickListener() {
            
        }
    };
}
