/*
 * Runs the invite screen. It loads invite info from the server, fills in the user's own code,
 * invited count and description, lets the user submit someone else's code, and opens sharing of
 * their own code. GetInviteInfoTask writes the shared mInviteInfo field, and executeInvite later
 * reads it to decide whether sharing is allowed. Without a logged-in user, the screen loads the
 * info once anyway and registers a login-success receiver, which reloads the info through
 * afterLogin. SubmitInvitationTask sends the typed code only after checkInputEmpty passes, and
 * after a successful submit it locks the input.
 */
package com.jalrarix.community.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.InviteInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.Util;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class InviteActivity extends BaseCommonActivity implements View.OnClickListener {

    public static final String BUNDKE_KEY_ACCOUNTINFOBEAN = "BUNDKE_KEY_ACCOUNTINFOBEAN";

    private Topbar mTopbar;
    private LinearLayout mLinearLayout_Planet;
    private LinearLayout mLinearLayout_Bottom;
    private EditText mEditText;
    private Button mButton_Submit;
    private Button mButton_Invite;
    private TextView mTextView_Once;
    private TextView mTextView_Invite_Code_Label;
    private TextView mTextView_Invite_Code_Value;
    private TextView mTextView_Invited_Number;
    private TextView mTextView_Introduction;
    /**
     * Created only when the screen opens with no logged-in user; onDestroy unregisters it.
     */
    private BroadcastReceiver loginSuccessReceiver;

    CommunityApplication mApplication_Child;

    /**
     * Holds the data from the last successful GetInviteInfoTask and stays null until one succeeds;
     * executeInvite treats null as having no permission to invite.
     */
    private InviteInfo mInviteInfo;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite);
        mApplication_Child = (CommunityApplication) getApplication();
    }

    @Override
    protected void initView() {
        mTopbar = (Topbar) findViewById(R.id.topbar);
        mTopbar.setTitle(R.string.text_invite);

        mLinearLayout_Planet = (LinearLayout) findViewById(R.id.linear_top);
        mLinearLayout_Bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        // The top block's height keeps a 720:1054 ratio to the screen width, so a 720 px wide
        // screen gives 1054 px and a 1080 px screen gives 1138320 / 720 = 1581 px. Multiplying
        // before dividing means the integer result is truncated only once.
        mLinearLayout_Planet.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Util.getScreenWidth(this) * 1054 / 720));
        mLinearLayout_Bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mEditText = (EditText) findViewById(R.id.edit_invite);
        mButton_Submit = (Button) findViewById(R.id.btn_submit);
        mButton_Invite = (Button) findViewById(R.id.btn_invite);
        mTextView_Once = (TextView) findViewById(R.id.text_once);
        mTextView_Invite_Code_Label = (TextView) findViewById(R.id.text_invite_code_label);
        mTextView_Invite_Code_Value = (TextView) findViewById(R.id.text_invite_code_value);
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding underline to the existing flags.
        mTextView_Invite_Code_Value.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextView_Invited_Number = (TextView) findViewById(R.id.text_invited_number);
        mTextView_Introduction = (TextView) findViewById(R.id.text_introduction);

        // The invited-number text gets its click listener later, only when GetInviteInfoTask shows
        // a logged-in user who may invite.
        mButton_Invite.setOnClickListener(this);
        mButton_Submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With a logged-in user the info is loaded directly. Otherwise it is loaded once now for
        // the logged-out state, and loaded again when the login broadcast arrives.
        if (mApplication_Child.isLogined() && mApplication_Child.getUser_2() != null) {
            afterLogin();
        } else {
            new GetInviteInfoTask(InviteActivity.this).execute();
            loginSuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Constant.LOGINSUCCESS.equals(intent.getAction())) {
                        afterLogin();
                    }
                }
            };
            registerReceiver(loginSuccessReceiver, new IntentFilter(Constant.LOGINSUCCESS));
        }
    }

    /**
     * Reloads the invite info so that the code, count and submit state reflect the user who just
     * logged in.
     */
    protected void afterLogin() {
        new GetInviteInfoTask(InviteActivity.this).execute();
    }

    @Override
    public void onClick(View v) {
        // The text_invited_number case fires only after GetInviteInfoTask has attached this
        // listener to that view.
        switch (v.getId()) {
        case R.id.btn_submit:
            if (checkInputEmpty()) {
                new SubmitInvitationTask(InviteActivity.this, mEditText.getText().toString()).execute();
            }
            break;
        case R.id.btn_invite:
            executeInvite();
            break;
        case R.id.text_invited_number:
            startActivity(new Intent(InviteActivity.this, InviteDetailActivity.class));
            break;
        }
    }

    /**
     * Returns true only when the field holds text that is not the logged-in user's own invite
     * code. For example, if the user's code is "A12", typing "A12" shows a toast and returns
     * false, while an empty field returns false with a different toast.
     */
    protected boolean checkInputEmpty() {
        boolean valid = false;
        if (mEditText.getText() == null) {
            ActivityUtil.showToast(getApplicationContext(), "请输入完整邀请码！");
        } else if (TextUtils.isEmpty(mEditText.getText().toString())) {
            ActivityUtil.showToast(getApplicationContext(), "请输入完整邀请码！");
        } else if (mApplication_Child.isLogined() && mApplication_Child.getUser_2() != null
                && mApplication_Child.getUser_2().getInvite_no().equals(mEditText.getText().toString())) {

            ActivityUtil.showToast(getApplicationContext(), "您不能提交自己的邀请码");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Without a logged-in user this sends the user to LoginActivity. With one, sharing opens only
     * when the loaded info has permission "1"; missing info or any other permission value only
     * shows a toast.
     */
    protected void executeInvite() {
        if (mApplication_Child.getUser_2() != null && CommunityApplication.getInstance().isLogined()) {
            if (mInviteInfo == null) {
                ActivityUtil.showToast(getApplicationContext(), "很抱歉，您不能发起邀请！");
            } else if ("1".equals(mInviteInfo.getI_permissions())) {

                // The share message embeds the user's own invite number. The final listener opens
                // InviteCreatActivity from the share UI.
                ShareOperation
                        .shareInvitation(
                                InviteActivity.this,
                                mTopbar,
                                "http://download.example/index_box/html/xqbload/index.php",
                                "http://203.0.113.10/index_box/html/xqbload/images/downloadtext.png",
                                "小区宝邀您领福利",
                                "独乐乐，不如众乐乐。快来使用365小区宝，输入我的邀请码：" + mApplication_Child.getUser_2().getInvite_no()
                                        + "。邀请成功后大家一起拿奖励！", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(InviteActivity.this, InviteCreatActivity.class));
                                    }
                                });

            } else {
                ActivityUtil.showToast(getApplicationContext(), "很抱歉，您不能发起邀请！");
            }
        } else {
            startActivity(new Intent(InviteActivity.this, LoginActivity.class));
        }
    }

    class SubmitInvitationTask extends CommunityAsyncTask<CommonResultInfo> {

        /**
         * Stays null when the one-argument constructor is used.
         */
        private String inviteCode;

        public SubmitInvitationTask(Context context) {
            super(context);
        }

        public SubmitInvitationTask(Context context, String inviteCode) {
            super(context);
            this.inviteCode = inviteCode;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // The user id is sent only for a logged-in user whose id is non-empty; in every other
            // case an empty string is sent in its place.
            if (mApplication_Child.isLogined() && (mApplication_Child.getUser_2() != null)
                    && !TextUtils.isEmpty(mApplication_Child.getUser_2().getU_id())) {
                return mApplication_Child.getApi().submitInvitation(inviteCode, mApplication_Child.getUser_2().getU_id());
            } else {
                return mApplication_Child.getApi().submitInvitation(inviteCode, "");
            }
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            if (result != null) {
                // A result code of 1 means success. The field and button are then disabled so the
                // same screen cannot submit a second code.
                if (result.getResult() == 1) {
                    ActivityUtil.showToast(context, "提交成功！");
                    mEditText.setEnabled(false);
                    mButton_Submit.setEnabled(false);
                } else {
                    // Any other code shows the server's message as it is.
                    ActivityUtil.showToast(context, result.getMsg());
                }
            } else {
                // A null result counts as a load failure and shows the generic error text.
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Passes R.string.loading to the base task as its loading message. This task runs on first
     * load and again after login, so every branch below sets the views explicitly instead of
     * relying on layout defaults.
     */
    public class GetInviteInfoTask extends CommunityAsyncTask<CommonHttpParam<InviteInfo>> {

        public GetInviteInfoTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public CommonHttpParam<InviteInfo> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return CommunityApplication.getInstance().getApi().getInviteInfo();
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<InviteInfo> result) {

            if (result != null) {
                // The field is overwritten on every non-null result, so executeInvite always reads
                // the latest permission.
                mInviteInfo = (InviteInfo) result.getData();
                // Permission "1" with a logged-in user shows the user's own code and a clickable
                // invited count. Without a logged-in user, it shows a prompt label and hides the
                // count row.
                if ("1".equals(mInviteInfo.getI_permissions())) {

                    if (mApplication_Child.isLogined() && mApplication_Child.getUser_2() != null) {
                        // The invited count is stored on the application; every branch where the
                        // user cannot see a count stores "0" instead.
                        CommunityApplication.getInstance().setNum_invate(mInviteInfo.getI_num());
                        mTextView_Invite_Code_Label.setText(getString(R.string.text_invite_mine_code));
                        mTextView_Invite_Code_Value.setText(mApplication_Child.getUser_2().getInvite_no());

                        ((View) mTextView_Invited_Number.getParent()).setVisibility(View.VISIBLE);
                        // The count is the prefix text followed by the raw number from the server,
                        // for example the prefix followed by "3".
                        mTextView_Invited_Number
                                .setText(getText(R.string.text_invite_number_prefix) + mInviteInfo.getI_num());
                        mTextView_Invited_Number.setOnClickListener(InviteActivity.this);
                    } else {
                        CommunityApplication.getInstance().setNum_invate("0");
                        mTextView_Invite_Code_Label.setText(getString(R.string.text_invite_generate_barcode));
                        mTextView_Invite_Code_Value.setText("");
                        ((View) mTextView_Invited_Number.getParent()).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Without permission, the row shows a notice instead of a count. The row's
                    // drawables and click listener are removed so it no longer leads to
                    // InviteDetailActivity.
                    CommunityApplication.getInstance().setNum_invate("0");
                    mTextView_Invite_Code_Label.setText(getString(R.string.text_invite_generate_barcode));
                    mTextView_Invite_Code_Value.setText("");
                    ((View) mTextView_Invited_Number.getParent()).setVisibility(View.VISIBLE);
                    mTextView_Invited_Number.setText("您不能发起邀请");
                    mTextView_Invited_Number.setCompoundDrawables(null, null, null, null);
                    mTextView_Invited_Number.setOnClickListener(null);
                    // The notice row is shown only for a logged-in user and is hidden again
                    // otherwise.
                    if (!mApplication_Child.isLogined() || mApplication_Child.getUser_2() == null) {
                        ((View) mTextView_Invited_Number.getParent()).setVisibility(View.INVISIBLE);
                    }
                }

                // A user who was already invited cannot submit a code. The else branch re-enables
                // the input, because a reload after login may change this flag.
                if ("1".equals(mInviteInfo.getHas_been_invited())) {
                    mEditText.setEnabled(false);
                    mButton_Submit.setEnabled(false);
                    mTextView_Once.setText("您已被邀请过！");
                } else {
                    mEditText.setEnabled(true);
                    mButton_Submit.setEnabled(true);
                }
            }

            // This runs even when the result is null, so a failed reload keeps the description
            // from the last successful load.
            if (mInviteInfo == null) {
                mTextView_Introduction.setText("");
            } else {
                if (TextUtils.isEmpty(mInviteInfo.getI_des())) {
                    mTextView_Introduction.setText("");
                } else {
                    // Text containing a closing tag is rendered as HTML, so "<b>new</b>" shows in
                    // bold. Text such as "a<b" has no "</" and is shown literally.
                    if (mInviteInfo.getI_des().contains("</"))
                        mTextView_Introduction.setText(Html.fromHtml(mInviteInfo.getI_des()));
                    else
                        mTextView_Introduction.setText(mInviteInfo.getI_des());
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver exists only when the screen opened without a logged-in user. The catch
        // covers the case where it was never registered.
        super.onDestroy();
        try {
            unregisterReceiver(loginSuccessReceiver);
        } catch (Exception e) {
        }
    }
}
