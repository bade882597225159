/*
 * Shows the signed-in user's list of chat contacts, built from the local message store and
 * enriched with profile data fetched from the server. Each refresh goes through the handler:
 * message 0 starts a background history sync, and its result comes back as message 1. The local
 * list is then rebuilt by LoadLocalMsgTask, which calls initLocalMsg off the UI thread and
 * refreshView afterwards. Broadcast receivers trigger the same rebuild when history arrives or a
 * new text message comes in. The models list is shared by the background task and the UI thread,
 * which is why both methods that touch it are synchronized.
 */
package com.jalrarix.community.ui.im;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.UserInfoListInfo;
import com.jalrarix.community.ui.im.adapter.IMContactAdapter;
import com.jalrarix.community.ui.im.model.IMModel;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.db.MessageDBService;
import com.jalrarix.im.client.dto.MessageData;
import com.jalrarix.im.client.dto.MessageDto;
import com.jalrarix.im.client.listener.Notifier;
import com.jalrarix.im.client.receiver.MessageReceiver;
import com.jalrarix.im.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class IMContactActivity extends BaseCommonActivity {

	/**
	 * Cast once in preparedCreate from the inherited mApplication.
	 */
	private CommunityApplication communityApp;
	private View contentView;

	private PullToRefreshListView listView;
	private Topbar topbar;
	private IMContactAdapter adapter;
	/**
	 * Username of the signed-in account, set in initData; initLocalMsg uses it to query the
	 * database.
	 */
	private String me;
	private EmptyView empetView;
	private MessageReceiver receiverHistory;
	private MessageReceiver receiverMessage;
	/**
	 * Becomes true once the first sync reports back; until then onResume skips reloading.
	 */
	private boolean isInit = false;
	/**
	 * Rebuilt from scratch on every initLocalMsg call, then copied into the adapter by
	 * refreshView.
	 */
	private List<IMModel> models;

	@SuppressLint("HandlerLeak")
	private Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 starts a sync, what 1 carries the sync result code in obj, and what 2 comes
			// from the history broadcast.
			switch (msg.what) {
			case 0:
				listView.showRefreshView();
				new Thread(getHistoryRunnable).start();
				break;
			case 1:
				int result=(Integer) msg.obj;
				isInit = true;
				loadLocalMsg();
				listView.onRefreshComplete();
				// A result of 31 skips the connection toast; every other code, including 1 for no
				// network, shows it.
				if(result==31)
				return;
				ActivityUtil.showToast(IMContactActivity.this, R.string.text_im_connect);
				break;
			case 2:
				isInit = true;
				listView.onRefreshComplete();
				loadLocalMsg();
				break;
			default:
				break;
			}
		}
	};

	private Runnable getHistoryRunnable = new Runnable() {

		@Override
		public void run() {
			int result;
			// Runs on a plain thread, so the result is posted back to the handler rather than
			// touching views here.
			if (!NetworkUtil.isNetworkAvailable(IMContactActivity.this)) {
				result = 1;
			} else {
				result = IMManager.getIMManager().getAllMessageOfUser();
				// Any result other than 31 is followed by a login attempt before the code is
				// reported.
				if (result != 31) {
					IMManager.getIMManager().login();
				}
			}
			IMContactActivity.this.hander.sendMessage(Message.obtain(IMContactActivity.this.hander, 1, result));
		}

	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.im_contact, null);
		setContentView(contentView);
		communityApp = (CommunityApplication) mApplication;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiverHistory);
		unregisterReceiver(receiverMessage);
	}

	@Override
	protected void onResume() {
		if (!((CommunityApplication) mApplication).isLogined()) {
			finish();
		}
		super.onResume();
		if (isInit) {
			loadLocalMsg();
		}
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_home_message_box);
		empetView = EmptyView.getEmptyView(this, 1);
		listView.setEmptyView(empetView);
	}

	@Override
	protected void initData() {

		// clean notification
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the pending chat notification and resets its unread counter so it starts from
		// zero again.
		notificationManager.cancel(Notifier.IM_PERSOAN);
		if (Notifier.IM_PERSOAN_UNRED != 0) {
			Notifier.IM_PERSOAN_UNRED = 0;
		}

		me = IMManager.getIMManager().getPullAccount().getUsername();

		adapter = new IMContactAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The title falls back in order: shop name, then user name, then the first five
				// characters of the contact uppercased (for example "abcdef|xqb" gives "ABCDE").
				IMModel model = (IMModel) adapter.getItem(position);
				Intent intent = new Intent(IMContactActivity.this, IMActivity.class);
				intent.putExtra("YOU", model.getContact());
				if (!StringUtils.isEmpty(model.getContact())) {
					User user = model.getContactUser();
					if (user != null) {
						if (TextUtils.isEmpty(user.getU_shop_name())) {
							intent.putExtra("title", user.getU_name());
						} else {
							intent.putExtra("title", user.getU_shop_name());
						}
					} else {
						intent.putExtra("title", model.getContact().substring(0, 5).toUpperCase());
					}
				} else {
					intent.putExtra("title", model.getContact());
				}
				intent.putExtra("contactuser", model.getContactUser());
				startActivity(intent);
			}
		});

		// Both receivers listen on the same broadcast action and differ in the namespace string
		// each returns.
		receiverHistory = new MessageReceiver() {

			@Override
			public String getNamespace() {
				return "rick:message:history";
			}

			@Override
			public void dealMessage(MessageData messageData) {
				// Routed through the handler as what 2, which marks the list initialised and ends
				// the pull-to-refresh spinner before reloading.
				hander.sendEmptyMessage(2);

			}

			@Override
			public String getChater() {
				return "";
			}
		};
		receiverMessage = new MessageReceiver() {

			@Override
			public String getNamespace() {
				return "rick:message:text";
			}

			@Override
			public void dealMessage(MessageData messageData) {
				loadLocalMsg();
			}

			@Override
			public String getChater() {
				return "";
			}
		};
		registerReceiver(receiverHistory, new IntentFilter(IMManager.getIMManager().getCallbackBrocastAction()));
		registerReceiver(receiverMessage, new IntentFilter(IMManager.getIMManager().getCallbackBrocastAction()));

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				hander.sendEmptyMessage(0);
			}

			@Override
			public void onFooterRefresh() {
			}
		});

		// Starts the first sync as soon as setup is complete, just as a pull-down does.
		hander.sendEmptyMessage(0);
	}

	public void loadLocalMsg() {
		new LoadLocalMsgTask(this).execute();
	}

	/**
	 * Builds one model per contact, with its last message and unread count. It returns the contact
	 * ids joined by commas for the profile lookup, or null when there are no contacts.
	 */
	public synchronized String initLocalMsg() {
		List<String> contacters = MessageDBService.getDBService(IMContactActivity.this).getContactHistory(me);
		models = new ArrayList<IMModel>();
		String c;
		int unread;
		StringBuffer uids = new StringBuffer();
		for (Iterator<String> iterator = contacters.iterator(); iterator.hasNext();) {
			c = (String) iterator.next();
			MessageDto lastMessage = MessageDBService.getDBService(IMContactActivity.this).getLastMessageDtoBoth(c, me);
			unread = MessageDBService.getDBService(IMContactActivity.this).getUnreadMessageCountByFromUser(c, me);
			String u_id = c;
			models.add(new IMModel(c, u_id, lastMessage, unread));
			uids.append(u_id);
			uids.append(",");
		}
		Collections.sort(models, new Comparator<IMModel>() {
			@Override
			public int compare(IMModel object1, IMModel object2) {
				IMModel imModel1 = (IMModel) object1;
				IMModel imModel2 = (IMModel) object2;
				int t1 = imModel1.getUnreadcount();
				int t2 = imModel2.getUnreadcount();
				// Contacts with more unread messages come first; ties are broken by newer last
				// message id first. For example, unread counts 2 and 0 put the first one on top,
				// and with equal counts, ids 15 and 10 put 15 first.
				return t1 < t2 ? 1 : (t1 > t2 ? -1 : (t1 == t2 ? imModel2.getLastMessage().getId() - imModel1.getLastMessage().getId() : 0));
			}
		});
		String ids = uids.toString();
		// Cuts off the trailing comma, so contacts "a" and "b" give "a,b".
		return TextUtils.isEmpty(ids) ? null : ids.substring(0, ids.lastIndexOf(','));

	}

	private synchronized void refreshView() {
		// With no models, the adapter keeps its old rows and only the refresh spinner is stopped.
		if (models != null && !models.isEmpty()) {
			this.adapter.clear();
			this.adapter.addAll(models);
			adapter.notifyDataSetChanged();
		} else {
			listView.onRefreshComplete();
		}
		// 当无数据时显示
		if (this.adapter.isEmpty()) {
			this.empetView.findViewById(R.id.iv_nodata).setVisibility(View.VISIBLE);
		} else {
			this.empetView.findViewById(R.id.iv_nodata).setVisibility(View.GONE);
		}
	}

	private class LoadLocalMsgTask extends CommonAsyncTask<List<IMModel>> {

		public LoadLocalMsgTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(List<IMModel> result) {
			refreshView();
		}

		@Override
		public List<IMModel> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// initLocalMsg also replaces the models field, so refreshView reads that field rather
			// than the returned list.
			String ids = initLocalMsg();
			if (ids == null) {
				return null;
			} else {

				UserInfoListInfo info = CommunityApplication.getInstance().getApi().getUserInfoList(ids);
				Map<String, User> map = new HashMap<String, User>();
				// Profiles are attached only when the call succeeds with a non-empty list;
				// otherwise the models are shown without user data.
				if (info.getResult() == 1 && info.getData() != null && info.getData().size() != 0) {
					for (User user : info.getData()) {
						// Keys take the form u_id|xqb for plain users and u_id|xqbs for shop users
						// (for example "7|xqb"), so each model can be matched by getContactUid().
						if (TextUtils.isEmpty(user.getU_shop_id())) {
							map.put(user.getU_id() + "|xqb", user);
						} else {
							map.put(user.getU_id() + "|xqbs", user);
						}
					}

					for (IMModel imModel : models) {
						imModel.setContactUser(map.get(imModel.getContactUid()));
					}
				}
				return models;
			}
		}

	}

}
