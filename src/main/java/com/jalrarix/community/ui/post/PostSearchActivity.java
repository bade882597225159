/*
 * Searches by keyword in one of three scopes (thread, post or forum) and shows the hits in one
 * pull-to-refresh list. A keyword from KeywordSearchDialog, or a scope picked in SelectTypeDialog,
 * starts a PostSearchTask. Pull-down and pull-up rerun the search through changeType with the
 * stored keyword and scope. The forum scope uses a forum adapter and opens ThreadGroupActivity on
 * tap. The other two scopes share a thread adapter and open ThreadActivity. The task shows or
 * hides the empty view after each load.
 */
package com.jalrarix.community.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.ui.adapter.FavForumAdapter;
import com.jalrarix.community.ui.adapter.ThreadAdapter;
import com.jalrarix.community.ui.dialog.KeywordSearchDialog;
import com.jalrarix.community.ui.dialog.SelectTypeDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostSearchActivity extends BaseCommonActivity implements android.view.View.OnClickListener, KeywordSearchDialog.OnKeywordSearchDialogDismissListener, SelectTypeDialog.SelectTypeListener {
	/**
	 * Index into both list and list_type. For example, 2 puts the label "版块" on the top-bar button
	 * and sends "forum" to the API.
	 */
	private int current_type = 0;
	List<String> list = new ArrayList<String>();
	List<String> list_type ;
	{
		list.add("主题");
		list.add("内容");
		list.add("版块");
		
		list_type = new ArrayList<String>() ;
		
		list_type.add("thread");
		list_type.add("post");
		list_type.add("forum");
		
	}
	/**
	 * One paging state shared by every search task. Its refresh flag is set before each run.
	 */
	RefreshInfo listRefresh ;
	PullToRefreshListView listView ;
	SelectTypeDialog<String> dialog_select_type ;
	KeywordSearchDialog dialog_keyword_search ;
	/**
	 * Rows for scopes 0 and 1. adapter_form holds rows for scope 2.
	 */
	BaseListAdapter<?> adapter_thread ; 
	BaseListAdapter<?> adapter_form ; 
	TextView ed ;
	Topbar topbar;
	EmptyView emptyView ;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_post_search);
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_search);
		topbar.setRightButton(list.get(current_type));
		topbar.setRightListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.tv_keyword_search).setOnClickListener(this);
		ed = (TextView) findViewById(R.id.tv_keyword_search);
		dialog_keyword_search = new KeywordSearchDialog(this, "", 10);
		dialog_keyword_search.setOnKeywordSearchDialogDismissListener(this);
		// Lists the labels in list; a pick comes back through onItemClick with its position.
		dialog_select_type = new SelectTypeDialog<String>(this, list, findViewById(R.id.search)) {
			public String getTypes(int position) {
				return list.get(position);
			}
		};
		// Both directions rerun the current scope. changeType does nothing until a keyword has
		// been entered.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				listRefresh.refresh = true ;
				changeType(current_type);
			}

			@Override
			public void onFooterRefresh() {
				listRefresh.refresh = false ;
				changeType(current_type);
			}
		});
		adapter_thread = new ThreadAdapter(this);
		adapter_form = new FavForumAdapter(this, false) ;
		
		listView.getActureListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Chooses the adapter the same way changeType does, so position refers to the rows
				// currently shown.
				if (current_type == 2) {
					Intent intent = new Intent(PostSearchActivity.this, ThreadGroupActivity.class);
					intent.putExtra("forum", (Serializable) adapter_form.getItem(position));
					startActivity(intent);
				}else{
					Intent intent = new Intent(PostSearchActivity.this, ThreadActivity.class);
					intent.putExtra("thread", (Serializable) adapter_thread.getItem(position));
					startActivity(intent);
				}
			}
		});
		// Starts hidden so no empty notice shows before the first search; PostSearchTask toggles
		// it after loading.
		emptyView = EmptyView.getEmptyView(this, 1);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		listRefresh = new RefreshInfo() ;
	}

	@Override
	public void onClick(View v) {
		// The search view and the keyword text both open the keyword dialog; the top-bar right
		// button opens the scope picker.
		switch (v.getId()) {
		case R.id.search:
			dialog_keyword_search.show();
			break;
		case R.id.tv_keyword_search:
			dialog_keyword_search.show();
			break;
		case R.id.right_button:
			dialog_select_type.show();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Stores the scope and relabels the button. It searches only when a keyword exists, swapping
	 * in the forum or thread adapter before loading.
	 */
	private void changeType(int position){
		current_type = position;
		topbar.setRightButton(list.get(current_type));
		if (!TextUtils.isEmpty(keyword)) {
			if (current_type == 2) {
				listView.getActureListView().setAdapter(adapter_form);
				new PostSearchTask<>(this, listView, listRefresh, adapter_form, keyword, current_type).execute();
			}else{
				listView.getActureListView().setAdapter(adapter_thread);
				new PostSearchTask<>(this, listView, listRefresh, adapter_thread, keyword, current_type).execute();
			}
		}
			
	}

	/**
	 * Stays null until a non-empty keyword is confirmed. TextUtils.isEmpty treats null as empty.
	 */
	String keyword ;
	@Override
	public void onKeywordSerachDialogDissmiss(String keyword) {
		// An empty keyword leaves the earlier search and results as they are.
		if (!TextUtils.isEmpty(keyword)) {
			ed.setText(keyword);
			listRefresh.refresh = true ;
			this.keyword = keyword ;
			if (current_type == 2) {
				listView.getActureListView().setAdapter(adapter_form);
				new PostSearchTask<>(this, listView, listRefresh, adapter_form, keyword, current_type).execute();
			}else{
				listView.getActureListView().setAdapter(adapter_thread);
				new PostSearchTask<>(this, listView, listRefresh, adapter_thread, keyword, current_type).execute();
			}
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// With a keyword set, a new scope reloads from the start. Without one, only the label
		// changes.
		if(!TextUtils.isEmpty(keyword)){
			listRefresh.refresh = true ;
		}
		changeType(position);
	}

	/**
	 * Loads one page of search results for a keyword and scope index, using the outer list_type to
	 * build the request.
	 */
	private class PostSearchTask<T> extends BaseListAsyncTask<T> {
		String keyword;
		int type;
		RefreshInfo listRefresh ;
		public PostSearchTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<?> adapter,
				String keyword, int type) {
			super(context, listView, listRefresh, adapter);
			this.keyword = keyword;
			this.type = type;
			this.listRefresh = listRefresh ;
		}

		@Override
		public List<T> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The page number comes from the shared RefreshInfo; the scope index becomes its API
			// string, e.g. 1 gives "post".
			CommonHttpParam<List<T>> result = (CommonHttpParam) ((CommunityApplication) mApplication).getApi().getSearchPostList(keyword, list_type.get(type),
					listRefresh.getPage());
			// A null response yields a null list, which onAfterRefresh treats as no results.
			if (result == null)
				return null;
			List<T> plist = result.getData();
			return plist;
		}
		@Override
		protected void onAfterRefresh(List<T> v) {
			super.onAfterRefresh(v);
			// Both a null list and an empty list show the empty view.
			if (v == null || v.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
				
		}
	}
}
