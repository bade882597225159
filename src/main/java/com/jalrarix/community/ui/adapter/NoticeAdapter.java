/*
 * Shows each NoticeBean as a row holding its title and a publish-time line, which is a fixed label
 * followed by the bean's addtime formatted through DateUtil.toRightTime. Rows reuse a ViewHouder
 * stored in the view's tag, and items are read from the base class's list by position.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.NoticeBean;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class NoticeAdapter extends BaseListAdapter<NoticeBean> {

	public NoticeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if (contentView == null) {
			holder = new ViewHouder();
			contentView = LayoutInflater.from(context).inflate(R.layout.item_notice_layout, null);

			holder.n_name = (TextView) contentView.findViewById(R.id.notice_name);
			holder.n_time = (TextView) contentView.findViewById(R.id.notice_time);
			contentView.setTag(holder);
		} else
			holder = (ViewHouder) contentView.getTag();
		NoticeBean bean = list.get(position);
		// A null entry skips binding entirely, so the row's text views are not written for that
		// position.
		if (null != bean) {
			holder.n_name.setText(bean.getA_title());
			holder.n_time.setText("发布时间： " + DateUtil.toRightTime(bean.getAddtime()));
		}
		return contentView;
	}

	static class ViewHouder {
		TextView n_name;
		TextView n_time;

	}
}
