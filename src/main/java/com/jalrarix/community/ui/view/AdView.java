/*
 * A dismissible ad banner whose visibility is remembered per hosting context class in the app's
 * shared preferences. Each instance keys its state by the host's class name plus ".AdView",
 * registers that key in the AD_NAME string array the first time it is seen, and defaults it to
 * shown. Pressing the dismiss button writes false under the key, hides the view and notifies the
 * optional DismissLitener. The static isNeedShow reads the same key, so callers can check it
 * before building the view.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.Arrays;

public class AdView extends RelativeLayout implements View.OnClickListener {
    ImageView iv_ad;
    ImageButton ib_dismiss;
    Context context;
    String className;
    public static final String AD_STATE = "ad_state";
    public static final String AD_NAME = "ad_name";
    private DismissLitener dismissLitener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init(){
        // Every AdView in the same host class shares this key, so dismissing one also hides the
        // others when they are inflated later.
        className = context.getClass().getName() + ".AdView";
        LayoutInflater.from(context).inflate(R.layout.layout_ad, this);
        iv_ad = (ImageView) findViewById(R.id.ad_iv);
        ib_dismiss = (ImageButton) findViewById(R.id.ad_dismiss);
        iv_ad.setOnClickListener(this);
        ib_dismiss.setOnClickListener(this);

        String[] array = CommunityApplication.getInstance().getSharedPrefsUtil().getStringArray
                (AD_NAME);

        // Only an unseen key is registered and set to true; a key already in the array keeps its
        // stored value, including an earlier dismissal.
        if (array == null || !Arrays.asList(array).contains(className)) {
            CommunityApplication.getInstance().getSharedPrefsUtil().addArrayString(AD_NAME,
                    className);
            CommunityApplication.getInstance().getSharedPrefsUtil().putBoolean(className,true);
        }
        if (!CommunityApplication.getInstance().getSharedPrefsUtil().getBoolean(className, true)) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要显示广告
     */
    public static boolean isNeedShow(String className){
        // The caller must pass the same full class name that getClass().getName() gives in init,
        // or the key will not match and the default true is returned.
        className += ".AdView";
        boolean showorhide = CommunityApplication.getInstance().getSharedPrefsUtil().getBoolean
                (className, true);
        return showorhide;
    }

    public void setImageResource(String url) {
        ImageLoaderUtil.getInstance().displayImage(url, iv_ad, R.drawable.default_ad_big);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_dismiss:
                // The false is stored before hiding, so the dismissal outlasts this view; the
                // listener runs last.
                CommunityApplication.getInstance().getSharedPrefsUtil().putBoolean(className, false);
               this.setVisibility(GONE);
                if (dismissLitener != null) {
                dismissLitener.dismiss();            }
                break;
        }
    }

    public interface DismissLitener {
        public void dismiss();
    }

    public void setDismissLitener(DismissLitener dismissLitener) {
        this.dismissLitener = dismissLitener;
    }


}
