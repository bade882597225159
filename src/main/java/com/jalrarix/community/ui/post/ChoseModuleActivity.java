/*
 * Shows forums in an expandable list and sends the picked forum either to the post composer or
 * back to the caller, depending on the chose_module_type extra. GetChoseModuleTask builds the
 * groups: favourite and recommended forums become groups whose children are already filled in, and
 * each top-level forum becomes a group with no children. Clicking a childless group either picks
 * that forum or loads its sub-forums with GetChildForum and expands the group. Clicking a child
 * that has children opens ChildrenCategoryActivity, and the forum it returns goes through
 * doPublish. In mode 0, a successful publish then opens ThreadActivity with the returned thread.
 */
package com.jalrarix.community.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseExpandableListAdapter;
import com.jalrarix.core.bean.Group;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;

import java.util.ArrayList;
import java.util.List;

public class ChoseModuleActivity extends BaseCommonActivity {
	/**
	 * Intent key for the mode: 0 (the default) opens FastPublishPostActivity and 1 returns the
	 * forum to the caller. With any other value, doPublish does nothing.
	 */
	public  static final String CHOSE_MODULE_TYPE="chose_module_type";
	/**
	 * Despite the RESULT_ prefix, this and the next constant are request codes passed to
	 * startActivityForResult.
	 */
	private static final int RESULT_PUBLISH=1;
	private static final int RESULT_GET_CHILD=2;
	Topbar topbar;
	ExpandableListView listView;
	ExtendAdapter<Forum, Forum> adapter;
	/**
	 * Only its page field is read here, as the page argument of the recommended-forum request.
	 */
	RefreshInfo listRefresh = new RefreshInfo();
	private int chose_module_type=0;
	/**
	 * Returns true when the group has no children yet, which consumes the click so the empty group
	 * is not toggled. GetChildForum expands it later. Returning false lets the list expand or
	 * collapse a group that already has children.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener=new ExpandableListView.OnGroupClickListener() {
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			//执行网络请求
			if(adapter.getChildrenCount(groupPosition)==0){
				String fs=adapter.getGroup(groupPosition).getForums();
				// An empty or "0" forums value means the forum is picked directly. Any other
				// value, for example "2", starts a fetch of its sub-forums.
				if(TextUtils.isEmpty(fs)||"0".equals(fs))
					doPublish(adapter.getGroup(groupPosition));
				else
					new GetChildForum(ChoseModuleActivity.this, adapter.getGroup(groupPosition).getFid(), groupPosition).execute();
				return true;
				
			}else{
				
				return false;
			}
		}
	};
	private ExpandableListView.OnChildClickListener childClickListener=new ExpandableListView.OnChildClickListener() {
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			Forum forum_parent=adapter.getGroup(groupPosition);
			Forum forum_child=adapter.getChild(groupPosition, childPosition);
			// Applies the same descend rule as ChildrenCategoryActivity: a child with its group's
			// fid, or without haschild "1", is picked directly.
			if(!forum_parent.getFid().equals(forum_child.getFid())&&!TextUtils.isEmpty(forum_child.getHaschild())&&"1".equals(forum_child.getHaschild())){
				Intent intent=new Intent(ChoseModuleActivity.this, ChildrenCategoryActivity.class);
				intent.putExtra("fast_publish_post_forum", forum_child);
				startActivityForResult(intent, RESULT_GET_CHILD);
			}else{
				doPublish(forum_child);
			}
			// Returns false on every path.
			return false;
		}
	};
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chose_module);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.head_view);
		topbar.setTitle("选择版块");
		listView = (ExpandableListView) findViewById(R.id.list);
		adapter = new ExtendAdapter<Forum, Forum>(this);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(groupClickListener );
		listView.setOnChildClickListener(childClickListener);
	}

	@Override
	protected void initData() {
		chose_module_type = getIntent().getIntExtra(CHOSE_MODULE_TYPE, 0);
		new GetChoseModuleTask(this).execute();
	}

	@Override
	protected void clean() {
		if (adapter != null) {
			adapter.clear();
		}
	}

	/**
	 * Shared end point for group clicks, child clicks and forums returned from
	 * ChildrenCategoryActivity, so every route obeys the same mode.
	 */
	private void doPublish(Forum forum) {
		if(chose_module_type==0){
			Intent intent = new Intent(this, FastPublishPostActivity.class);
			intent.putExtra("fast_publish_post_forum", forum);
			startActivityForResult(intent, RESULT_PUBLISH);
		}else if(chose_module_type==1){
			Intent intent = new Intent();
			intent.putExtra("fast_publish_post_forum", forum);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {

		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_PUBLISH:
				// The publisher's result intent carries the new thread. This screen stays open
				// beneath ThreadActivity.
				Intent intent = new Intent(this, ThreadActivity.class);
				intent.putExtra("thread", data.getSerializableExtra("thread"));
				startActivity(intent);
				break;
			case RESULT_GET_CHILD:
				Forum forum = (Forum) data.getSerializableExtra("fast_publish_post_forum");
				// A forum picked deep in the ChildrenCategoryActivity chain goes through the same
				// mode handling as a direct click. In mode 1 this finishes the picker with it.
				doPublish(forum);

			default:
				break;
			}
		}
	}

