/*
 * Builds a full-width popup menu in code: a white vertical column of four 48 dp buttons, each with
 * a fixed id, so one shared click listener can tell them apart by view id. The caller stores any
 * object with setTag before showWindow and reads it back in the listener. The context must be an
 * Activity, because showWindow casts it to reach the decor view it anchors to.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.DisplayUtil;

/**
 * Bottom menu of a member card: recharge, pay, details and cancel. Every button reports to the
 * click listener given at construction; the tag holds whatever the caller stores for the click.
 */
public class MyCardPopupWindow extends PopupWindow {
	/**
	 * Used to create the buttons and, in showWindow, as the Activity to show over.
	 */
	private Context context;
	private LinearLayout contentView;
	/**
	 * A field of this popup only; it is stored and returned and never read here.
	 */
	private Object tag;

	public MyCardPopupWindow(Context context, View.OnClickListener onClickListener) {
		super(context);
		this.context = context;
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
		addButton(R.id.mml_btn_recharge, "充值", onClickListener);
		addButton(R.id.mml_btn_payment, "支付", onClickListener);
		addButton(R.id.mml_btn_detail, "详情", onClickListener);
		addButton(R.id.mml_btn_cancel, "取消", onClickListener);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the back key reaches the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches and the back key to dismiss the window.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private void addButton(int id, String text, View.OnClickListener onClickListener) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		// Buttons stack in the order they are added, so cancel ends up at the bottom.
		contentView.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) DisplayUtil.dp2px(context, 48)));
	}

	/** The menu's view with the given id, e.g. R.id.mml_btn_detail. */
	public View getView(int id) {
		return contentView.findViewById(id);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/** Shows the menu at the bottom of the activity it was built for. */
	public void showWindow() {
		// BOTTOM gravity with zero offsets puts the menu flush with the bottom of the decor view.
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
