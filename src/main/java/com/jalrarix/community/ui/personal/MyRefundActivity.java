/*
 * Lets the user choose which paid items of an order to refund and sends the request. The order id
 * and its payment list come from the launching intent, and only items not yet marked refunded are
 * shown in RefundAdapter, which also receives the money label. A tap on the refund button gathers
 * the checked items' o_d_id values, the shown amount and the typed reason into fields.
 * MyRefundAsyncTask then sends them, and on success the screen returns RESULT_OK and closes.
 */
package com.jalrarix.community.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Paymentstatus;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.adapter.RefundAdapter;
import com.jalrarix.community.ui.util.ListHeightUtils;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRefundActivity extends BaseCommonActivity implements OnClickListener {

    public static final String TAG = "MyRefundActivity";
    RefundAdapter adapter;
    
    private ListView listview_refund;
    private TextView textview_refund_money;
    private Button button_orderstatus_refund;
    private EditText edittext_refund;
    private String price,refundInfo;
    private String o_id;
    /**
     * Working buffer for building the comma list; it is emptied again before each request.
     */
    private String o_d_id = "";
    /**
     * Comma-joined item ids sent with the request, for example "12,15".
     */
    private String o_d_ids = "";
    private List<Paymentstatus> listpay;
    
    Map<String, String> d_ids;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund);
        o_id = getIntent().getStringExtra("oid");
        // listpay is cast from the intent's serializable extra; initView later passes it to
        // getUnRefund.
        listpay = (List<Paymentstatus>) getIntent().getSerializableExtra("listpay");
		d_ids = new HashMap<String, String>();
		for(int i=0;i<listpay.size();i++){
			d_ids.put(listpay.get(i).getPwd(), listpay.get(i).getO_d_id());
		}
    }

    @Override
    protected void initView() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_payment_refundtext);
    	listview_refund = (ListView)findViewById(R.id.listview_refund);
    	textview_refund_money = (TextView)findViewById(R.id.textview_refund_money);
    	button_orderstatus_refund = (Button)findViewById(R.id.button_orderstatus_refund);
    	edittext_refund = (EditText)findViewById(R.id.edittext_refund);
    	adapter = new RefundAdapter(this);
    	// Rows whose payment status reads "已退款" are left out, so only unrefunded items are
    	// offered.
    	adapter.addAll(getUnRefund(listpay));
    	adapter.setTextview_refund_money(textview_refund_money);
    	listview_refund.setAdapter(adapter);
    	// Sets the list's height from its rows, so every row shows at full height.
    	ListHeightUtils.setListViewHeightBasedOnChildren(listview_refund);
    }

    @Override
    protected void initData() {
        // The amount starts at zero; price is later read back from this label's text as shown,
        // suffix included.
        textview_refund_money.setText("0.00元");
        button_orderstatus_refund.setOnClickListener(this);
    }

    private List<Paymentstatus> getUnRefund(List<Paymentstatus> paymentstatus){
        if (paymentstatus == null){
            finish();
        }
        List<Paymentstatus> list = new ArrayList<>();
        for (Paymentstatus item:paymentstatus){
            // Keeps every row whose status is anything other than the refunded text, including a
            // null status.
            if (!"已退款".equals(item.getPayment())){
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_orderstatus_refund:
        	price = textview_refund_money.getText()+"";
        	refundInfo = edittext_refund.getText().toString();
        	// With no refundable rows, the tap does nothing.
        	if(adapter.getList().size()!=0){
        		for(Paymentstatus paymentstatus :adapter.getList()){
        			if(paymentstatus.isIschecked()){
        			// Builds the id list with a trailing comma; for example, checked items 12 and
        			// 15 give "12,15,".
        			o_d_id += paymentstatus.getO_d_id()+",";
        			}
        		}
               
        		if(o_d_id==null || o_d_id.equals("")||TextUtils.isEmpty(o_d_id)){
        			ActivityUtil.showToast(MyRefundActivity.this, "您还未选择需要退款的商品");
        		}else{
        		// Drops the trailing comma and clears the buffer, so a later tap starts from
        		// scratch.
        		o_d_ids = o_d_id.substring(0, o_d_id.length()-1);
    			o_d_id = "";
    			new MyRefundAsyncTask(this).execute();
        		}
        	}
            break;
        }
    }
    
    private class MyRefundAsyncTask extends CommunityAsyncTask<HasHeadResult> {
		public MyRefundAsyncTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult hasHeadResult) {
			if(hasHeadResult != null){
				if(hasHeadResult.getResult()==1){
					Intent intent = new Intent();
					// -1 is Activity.RESULT_OK, telling the caller the refund went through.
					setResult(-1, intent);
					MyRefundActivity.this.finish();
				}else{
					ActivityUtil.showToast(MyRefundActivity.this, "退款不成功，请核对您的信息");
				}
			}else{
        		// A null result, like any result other than 1, shows the same failure toast and
        		// keeps the screen open.
        		ActivityUtil.showToast(MyRefundActivity.this, "退款不成功，请核对您的信息");
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
		HtppApiException, HttpParseException {
			// Uses the fields set in onClick just before execute, so onClick must fill them first.
			return ((CommunityApplication) mApplication).getApi().postMyRefund(o_id, o_d_ids, price, refundInfo);
	  }
	}
}
