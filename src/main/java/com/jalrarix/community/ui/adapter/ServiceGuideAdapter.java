/*
 * Shows each ServiceQuestion's q_title in a row; a row is inflated once and rebound when recycled.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.ServiceQuestion;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 服务指南：常见问题列表，每行显示问题标题
 */
public class ServiceGuideAdapter extends BaseListAdapter<ServiceQuestion> {

	public ServiceGuideAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with a null parent, so the XML root's layout_ attributes are dropped.
			view = LayoutInflater.from(context).inflate(R.layout.item_list_service_question, null);
		}
		((TextView) view.findViewById(R.id.tv_question_title)).setText(getItem(position).getQ_title());
		return view;
	}
}
