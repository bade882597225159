/*
 * Loads one page of data for a pull-to-refresh expandable list and merges it into a
 * CustomExpandableListAdapter. onPreExecute shows the optional loading dialog and prepares the
 * list. doInBackground runs the subclass's onDoInBackgroup and turns its three checked exceptions
 * into a result code. onPostExecute dismisses the dialog, ends the refresh animation, and either
 * calls an error hook or hands the rows to onListDataComplete. The shared RefreshInfo carries the
 * refresh-versus-load-more flag and the footer state, which this task both reads and updates.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.CustomExpandableListAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshExpandableListView;

import java.util.List;

public abstract class CustomExpandableListAsyncTask<T> extends
		AsyncTask<Object, Object, Object> {

	public CustomExpandableListAsyncTask(Context context,
			int loadingResId, PullToRefreshExpandableListView listView,
			RefreshInfo listRefresh, CustomExpandableListAdapter adapter) {
		super();
		this.context = context;
		this.loadingresid = loadingResId;
		this.listView = listView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		// Both constructors cast context to Activity, so a non-Activity Context fails at
		// construction.
		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	/**
	 * This constructor leaves loadingresid at 0, so no loading dialog is shown or dismissed.
	 */
	public CustomExpandableListAsyncTask(Context context,
			PullToRefreshExpandableListView listView, RefreshInfo listRefresh,
			CustomExpandableListAdapter adapter) {
		this.context = context;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		this.listView = listView;
		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	protected int loadingresid;

	protected Context context;

	protected PullToRefreshExpandableListView listView;

	protected RefreshInfo listRefresh;
	protected CustomExpandableListAdapter adapter;

	/**
	 * 本地异常
	 */
	private static final int NO_ANY_ERROR = 0;
	/**
	 * Result codes that doInBackground stores in CommonTaskInfo and onPostExecute checks.
	 */
	private static final int NETWORK_UNAVAILABLE_ERROR = 1;
	private static final int HTTP_REQUEST_ERROR = 2;
	private static final int HTTP_PARSE_ERROR = 3;

	protected LoadingDialog loadingDialog;
	protected BaseApplication mApplication;

	/**
	 * Creates the dialog once, using the loadingresid in effect at the first call, and reuses it
	 * for both show and dismiss.
	 */
	public LoadingDialog getLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(context, R.style.dialog,
					loadingresid);
			this.loadingDialog.setCancelable(true);

		}
		return this.loadingDialog;
	}

	@Override
	protected void onPreExecute() {
		if (loadingresid > 0) {
			getLoadingDialog().show();
		}

		// A null listRefresh skips list preparation here and skips all list updates on success.
		if (listRefresh != null)
			ViewUtil.onPreLoadingExpandableListData(listRefresh, listView);
	}

	public abstract List<T> onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException;

	protected void onAfterRefresh(List<T> v) {
	}

	@Override
	protected CommonTaskInfo<List<T>> doInBackground(Object... params) {
		CommonTaskInfo<List<T>> commonTaskInfo = new CommonTaskInfo<List<T>>();
		// Starts as success. A caught exception overwrites the code and leaves v null; unchecked
		// exceptions are not caught here.
		commonTaskInfo.setResult(NO_ANY_ERROR);
		List<T> v = null;
		try {
			v = onDoInBackgroup();
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(NETWORK_UNAVAILABLE_ERROR);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(HTTP_REQUEST_ERROR);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(HTTP_PARSE_ERROR);
		}
		// Set even on error, in which case the data is null.
		commonTaskInfo.setData(v);
		return commonTaskInfo;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// Dismissed before the finishing check, so the dialog is closed even when the results are
		// then ignored.
		if (loadingresid > 0) {
			getLoadingDialog().dismiss();
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		CommonTaskInfo<List<T>> commonTaskInfo = (CommonTaskInfo<List<T>>) result;
		// Every error branch ends the pull animation first, stamping the current time in seconds
		// only on a refresh. It then calls an overridable hook that shows a toast by default.
		if (commonTaskInfo.getResult() == NETWORK_UNAVAILABLE_ERROR) {
			if (listRefresh.refresh)
				listView.onRefreshComplete(TimeUtil
						.toDateAndTime(System.currentTimeMillis() / 1000));
			else
				listView.onRefreshComplete();
			onNetworkUnavailable();
		} else if (commonTaskInfo.getResult() == HTTP_REQUEST_ERROR) {
			if (listRefresh.refresh)
				listView.onRefreshComplete(TimeUtil
						.toDateAndTime(System.currentTimeMillis() / 1000));
			else
				listView.onRefreshComplete();
			onHttpRequestError();
		} else if (commonTaskInfo.getResult() == HTTP_PARSE_ERROR) {
			if (listRefresh.refresh)
				listView.onRefreshComplete(TimeUtil
						.toDateAndTime(System.currentTimeMillis() / 1000));
			else
				listView.onRefreshComplete();
			onParseError();
		} else {
			List<T> v = commonTaskInfo.getData();
			if (listRefresh != null) {
				if (listView != null)
					onListDataComplete(context, v, listRefresh, adapter,
							listView, R.string.msg_load_error, false);
				else
					onListDataComplete(context, v, listRefresh, adapter,
							listView, R.string.msg_load_error, false);
				// onAfterRefresh runs only for a refresh, after the new rows are in the adapter.
				if (listRefresh.isRefresh()) {
					onAfterRefresh(v);
				}
			}
		}
	}

	private void onListDataComplete(Context context, List data,
			RefreshInfo refreshInfo, CustomExpandableListAdapter adapter,
			PullToRefreshExpandableListView list, int errorStringId,
			boolean showRefreshViewIfNodata) {

		if (!showRefreshViewIfNodata && data != null && data.size() == 0) {
		}
		// Null data comes from an error result in the subclass call. It hides the footer and, on
		// refresh, keeps the existing rows, because onPostExecute passes showRefreshViewIfNodata
		// as false.
		if (data == null) {
			if (refreshInfo.hasFooter) {
				list.setFooterViewVisible(View.GONE);
				refreshInfo.hasFooter = false;
			}
			if (refreshInfo.refresh) {
				if (showRefreshViewIfNodata) {
					adapter.clear();
				}
				adapter.notifyDataSetChanged();
				if (errorStringId != 0) {
					Toast.makeText(context, errorStringId, Toast.LENGTH_SHORT)
							.show();
				}
				list.onRefreshComplete(TimeUtil.toDateAndTime(System
						.currentTimeMillis() / 1000));
			} else {
				list.onRefreshComplete();
				if (errorStringId != 0) {
					Toast.makeText(context, errorStringId, Toast.LENGTH_SHORT)
							.show();
				}

			}
		} else {

			// The footer becomes visible when the page has at least getAvgpage() rows and is
			// hidden when the page is shorter. For example, with getAvgpage() at 10, 10 rows show
			// it and 7 rows hide it. An empty list also lands here and, on refresh, clears the
			// adapter.
			if (data.size() >= refreshInfo.getAvgpage()
					&& !refreshInfo.hasFooter) {
				list.setFooterViewVisible(View.VISIBLE);
				refreshInfo.hasFooter = true;
			} else if (refreshInfo.hasFooter
					&& data.size() < refreshInfo.getAvgpage()) {
				list.setFooterViewVisible(View.GONE);
				refreshInfo.hasFooter = false;
			}
			// A refresh replaces the rows; a load-more appends to them.
			if (refreshInfo.refresh) {
				adapter.clear();
			}
			adapter.addAll(data);
			ExpandableListView el = (ExpandableListView) list
					.getActureListView();
			// Expands every group the adapter holds, including groups kept from earlier pages.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				el.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
			if (refreshInfo.refresh) {
				list.onRefreshComplete(TimeUtil.toDateAndTime(System
						.currentTimeMillis() / 1000));
			} else {
				list.onRefreshComplete();
			}
		}
	}

	protected void onDialogCancel() {

	}

	/**
	 * Default error hooks; subclasses override them to replace the toast.
	 */
	protected void onNetworkUnavailable() {
		ActivityUtil.showToast(context, R.string.text_network_unavailable);
	}

	protected void onHttpRequestError() {
		ActivityUtil.showToast(context, R.string.text_http_request_error);
	}

	protected void onParseError() {
		ActivityUtil.showToast(context, R.string.text_http_parse_error);
	}

}
