package com.jalrarix.community.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.app.analyse.data.AnalyseMetaData;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.FragmentDataListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.MyAccountInfoBean;
import com.jalrarix.community.model.ReplyUnread;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.TelUtil;
import com.jalrarix.community.ui.AccountBookActivity;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.im.IMContactActivity;
import com.jalrarix.community.ui.personal.BookingOrderActivity;
import com.jalrarix.community.ui.personal.DomesticOrderActivity;
import com.jalrarix.community.ui.personal.ExchangeRecordListActivity;
import com.jalrarix.community.ui.personal.InviteActivity;
import com.jalrarix.community.ui.personal.MyAccountActivity;
import com.jalrarix.community.ui.personal.MyCardActivity;
import com.jalrarix.community.ui.personal.MyCouponActivity;
import com.jalrarix.community.ui.personal.MyIntegralActivity;
import com.jalrarix.community.ui.personal.MyPublish;
import com.jalrarix.community.ui.personal.MyReplyActivity;
import com.jalrarix.community.ui.personal.MybbsActivity;
import com.jalrarix.community.ui.personal.PersonalCenterFavouriteActivity;
import com.jalrarix.community.ui.personal.ShopOrderActivity;
import com.jalrarix.community.ui.post.MyThreadActivity;
import com.jalrarix.community.ui.setting.SettingsActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.PersonalInfoActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.DampScrollView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.db.MessageDBService;
import com.umeng.analytics.MobclickAgent;

