/*
 * Lists refundable codes, each with a 1-based index and a checkbox, and keeps a running refund
 * total in an outside TextView. Checked state lives in a SparseBooleanArray keyed by position, so
 * it survives view recycling, while the public number field counts checked boxes. Each toggle also
 * sets the item's ischecked flag and rewrites the total.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Paymentstatus;
import com.jalrarix.core.adapter.BaseListAdapter;

public class RefundAdapter extends BaseListAdapter<Paymentstatus> {
	public static final String TAG = "PaymentAdapter";

	/**
	 * Count of checked rows, raised and lowered by the checkbox listener; starts at 0.
	 */
	public int number = 0;
	private TextView textview_refund_money;
	private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

	/**
	 * Must be set before any box is toggled, since the listener writes to this view without a null
	 * check.
	 */
	public void setTextview_refund_money(TextView textview_refund_money) {
		this.textview_refund_money = textview_refund_money;
	}

	public RefundAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_refund, null);

			viewHolder.tv_pwd = (TextView) view.findViewById(R.id.textview_pwd);
			viewHolder.tv_pwditem = (TextView) view
					.findViewById(R.id.textview_refund_pwditem);

			viewHolder.checkbox_refund = (CheckBox) view
					.findViewById(R.id.checkbox_refund);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The old listener is removed before the row's checked state is applied, so a recycled
		// checkbox fires no stale callback here and shows this row's own state.
		viewHolder.checkbox_refund.setOnCheckedChangeListener(null);
		// Positions never toggled read as false, the SparseBooleanArray default.
		viewHolder.checkbox_refund.setChecked(checkedPositions.get(position));
		viewHolder.checkbox_refund
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						checkedPositions.put(position, isChecked);
						if (isChecked) {
							getItem(position).setIschecked(true);
							number++;
							// The total is this item's money times the checked count, e.g. money
							// 50 with three boxes checked shows 150元.
							textview_refund_money.setText(getItem(position)
									.getMoney() * number + "元");

						} else {
							getItem(position).setIschecked(false);
							number--;
							textview_refund_money.setText(getItem(position)
									.getMoney() * number + "元");
						}

					}
				});

		viewHolder.tv_pwd.setText(getItem(position).getPwd());
		// Shows the position as a 1-based index, so position 0 reads 1.
		viewHolder.tv_pwditem.setText("" + (position + 1));

		return view;

	}

	private class ViewHolder {
		TextView tv_pwd;
		CheckBox checkbox_refund;
		TextView tv_pwditem;
	}

}
