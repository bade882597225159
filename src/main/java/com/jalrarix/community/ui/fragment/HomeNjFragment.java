/*
 * Drives a home tab that shows a pull-to-refresh list of home templates. The list is headed by an
 * ad slideshow and a notice line, with a title, a city label and a scan button above it. doRefresh
 * picks coordinates for UIGetHomeTemplateTask: the bound community's, or else a location lookup,
 * or else "0","0". It then clears the ad flag and calls reStoreData, which starts the ad and
 * notice tasks and repaints the title and city. Login and logout broadcasts re-run reStoreData,
 * and clearData unregisters them. onActivityResult handles results from scanning, city choice,
 * login and community choice, and the result field carries a scanned invite across a login round
 * trip.
 */
package com.jalrarix.community.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.HomeModelHelper;
import com.jalrarix.community.interfaces.FragmentDataListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.model.ReplyUnread;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.MipcaActivityCapture;
import com.jalrarix.community.ui.NoticeActivity;
import com.jalrarix.community.ui.SelectCityActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.HomeTemplateAdapter;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.view.SlideLayout;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.im.client.IMManager;

import java.util.List;
import java.util.Objects;

public class HomeNjFragment extends Fragment implements FragmentDataListener, View.OnClickListener {
    /**
     * Redirect kinds read by the switch in aroundRedirect; any other value makes that method start
     * nothing.
     */
    public static final int NEEDLOGIN = 1;
    public static final int NEEDCOMMUNITY = 2;
    public static final String ACTION_UPDATE_UI = "action_update_ui";

    private CommunityApplication mapp;
    private PullToRefreshListView listView;
    private HomeTemplateAdapter adapter;

    private SlideLayout slide;
    private View view_slide;
    private ImageView iv_slide;
    /**
     * Key 0 becomes true once GetAdTask has filled the slideshow, and while it is true reStoreData
     * starts neither the ad task nor the notice task. doRefresh and clearData reset it.
     */
    private SparseBooleanArray sparseBooleanArray;
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on each of them,
     * so they must stay distinct.
     */
    private static final int REQUEST_SELECT_CITY = 101;
    private static final int REQUEST_SCANNIN_GREQUEST = 102;
    private static final int REQUEST_NEED_COMMUNITY = 103;
    private static final int REQUEST_CHOSE_COMMUNITY = 104;
    private static final int REQUEST_INVITE = 105;
    private TextView tv_title;
    private TextView tv_left;

    /**
     * Holds a scanned type=2 string while the user logs in, so that the REQUEST_INVITE branch can
     * hand it to doInvite afterwards.
     */
    private String result;
    /**
     * Kept in fields so that clearData can unregister the same instances that initReceiver
     * registered.
     */
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver logoutReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application object supplies the login state, the user with the bound community, and
        // the city used throughout this fragment.
        mapp = (CommunityApplication) getActivity().getApplicationContext();

        // Must exist before the doRefresh call below, which clears it.
        sparseBooleanArray = new SparseBooleanArray();

