/*
 * Hosts a WebView with JavaScript enabled in the shared web layout. initView sets the title and
 * the WebViewClient. initData shows the progress bar and loads the page, and onPageFinished hides
 * the bar again. Links stay inside the WebView, and Back goes through its history before closing
 * the screen.
 */
package com.jalrarix.community.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.HttpAPIAdapter;

/**
 * Shows the recommended-apps web page: the title comes from INTENT_TITLE, the address from
 * INTENT_LOADFILE, loaded from the server the app's API calls go to (community.server).
 */
@SuppressLint("SetJavaScriptEnabled")
public class AppRecommendActivity extends BaseCommonActivity {
	/**
	 * Intent extra keys: the caller puts the title and the path to load under these.
	 */
	public static final String INTENT_TITLE = "title";
	public static final String INTENT_LOADFILE = "loadfile";
	private WebView webView;
	private ProgressBar web_progress;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(getIntent().getStringExtra(INTENT_TITLE));
		// The back/forward/reload bar of the shared layout is not used here.
		findViewById(R.id.bottom_tool).setVisibility(View.GONE);
		web_progress = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// INVISIBLE keeps the bar's space, so the page does not shift when the bar
				// disappears.
				web_progress.setVisibility(View.INVISIBLE);
			}

			// Links open inside this page instead of another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView that this load has been handled here.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		web_progress.setVisibility(View.VISIBLE);
		webView.loadUrl(HttpAPIAdapter.toServer(getIntent().getStringExtra(INTENT_LOADFILE)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and leaves the screen only when no earlier page remains.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
