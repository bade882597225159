/*
 * Lists saved addresses, each row offering set-as-default, edit and delete. Set-default and delete
 * run a HasHeadAsyncTask with the address id in params[0]. On success they broadcast
 * Constant.ADDRESSCHANGED and update the in-memory list, so the screen changes without a reload.
 * Edit hands the address to AddressAddActivity and waits for its result in the hosting activity.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.HasHeadAsyncTask;
import com.jalrarix.community.ui.personal.AddressAddActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<Address> {

	/**
	 * Id of an address the caller tracks; deleting the row with this id sets is_del.
	 */
	private String a_id = "";
	/**
	 * Read by the owner after edits to learn whether the tracked address was deleted.
	 */
	public boolean is_del = false;

	/**
	 * When false, the set-default control is hidden on every row.
	 */
	public boolean isShowDefault = true;

	public AddressAdapter(Context context, String a_id) {
		super(context);
		this.a_id = a_id;
	}

	public AddressAdapter(Context context, String a_id, boolean isShowDefault) {
		super(context);
		this.a_id = a_id;
		this.isShowDefault = isShowDefault;
	}

	public AddressAdapter(Context context, List<Integer> list_del) {
		super(context);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LinearLayout.inflate(context, R.layout.item_address, null);
			holder = new ViewHolder();
			holder.tv_name_phone = (TextView) view.findViewById(R.id.tv_name_phone);
			holder.tv_city = (TextView) view.findViewById(R.id.tv_city);
			holder.tv_road = (TextView) view.findViewById(R.id.tv_road);
			holder.ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
			holder.ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
			holder.ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
			holder.cb_default = (CheckBox) view.findViewById(R.id.cb_default);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Address bean = list.get(position);
		if (bean != null) {
			
			// Both branches set visibility because rows are recycled and a row may carry the other
			// state.
			if(!isShowDefault){
				holder.ll_default.setVisibility(View.GONE);
			}else{
				holder.ll_default.setVisibility(View.VISIBLE);
			}
			
			
			holder.tv_name_phone.setText(bean.getA_name() + "  " + bean.getA_tel());
			// The district is optional, so a missing one leaves a trailing space after the city.
			String citys = "";
			if (!TextUtils.isEmpty(bean.getA_district_name())) {
				citys = bean.getA_district_name();
			}
			holder.tv_city.setText(bean.getA_province_name() + " " + bean.getA_city_name() + " " + citys);
			holder.tv_road.setText(bean.getA_address_detail());
			final CheckBox cb = holder.cb_default;

			if ("1".equals(bean.getA_isdefault())) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}

			// The checkbox only displays state; clicks go to the ll_default row so the change can
			// wait for the server.
			cb.setEnabled(false);

			// Listeners are set again on every bind so they always refer to the bean now shown in
			// this row.
			holder.ll_default.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// An address that is already default sends no request.
					if (!"1".equals(bean.getA_isdefault())) {

						new HasHeadAsyncTask<String>(context, new DealResultListener<String>() {

							@Override
							public void dealResult(String result) {

								// 广播地址变更
								Intent intent = new Intent(Constant.ADDRESSCHANGED);
								context.sendBroadcast(intent);
								cb.setChecked(true);
								// Clearing every entry before marking this one keeps exactly one
								// default in the list; in the reverse order this bean would be
								// cleared too.
								clearDefaultAddress();
								bean.setA_isdefault("1");
								notifyDataSetChanged();

							}
						}, new String(), new Object[] { bean.getA_id() }) {
							@Override
							public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
									HtppApiException, HttpParseException {
								return CommunityApplication.getInstance().getApi()
										.setDefaultAddress((String) params[0]);
							}
						}.execute();

					}

				}
			});

			holder.ll_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The address is passed under "address" with request code 1; the context must
					// be a FragmentActivity for the cast below.
					Intent intent = new Intent(context, AddressAddActivity.class);
					intent.putExtra("address", bean);
					((FragmentActivity) context).startActivityForResult(intent, 1);
				}

			});

			holder.ll_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion only starts after the user confirms; the negative button does
					// nothing.
					CustomDialogUtil.showCustomerDialog(context, R.string.text_delete, R.string.text_confirm_delete,
							R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
								@Override
								public void onPositive(DialogInterface dialog) {

									new HasHeadAsyncTask<String>(context, new DealResultListener<String>() {

										@Override
										public void dealResult(String result) {

											// 广播地址变更
											Intent intent = new Intent(Constant.ADDRESSCHANGED);
											context.sendBroadcast(intent);
											// Compared before removal so the tracked address can
											// still be matched.
											if (bean.getA_id().equals(a_id)) {
												is_del = true;
											}
											list.remove(bean);
											notifyDataSetChanged();

										}
									}, new String(), new Object[] { bean.getA_id() }) {
										@Override
										public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
												HtppApiException, HttpParseException {
											return CommunityApplication.getInstance()
													.getApi().deleteAddress((String) params[0]);
										}
									}.execute();

								}

								@Override
								public void onNegative(DialogInterface dialog) {

								}
							});

				}
			});

		}
		return view;
	}

	/**
	 * Sets every address in the list to "0"; a null list is skipped.
	 */
	private void clearDefaultAddress() {

		if (list != null) {

			for (Address ad : list) {
				ad.setA_isdefault("0");
			}

		}

	}

	static class ViewHolder {
		TextView tv_name_phone;
		TextView tv_city;
		TextView tv_road;
		LinearLayout ll_default;
		LinearLayout ll_edit;
		LinearLayout ll_delete;
		CheckBox cb_default;
	}

}
