/*
 * Fetches a payment token string for one order on a background thread. The second constructor
 * records the order id and number and fixes the pay method to "cup". onDoInBackgroup passes all
 * three to the application's API and returns the data field of the response.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class GetUnionTnTask extends CommunityAsyncTask<String> {

    private static final String TN_URL_01 = "http://203.0.113.10:8080/sim/gettn";

    String o_id;
    String o_no;
    String o_pay_method;

    public GetUnionTnTask(Context context, DealResultListener callback) {
        super(context, callback);
    }

    public GetUnionTnTask(Context context, DealResultListener callback,String o_id, String o_no) {
        super(context, callback);
        this.o_id = o_id;
        this.o_no = o_no;
        // The pay method is set only here. With the two-argument constructor all three fields stay
        // null and are sent as null.
        this.o_pay_method = "cup";
    }

    @Override
    public String onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
        CommonHttpParam<String> vo = CommunityApplication.getInstance().getApi().getUnionTn(o_id, o_no, o_pay_method);

        // A null response yields null rather than throwing.
        return vo != null ? vo.getData() : null;
    }
}
