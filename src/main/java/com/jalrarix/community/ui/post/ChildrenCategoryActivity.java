/*
 * Lets the user drill down through a forum's sub-forums and returns the chosen Forum to whoever
 * started this screen. The parent forum arrives in the "fast_publish_post_forum" extra, and
 * initData loads its children with GetChildrenCategoryTask; pull-down and pull-up start the same
 * task again, flagging the shared RefreshInfo first. Tapping an item that reports children opens
 * another instance of this activity for a result, while tapping any other item sends it back with
 * RESULT_OK. When a nested instance returns a forum, it is passed straight up, so a chain of these
 * screens closes level by level with the deepest pick.
 */
package com.jalrarix.community.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.ui.util.ViewHolder;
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

public class ChildrenCategoryActivity extends BaseCommonActivity implements AdapterView.OnItemClickListener {
	private Topbar topbar;
	private PullToRefreshListView listView;
	/**
	 * Created in initData and handed to every task; the refresh listeners only read it when a pull
	 * happens, so it is set by then.
	 */
	private RefreshInfo listRefresh;
	private TextAdapter adapter;
	/**
	 * Parent forum whose children are listed. Its fid is sent with each request and also used to
	 * spot an entry that stands for the parent itself.
	 */
	private Forum forum_father;
	/**
	 * Request code for a nested instance of this same activity, checked in onActivityResult.
	 */
	private static final int REQUEST_HAS_CHILD=1;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_children_category);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new TextAdapter(this);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// A header pull sets refresh to true and a footer pull sets it to false. The task
				// receives this same RefreshInfo and reads its page for the request.
				listRefresh.refresh = true;
				new GetChildrenCategoryTask(ChildrenCategoryActivity.this, listView, listRefresh, adapter, forum_father.getFid()).execute();
			}

			@Override
			public void onFooterRefresh() {
				listRefresh.refresh = false;
				new GetChildrenCategoryTask(ChildrenCategoryActivity.this, listView, listRefresh, adapter, forum_father.getFid()).execute();
			}
		});
	}

	@Override
	protected void initData() {
		listRefresh = new RefreshInfo();
		forum_father = (Forum) getIntent().getSerializableExtra("fast_publish_post_forum");
		// topbar is assigned in initView, so this relies on initView running before initData.
		topbar.setTitle(forum_father.getName());
		new GetChildrenCategoryTask(this, listView, listRefresh, adapter, forum_father.getFid()).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Forum forum=(Forum) adapter.getItem(position);
		// Descends only when the item is not the parent's own entry and haschild is exactly "1".
		// An entry with the parent's fid, or with haschild "0", empty or null, is returned as the
		// pick, so the same level is never reopened.
		if(!forum_father.getFid().equals(forum.getFid())&&!TextUtils.isEmpty(forum.getHaschild())&&"1".equals(forum.getHaschild())){
			Intent intent=new Intent(this, ChildrenCategoryActivity.class);
			intent.putExtra("fast_publish_post_forum", forum);
			startActivityForResult(intent, REQUEST_HAS_CHILD);
		}else{
			Intent intent = new Intent();
			intent.putExtra("fast_publish_post_forum", (Forum) adapter.getItem(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, 
			 Intent data) { 
	  super.onActivityResult(requestCode, resultCode, data);
	  
	    // A cancelled child screen leaves this one open so another item can be chosen.
	    if(resultCode==RESULT_OK){
	    	switch (requestCode) {
			case REQUEST_HAS_CHILD:
				// Reuses the child's result intent. The put writes back the value just read, so
				// the forum picked at the deepest level is what goes up.
				Intent intent=data;
				intent.putExtra("fast_publish_post_forum", 
						data.getSerializableExtra("fast_publish_post_forum"));
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
			}
	    }
	 }
	/**
	 * Shows each Forum's name in an item_chose_module row and reuses rows passed in as
	 * convertView.
	 */
	class TextAdapter extends BaseListAdapter<Forum> {

		public TextAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_module, null);
			}
			TextView tv_name = ViewHolder.getView(convertView, R.id.module_name);
			Forum forum = getItem(position);
			tv_name.setText(forum.getName());
			return convertView;
		}
	}

	class GetChildrenCategoryTask extends BaseListAsyncTask<Forum> {
		String fup;

		public GetChildrenCategoryTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<?> adapter, String fup) {
			super(context, listView, listRefresh, adapter);
			this.fup = fup;
		}

		@Override
		public List<Forum> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The current page number is sent as a string, and the base task receives the forum
			// list unwrapped from the response.
			return CommunityApplication.getInstance().getApi().getForum(fup, listRefresh.getPage() + "").getData();
		}

	}

}
