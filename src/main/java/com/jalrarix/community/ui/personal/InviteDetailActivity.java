/*
 * Lists the people the current user has invited, page by page, in a recycler view that supports
 * refresh and load-more. A refresh runs GetInviteDtail with type 0, which fetches page 1 and
 * replaces the list. Load-more runs it with type 1, which fetches the page after the view's
 * current page and appends it. Each run tells the view whether items arrived, so the view can
 * finish its refresh or load-more indicator. The screen is reached from a count row that
 * InviteActivity makes clickable only for a logged-in user, whose id every request uses.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.InviteDetail;
import com.jalrarix.community.ui.adapter.InviteDetailAdapter;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.ext.exrecyclerview.view.ExBaseRecyclerView;
import com.jalrarix.ext.exrecyclerview.view.ExRecyclerView;

import java.util.List;

public class InviteDetailActivity extends BaseCommonActivity {

	private Topbar mTopbar;
	private ExRecyclerView recyclerView;

	private InviteDetailAdapter adapter;

	CommunityApplication mApplication_Child;

	private static final String TAG = "InviteDetailActivity";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invite_detail);
		mApplication_Child = (CommunityApplication) getApplication();
	}

	@Override
	protected void initView() {
		mTopbar = (Topbar) findViewById(R.id.topbar);
		mTopbar.setTitle(R.string.text_invite_detail);

		adapter = new InviteDetailAdapter(this);
		recyclerView = (ExRecyclerView) findViewById(R.id.exrecyclerView);

		recyclerView
				.setOnLoadMoreListener(new ExBaseRecyclerView.OnLoadMoreListener() {
					@Override
					public void OnLoadMore() {
						new GetInviteDtail(InviteDetailActivity.this, 1).execute();
					}
				});
		recyclerView
				.setOnRefreshListener(new ExBaseRecyclerView.OnRefreshListener() {
					@Override
					public void OnRefresh() {
						new GetInviteDtail(InviteDetailActivity.this, 0).execute();
					}
				});

		recyclerView.setAdapter(adapter, 1);
	}

	@Override
	protected void initData() {
		// The first load goes through the view's refresh request rather than running the task
		// directly.
		recyclerView.requestRefresh();
	}

	class GetInviteDtail extends CommonAsyncTask<List<InviteDetail>> {

		// 0 = refresh, 1 = load more
		int loadType;

		public GetInviteDtail(Context context, int loadType) {
			super(context);
			this.loadType = loadType;
		}

		@Override
		public void onAfterDoInBackgroup(List<InviteDetail> result) {
			// A null or empty page counts as no data. On refresh it also swaps in the empty view,
			// so a user with no invitees sees that view instead of a blank list.
			if (result != null && result.size() != 0) {
				switch (loadType) {
				case 0:
					adapter.setItemList(result);
					recyclerView.onRefreshComplete(true);
					break;
				case 1:
					adapter.addItems(result);
					recyclerView.onLoadMoreComplete(true);
					break;
				}
			} else {
				switch (loadType) {
				case 0:
					recyclerView.setEmptyView(EmptyView.getEmptyView(
							InviteDetailActivity.this, 1));
					recyclerView.onRefreshComplete(false);
					break;
				case 1:
					recyclerView.onLoadMoreComplete(false);
					break;
				}
			}
		}

		@Override
		public List<InviteDetail> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			List<InviteDetail> result = null;
			switch (loadType) {
			case 0:
				// A refresh always asks for page 1, whatever page the view is currently on.
				result = CommunityApplication.getInstance().getApi()
						.getInviteDetails(
								mApplication_Child.getUser_2().getU_id(), 1)
						.getData();
				break;
			case 1:
				Log.i("community","recyclerView.getListPage()"+recyclerView.getListPage());
				// Load-more asks for the page after the view's current one, so with page 2 shown
				// it requests page 3. The default branch does the same for any other type value.
				result = CommunityApplication.getInstance().getApi()
						.getInviteDetails(
								mApplication_Child.getUser_2().getU_id(),
								recyclerView.getListPage() + 1).getData();
				break;
			default:
				result = CommunityApplication.getInstance().getApi()
				.getInviteDetails(
						mApplication_Child.getUser_2().getU_id(),
						recyclerView.getListPage() + 1).getData();
				break;

			}
			return result;
		}

		@Override
		public void onError(int errorCode) {
			switch (errorCode) {
			default:
				switch (loadType) {
				case 0:
					recyclerView.onRefreshComplete(false);
					break;
				case 1:
					recyclerView.onLoadMoreComplete(false);
					break;
				}
				break;
			}
		}
	}

	public class GetInviteDetails extends
			BaseListAsyncTask<InviteDetail> {

		public GetInviteDetails(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<InviteDetail> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return null;
		}

	}
}
