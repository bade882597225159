/*
 * Lists Paymentstatus entries as rows showing a code, a payment value and a numbered title.
 * getView inflates a fresh row on each call rather than reusing convertView.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Paymentstatus;
import com.jalrarix.core.adapter.BaseListAdapter;

public class PaymentAdapter extends BaseListAdapter<Paymentstatus> {

	public PaymentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {

		// 获取view对象
		View view = LayoutInflater.from(context).inflate(R.layout.item_list_payment, null);
		TextView pwd= (TextView) view.findViewById(R.id.textview_pwd_content);
		TextView consumption= (TextView) view.findViewById(R.id.textview_consumption);
		TextView textview_pwd= (TextView) view.findViewById(R.id.textview_pwd_title);
		Paymentstatus paymentstatus=getItem(position);
		pwd.setText(paymentstatus.getPwd());
		consumption.setText(paymentstatus.getPayment());
		// Titles count from 1: position 0 gives "团购券1:", position 2 gives "团购券3:".
		textview_pwd.setText("团购券"+(position+1)+":");
		
		return view;
	}

}
