/*
 * Shows a web page whose URL arrives as an intent extra, with a title bar, a progress bar and
 * in-app history navigation. The WebViewClient keeps links inside this WebView and hides the
 * progress bar when a page finishes. onKeyDown walks back through that history before the
 * activity's own Back handling.
 */
package com.jalrarix.community.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

@SuppressLint("SetJavaScriptEnabled")
public class YBAbountActivity extends BaseCommonActivity{
	/**
	 * The key callers must use for the URL extra, not the URL itself.
	 */
	public static final String DESC_URL = "path";
	private WebView webView;
	private ProgressBar web_progress;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_yb_abount);
		webView = (WebView) findViewById(R.id.webview);
		web_progress = (ProgressBar) findViewById(R.id.progress);
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				web_progress.setVisibility(View.INVISIBLE);
			}

			// Returning true after loading the URL here keeps every clicked link in this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});
		String urlString = getIntent().getStringExtra(DESC_URL);
		webView.loadUrl(urlString);
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back pops one WebView page while history exists; only at the first page does it reach
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
