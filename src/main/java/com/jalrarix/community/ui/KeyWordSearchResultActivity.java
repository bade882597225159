/*
 * Shows a pull-to-refresh list of shops that match a keyword, with the keyword and a result type
 * both taken from the launching Intent. initView reads both values. For type 0 it sets up a
 * ShopListAdapter, a row click listener and a refresh listener; for any other type it only shows a
 * toast. A header pull sets the shared RefreshInfo's refresh flag to true and a footer pull sets
 * it to false, and each then starts a GetListDataTask. That task asks the application API for the
 * shop list at listRefresh's page and returns it to BaseListAsyncTask along with the same list
 * view, RefreshInfo and adapter. Tapping a row opens ShopDetailActivity for that shop.
 */
package com.jalrarix.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.adapter.ShopListAdapter;
import com.jalrarix.community.ui.merchant.ShopDetailActivity;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class KeyWordSearchResultActivity extends BaseCommonActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * 搜索结果类型
	 */
	public static final String KEYWORD_SEARCH_RESULT_TYPE = "keyword_search_result_type";
	/**
	 * 搜索结果关键字
	 */
	public static final String KEYWORD_SEARCH_RESULT_KEYWORD = "keyword_search_result_keyword";
	private PullToRefreshListView listView;
	/**
	 * Result type read from the Intent. Only 0 (shops) is handled by initView, onItemClick and the
	 * background task, and it is also the default when the extra is missing.
	 */
	private int current_type = 0;
	private BaseListAdapter adapter;
	/**
	 * Paging state shared by both refresh callbacks and every GetListDataTask. It is created only
	 * in the type 0 branch, so for other types it stays null.
	 */
	private RefreshInfo listRefresh;
	private String keyword;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_key_search_result);
	}

	@Override
	protected void initView() {
		// A missing type extra falls back to 0, so a launch without a type still shows shops.
		current_type = getIntent().getIntExtra(KEYWORD_SEARCH_RESULT_TYPE, 0);
		// Null when the extra is absent; the value is passed unchanged to getShopList as the
		// keyword filter.
		keyword = getIntent().getStringExtra(KEYWORD_SEARCH_RESULT_KEYWORD);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		switch (current_type) {
		case 0:
			adapter = new ShopListAdapter(this);
			listView.setAdapter(adapter);
			listView.getRefreshableView().setOnItemClickListener(this);
			listRefresh = new RefreshInfo();
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				@Override
				public void onHeaderRefresh() {
					// The flag is set on the same RefreshInfo instance that the new task receives:
					// true marks a header pull, and false marks loading the next page in
					// onFooterRefresh.
					listRefresh.refresh = true;
					new GetListDataTask(KeyWordSearchResultActivity.this,
							listView, listRefresh, adapter).execute();
				}

				@Override
				public void onFooterRefresh() {
					listRefresh.refresh = false;
					new GetListDataTask(KeyWordSearchResultActivity.this,
							listView, listRefresh, adapter).execute();
				}
			});
			break;

		default:
			// For an unknown type no adapter or refresh listener is installed, so the list stays
			// empty.
			ActivityUtil.showToastView(KeyWordSearchResultActivity.this,
					"未知搜索数据类型");
			break;
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (current_type) {
		case 0:
			Intent intent = new Intent(this, ShopDetailActivity.class);
			// The cast assumes the adapter holds Shop items, which matches the ShopListAdapter
			// installed for type 0.
			intent.putExtra("shopId", ((Shop) adapter.getItem(position))
					.getS_id());
			startActivity(intent);
			break;
		default:
			ActivityUtil.showToastView(KeyWordSearchResultActivity.this,
					"未知搜索数据类型");
			break;
		}

	}

	private class GetListDataTask extends BaseListAsyncTask {

		public GetListDataTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		/**
		 * Fills only the keyword and the page, converted to a string by appending "". The other
		 * string filters are empty, the first and last arguments are null, and getData() of the
		 * response is returned.
		 */
		@Override
		public List onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			List list = null;
			switch (current_type) {
			case 0:
				list = ((CommunityApplication) context
						.getApplicationContext()).getApi().getShopList(null,
						"", "", "", "", "", keyword, listRefresh.getPage()
								+ "", "", "", "", "", null).getData();
				break;

			default:
				ActivityUtil.showToastView(KeyWordSearchResultActivity.this,
						"未知搜索数据类型");
				break;
			}
			// Null for an unknown type, because only case 0 assigns the list.
			return list;
		}

	}

}
