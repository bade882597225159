/*
 * A CountDownTimer bound to one button; the caller still has to call start().
 */
package com.jalrarix.community.ui.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get/resend code" button after an SMS code was requested: the button is
 * disabled and shows the seconds left, then gets back its label and is enabled again.
 */
public class VerifyCodeCount extends CountDownTimer {

	private final Button button;
	/** The button's label when the counter was made, shown again when it finishes. */
	private final CharSequence label;

	public VerifyCodeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.label = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The first tick comes right at start, so the button is disabled at once.
		button.setEnabled(false);
		// Shows whole seconds, rounded down: 59500 ms left shows 59.
		button.setText("重新发送\n(" + millisUntilFinished / 1000 + "秒)");
	}

	/** Also called directly when the request failed, to give the button back at once. */
	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(label);
	}
}