	/**
	 * Group Item为模块分类信息，Children信息为该分类下可发帖子的论坛分类
	 */
	private class GetChoseModuleTask extends CommunityAsyncTask<List<Group<Forum, Forum>>> {
		public GetChoseModuleTask(Context context) {
			super(context);
		}

		@Override
		public List<Group<Forum, Forum>> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The three requests run one after another on the background thread. An exception from
			// any of them leaves onDoInBackgroup, so no partial group list is returned.
			List<Forum> list_hot = CommunityApplication.getInstance().getApi().gethotForum("recom", listRefresh.page).getData();
			List<Forum> list_fav = CommunityApplication.getInstance().getApi().getUserFavForum(true).getData();
			List<Forum> list_all = CommunityApplication.getInstance().getApi().getForum(null, "-1").getData();
			List<Group<Forum, Forum>> list_data = new ArrayList<Group<Forum, Forum>>();
			if (list_fav != null && list_fav.size() != 0) {
				Forum f_fav = new Forum();
				f_fav.setName("收藏版块");
				// Placeholder header forum: only its name is shown, and its group's children come
				// from the favourites request.
				f_fav.setFid("");
				Group<Forum, Forum> group_fav = new Group<Forum, Forum>(f_fav, list_fav);
				list_data.add(group_fav);
			}
			if (list_hot != null && list_hot.size() != 0) {
				Forum f_hot = new Forum();
				f_hot.setFid("");
				f_hot.setName("推荐版块");
				Group<Forum, Forum> group_hot = new Group<Forum, Forum>(f_hot, list_hot);
				list_data.add(group_hot);
			}
			if (list_all != null && list_all.size() != 0) {
				for (int i = 0; i < list_all.size(); i++) {
					// Each top-level forum gets a null child list. addSubs fills it when the group
					// is first clicked.
					Group<Forum, Forum> group_all = new Group<Forum, Forum>(list_all.get(i), null);
					list_data.add(group_all);
				}
			}
			// Groups are ordered favourites, recommended, then all top-level forums; empty or null
			// lists add no groups.
			return list_data;
		}

		@Override
		public void onAfterDoInBackgroup(List<Group<Forum, Forum>> result) {
			super.onAfterDoInBackgroup(result);
			if (result == null) {
				ActivityUtil.showToast(context, "没能加载到数据，请稍后加载");
			} else {
				adapter.addAllGroup(result);
				adapter.notifyDataSetChanged();
				// Opens the first group: favourites when present, otherwise recommended, otherwise
				// the first top-level forum.
				listView.expandGroup(0);
			}
		}

	}

	/**
	 * Although it is generic, both view methods cast items to Forum, so it only works when T and C
	 * are Forum.
	 */
	private class ExtendAdapter<T, C> extends BaseExpandableListAdapter<T, C> {
		Context context;

		public ExtendAdapter(Context context) {
			this.context = context;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_module_parent, null);
			}
			TextView tv_title = ViewHolder.getView(convertView, R.id.module_title);
			ImageView tv_arrow = ViewHolder.getView(convertView, R.id.module_arrow);
			// The arrow image shows whether the group is expanded, and it updates whenever the
			// list rebinds the row.
			if (isExpanded) {
				tv_arrow.setImageResource(R.drawable.arrow_down);
			} else {
				tv_arrow.setImageResource(R.drawable.arrow_righr_head);
			}
			Forum forum = (Forum) getGroup(groupPosition);
			tv_title.setText(forum.getName());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_module, null);
			}
			TextView tv_name = ViewHolder.getView(convertView, R.id.module_name);
			Forum forum = (Forum) getChild(groupPosition, childPosition);
			tv_name.setText(forum.getName());
			return convertView;
		}

	}

	/**
	 * Loads the sub-forums of fup and attaches them under the group at groupPosition, whose click
	 * started the load.
	 */
	private class GetChildForum extends CommunityAsyncTask<CommonHttpParam<List<Forum>>> {
		String fup;
		int groupPosition;

		public GetChildForum(Context context, String fup, int groupPosition) {
			super(context);
			this.fup = fup;
			this.groupPosition = groupPosition;
		}

		@Override
		public CommonHttpParam<List<Forum>> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return CommunityApplication.getInstance().getApi().getForum(fup, "-1", "1");
		}

		@Override
		public void onAfterDoInBackgroup(CommonHttpParam<List<Forum>> result) {
			super.onAfterDoInBackgroup(result);
			if (result == null || result.getData() == null) {
				ActivityUtil.showToast(context, "没能加载到数据，请稍后加载");
			} else {
				// Once children are attached, later clicks on this group return false in
				// groupClickListener and toggle it normally.
				adapter.addSubs(groupPosition, result.getData());
				adapter.notifyDataSetChanged();
				listView.expandGroup(groupPosition);
			}
		}

	}

}
