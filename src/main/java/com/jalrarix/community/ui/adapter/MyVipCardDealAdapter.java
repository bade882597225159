/*
 * Lists VIP card transactions, one row each, with the type description, the formatted creation
 * time, the order number when there is one, and a signed amount. The sign and colour depend on the
 * type code: "1", "3" and "4" add, "2" and "5" subtract, and only "2" is drawn in red.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.VipDealBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class MyVipCardDealAdapter extends BaseListAdapter<VipDealBean>{

	public MyVipCardDealAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		 // Reuses the holder kept in a recycled row's tag; otherwise inflates the row and looks up
		 // its four text views once.
		 ViewHolder holder = null ;
	        if (convertView == null) {
	        	 holder = new ViewHolder() ;
	        	 convertView = LayoutInflater.from(context).inflate(R.layout.item_vipcard_deal_list, null) ;
	        	 holder.tv_type = (TextView ) convertView.findViewById(R.id.tv_deal_type) ;
	        	 holder.tv_addtime = (TextView ) convertView.findViewById(R.id.tv_deal_time) ;
	        	 holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_deal_order);
	        	 holder.tv_price = (TextView ) convertView.findViewById(R.id.tv_deal_price);
	             convertView.setTag(holder);
	         } else {
	        	 holder = (ViewHolder) convertView.getTag() ;
	         }
	        
	        VipDealBean dealBean = list.get(position);
	        // A null entry leaves the row showing whatever the reused view last held.
	        if(dealBean!=null){
	        	
		        String addtime = DateUtil.toFullDate(dealBean.getCreated());
		        holder.tv_addtime.setText(addtime);
		        
		        String cost = "";
		        // For example, type "2" with amount "30" shows "-30" in red. A type outside "1" to
		        // "5" leaves the amount empty and keeps the colour the recycled row last had.
		        if("1".equals(dealBean.getType())){
		        	cost = "+" + dealBean.getAmount();
		        	holder.tv_price.setTextColor(context.getResources().getColor(R.color.active_color));
		        }else if("2".equals(dealBean.getType())){
		        	cost = "-" + dealBean.getAmount();
		        	holder.tv_price.setTextColor(context.getResources().getColor(R.color.red));
		        }else if("3".equals(dealBean.getType())){
		        	cost = "+" + dealBean.getAmount();
		        	holder.tv_price.setTextColor(context.getResources().getColor(R.color.active_color));
		        }else if("4".equals(dealBean.getType())){
		        	cost = "+" + dealBean.getAmount();
		        	holder.tv_price.setTextColor(context.getResources().getColor(R.color.active_color));
		        }else if("5".equals(dealBean.getType())){
		        	cost = "-" + dealBean.getAmount();
		        	holder.tv_price.setTextColor(context.getResources().getColor(R.color.active_color));
		        }
		        
		        String desType = dealBean.getType_des();
		        
		        // With no order number the line is hidden and its text set empty, so a recycled
		        // row shows no stale number; otherwise the number gets a fixed prefix.
		        String orderno = "";
		        if(TextUtils.isEmpty(dealBean.getOrder_no())){
		        	holder.tv_ordernum.setVisibility(View.GONE);
		        }else{
		        	holder.tv_ordernum.setVisibility(View.VISIBLE);
		        	orderno = "订单号:" + dealBean.getOrder_no();
		        }
		        
		        holder.tv_ordernum.setText(orderno);
		        holder.tv_type.setText(desType);
		        holder.tv_price.setText(cost);
	        }
		return convertView;
	}

	    class ViewHolder{
	
	    	 TextView tv_type , tv_addtime,tv_ordernum, tv_price;
	    }
}
