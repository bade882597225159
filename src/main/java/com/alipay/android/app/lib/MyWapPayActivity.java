/*
 * Hosts a payment web page in a WebView. onCreate reads "url" and "timeout" (seconds, default 15)
 * from the intent extras, loads the page, and wires a refresh button to reload it. MyWebViewClient
 * shows a loading dialog when each page starts and hides it when the page finishes, or when
 * mDelayRunnable fires on the shared mHandler after the timeout. A finished URL containing
 * "success" broadcasts "refresh_data", sets RESULT_OK and closes the activity. onBack detaches the
 * clients and has the page call the JavaScript bridge's finish().
 */
package com.alipay.android.app.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alipay.android.app.util.Utils;
import com.alipay.android.app.widget.Loading;
import com.jalrarix.core.constant.CorePreferences;

public class MyWapPayActivity extends Activity {

	private WebView mWebView;
	private Loading mLoading;
	public final static String PAY_RESULT_TAG="sdk_result_code:";
	private Handler mHandler=new Handler();
	private int mTimeout;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = this.getIntent();
		// getExtras() must return a bundle, so the starting intent has to carry extras or this
		// line throws.
		String url = data.getExtras().getString("url");
		mTimeout=data.getExtras().getInt("timeout",15);
		setContentView(ResourceMap.getLayout_pay_main());
		mWebView = (WebView) findViewById(ResourceMap.getId_webView());
		// Pages reach only finish() (called by onBack), not the whole activity.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void finish() {
				MyWapPayActivity.this.finish();
			}
		}, "local_android");
		mWebView.setWebViewClient(new MyWebViewClient());
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setUserAgentString(Utils.getUserAgent(this));
		webSetting.setJavaScriptEnabled(true);
		//启用DOM存储
		webSetting.setDomStorageEnabled(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Raises the minimum font size by 8 above the WebView's current value.
		webSetting.setMinimumFontSize(webSetting.getMinimumFontSize()+8);
		mWebView.loadUrl(url);
		Button mRefreshButton=(Button)findViewById(ResourceMap.getId_btn_refresh());
		mRefreshButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWebView.reload();
				
			}
		});
		
		
	}
	
	@Override
	public void finish() {
		
		super.finish();
	}
	
	private void showLoading() {
		if (!isFinishing()) {
			if(mLoading==null){
				mLoading=new Loading(this);
			}
			mLoading.show();
		}
	}
	/**
	 * Dropping the reference makes the next showLoading build a fresh dialog; once the activity is
	 * finishing, nothing here runs.
	 */
	private void dismissLoading(){
		if (!isFinishing()) {
			if (mLoading != null&&mLoading.isShowing())
				mLoading.dismiss();
			mLoading=null;
		}
	}
	public void onBack(){
		mWebView.stopLoading();
		mWebView.setWebViewClient(null);
		mWebView.setWebChromeClient(null);
		// The script calls the bridge registered as "local_android", which closes the activity.
		// The clients are cleared first, so MyWebViewClient's callbacks no longer run for this
		// load.
		mWebView.loadUrl("javascript:local_android.finish();");
	}
	
	
	private class MyWebViewClient extends WebViewClient{
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every navigation inside this WebView; returning true marks the URL as handled
			// here.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel(); // Refuse pages with invalid SSL certificates
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	showLoading();
        	// The timeout is in seconds, e.g. the default 15 posts the dismissal after 15000 ms,
        	// in case the finish callback comes late.
        	mHandler.postDelayed(mDelayRunnable, mTimeout*1000);
        	super.onPageStarted(view, url, favicon);
        }
		
		@Override
		public void onPageFinished(WebView view, String url) {
			CorePreferences.DEBUG("MyWapPayActivity---load_url="+url);
			dismissLoading();
			// Matches "success" anywhere in the URL, including its path or query.
			if (url!=null&&url.contains("success")) {
				Intent intent=new Intent("refresh_data");
				MyWapPayActivity.this.sendBroadcast(intent);
				
				MyWapPayActivity.this.setResult(Activity.RESULT_OK);
				MyWapPayActivity.this.finish();
			} else {
				// The dialog is already dismissed, so the pending timeout dismissal is dropped.
				mHandler.removeCallbacks(mDelayRunnable);
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
						"document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		}
	}
	
	private Runnable mDelayRunnable =new Runnable() {

		@Override
		public void run() {
			dismissLoading();
		}
	};

}
