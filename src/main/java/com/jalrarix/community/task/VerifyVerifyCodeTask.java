/*
 * Checks a verification code sent to a mobile number, optionally together with a password, and
 * moves the caller on when the code is accepted. onDoInBackgroup uses the three-argument API call
 * when psw is non-empty and the two-argument one otherwise. On result 1, a supplied
 * DealResultListener takes over. Without a listener, the task calls nextStep on a RegisterActivity
 * or ResetPhoneActivity context and shows the message. Other results toast the server message, and
 * a null reply toasts a load error.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.personal.ResetPhoneActivity;
import com.jalrarix.community.ui.user.RegisterActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

public class VerifyVerifyCodeTask extends
        CommunityAsyncTask<CommonResultInfo> {

    private String            mobile;
    private String            verifyCode;
    /**
     * Raw type; it stays null with the two-argument constructor, which selects the built-in
     * activity handling on success.
     */
    private DealResultListener dealResultListener;
    private int               type;
    private static final String TAG = "VerifyVerifyCodeTask";
    /**
     * Only the first constructor sets it; otherwise it stays null and the code-only check is used.
     */
    private String psw;

    
    
    public VerifyVerifyCodeTask(Context context, String psw, String phone, String verifyCode,
                                DealResultListener dealResultListener) {
        super(context, R.string.msg_verify_validate_loading);
        this.mobile = phone;
        this.verifyCode = verifyCode;
        // Replaces the loading text chosen in the super call with the generic loading string.
        this.loadingresid = R.string.loading;
        this.dealResultListener=dealResultListener;
        this.psw=psw;
    }
    /**
     * No listener and no password, so on success the task drives the activity's nextStep itself.
     */
    public VerifyVerifyCodeTask(Context context, String phone, String verifyCode) {
        super(context, R.string.msg_verify_validate_loading);
        this.mobile = phone;
        this.verifyCode = verifyCode;
        this.loadingresid = R.string.loading;
    }
    
    public VerifyVerifyCodeTask(Context context, String phone, String verifyCode,
                                DealResultListener dealResultListener) {
        super(context, R.string.msg_verify_validate_loading);
        this.mobile = phone;
        this.verifyCode = verifyCode;
        this.loadingresid = R.string.loading;
        this.dealResultListener=dealResultListener;
    }
    
    @Override
    public void onAfterDoInBackgroup(CommonResultInfo r) {
        if (r != null) {
            if (r.getResult() == 1) {
                // With a listener, no toast is shown here; the listener decides what the user
                // sees.
                if(null==dealResultListener){
                    // Any other context type gets only the toast, with no step change.
                    if (context instanceof RegisterActivity){
                        ((RegisterActivity) context).nextStep();
                    } else if (context instanceof ResetPhoneActivity){
                        ((ResetPhoneActivity) context).nextStep();
                    }
                    ActivityUtil.showToast(context, r.getMsg());
                }else{
                    dealResultListener.dealResult(r);
                }
            } else {
                ActivityUtil.showToast(context, r.getMsg());
            }
        } else {
            ActivityUtil.showToast(context, R.string.msg_load_error);
        }
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        
       // isEmpty is true for both null and zero length, so both constructors without a password
       // take the code-only call.
       if(!TextUtils.isEmpty(psw)){
           return ((CommunityApplication) mApplication).getApi().verifyVerifyCode(psw,mobile, verifyCode);
       }
        return ((CommunityApplication) mApplication).getApi().verifyVerifyCode(mobile, verifyCode);
    }

}
