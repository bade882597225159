/*
 * Builds a title bar with up to two right-side image buttons: init inflates a layout into this
 * RelativeLayout, keeps the title and both buttons, and makes the back view call the hosting
 * Activity's onBackPressed. The image setters show a button while setting its picture, the
 * visibility setters change one button, and the listener setters replace click handlers by looking
 * views up by id.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

public class TwoImageTopbar extends RelativeLayout {

	private TextView titleView;

	private ImageButton rightImageButton1;
	private ImageButton rightImageButton2;
	/**
	 * Kept for init and the default back handler, which casts it to Activity, so a context that is
	 * not an Activity throws ClassCastException on the first back click.
	 */
	private Context context;

	public TwoImageTopbar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TwoImageTopbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {

		LayoutInflater.from(context).inflate(R.layout.top_two_iamge_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		rightImageButton1 = (ImageButton) findViewById(R.id.right_image_button1);
		rightImageButton2 = (ImageButton) findViewById(R.id.right_image_button2);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Each image setter sets the button VISIBLE first, so one call both shows and fills it.
	 */
	public void setRightImageButton1(int resId) {
		rightImageButton1.setVisibility(View.VISIBLE);
		rightImageButton1.setImageResource(resId);
	}

	public void setRightImageButton2(int resId) {
		rightImageButton2.setVisibility(View.VISIBLE);
		rightImageButton2.setImageResource(resId);
	}

	/**
	 * Same as setRightImageButton1; only the first button is touched.
	 */
	public void setRightImageButton(int resId) {
		rightImageButton1.setVisibility(View.VISIBLE);
		rightImageButton1.setImageResource(resId);
	}

	/**
	 * Shows and fills both buttons in one call, first then second.
	 */
	public void setImageButton(int resId1, int resId2) {
		rightImageButton1.setVisibility(View.VISIBLE);
		rightImageButton1.setImageResource(resId1);
		rightImageButton2.setVisibility(View.VISIBLE);
		rightImageButton2.setImageResource(resId2);
	}

	public ImageButton getRightImageButton1() {
		return rightImageButton1;
	}

	public ImageButton getRightImageButton2() {
		return rightImageButton2;
	}

	public void setRightImageButton1Visible(int visibility) {
		getRightImageButton1().setVisibility(visibility);
	}

	public void setRightImageButton2Visible(int visibility) {
		getRightImageButton2().setVisibility(visibility);
	}

	/**
	 * Replaces the default onBackPressed handler, since a view holds only one click listener.
	 */
	public void setLeftListener(OnClickListener listener) {
		this.findViewById(R.id.back).setOnClickListener(listener);
	}

	public void setRightListener(OnClickListener listener) {
		this.findViewById(R.id.right_button).setOnClickListener(listener);
	}

	public void setRightImage1Listener(OnClickListener listener) {
		this.findViewById(R.id.right_image_button1).setOnClickListener(listener);
	}

	public void setRightImage2Listener(OnClickListener listener) {
		this.findViewById(R.id.right_image_button2).setOnClickListener(listener);
	}

	/**
	 * Puts one listener on both image buttons, so the handler has to tell them apart by the
	 * clicked view, for example by its id.
	 */
	public void setRightImageListener(OnClickListener listener) {
		this.findViewById(R.id.right_image_button1).setOnClickListener(listener);
		this.findViewById(R.id.right_image_button2).setOnClickListener(listener);
	}
}
