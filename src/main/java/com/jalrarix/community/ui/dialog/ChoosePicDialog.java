/*
 * Shows a bottom-anchored dialog with three buttons: pick from the album, take a picture, or
 * cancel. show() opens it only when external storage is mounted. onCreate wires the buttons to
 * onClick, which closes the dialog and notifies the optional ChoosePicListener. When the dialog
 * was built with a BaseEditPictureActivity, onClick also starts the album or camera flow on that
 * activity, and the optional pictureSize decides which album entry point is used.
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
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;

public class ChoosePicDialog extends AlertDialog implements
		View.OnClickListener {
	private Button btn_album;
	private Button btn_take_pic;
	private Button btn_cancel;
	private ChoosePicListener choosePicListener;
	/**
	 * Only the Activity constructor sets this. With the three-argument constructor it stays null,
	 * so the instanceof checks in onClick fail and only the listener is called.
	 */
	private Activity context;
	/**
	 * Stays zero until setPictureSize is called, and onClick treats zero as no requested size.
	 */
	private int pictureSize;

	public ChoosePicDialog(Activity context) {
		super(context, R.style.choose_picture);
		this.context = context;
	}

	public ChoosePicDialog(Context context, int theme,
			ChoosePicListener choosePicListener) {
		super(context, theme);
		this.choosePicListener = choosePicListener;
	}

	public void setChoosePicListener(ChoosePicListener choosePicListener) {
		this.choosePicListener = choosePicListener;
	}

	public ChoosePicListener getChoosePicListener() {
		return choosePicListener;
	}

	public void setPictureSize(int pictureSize) {
		this.pictureSize = pictureSize;
	}
	
	public interface ChoosePicListener {
		public void albumClickListener();

		public void takePicClickListener();

		public void cancelClickListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_pic);
		btn_album = (Button) findViewById(R.id.btn_album);
		btn_take_pic = (Button) findViewById(R.id.btn_take_pic);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_album.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));
		btn_take_pic.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));
		btn_cancel.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.login_btn_press, R.drawable.login_btn_normal));
		
		// Back presses and outside touches no longer close the dialog by default, so onKeyDown
		// handles the back key itself.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		btn_album.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		// Color 0 is fully transparent, so only the layout's own backgrounds show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void show() {
		// When storage is not mounted the dialog is never displayed, so no listener or picture
		// flow can start and only a toast appears.
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(getContext(), R.string.no_sd_info);
		} else {
			getWindow().setGravity(Gravity.BOTTOM);
			super.show();
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before any callback runs, so every button first hides it and then
		// acts.
		dismiss();
		if (v == btn_cancel) {
			if (choosePicListener != null) {
				choosePicListener.cancelClickListener();
			}
		} else if (v == btn_album) {
			if (choosePicListener != null) {
				choosePicListener.albumClickListener();
			}
			if(context instanceof BaseEditPictureActivity){
				// For example, a pictureSize of 0 calls startAlbum(), while after
				// setPictureSize(800) it calls startAlbum(800).
				if(pictureSize==0){
					((BaseEditPictureActivity)context).startAlbum();
				}else{
					((BaseEditPictureActivity)context).startAlbum(pictureSize);
				}
			}
		} else if (v == btn_take_pic) {
			if (choosePicListener != null) {
				choosePicListener.takePicClickListener();
			}
			if(context instanceof BaseEditPictureActivity){
				((BaseEditPictureActivity)context).startTakePicture();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed (true) and dismisses the dialog, which setCancelable(false) would
		// otherwise prevent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			dismiss();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
