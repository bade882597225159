/*
 * Lists every review of one shop in a pull-to-refresh list and lets a logged-in user write a new
 * one. initData reads the shop id, name and review type from the Intent, and initView adds the
 * list fragment and wires both pull directions. onResume, each pull, and a successful return from
 * the review screen all call headerRefresh with parameters from createReviewCustomParams; the
 * shared RefreshInfo tells the task which kind of refresh it is serving. The comment button goes
 * straight to ShopCommentActivity when logged in; otherwise it goes through LoginActivity, and
 * onActivityResult then retries via isReview.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommentListInfo;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.ui.adapter.CommentListAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 所有评论列表
 */
public class ShopCommentListActivity extends BaseCommonActivity implements
		View.OnClickListener {

	/**
	 * Stays null until a load returns no reviews; it is handed to the list view only while the
	 * fragment has no empty view of its own.
	 */
	EmptyView emptyView;
	private RefreshListFragment refreshListFragment;
	/**
	 * One instance shared by every GetAroundInfo task; its refresh flag is true for a header
	 * refresh and false for a footer refresh.
	 */
	private RefreshInfo refreshInfo;
	// 门店
	public static final int SHOPTYPE = 1;
	// 团账户
	public static final int GROUPONTYPE = 2;
	// 优购
	public static final int EUGOLTYPE = 4;

	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_comment_list_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshInfo is only created in initList, so this relies on initView having run first;
		// each return to the screen reloads the list from the top.
		refreshInfo.refresh = true;
		headerRefresh(new CommentListInfo(), createReviewCustomParams());

	}

	private Topbar topbar;
	private TextView communityBtn;

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		communityBtn = (TextView) findViewById(R.id.righ_text_button);
		communityBtn.setVisibility(View.VISIBLE);
		communityBtn.setText("评论");
		communityBtn.setOnClickListener(this);
		initTopbar();
		initList(new CommentListAdapter(this));

	}

	private void initTopbar() {
		topbar.setTitle(R.string.text_shopreview_title_all);
	}

	private String s_id;
	private String s_name;
	private int mType;
	/**
	 * Extra key for the review type sent to the server; ShopDetailActivityHf puts 1 here.
	 */
	public static final String ALLREVIEW = "allReview_type";

	@Override
	protected void initData() {
		s_id = getIntent().getStringExtra("shopId");
		s_name = getIntent().getStringExtra("s_name");
		// With no extra, mType is 0 and the request carries type "0".
		mType = getIntent().getIntExtra(ALLREVIEW, 0);

	}

	/**
	 * Creates refreshInfo and the list fragment; both pull directions run the same load and differ
	 * only in the refresh flag they set first.
	 */
	private <T extends BaseBean> void initList(BaseListAdapter<T> adapter) {
		refreshInfo = new RefreshInfo();
		refreshListFragment = new RefreshListFragment<>();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, refreshListFragment).commit();
		refreshListFragment.setAdapter(adapter);

		refreshListFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshInfo.refresh = true;
				headerRefresh(new CommentListInfo(), createReviewCustomParams());
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				headerRefresh(new CommentListInfo(), createReviewCustomParams());
			}

		});
	}

	/**
	 * A fresh map is built for every load, so it always reflects the current mType and s_id; for
	 * example, mType 1 and s_id "42" give method=shop.getEvaluationList, type="1", s_id="42".
	 */
	private Map<String, String> createReviewCustomParams() {
		Map<String, String> reviewParams = new HashMap<String, String>();
		reviewParams.put("method", "shop.getEvaluationList");
		reviewParams.put("type", mType + "");
		reviewParams.put("s_id", s_id);
		return reviewParams;
	}

	@SuppressWarnings("unchecked")
	private <T >void headerRefresh(T info, Map<String, String> customParams) {
		GetAroundInfo<T> getAroundInfo = new GetAroundInfo<T>(
				ShopCommentListActivity.this, refreshListFragment, refreshInfo,
				customParams, info) {
			@Override
			protected void onAfterRefresh(List<T> data) {

				// Attaches whatever emptyView holds at this moment when the fragment has none; it
				// may still be null before any empty result.
				if (refreshListFragment.getEmptyView() == null) {
					refreshListFragment.getRefreshListview().setEmptyView(
							emptyView);
				}

				// A null or empty page builds a new EmptyView showing the no-review text into
				// emptyView.
				if (data == null || data.size() == 0) {
					emptyView = EmptyView.getEmptyView(
							ShopCommentListActivity.this,
							1);
					((TextView) emptyView.findViewById(R.id.tv_nodata))
							.setText(R.string.text_no_review);
				}
			}
		};
		getAroundInfo.execute();
	}
	 /**
	  * Request codes that tell onActivityResult whether the login screen (3) or the review screen
	  * (2) finished.
	  */
	 private static final int REQUEST_COMMUNITY_LOGIN_REVIEW = 3;
	public final static int SHOPREVIEW_FAVOURITE = 2;
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.righ_text_button:
			if (CommunityApplication.getInstance().isLogined()) {
				Intent intent = new Intent(this, ShopCommentActivity.class);
				intent.putExtra("s_id", s_id);
				intent.putExtra("s_name", s_name);
				startActivityForResult(intent, SHOPREVIEW_FAVOURITE);
			} else {
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivityForResult(intent1, REQUEST_COMMUNITY_LOGIN_REVIEW);
			}
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled login or review changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_COMMUNITY_LOGIN_REVIEW:
				// After a login, isReview checks the login state again before opening the review
				// screen.
				isReview();
				break;
			case SHOPREVIEW_FAVOURITE:
				ActivityUtil.showToast(this,
						R.string.msg_publishing_carpool_suc);
				// After a review is posted, the list reloads as a header refresh so the new review
				// appears.
				refreshInfo.refresh = true;
				headerRefresh(new CommentListInfo(), createReviewCustomParams());
				break;
			}
		}
	}

	/**
	 * Same branching as the comment button: open the review screen when logged in, or ask for
	 * login again.
	 */
	private void isReview() {
		if (CommunityApplication.getInstance().isLogined()) {
			Intent intent = new Intent(this, ShopCommentActivity.class);
			intent.putExtra("s_id", s_id);
			intent.putExtra("s_name", s_name);
			startActivityForResult(intent, SHOPREVIEW_FAVOURITE);
		} else {
			Intent intent1 = new Intent(this, LoginActivity.class);
			startActivityForResult(intent1, REQUEST_COMMUNITY_LOGIN_REVIEW);
		}
	}

}
