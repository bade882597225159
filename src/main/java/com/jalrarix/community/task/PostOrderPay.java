/*
 * Submits an order payment with nine order fields to the application's API and returns the
 * resulting LifeOrder. onAfterDoInBackgroup only defers to the superclass and adds no handling of
 * its own.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.LifeOrder;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class PostOrderPay extends CommunityAsyncTask<LifeOrder> {
    
    String o_type;
    String o_value;
    String o_accounts;
    String o_uphone;
    String o_unit_name;
    String o_unit_id;
    String o_g_id;
    String o_g_name;
    String o_contract_no;
    
    /**
     * Leaves all nine fields null, so onDoInBackgroup sends nulls unless code in the same package
     * sets the package-private fields before the task runs.
     */
    public PostOrderPay(Context context) {
        super(context);
    }
    
    public PostOrderPay(Context context, String type, String value, String accounts, String uphone, String unit_name,
            String unit_id, String g_id, String g_name, String contract_no) {
        super(context);
        o_type = type;
        o_value = value;
        o_accounts = accounts;
        o_uphone = uphone;
        o_unit_name = unit_name;
        o_unit_id = unit_id;
        o_g_id = g_id;
        o_g_name = g_name;
        o_contract_no = contract_no;
    }
    
    @Override
    public LifeOrder onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
        
        return CommunityApplication.getInstance().getApi()
                .PostOrderPay(o_type, o_value, o_accounts, o_uphone, o_unit_name, o_unit_id, o_g_id, o_g_name, o_contract_no);
    }
    
    @Override
    public void onAfterDoInBackgroup(LifeOrder result) {
        super.onAfterDoInBackgroup(result);
    }
}
