/*
 * Gives each screen at most one loading dialog at a time and a lazily made image loader that lives
 * in a field for the activity's lifetime. ImageLoaderUtil is initialised on every creation, before
 * preparedCreate runs. onDestroy dismisses the dialog before clean, so subclass cleanup never runs
 * with it still showing.
 */
package com.jalrarix.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.jalrarix.core.R;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.LoadingDialog;

/**
 * The base of the app's screens. onCreate sets mApplication and thisInstance, then calls
 * preparedCreate (which sets the content view), initView (which finds the views) and initData,
 * in that order. onDestroy calls clean.
 */
public abstract class BaseCommonActivity extends FragmentActivity {
	protected BaseApplication mApplication;
	protected Activity thisInstance;

	private LoadingDialog loadingDialog;
	private AsyncImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the app's Application class to extend BaseApplication; otherwise
		// onCreate throws ClassCastException.
		mApplication = (BaseApplication) getApplication();
		thisInstance = this;
		ImageLoaderUtil.getInstance().init(this);
		preparedCreate(savedInstanceState);
		initView();
		initData();
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData();

	/** Releases what the screen holds (e.g. clears its adapters); empty by default. */
	protected void clean() {
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed first.
		dismissLoadingDialog();
		clean();
		super.onDestroy();
	}

	public void showToast(int resId) {
		ActivityUtil.showToast(this, resId);
	}

	public void showToast(String msg) {
		ActivityUtil.showToast(this, msg);
	}

	/** Shows a loading dialog with the given message until dismissLoadingDialog. */
	public void showLoadingDialog(int msgResId) {
		// Any earlier dialog is closed first, so at most one shows and none is left without a
		// reference.
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(this, R.style.dialog, msgResId);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Null means no dialog, so repeated dismiss calls do nothing.
			loadingDialog = null;
		}
	}

	/** The in and out animations of a view that slides up into place. */
	protected AnimBean getStartAnim() {
		return new AnimBean(R.anim.slide_in_bottom, R.anim.slide_out_top);
	}

	/** This screen's image loader, made on first use. */
	public AsyncImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new AsyncImageLoader(this);
		}
		return imageLoader;
	}

	/**
	 * Shows the cached image of url at once, or the default image until the download ends;
	 * sampleSize scales the decoded image down.
	 */
	protected void setImage(ImageView iv, String url, int defaultResId, int sampleSize) {
		getImageLoader().show(iv, url, defaultResId, sampleSize);
	}
}
