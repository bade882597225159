/*
 * Adds or removes favourite shops, on the device for a user without an id or on the server
 * otherwise, and reports the outcome to a PersonalFavouriteListener. The two longer constructors
 * turn their input into an array of shop ids plus a flag: true adds, false removes.
 * onDoInBackgroup picks the path from the current user. Without an id it edits a string array in
 * shared preferences under SHOP_FAVOURITE_LOCAL and builds a result itself; with an id it calls
 * favCommunityShop. onAfterDoInBackgroup toasts a successful result only on the favourites screen,
 * then always calls the listener.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.personal.PersonalCenterFavouriteActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class ShopFavouriteTask extends CommonAsyncTask<HasHeadResult> {
    private static final String TAG = "ShopFavouriteTask";
    /**
     * 本地收藏商户s_id
     */
    public static final String SHOP_FAVOURITE_LOCAL = "shop_favourite_local";
    /**
     * Shop ids to add or remove; the device-only add path uses only the first entry.
     */
    private String[] ids;
    private boolean isFaved;
    PersonalFavouriteListener personalFavouriteListener;
    /**
     * Set only by the two longer constructors; with the one-argument constructor it stays null, so
     * the instanceof check in onAfterDoInBackgroup is false and no toast is shown.
     */
    private Context context;

    public ShopFavouriteTask(Context context) {
        super(context);
        // The context itself must implement PersonalFavouriteListener; ids stays null and isFaved
        // false with this constructor.
        personalFavouriteListener = (PersonalFavouriteListener) context;
    }

    /**
     * @param isFaved 添加true 删除false
     * @param ids     收藏的shop
     */
    public ShopFavouriteTask(Context context, boolean isFaved, String[] ids,
                             PersonalFavouriteListener listener) {
        super(context);
        this.context = context;
        this.isFaved = isFaved;
        this.ids = ids;
        personalFavouriteListener = listener;
    }

    /**
     * @param isFaved    添加true 删除false
     * @param favourites 收藏的shop LIST
     */
    public ShopFavouriteTask(Context context, boolean isFaved,
                             List<Shop> favourites, PersonalFavouriteListener listener) {
        super(context);
        this.context = context;
        this.isFaved = isFaved;
        // Copies each shop's s_id in list order; an empty list gives an empty array.
        ids = new String[favourites.size()];
        for (int i = 0; i < favourites.size(); i++) {
            ids[i] = favourites.get(i).getS_id();
        }
        personalFavouriteListener = listener;
    }

    @Override
    public void onAfterDoInBackgroup(HasHeadResult r) {
        if (r != null && r.getResult() == 1  && context instanceof PersonalCenterFavouriteActivity) {
            ActivityUtil.showToast(mApplication, r.getMsg());
        }
        // Called for every result, including the null returned when no server path matches.
        personalFavouriteListener.dealFavourite(r);
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        HasHeadResult result = null;

        // Only the device-only remove path sets a message; the device-only add returns the initial
        // value unchanged.
        String msg = "";
        CommunityApplication communityApplication = (CommunityApplication) mApplication;
        User user = communityApplication.getUser_2();
        // A user object without a u_id counts the same as no user, so favourites are kept on the
        // device.
        if (user == null || user.getU_id() == null) {
            if (isFaved) {

                communityApplication.getSharedPrefsUtil().addArrayString(SHOP_FAVOURITE_LOCAL, ids[0]);

            } else {
                for (String id : ids) {

                    communityApplication.getSharedPrefsUtil().removeArrayString(SHOP_FAVOURITE_LOCAL, id);

                }

                msg = mApplication.getResources().getString(R.string.text_del_personal_favourite_success);
            }
            // The device-only path always reports result 1, whatever the preference calls did.
            result = new HasHeadResult();
            result.setResult(1);
            result.setMsg(msg);
        } else {
            // The last argument to favCommunityShop is "1" for add and "0" for remove.
            if (isFaved) {
                result = communityApplication.getApi().favCommunityShop(
                        user.getU_id(), ids, "1");
            } else {
                // Removal depends on the current city: "nj" and "wh" send the user's u_id, "hf"
                // sends bbs_uid instead, and for any other city no request is made and the result
                // stays null.
                String city = communityApplication.getCity();
                if (city.equals("nj")) {
                    result = communityApplication.getApi().favCommunityShop(
                            user.getU_id(), ids, "0");
                } else if (city.equals("hf")) {
                    result = communityApplication.getApi().favCommunityShop(
                            user.getBbs_uid(), ids, "0");
                } else if (city.equals("wh")) {
                    result = communityApplication.getApi().favCommunityShop(
                            user.getU_id(), ids, "0");
                }



            }
        }
        return result;
    }

}
