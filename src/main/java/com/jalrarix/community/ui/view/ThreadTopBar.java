/*
 * Provides a top bar for a thread screen, inflated from thread_top, with a back control and three
 * right-side buttons whose click listeners callers attach through the setters. The back control
 * calls onBackPressed on the context, so the bar must be created with an Activity context or the
 * click throws ClassCastException. The input button gets a pressed/normal selector built in code.
 * The moderator button starts invisible, still holding its layout space, until a caller changes it
 * through its getter.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;

public class ThreadTopBar extends RelativeLayout {

	ImageView input_bt;
	ImageButton more_bt;
	ImageView checkmoderator_bt;

	boolean is_pop_showing = false;
	Context context;

	public ThreadTopBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ThreadTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.thread_top, this);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});

		input_bt = (ImageView) findViewById(R.id.right_button_input);
		more_bt = (ImageButton) findViewById(R.id.right_button);
		checkmoderator_bt = (ImageView) findViewById(R.id.right_button_only);

		((ImageView) input_bt).setImageDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(),R.drawable.title_edit_pressed, R.drawable.title_edit));
		checkmoderator_bt.setVisibility(View.INVISIBLE);
	}

	/**
	 * @return the input_bt
	 */
	public ImageView getInput_bt() {
		return input_bt;
	}

	/**
	 * @return the more_bt
	 */
	public ImageButton getMore_bt() {
		return more_bt;
	}

	/**
	 * Returns the same button as getMore_bt.
	 */
	public ImageButton getMoreButton() {
		return more_bt;
	}

	public ImageView getCheckModeratorButton() {
		return checkmoderator_bt;
	}

	/**
	 * Each setter replaces any listener set earlier on that button.
	 */
	public void setCheckmoderatorListener(OnClickListener listener) {
		this.checkmoderator_bt.setOnClickListener(listener);
	}

	public void setInputListener(OnClickListener listener) {
		this.input_bt.setOnClickListener(listener);
	}

	public void setMoreListener(OnClickListener listener) {
		this.more_bt.setOnClickListener(listener);
	}

}
