/*
 * Shows a shop's member-card discount, first from intent extras and then, after a login started
 * here, from the server. initData fills the views from the extras and turns the member line into a
 * login link when there is no user or no bbs uid. Tapping that line starts LoginActivity for a
 * result; a RESULT_OK reply to LOGIN_SUCCESS runs GetCardInfoTask for s_id, and initInfo rewrites
 * the views from the server data. The task stores its result in card_detail before rendering it.
 */
package com.jalrarix.community.ui.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CardListResultInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;

public class MemberCardDetailActivity extends BaseCommonActivity implements View.OnClickListener{
    private String s_id;
    private String s_thumb;
    private String s_name;
    private String s_content;
    private TextView txt_ca_shop;
    private TextView txt_ca_discount;
    private TextView txt_ca_des;
    private TextView txt_enjoy_when_show;
    private ImageView ico_card_detail_vip;
    private ImageView ca_picImgV;
    private TextView txt_userid_info;
    private String memberid_info;
    private String ca_discount;
    Topbar topbar;
    private int s_isunion;
    /**
     * Request code for the login screen, matched again in onActivityResult.
     */
    private static final int LOGIN_SUCCESS = 1;
    private String u_id;
    CommunityApplication application;
    private CardListResultInfo card_detail;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.member_card_detail_layout);
        application = (CommunityApplication) getApplication();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.title)).setText("优惠详情");
        txt_ca_shop = (TextView) findViewById(R.id.ca_shop);
        txt_ca_discount = (TextView) findViewById(R.id.ca_discount);
        txt_ca_des = (TextView) findViewById(R.id.ca_des);
        txt_enjoy_when_show = (TextView) findViewById(R.id.txt_enjoy_when_show);
        ico_card_detail_vip = (ImageView) findViewById(R.id.ico_card_detail_vip);
        ca_picImgV = (ImageView) findViewById(R.id.ca_pic);
        txt_userid_info = (TextView)findViewById(R.id.txt_userid_info);
        txt_userid_info.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Extras are read here rather than in preparedCreate; "s_pic" fills s_thumb and
        // "ca_abstract" fills s_content.
        s_id = getIntent().getStringExtra("s_id");
        s_thumb = getIntent().getStringExtra("s_pic");
        s_name = getIntent().getStringExtra("s_name");
        s_content = getIntent().getStringExtra("ca_abstract");
        ca_discount = getIntent().getStringExtra("discount");
        memberid_info = getIntent().getStringExtra("memberid_info");
        txt_ca_shop.setText(s_name);
        txt_ca_des.setText(s_content);
        
        // Logged out means no user or a null bbs uid; the line stays enabled as a login link, and
        // the discount stays at its layout state.
        if (application.getUser_2() == null || application.getUser_2().getBbs_uid() == null) {
            txt_userid_info.setText("未登录，点击登录");
            txt_userid_info.setEnabled(true);
        } else {
            txt_userid_info.setText(memberid_info);
            txt_userid_info.setEnabled(false);
            // The discount line appears only for a logged-in user with a non-empty discount extra.
            if (!TextUtils.isEmpty(ca_discount)) {
                txt_ca_discount.setVisibility(View.VISIBLE);
                txt_ca_discount.setText(getResources().getString(R.string.card_discount, ca_discount));
            }
        }
        setImage(ca_picImgV, s_thumb, R.drawable.img_default_big, 1);
        ca_picImgV.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_userid_info:
                // Login starts only while u_id is empty; once logged in, the line is disabled, so
                // its clicks do not reach this handler.
                if (TextUtils.isEmpty(u_id)) {
                    startActivityForResult(new Intent(MemberCardDetailActivity.this, LoginActivity.class), LOGIN_SUCCESS);
                }
                break;

            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads; a cancelled login leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_SUCCESS:
                    // The second argument lands in the constructor's resid parameter; the task
                    // reads the s_id field when it runs.
                    new GetCardInfoTask(this, s_id).execute();
                default:
                    break;
            }
        }
    }
    /**
     * Does nothing when the result or its data is null. Unlike initData, it hides the discount
     * line when the server discount is empty and picks the member line's state by isLogined.
     */
    public void initInfo(CardListResultInfo card_detail) {
        if (card_detail != null && card_detail.getData() != null) {

            txt_ca_shop.setText(card_detail.getData().getCa_shop());
            if (!TextUtils.isEmpty(card_detail.getData().getCa_discount())) {
                txt_ca_discount.setVisibility(View.VISIBLE);
                txt_ca_discount.setText(getResources().getString(R.string.card_discount, card_detail.getData().getCa_discount()));
            } else {
                txt_ca_discount.setVisibility(View.GONE);
            }

            txt_ca_des.setText(card_detail.getData().getCa_des());
            // A server value of 1 shows the enjoy-when-shown line; any other value hides it.
            txt_enjoy_when_show.setVisibility(card_detail.getData().getEnjoy_when_show() == 1 ? View.VISIBLE : View.GONE);
            setImage(ca_picImgV, card_detail.getData().getCa_pic(), R.drawable.img_default_big, 1);
            ico_card_detail_vip.setVisibility(1 == s_isunion ? View.VISIBLE : View.GONE);
            memberid_info = card_detail.getData().getMemberid_info();
            if (application.isLogined()) {
                // The member line shows the bbs uid of the application singleton's user, not
                // memberid_info.
                txt_userid_info.setText("会员号：" + CommunityApplication.getInstance().getUser_2().getBbs_uid());
                txt_userid_info.setEnabled(false);
            } else {
                txt_userid_info.setText("未登录，点击登录");
                txt_userid_info.setEnabled(true);
            }
        }
    }

    /**
     * Fetches card data for s_id behind a loading dialog; the dialog text is always text_loading.
     */
    private class GetCardInfoTask extends CommunityAsyncTask<CardListResultInfo> {
            public GetCardInfoTask(Context context, String resid) {
                super(MemberCardDetailActivity.this, R.string.text_loading);
            }

            @Override
            public void onAfterDoInBackgroup(CardListResultInfo v) {
                // A null result means the fetch failed, since onDoInBackgroup discards the
                // exception; the views keep their current content.
                if (v == null) {
                    ActivityUtil.showToast(context, R.string.neterror_data_loading_error);
                } else {
                    card_detail = v;
                    initInfo(card_detail);
                }
            }

            @Override
            public CardListResultInfo onDoInBackgroup() {
                CardListResultInfo info = null;
                try {
                    info = ((CommunityApplication) mApplication).getApi().getCardInfoByS_id(s_id);
                } catch (Exception e) {
                }
                return info;
            }

            /**
             * Cancelling the loading dialog closes the whole screen.
             */
            @Override
            protected void onDialogCancel() {
                MemberCardDetailActivity.this.finish();
            }
        }
    
    
}
