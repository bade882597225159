/*
 * Lays out a row of toggle tabs, one for each panel passed to setValue, and shows the chosen tab's
 * panel in one shared PopupWindow dropped below the row. A tab tap marks that tab, unmarks the
 * previous one and calls startAnimation, which opens, closes or swaps the popup. Switching tabs
 * while the popup is open goes through onDismiss, which reopens the popup on the new panel.
 * OnStatueChangeListener hears each open and close, and onPressBack lets a host close the popup on
 * a back press.
 */
package com.jalrarix.community.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {
	private Context mContext;

	private ToggleScreenView selectedButton;

	/**
	 * These lists run parallel by index: tab titles, wrapped panels and tab buttons. A tab's tag
	 * is its index into mViewArray.
	 */
	private List<String> mTextArray = new ArrayList<String>();
	private List<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleScreenView> mToggleButton = new ArrayList<ToggleScreenView>();
	private final int SMALL = 0;
	private PopupWindow popupWindow;
	private PopupWindow.OnDismissListener outsideDismissListener;
	/**
	 * Index of the last tapped tab, read by showPopup and onDismiss.
	 */
	private int selectPosition;
	private OnButtonClickListener mOnButtonClickListener;
	/**
	 * Screen size taken from the application; the popup is full width and half the screen height.
	 */
	private int displayHeight, displayWidth;
	private OnStatueChangeListener onStatueChangeListener;

	public ExpandTabView(Context context) {
		super(context);

		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public void setOnStatueChangeListener(
			OnStatueChangeListener onStatueChangeListener) {
		this.onStatueChangeListener = onStatueChangeListener;
	}

	public void setTitle(String valueText, int position) {
		// Out-of-range positions are ignored here and give an empty string in getTitle.
		if (position < mToggleButton.size()) {
			mToggleButton.get(position).setText(valueText);
		}
	}

	public String getTitle(int position) {
		if (position < mToggleButton.size()
				&& mToggleButton.get(position).getTextView().getText() != null) {
			return mToggleButton.get(position).getTextView().getText()
					.toString();
		}
		return "";
	}

	public void setChecked(int position) {
		mToggleButton.get(position).setChosed(true);
	}

	private void clear() {
		removeAllViews();
		mToggleButton.clear();
		mTextArray = new ArrayList<String>();
		mViewArray.clear();
	}
	
	@SuppressLint("InlinedApi")
	public void setValue(List<String> textArray, List<View> viewArray) {
		if (mContext == null) {
			return;
		}
		clear();
		// textArray must hold at least as many titles as viewArray has views, because each tab
		// reads mTextArray.get(i).
		mTextArray = textArray;
		for (int i = 0; i < viewArray.size(); i++) {
			RelativeLayout.LayoutParams relaParams_item_p = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Each panel is wrapped so it gets 10 px side margins and a white background. Taps on
			// the wrapper outside the panel close the popup through onPressBack.
			RelativeLayout relaLay_item = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams relaParams_item = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relaParams_item.leftMargin = 10;
			relaParams_item.rightMargin = 10;
			relaLay_item.setLayoutParams(relaParams_item_p);
			relaLay_item.addView(viewArray.get(i), relaParams_item);
			mViewArray.add(relaLay_item);

			relaLay_item.setTag(SMALL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);

			ToggleScreenView tButton = new ToggleScreenView(mContext);
			tButton.setText(mTextArray.get(i));
			addView(tButton, param);
			
			View line = new TextView(mContext);
			line.setBackgroundResource(R.color.search_divider_line);

			// A 2 px divider goes between tabs, so n tabs get n-1 dividers.
			if(i<viewArray.size()-1){
				LayoutParams lp_line = new LayoutParams(
						2,
						LayoutParams.MATCH_PARENT);
				addView(line, lp_line);
			}
			mToggleButton.add(tButton);
			tButton.setTag(i);
			relaLay_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});

			relaLay_item.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));

			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleScreenView tView = (ToggleScreenView) view;
					tView.setChosed(true);
					// Only one tab stays marked: the previous one is unmarked before
					// selectPosition moves.
					if (selectedButton != null && selectedButton != tView) {
						selectedButton.setChosed(false);
					}
					selectedButton = tView;
					selectPosition = (Integer) selectedButton.getTag();
					startAnimation();
					
					if (mOnButtonClickListener != null && tView.getChosed()) {
						mOnButtonClickListener.onClick(selectPosition);
					}

				}
			});
		}
	}

	private void startAnimation() {

		// The popup is created once, on the first tab tap, and reused for every panel. Its dismiss
		// listener unmarks the selected tab and reports the popup as closed.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
			
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setWidth(displayWidth);
			popupWindow.setHeight(displayHeight / 2);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			outsideDismissListener = new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					selectedButton.setChosed(false);
					if (onStatueChangeListener != null) {
						onStatueChangeListener.onChange(false);
					}
				}
			};
			popupWindow.setOnDismissListener(outsideDismissListener);
		}
		// If tab 0 is open and tab 2 is tapped, the popup is showing, so this view becomes the
		// dismiss listener and onDismiss reopens the popup with panel 2. If the tab is not marked,
		// an open popup is simply closed.
		if (selectedButton.getChosed()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

	}

	private void showPopup(int position) {
		// The content is swapped only when it differs, and the popup is anchored directly below
		// this row.
		if (popupWindow.getContentView() != mViewArray.get(position)) {
			popupWindow.setContentView(mViewArray.get(position));
		}
		popupWindow.showAsDropDown(ExpandTabView.this, 0, 0);
		if (onStatueChangeListener != null) {
			onStatueChangeListener.onChange(true);
		}
	}

	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (selectedButton != null) {
				selectedButton.setChosed(false);
			}
			// True tells the caller that the back press closed the popup; false means nothing was
			// open.
			return true;
		} else {
			return false;
		}

	}
	
	public boolean isPopShowing(){
		return popupWindow!= null && popupWindow.isShowing();
	}

	private void init(Context context) {
		mContext = context;
		displayWidth = ((CommunityApplication)((Activity) mContext)
				.getApplication()).getScreenWidth();
		displayHeight = ((CommunityApplication)((Activity) mContext)
				.getApplication()).getScreenHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		if (onStatueChangeListener != null) {
			onStatueChangeListener.onChange(false);
		}
		showPopup(selectPosition);
		popupWindow.setOnDismissListener(outsideDismissListener);
	}

	public void setOnButtonClickListener(OnButtonClickListener l) {
		mOnButtonClickListener = l;
	}

	public interface OnButtonClickListener {
		public void onClick(int selectPosition);
	}
	
	public interface OnStatueChangeListener{
		public void onChange(boolean isOpen);
	}
}
