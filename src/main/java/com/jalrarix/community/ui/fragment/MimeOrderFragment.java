/*
 * Shows one type of the current user's orders in a pull-to-refresh list that loads lazily. The
 * first load runs right after the view is created if the factory flag asks for it, or else the
 * first time the fragment becomes visible afterwards. Later reloads of the first page come from a
 * pull at the top, the ACTION_ORDER_REFLUSH broadcast, the adapter's receipt-confirmed callback
 * and an OK result from the detail screen. A pull at the bottom starts a foot load instead. Every
 * load shares one RefreshInfo, whose refresh flag marks which kind of load runs.
 */
package com.jalrarix.community.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.MimeOrderInfo;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.MimeOrderFragmentAdapter;
import com.jalrarix.community.ui.personal.MimeOrderDetailActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class MimeOrderFragment extends Fragment {

	public static final int TYPE_DOING = 1;
	public static final int TYPE_DONE = 2;
	public static final int TYPE_EVALUATE = 3;
	public static final int TYPE_CANCEL = 4;
	public static final String ACTION_ORDER_REFLUSH = "com.jalrarix.community.ui.fragment.MimeOrderFragment.ACTION_ORDER_REFLUSH";
	public static final String ORDER_TYPE = "com.jalrarix.community.ui.fragment.MimeOrderFragment_ORDERTYPE";

	/**
	 * type is later sent to the API as the order filter; the literal flag key must match
	 * NEEDFRISTREFRESH, which onViewCreated reads.
	 */
	public static MimeOrderFragment getInstance(int type,
			boolean needFristRefresh) {
		MimeOrderFragment fragment = new MimeOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ORDER_TYPE, type);
		bundle.putBoolean("needfristrefresh", needFristRefresh);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Together with isNeedRefresh, this makes the first load run only once; a visibility hint that
	 * comes before the view exists does not load, and a later hint does.
	 */
	private boolean isViewCreate;

	public static final String NEEDFRISTREFRESH = "needfristrefresh";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreate = true;
		// Clearing isNeedRefresh after an immediate load stops setUserVisibleHint from loading the
		// list a second time.
		if (getArguments().getBoolean(NEEDFRISTREFRESH)) {
			headRefresh();
			isNeedRefresh = false;
		}
	}

	private BroadcastReceiver reflushReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			headRefresh();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration here pairs with unregistration in onDestroy; any broadcast received in
		// between reloads the first page.
		getActivity().registerReceiver(reflushReceiver,
				new IntentFilter(ACTION_ORDER_REFLUSH));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(reflushReceiver);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isViewCreate && isVisibleToUser && isNeedRefresh) {
			headRefresh();
			isNeedRefresh = false;
		}
	}

	private boolean isNeedRefresh = true;

	private PullToRefreshListView pullToRefreshListView;
	private MimeOrderFragmentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_shop_order, null);
		initview(view);
		return view;
	}

	private void initview(View view) {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv);
		pullToRefreshListView.setAdapter(adapter = new MimeOrderFragmentAdapter(
				getActivity(), this));
		adapter.setComfireReceiveOrderGoodCallback(new MimeOrderFragmentAdapter.ComfireReceiveOrderGoodCallback() {

			@Override
			public void comfireReceiveOrderGoodCallback() {
				headRefresh();
			}
		});
		pullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								MimeOrderDetailActivity.class);
						intent.putExtra("intent_orderid",
								((MimeOrderInfo) adapter.getItem(position)).getO_id());
						// Request code 1 is the value onActivityResult checks before it reloads.
						startActivityForResult(intent, 1);
					}
				});
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				headRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footRefresh();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1)
			headRefresh();
	}

	/**
	 * Shared by every task this fragment starts; head and foot loads only change its refresh flag,
	 * and the task reads its page when it builds the request.
	 */
	private RefreshInfo listRefresh;

	// 头部刷新，刷新第一页
	private void headRefresh() {
		if (listRefresh == null) {
			listRefresh = new RefreshInfo();
		}
		// Marks a head load; footRefresh clears the flag for a foot load, and HasHeadListAsyncTask
		// receives this same object.
		listRefresh.refresh = true;
		new GetOrderListTask(getActivity(), pullToRefreshListView,
				listRefresh, adapter).execute();

	}

	private void footRefresh() {
		if (listRefresh == null) {
			listRefresh = new RefreshInfo();
		}
		listRefresh.refresh = false;
		new GetOrderListTask(getActivity(), pullToRefreshListView,
				listRefresh, adapter).execute();
	}

	private class GetOrderListTask extends
			HasHeadListAsyncTask<MimeOrderInfo> {
		private RefreshInfo listRefresh;

		public GetOrderListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<MimeOrderInfo> adapter) {
			super(context, listView, listRefresh, adapter,
					new MimeOrderInfo());
			this.listRefresh = listRefresh;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommunityApplication app = CommunityApplication
					.getInstance();
			// The request uses the logged-in user's id, the type stored by getInstance and the
			// page held in the shared RefreshInfo.
			return app.getApi().getMimeOrderList(
					app.getUser_2().getU_id(),
					MimeOrderFragment.this.getArguments().getInt(ORDER_TYPE), listRefresh.page);
		}

	}

}
