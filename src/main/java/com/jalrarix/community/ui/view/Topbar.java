/*
 * Provides a general title bar: init inflates a layout into this RelativeLayout, keeps the title,
 * left text, three right-side controls and a right container, and makes the back view call the
 * hosting Activity's onBackPressed. The left and right setters make a control visible while
 * filling it, so only the controls a caller sets are shown beyond what the layout already shows.
 * Listener setters replace click handlers by id, and the back key is redirected to the back view's
 * click.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

public class Topbar extends RelativeLayout {

	private TextView titleView;
	private TextView tv_left;

	private Button rightButton;
	private ImageButton rightImageButton;
	private TextView rightTextView;
	private LinearLayout rightLayout;

	/**
	 * Used by the default back handler, which casts it to Activity, so building this bar with
	 * another kind of Context makes the first back click throw ClassCastException.
	 */
	private Context context;

	public Topbar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {

		LayoutInflater.from(context).inflate(R.layout.top_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		tv_left = (TextView) findViewById(R.id.left_text);
		rightButton = (Button) findViewById(R.id.right_button);
		rightImageButton = (ImageButton) findViewById(R.id.right_image_button);
		rightTextView = (TextView) findViewById(R.id.righ_text_button);
		rightLayout = (LinearLayout) findViewById(R.id.top_layout_right_layout);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});
	}

	/**
	 * Casts the back view to ImageView, so the layout must use that type for the back id.
	 */
	public ImageView getLeftButton() {
		return (ImageView) findViewById(R.id.back);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Each right-side setter sets the control VISIBLE before filling it, so one call both shows
	 * and fills it.
	 */
	public void setRightButton(String text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}

	public void setRightButton(int resId) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resId);
	}

	public void setRightImageButton(int resId) {
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setImageResource(resId);
	}

	public void setRightImageButton(Drawable drawable) {
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setImageDrawable(drawable);
	}

	public void setRightTextView(int resId) {
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(resId);
	}

	public void setRightTextView(String res) {
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(res);
	}

	public void leftPerfromClick() {
		this.findViewById(R.id.back).performClick();
	}

	public void setLeftText(String text) {
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText(text);
	}

	public void setLeftText(int resId) {
		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText(resId);
	}

	/**
	 * Sets visibility of any child by id; findViewById returns null for an id not in this bar, and
	 * the call then throws NullPointerException.
	 */
	public void setVisibility(int iSourceId, int iVisible) {
		this.findViewById(iSourceId).setVisibility(iVisible);
	}

	/**
	 * Views are appended after whatever the right container already holds, in call order.
	 */
	public void addViewToRightLayout(View view) {
		rightLayout.addView(view);
	}

	/**
	 * Returns the same container held in rightLayout, found again by id.
	 */
	public LinearLayout getRightLayout() {
		return (LinearLayout) findViewById(R.id.top_layout_right_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The back key is routed through the back view's click, so a listener from setLeftListener
		// handles both; returning true ends dispatch of this key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.findViewById(R.id.back).performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	public Button getRightButton() {
		return rightButton;
	}

	public ImageButton getRightImageButton() {
		return rightImageButton;
	}

	public TextView getRightTextView() {
		return rightTextView;
	}
	
	public void setRightButtonVisible(int visibility){
		getRightButton().setVisibility(visibility);
	}
	
	public void setRightImageButtonVisible(int visibility){
		getRightImageButton().setVisibility(visibility);
	}
	
	public void setLeftListener(OnClickListener listener){
		this.findViewById(R.id.back).setOnClickListener(listener);
	}
	
	/**
	 * Only the right text button gets this listener; the image button and the text view have their
	 * own setters below.
	 */
	public void setRightListener(OnClickListener listener){
		this.findViewById(R.id.right_button).setOnClickListener(listener);
	}
	
	public void setRightImageListener(OnClickListener listener){
		this.findViewById(R.id.right_image_button).setOnClickListener(listener);
	}
	
	public void setRightTextViewListener(OnClickListener listener){
		this.findViewById(R.id.righ_text_button).setOnClickListener(listener);
	}
}
