/*
 * Builds a community home screen: a title, an ad slideshow or default banner, the property and
 * notice strip, a grid of shortcut entries, a list of special offers, a list of nearby shops and a
 * grid of shop categories. initData rebuilds the whole screen from the application's current user,
 * and a receiver registered in preparedCreate reruns it on every login-success broadcast. Inner
 * CommonAsyncTask subclasses do the network calls and write into the activity's views and adapters
 * from their completion callbacks. The shop request only starts once a location lookup finishes,
 * so it can carry coordinates, while the category request starts at once. Shortcut entries are not
 * fetched; ConstantFactory builds them locally from the city code.
 */
package com.jalrarix.community.ui.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CategoryForMostCommunity;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.CommunityProperty;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.ShopHttpParam;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.GetAdByTypeTask;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.CommodityAdapter;
import com.jalrarix.community.ui.adapter.DrawBorderAdapter;
import com.jalrarix.community.ui.adapter.MerchantAdapter;
import com.jalrarix.community.ui.merchant.CommodityListActivity;
import com.jalrarix.community.ui.post.ZonuleThreadActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.community.ui.view.AdView;
import com.jalrarix.community.ui.view.AlwaysMarqueeTextView;
import com.jalrarix.community.ui.view.SlideLayout;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Handles item clicks for both the shortcut grid and the shop-category grid through onItemClick,
 * because both grids register this activity as their listener.
 */