public class HomeMineNjFragment extends Fragment implements View.OnClickListener,
        DampScrollView.OnHeaderRefreshListener, FragmentDataListener {

    public static final String ACTION_UPDATE_MINE_UNREAD_NUM = "com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM";

    /**
     * 顶部条
     */
    private Topbar topbar;

    /**
     * 添加用户头像
     */
    private ImageView iv_photobg;
    private ImageView iv_photo;

    /**
     * 消息
     */
    private FrameLayout fl_msg;
    private ImageView iv_message;

    /**
     * 未登录
     */
    private RelativeLayout rl_nologin;

    /**
     * 登录和未登录界面
     */
    private RelativeLayout rl_islogin;
    private Button btn_login;
    private TextView tv_nickname, tv_city, tv_city_community;
    /**
     * 信息数量
     */
    private TextView tv_msg_num;

    /**
     * 我的账户信息
     */
    private MyAccountInfoBean bean;

    private TextView tv_mine_accountnum;
    private TextView tv_mine_couponnum;
    private TextView tv_mine_integralnum;
    private TextView tv_number_yb;
    private TextView tv_mine_servicephone;
    private TextView tv_mine_servicetime;
    private View view;

    private BroadcastReceiver loginSuccessReceiver;
    /**
     * 绑定物业
     */
    private BroadcastReceiver communityReceiver;

    private BroadcastReceiver logoutReceiver;

    private BroadcastReceiver orderSuccessReceiver;

    private static final int REPLYREQUESTCODE = 100;
    private static final int THREADREQUESTCODE = 101;
    private static final int LOIGINREEQUESTCODE = 102;

    private static final int GETCOMMUNITYREQESTCODE = 103;
    private final static int EXCHANGERECRRDREQESTCODE = 104;
    private final static int PERSONAL_FAVOURITE = 107;

    private static final int REQUEST_DOMESTIC = 202;
    private static final int REQUEST_SELECTCITY_TYPE = 205;
    private static final int REQUEST_SHOP_ORDER = 206;
    private static final int REQUEST_BOOKING_ORDER = 207;
    private static final int REQUEST_ACCOUNT = 208;

    public static final int NEEDLOGIN = 1;
    public static final int NEEDPHONE = 2;
    public static final int NEEDCOMMUNITY = 3;
    AnalyseMetaData analyseMetadata;
    private BroadcastReceiver updateUnreadNumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnread();
        }
    };

    protected Uri takePictureUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_minenew, null);
        topbar = (Topbar) view.findViewById(R.id.topbar);
        topbar.setTitle("我的");
        view.findViewById(R.id.back).setVisibility(View.GONE);
        // 我的会员卡
        view.findViewById(R.id.ll_mine_vipcard).setOnClickListener(this);

        // 我的福利
        view.findViewById(R.id.ll_mine_weal).setOnClickListener(this);

        // 家政订单
        view.findViewById(R.id.ll_mine_housekeeping).setOnClickListener(this);

        // 楼盘
        view.findViewById(R.id.ll_mine_mybbs).setOnClickListener(this);

        // 邀请码
        view.findViewById(R.id.ll_mine_invite).setOnClickListener(this);

        // 我的消息
        view.findViewById(R.id.ll_msg).setOnClickListener(this);

        // 我的收藏
        view.findViewById(R.id.ll_mine_mycollect).setOnClickListener(this);

        // 发布
        view.findViewById(R.id.ll_mine_mypublish).setOnClickListener(this);

        // 预订单
        view.findViewById(R.id.ll_mine_reserve).setOnClickListener(this);

        // 设置
        view.findViewById(R.id.ll_mine_setting).setOnClickListener(this);

        // 商城订单
        view.findViewById(R.id.ll_mine_shoporder).setOnClickListener(this);

        // 服务电话
        view.findViewById(R.id.ll_mine_servicephone).setOnClickListener(this);

        // 底部查看积分和优惠券
        view.findViewById(R.id.ll_integral).setOnClickListener(this);
        view.findViewById(R.id.ll_mineaccount).setOnClickListener(this);
        view.findViewById(R.id.ll_ingot).setOnClickListener(this);
        view.findViewById(R.id.ll_coupon).setOnClickListener(this);
        // 头像
        iv_photobg = (ImageView) view.findViewById(R.id.iv_photobg);
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        fl_msg = (FrameLayout) view.findViewById(R.id.fl_msg);
        iv_message  = (ImageView) view.findViewById(R.id.mine_message_iv);
        fl_msg.setOnClickListener(this);
        // 积分兑换
        view.findViewById(R.id.ll_integralshop).setOnClickListener(this);
        tv_msg_num = (TextView) view.findViewById(R.id.tv_msg_num);
        rl_islogin = (RelativeLayout) view.findViewById(R.id.rl_islogin);
        rl_islogin.setOnClickListener(this);
        rl_nologin = (RelativeLayout) view.findViewById(R.id.rl_nologin);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city_community = (TextView) view.findViewById(R.id.tv_city_community);
        tv_mine_accountnum = (TextView) view.findViewById(R.id.tv_mine_accountnum);
        tv_mine_couponnum = (TextView) view.findViewById(R.id.tv_mine_couponnum);
        tv_mine_integralnum = (TextView) view.findViewById(R.id.tv_mine_integralnum);
        tv_number_yb = (TextView) view.findViewById(R.id.tv_mine_ingot);
        tv_mine_servicephone = (TextView) view.findViewById(R.id.tv_mine_servicephone);
        tv_mine_servicetime = (TextView) view.findViewById(R.id.tv_mine_servicetime);
        btn_login.setOnClickListener(this);
        if (CommunityApplication.getInstance().getCity().equals("hf")) {// 合肥

            view.findViewById(R.id.ll_reply_divider_line).setVisibility(View.GONE);
            view.findViewById(R.id.ll_mine_housekeeping).setVisibility(View.GONE);
        }

        if (CommunityApplication.getInstance().getCity().equals("nj")) {
            view.findViewById(R.id.ll_mine_weal).setVisibility(View.VISIBLE);
        }


        return view;
    }
    private void updateUnread() {
        if(getActivity()!=null){
            new GetMyAccountInfo(getActivity()).execute();
            new GetMsgUnreadSumTask(getActivity()).execute();
            new CheckInviteTask(getActivity()).execute();
        }

    }

    @Override
    public void onHeaderRefresh(DampScrollView view) {
    }

    public void setImage(int num) {
        iv_message.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        if ("nj".equals(((CommunityApplication) getActivity().getApplicationContext()).getCity())) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterLogin();

        getActivity().registerReceiver(loginSuccessReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() != null) {
                    if (Constant.LOGINSUCCESS.equals(intent.getAction())) {
                        afterLogin();
                    }
                }
            }
        }, new IntentFilter(Constant.LOGINSUCCESS));

        getActivity().registerReceiver(logoutReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() != null) {
                    afterLogin();
                }
            }
        }, new IntentFilter(Constant.MYLOGOUT));

        getActivity().registerReceiver(communityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() != null) {
                    afterBindCommunity();
                }
            }
        }, new IntentFilter(Constant.BINDCOMMUNITYSUCCESS));
        getActivity().registerReceiver(updateUnreadNumReceiver,
                new IntentFilter(ACTION_UPDATE_MINE_UNREAD_NUM));

    }

    @Override
    public void onDestroyView() {
        clearData();
        super.onDestroyView();
    }

    private void afterLogin() {
        if (this.isRemoving()) {
            return;
        }
        if (CommunityApplication.getInstance().isLogined()) {
            rl_islogin.setVisibility(View.VISIBLE);
            fl_msg.setVisibility(View.VISIBLE);
            rl_nologin.setVisibility(View.GONE);
            tv_nickname.setText(CommunityApplication.getInstance().getUser_2().getU_name());
            tv_city.setText(CommunityApplication.getInstance().getCityName());
            (new GetMyAccountInfo(getActivity())).execute();
            if (!TextUtils.isEmpty(CommunityApplication.getInstance().getUser_2().getU_avatar())) {
                ImageLoaderUtil.getInstance().displayImage(CommunityApplication.getInstance().getUser_2().getU_avatar(),
                        iv_photo, R.drawable.ico_mine_center_default_avatar);
                iv_photobg.setVisibility(View.VISIBLE);
            }
            afterBindCommunity();
        } else {
            ((TextView) getView().findViewById(R.id.tv_mine_ingot)).setText("0");
            fl_msg.setVisibility(View.INVISIBLE);
            tv_mine_accountnum.setText("￥ 0");
            tv_mine_couponnum.setText("0 张");
            tv_mine_integralnum.setText("0");
            tv_number_yb.setText("0");
            rl_islogin.setVisibility(View.GONE);
            rl_nologin.setVisibility(View.VISIBLE);
        }
        (new CheckInviteTask(getActivity())).execute();

    }

    private void afterBindCommunity() {
        if (CommunityApplication.getInstance().isLogined()) {
            Community community = CommunityApplication.getInstance().getUser_2().getU_community();
            if (community != null) {
                tv_city_community.setTextColor(Color.WHITE);
                tv_city_community.setText(community.getC_name());
                tv_city_community.setEnabled(false);
                return;
            }
        }
        tv_city_community.setEnabled(true);
        tv_city_community.setText("");
        tv_city_community.setTextColor(Color.RED);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.ll_thread:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的帖子按钮", "community", "");
                if (CommunityApplication.getInstance().isLogined()) {
                    getActivity().startActivity(new Intent(getActivity(), MyThreadActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), THREADREQUESTCODE);
                }
                break;
            case R.id.ll_reply:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的回复按钮", "community", "");
                if (isAroundGo(1104)) {
                    getActivity().startActivity(new Intent(getActivity(), MyReplyActivity.class));
                }
                break;
            case R.id.btn_login: {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, LOIGINREEQUESTCODE);
                break;
            }
            case R.id.ll_msg:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的对话按钮", "community", "");
                if (isAroundGo(1106)) {
                    getActivity().startActivity(new Intent(getActivity(), IMContactActivity.class));
                }
                break;
            case R.id.rl_islogin:
                if (CommunityApplication.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, LOIGINREEQUESTCODE);
                }
                break;
            case R.id.fl_msg:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的对话按钮", "community", "");
                if (LoginManager.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), IMContactActivity.class));
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                            1106);
                }
                break;
            case R.id.ll_mineaccount:
                if (CommunityApplication.getInstance().isLogined()) {
                    if (bean != null) {
                        Intent intentaccount = new Intent(getActivity(), MyAccountActivity.class);
                        intentaccount.putExtra("card_id", bean.getA_card_id());
                        startActivity(intentaccount);
                    }

                } else {
                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(login, REQUEST_ACCOUNT);
                }

                break;
            case R.id.ll_coupon:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的优惠券", "community", "");
                if (isAroundGo(1112)) {
                    getActivity().startActivity(new Intent(getActivity(), MyCouponActivity.class));
                }
                break;
            case R.id.ll_integral:
                if (isAroundGo(1113)) {
                    startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                }
                break;
            case R.id.ll_ingot:
                if (isAroundGo(1115)) {
                    getActivity().startActivity(new Intent(getActivity(), AccountBookActivity.class));
                }
                break;
            case R.id.ll_mine_vipcard:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的会员卡", "community", "");
                if (isAroundGo(1110)) {
                    getActivity().startActivity(new Intent(getActivity(), MyCardActivity.class));
                }
                break;
            case R.id.ll_mine_weal:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的福利", "community", "");
                if (isAroundGo(1116, false)) {
                    String url = "http://community.example/api/?method=welfare.myOrderList";
                    url = CommunityApplication.getInstance().getApi().getUrlForCommonParam(url, "welfare.myOrderList");
                    Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "我的福利");
                    intent.putExtra("BUNDLE_KEY_SUB_LABEL", "我的福利列表");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.ll_mine_shoporder:
                if (CommunityApplication.getInstance().isLogined()) {
                    Intent shop_Intent = new Intent(getActivity(), ShopOrderActivity.class);
                    startActivity(shop_Intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, REQUEST_SHOP_ORDER);
                }
                break;
            case R.id.ll_mine_reserve:
                if (CommunityApplication.getInstance().isLogined()) {
                    Intent book_intent = new Intent(getActivity(), BookingOrderActivity.class);
                    startActivity(book_intent);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, REQUEST_BOOKING_ORDER);
                }

                break;
            case R.id.ll_mine_housekeeping:
                HouseAnalyse.onViewClick(getActivity(), "个人中心家政订单按钮", "community", "");
                if (CommunityApplication.getInstance().isLogined()) {
                    Intent domestic = new Intent(getActivity(), DomesticOrderActivity.class);
                    startActivity(domestic);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, REQUEST_DOMESTIC);
                }

                break;
            case R.id.ll_integralshop:
                HouseAnalyse.onViewClick(getActivity(), "个人中心积分商城按钮", "community", "");
                loginAndBindCommunityForAccount();
                break;
            case R.id.ll_mine_invite:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.ll_mine_mycollect:
                if (LoginManager.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), PersonalCenterFavouriteActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), PERSONAL_FAVOURITE);
                }
                break;
            case R.id.ll_mine_mypublish:
                HouseAnalyse.onViewClick(getActivity(), "个人中心我的发布按钮", "community", "");
                if (isAroundGo(1105)) {
                    getActivity().startActivity(new Intent(getActivity(), MyPublish.class));
                }
                break;
            case R.id.ll_mine_mybbs:
                if (isAroundGo(1114)) {
                    startActivity(new Intent(getActivity(), MybbsActivity.class));
                }

                break;
            case R.id.ll_mine_setting:
                HouseAnalyse.onViewClick(getActivity(), "个人中心 设置按钮", "community", "");
                Intent intent1 = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(intent1, REQUEST_SELECTCITY_TYPE);
                break;
            case R.id.ll_mine_servicephone:
                if (bean != null && !TextUtils.isEmpty(bean.getA_tel())) {
                    String phone = bean.getA_tel();
                    TelUtil.getCallIntent(phone, getActivity());
                } else {
                    ActivityUtil.showToast(getActivity(), "暂未获取到号码，请稍后重试");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REPLYREQUESTCODE:
                    getActivity().startActivity(new Intent(getActivity(), MyReplyActivity.class));
                    break;
                case GETCOMMUNITYREQESTCODE:
                    afterBindCommunity();
                    break;
                case PERSONAL_FAVOURITE:
                    getActivity().startActivity(new Intent(getActivity(), PersonalCenterFavouriteActivity.class));
                    break;
                case REQUEST_DOMESTIC:
                    Intent domestic = new Intent(getActivity(), DomesticOrderActivity.class);
                    startActivity(domestic);
                    break;
                case REQUEST_SHOP_ORDER:
                    Intent shop_intent = new Intent(getActivity(), ShopOrderActivity.class);
                    startActivity(shop_intent);
                    break;
                case REQUEST_BOOKING_ORDER:
                    Intent book_intent = new Intent(getActivity(), BookingOrderActivity.class);
                    startActivity(book_intent);
                    break;
                case 1112:
                    if (isAroundGo(1112)) {// 优惠券
                        getActivity().startActivity(new Intent(getActivity(), MyCouponActivity.class));
                    }
                    break;
                case 1110:
                    if (isAroundGo(1110)) {// 我的会员卡
                        getActivity().startActivity(new Intent(getActivity(), MyCardActivity.class));
                    }
                    break;
                case 1114:
                    if (isAroundGo(1114)) {// 楼盘
                        startActivity(new Intent(getActivity(), MybbsActivity.class));
                    }
                    break;
                case 1115:
                    if (isAroundGo(1115)) {// 应币账户
                        getActivity().startActivity(new Intent(getActivity(), AccountBookActivity.class));
                    }
                    break;
                case 1113:
                    if (isAroundGo(1113)) {// 积分
                        getActivity().startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                    }
                    break;
                case 1106:
                    if (isAroundGo(1106)) {// 我的对话按钮
                        getActivity().startActivity(new Intent(getActivity(), IMContactActivity.class));
                    }
                    break;
                case 1105:
                    if (isAroundGo(1105)) {// 发布
                        getActivity().startActivity(new Intent(getActivity(), MyPublish.class));
                    }
                    break;
                case REQUEST_ACCOUNT:
                    if (bean == null || TextUtils.isEmpty(bean.getA_card_id()) || "0".equals(bean.getA_card_id())) {
                        new GetMyAccountInfo(getActivity()) {
                            @Override
                            public void onAfterDoInBackgroup(CommonHttpParam<MyAccountInfoBean> result) {
                                if (result != null) {
                                    if (result.getResult() == 1) {
                                        Intent intentaccount = new Intent(HomeMineNjFragment.this.getActivity(),
                                                MyAccountActivity.class);
                                        intentaccount.putExtra("card_id", result.getData().getA_card_id());
                                        HomeMineNjFragment.this.startActivity(intentaccount);
                                    }
                                }

                            }
                        }.execute();
                    } else {
                        Intent intentaccount = new Intent(getActivity(), MyAccountActivity.class);
                        intentaccount.putExtra("card_id", bean.getA_card_id());
                        startActivity(intentaccount);
                    }
                    break;
                case REQUEST_SELECTCITY_TYPE:
                    if (getActivity() instanceof HomeActivity) {
                        IMManager.getIMManager().disconnect();
                        CommunityApplication.getInstance().setReplyUnread(new ReplyUnread());
                        CommunityApplication.getInstance().setYbRefersh(new YbRefersh());
                        CommunityApplication.getInstance().setUserPass("", "", "");
                        ((HomeActivity) getActivity()).reStoreData();
                    }
                    break;
            }
        }
    }

    private boolean isAroundGo(int resqueatCode) {
        return isAroundGo(resqueatCode, true);
    }

    private boolean isAroundGo(int resqueatCode, boolean needBindPhone) {
        boolean go = false;
        if (!LoginManager.isLogin()) {
            aroundRedirect(NEEDLOGIN, resqueatCode);
        } else if (!LoginManager.isBindPhone() && needBindPhone) {
            aroundRedirect(NEEDPHONE, resqueatCode);
        } else {
            go = true;
        }
        return go;
    }

    private void aroundRedirect(int type, int resqueatCode) {
        switch (type) {
            case NEEDLOGIN:// 未登陆
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, resqueatCode);
                break;
            case NEEDCOMMUNITY:
                Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(intent1, resqueatCode);
                break;
            case NEEDPHONE:
                Intent intent2 = new Intent(getActivity(), TeahouseBindPhoneActivity.class);
                startActivityForResult(intent2, resqueatCode);
                break;
        }
    }

    @Override
    public void reStoreData() {
        updateUnread();
    }

    @Override
    public void resetData() {
    }

    @Override
    public void clearData() {
        try {
            getActivity().unregisterReceiver(loginSuccessReceiver);
            if (orderSuccessReceiver != null) {
                getActivity().unregisterReceiver(orderSuccessReceiver);
            }
            getActivity().unregisterReceiver(logoutReceiver);
            getActivity().unregisterReceiver(communityReceiver);
            getActivity().unregisterReceiver(updateUnreadNumReceiver);
        } catch (Exception e) {
        }
    }

    private void loginAndBindCommunityForAccount() {
        if (!CommunityApplication.getInstance().isLogined()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), EXCHANGERECRRDREQESTCODE);
        } else {
            startActivity(new Intent(getActivity(), ExchangeRecordListActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 统计
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            HouseAnalyse.onPagePause(analyseMetadata);
            String pageName = getClass().getSimpleName();
            CorePreferences.DEBUG("pageName:" + pageName);
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(getActivity().getApplicationContext());
        }

        // 百度统计
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isOpenBaiduStat()) {
            StatService.onPause(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isAnalyse()) {
            analyseMetadata = HouseAnalyse.onPageResume(getActivity(), "我的");
            String pageName = getClass().getSimpleName();
            CorePreferences.DEBUG("pageName:" + pageName);
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(getActivity().getApplicationContext());
        }

        // 百度统计
        if (CorePreferences.getInstance(getActivity()).getCoreConfig().isOpenBaiduStat()) {
            StatService.onResume(getActivity().getApplicationContext());
        }
    }

    /**
     * 获取未读消息
     */
    class GetMsgUnreadSumTask extends CommonAsyncTask<Integer> {

        public GetMsgUnreadSumTask(Context context) {
            super(context, 0);
        }

        @Override
        public void onAfterDoInBackgroup(Integer result) {
            if (CommunityApplication.getInstance().getReplyUnread() == null) {
                CommunityApplication.getInstance().setReplyUnread(new ReplyUnread());
            }
            if (result == 0) {
                tv_msg_num.setVisibility(View.INVISIBLE);
            } else {
                tv_msg_num.setText(String.valueOf(result));
                tv_msg_num.setVisibility(View.VISIBLE);
            }
            CommunityApplication.getInstance().getReplyUnread().setIm_msg(result);
        }

        @Override
        public Integer onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            Integer result = 0;
            if (IMManager.getIMManager().getPullAccount() != null) {
                result = MessageDBService.getDBService(HomeMineNjFragment.this.getActivity())
                        .getUnreadMessageCount(IMManager.getIMManager().getPullAccount().getUsername());

            }
            return result;
        }
    }

    /**
     * 我的帐户信息
     */
    public class GetMyAccountInfo extends CommunityAsyncTask<CommonHttpParam<MyAccountInfoBean>> {

        public GetMyAccountInfo(Context context) {
            super(context, 0);
        }

        @Override
        public CommonHttpParam<MyAccountInfoBean> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            return CommunityApplication.getInstance().getApi().getMyAccountInfo();
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<MyAccountInfoBean> result) {
            // A refused call (no user signed in) carries no data.
            if (result != null && result.getData() != null) {
                bean = result.getData();
                if (!TextUtils.isEmpty(bean.getA_balance())) {// 余额
                    tv_mine_accountnum.setText("￥" + bean.getA_balance());
                } else {
                    tv_mine_accountnum.setText("￥ 0");
                }

                if (!TextUtils.isEmpty(bean.getA_coupon_num())) {// 优惠券
                    tv_mine_couponnum.setText(bean.getA_coupon_num() + "张");
                } else {
                    tv_mine_couponnum.setText("0 张");
                }

                if (!TextUtils.isEmpty(bean.getA_points())) {
                    tv_mine_integralnum.setText(bean.getA_points());
                } else {
                    tv_mine_integralnum.setText("0");
                }

                if (!TextUtils.isEmpty(bean.getA_ingot())) {
                    tv_number_yb.setText(bean.getA_ingot());
                } else {
                    tv_number_yb.setText("0");
                }

                if (!TextUtils.isEmpty(bean.getA_balance()) && CommunityApplication.getInstance().getUser_2() != null) {// 赋值--保持xqb余额同步
                    CommunityApplication.getInstance().getUser_2().setU_xqb_balance(bean.getA_balance());
                }

                if (!TextUtils.isEmpty(bean.getA_des())) {// 服务器返回的服务时间
                    tv_mine_servicetime.setText(bean.getA_des());
                }

                if (!TextUtils.isEmpty(bean.getA_tel())) {
                    tv_mine_servicephone.setText(bean.getA_tel().replaceAll(",", "-"));
                }
                // 可邀请时记录已邀请人数
                if ("1".equals(bean.getU_can_invite())) {
                    CommunityApplication.getInstance().setNum_invate(bean.getU_invite_num());
                } else {
                    CommunityApplication.getInstance().setNum_invate("0");
                }

            }
        }
    }

    // 检测是否显示邀请入口
    class CheckInviteTask extends CommunityAsyncTask<CommonResultInfo> {

        public CheckInviteTask(Context context) {
            super(context, 0);
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return CommunityApplication.getInstance().getApi().checkInvite();
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            if (null != result) {
                switch (result.getResult()) {
                    case 0:
                        view.findViewById(R.id.ll_mine_invite).setVisibility(View.GONE);
                        view.findViewById(R.id.driver_line).setVisibility(View.GONE);
                        break;
                    case 1:
                        view.findViewById(R.id.ll_mine_invite).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.driver_line).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
