/*
 * Lists member cards, each row showing number, name, balance, discount and activity names, with a
 * help button and an option button. All rows share one popup. The option button stores the row's
 * position as the popup's tag, and this adapter is the popup's click listener, so onClick reads
 * that tag back to find the card. Recharge and payment need a logged-in user whose pay password
 * status is "2". Without login the user is sent to log in; without that status, to a prompt for
 * setting a pay password, which in turn needs a bound phone number. These flows cast the context
 * to MyCardActivity and start activities for result with codes 112 (card screens) and 1555
 * (login).
 */
package com.jalrarix.community.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.MemberCard;
import com.jalrarix.community.model.VipCardBean;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.member.DealDetailActivity;
import com.jalrarix.community.ui.member.PayMentCartActivity;
import com.jalrarix.community.ui.member.RechargeCartActivity;
import com.jalrarix.community.ui.personal.MyCardActivity;
import com.jalrarix.community.ui.personal.SetPayPasswordActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.TeahouseBindPhoneActivity;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.MyCardPopupWindow;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.inter.ConfirmDialogListener;

public class VipCardAdapter extends BaseListAdapter<VipCardBean> implements View.OnClickListener{
	/**
	 * One popup for every row; the card it acts on is whichever position the last option click
	 * stored as its tag.
	 */
	private MyCardPopupWindow popupWindow;
	/**
	 * Reused by every help button; each click replaces its content view.
	 */
	private Dialog helpDialog;
	/**
	 * Stays false when the one-argument constructor is used, so the popup buttons are left as they
	 * are.
	 */
	boolean isShopCard;
	public VipCardAdapter(Context context) {
		super(context);
		Init();
	}
	/**
	 * When isShopCard is true, a row's option button also adjusts the shared popup's detail and
	 * recharge buttons for that row's card before the popup opens.
	 */
	public VipCardAdapter(Context context,boolean isShopCard) {
		super(context);
		this.isShopCard = isShopCard;
		Init();
	}
	