public class MostCommunityActivity extends BaseCommonActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request code passed to LoginManager.isAroundGo from the notice row; onActivityResult
     * compares with the literal 1, which equals this value, and then opens the notice list on
     * RESULT_OK.
     */
    public static final int REQUEST_NOTICE = 1;
    /**
     * Request code for the screens started by directToZounActivity.
     */
    public static final int REQUEST_APPLY = 2;

    protected MerchantAdapter mAdapter_Merchant;
    protected CommodityAdapter mAdapter_SpecialOffer;
    protected MerchantGridAdapter mAdapter_Merchant_Grid;
    /**
     * Starts empty and is replaced by setupShourCutGrid with the factory result, which is null
     * when the application has no city.
     */
    protected ArrayList<HomeEntrances> mList_HomeEntrance_ShortCuts = new ArrayList<HomeEntrances>();
    protected Topbar mTopbar;
    protected LinearLayout mLinearLayout_Property_Root, mLinearLayout_PropertyName, mLinearLayout_Notice,
            mLinearLayout_SpecialOffer;
    protected AlwaysMarqueeTextView mTextView_PropertyName, mTextView_Notice;
    protected FrameLayout mFrameLayout_PropertyPhone;
    protected NoScrollGridView mGridView_ShortCuts, mGridView_Merchant;
    protected NoScrollListView mListView_SpecialOffer, mListView_Merchant;
    private FrameLayout mFrameLayout_AdRoot;
    private SlideLayout mSlideLayout_ADs;
    private ImageView mImageView_DefaultImage;
    protected TextView mTextView_SpecialOffer_More;
    protected ProgressBar mProgressBar_Special_Offer, mProgressBar_Merchant;

    /**
     * Application instance cast once in preparedCreate; it supplies the user, the city code and
     * the API object used throughout.
     */
    CommunityApplication mApplication_Child;
    /**
     * Snapshot of the user taken at the start of each initData; may be null, so the setup methods
     * check it (or its community) before reading.
     */
    protected User mUser;
    /**
     * Assigned only in setupPropertyView from the user's community; null until then or when the
     * community has no property. generateDefaultAdView and the dial listener read whatever value
     * it holds at call time.
     */
    protected CommunityProperty mCommunityProperty;

    private BroadcastReceiver loginSuccessReceiver;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Layout must be set before initView looks up its views.
        setContentView(R.layout.activity_most_community);
        mApplication_Child = (CommunityApplication) getApplication();
        loginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        // Every broadcast with action Constant.LOGINSUCCESS reruns initData, which rebuilds every
        // section for the newly logged-in user; the registration is undone in onDestroy.
        registerReceiver(loginSuccessReceiver, new IntentFilter(Constant.LOGINSUCCESS));
    }

    @Override
    protected void initView() {
        // All views must be found here before initData runs, since every setup method and task
        // callback writes to these fields without looking them up again.
        mTopbar = (Topbar) findViewById(R.id.head_view);

        mLinearLayout_Property_Root = (LinearLayout) findViewById(R.id.linear_property);
        mLinearLayout_PropertyName = (LinearLayout) findViewById(R.id.linear_property_name);
        mFrameLayout_PropertyPhone = (FrameLayout) findViewById(R.id.frame_phone);
        mTextView_PropertyName = (AlwaysMarqueeTextView) findViewById(R.id.marqueetext_name);
        mLinearLayout_Notice = (LinearLayout) findViewById(R.id.linear_notice);
        mTextView_Notice = (AlwaysMarqueeTextView) findViewById(R.id.marqueetext_notice);

        mGridView_ShortCuts = (NoScrollGridView) findViewById(R.id.grid_noscroll);

        mLinearLayout_SpecialOffer = (LinearLayout) findViewById(R.id.linear_special_offer);
        mListView_SpecialOffer = (NoScrollListView) findViewById(R.id.list_special_offer);
        mTextView_SpecialOffer_More = (TextView) findViewById(R.id.text_more);
        mProgressBar_Special_Offer = (ProgressBar) findViewById(R.id.progress_special_offer);

        mGridView_Merchant = (NoScrollGridView) findViewById(R.id.grid_merchant);
        mListView_Merchant = (NoScrollListView) findViewById(R.id.list_merchant);
        mProgressBar_Merchant = (ProgressBar) findViewById(R.id.progress_merchant);

        mFrameLayout_AdRoot = (FrameLayout) findViewById(R.id.frame_ad);
        mSlideLayout_ADs = (SlideLayout) findViewById(R.id.slide);
        mImageView_DefaultImage = (ImageView) findViewById(R.id.imageview_init);
        // The slideshow is told to scroll and given the selected and unselected dot images before
        // any ad list arrives in GetAdTask.
        mSlideLayout_ADs.setIs_need_scroll(true);
        mSlideLayout_ADs.setDotImage(R.drawable.focus_img_ratio_selected, R.drawable.focus_img_ratio);
    }

    @Override
    protected void initData() {
        // Re-read on each call so a rerun after login picks up the new user rather than the one
        // from the first run.
        mUser = mApplication_Child.getUser_2();

        setupTopbar();
        // The ad view is set up before setupPropertyView, so a default banner built synchronously
        // here reads mCommunityProperty as left by the previous run, which is null on the first
        // run and falls back to "3".
        setupAdView();
        setupPropertyView();
        setupShourCutGrid();
        setupMerchant();
    }

    protected void setupTopbar() {
        // Fixed default title, kept when nobody is logged in or the community name is empty.
        String community = "最小区";
        // Relies on getUser_2 being non-null whenever isLogined is true, since mUser is
        // dereferenced right after that check.
        if (mApplication_Child.isLogined() && mUser.getU_community() != null
                && !TextUtils.isEmpty(mUser.getU_community().getC_name())) {
            community = mUser.getU_community().getC_name();
        }
        mTopbar.setTitle(community);
    }

    protected void setupAdView() {
        // When AdView.isNeedShow returns false for this class's name, nothing in the ad area is
        // touched.
        if (AdView.isNeedShow(getClass().getName())) {
            // A community id is required by GetAdTask's community-specific request; without one
            // the default banner is shown at once.
            if (mUser != null && mUser.getU_community() != null
                    && !TextUtils.isEmpty(mUser.getU_community().getC_id())) {
                new GetAdTask(this).execute();
            } else {
                generateDefaultAdView();
            }
        }
    }

    protected void generateDefaultAdView() {
        // Hides the slideshow frame and shows the single AdView instead; GetAdTask reverses both
        // when ads arrive.
        mFrameLayout_AdRoot.setVisibility(View.GONE);
        AdView adView = (AdView) findViewById(R.id.adview);
        adView.setVisibility(View.VISIBLE);
        // The dismiss callback only records an analytics event; hiding the banner is left to
        // AdView itself.
        adView.setDismissLitener(new AdView.DismissLitener() {
            @Override
            public void dismiss() {
                HouseAnalyse.onViewClick(MostCommunityActivity.this, "最小区关闭顶部banner", "community", "");
            }
        });
        // The type passed to GetAdByTypeTask is the property's bid, or "3" when there is no
        // property or its bid is empty; a bid of "12" sends "12", an empty bid sends "3".
        new GetAdByTypeTask(this, mCommunityProperty == null ? "3" : (TextUtils.isEmpty(mCommunityProperty.getBid()) ? "3" : mCommunityProperty.getBid())).execute();
    }

    protected void setupPropertyView() {
        // Installed on every run whatever the user state; the notice list opens only when
        // LoginManager.isAroundGo returns true.
        mLinearLayout_Notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseAnalyse.onViewClick(MostCommunityActivity.this, "我的小区点击小区公告", "community", "");
                if (LoginManager.isAroundGo(MostCommunityActivity.this, REQUEST_NOTICE)) {
                    startActivity(new Intent(MostCommunityActivity.this, ServiceNoticeActivity.class));
                }
            }
        });

        // With no user, or a user without a community, both the property name row and the special
        // offer section are hidden.
        if (mUser == null) {
            mLinearLayout_PropertyName.setVisibility(View.GONE);
            mLinearLayout_SpecialOffer.setVisibility(View.GONE);
        } else {
            if (mUser.getU_community() == null) {
                mLinearLayout_PropertyName.setVisibility(View.GONE);
                mLinearLayout_SpecialOffer.setVisibility(View.GONE);
            } else {
                // Both sections are shown before the offer request returns; GetSpecialOfferTask
                // hides the offer section again on a null, empty or failed result.
                mLinearLayout_PropertyName.setVisibility(View.VISIBLE);
                mLinearLayout_SpecialOffer.setVisibility(View.VISIBLE);

                // Called only in this branch because setupSpecialOffer dereferences the user's
                // community without a check.
                setupSpecialOffer();

                mCommunityProperty = mUser.getU_community().getC_property();
                // The name row stays hidden when the property is missing or has neither a name nor
                // a phone; with a phone but no name it shows with empty text.
                if (mCommunityProperty == null) {
                    mLinearLayout_PropertyName.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(mCommunityProperty.getBname()) && TextUtils.isEmpty(mCommunityProperty.getBtel())) {
                        mLinearLayout_PropertyName.setVisibility(View.GONE);
                    } else {
                        mTextView_PropertyName.setText(mCommunityProperty.getBname());
                        // Without a phone the call frame is hidden but the name row stays visible.
                        if (TextUtils.isEmpty(mCommunityProperty.getBtel())) {
                            mFrameLayout_PropertyPhone.setVisibility(View.GONE);
                        } else {
                            mFrameLayout_PropertyPhone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call; the number is read from
                                    // mCommunityProperty at click time, so a later initData that
                                    // replaces the property changes what is dialed.
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mCommunityProperty.getBtel()));
                                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(dialIntent);
                                }
                            });
                        }
                    }
                }
            }
        }

    }

    protected void setupSpecialOffer() {
        // Precondition: mUser and its community are non-null, which the caller in
        // setupPropertyView guarantees.
        new GetSpecialOfferTask(this, mUser.getU_community().getC_id()).execute();
    }

    protected void setupShourCutGrid() {
        // The factory returns one of two fixed lists depending on the city code, or null when the
        // city is null or empty, which hides the grid.
        mList_HomeEntrance_ShortCuts = ConstantFactory.generateShortCutsConstants(mApplication_Child.getCity());
        if (mList_HomeEntrance_ShortCuts == null) {
            mGridView_ShortCuts.setVisibility(View.GONE);
        } else {
            // A new adapter is built on each run, so a rerun replaces the entries rather than
            // adding to them.
            HomeTemplateBorderAdapter mAdapter = new HomeTemplateBorderAdapter(getApplicationContext());
            mAdapter.addAll(mList_HomeEntrance_ShortCuts);
            mGridView_ShortCuts.setAdapter(mAdapter);
            // Clicks go to this activity's onItemClick, which hands the tapped entry to
            // HomeJumpUtil.
            mGridView_ShortCuts.setOnItemClickListener(this);
        }
    }

    protected void setupMerchant() {
        // A fresh, empty adapter per run; GetShopListTask later appends the fetched shops to
        // whichever adapter this field holds when it completes.
        mAdapter_Merchant = new MerchantAdapter(this);
        mListView_Merchant.setAdapter(mAdapter_Merchant);
        mListView_Merchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shop id of the tapped row is put in place of %1$s, and getUrlForCommonParam
                // then adds the common request parameters for the shop.getShopInfo method.
                String url = String.format("http://service-host.example/" + "api/index.php?"
                        + "method=shop.getShopInfo" + "&s_id=%1$s", ((Shop) parent
                        .getItemAtPosition(position)).getS_id());
                url = mApplication_Child.getApi().getUrlForCommonParam(url, "shop.getShopInfo");
                Intent intent = new Intent(MostCommunityActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra("intent_good_detial", true);
                intent.putExtra("intent_good_detial_id", ((Shop) parent.getItemAtPosition(position)).getS_id());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
                // Detail type 1 marks a shop here; the special offer list passes 2 for goods.
                intent.putExtra("intent_detial_type", 1);
                intent.putExtra(UrlGetActivity.INTENT_TITLE, "365小区宝特约商户");
                startActivity(intent);
            }
        });

        // Starts the location lookup and the category request; shops load only after the location
        // callback.
        requestMerchantAround();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the screen started for REQUEST_NOTICE returns RESULT_OK; the notice list
        // opens only if isAroundGo now returns true.
        if (requestCode == REQUEST_NOTICE && resultCode == RESULT_OK && LoginManager.isAroundGo(this, 1)) {
            startActivity(new Intent(this, ServiceNoticeActivity.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void directToZounActivity() {
        if (!CommunityApplication.getInstance().isLogined()) {
            startActivityForResult(new Intent(MostCommunityActivity.this, LoginActivity.class),
                    REQUEST_APPLY);
        } else if (!LoginManager.isBindPhone()) {
            startActivityForResult(new Intent(MostCommunityActivity.this, TeahouseBindPhoneActivity.class),
                    REQUEST_APPLY);
        } else if (CommunityApplication.getInstance().getUser_2().getU_community() == null
                || TextUtils.isEmpty(CommunityApplication.getInstance().getUser_2().getU_community().getBbs_fid())) {
            startActivityForResult(new Intent(MostCommunityActivity.this, UserInfoActivity.class),
                    REQUEST_APPLY);
        } else {
            startActivity(new Intent(MostCommunityActivity.this, ZonuleThreadActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry may be a local shortcut from ConstantFactory or a type "105" category
        // built by GetCategoryTask.
        HomeJumpUtil.doWithEntrances(MostCommunityActivity.this, (HomeEntrances) parent.getItemAtPosition(position));
    }


    protected void requestMerchantAround() {
        //请求接口
        final ShopHttpParam mShopHttpParam = new ShopHttpParam();
        // The community id is sent only when the user has a community; otherwise x_id keeps its
        // default.
        if (mUser != null && mUser.getU_community() != null) {
            mShopHttpParam.x_id = mUser.getU_community().getC_id();
        }
        // Sent as strings: no nearby search and a radius of "1000", passed unchanged through
        // getNearby_radius to getShopList.
        mShopHttpParam.is_get_nearby = "0";
        mShopHttpParam.nearby_radius = "1000";
        //去除其他条件限制
        mShopHttpParam.setShop_distict("");
        mShopHttpParam.setShop_street("");
        mShopHttpParam.setShop_orderby("");
        // 更新经纬度
        LocationTask locationTask = new LocationTask(MostCommunityActivity.this);
        locationTask.setLocationListener(new LocationTask.LocationListener() {
            @Override
            public void onFinish(Location location, boolean sameCity) {
                // With a device fix, the adapter always gets the device position, but the request
                // uses the community coordinates when the user is logged in and both are
                // non-empty. Example: device at (31.30, 118.40) and community at (31.35, 118.38)
                // gives the adapter the first point and the request the second.
                if (location != null) {
                    LatLng mLatLng_Current = new LatLng(location.getLatitude(), location.getLongitude());
                    mAdapter_Merchant.setLocation(mLatLng_Current);
                    mShopHttpParam.setLocation(mLatLng_Current);

                    if (mApplication_Child.isLogined() && mUser.getU_community() != null
                            && !TextUtils.isEmpty(mUser.getU_community().getC_latitude())
                            && !TextUtils.isEmpty(mUser.getU_community().getC_longitude())) {
                        LatLng mLatLng_Community = new LatLng(Double.parseDouble(mUser
                                .getU_community().getC_latitude()), Double.parseDouble(mUser
                                .getU_community().getC_longitude()));
                        mShopHttpParam.setLocation(mLatLng_Community);
                    }
                } else if (mApplication_Child.isLogined() && mUser.getU_community() != null
                        && !TextUtils.isEmpty(mUser.getU_community().getC_latitude())
                        && !TextUtils.isEmpty(mUser.getU_community().getC_longitude())) {
                    final LatLng mLatLng_Community = new LatLng(Double.parseDouble(mUser
                            .getU_community().getC_latitude()), Double.parseDouble(mUser
                            .getU_community().getC_longitude()));
                    mAdapter_Merchant.setLocation(mLatLng_Community);
                    mShopHttpParam.setLocation(mLatLng_Community);
                }

                //retrieve shop info
                new GetShopListTask(getApplicationContext(), mShopHttpParam).execute();
            }
        });
        locationTask.execute();

        // Runs independently of the location lookup, so the category grid can fill before or after
        // the shop list.
        new GetCategoryTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering runs after super.onDestroy, and any exception it throws is swallowed, so
        // teardown continues.
        try {
            unregisterReceiver(loginSuccessReceiver);
        } catch (Exception e) {
        }
    }

    public static final class ConstantFactory {

        /**
         * "wh" selects the first list, any other non-empty city the second, and a null or empty
         * city returns null. Both fill methods add to the given list and return that same list.
         */
        public static ArrayList<HomeEntrances> generateShortCutsConstants(String inCity) {

            ArrayList<HomeEntrances> resultList_HomeEntrance_ShortCuts = new ArrayList<HomeEntrances>();
            if ("wh".equals(inCity)) {
                return fullfillWUHUConstants(resultList_HomeEntrance_ShortCuts);
            } else if (!TextUtils.isEmpty(inCity)) {
                return fullfillOtherConstants(resultList_HomeEntrance_ShortCuts);
            } else {
                return null;
            }
        }

        /**
         * Adds eight entries in grid order. Every entry with type "103" carries a Forum bundle
         * with its forum id, name and child flag, and each image value is a numeric string that
         * HomeTemplateBorderAdapter parses into a drawable resource id.
         */
        public static ArrayList<HomeEntrances> fullfillWUHUConstants(
                ArrayList<HomeEntrances> resultList_HomeEntrance_ShortCuts) {

            HomeEntrances mEntrances = new HomeEntrances();
            mEntrances.setE_id("958");
            mEntrances.setE_name("小区论坛");
            mEntrances.setE_img_url("2130837983");
            mEntrances.setE_type("30");
            mEntrances.setE_cate("0");
            mEntrances.setE_did("");
            mEntrances.setE_child_cate("30");
            mEntrances.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances);

            HomeEntrances mEntrances1 = new HomeEntrances();
            mEntrances1.setE_name("小区房价");
            mEntrances1.setE_img_url("2130837990");
            mEntrances1.setE_type("100");
            mEntrances1.setE_cate("0");
            mEntrances1.setE_did("http://forum-host.example/forumdisplay.php?forumid=1963");
            mEntrances1.setE_child_cate("30");
            mEntrances1.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances1);

            HomeEntrances mEntrances2 = new HomeEntrances();
            mEntrances2.setE_name("小区生活");
            mEntrances2.setE_img_url("2130837986");
            mEntrances2.setE_type("103");
            mEntrances2.setE_cate("0");
            mEntrances2.setE_did("");
            mEntrances2.setE_child_cate("");
            mEntrances2.setE_cate_name("");
            Forum mForum = new Forum();
            mForum.setFid("1176");
            mForum.setName("生活频道");
            mForum.setHaschild("1");
            mForum.setForums("10");
            mForum.setType(0);
            mEntrances2.setBundleObject(mForum);
            resultList_HomeEntrance_ShortCuts.add(mEntrances2);

            HomeEntrances mEntrances3 = new HomeEntrances();
            mEntrances3.setE_name("小区团购");
            mEntrances3.setE_img_url("2130837984");
            mEntrances3.setE_type("4");
            mEntrances3.setE_cate("0");
            mEntrances3.setE_did("");
            mEntrances3.setE_child_cate("");
            mEntrances3.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances3);

            HomeEntrances mEntrances4 = new HomeEntrances();
            mEntrances4.setE_id("957");
            mEntrances4.setE_name("楼市大家谈");
            mEntrances4.setE_img_url("2130837985");
            mEntrances4.setE_type("103");
            mEntrances4.setE_cate("0");
            mEntrances4.setE_did("");
            mEntrances4.setE_child_cate("");
            mEntrances4.setE_cate_name("");
            Forum mForum1 = new Forum();
            mForum1.setFid("2");
            mForum1.setName("楼市大家谈");
            mForum1.setHaschild("0");
            mForum1.setType(0);
            mEntrances4.setBundleObject(mForum1);

            resultList_HomeEntrance_ShortCuts.add(mEntrances4);

            HomeEntrances mEntrances5 = new HomeEntrances();
            mEntrances5.setE_id("956");
            mEntrances5.setE_name("芜湖大家谈");
            mEntrances5.setE_img_url("2130837992");
            mEntrances5.setE_type("103");
            mEntrances5.setE_cate("0");
            mEntrances5.setE_did("");
            mEntrances5.setE_child_cate("");
            mEntrances5.setE_cate_name("");
            Forum mForum2 = new Forum();
            mForum2.setFid("1364");
            mForum2.setName("芜湖大家谈");
            mForum2.setHaschild("0");
            mForum2.setType(0);
            mEntrances5.setBundleObject(mForum2);

            resultList_HomeEntrance_ShortCuts.add(mEntrances5);

            HomeEntrances mEntrances6 = new HomeEntrances();
            mEntrances6.setE_id("955");
            mEntrances6.setE_name("活动专区");
            mEntrances6.setE_img_url("2130837977");
            mEntrances6.setE_type("103");
            mEntrances6.setE_cate("0");
            mEntrances6.setE_did("");
            mEntrances6.setE_child_cate("");
            mEntrances6.setE_cate_name("");
            Forum mForum3 = new Forum();
            mForum3.setFid("1429");
            mForum3.setName("活动专区");
            mForum3.setHaschild("0");
            mForum3.setType(0);
            mEntrances6.setBundleObject(mForum3);

            resultList_HomeEntrance_ShortCuts.add(mEntrances6);

            HomeEntrances mEntrances7 = new HomeEntrances();
            mEntrances7.setE_name("公交线路");
            mEntrances7.setE_img_url("2130837979");
            mEntrances7.setE_type("104");
            mEntrances7.setE_cate("0");
            mEntrances7.setE_did("");
            mEntrances7.setE_child_cate("");
            mEntrances7.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances7);

            return resultList_HomeEntrance_ShortCuts;
        }

        /**
         * Adds eight entries, none with a Forum bundle; the first two and the fourth match the
         * other list, and the rest use different names, types and images.
         */
        public static ArrayList<HomeEntrances> fullfillOtherConstants(
                ArrayList<HomeEntrances> resultList_HomeEntrance_ShortCuts) {

            HomeEntrances mEntrances = new HomeEntrances();
            mEntrances.setE_id("958");
            mEntrances.setE_name("小区论坛");
            mEntrances.setE_img_url("2130837983");
            mEntrances.setE_type("30");
            mEntrances.setE_cate("0");
            mEntrances.setE_did("");
            mEntrances.setE_child_cate("30");
            mEntrances.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances);

            HomeEntrances mEntrances1 = new HomeEntrances();
            mEntrances1.setE_name("小区房价");
            mEntrances1.setE_img_url("2130837990");
            mEntrances1.setE_type("100");
            mEntrances1.setE_cate("0");
            mEntrances1.setE_did("http://forum-host.example/forumdisplay.php?forumid=1963");
            mEntrances1.setE_child_cate("30");
            mEntrances1.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances1);

            HomeEntrances mEntrances2 = new HomeEntrances();
            mEntrances2.setE_name("精彩活动");
            mEntrances2.setE_img_url("2130837976");
            mEntrances2.setE_type("101");
            mEntrances2.setE_cate("0");
            mEntrances2.setE_did("");
            mEntrances2.setE_child_cate("");
            mEntrances2.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances2);

            HomeEntrances mEntrances3 = new HomeEntrances();
            mEntrances3.setE_name("小区团购");
            mEntrances3.setE_img_url("2130837984");
            mEntrances3.setE_type("4");
            mEntrances3.setE_cate("0");
            mEntrances3.setE_did("");
            mEntrances3.setE_child_cate("");
            mEntrances3.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances3);

            HomeEntrances mEntrances4 = new HomeEntrances();
            mEntrances4.setE_id("957");
            mEntrances4.setE_name("亲子乐园");
            mEntrances4.setE_img_url("2130837980");
            mEntrances4.setE_type("1");
            mEntrances4.setE_cate("0");
            mEntrances4.setE_did("http://forum-host.example/forumdisplay.php?forumid=1963");
            mEntrances4.setE_child_cate("30");
            mEntrances4.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances4);

            HomeEntrances mEntrances5 = new HomeEntrances();
            mEntrances5.setE_id("956");
            mEntrances5.setE_name("二手市场");
            mEntrances5.setE_img_url("2130837991");
            mEntrances5.setE_type("26");
            mEntrances5.setE_cate("0");
            mEntrances5.setE_did("");
            mEntrances5.setE_child_cate("");
            mEntrances5.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances5);

            HomeEntrances mEntrances6 = new HomeEntrances();
            mEntrances6.setE_id("955");
            mEntrances6.setE_name("宠物");
            mEntrances6.setE_img_url("2130837989");
            mEntrances6.setE_type("24");
            mEntrances6.setE_cate("0");
            mEntrances6.setE_did("");
            mEntrances6.setE_child_cate("");
            mEntrances6.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances6);

            HomeEntrances mEntrances7 = new HomeEntrances();
            mEntrances7.setE_name("微生活");
            mEntrances7.setE_img_url("2130837988");
            mEntrances7.setE_type("102");
            mEntrances7.setE_cate("0");
            mEntrances7.setE_did("");
            mEntrances7.setE_child_cate("");
            mEntrances7.setE_cate_name("");
            resultList_HomeEntrance_ShortCuts.add(mEntrances7);

            return resultList_HomeEntrance_ShortCuts;
        }
    }


    /**
     * Renders shortcut entries in the grid; the DrawBorderAdapter constructor gets 4, a 1dp width
     * converted to pixels and the divider colour, and setBorder draws each cell's lines from its
     * position.
     */
    public class HomeTemplateBorderAdapter extends DrawBorderAdapter<HomeEntrances> {

        public HomeTemplateBorderAdapter(Context context) {
            super(context, 4, (int) DisplayUtil.dp2px(context, 1), context.getResources().getColor(R.color.divider_line));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are, so every field set below must be set on every
            // call to clear the previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_most_district_grid,
                        parent, false);
            }

            TextView mTextView = ViewHolder.getView(convertView, R.id.text_name);
            ImageView mImageView = ViewHolder.getView(convertView, R.id.image_icon);
            setBorder(convertView, position);
            // 左、右、下划线的RGB颜色设置

            HomeEntrances mHomeEntrance = getItem(position);
            mTextView.setText(mHomeEntrance.getE_name());
            // A numeric image value is used directly as a resource id. A non-numeric value makes
            // parseInt throw, and the catch loads it through ImageLoaderUtil as an image address
            // with around_default as the placeholder.
            try {
                mImageView.setImageResource(Integer.parseInt(mHomeEntrance.getE_img_url()));
            } catch (Exception e) {
                ImageLoaderUtil.getInstance().displayImage(mHomeEntrance.getE_img_url(),mImageView, R.drawable.around_default);
            }

            return convertView;
        }
    }

    /**
     * Renders the shop categories from GetCategoryTask; it shows the category name, since those
     * entries have no e_name.
     */
    public class MerchantGridAdapter extends DrawBorderAdapter<HomeEntrances> {

        public MerchantGridAdapter(Context context) {
            super(context, 4, (int) DisplayUtil.dp2px(context, 1), context.getResources().getColor(R.color.divider_line));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_most_district_grid,
                        parent, false);
            }

            TextView mTextView = ViewHolder.getView(convertView, R.id.text_name);
            ImageView mImageView = ViewHolder.getView(convertView, R.id.image_icon);
            setBorder(convertView, position);
            // 左、右、下划线的RGB颜色设置

            HomeEntrances mHomeEntrance = getItem(position);
            mTextView.setText(mHomeEntrance.getE_cate_name());

            // Icons are fixed by position for the first four cells only; a cell at position 4 or
            // later keeps whatever image its inflated or recycled view already shows.
            switch (position) {
                case 0:
                    mImageView.setImageResource(R.drawable.ic_mostdistric_food);
                    break;
                case 1:
                    mImageView.setImageResource(R.drawable.ic_mostdistric_entertain);
                    break;
                case 2:
                    mImageView.setImageResource(R.drawable.ic_mostdistric_baby);
                    break;
                case 3:
                    mImageView.setImageResource(R.drawable.ic_mostdistric_lifestyle);
                    break;
            }

            return convertView;
        }
    }

    /**
     * Fetches the shop categories and turns each into a grid entry that HomeJumpUtil can open from
     * this activity's onItemClick.
     */
    protected class GetCategoryTask extends CommonAsyncTask<CommonHttpParam<List<CategoryForMostCommunity>>> {

        public GetCategoryTask(Context context) {
            super(context);
        }

        @Override
        public CommonHttpParam<List<CategoryForMostCommunity>> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return CommunityApplication.getInstance().getApi().getCategoryForMostCommunity();
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<List<CategoryForMostCommunity>> result) {
            // Built with the activity as context, so a result arriving after the activity starts
            // finishing is dropped.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            if (result == null) {
                return;
            }

            // Only result code 1 updates the grid; any other code or null data leaves it as it
            // was.
            switch (result.getResult()) {
                case 1:
                    List<CategoryForMostCommunity> data = result.getData();
                    if (data != null) {
                        ArrayList<HomeEntrances> mHomeEntrances = new ArrayList<>();
                        for (CategoryForMostCommunity temp : data) {
                            HomeEntrances tempEntrances = new HomeEntrances();
                            // Each category becomes a type "105" entry whose e_cate holds the
                            // category id, which is what the jump helper reads when the cell is
                            // tapped.
                            tempEntrances.setE_type("105");
                            tempEntrances.setE_cate_name(temp.getCname());
                            tempEntrances.setE_cate(temp.getCid());
                            tempEntrances.setE_child_cate("");
                            tempEntrances.setE_did("");
                            mHomeEntrances.add(tempEntrances);
                        }

                        // A new adapter replaces any earlier one, so a repeated request does not
                        // duplicate cells.
                        mAdapter_Merchant_Grid = new MerchantGridAdapter(MostCommunityActivity.this);
                        mAdapter_Merchant_Grid.addAll(mHomeEntrances);
                        mAdapter_Merchant_Grid.notifyDataSetChanged();

                        mGridView_Merchant.setAdapter(mAdapter_Merchant_Grid);
                        mGridView_Merchant.setOnItemClickListener(MostCommunityActivity.this);
                    }

                    break;
            }
        }

    }

    class GetNoticeListTask extends CommonAsyncTask<CommonHttpParam<List<ServiceNotice>>> {

        public GetNoticeListTask(Context context) {
            super(context, 0);
        }

        @Override
        public CommonHttpParam<List<ServiceNotice>> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return CommunityApplication.getInstance().getApi()
                    .getNoticeList("", 1, "2");
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<List<ServiceNotice>> result) {
            if (result == null || result.getData().size() == 0) {
                return;
            }
            TextView tv_notice = (TextView) findViewById(R.id.home_notice_tv);
            tv_notice.setText("" + result.getData().get(0).getN_title());
        }
    }

    protected class GetSpecialOfferTask extends CommonAsyncTask<CommonHttpParam<List<GrouponInfo>>> {

        /**
         * Stays empty when the single-argument constructor is used; it is sent in the request and
         * passed on from the "more" link.
         */
        private String communityID = "";

        public GetSpecialOfferTask(Context context) {
            super(context, 0);
        }

        public GetSpecialOfferTask(Context context, String communityID) {
            super(context);
            this.communityID = communityID;
        }

        @Override
        public CommonHttpParam<List<GrouponInfo>> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return CommunityApplication.getInstance().getApi()
                    .getComminitySpecialOffer(communityID, 1, false);
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<List<GrouponInfo>> result) {
            // The loading dialog is dismissed only when a loading resource id was set; the
            // two-argument constructor used here passes none of its own.
            if (loadingresid > 0) {
                getLoadingDialog().dismiss();
            }

            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            // The spinner is hidden on every completed result, including null and failure codes,
            // once the finishing check has passed.
            if (mProgressBar_Special_Offer != null) {
                mProgressBar_Special_Offer.setVisibility(View.GONE);
            }

            // A null result, an empty or null list, or any result code other than 1 hides the
            // whole offer section.
            if (result == null) {
                mLinearLayout_SpecialOffer.setVisibility(View.GONE);
            } else {
                switch (result.getResult()) {
                    case 1:
                        List<GrouponInfo> data = result.getData();
                        if (data == null || data.size() == 0) {
                            mLinearLayout_SpecialOffer.setVisibility(View.GONE);
                        } else {
                            mLinearLayout_SpecialOffer.setVisibility(View.VISIBLE);

                            mAdapter_SpecialOffer = new CommodityAdapter(MostCommunityActivity.this);
                            mAdapter_SpecialOffer.addAll(data);

                            // The "more" link opens the full offer list for this community with
                            // category "0" and no detail ids.
                            mTextView_SpecialOffer_More.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进入查看更多
                                    Intent intent = new Intent(MostCommunityActivity.this, CommodityListActivity.class);
                                    intent.putExtra("Intent_cate_id", "0");
                                    intent.putExtra("intent_detial_ids", "");
                                    intent.putExtra("BUNDLE_KEY_COMMUNITY_ID", communityID);
                                    startActivity(intent);
                                }
                            });
                            mListView_SpecialOffer.setAdapter(mAdapter_SpecialOffer);
                            mListView_SpecialOffer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The goods id of the tapped row is put in place of %1$s and
                                    // common parameters are added for the group.getGoodsInfo
                                    // method.
                                    String url = String.format("http://service-host.example/" + "api/index.php?"
                                            + "method=group.getGoodsInfo" + "&g_id=%1$s", ((GrouponInfo) parent
                                            .getItemAtPosition(position)).getG_id());
                                    url = mApplication_Child.getApi().getUrlForCommonParam(url,
                                            "group.getGoodsInfo");
                                    Intent intent = new Intent(MostCommunityActivity.this, UrlGetActivity.class);
                                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                                    intent.putExtra("intent_good_detial", true);
                                    intent.putExtra("intent_detial_type", 2);
                                    intent.putExtra("intent_good_detial_id", ((GrouponInfo) parent
                                            .getItemAtPosition(position)).getG_id());
                                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "商品详情");
                                    startActivity(intent);
                                }
                            });
                            // The adapter is attached before this call, so the list draws the
                            // offers just added.
                            mAdapter_SpecialOffer.notifyDataSetChanged();
                        }
                        break;
                    default:
                        mLinearLayout_SpecialOffer.setVisibility(View.GONE);
                        break;
                }
            }
        }

    }

    protected class GetShopListTask extends CommonAsyncTask<CommonHttpParam<List<Shop>>> {
        /**
         * Set by the two-argument constructor and read only in the background call.
         */
        ShopHttpParam shopHttpParam;

        public GetShopListTask(Context context) {
            super(context);
        }

        public GetShopListTask(Context context, ShopHttpParam shopHttpParam) {
            super(context);
            this.shopHttpParam = shopHttpParam;
        }

        @Override
        public CommonHttpParam<List<Shop>> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {

            // Every query value comes from shopHttpParam except the literals "1" and "5", passed
            // in fixed argument positions; mApplication comes from the base task and is cast to
            // CommunityApplication.
            return ((CommunityApplication) mApplication).getApi()
                    .getShopList(shopHttpParam.getLocation(), shopHttpParam.getShop_distict(), shopHttpParam.getShop_street(),
                            shopHttpParam.getShop_category(), shopHttpParam.getShop_category_detial(), shopHttpParam.getShop_orderby(),
                            shopHttpParam.getShop_keyword(), "1", shopHttpParam.is_get_nearby, shopHttpParam.getNearby_radius(),
                            shopHttpParam.x_id, shopHttpParam.getShop_id(), "5");
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<List<Shop>> result) {
            if (loadingresid > 0) {
                getLoadingDialog().dismiss();
            }

            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            // The spinner is hidden before the null check, so a failed request still clears it.
            if (mProgressBar_Merchant != null) {
                mProgressBar_Merchant.setVisibility(View.GONE);
            }

            if (result == null) {
                return;
            }

            switch (result.getResult()) {
                case 1:
                    List<Shop> data = result.getData();
                    // Null data hides the list; otherwise the shops are appended to the adapter
                    // current at completion time, which setupMerchant replaces on each rerun.
                    if (data == null) {
                        mListView_Merchant.setVisibility(View.GONE);
                    } else {
                        mAdapter_Merchant.addAll(data);
                        mAdapter_Merchant.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Loads the ads for the user's community and shows them in the slideshow, switching to the
     * default banner when none come back.
     */
    private class GetAdTask extends CommonAsyncTask<List<HomeEntrances>> {

        public GetAdTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(final List<HomeEntrances> ads) {
            // A null or empty list falls back to generateDefaultAdView.
            if (ads != null && ads.size() > 0) {// 轮播广告

                // GetStringList is an inner class of SlideLayout, so it is created on the
                // slideshow instance; each position maps to that ad's image value.
                SlideLayout.GetStringList<HomeEntrances> getStringList = Objects.requireNonNull(mSlideLayout_ADs).new GetStringList<HomeEntrances>() {
                    @Override
                    public String getItem(int position) {
                        return ads.get(position).getE_img_url();
                    }
                };
                mSlideLayout_ADs.updateImages(getStringList.getList(ads));
                mSlideLayout_ADs.setonClickListener(new SlideLayout.onItemClickListener() {

                    @Override
                    public void onClick(int position) {
                        // The click handler hands the ad at the tapped position to HomeJumpUtil,
                        // the same way grid entries are opened.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        HomeJumpUtil.doWithEntrances(MostCommunityActivity.this, ads.get(position));
                    }
                });
                // Shows the slideshow frame and hides both the placeholder image and the default
                // AdView that generateDefaultAdView may have shown.
                mFrameLayout_AdRoot.setVisibility(View.VISIBLE);
                mImageView_DefaultImage.setVisibility(View.GONE);
                findViewById(R.id.adview).setVisibility(View.GONE);
            } else {
                generateDefaultAdView();
            }
        }

        @Override
        public List<HomeEntrances> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // 广告
            List<HomeEntrances> data = null;
            // Tries the community-specific request first; any exception, including a missing user
            // or community, falls back to a request with an empty id and false. Exceptions from
            // that second request propagate to CommonAsyncTask.
            try {
                data = CommunityApplication.getInstance().getApi().getAdInfo(
                        mUser.getU_community().getC_id(), true).getData();
            } catch (Exception e) {
                data = CommunityApplication.getInstance().getApi().getAdInfo("", false).getData();
            }

            return data;
        }
    }
}
