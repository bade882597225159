/*
 * Signs a user in for the day and reacts to the reward information the server returns.
 * onDoInBackgroup calls getSignInResult with the user id and type. For result 1,
 * onAfterDoInBackgroup dismisses the sign window and refreshes the Yb balance. It then picks
 * between a plain toast and the LuckyYbUtils reward prompt. A null reply is ignored.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.LuckyYbInfo;
import com.jalrarix.community.ui.SignWindowManage;
import com.jalrarix.community.ui.util.LuckyYbUtils;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

public class SignInTask extends CommonAsyncTask<CommonHttpParam<LuckyYbInfo>> {

    String u_id;
    /**
     * Passed to the sign-in API unchanged.
     */
    int type;

    public SignInTask(Context context, String u_id, int type) {
        super(context,0);
        this.u_id = u_id;
        this.type = type;
    }

    @Override
    public CommonHttpParam<LuckyYbInfo> onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        HttpApi httpApi = CommunityApplication.getInstance().getApi();
        CommonHttpParam<LuckyYbInfo> obj = httpApi.getSignInResult(u_id, type);
        return obj;
    }

    @Override
    public void onAfterDoInBackgroup(CommonHttpParam<LuckyYbInfo> hasHeadResult) {
        if(hasHeadResult != null){
            if(hasHeadResult != null){
                if(hasHeadResult.getResult() == 1){//签到成功后需要刷新Yb
                    
                    SignWindowManage.instance(context).dismissView();
                    
                    // Runs before the prompt choice below, so the balance refresh starts whatever
                    // the reward turns out to be.
                    CommunityApplication.getInstance().refershYb(context, null,
                            null, true, true, false);
                }
            }
            // Result 0 shows the server message. Any other result with data whose lottery and
            // score are both 0 also shows the message. A non-zero lottery or score opens the
            // reward prompt with the sign-success text, and missing data falls back to the
            // message. For example, result 1 with lottery 0 and score 5 opens the prompt.
            if(hasHeadResult.getResult() == 0){
                ActivityUtil.showToast(context, hasHeadResult.getMsg());
            }else{
                LuckyYbInfo dataInfo = hasHeadResult.getData();
                if(null != dataInfo){
                    if((0 == dataInfo.getLottery()) &&(0 == dataInfo.getScore())){
                        ActivityUtil.showToast(context, hasHeadResult.getMsg());
                    }else{
                        LuckyYbUtils.dealLuckyYbPromptingMode(context,dataInfo,null,R.string.text_sign_success);
                    }
                }else{
                    ActivityUtil.showToast(context, hasHeadResult.getMsg());
                }
            }
        }
    }

}