	/*
	 * 初始信息
	 */
	public void Init() {
		// Passing this adapter as the listener routes every popup button to onClick below; it uses
		// context, so it must run after super(context).
		popupWindow = new MyCardPopupWindow(context,this);
		helpDialog = new Dialog(context, R.style.dialog);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached in a ViewHolder on the tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_vipcard, null);
			holder = new ViewHolder();
			holder.tv_vipnum = (TextView) convertView
					.findViewById(R.id.tv_vipnum);
			holder.tv_balance = (TextView) convertView
					.findViewById(R.id.tv_balance);
			holder.tv_vipname = (TextView) convertView
					.findViewById(R.id.tv_vipname);
			holder.tv_discount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			holder.bt_help = (Button) convertView.findViewById(R.id.iv_btn_help);
			holder.bt_option = (Button) convertView
					.findViewById(R.id.iv_btn_option);
			holder.tv_desc = (TextView)convertView
					.findViewById(R.id.iv_tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VipCardBean bean = list.get(position);
		if (bean != null) {

			
			holder.tv_vipnum.setText(bean.getCard_number());// 卡号
			holder.tv_vipname.setText(bean.getCard_name());// 卡名
			holder.tv_balance.setText("会员卡余额：" + bean.getBalance());// 余额
			
			// Turns a JSON-like array text into a readable list, e.g. ["a","b"] becomes a, b. A
			// null activity name shows as empty text.
			String card_activity = bean.getCard_activity_name() == null ? "" : bean.getCard_activity_name().replaceAll(",",", ").replace("[", "").replace("]", "").replaceAll("\"","");
			holder.tv_desc.setText(card_activity);// 内容
			
			if(!TextUtils.isEmpty(bean.getDiscount())){
				// A discount of "8.5" shows as "8.5折".
				holder.tv_discount.setText(bean.getDiscount() + "折");// 折扣
				holder.tv_discount.setVisibility(View.VISIBLE);
			}else{
				// Hidden here and shown again above, since rows are recycled.
				holder.tv_discount.setVisibility(View.GONE);
			}

			// Captured as a final copy so the anonymous listener can store it on the popup.
			final int pos = position;
			holder.bt_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This changes the shared popup, so it is set for this row's card just before
					// the popup opens.
					if (isShopCard) {
						if(LoginManager.isLogin()){
							popupWindow.getView(R.id.mml_btn_detail).setVisibility(View.VISIBLE);
						}else{
							popupWindow.getView(R.id.mml_btn_detail).setVisibility(View.GONE);
						}
						// Overrides the detail visibility just set. A card with no id hides detail
						// and relabels recharge; otherwise detail is shown and the label reset,
						// since the popup keeps the label from the previous row.
						if(TextUtils.isEmpty(bean.getCard_id())){
							popupWindow.getView(R.id.mml_btn_detail).setVisibility(View.GONE);
							((Button)popupWindow.getView(R.id.mml_btn_recharge)).setText("开通会员卡");
						}else{
							popupWindow.getView(R.id.mml_btn_detail).setVisibility(View.VISIBLE);
							((Button)popupWindow.getView(R.id.mml_btn_recharge)).setText("充值");
						}
					}
					// The position is stored rather than the bean, so onClick reads the card from
					// the list again.
					popupWindow.setTag(pos);
					popupWindow.showWindow();
				}
			});

			final String desc = bean.getCard_description();
			// INVISIBLE keeps the button's space so rows stay aligned; no listener is attached in
			// this branch.
			if (desc == null || desc.equals("")) {
				holder.bt_help.setVisibility(View.INVISIBLE);
			} else {
				holder.bt_help.setVisibility(View.VISIBLE);
				holder.bt_help.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A fresh alert layout is inflated on each click, carrying this row's
						// description and a button that dismisses the shared dialog.
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View alert_layout = inflater.inflate(R.layout.dialog_simple_alert, null);
						alert_layout.findViewById(R.id.dsa_btn).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(helpDialog!=null) helpDialog.dismiss();
							}
						});
						((TextView) alert_layout.findViewById(R.id.dsa_tv)).setText(desc);
						helpDialog.setContentView(alert_layout);
						helpDialog.show();
					}
				});
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_vipnum, tv_balance, tv_vipname, tv_discount,tv_desc;
		private Button bt_option, bt_help;
	}
	/**
	 * Returns true only when the current user's pay password status equals "2"; a null status
	 * gives false.
	 */
	public boolean IsHasVipPWD(){
		if(CommunityApplication.getInstance().getUser_2().getU_paypsw_status()!=null  
				&& "2".equals(CommunityApplication.getInstance().getUser_2().getU_paypsw_status())){
			return true;
		}
		return false;
	}
	
	/**
	 * First dialog: "设置" opens SetPayPasswordActivity if the user has a phone number. Otherwise a
	 * second dialog offers TeahouseBindPhoneActivity. Cancel does nothing in either dialog.
	 */
	public void ShowDialog(){
		CustomDialogUtil.showCustomerDialog(context,
				"提示",
				"检测到您未设置支付密码，为了您的财产安全，请设置支付密码！", 
				"设置", 
				"取消", 
				new ConfirmDialogListener() {
			@Override
			public void onPositive(DialogInterface dialog) {
				String phone = CommunityApplication.getInstance().getUser_2().getPhone();
				if(!TextUtils.isEmpty(phone)){
					context.startActivity(new Intent(context,SetPayPasswordActivity.class));
				}else{
					CustomDialogUtil.showCustomerDialog(context,
							"温馨提示",
							"设置支付密码需要绑定手机号。确定绑定吗",
							"绑定",
							"取消", 
							new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							context.startActivity(new Intent(context,TeahouseBindPhoneActivity.class));
						}
						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
				}
			}
			@Override
			public void onNegative(DialogInterface dialog) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The position set by the row's option button just before the popup was shown.
		int pos = (Integer)popupWindow.getTag();
		final VipCardBean info = (VipCardBean)list.get(pos);
		Bundle bundle;
		Intent intent ;
		switch (v.getId()) {
		case R.id.mml_btn_recharge:// 充值
			popupWindow.dismiss();
			if(LoginManager.isLogin()){
				if(IsHasVipPWD()){
					intent = new Intent(context,RechargeCartActivity.class);
					bundle = new Bundle();
					// RechargeCartActivity receives a MemberCard built from the bean's shop id,
					// card name and card id. Payment and detail pass the VipCardBean itself under
					// the same "vipcard" key.
					MemberCard card = new MemberCard();
					card.setS_id(info.getShop_id());
					card.setUc_card_name(info.getCard_name());
					card.setUc_id(info.getCard_id());
					bundle.putSerializable("vipcard", card);
					intent.putExtras(bundle);
					((MyCardActivity) context).startActivityForResult(intent, 112);
				}else{
					ShowDialog();
				}
			}else{
				((MyCardActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), 1555);
			}
			break;
		case R.id.mml_btn_payment:// 支付
			popupWindow.dismiss();
			if(LoginManager.isLogin()){
				if(IsHasVipPWD()){
					// Exact string match: a balance of "0" prompts for recharge, while a value
					// written any other way, such as "0.00", goes on to payment.
					if("0".equals(info.getBalance())){
						CustomDialogUtil.showCustomerDialog(context,
								"提醒",
								"您的会员卡余额不足，请进行充值！", 
								"充值", 
								"取消", 
								new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								Intent intent = new Intent(context,RechargeCartActivity.class);
								Bundle bundle = new Bundle();
								MemberCard card = new MemberCard();
								card.setS_id(info.getShop_id());
								card.setUc_card_name(info.getCard_name());
								card.setUc_id(info.getCard_id());
								bundle.putSerializable("vipcard", card);
								intent.putExtras(bundle);
								((MyCardActivity) context).startActivityForResult(intent, 112);
							}
							@Override
							public void onNegative(DialogInterface dialog) {
								// Cancel dismisses the dialog explicitly.
								dialog.dismiss();
							}
						});
					}else{
						intent = new Intent(context,PayMentCartActivity.class);
						bundle = new Bundle();
						bundle.putSerializable("vipcard", info);
						intent.putExtras(bundle);
						((MyCardActivity) context).startActivityForResult(intent, 112);
					}
				}else{
					ShowDialog();
				}
			}else{
				((MyCardActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), 1555);
			}
			break;
		// Detail skips the login and pay password checks and expects no result.
		case R.id.mml_btn_detail:// 详情
			popupWindow.dismiss();
			intent = new Intent(context,DealDetailActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("vipcard", info);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case R.id.mml_btn_cancel:// 取消

			popupWindow.dismiss();
		// Cancel falls through to default, which only breaks.
		default:
			break;
		}		
	}

}
