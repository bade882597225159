/*
 * A check box whose taps can be handed to a listener instead of toggling it. Calling
 * setChecked(checked, true) arms it, and once a ConditionListener is also set, performClick
 * reports which change is being asked for and leaves the state alone. Calling the one-argument
 * setChecked disarms it again.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ConditionCheckBox extends CheckBox {
	public ConditionCheckBox(Context context) {
		super(context);
	}

	public ConditionCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConditionCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setConditionListener(ConditionListener conditionListener) {
		this.conditionListener = conditionListener;
	}

	/**
	 * False by default, so until setChecked(checked, true) is called the box toggles like a plain
	 * CheckBox.
	 */
	private boolean isHandSet = false;

	public interface ConditionListener {
		public void beforeCheckedListener();

		public void beforeNotCheckListener();
	}

	ConditionListener conditionListener;

	@Override
	@Deprecated
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		this.isHandSet = false;
	}

	public void setChecked(boolean checked, boolean isHandset) {
		super.setChecked(checked);
		this.isHandSet = isHandset;
	}

	@Override
	public boolean performClick() {
		boolean result = false;
		if (conditionListener != null && isHandSet) {
			if (!isChecked()) {
				conditionListener.beforeCheckedListener();
			} else if (isChecked()) {
				conditionListener.beforeNotCheckListener();
			}
			// Reports the click as handled without calling super, so the checked state does not
			// change here and the listener decides what to do.
			result = true;
		} else {
			result = super.performClick();
		}
		return result;
	}

}
