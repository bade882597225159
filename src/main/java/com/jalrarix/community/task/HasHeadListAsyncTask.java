/*
 * Loads a page of list items from a response holding a result code, a message and a JSON array
 * string. It feeds them into a pull-to-refresh list, or a plain list with a footer. onPreExecute
 * shows an optional loading dialog and prepares the list. doInBackground runs onDoInBackgroup and
 * folds its three exception types into codes 1 to 3, with 0 for success, and onPostExecute
 * dispatches on that code. Parsed items, built as objects of the sample's class, go to ViewUtil
 * and then to onAfterRefresh or onAfterNoRefresh. The error hooks default to the type 2 empty
 * view.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class HasHeadListAsyncTask<T> extends AsyncTask<Object, Object, CommonTaskInfo<HasHeadResult>> {

    /**
     * The  context.
     **/
    protected Context context;
    /**
     * Set by the pull-list constructors; when it is null, the plain listView and footerView are
     * used instead.
     */
    protected PullToRefreshListView pullListView;
    protected LoadingDialog loadingDialog;

    protected Object[] params;

    protected BaseListAdapter<T> adapter;
    /**
     * Sample object; only its runtime class is used, to build each list item.
     */
    private T instance;
    protected ListView listView;
    protected ListFooterView footerView;
    protected RefreshInfo listRefresh;

    /**
     * The Application.
     */
    protected BaseApplication mApplication;

    /**
     * The dialog is shown and dismissed only when this is above 0; only one constructor sets it,
     * so by default no dialog appears.
     */
    protected int loadingresid;

    /**
     * With the default true, a result other than 1 stops onPostExecute before the list is touched.
     */
    private boolean isShowResultError = true;

    public HasHeadListAsyncTask(Context context,
                                ListView listView, ListFooterView footerView,
                                RefreshInfo listRefresh, BaseListAdapter<T> adapter,
                                T Class) {
        super();
        this.context = context;
        this.listRefresh = listRefresh;
        this.footerView = footerView;
        this.adapter = adapter;
        this.listView = listView;
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // as in every constructor.
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        instance = Class;

    }

    public HasHeadListAsyncTask(Context context,
                                PullToRefreshListView listView,
                                RefreshInfo listRefresh, BaseListAdapter<T> adapter,
                                T Class) {
        super();
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        pullListView = listView;
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        instance = Class;
    }

    /**
     * Takes the adapter and pull list from the fragment. The stored params is separate from the
     * varargs doInBackground receives from execute, whose parameter shadows this field.
     */
    public HasHeadListAsyncTask(Context context,
                                RefreshListFragment<T> favFragment, RefreshInfo listRefresh, T Class, Object... params) {
        super();
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = favFragment.getListAdapter();
        this.pullListView = favFragment.getRefreshListview();
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        this.params = params;
        instance = Class;

    }

    public HasHeadListAsyncTask(Context context, int loadingResId, PullToRefreshListView listView,
                                RefreshInfo listRefresh, BaseListAdapter<T> adapter, T Class) {
        super();
        this.context = context;
        this.loadingresid = loadingResId;
        this.pullListView = listView;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        instance = Class;

    }

    public HasHeadListAsyncTask(Context context, ListView listView,
                                RefreshInfo listRefresh, BaseListAdapter<T> adapter, T Class) {
        super();
        this.context = context;
        this.listRefresh = listRefresh;
        this.adapter = adapter;
        this.listView = listView;
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        instance = Class;
    }

    /**
     * Sets no list views and no refresh info, so a successful load ends in onAfterNoRefresh with
     * the parsed list.
     */
    public HasHeadListAsyncTask(Context context, T Class) {
        super();
        this.context = context;
        mApplication = (BaseApplication) ((Activity) context).getApplication();
        instance = Class;
    }

    /**
     * Gets the loading dialog.
     *
     * @return the loadingDialog
     */

    public LoadingDialog getLoadingDialog() {
        // Created on first use with the current loadingresid, then reused so show and dismiss act
        // on the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog,
                    loadingresid);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    @Override
    protected void onPreExecute() {

        if (loadingresid > 0) {
            getLoadingDialog().show();
        }
        if (listRefresh != null) {
            // The pull list takes precedence; the plain list and footer are prepared only when no
            // pull list is set.
            if (pullListView != null) {
                ViewUtil.onPreLoadingListData(listRefresh, pullListView,
                        adapter);
            } else {
                ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
            }

        }

    }

    /**
     * Sets whether a failed result ends handling before the list is updated.
     *
     * @param isShowResultError true or false.
     */

    public void setShowResultError(boolean isShowResultError) {
        this.isShowResultError = isShowResultError;

    }

    @Override
    protected CommonTaskInfo<HasHeadResult> doInBackground(Object... params) {
        CommonTaskInfo<HasHeadResult> taskResult = new CommonTaskInfo<HasHeadResult>();
        // The code stays 0 unless an exception sets 1 (network), 2 (HTTP API) or 3 (parse); vo
        // stays null in each of those cases.
        taskResult.setResult(0);
        HasHeadResult vo = null;
        boolean isErr = false;
        try {
            vo = onDoInBackgroup();
        } catch (NetworkUnavailableException e) {
            CorePreferences.ERROR(e);
            isErr = true;
            taskResult.setResult(1);
        } catch (HtppApiException e) {
            isErr = true;
            CorePreferences.ERROR(e);
            taskResult.setResult(2);
        } catch (HttpParseException e) {
            isErr = true;
            CorePreferences.ERROR(e);
            taskResult.setResult(3);
        }

        // pageDecrement runs before the result is returned, so the page counter is already
        // corrected when onPostExecute runs.
        pageDecrement(isErr);
        taskResult.setData(vo);

        return taskResult;
    }

    /**
     * Steps the page back when loading a further page failed.
     *
     * @param isErr true or false.
     */
    private void pageDecrement(boolean isErr) {
        // A failed load of a further page steps the page counter back, e.g. page 3 failing returns
        // it to 2 so the next pull asks for page 3 again; a refresh keeps its page. Without
        // refresh info there is no page to step back.
        if (isErr && listRefresh != null && !listRefresh.refresh) {
            listRefresh.page--;
        }
    }

    @Override
    protected void onPostExecute(CommonTaskInfo<HasHeadResult> taskResult) {

        // Dismissed before the finishing check, so a closing activity does not leave the dialog
        // open.
        if (loadingresid > 0) {
            getLoadingDialog().dismiss();
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (taskResult.getResult() == 1) {
            // Error branches complete the pull list only when one is set.
            completeRefreshOnError();
            onNetworkUnavailable();
        } else if (taskResult.getResult() == 2) {
            completeRefreshOnError();
            onHttpRequestError();
        } else if (taskResult.getResult() == 3) {
            completeRefreshOnError();
            onParseError();
        } else {
            // If the response or its data is null, or the array cannot be parsed, the exception is
            // caught here and v stays null.
            List<T> v = null;
            try {
                String data = taskResult.getData().getData();
                v = getWithList(data,instance);
            } catch (Exception e) {
                try {
                    throw new Exception("list json data parse error:");
                } catch (Exception e1) {
                }

            }
            // With isShowResultError false, a non-1 result carries on below with whatever v was
            // parsed, possibly null.
            if (taskResult.getData() != null
                    && 1 != taskResult.getData().getResult()) {
                if (pullListView != null)
                    pullListView.onRefreshComplete();
                if (isShowResultError) {
                    return;
                }
            }

            // onAfterRefresh and the empty view follow only on a refresh; a further page goes only
            // through ViewUtil.
            if (listRefresh == null) {
                onAfterNoRefresh(v);
            } else {
                if (pullListView != null) {
                    ViewUtil.onListDataComplete(context,
                            v, listRefresh, adapter, pullListView);
                } else {
                    ViewUtil.onListDataComplete(context,
                            v, listRefresh, adapter, listView, footerView);
                }
                if (listRefresh.isRefresh()) {
                    onAfterRefresh(v);
                    // Type 0 takes effect only if no empty view was installed earlier.
                    setEmptyView(0);
                }
            }


        }
    }

    /**
     * On a refresh the current time in seconds, formatted by TimeUtil, is passed to the list; a
     * further page completes without it.
     */
    private void completeRefreshOnError() {
        if (pullListView == null) {
            return;
        }
        if (listRefresh != null && listRefresh.refresh) {
            pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        } else pullListView.onRefreshComplete();
    }

    /**
     * The first empty view installed stays in place. After an error has set type 2, a later
     * successful refresh calling setEmptyView(0) leaves type 2 showing.
     */
    protected void setEmptyView(int type) {
        if (pullListView != null && pullListView.getActureListView().getEmptyView() == null) {
            pullListView.setEmptyView(EmptyView.getEmptyView(context, type));
        }
    }

    /**
     * Override this method to execute in background.
     *
     * @return the result info
     * @throws com.jalrarix.core.http.exception.NetworkUnavailableException the network unavailable exception
     */
    public abstract HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;


    protected void onAfterRefresh(List<T> v) {
    }

    /**
     * Called with the parsed list when no refresh info is set.
     */
    protected void onAfterNoRefresh(List<T> v) {
    }

    protected void onDialogCancel() {
    }

    /**
     * Called when the network is unavailable.
     */
    protected void onNetworkUnavailable() {
        setEmptyView(2);
    }

    /**
     * Called when the http request fails.
     */
    protected void onHttpRequestError() {
        setEmptyView(2);
    }

    /**
     * Called when the response cannot be parsed.
     */
    protected void onParseError() {
        setEmptyView(2);
    }

    /**
     * This method's own T shadows the class's T. Each array element is copied into a new object of
     * t's class, so a two-element array gives two items and "[]" an empty list. Any failure is
     * rethrown with the JSON text attached.
     */
    private <T> List<T> getWithList(String json, T t) throws Exception {

        List<T> list = null;

        try {
            list = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(json);
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    T t_temp = (T) ReflectUtil.copy(t.getClass(), aJsonArray.getJSONObject(i));
                    list.add(t_temp);
                }
            }

        } catch (Exception e) {
            throw new Exception("data parese  occurs exception:" + json, e);
        }
        return list;
    }


}
