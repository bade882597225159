/*
 * Runs the login screen: it checks that the phone and password fields are filled in, then starts
 * LoginTask, which calls the application's API and on success stores the user in
 * CommunityApplication, turns on auto-login, sets RESULT_OK and finishes. The other buttons open
 * RegisterActivity (type 2 under request 9, type 1 under request 8) or TeaHouseLoginActivity
 * (request 10). onActivityResult chains these screens: request 9 logs in again with the
 * credentials the application now holds, and request 8 either finishes or opens UserInfoActivity
 * under request 4. initData writes into the fields that initView looks up, so it relies on
 * initView running first.
 */
package com.jalrarix.community.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.UserResultInfo;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.util.CustomProgressDialog;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class LoginActivity extends BaseCommonActivity implements View.OnClickListener {

    private ImageView backBtn;
    private EditText phoneEditText;
    private EditText pwdEditText;
    private TextView forgetBtn;
    private TextView registerNow;
    private TextView oldUserLogin;

    private CommunityApplication app;
    private int redirectType;

    /**
     * Clears a field's hint while it has focus and restores it when focus leaves; any other view
     * id falls through unchanged.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_input_phone:
                    phoneEditText.setHint(hasFocus ? "" : "手机号码");
                    break;
                case R.id.et_login_password:
                    pwdEditText.setHint(hasFocus ? "" : "密码");
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The forgot-password button from initView; its request code 9 is handled in
            // onActivityResult by logging in again.
            case R.id.righ_text_button:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 9);
                break;
            // Type 1 sends RegisterActivity into registration, and request code 8 routes its
            // result to the community check in onActivityResult.
            case R.id.register_now:
                Intent it = new Intent(this, RegisterActivity.class);
                it.putExtra("type", 1);
                startActivityForResult(it, 8);
                break;
            case R.id.old_user_login:
                // Passes on the redirect_type read in initData, and request 10 finishes this
                // screen with OK once that login succeeds.
                Intent oldintent = new Intent(this, TeaHouseLoginActivity.class);
                oldintent.putExtra("redirect_type", redirectType);
                startActivityForResult(oldintent, 10);
                break;
            case R.id.btn_user_login:
                String name = phoneEditText.getText().toString();
                String password = pwdEditText.getText().toString();

                // Shows a toast for the first empty field, phone before password, and returns
                // without starting a task.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                    if (TextUtils.isEmpty(name)) {
                        ActivityUtil.showToast(this, "手机号不能为空");
                    } else if (TextUtils.isEmpty(password)) {
                        ActivityUtil.showToast(this, "密码不能为空");
                    }else if(name.length() < 11) {
                    	ActivityUtil.showToast(this, "请输入11位手机号");
                    }
                    return;
                }

                new LoginTask(this, name, password).execute();
                break;
            default:
                break;
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login_layout);
    }

    @Override
    protected void initView() {
        phoneEditText = (EditText) findViewById(R.id.et_input_phone);
        // Limits the phone input to 11 characters.
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pwdEditText = (EditText) findViewById(R.id.et_login_password);
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        registerNow = (TextView) findViewById(R.id.register_now);
        TextView topTitle = (TextView) findViewById(R.id.title);
        topTitle.setText("登录");
        forgetBtn = (TextView) findViewById(R.id.righ_text_button);
        forgetBtn.setVisibility(View.VISIBLE);
        forgetBtn.setText("忘记密码");
        backBtn = (ImageView) findViewById(R.id.back);
        backBtn.setVisibility(View.VISIBLE);
        oldUserLogin = (TextView) findViewById(R.id.old_user_login);

        registerNow.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Picks the legacy-login label by city code ("hf", "nj" or "wh"); any other code keeps the
        // layout's text. getCity() is dereferenced here, so it must not return null.
        if(CommunityApplication.getInstance().getCity().equals("hf")){
            oldUserLogin.setText(R.string.hfbbs_name_login);
        }else if(CommunityApplication.getInstance().getCity().equals("nj")){
            oldUserLogin.setText(R.string.njbbs_name_login);
        }else if(CommunityApplication.getInstance().getCity().equals("wh")){
            oldUserLogin.setText(R.string.whbbs_name_login);
        }
        oldUserLogin.setOnClickListener(this);
        findViewById(R.id.btn_user_login).setOnClickListener(this);
        phoneEditText.setOnFocusChangeListener(focusChangeListener);
        pwdEditText.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void initData() {
        app = (CommunityApplication) mApplication;
        // Defaults to 1 when the launching intent has no redirect_type extra.
        redirectType = Integer.valueOf(getIntent().getIntExtra("redirect_type", 1));
        // Prefills only when a stored user exists and the stored type is "1", the same type that
        // LoginTask saves through setUserPass. The selection puts the cursor after the last digit
        // of the phone number.
        if (app != null && app.getUser_2() != null && app.getUserType().equals("1")) {
            phoneEditText.setText(app.getUser_2().getPhone());
            phoneEditText.setSelection(app.getUser_2().getPhone().length());
            pwdEditText.setText(app.getUser_2().getU_password());
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Request 4 is UserInfoActivity; a successful return completes the login flow.
                case 4:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 8:
                    // After registration, a user who already has a community is done; otherwise
                    // the profile screen opens under request 4.
                    if (app.getUser_2() != null) {
                        if (app.getUser_2().getU_community() != null) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(this, UserInfoActivity.class);
                            intent.putExtra("login", "login");
                            startActivityForResult(intent, 4);
                        }

                    }
                    break;
                case 9:
                    // Uses the name and password the application holds for user_2 after
                    // RegisterActivity returns.
                    new LoginTask(this, app.getUser_2().getU_name(), app.getUser_2().getU_password()).execute();
                    break;
                case 10:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Leaving UserInfoActivity with cancel still reports OK, because request 4 is only
            // started once user_2 exists.
            if (requestCode == 4) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Login request built on CommunityAsyncTask, constructed with msg_is_logining as its message;
     * onDoInBackgroup fetches the UserResultInfo and onAfterDoInBackgroup acts on it.
     */
    class LoginTask extends CommunityAsyncTask<UserResultInfo> {
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);
        private String phone;
        private String password;

        public LoginTask(Context context, String phone, String password) {
            super(context, R.string.msg_is_logining);
            this.phone = phone;
            this.password = password;

        }

        @Override
        public void onAfterDoInBackgroup(UserResultInfo t) {
            // A result of 1 means success: a toast and an unread-count broadcast are always sent,
            // but the user is stored and the screen closed only when data is present.
            // resetIMAccount runs on every success; any other result shows the server's message.
            if (1 == t.getResult()) {
                //登录成功
                ActivityUtil.showToast(LoginActivity.this, getString(R.string.msg_login_suc));
                sendBroadcast(new Intent("com.jalrarix.community.ACTION_UPDATE_MINE_UNREAD_NUM"));
                if (t.getData() != null) {
                    app.setUser(t.getData());
                    // Saves type "1", which initData checks to prefill the form next time.
                    app.setUserPass(phone, password, "1");
                    app.setAutoLogin(true);
                    setResult(RESULT_OK);
                    finish();
                }
                app.resetIMAccount();
            } else {
                ActivityUtil.showToast(LoginActivity.this, t.getMsg());
            }
        }

        @Override
        public UserResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Stays null if encoding the request throws UnsupportedEncodingException, which is
            // only printed.
            UserResultInfo userResultInfo = null;
            try {
                userResultInfo = app.getApi().login(phone, password);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return userResultInfo;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The window is already finishing after super.onBackPressed().
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the password field's window token to hide the soft keyboard.
        imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
