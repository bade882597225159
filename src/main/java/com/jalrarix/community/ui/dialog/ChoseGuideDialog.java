/*
 * Shows a bottom-anchored dialog that reuses the picture-chooser layout to offer two navigation
 * choices plus a cancel button. The two upper buttons are relabelled in onCreate, and choseType
 * can hide one of them each time show() runs. onClick closes the dialog and reports the chosen
 * option to the optional ChooseGuideListener, while cancel only closes it.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;

public class ChoseGuideDialog extends AlertDialog implements
		View.OnClickListener {
	private Button btn_album;
	private Button btn_take_pic;
	private Button btn_cancel;
	private ChooseGuideListener chooseGuideListener;
	/**
	 * Set only by the two-argument constructor. With the three-argument one it stays 0, which
	 * matches no branch in show(), so both buttons stay visible.
	 */
	private int choseType;

	public ChoseGuideDialog(Activity context,int choseType) {
		super(context, R.style.choose_picture);
		this.choseType=choseType;
	}

	public ChoseGuideDialog(Context context, int theme,
			ChooseGuideListener choosePicListener) {
		super(context, theme);
		this.chooseGuideListener = choosePicListener;
	}

	public void setChoosePicListener(ChooseGuideListener choosePicListener) {
		this.chooseGuideListener = choosePicListener;
	}

	public ChooseGuideListener getChoosePicListener() {
		return chooseGuideListener;
	}

	public interface ChooseGuideListener {
		public void baiduClickListener();

		public void gaodeClickListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picture dialog's button ids are reused: btn_album becomes the option reported
		// through baiduClickListener, and btn_take_pic the one reported through
		// gaodeClickListener.
		setContentView(R.layout.dialog_choose_pic);
		btn_take_pic = (Button) findViewById(R.id.btn_take_pic);
		btn_take_pic.setText("高德导航");
		btn_album = (Button) findViewById(R.id.btn_album);
		btn_album.setText("百度导航");
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_album.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));
		btn_take_pic.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));
		btn_cancel.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.login_btn_press, R.drawable.login_btn_normal));
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		btn_album.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void show() {
			// The button fields are assigned in onCreate, which runs during the first
			// super.show(), so the visibility changes must come after that call.
			getWindow().setGravity(Gravity.BOTTOM);
			super.show();
			// 1 hides the Baidu button, 2 hides the Gaode button, 3 shows both
			if (choseType==1) {
				btn_album.setVisibility(View.GONE);
			}else if(choseType==2){
				btn_take_pic.setVisibility(View.GONE);
			}else if(choseType==3){
				
			}
	}

	@Override
	public void onClick(View v) {
		// The cancel button reaches only this dismiss, since the listener has no method for it.
		dismiss();
		if (v == btn_album) {
			if (chooseGuideListener != null) {
				chooseGuideListener.baiduClickListener();
			}
		} else if (v == btn_take_pic) {
			if (chooseGuideListener != null) {
				chooseGuideListener.gaodeClickListener();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed and dismisses the dialog despite setCancelable(false).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			dismiss();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