        View view = inflater.inflate(R.layout.home_homenew, null);
        tv_title = (TextView) view.findViewById(R.id.title);
        tv_left = (TextView) view.findViewById(R.id.left_text);
        tv_left.setOnClickListener(this);
        view.findViewById(R.id.right_image_button).setOnClickListener(this);
        tv_title.setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(R.id.home_lv);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                doRefresh();
            }

            @Override
            public void onFooterRefresh() {

            }
        });
        adapter = new HomeTemplateAdapter(getActivity());


        // Slideshow header with a placeholder image; GetAdTask hides the placeholder once ads
        // arrive and shows it when none come back.
        view_slide = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_template0, null);
        slide = (SlideLayout) view_slide.findViewById(R.id.slide);
        iv_slide = (ImageView) view_slide.findViewById(R.id.imageview_init);
        slide.setIs_need_scroll(true);
        slide.setDotImage(R.drawable.focus_img_ratio_selected, R.drawable.focus_img_ratio);
        view_slide.findViewById(R.id.notice_layout).setOnClickListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        listView.getActureListView().addHeaderView(view_slide);
        listView.getActureListView().setVerticalScrollBarEnabled(true);
        listView.setAdapter(adapter, false);
        // Shows the refresh indicator at once; UIGetHomeTemplateTask.onPostExecute ends it.
        listView.setRefreshing(true);
        // Each onCreateView registers a new pair of receivers, and only clearData unregisters
        // them.
        initReceiver();
        doRefresh();

        return view;
    }

    private void initReceiver() {
        getActivity().registerReceiver(loginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast can arrive after the fragment has detached; without this check
                // reStoreData would reach getActivity() as null.
                if (getActivity() != null)
                    reStoreData();
            }
        }, new IntentFilter(Constant.LOGINSUCCESS));

        getActivity().registerReceiver(logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() != null) {
                    reStoreData();
                }

            }
        }, new IntentFilter(Constant.MYLOGOUT));
    }

    private void doRefresh() {
        // Uses the bound community's coordinates only if the user is logged in and both strings
        // are non-empty; otherwise it waits for a location fix before requesting templates.
        if (mapp.isLogined() && mapp.getUser_2().getU_community() != null && !TextUtils.isEmpty((mapp.getUser_2().getU_community()).getC_latitude()) && !TextUtils.isEmpty(mapp.getUser_2().getU_community().getC_longitude())) {
            new UIGetHomeTemplateTask(getActivity(), mapp.getUser_2().getU_community().getC_latitude(), mapp.getUser_2().getU_community().getC_longitude()).execute();
        } else {
            LocationTask locationTask = new LocationTask(getActivity());
            locationTask.setLocationListener(new LocationTask.LocationListener() {
                @Override
                public void onFinish(Location location, boolean cityChanged) {
                    if (location != null) {
                        // Coordinates become strings by concatenation, so a latitude of 32.05 is
                        // sent as "32.05".
                        new UIGetHomeTemplateTask(getActivity(), location.getLatitude() + "", location.getLongitude() + "").execute();
                    } else {
                        // With no fix the request still runs, using "0","0" as the coordinates.
                        new UIGetHomeTemplateTask(getActivity(), "0", "0").execute();
                    }
                }
            });
            locationTask.execute();
        }
        // Clearing key 0 before reStoreData makes every pull-to-refresh reload the ads and the
        // notice.
        sparseBooleanArray.clear();

        reStoreData();
    }

    @Override
    public synchronized void reStoreData() {
        // SparseBooleanArray.get returns false for a missing key, so both tasks start after any
        // clear.
        if (!sparseBooleanArray.get(0)) {
            new GetAdTask(getActivity()).execute();
            new GetNoticeListTask(getActivity()).execute();
        }
        if (mapp.isLogined()) {
            if (mapp.getUser_2().getU_community() != null && mapp.getUser_2().getU_community().getC_name() != null) {
                tv_title.setText(mapp.getUser_2().getU_community().getC_name());
            } else {
                tv_title.setText(R.string.app_name);
            }
        } else {

            tv_title.setText(R.string.app_name);
        }
        // The city label is repainted on every call, including calls from the broadcasts.
        tv_left.setText(mapp.getCityName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:

                // Opens community choice only when logged in and bound; otherwise isAroundGo has
                // already launched login or user info with REQUEST_NEED_COMMUNITY.
                if (isAroundGo(REQUEST_NEED_COMMUNITY)) {
                    Intent home = new Intent(getActivity(), UserInfoActivity.class);
                    startActivityForResult(home, REQUEST_CHOSE_COMMUNITY);
                }

                break;
            case R.id.left_text:

                Intent selectIntent = new Intent(getActivity(), SelectCityActivity.class);
                selectIntent.putExtra("SelectCity_Type", 2);
                startActivityForResult(selectIntent, REQUEST_SELECT_CITY);
                break;
            case R.id.right_image_button:
                Intent intentZxing = new Intent();
                intentZxing.setClass(getActivity(), MipcaActivityCapture.class);
                // CLEAR_TOP removes any activities that sit above an existing scanner instance in
                // the task.
                intentZxing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intentZxing, REQUEST_SCANNIN_GREQUEST);
                break;
            case R.id.notice_layout:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
        }
    }

    /**
     * @param resqueatCode 跳转登录或绑定小区时使用的请求码
     * @return false 将不会继续执行
     */
    private boolean isAroundGo(int resqueatCode) {
        // Starts as false and becomes true only when the user is both logged in and bound. Each
        // failed check launches its screen with the caller's request code, so onActivityResult
        // sees that code when the screen returns.
        boolean isLoginBindAround = false;
        if (!LoginManager.isLogin()) {
            aroundRedirect(NEEDLOGIN, resqueatCode);
        } else {
            if (!LoginManager.isBindCommunity()) {
                aroundRedirect(NEEDCOMMUNITY, resqueatCode);
            } else {
                isLoginBindAround = true;
            }
        }
        return isLoginBindAround;
    }

    private void aroundRedirect(int type, int resqueatCode) {
        switch (type) {
            case NEEDLOGIN:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, resqueatCode);
                break;
            case NEEDCOMMUNITY:
                Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(intent1, resqueatCode);
                break;
        }
    }

    @Override
    public void resetData() {

    }

    @Override
    public void clearData() {
        // Resetting key 0 means the next reStoreData reloads the ads.
        sparseBooleanArray.clear();
        // unregisterReceiver throws for a receiver that is not registered, and getActivity() may
        // be null; the catch absorbs both cases, so repeated calls do not throw.
        try {
            getActivity().unregisterReceiver(loginSuccessReceiver);
            getActivity().unregisterReceiver(logoutReceiver);
        } catch (Exception e) {

        }

    }


    /**
     * Sends a scanned type=1 link to the API and shows the returned message as a toast; a null
     * result shows nothing.
     */
    private class GetScanUrlMessage extends CommunityAsyncTask<CommonHttpParam<String>> {

        String url;

        public GetScanUrlMessage(Context context, String url) {
            super(context, R.string.text_loading);
            this.url = url;
        }

        @Override
        public CommonHttpParam<String> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return CommunityApplication.getInstance().getApi()
                    .getScanUrlMessage(url);
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<String> result) {
            // The superclass handling runs first, before the toast.
            super.onAfterDoInBackgroup(result);
            if (result != null) {
                ActivityUtil.showToast(getActivity(), result.getMsg());
            }
        }

    }

    private void doInvite(String result) {
        // Needs at least three "&"-separated pieces but sends only the first two. For "a&b&c", "a"
        // goes as invite_uid and "b" as invite_phone.
        String[] strs = result.split("&");
        if (strs.length >= 3) {
            // The current user's id is sent as the invited user.
            new InviteTask(getActivity(), strs[0], mapp.getUser_2().getU_id(), strs[1]).execute();
        } else {
            ActivityUtil.showToast(getActivity(), "二维码信息获取失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including a cancelled login that follows an invite scan.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCANNIN_GREQUEST) {
                String url = data.getExtras().getString("result");
                if (!TextUtils.isEmpty(url)) {
                    // "type=1" is tested before "type=2", so a string that contains both takes the
                    // type=1 path.
                    if (url.contains("type=1")) {
                        // type=1：直接请求扫描到的链接，无需登录
                        if (!url.contains("http://") && !url.contains("https://")) {
                            url = "http://" + url;
                        }
                        if (url.contains("?")) {//如果有？号，代表带有参数的网页链接。
                            url += "&deviceid=" + CommunityApplication.getInstance().getDeviceId_2() + "&generalizer=3wsx2.lo8azq1rfv4yhn6dec";//第三方渠道id
                        } else {
                            url += "?deviceid=" + CommunityApplication.getInstance().getDeviceId_2() + "&generalizer=3wsx2.lo8azq1rfv4yhn6dec";//第三方渠道id
                        }
                        new GetScanUrlMessage(getActivity(), url).execute();
                    } else if (url.contains("type=2")) {
                        // type=2：邀请注册，需要登录后处理
                        result = url;
                        // When logged out, the scan stays in result until the REQUEST_INVITE
                        // branch runs after login.
                        if (mapp.isLogined()) {
                            doInvite(result);
                        } else {
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_INVITE);
                        }
                    } else {
                        // Any other content opens in UrlGetActivity under the title shown, after
                        // the same scheme prefixing as the type=1 path.
                        if (!url.contains("http://") && !url.contains("https://")) {
                            url = "http://" + url;
                        }
                        Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, url);
                        intent.putExtra(UrlGetActivity.INTENT_TITLE, "扫一扫");
                        startActivity(intent);
                    }
                } else {
                    // An empty scan result only shows a toast.
                    ActivityUtil.showToast(getActivity(), "该优惠暂无链接");
                }
            } else if (requestCode == REQUEST_SELECT_CITY) {
                // On a city change this disconnects IM, replaces the reply-unread and refresh
                // holders with new objects and passes empty strings to setUserPass. It then asks
                // the host to reload, so the host must be a HomeActivity or the cast throws.
                IMManager.getIMManager().disconnect();
                CommunityApplication.getInstance().setReplyUnread(new ReplyUnread());
                CommunityApplication.getInstance().setYbRefersh(new YbRefersh());
                CommunityApplication.getInstance().setUserPass("", "", "");
                ((HomeActivity) getActivity()).reStoreData();
            } else if (requestCode == REQUEST_NEED_COMMUNITY) {
                // Repaints the title with the same rules as reStoreData, because login or binding
                // may have changed.
                if (mapp.isLogined()) {
                    if (mapp.getUser_2().getU_community() != null && mapp.getUser_2().getU_community().getC_name() != null) {
                        tv_title.setText(mapp.getUser_2().getU_community().getC_name());
                    } else {
                        tv_title.setText(R.string.app_name);
                    }
                } else {

                    tv_title.setText(R.string.app_name);
                }
                // Checks again on return: if the user is now bound, community choice opens; if
                // not, the redirect repeats with the same code.
                if (isAroundGo(REQUEST_NEED_COMMUNITY)) {
                    Intent user = new Intent(getActivity(), UserInfoActivity.class);
                    startActivityForResult(user, REQUEST_CHOSE_COMMUNITY);
                }
            } else if (requestCode == REQUEST_CHOSE_COMMUNITY) {


                // Only the title is repainted after community choice; the templates and ads are
                // not reloaded here.
                if (mapp.isLogined()) {
                    if (mapp.getUser_2().getU_community() != null && mapp.getUser_2().getU_community().getC_name() != null) {
                        tv_title.setText(mapp.getUser_2().getU_community().getC_name());
                    } else {
                        tv_title.setText(R.string.app_name);
                    }
                } else {
                    tv_title.setText(R.string.app_name);
                }
            } else if (requestCode == REQUEST_INVITE) {
                // Uses the scan stored in result before login, so doInvite can read the new user's
                // id.
                doInvite(result);
            }
        }
    }

    /**
     * Loads the slideshow ads, wires their taps, and marks key 0 once at least one entry has
     * arrived.
     */
    private class GetAdTask extends CommonAsyncTask<List<HomeEntrances>> {

        public GetAdTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(final List<HomeEntrances> entrances) {

            if (entrances != null && entrances.size() > 0) {
                // GetStringList is an inner class of SlideLayout, so it is created on the slide
                // instance; requireNonNull throws if slide is null.
                SlideLayout.GetStringList<HomeEntrances> getStringList = Objects.requireNonNull(slide).new GetStringList<HomeEntrances>() {

                    @Override
                    public String getItem(int position) {

                        return entrances.get(position).getE_img_url();
                    }
                };

                // getItem gives the image URL for each position of entrances.
                slide.updateImages(getStringList.getList(entrances));
                slide.setonClickListener(new SlideLayout.onItemClickListener() {
                    @Override
                    public void onClick(int n) {

                        if (entrances != null || entrances.size() != 0) {
                            // n is the tapped slide's position and indexes the same entrances
                            // list.
                            HomeJumpUtil.doWithEntrances(getActivity(), entrances.get(n));

                            //统计1，广告位点击量
                            HouseAnalyse.onViewClick(getActivity(), "广告位点击", "community", entrances.get(n) == null ? "" : entrances.get(n).toString());
                        }
                    }
                });
                iv_slide.setVisibility(View.GONE);
                // Set only on success, so an empty or null ad list lets the next reStoreData try
                // again.
                sparseBooleanArray.put(0, true);
            } else {
                // With no ads the placeholder image stays visible in the header.
                iv_slide.setVisibility(View.VISIBLE);
            }


        }


        @Override
        public List<HomeEntrances> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            // Only the data part of the response is returned, so onAfterDoInBackgroup receives the
            // bare entrance list.
            return CommunityApplication.getInstance().getApi().getAdInfo("", false)
                    .getData();
        }
    }

    /**
     * Sends the inviter id, the current user's id and the phone to the invite API, then shows the
     * outcome as a toast.
     */
    class InviteTask extends CommonAsyncTask<CommonHttpParam<String>> {

        String invite_uid;
        String been_i_uid;
        String invite_phone;

        public InviteTask(Context context, String invite_uid, String been_i_uid, String invite_phone) {
            super(context);
            this.invite_uid = invite_uid;
            this.been_i_uid = been_i_uid;
            this.invite_phone = invite_phone;
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<String> result) {

            // A null result is reported as a network problem, and any other result shows the
            // server's message.
            if (result == null) {
                ActivityUtil.showToast(context, "网络连接有问题");
            } else {
                ActivityUtil.showToast(context, result.getMsg());
            }
        }

        @Override
        public CommonHttpParam<String> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return CommunityApplication.getInstance().getApi()
                    .inviteUrl(invite_uid, been_i_uid, invite_phone);
        }
    }

    /**
     * Requests home templates for the given coordinates, then fills the adapter from the cached
     * data for the current city.
     */
    class UIGetHomeTemplateTask extends
            CommunityAsyncTask<CommonHttpParam<List<HomeTemplate>>> {
        String localtime;
        String lat;
        String lng;
        LatLng latLng;

        public UIGetHomeTemplateTask(Context context) {
            super(context, 0);
            // The cached time for the current city is sent with the request.
            localtime = HomeModelHelper.getInstance().getlocalTime(mapp.getCity());
        }

        public UIGetHomeTemplateTask(Context context, String lat, String lng) {
            super(context, 0);
            localtime = HomeModelHelper.getInstance().getlocalTime(mapp.getCity());
            this.lat = lat;
            this.lng = lng;
            try {
                // A non-numeric string leaves latLng null, while "0","0" gives LatLng(0, 0).
                latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            } catch (Exception e) {
            }
        }


        @Override
        public CommonHttpParam<List<HomeTemplate>> onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // The coordinates go to the API as the original strings, not as the parsed LatLng.
            return CommunityApplication.getInstance().getApi()
                    .getHomeTemplates(localtime, lat, lng);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // currentTimeMillis is divided by 1000, so TimeUtil receives seconds for the "updated"
            // label.
            listView.onRefreshComplete(TimeUtil.toDateAndTime(System
                    .currentTimeMillis() / 1000));

            // 从本地缓存读取首页模板数据
            String json = HomeModelHelper.getInstance().getData(mapp.getCity());
            // The list shown comes from the city's cache through HomeModelHelper, not from the
            // result parameter.
            List<HomeTemplate> list = HomeModelHelper.getHomeModels(json);

            // The adapter gets the parsed coordinates, which may be null, before its contents are
            // replaced.
            adapter.latLng = latLng;
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Fetches the notice list and puts the first notice's title into the header's notice line.
     */
    class GetNoticeListTask extends CommonAsyncTask<CommonHttpParam<List<ServiceNotice>>> {

        public GetNoticeListTask(Context context) {
            super(context, 0);
        }

        @Override
        public CommonHttpParam<List<ServiceNotice>> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

            // Requests the notice list with the fixed arguments "", 1 and "2".
            return CommunityApplication.getInstance().getApi().getNoticeList("", 1, "2");
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<List<ServiceNotice>> result) {
            // A non-null result is assumed to carry a non-null data list; an empty list leaves the
            // notice text unchanged.
            if (result != null && result.getData().size() != 0) {
                // The view is looked up through the activity's view tree, which contains the list
                // header that holds the notice line.
                TextView tv_notice = (TextView) getActivity().findViewById(R.id.home_notice_tv);
                tv_notice.setText(result.getData().get(0).getN_title() + "");
            }

        }
    }
}
