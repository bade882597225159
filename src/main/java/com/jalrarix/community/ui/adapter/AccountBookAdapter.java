/*
 * Fills list rows for YBBean records with a view holder: reason, signed amount and a relative
 * time. Recycled rows reuse the holder stored in the view tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.YBBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class AccountBookAdapter extends BaseListAdapter<YBBean> {

	public AccountBookAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LinearLayout.inflate(context,
					R.layout.item_account_book, null);
			holder = new ViewHolder();
			holder.tv_yb = (TextView) view
					.findViewById(R.id.tv_yb);
			holder.tv_msg = (TextView) view
					.findViewById(R.id.tv_msg);
			holder.tv_date = (TextView) view
					.findViewById(R.id.tv_date);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		YBBean bean = (YBBean) list.get(position);
		holder.tv_msg.setText(bean.getS_reason());
		// Type "1" gets a plus sign and any other value a minus, so a cost of 20 shows as "+20" or
		// "-20".
		if("1".equals(bean.getS_type())){
          //增加
			holder.tv_yb.setTextColor(context.getResources().getColor(R.color.active_color));
			holder.tv_yb.setText("+"+bean.getS_cost());
		}else{
			//减少
			holder.tv_yb.setText("-"+bean.getS_cost());
			holder.tv_yb.setTextColor(context.getResources().getColor(R.color.active_color));
		}
		// The time text comes from DateUtil.getBetween applied to the record's time field.
		holder.tv_date.setText(DateUtil.getBetween(bean.getS_time()));
		return view;
	}

	static class ViewHolder {
		TextView tv_yb;
		TextView tv_msg;
		TextView tv_date;
	}
	
	
}
