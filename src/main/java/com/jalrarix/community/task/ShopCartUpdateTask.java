/*
 * Sends the quantities of a list of cart items to the server in one request, shows the reply
 * message and then hands the reply to a listener. onDoInBackgroup copies each ChildBean's goods id
 * and count into a ReverseGoods bean, so only those two fields reach updateShopCart.
 * onAfterDoInBackgroup toasts first and then calls the listener.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.ChildBean;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCartUpdateTask extends CommonAsyncTask<CommonResultInfo> {

    private DealResultListener<CommonResultInfo> listener;
    /**
     * The caller's list is iterated on the background step, so it should not change while the task
     * runs.
     */
    private List<ChildBean> goods;

    public ShopCartUpdateTask(Context context, List<ChildBean> goods,
                              DealResultListener<CommonResultInfo> r) {
        super(context, R.string.loading);
        this.goods = goods;
        listener = r;
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo r) {
        ActivityUtil.showToast(context, r.getMsg());
        listener.dealResult(r);
    }

    @Override
    public CommonResultInfo onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        // One ReverseGoods is built per ChildBean, in the same order; an empty goods list sends an
        // empty list.
        List<ReverseGoods> list = new ArrayList<ReverseGoods>();
        ReverseGoods rg;
        for (ChildBean cb : goods) {
            rg = new ReverseGoods();
            rg.setG_id(cb.getG_id());
            rg.setG_num(cb.getG_num());
            list.add(rg);
        }
        return CommunityApplication.getInstance().getApi()
                .updateShopCart(list);
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing task; it carries
     * only the goods id and the count the update needs.
     */
    public class ReverseGoods extends BaseBean {
        private static final long serialVersionUID = -3421513824572432114L;
        private String g_id;
        private String g_num;

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getG_num() {
            return g_num;
        }

        public void setG_num(String g_num) {
            this.g_num = g_num;
        }
    }


}
