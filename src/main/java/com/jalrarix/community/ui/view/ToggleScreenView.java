/*
 * Shows a filter tab made of a label and an arrow from item_toggle_screen. setChosed switches both
 * together, to the active color with the up arrow or to gray with the down arrow, and records the
 * state that getChosed returns. Until the first call the look comes from the layout and getChosed
 * returns false.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

public class ToggleScreenView extends LinearLayout {

	TextView textView;
	ImageView imageView;
	boolean ischosed;
	Context context;

	public ToggleScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ToggleScreenView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.item_toggle_screen, this);
		textView = (TextView) findViewById(R.id.item_toggle_screen_tv);
		imageView = (ImageView) findViewById(R.id.item_toggle_screen_arraw_iv);
	}

	public void setChosed(boolean chosed) {
		this.ischosed = chosed;
		if (chosed) {
			textView.setTextColor(context.getResources().getColor(R.color.active_color));
			imageView.setImageResource(R.drawable.arrow_up_selected);
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.gray));
			imageView.setImageResource(R.drawable.arrow_down_normal);
		}
	}

	public boolean getChosed() {
		return ischosed;
	}

	/**
	 * text_id is a string resource id; the String overload sets the text directly.
	 */
	public void setText(int text_id) {
		textView.setText(text_id);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public TextView getTextView() {
		return textView;
	}

}
