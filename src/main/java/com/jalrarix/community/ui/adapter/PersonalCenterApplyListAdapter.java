/*
 * Lists ServiceApply records with their content, state and a time line. The type given at
 * construction picks the time label: 1 uses the complaint-time string and any other value the
 * repair-time string. The label is joined to the formatted publish time by a space. Rows reuse a
 * ViewHolder stored in the view's tag.
 */
package com.jalrarix.community.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceApply;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class PersonalCenterApplyListAdapter extends BaseListAdapter<ServiceApply> {

	int type;

	public PersonalCenterApplyListAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_list_per_center_apply, null);

			viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_apply_title);
			viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_apply_state);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_apply_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tv_title.setText(getItem(position).getA_content());

		// 服务进度
		viewHolder.tv_state.setText("" + getItem(position).getA_state());
		// 预约/投诉时间
		String time = "";
		// A null publish time leaves time empty, so the row shows just the label and a trailing
		// space.
		if (getItem(position).getA_publish_time() != null) {
			time = DateUtil.toRightTime(getItem(position).getA_publish_time());
		}
		// 根据不同情况，取相应值
		String s = "";
		// Example: type 1 yields the complaint label, then " ", then the formatted time.
		if (type == 1) {
			s = context.getResources().getString(R.string.text_service_complaint_time);
		} else {
			s = context.getResources().getString(R.string.text_service_repair_time);

		}

		viewHolder.tv_time.setText(s + " " + time);
		return view;
	}

	private class ViewHolder {
		TextView tv_title;
		TextView tv_state;
		TextView tv_time;
	}

}
