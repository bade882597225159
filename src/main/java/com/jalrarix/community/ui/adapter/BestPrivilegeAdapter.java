/*
 * Binds EugolBean offers into selectable rows of item_bestprivilege. getView reuses or builds a
 * ViewHouder, putDataIntoView fills it, and setSelected from BaseChoseAdapter restores the row's
 * highlight. Prices are shown in yuan with the original price struck through. The original price
 * and the discount are hidden when absent.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.core.util.ImageLoaderUtil;

public class BestPrivilegeAdapter extends BaseChoseAdapter<EugolBean> {

	public BestPrivilegeAdapter(Context context) {
		super(context);
	}

	static class ViewHouder {
		ImageView e_head;
		TextView e_name;
		TextView e_price;
		TextView e_c_name;
		TextView e_original_price;// 原价
		TextView e_comment_num; // 评论总数
		TextView e_discount;// 折扣率
		TextView e_type_name;// 费用类型（积分还是现金）
	}

	@Override
	public View getView(int i, View view, ViewGroup arg2) {
		ViewHouder viewHouder;
		if (view == null) {
			viewHouder = new ViewHouder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_bestprivilege, null);
			getViewHolder(view, viewHouder);
			view.setTag(viewHouder);
		} else {
			viewHouder = (ViewHouder) view.getTag();
		}
		EugolBean bestprivilege = list.get(i);
		putDataIntoView(viewHouder, bestprivilege);
		// This must run on every bind, because a recycled row still carries the highlight of its
		// previous position.
		setSelected(view, i);
		return view;
	}

	private void putDataIntoView(ViewHouder viewHouder,
			EugolBean bestprivilege) {
		if (bestprivilege != null) {
			if (bestprivilege.getE_img() != null) {
				ImageLoaderUtil.getInstance()
						.displayImage(bestprivilege.getE_img(),
								viewHouder.e_head, R.drawable.intergral_default);
			}
			viewHouder.e_name.setText(bestprivilege.getE_name());
			// For example, a price of 25 shows as "25元" and an original price of 30 shows as
			// "原价30元".
			viewHouder.e_price.setText(bestprivilege.getE_price() + "元");
			// Visibility is set in both branches so a recycled row does not keep the previous
			// item's state.
			if (bestprivilege.getE_original_price() == null) {
				viewHouder.e_original_price.setVisibility(View.GONE);
			} else {
				viewHouder.e_original_price.setVisibility(View.VISIBLE);
				viewHouder.e_original_price.setText("原价"
						+ bestprivilege.getE_original_price() + "元");
			}
			// The strike-through marks this figure as the old price next to the current one.
			viewHouder.e_original_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// The community-name view is filled with the offer's e_c_id value.
			viewHouder.e_c_name.setText(bestprivilege.getE_c_id());
			viewHouder.e_comment_num.setText(bestprivilege.getE_comment_num()
					+ "条评论");
			// A discount of "0" hides the label. Otherwise it shows, for example, "8折". A null
			// discount also hides it.
			if (bestprivilege.getE_discount() == null
					|| bestprivilege.getE_discount().equals("0")) {
				viewHouder.e_discount.setVisibility(View.GONE);
			} else {
				viewHouder.e_discount.setVisibility(View.VISIBLE);
				viewHouder.e_discount.setText(bestprivilege.getE_discount()
						+ "折");
			}
			viewHouder.e_type_name.setText(bestprivilege.getE_type_name());
		}
	}

	/**
	 * Some field names differ from their layout ids. e_price reads R.id.e_number, e_original_price
	 * reads R.id.e_original_number, e_head reads R.id.e_img and e_type_name reads R.id.e_c_vip.
	 */
	private void getViewHolder(View view, ViewHouder viewHouder) {
		viewHouder.e_name = (TextView) view.findViewById(R.id.e_name);
		viewHouder.e_price = (TextView) view.findViewById(R.id.e_number);
		viewHouder.e_original_price = (TextView) view
				.findViewById(R.id.e_original_number);
		viewHouder.e_c_name = (TextView) view.findViewById(R.id.e_c_name);
		viewHouder.e_comment_num = (TextView) view
				.findViewById(R.id.e_comment_num);
		viewHouder.e_head = (ImageView) view.findViewById(R.id.e_img);
		viewHouder.e_discount = (TextView) view.findViewById(R.id.e_discount);
		viewHouder.e_type_name = (TextView) view.findViewById(R.id.e_c_vip);
	}

}
