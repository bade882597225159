/*
 * Shows the member card's header from the intent extra, then fills a pull-to-refresh list with the
 * card's transaction log. One RefreshInfo is shared by every load. Pulling down sets refresh to
 * true and pulling up sets it to false before a new GetCardLogsTask runs, and each task reads its
 * page number from it. The first load in initData relies on the refresh flag that initView set, so
 * initView must run first.
 */
package com.jalrarix.community.ui.member;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.model.VipDealBean;
import com.jalrarix.community.ui.adapter.MyVipCardDealAdapter;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 交易明细: the payments and top-ups (user.getCardLogs) of the member card of extra "vipcard", a
 * VipCardBean, page by page.
 */
public class DealDetailActivity extends BaseCommonActivity {

	public static final String INTENT_VIPCARD = "vipcard";

	private VipCardBean card;
	private PullToRefreshListView listView;
	private MyVipCardDealAdapter adapter;
	/**
	 * The paging state read by every GetCardLogsTask; refresh is set before each task, true for a
	 * pull-down and false for a pull-up.
	 */
	private RefreshInfo refreshInfo;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_dealdetail);
		// The card extra must be present, since initView reads it without a null check.
		card = (VipCardBean) getIntent().getSerializableExtra(INTENT_VIPCARD);
	}

	@Override
	protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("交易明细");
		((TextView) findViewById(R.id.tv_card_name)).setText(card.getCard_name());
		((TextView) findViewById(R.id.tv_card_number)).setText("卡号：" + card.getCard_number());
		((TextView) findViewById(R.id.tv_card_balance)).setText("会员卡余额：" + card.getBalance());

		refreshInfo = new RefreshInfo();
		refreshInfo.refresh = true;
		adapter = new MyVipCardDealAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshInfo.refresh = true;
				new GetCardLogsTask(DealDetailActivity.this, listView, refreshInfo, adapter).execute();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				new GetCardLogsTask(DealDetailActivity.this, listView, refreshInfo, adapter).execute();
			}
		});
	}

	@Override
	protected void initData() {
		new GetCardLogsTask(this, listView, refreshInfo, adapter).execute();
	}

	class GetCardLogsTask extends BaseListAsyncTask<VipDealBean> {

		public GetCardLogsTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter<?> adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<VipDealBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The page number comes from listRefresh, the shared RefreshInfo, and is sent as a
			// string, e.g. page 2 becomes "2".
			return CommunityApplication.getInstance().getApi()
					.getCardLogs(card.getCard_id(), "" + listRefresh.page);
		}

		@Override
		protected void onAfterRefresh(List<VipDealBean> v) {
			super.onAfterRefresh(v);
			// The empty view is attached only when a refresh brings no rows and none is set yet,
			// so later empty loads do not attach another.
			if ((v == null || v.size() == 0) && listView.getActureListView().getEmptyView() == null) {
				listView.setEmptyView(EmptyView.getEmptyView(DealDetailActivity.this, EmptyView.TYPE_NO_DATA));
			}
		}
	}
}
