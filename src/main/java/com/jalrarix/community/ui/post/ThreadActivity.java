/*
 * Shows one forum thread's posts a page at a time, with paging arrows, a jump-to-page bar, a
 * poster-only filter, and reply, favorite, share and report actions. initView wires the views and
 * listeners, then initData resolves the thread and starts the first load through the shared
 * refresh listener. Page loads run in GetPostsTask subclasses. Their callbacks replace the adapter
 * contents and update currentPage, totalPage and the favorite flag. Login and write screens are
 * started for a result, and onActivityResult resumes the pending reply, reload or favorite.
 */
package com.jalrarix.community.ui.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.Post;
import com.jalrarix.community.model.ThreadDetail;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.GetPostsTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.task.UpdateFavThreadTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.TitlePopup;
import com.jalrarix.community.ui.adapter.PostAdapter;
import com.jalrarix.community.ui.filter.MaxDigitsFilter;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.ThreadTopBar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

/**
 * The activity is itself the click listener for its arrows, reply button, jump bar and top bar
 * buttons, and onClick dispatches on the clicked view.
 */
public class ThreadActivity extends BaseCommonActivity implements View.OnClickListener {
	public static final String THREAD = "thread";
	/**
	 * Request codes for activities started for a result; onActivityResult tells the flows apart
	 * only by these values, so they must stay distinct from each other and from WRITEREQ.
	 */
	private static final int LOGINRQ = 2;
	private static final int REPLYLORDREQ = 3;
	private static final int REPLYLOGIN = 0;
	/**
	 * Page now shown, 1-based once a load succeeds; initData starts it at 0 so the first ascending
	 * step fetches page 1.
	 */
	private int currentPage;// 当前页
	/**
	 * Page count derived from the server total at 20 posts per page; notiftyPage raises it to at
	 * least 1.
	 */
	private int totalPage;// 总页数
	/**
	 * When true, the next successful load scrolls to the bottom; it is set after posting a reply
	 * and cleared after each successful load.
	 */
	private boolean isShowLast;
	/**
	 * Direction of the next refreshPostList() call: true fetches currentPage+1, false fetches
	 * currentPage-1, and null refetches currentPage. It is reset to null after each successful
	 * load, so each direction applies to one load only.
	 */
	private Boolean isASC = true;
	/**
	 * Set after a login result so that the next successful load adds the thread to favorites; it
	 * is cleared on success and on network, HTTP or parse errors.
	 */
	private boolean isRefresSate;
	/**
	 * Author id whose posts are fetched; empty means all posts. The poster-only buttons toggle it
	 * between empty and the thread author.
	 */
	private String startuid = "";
	private ImageView iv_left, iv_right;
	private PullToRefreshListView fr_list;
	private PostAdapter adapter;
	private ThreadTopBar topbar;
	private com.jalrarix.community.model.Thread thread;// 数据
	private Button btn_page_turing;
	private CheckedTextView btn_page_turing2;
	private EditText et_page;
	private TextView tv_page_total, tv_page_total2;
	/**
	 * The thread as a JSON string under the same extra key; when present, initData rebuilds thread
	 * from it.
	 */
	private String data;
	private static final int WRITEREQ = 1;
	private TitlePopup titlePopup;
	private ImageButton titleBtn;
	private PullToRefreshBase.OnRefreshListener onRefreshListener;
	/**
	 * First post of the last loaded page; the report action targets it.
	 */
	private Post postinfo;
	/**
	 * Post the user tried to reply to while logged out, kept until the login result arrives.
	 */
	private Post outReplyPost;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_thread);
	}

	@Override
	protected void initView() {
		// The thread may arrive under THREAD either as a Serializable object or as a JSON string,
		// and initData prefers the string form.
		thread = (com.jalrarix.community.model.Thread) getIntent().getSerializableExtra(THREAD);
		data = getIntent().getStringExtra(THREAD);
		topbar = (ThreadTopBar) findViewById(R.id.threadtopbar);
		topbar.setInputListener(this);
		topbar.setMoreListener(this);
		fr_list = (PullToRefreshListView) findViewById(R.id.fr_list);
		adapter = new PostAdapter(this, new PostAdapter.ItemOnClickListener() {
			@Override
			public void replyClickListener(Post pi) {
				startReplayActivity(pi);
			}

			@Override
			public void landlordClickListener(String authDid, boolean isOnlyLandlord) {
				// Filters by the tapped author, or clears the filter when the list is already in
				// poster-only mode.
				if (!isOnlyLandlord) {
					startuid = authDid;
				} else {
					startuid = "";
				}
				// A null direction with currentPage 1 makes refreshPostList fetch exactly page 1.
				isASC = null;
				currentPage = 1;
				onRefreshListener.onHeaderRefresh();
			}
		});
		adapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as the top bar's poster-only button: it filters by the thread author
				// and swaps the icon, or clears the filter.
				if (TextUtils.isEmpty(startuid)) {
					startuid = thread.getAuthorid();
					topbar.getCheckModeratorButton().setImageResource(R.drawable.selector_landlord);
				} else {
					topbar.getCheckModeratorButton().setImageResource(R.drawable.selector_allcontext);
					startuid = "";
				}
				isASC = null;
				currentPage = 1;
				onRefreshListener.onHeaderRefresh();
			}
		});

		fr_list.setAdapter(adapter, false);
		onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshPostList();// 刷新 下啦刷新
			}

			@Override
			public void onFooterRefresh() {
				// Pulling up only ends the refresh indicator; further posts are reached by paging,
				// not by appending.
				fr_list.onRefreshComplete();
			}

		};
		fr_list.setOnRefreshListener(onRefreshListener);

		tv_page_total = (TextView) findViewById(R.id.tv_page_total);
		tv_page_total2 = (TextView) findViewById(R.id.tv_page_total2);
		et_page = (EditText) findViewById(R.id.et_page);

		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		findViewById(R.id.btn_reply).setOnClickListener(this);
		btn_page_turing = (Button) findViewById(R.id.btn_page_turing);
		btn_page_turing.setOnClickListener(this);
		btn_page_turing2 = (CheckedTextView) findViewById(R.id.btn_page_turing2);
		btn_page_turing2.setOnClickListener(this);
		btn_page_turing2.setChecked(true);
		// Starts with 1 because no page count is known yet; each successful load replaces it with
		// one built from totalPage.
		et_page.setFilters(new InputFilter[] { new MaxDigitsFilter(1) });
		// The jump button stays disabled until a load shows more than one page.
		btn_page_turing.setEnabled(false);
		findViewById(R.id.ll_page1).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_page2).setVisibility(View.INVISIBLE);
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new TitlePopup.OnItemOnClickListener() {

					@Override
					public void onItemClick(ActionItem item, int position) {
						// Popup positions: 0 shares, 1 toggles the favorite, 2 reports.
						switch (position) {
						case 0:// 分享
							// Sharing differs by the application's city code; any other code does
							// nothing.
							if (CommunityApplication.getInstance().getCity().equals("nj")) {
								ShareOperation.shareThread(ThreadActivity.this, findViewById(android.R.id.content),
										thread);
							} else if (CommunityApplication.getInstance().getCity().equals("hf")) {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_SUBJECT, "爱生活爱合论，");
								String conttent = thread.getSubject() + "-" + thread.getFname()
										+ "-合肥论坛  详见http://bbs.forum.example/thread-" + thread.getTid()
										+ "-1-1.html 官网下载地址 ";
								intent.putExtra(Intent.EXTRA_TEXT, conttent);
								startActivity(Intent.createChooser(intent, thread.getSubject()));

							} else if (CommunityApplication.getInstance().getCity().equals("wh")) {
								ShareOperation.shareThreadWh(ThreadActivity.this, findViewById(android.R.id.content),
										thread);
							}

							break;
						case 1:// 收藏
							// Proceeds only when LoginManager allows it, and the current isfav
							// value chooses removal or addition.
							if (LoginManager.isAroundFavGo(ThreadActivity.this, 102)) {
								if (thread.getIsfav().equals("1")) {
									updateFav(UpdateFavThreadTask.Action.DELETE);
								} else {
									updateFav(UpdateFavThreadTask.Action.ADD);
								}
							}
							break;
						case 2:
							CustomDialogUtil.showCustomerDialog(ThreadActivity.this, R.string.text_prompt,
									R.string.msg_complain, R.string.text_apply_submit, R.string.text_apply_cancel,
									new ConfirmDialogListener() {

										@Override
										public void onPositive(DialogInterface dialog) {
											// The reporter id falls back to an empty string when
											// there is no user object or no id.
											User user = null;
											String u_id = "";
											if (CommunityApplication.getInstance().getUser_2() != null) {
												user = CommunityApplication.getInstance().getUser_2();
											}
											if (user != null && user.getU_id() != null) {
												u_id = user.getU_id();
											}

											// Reports the first post of the current page, held in
											// postinfo.
											new ReportAsyncTask(ThreadActivity.this, u_id, postinfo.getAuthorid(),
													"forum", postinfo.getPid(), thread.getSubject()).execute();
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
		// The JSON form overrides the serializable thread; on reflection or JSON errors the trace
		// is printed and thread keeps the value read in initView.
		if (null != data) {
			try {
				thread = (com.jalrarix.community.model.Thread) ReflectUtil.copy(
						com.jalrarix.community.model.Thread.class, new JSONObject(data));
			} catch (ReflectException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With isASC still true from its initializer, currentPage 0 makes the first load fetch
		// page 1 and then advance currentPage to 1.
		currentPage = 0;
		onRefreshListener.onHeaderRefresh();
	}

	private void startReplayActivity(Post pi) {
		// When logged out, the post is stashed and login opens with REPLYLORDREQ; onActivityResult
		// then calls back here with that post.
		if (CommunityApplication.getInstance().isLogined()) {
			Intent intent = new Intent(this, WriteActivity.class);
			intent.putExtra("post", pi);
			intent.putExtra("is_reply", true);
			startActivityForResult(intent, WRITEREQ);
		} else {
			this.outReplyPost = pi;
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REPLYLORDREQ);
		}
	}

	private void updateFav(UpdateFavThreadTask.Action action) {
		// The callback does not read the result string: it broadcasts Constant.FAVTHREADCHANGED,
		// then flips the local flag and shows a toast based on the current isfav, whichever action
		// was requested.
		new UpdateFavThreadTask(this, thread.getTid(), action, new DealResultListener<String>() {

			@Override
			public void dealResult(String result) {
				// 所有帖子已经修改
				Intent intent = new Intent(Constant.FAVTHREADCHANGED);
				sendBroadcast(intent);
				// 当前帖子状态改变
				if (!thread.getIsfav().equals("1")) {
					thread.setIsfav("1");
					ActivityUtil.showToast(ThreadActivity.this, R.string.text_add_fav);
				} else {
					thread.setIsfav("0");
					ActivityUtil.showToast(ThreadActivity.this, R.string.text_delete_fav);
				}
			}

		}).execute();
	}

	public void refreshPostList() {
		int tempPage;
		// Derives the requested page from isASC. For example, currentPage 2 with isASC true
		// fetches page 3, and success then moves currentPage to 3.
		if (isASC == null) {
			tempPage = currentPage;
		} else if (isASC) {
			tempPage = currentPage + 1;
		} else {
			tempPage = currentPage - 1;
		}
		if (thread != null) {
			new GetPostsTask(this, thread.getTid(), thread.getFid(), startuid, tempPage) {
				@Override
				public void onAfterDoInBackgroup(ThreadDetail r) {
					// A null result or a null post list counts as failure: a toast is shown and
					// the screen is closed.
					if (r != null && r.getPosts() != null) {
						if (r.getPosts().size() > 0) {
							// The favorite state is taken from the response only when the page has
							// posts, and for a logged-out user it is forced to "0"; an empty page
							// leaves the flag unchanged.
							if (CommunityApplication.getInstance().isLogined()) {
								if ("1".equals(r.getIsfav())) {
									thread.setIsfav("1");
								} else {
									thread.setIsfav("0");
								}
							} else {
								thread.setIsfav("0");
							}
						}
						// The adapter shows poster-only mode whenever a filter author is set.
						adapter.setOnlyLandlord(!TextUtils.isEmpty(startuid));
						fr_list.onRefreshComplete();
						adapter.clear();
						adapter.addAll(r.getPosts());
						if (adapter.getCount() > 0) {
							postinfo = adapter.getItem(0);
						}
						adapter.notifyDataSetChanged();
						// currentPage changes only here, after success, so a failed request leaves
						// the page number as it was.
						if (isASC != null) {
							if (isASC) {
								currentPage++;
							} else {
								currentPage--;
							}
						}
						isASC = null;
						// Ceiling division by 20 posts per page: a total of 45 gives (45+19)/20 =
						// 3 pages, and a total of 0 gives 0, which notiftyPage raises to 1.
						totalPage = (Integer.parseInt(r.getTotal()) + 20 - 1) / 20;
						et_page.setFilters(new InputFilter[] { new MaxDigitsFilter(totalPage) });
						// After a reply the list scrolls to its last item; otherwise it scrolls to
						// the top.
						if (!isShowLast) {
							fr_list.getActureListView().setSelection(0);
						} else {
							fr_list.getActureListView().setSelection(adapter.getCount());
						}

						isShowLast = false;
						notiftyPage();
						// Completes a favorite that was pending from login: adds it if not yet
						// set, or otherwise tells the user it already is.
						if (isRefresSate) {
							if (!"1".equals(thread.getIsfav())) {
								updateFav(UpdateFavThreadTask.Action.ADD);
							} else {
								ActivityUtil.showToast(ThreadActivity.this, "帖子已收藏");
							}
							isRefresSate = false;
						}
					} else {
						ActivityUtil.showToast(ThreadActivity.this, "帖子正文获取失败");
						onBackPressed();
					}
				}

				@Override
				protected void onNetworkUnavailable() {
					super.onNetworkUnavailable();
					isRefresSate = false;
				}

				@Override
				protected void onHttpRequestError() {
					super.onHttpRequestError();
					isRefresSate = false;
				}

				@Override
				protected void onParseError() {
					super.onParseError();
					isRefresSate = false;
				}

			}.execute();
		} else {
			// Without a thread, no request is sent.
			ActivityUtil.showToast(this, "帖子正文获取失败,请返回重新选择");
		}
	}

	/**
	 * Loads an explicit page, for the jump bar and after posting a reply. Unlike the no-argument
	 * form, it sets currentPage to page directly, leaves isASC alone and does not touch the
	 * favorite flag.
	 */
	public void refreshPostList(final int page) {
		new GetPostsTask(this, thread.getTid(), thread.getFid(), startuid, page) {
			@Override
			public void onAfterDoInBackgroup(ThreadDetail r) {
				fr_list.onRefreshComplete();
				// A null result only ends the refresh, and the shown page stays.
				if (r == null) {
					return;
				}
				// Returns from the jump bar to the paging arrows.
				findViewById(R.id.ll_page1).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_page2).setVisibility(View.INVISIBLE);
				adapter.clear();
				adapter.addAll(r.getPosts());
				if (adapter.getCount() > 0) {
					postinfo = adapter.getItem(0);
				}
				adapter.notifyDataSetChanged();// 立即刷新
				fr_list.getActureListView().setSelection(adapter.getCount());
				currentPage = page;
				totalPage = (Integer.parseInt(r.getTotal()) + 20 - 1) / 20;
				if (!isShowLast) {
					fr_list.getActureListView().setSelection(0);
				} else {
					fr_list.getActureListView().setSelection(adapter.getCount());
				}
				isShowLast = false;
				notiftyPage();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// After a reply nothing may hold the focus; the jump bar's field is in the same window.
				imm.hideSoftInputFromWindow(et_page.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		// Every button is blocked until thread exists and carries a favorite flag, since several
		// branches below read both.
		if (thread == null || TextUtils.isEmpty(thread.getIsfav())) {
			ActivityUtil.showToast(this, R.string.load_error);
			return;
		}
		if (v == iv_right) {
			// The arrows step one page through refreshPostList; a tap at either end of the range
			// is ignored.
			if (currentPage < totalPage) {
				isASC = true;
				onRefreshListener.onHeaderRefresh();
			}
		} else if (v == iv_left) {
			if (currentPage > 1) {
				isASC = false;
				onRefreshListener.onHeaderRefresh();
			}
		} else if (v.getId() == R.id.btn_reply) {
			// Reply opens login first when needed; both paths reply to the first post of the
			// current page.
			if (!CommunityApplication.getInstance().isLogined()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, REPLYLOGIN);
			} else {
				startReplayActivity(adapter.getItem(0));
			}
		} else if (v.getId() == R.id.btn_page_turing) {
			// Swaps the arrow bar for the jump bar and opens the keyboard on the empty page field.
			if (totalPage > 1) {
				findViewById(R.id.ll_page1).setVisibility(View.INVISIBLE);
				findViewById(R.id.ll_page2).setVisibility(View.VISIBLE);
				et_page.setText("");
				et_page.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_page, 0);
				// 使输入光标停留在文本框中尾行。
				et_page.setSelection(et_page.getText().length());
				tv_page_total2.setText(tv_page_total.getText());
			} else {
				ActivityUtil.showToast(this, R.string.text_only_page);
			}
		} else if (v.getId() == R.id.btn_page_turing2) {
			// Entering the page already shown only shows a toast; otherwise judgeNum validates the
			// number before it is loaded.
			if (("" + currentPage).equals(et_page.getText().toString())) {
				ActivityUtil.showToast(this, getString(R.string.text_same_page, currentPage));
				return;
			} else {
				if (judgeNum(et_page.getText().toString())) {
					refreshPostList(Integer.parseInt(et_page.getText().toString()));
				}
			}
		} else if (v.getId() == R.id.right_image_button) {
			// The popup items are refreshed with the current favorite state before the popup is
			// shown.
			titlePopup.refeashList(thread.getIsfav().equals("1") ? true : false);
			titlePopup.show(topbar);
		} else if (v.getId() == R.id.right_button_only) {
			// Same poster-only toggle as the adapter's click listener, and it also reloads from
			// page 1.
			if (TextUtils.isEmpty(startuid)) {
				startuid = thread.getAuthorid();
				topbar.getCheckModeratorButton().setImageResource(R.drawable.selector_landlord);
			} else {
				topbar.getCheckModeratorButton().setImageResource(R.drawable.selector_allcontext);
				startuid = "";
			}
			isASC = null;
			currentPage = 1;
			onRefreshListener.onHeaderRefresh();
		} else if (v.getId() == R.id.right_button) {
			titlePopup.refeashList(thread.getIsfav().equals("1") ? true : false);
			titlePopup.show(topbar);
		} else if (v.getId() == R.id.right_button_input) {
			// Quick publish opens with a Forum holding only this thread's forum id and name.
			Forum f = new Forum();
			f.setFid(thread.getFid());
			f.setName(thread.getFname());
			Intent intent = new Intent(this, FastPublishPostActivity.class);
			intent.putExtra("fast_publish_post_forum", f);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled login or reply changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REPLYLOGIN) {
				startReplayActivity(adapter.getItem(0));
			} else if (requestCode == WRITEREQ) {
				// After a reply, loads the page count from the previous load as the last page and
				// scrolls to its end.
				isShowLast = true;
				refreshPostList(totalPage);
			} else if (requestCode == LOGINRQ) {
				// Reloads the current page; isRefresSate makes the success callback add the
				// favorite.
				isRefresSate = true;
				isASC = null;
				onRefreshListener.onHeaderRefresh();
			} else if (requestCode == REPLYLORDREQ) {
				startReplayActivity(outReplyPost);
			}
		}
	}

	/**
	 * Accepts 1..totalPage. With 3 pages, "2" passes, "0" shows text_below_zero, "5" or "-1" shows
	 * text_beyond_page, and "x" shows text_increct_page. The second jump button's checked state
	 * mirrors the outcome.
	 */
	private boolean judgeNum(String num) {
		try {
			int inputNum = Integer.parseInt(num);
			if (inputNum > 0 && inputNum <= totalPage) {
				btn_page_turing2.setChecked(true);
				return true;
			} else if (inputNum == 0) {
				ActivityUtil.showToast(this, R.string.text_below_zero);
			} else {
				ActivityUtil.showToast(this, getString(R.string.text_beyond_page, totalPage));
			}
		} catch (NumberFormatException e) {
			ActivityUtil.showToast(this, getString(R.string.text_increct_page, totalPage));
		}
		btn_page_turing2.setChecked(false);
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back first closes the jump bar; only when the bar is hidden does the activity finish.
		if (findViewById(R.id.ll_page2).getVisibility() == View.VISIBLE) {
			findViewById(R.id.ll_page1).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_page2).setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	private void notiftyPage() {
		// A count of 0 or 1 disables the jump button and is stored as 1, so the label reads, for
		// example, 1/1.
		if (totalPage <= 1) {
			btn_page_turing.setEnabled(false);
			totalPage = 1;
		} else {
			btn_page_turing.setEnabled(true);
		}
		tv_page_total.setText(getString(R.string.text_current_total_page, currentPage, totalPage));

	}
}
