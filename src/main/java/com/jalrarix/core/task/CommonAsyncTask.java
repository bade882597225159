/*
 * Runs a subclass's background work on an AsyncTask and turns the outcome into UI callbacks.
 * doInBackground calls onDoInBackgroup and puts its value, or a code for one of three exceptions,
 * into a CommonTaskInfo. onPostExecute unpacks that on the main thread and calls either
 * onAfterDoInBackgroup or the matching error hook followed by onError. A lazily built loading
 * dialog is shown before the work and dismissed after it, but only when a layout id above zero was
 * given.
 */
package com.jalrarix.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalrarix.core.R;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.LoadingDialog;

public abstract class CommonAsyncTask<V> extends AsyncTask<Object, Object, Object> {
	protected Context context;
	protected LoadingDialog loadingDialog;
	protected int loadingresid;
	protected BaseApplication mApplication;
	/**
	 * Takes the BaseApplication from an Activity's getApplication; when the context is not an
	 * Activity, the context itself is cast, and any other context throws ClassCastException from
	 * that second cast.
	 */
	public CommonAsyncTask(Context context) {
		super();
		this.context = context;
		try{
			mApplication = (BaseApplication)((Activity)context).getApplication();
		}catch(ClassCastException e){
			mApplication = (BaseApplication)context;
		}
	}

	/**
	 * Same lookup as the one-argument constructor; a resid of 0 or below means no dialog is ever
	 * shown.
	 */
	public CommonAsyncTask(Context context, int resid) {
		super();
		this.context = context;
		this.loadingresid = resid;
		try{
			mApplication = (BaseApplication)((Activity)context).getApplication();
		}catch(ClassCastException e){
			mApplication = (BaseApplication)context;
		}
	}

	/**
	 * Built on first call and reused afterwards; cancelling it only calls onDialogCancel and does
	 * not cancel this task.
	 */
	public LoadingDialog getLoadingDialog(){
		if (loadingDialog == null) {
			loadingDialog=new LoadingDialog(context,R.style.dialog,loadingresid);
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					onDialogCancel();
				}
			});
		}
		return loadingDialog;
	}
	
	

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public int getLoadingresid() {
		return loadingresid;
	}

	public void setLoadingresid(int loadingresid) {
		this.loadingresid = loadingresid;
	}

	@Override
	protected void onPreExecute() {
		// With the one-argument constructor loadingresid stays 0, so no dialog is created here.
		if (loadingresid > 0) {
			if(getLoadingDialog()!=null)
			getLoadingDialog().show();
		}
	}

	// result codes: 0 success, 1 network unavailable, 2 http request error, 3 parse error
	@Override
	protected CommonTaskInfo<V> doInBackground(Object... params) {
		// Starts as success (0); a caught exception overwrites the code and leaves data null.
		CommonTaskInfo<V> commonTaskInfo = new CommonTaskInfo<V>();
		commonTaskInfo.setResult(0);
		V data = null;
		try {
			// Only these three exception types are mapped to codes, each first passed to
			// CorePreferences.ERROR.
			data = onDoInBackgroup();
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(1);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(2);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			commonTaskInfo.setResult(3);
		}
		commonTaskInfo.setData(data);
		return commonTaskInfo;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// Dismissed before the finishing check, so the dialog closes even when the Activity is
		// going away.
		if (loadingresid > 0) {
			getLoadingDialog().dismiss();
		}
		// A finishing Activity gets no callback at all, neither data nor error hooks.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}

		// For example a result of 2 shows the HTTP error toast, then calls onError(2); any other
		// code, including 0, delivers the data.
		CommonTaskInfo<V> commonTaskInfo = (CommonTaskInfo<V>) result;
		if (commonTaskInfo.getResult() == 1) {
			onNetworkUnavailable();
			onError(1);
		} else if (commonTaskInfo.getResult() == 2) {
			onHttpRequestError();
			onError(2);
		} else if (commonTaskInfo.getResult() == 3) {
			onParseError();
			onError(3);
		} else{
			onAfterDoInBackgroup(commonTaskInfo.getData());
		}
	}

	/**
	 * Runs on the background thread; throwing a declared exception selects the error path instead
	 * of onAfterDoInBackgroup.
	 */
	public abstract V onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException;

	public abstract void onAfterDoInBackgroup(V data);
	
	public void onError(int errorCode){
		
	}

	protected void onDialogCancel(){
	}
	/**
	 * The default error hooks show a toast; onError is called after them with the same code.
	 */
	protected void onNetworkUnavailable() {
		ActivityUtil.showToast(context,
				R.string.text_network_unavailable);
	}

	protected void onHttpRequestError() {
		ActivityUtil.showToast(context,
				R.string.text_http_request_error);
	}

	protected void onParseError() {
		ActivityUtil.showToast(context,R.string.text_http_parse_error);
	}
}
