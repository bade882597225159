/*
 * Base for the community tasks. It picks the loading text for the progress dialog at construction
 * and, once the background call finishes, hands a non-null result to an optional
 * DealResultListener or shows a load-error toast for null. The two listener constructors chain to
 * the plain ones, so the dialog is set up before the listener is stored.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public abstract class CommunityAsyncTask<V> extends CommonAsyncTask<V> {

	public CommunityAsyncTask(Context context) {
		super(context);
		loadingresid = R.string.loading;
		initLoadDialog(loadingresid);
	}

	public CommunityAsyncTask(Context context, int resId) {
		super(context);
		loadingresid = resId;
		initLoadDialog(loadingresid);
	}

	public CommunityAsyncTask(Context context, int resId,
			DealResultListener listener) {
		this(context, resId);
		this.listener = listener;
	}

	public CommunityAsyncTask(Context context, DealResultListener listener) {
		this(context);
		this.listener = listener;
	}

	protected DealResultListener listener;

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

	}

	@Override
	public void onAfterDoInBackgroup(V result) {
		if (result != null) {
			if (listener != null) {
				listener.dealResult(result);
			}
		} else {
			ActivityUtil.showToast(context, R.string.msg_load_error);
		}
	}

	/**
	 * As a field initializer this runs after the superclass constructor and before each
	 * constructor body, so the dialog exists by the time initLoadDialog uses it.
	 */
	CustomProgressDialog dialog = new CustomProgressDialog(context,
			R.style.dialog);

	private void initLoadDialog(int resid) {
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
		}
		if (resid != 0) {
			dialog.setResId(resid);
			this.setLoadingDialog(dialog);

		}
	}

	public interface DealResultListener {
		public void dealResult(Object result);
	}

}
