/*
 * Shows one web page in a WebView under a top bar titled from text_campaign, starting at
 * URL_CAMPAIGN. initView sets up the view and starts the load. Links open inside the view, the
 * progress bar is hidden when a page finishes, and the back key moves through the page history
 * before it leaves the activity.
 */
package com.jalrarix.community.ui;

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

public class CampaignActivity  extends BaseCommonActivity{
    public static final String URL_CAMPAIGN = "http://wwww.baidu.com";

    private WebView webView;
    private ProgressBar web_progress;
    
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_layout);
    }

    @Override
    protected void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.text_campaign);
        webView = (WebView) findViewById(R.id.webview);
        web_progress = (ProgressBar) this.findViewById(R.id.progress);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE keeps the bar's layout space, and nothing here shows the bar again for
                // later pages.
                web_progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(URL_CAMPAIGN);
    }

    @Override
    protected void initData() {

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; only on the first page does the key
        // fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
