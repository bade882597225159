/*
 * Lists every deal in a pull-to-refresh fragment added to fl_content. Both pull gestures start a
 * GetEugolListTask, which receives the fragment and one shared RefreshInfo. The refresh flag set
 * just before each request tells the task whether the header or the footer was pulled. Tapping a
 * row reads that deal from the fragment and opens its detail screen with the deal's id.
 */
package com.jalrarix.community.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.task.GetEugolListTask;
import com.jalrarix.community.ui.adapter.BestPrivilegeAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

/**
 * 最优惠列表 (outside nj): every deal, unfiltered, page by page; a row opens its detail screen.
 */
public class BestPrivilegeListActivity extends BaseCommonActivity implements
		OnListFragmentItemClickListener {
	/**
	 * Shared by every list task; its refresh flag is rewritten before each request.
	 */
	private RefreshInfo refreshInfo;
	private RefreshListFragment<EugolBean> privilegeFragment;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_common_list);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.privlege_title);
		refreshInfo = new RefreshInfo();
		privilegeFragment = new RefreshListFragment<EugolBean>();
		privilegeFragment.setAdapter(new BestPrivilegeAdapter(this));
		privilegeFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// The flag must be set before the task is created, because the task receives this
				// same object.
				refreshInfo.refresh = true;
				getPrivilegeList();
			}

			@Override
			public void onFooterRefresh() {
				refreshInfo.refresh = false;
				getPrivilegeList();
			}
		});
		privilegeFragment.setOnItemClickListener(this);
		// The first page loads when the fragment's view is created.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, privilegeFragment)
				.commit();
	}

	@Override
	protected void initData() {
	}

	/** Empty category, area and merchant ids and no show type ask for all deals. */
	private void getPrivilegeList() {
		new GetEugolListTask<EugolBean>(this, "", "", "", privilegeFragment, refreshInfo,
				new EugolBean(), null).execute();
	}

	@Override
	public void onItemClickListener(Fragment fragment, View parent, int itemPosition, long id) {
		// A null result opens nothing.
		EugolBean eugol = privilegeFragment.getItemData(itemPosition);
		if (eugol != null) {
			Intent intent = new Intent(this, BestPrivilegeDetailActivity.class);
			intent.putExtra(BestPrivilegeDetailActivity.EUGOL_ID, eugol.getE_id());
			startActivity(intent);
		}
	}
}
