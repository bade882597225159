/*
 * Hosts a WebView that loads a URL from the intent extras, decides where each link opens, and
 * exposes a JavaScript bridge through which the page reports its share, collect and welfare
 * settings. When a page finishes at the URL last recorded, fetchShareValue injects a script that
 * fills the bridge, and a handler reads those values 500 ms later to choose which top-bar action
 * to show. Results from login, the image chooser and the chat screen come back through
 * onActivityResult, which reloads the page or replays a bridge action with the product data the
 * bridge holds. The shop and groupon detail types also load shop data in the background and let
 * the user toggle a favourite through updateFav.
 */
package com.jalrarix.community.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.js.House365JavascriptInterface;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.FavGrouponAsyncTask;
import com.jalrarix.community.task.GetShopDetailTask;
import com.jalrarix.community.task.ShopFavouriteTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.TitlePopup;
import com.jalrarix.community.ui.im.IMActivity;
import com.jalrarix.community.ui.merchant.ShopCorretionActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.ObservableWebView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlGetActivity extends BaseCommonActivity {
	/**
	 * Request code for the image picker. IntentIm also starts IMActivity with code 1, so an OK
	 * result from chat enters the chooser branch, which returns at once while mUploadMessage is
	 * null.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQUEST_COMMUNITY_LOGIN_IM = 105;

	private static final int REQUEST_LOGIN_FAV = 3;
	/**
	 * Codes 4 to 8 pick onActivityResult branches that, after an OK result, run a bridge action
	 * with the goodsDetial data the bridge captured.
	 */
	public static final int REQUEST_LOGIN_BUY = 4;
	public static final int REQUEST_LOGIN_ADD_CAR = 5;
	public static final int REQUEST_SHOP_REVIEW = 6;
	public static final int REQUEST_GET_COUPONS = 7;
	public static final int REQUEST_GET_MY_CARDS = 8;
	public static final int REQUEST_LOGIN_BIND_PHONE = 9;
	private static final int REQUEST_LOGIN_RESULTCODE = 2;
	private ObservableWebView webView;
	/**
	 * Raw URL from INTENT_URL; network URLs are mapped through HttpAPIAdapter.toServer both for
	 * the first load and for the host check on later links.
	 */
	private String loadFile;
	private ViewSwitcher viewSwitcher;
	private ProgressBar web_progress;
	private Topbar topbar;
	private TitlePopup titlePopup;
	private LinearLayout view;
	private String title;
	private CommunityApplication mApp;
	/**
	 * Keys read in initView. A true INTENT_NO_TOOLBAR hides the bottom back/forward/reload bar;
	 * INTENT_NEED_WEBVIEW_TITLE defaults to true and lets the page title replace the top-bar title
	 * after each share fetch.
	 */
	public static String INTENT_ORIGINAL_URL = "original_url", INTENT_URL = "url",
			INTENT_TITLE = "title", INTENT_NEED_WEBVIEW_TITLE = "INTENT_NEED_WEBVIEW_TITLE",
			INTENT_NO_SHARE = "no_share", INTENT_NO_TOPBAR = "no_topbar",
			INTENT_NO_BACK = "INTENT_NO_BACK", INTENT_NO_TOOLBAR = "no_toolbar";

	/**
	 * A true value turns on detail mode: the id is read from INTENT_GOOD_DETIAL_ID and the handler
	 * builds the more-actions popup through initShare.
	 */
	public static final String INTENT_GOOD_DETIAL = "intent_good_detial";
	public static final String INTENT_GOOD_DETIAL_ID = "intent_good_detial_id";
	/**
	 * Selects the shop (1) or groupon (2) favourite task and popup layout; the default 0 matches
	 * neither, so no shop fetch runs and updateFav does nothing.
	 */
	public static final String INTENT_DETIAL_TYPE = "intent_detial_type";
	public static final int DETIAL_TYPE_SHOP = 1;
	public static final int DETIAL_TYPE_GROUPON = 2;
	/**
	 * Last URL recorded as loading here. onPageFinished compares against it to decide whether to
	 * fetch share values, and the login result reloads it with u_id appended.
	 */
	private String currentUrl;
	private Shop shopinfo;
	private boolean type_detial;
	private GoodDetialInfo goodDetialInfo;
	private int intent_detial_type;
	private View btn_back;
	private View btn_forward;
	private View btn_reload;
	/**
	 * Defaults to true; when set, the handler copies the WebView title into the top bar.
	 */
	private boolean needWebView = true;
	private int lastPageLevel = 0;
	private House365JavascriptInterface house365js;
	private View bottom_tool;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);
		// mApplication comes from the base class; the cast gives access to isLogined and
		// getUser_2.
		mApp = (CommunityApplication) mApplication;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		title = getIntent().getStringExtra(INTENT_TITLE);
		loadFile = getIntent().getStringExtra(INTENT_URL);
		needWebView = getIntent().getBooleanExtra(INTENT_NEED_WEBVIEW_TITLE, true);
		// Despite its name, true means the bottom bar gets hidden; the detail types force it to
		// true further down.
		boolean bottom_tool_vi = getIntent().getBooleanExtra(INTENT_NO_TOOLBAR, false);
		type_detial = getIntent().getBooleanExtra(INTENT_GOOD_DETIAL, false);
		intent_detial_type = getIntent().getIntExtra(INTENT_DETIAL_TYPE, 0);
		// Created in every mode so the handler and menus can write and read it; good_detial_id
		// stays null outside detail mode.
		goodDetialInfo = new GoodDetialInfo();
		if (type_detial) {
			goodDetialInfo.good_detial_id = getIntent().getStringExtra(INTENT_GOOD_DETIAL_ID);
		}
		view = (LinearLayout) findViewById(R.id.url_get_view);
		// Offline placeholder; initData flips viewSwitcher to its next child when there is no
		// connection.
		view.addView(EmptyView.getEmptyView(this, 2));
		viewSwitcher = (ViewSwitcher) findViewById(R.id.urlget_vs);
		topbar = (Topbar) findViewById(R.id.topbar);
		if (!StringUtils.isEmpty(title)) {
			topbar.setTitle(title);
		} else {
			topbar.setTitle(R.string.text_urlget_title);
		}
		
		// Without the top bar, a floating back image is shown unless INTENT_NO_BACK is set, and it
		// goes through onBackPressed so page history is walked first.
		boolean noTopBar = getIntent().getBooleanExtra(INTENT_NO_TOPBAR, false);
		if(noTopBar){
			findViewById(R.id.top).setVisibility(View.GONE);
			if(!getIntent().getBooleanExtra(INTENT_NO_BACK, false)){
				ImageView ivBack = (ImageView)findViewById(R.id.left_back);
				ivBack.setVisibility(View.VISIBLE);
				ivBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}
		}

		webView = (ObservableWebView) findViewById(R.id.webview);
		// The top container holding the usual progress bar is hidden in this mode, so a backup bar
		// outside it is used.
		if(noTopBar){
			web_progress = (ProgressBar) findViewById(R.id.progress_backup);
		}else{
			web_progress = (ProgressBar) findViewById(R.id.progress);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// JavaScript must be on for the bridge and for the script that fetchShareValue injects.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (TextUtils.isEmpty(title)) {
					if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(title.trim())) {
						UrlGetActivity.this.topbar.setTitle(R.string.text_xqb_campaign);
					}
				}
			}


			// These three overloads carry no @Override and are not public WebChromeClient methods.
			// Each keeps the callback, replacing any earlier one, and opens an image picker whose
			// answer arrives under FILECHOOSER_RESULTCODE.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {     
                mUploadMessage = uploadMsg;    
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
                intent.addCategory(Intent.CATEGORY_OPENABLE);    
                intent.setType("image/*");    
                UrlGetActivity.this.startActivityForResult(    
                        Intent.createChooser(intent, "完成操作需要使用"),    
                        FILECHOOSER_RESULTCODE);    
            }    
   
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {     
                mUploadMessage = uploadMsg;    
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
                intent.addCategory(Intent.CATEGORY_OPENABLE);    
                intent.setType("image/*");  
                UrlGetActivity.this.startActivityForResult(    
                        Intent.createChooser(intent, "完成操作需要使用"),    
                        FILECHOOSER_RESULTCODE);    
            }    
   
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {     
                mUploadMessage = uploadMsg;    
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
                intent.addCategory(Intent.CATEGORY_OPENABLE);    
                intent.setType("image/*");    
                UrlGetActivity.this.startActivityForResult(    
                        Intent.createChooser(intent, "完成操作需要使用"),   
                        FILECHOOSER_RESULTCODE);    
            }    

		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CorePreferences.ERROR("shouldOverrideUrlLoading: " + url);
				boolean returnValue = false;
				// When the shake page links to the shake method again, the view reloads instead of
				// navigating, so no new history entry is added; returning true cancels the
				// original load.
				if(url.contains("welfare.shake") && lastMethod != null && lastMethod.equals("welfare.shake")){
					UrlGetActivity.this.webView.reload();
					returnValue = true;
				}else{
					// http and https links stay in this branch; any other scheme is parsed as an
					// intent below.
					if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
						if (!TextUtils.isEmpty(url)) {
							boolean isMIMEType = false;
							try {
								// URLs that UrlUtil.isMIMEType accepts go to the intent from
								// IntentUtil.getUriIntent instead of loading here; an exception
								// counts as false and the link loads normally.
								isMIMEType = UrlUtil.isMIMEType(url);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (isMIMEType) {
								startActivity(IntentUtil.getUriIntent(UrlGetActivity.this, url));
								return true;
							}
						}
						// Only the site the page was opened on gets the house365js bridge; a link to
						// another site opens in the browser.
						if (!TextUtils.equals(Uri.parse(url).getHost(),
								Uri.parse(HttpAPIAdapter.toServer(loadFile)).getHost())) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							return true;
						}
						// Same-host link: show progress, record it as currentUrl, and return false
						// so the WebView loads it itself.
						UrlGetActivity.this.web_progress.setVisibility(View.VISIBLE);
						currentUrl = url;
						returnValue = false;
					} else {
						try {
							// Parses intent: and other scheme URIs. Adding BROWSABLE and clearing
							// component and selector means only activities that accept browsable
							// links can handle it, never a component named inside the URI.
							Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							returnValue = true;
						} catch (URISyntaxException e) {
							// An unparseable URI returns false and the WebView tries to load it;
							// if no app handles a parsed intent, returning true drops the link
							// silently.
							returnValue = false;
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							returnValue = true;
							e.printStackTrace();
						}
					}
				}
				return returnValue;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Redirects and back/forward loads may not pass through shouldOverrideUrlLoading,
				// so currentUrl is also set here; lastMethod keeps its old value when the URL
				// names neither welfare method.
				super.onPageStarted(view, url, favicon);
				CorePreferences.ERROR("onPageStarted: " + url);
				UrlGetActivity.this.web_progress.setVisibility(View.VISIBLE);
				currentUrl = url;
				if(url.contains("welfare.getWelfareList")){
					lastMethod = "welfare.getWelfareList";
				}else if(url.contains("welfare.shake")){
					lastMethod = "welfare.shake";
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);				
				CorePreferences.ERROR("onPageFinished: " + url);
				web_progress.setVisibility(View.INVISIBLE);
				refreshBackForwordBtnStatus();
				try {
					// Share values are fetched only for the URL last recorded. A finish at that
					// URL plus "#", e.g. ".../list#" after ".../list", steps back so the hash-only
					// entry leaves history. An exception such as a null currentUrl is ignored.
					if (currentUrl.equals(url)) {
						fetchShareValue();
					} else if ((currentUrl+"#").equals(url)){
						webView.goBack();
					} 
				} catch (Exception e) {

				}
			}

		});

		webView.getSettings().setBuiltInZoomControls(true);
		// allReview_type goes to the bridge as text, e.g. "1" for a shop and "0" when no type was
		// given.
		house365js = new House365JavascriptInterface(this, (CommunityApplication) mApplication);
		house365js.setValue("allReview_type", intent_detial_type+"");
		house365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
			
			@Override
			public void onLogin() {
				// A login request from the page opens LoginActivity only when nobody is logged in;
				// its OK result reloads currentUrl with u_id and calls the page's loginCallback.
				if (!mApp.isLogined()) {
					Intent intent = new Intent(UrlGetActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_LOGIN_RESULTCODE);
				}
			}

			@Override
			public void onBbsUserBindLogin() {
				// Phone binding uses the same request code, so its result follows the same reload
				// path.
				Intent intent = new Intent(UrlGetActivity.this, TeahouseBindPhoneActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN_RESULTCODE);
			}
		});
		
		house365js.setOnJSEventListener(new House365JavascriptInterface.OnJSEventListener() {
			
			@Override
			public void onAudioPlay() {
				CorePreferences.ERROR("voice");
				// The page must define voiceCheck; if it does not, the call fails inside the page
				// without affecting the activity.
				webView.loadUrl("javascript:voiceCheck();");
			}
		});
		
		// The name must match window.house365js in the script that fetchShareValue injects.
		webView.addJavascriptInterface(house365js, "house365js");
		bottom_tool = findViewById(R.id.bottom_tool);
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back and forward show progress only when a move is possible; their enabled state
				// is refreshed after each page finish.
				if (webView.canGoBack()) {
					web_progress.setVisibility(View.VISIBLE);
					webView.goBack();
				}
			}
		});
		btn_forward = findViewById(R.id.btn_forward);
		btn_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (webView.canGoForward()) {
					web_progress.setVisibility(View.VISIBLE);
					webView.goForward();
				}
			}
		});
		btn_reload = findViewById(R.id.btn_reload);
		btn_reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				web_progress.setVisibility(View.VISIBLE);
				webView.reload();
			}
		});
		// Detail types force the bottom bar hidden and load the shop by id. The result is kept for
		// the correction and chat actions; on null a toast is shown and shopinfo stays null.
		if (intent_detial_type == DETIAL_TYPE_GROUPON || intent_detial_type == DETIAL_TYPE_SHOP) {
			bottom_tool_vi = true;
			new GetShopDetailTask(this, goodDetialInfo.good_detial_id) {
				@Override
				public void onAfterDoInBackgroup(Shop result) {
					super.onAfterDoInBackgroup(result);
					if (result != null) {
						if (result != null) {
							shopinfo = result;
						}
					} else {
						ActivityUtil.showToast(UrlGetActivity.this, "数据加载失败，请重试！");
					}
				}
			}.execute();
		}
		if (bottom_tool_vi) {
			bottom_tool.setVisibility(View.GONE);
		} else {
			bottom_tool.setVisibility(View.VISIBLE);
		}
		// Before any page loads, both history buttons end up disabled.
		refreshBackForwordBtnStatus();
	}
	
	/**
	 * Set by the handler on a welfare list page; while true, Back leaves the activity instead of
	 * walking page history.
	 */
	private boolean welfareListPage = false;
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack() && !welfareListPage) {
			web_progress.setVisibility(View.VISIBLE);
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Runs 500 ms after fetchShareValue. A key the page never set comes back as null and reads as
	 * false or as an empty share field.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CorePreferences.DEBUG("handleMessage");
			String isShare = house365js.getValue("isShare");
			String isCollect = house365js.getValue("isCollect");
			String isComment = house365js.getValue("isComment");
			String collectStatus = house365js.getValue("collectStatus");
			String shareTitle = house365js.getValue("shareTitle");
			String shareUrl = house365js.getValue("shareUrl");
			String shareImg = house365js.getValue("shareImg");
			String shareDesc = house365js.getValue("shareDesc");
			String sharePhone = house365js.getValue("sharePhone");
			String isWelfareList = house365js.getValue("isWelfareList");
			String isWelfareShake = house365js.getValue("isWelfareShake");
			CorePreferences.DEBUG("Share info from js: " + isShare + ", " + isComment + ", " + isComment + ", " + collectStatus 
					+ ", " + shareTitle + ", " + shareUrl + ", " + shareImg + ", " + shareDesc + ", " + isWelfareList);
			// Only the exact string "true" sets a flag; values like "TRUE", "1" or null all give
			// false.
			goodDetialInfo.isShowShare = isShare !=null && "true".equals(isShare) ? true : false;
			goodDetialInfo.isShowCollect = isCollect !=null && "true".equals(isCollect) ? true : false;
			goodDetialInfo.isShowComment = isComment !=null && "true".equals(isComment) ? true : false;
			goodDetialInfo.favStatus = collectStatus !=null && "true".equals(collectStatus) ? true : false;
			goodDetialInfo.isWelfareList = isWelfareList !=null && "true".equals(isWelfareList) ? true : false;
			goodDetialInfo.isWelfareShake = isWelfareShake !=null && "true".equals(isWelfareShake) ? true : false;
			
			goodDetialInfo.shareTitle = shareTitle;
			goodDetialInfo.shareUrl = shareUrl;
			goodDetialInfo.shareImg = shareImg;
			goodDetialInfo.shareDesc = shareDesc;
			goodDetialInfo.sharePhone = sharePhone;
			if (needWebView) {
				topbar.setTitle(UrlGetActivity.this.webView.getTitle());
			}
			// Reset before choosing so a page that is not a welfare list restores normal Back.
			// Priority order: detail mode first, then the shake page with sharing, then the
			// welfare list.
			welfareListPage = false;
			if (type_detial) {
				initShare();
			}else if(goodDetialInfo.isShowShare && goodDetialInfo.isWelfareShake){
				initNoShare();
			}else if(goodDetialInfo.isWelfareList){
				welfareListPage = true;
				initWelfareShare();
			}
		}
	};
	/**
	 * Last welfare method seen in onPageStarted; compared in shouldOverrideUrlLoading.
	 */
	private String lastMethod;

	/** Asks the page's JS for share/collect settings; the handler reads them 500 ms later. */
	private void fetchShareValue() {
		CorePreferences.DEBUG("Getting share info from js.");
		// Clears the previous page's values so the handler cannot read stale flags.
		house365js.clearValues();
		// Drops any read still pending, so a quick second page finish leads to one handler run.
		handler.removeMessages(0);
		// Right-side actions stay hidden until the handler decides what this page offers.
		topbar.setVisibility(R.id.right_image_button, View.GONE);
		topbar.getRightLayout().setVisibility(View.GONE);
		// Each getter runs in its own try, so a page that lacks one function skips only that key;
		// the whole script does nothing when the bridge is missing.
		String execJS = "javascript:if (window.house365js) {"
				+ "try{"
				+ "    window.house365js.setValue('isShare', isShare());       "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('isCollect', isCollect());   "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('isComment', isComment());   "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('collectStatus', getCollectStatus()); "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('shareTitle', getShareTitle()); "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('shareUrl', getShareUrl());     "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('shareImg', getShareImg ());    "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('shareDesc', getShareDesc());   "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('sharePhone', getSharePhone()); "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('isWelfareList', isWelfareList()); "
				+ "}catch(error){"
				+ "}"
				+ "try{"
				+ "    window.house365js.setValue('isWelfareShake', isWelfareShake()); "
				+ "}catch(error){"
				+ "}"
				+ "}";
		webView.loadUrl(execJS);
		// Values the page sets later than 500 ms are not read by this pass.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	private void initShare() {
		// Menu actions are matched by item title text, so these strings must match the ones
		// TitlePopup shows.
		topbar.setVisibility(R.id.right_image_button, View.VISIBLE);
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new TitlePopup.OnItemOnClickListener() {

			@Override
			public void onItemClick(ActionItem item, int position) {
				if (item.mTitle.equals("收藏") || item.mTitle.equals("取消收藏")) {
					// Not logged in: open login under REQUEST_LOGIN_FAV, whose OK result runs the
					// same toggle.
					if (!mApp.isLogined()) {
						startActivityForResult(new Intent(UrlGetActivity.this, LoginActivity.class),
								REQUEST_LOGIN_FAV);
					} else {
						if (goodDetialInfo.favStatus) {
							updateFav(FavGrouponAsyncTask.Action.DELETE);
						} else {
							updateFav(FavGrouponAsyncTask.Action.ADD);
						}
					}
				} else if (item.mTitle.equals("分享")) {
					ShareOperation.shareGoodDetial(UrlGetActivity.this, findViewById(android.R.id.content),
							goodDetialInfo.shareUrl, goodDetialInfo.shareImg, goodDetialInfo.shareTitle,
							goodDetialInfo.shareDesc, goodDetialInfo.isWelfareShake);
				} else if (item.mTitle.equals("找客服")) {
					// Dialing starts only when the page supplied a non-empty phone number.
					if (!TextUtils.isEmpty(goodDetialInfo.sharePhone)) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
								+ goodDetialInfo.sharePhone));
						startActivity(intent);
					}
				} else if (item.mTitle.equals("纠错")) {
					// The correction screen gets the detail id, plus the shop name once the
					// background fetch has succeeded.
					Intent intent = new Intent(UrlGetActivity.this, ShopCorretionActivity.class);
					intent.putExtra("id", goodDetialInfo.good_detial_id);
					if (shopinfo != null) {
						intent.putExtra("s_name", shopinfo.getS_name());
					}
					startActivity(intent);
				} else if (item.mTitle.equals("对话")) {
					IntentIm();
				}
			}
		});
		topbar.setRightImageButton(R.drawable.ic_detial_right_more);
		if(type_detial){
			topbar.findViewById(R.id.right_image_button).setClickable(false);
		}
		topbar.setRightImageListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Groupon and shop build different popup lists; the shop list also depends on
				// having a detail id. Any other type shows the popup without refreshing it.
				if (intent_detial_type == DETIAL_TYPE_GROUPON) {
					titlePopup.refeashList(goodDetialInfo.favStatus, goodDetialInfo.isShowCollect, goodDetialInfo.isShowShare, false, false);
				} else if (intent_detial_type == DETIAL_TYPE_SHOP) {
					titlePopup.refeashList(goodDetialInfo.favStatus, goodDetialInfo.isShowCollect, goodDetialInfo.isShowShare, false, !TextUtils
							.isEmpty(goodDetialInfo.good_detial_id), true);
				}
				titlePopup.show(topbar);
			}
		});
	}
	
	/**
	 * Share button for the shake page, using the page's URL, image and title with a fixed
	 * description instead of shareDesc.
	 */
	private void initNoShare() {
		topbar.setRightImageButton(R.drawable.icon_popup_share);
		topbar.setVisibility(R.id.right_image_button, View.VISIBLE);
		topbar.setRightImageListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareOperation.shareGoodDetial(UrlGetActivity.this, findViewById(android.R.id.content),
						goodDetialInfo.shareUrl, goodDetialInfo.shareImg, goodDetialInfo.shareTitle,
						"我在【365小区宝】抢福利呢，免费奖品大派送啦", goodDetialInfo.isWelfareShake);
			}
		});
	}
	
	/**
	 * Wires the two buttons in the right layout: the rule page opens in a new instance of this
	 * activity with both bars hidden, and "my welfare" needs a login first.
	 */
	private void initWelfareShare(){
		topbar.getRightLayout().setVisibility(View.VISIBLE);
		topbar.getRightLayout().findViewById(R.id.top_layout_right_layout_rule).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "http://api.example/api/?method=welfare.getRule";
				// The base URL passes through getUrlForCommonParam with its method name before
				// being handed to the new instance.
				url = CommunityApplication.getInstance().getApi().getUrlForCommonParam(url , "welfare.getRule");
				Intent intent = new Intent(UrlGetActivity.this, UrlGetActivity.class);
				intent.putExtra(INTENT_URL, url);
				intent.putExtra(INTENT_TITLE, "活动规则");
				intent.putExtra(INTENT_NO_TOOLBAR, true);
				intent.putExtra(INTENT_NO_TOPBAR, true);
				startActivity(intent);
			}
		});
		topbar.getRightLayout().findViewById(R.id.top_layout_right_layout_welfare).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!mApp.isLogined()) {
					Intent intent = new Intent(UrlGetActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_LOGIN_RESULTCODE);
				} else {
					String url = "http://api.example/api/?method=welfare.myOrderList";
					url = CommunityApplication.getInstance().getApi().getUrlForCommonParam(url , "welfare.myOrderList");
					Intent intent = new Intent(UrlGetActivity.this, UrlGetActivity.class);
					intent.putExtra(INTENT_URL, url);
					intent.putExtra(INTENT_TITLE, "我的福利");
					startActivity(intent);
				}
			}
		});
	}

	/** 收藏 */
	public void updateFav(final FavGrouponAsyncTask.Action action) {
		if (intent_detial_type == DETIAL_TYPE_SHOP) {
			ShopFavouriteTask task = new ShopFavouriteTask(UrlGetActivity.this, action == FavGrouponAsyncTask.Action.ADD,
					new String[] { goodDetialInfo.good_detial_id }, new PersonalFavouriteListener() {

				@Override
				public void dealFavourite(HasHeadResult result) {
					if (action == FavGrouponAsyncTask.Action.DELETE) {
						if (result.getResult() == 1) {
							goodDetialInfo.favStatus = false;
						}
					} else {
						if (result.getResult() == 1) {
							goodDetialInfo.favStatus = true;
						}

					}
					ActivityUtil.showToast(UrlGetActivity.this, result.getMsg());
				}
			});
			task.execute();
		} else if (intent_detial_type == DETIAL_TYPE_GROUPON) {
			FavGrouponAsyncTask task = new FavGrouponAsyncTask(UrlGetActivity.this,
					new String[] { goodDetialInfo.good_detial_id }, action,
					new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
					if (action == FavGrouponAsyncTask.Action.DELETE) {
						if (result.getResult() == 1) {
							goodDetialInfo.favStatus = false;
						}
					} else {
						if (result.getResult() == 1) {
							goodDetialInfo.favStatus = true;
						}

					}
					ActivityUtil.showToast(UrlGetActivity.this, result.getMsg());
				}
			});
			task.execute();
		}
	}

	/**
	 * Mirrors WebView history into the enabled state of the bottom bar buttons.
	 */
	private void refreshBackForwordBtnStatus() {
		if (webView.canGoBack()) {
			btn_back.setEnabled(true);
		} else {
			btn_back.setEnabled(false);
		}
		if (webView.canGoForward()) {
			btn_forward.setEnabled(true);
		} else {
			btn_forward.setEnabled(false);
		}

	}

	@Override
	protected void initData() {
		// Offline only switches to the placeholder; the load below is still attempted.
		boolean isNetConnect = DeviceUtil.isNetConnect(this);
		if (!isNetConnect) {
			viewSwitcher.showNext();
		}
		CorePreferences.DEBUG(INTENT_URL + ":" + loadFile);
		// pages load from the server the app's API calls go to (community.server)
		webView.loadUrl(URLUtil.isNetworkUrl(loadFile) ? HttpAPIAdapter.toServer(loadFile) : loadFile);

	}

	/**
	 * Flags default to false and strings to empty, but the handler overwrites strings with bridge
	 * values that may be null.
	 */
	class GoodDetialInfo {
		public String good_detial_id;
		public boolean isShowCollect, isShowComment, isShowShare, favStatus, isWelfareList, isWelfareShake;
		public String shareTitle = "", shareUrl = "", shareImg = "", shareDesc = "", sharePhone = "";
	}

	/**
	 * The context must be an Activity or the CommunityApplication itself, or the cast fails.
	 * Parameters are form-encoded as UTF-8 and appended with "&" when the URL already has "?",
	 * e.g. "x?a=1" becomes "x?a=1&deviceid=…" while "x" becomes "x?deviceid=…". User fields are
	 * added only when a user object exists.
	 */
	public static String generateUrlWithSystemParam(Context context, String url) {
		/** 增加公共参数 **/
		CommunityApplication app;
		if (context instanceof Activity) {
			app = (CommunityApplication) ((Activity) context).getApplication();
		} else {
			app = (CommunityApplication) context;
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("deviceid", app.getDeviceId_2()));
		if (app.getUser_2() != null) {
			olist.add(new BasicNameValuePair("u_id", app.getUser_2().getU_id()));
			olist.add(new BasicNameValuePair("phone", app.getUser_2().getPhone()));
			olist.add(new BasicNameValuePair("bbs_uid", app.getUser_2().getBbs_uid()));
		}
		olist.add(new BasicNameValuePair("city", app.getCity()));
		olist.add(new BasicNameValuePair("v", app.getVersion()));
		olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(app).getCoreConfig()
				.getAnalyseChannel()));
		olist.add(new BasicNameValuePair("client", "xqb"));

		/** 拼装request bean **/
		url = (url.indexOf("?") == -1) ? url + "?" + URLEncodedUtils.format(olist, "UTF-8") : url + "&"
				+ URLEncodedUtils.format(olist, "UTF-8");
		return url;
	}
	/**
	 * Pending upload callback from openFileChooser; cleared once answered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CorePreferences.ERROR("onActivityResult");
		// Only OK results are handled; anything else is ignored.
		if (resultCode == Activity.RESULT_OK) {
			// Every OK result reloads the page when a user is logged in, before the branch for its
			// request code runs.
			if (mApp.isLogined()) {
				webView.reload();
			}
			if (requestCode == REQUEST_LOGIN_RESULTCODE) {
				CorePreferences.DEBUG("Login callback");
				boolean isLoginSuccess = (resultCode == Activity.RESULT_OK) ? true : false;
				// isLoginSuccess is always true here because this code runs only for RESULT_OK.
				// The page reloads with u_id appended with "&", then receives loginCallback(true).
				webView.loadUrl(currentUrl + "&u_id=" + mApp.getUser_2().getU_id());
				webView.loadUrl("javascript:loginCallback(" + isLoginSuccess + ")");
			} else if(requestCode == FILECHOOSER_RESULTCODE){
				if (null == mUploadMessage)   
                    return;   
                // A missing intent passes null to the page's upload callback.
                Uri result = data == null || resultCode != RESULT_OK ? null   
                        : data.getData();   
                mUploadMessage.onReceiveValue(result);   
                // Cleared so a later chooser result cannot answer an upload that was already
                // answered.
                mUploadMessage = null; 
			}else if (requestCode == REQUEST_LOGIN_FAV) {

				if (goodDetialInfo.favStatus) {
					updateFav(FavGrouponAsyncTask.Action.DELETE);
				} else {
					updateFav(FavGrouponAsyncTask.Action.ADD);
				}

			} else if (requestCode == REQUEST_LOGIN_BUY) {
				// Buying also needs a phone login from LoginManager; the product id and count come
				// from what the bridge stored before asking for login.
				if (LoginManager.isLoginPhone(this, REQUEST_LOGIN_BUY)
						&& !TextUtils.isEmpty(house365js.goodsDetial.g_id)) {
					house365js.isBuy(((CommunityApplication) getApplicationContext()).getUser_2()
							.getU_id(), house365js.goodsDetial.g_id, house365js.goodsDetial.g_num);
				}
			} else if (requestCode == REQUEST_LOGIN_ADD_CAR) {
				// The next branches replay the page's action for the stored product only when
				// someone is logged in and the bridge holds a product id.
				if (((CommunityApplication) getApplicationContext()).isLogined()
						&& !TextUtils.isEmpty(house365js.goodsDetial.g_id)) {
					house365js.isCardAdd(((CommunityApplication) getApplicationContext()).getUser_2()
							.getU_id(), house365js.goodsDetial.g_id, house365js.goodsDetial.g_num);
				}
			} else if (requestCode == REQUEST_SHOP_REVIEW) {
				if (((CommunityApplication) getApplicationContext()).isLogined()
						&& !TextUtils.isEmpty(house365js.goodsDetial.g_id)) {
					house365js.toCommentByType(
							((CommunityApplication) getApplicationContext()).getUser_2().getU_id(),
							house365js.goodsDetial.g_id, house365js.goodsDetial.type1,
							house365js.goodsDetial.type2);
				}
			} else if (requestCode == REQUEST_GET_COUPONS) {
				if (((CommunityApplication) getApplicationContext()).isLogined()
						&& !TextUtils.isEmpty(house365js.goodsDetial.g_id)) {
					house365js.getCoupons(((CommunityApplication) getApplicationContext()).getUser_2()
							.getU_id(), house365js.goodsDetial.g_id);
				}
			} else if (requestCode == REQUEST_GET_MY_CARDS) {
				if (((CommunityApplication) getApplicationContext()).isLogined()
						&& !TextUtils.isEmpty(house365js.goodsDetial.g_id)) {
					house365js.getMyCardList(((CommunityApplication) getApplicationContext()).getUser_2()
							.getU_id(), house365js.goodsDetial.g_id);
				}
			}else if(requestCode == REQUEST_COMMUNITY_LOGIN_IM){
				IntentIm();
			}
		}
	}
	
	public void IntentIm() {
		// LoginManager is checked with request code 105, whose OK result calls IntentIm again.
		boolean login = LoginManager.isLoginPhone(this, REQUEST_COMMUNITY_LOGIN_IM);
		if (login) {
			User contactuser = new User();
			// Chat needs the shop fetched in detail mode with its user data; otherwise a toast is
			// shown.
			if (shopinfo != null && shopinfo.getS_user_mess() != null) {
				contactuser.setU_id(shopinfo.getS_user_mess().getU_id());
				contactuser.setU_avatar(shopinfo.getS_thumb());
				contactuser.setU_name(shopinfo.getS_name());
				Intent intent = new Intent(this, IMActivity.class);
				// The peer id is sent with the "|xqbs" suffix; the title uses the shop-name field
				// when set, else the name copied from the shop.
				intent.putExtra("YOU", contactuser.getU_id() + "|xqbs");
				if (TextUtils.isEmpty(contactuser.getU_shop_name())) {
					intent.putExtra("title", contactuser.getU_name());
				} else {
					intent.putExtra("title", contactuser.getU_shop_name());
				}
				intent.putExtra("contactuser", contactuser);
				startActivityForResult(intent, 1);
			} else {
				ActivityUtil.showToast(this, "商户未绑定对话");
			}
		}

	}
}
