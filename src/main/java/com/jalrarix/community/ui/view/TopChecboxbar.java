/*
 * Builds a title bar with a checkbox by inflating its layout into this RelativeLayout, keeping the
 * title TextView and the ConditionCheckBox, and making the back view call onBackPressed on the
 * hosting Activity. Callers set the title, swap the back handler, and read or drive the checkbox;
 * most checkbox methods look the box up again by id instead of using the kept field.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;

public class TopChecboxbar extends RelativeLayout {

	private TextView titleView;

	/**
	 * Kept from the constructor for init and the default back handler, which casts it to Activity,
	 * so a context that is not an Activity throws ClassCastException on the first back click.
	 */
	private Context context;
	private ConditionCheckBox cbBox;

	public TopChecboxbar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TopChecboxbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {

		// Passing this as root attaches the layout's children to this bar, which is why each
		// findViewById below searches it.
		LayoutInflater.from(context).inflate(R.layout.top_checkbox_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		cbBox = (ConditionCheckBox) findViewById(R.id.cb_choose);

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
	 * Replaces the default onBackPressed handler, because a view holds only one click listener.
	 */
	public void setLeftListener(OnClickListener listener) {
		this.findViewById(R.id.back).setOnClickListener(listener);
	}

	public void setCheckChangedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		((ConditionCheckBox) this.findViewById(R.id.cb_choose)).setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * Uses the two-argument overload of ConditionCheckBox with true as the second value; its
	 * meaning is defined in that class.
	 */
	public void setChecked(boolean isChecked) {
		((ConditionCheckBox) this.findViewById(R.id.cb_choose)).setChecked(isChecked, true);
	}
	
	public boolean isChecked(){
		return ((ConditionCheckBox) this.findViewById(R.id.cb_choose)).isChecked();
	}

	public void setConditionListener(ConditionCheckBox.ConditionListener listener) {
		((ConditionCheckBox) this.findViewById(R.id.cb_choose)).setConditionListener(listener);
	}

	public void setButtonResource(int resid) {
		((ConditionCheckBox) this.findViewById(R.id.cb_choose)).setButtonDrawable(resid);
	}

	/**
	 * @return the cbBox
	 */
	public ConditionCheckBox getCheckBox() {
		return cbBox;
	}

	public void leftPerfromClick() {
		this.findViewById(R.id.back).performClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The back key is sent through the back view's click, so any listener from setLeftListener
		// also handles it; returning true ends dispatch of this key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.findViewById(R.id.back).performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
