/*
 * Lets the current user sign up for an event by confirming a mobile number. The event id, name and
 * limit tip come from intent extras; the member name comes from the current user, and onResume
 * prefills the phone field. The apply button checks the number, asks for confirmation, then runs
 * JoinTask with the event id and the entered number. A result of 1 or 2 closes the screen with
 * RESULT_OK; any other result or a failure only shows a toast.
 */
package com.jalrarix.community.ui.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.DialogOnPositiveListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RegexUtil;

public class JoinEventActivity extends BaseCommonActivity{
    private String e_id;
    private String e_name;
    private String e_tip;
    private TextView join_event_hint;
    private TextView member_name;
    private EditText mobile_txt;
    private TextView btn_apply;
    private TextView is_limited_tip;
    private Topbar topbar;
    private CommunityApplication application;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.join_event_layout);
        application = (CommunityApplication) getApplication();
        e_id = getIntent().getStringExtra("e_id");
        e_name = getIntent().getStringExtra("e_name");
        e_tip = getIntent().getStringExtra("e_tip");
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.apply_event_info_edit);
        join_event_hint = (TextView) findViewById(R.id.join_event_hint);
        member_name = (TextView) findViewById(R.id.member_name);
        mobile_txt = (EditText) findViewById(R.id.mobile);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        is_limited_tip = (TextView) findViewById(R.id.is_limited_tip);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number shows a toast and sends nothing; only a valid number reaches
                // the confirmation dialog.
                if (!RegexUtil.isMobileNumber(mobile_txt.getText().toString())) {
                    showToast(R.string.text_validate_mobile);
                } else {
                    ActivityUtil.showConfrimDialog(JoinEventActivity.this, R.string.join_event_info_confirm, new DialogOnPositiveListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // The task is built only on a positive answer, and it reads the phone
                            // field when its background step runs.
                            new JoinTask(JoinEventActivity.this, R.string.applying_event).execute();   
                        }
                    });
                }
                
            }
        });
    }

    @Override
    protected void initData() {
        // Expects a current user: the getUser_2 result is dereferenced without a null check, here
        // and in onResume.
        member_name.setText(((CommunityApplication)getApplication()).getUser_2().getU_name());
        // The hint string is formatted with the event name from the intent.
        join_event_hint.setText(getResources().getString(R.string.join_event_hint,e_name));
        is_limited_tip.setText(e_tip);
    }

    public class JoinTask extends CommonAsyncTask<CommonResultInfo> {
        private Context context;

        public JoinTask(Context context, int resid) {
            super(context, resid);
            this.context = context;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {

            // A null result means the request threw, since onDoInBackgroup catches the exception
            // and returns null.
            if (resultInfo != null) {
                // result 1 and 2 both count as joined
                boolean has_join = false;
                has_join |= resultInfo.getResult() == 1;
                has_join |= resultInfo.getResult() == 2;
                if (has_join) {
                    JoinEventActivity.this.showToast(resultInfo.getMsg());
                    // The caller receives RESULT_OK with this intent, and the screen finishes
                    // through the task's context, which is this activity.
                    Intent intent = new Intent(JoinEventActivity.this,MemberCardDetailActivity.class);
                    ((Activity) context).setResult(Activity.RESULT_OK,intent);
                    ((Activity) context).finish();
                }else{
                JoinEventActivity.this.showToast(resultInfo.getMsg());
                }
            } else {
                JoinEventActivity.this.showToast(R.string.load_error);
            }
        }

        /**
         * Any exception from joinEvent is logged through CorePreferences.ERROR and turned into a
         * null result.
         */
        @Override
        public CommonResultInfo onDoInBackgroup() {
            CommonResultInfo resultInfo = null;
            try {
                CommunityApplication application = (CommunityApplication) mApplication;
                resultInfo = application.getApi().joinEvent(e_id, mobile_txt.getText().toString());
            } catch (Exception e) {
                CorePreferences.ERROR(e);
            }
            return resultInfo;
        }

        /**
         * Cancelling the progress dialog needs no extra handling on this screen.
         */
        @Override
        protected void onDialogCancel() {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a stored phone number replaces whatever was typed; the cursor
        // is moved to the end of it.
        String mobile = application.getUser_2().getPhone();
        if (!TextUtils.isEmpty(mobile)) {
            mobile_txt.setText(mobile);
            mobile_txt.setSelection(mobile_txt.getEditableText().length());
        }
    }

}
