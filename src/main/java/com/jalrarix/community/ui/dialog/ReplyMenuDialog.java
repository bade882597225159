/*
 * Bottom-anchored action menu for a reply, with reply, view, delete and cancel buttons. Any button
 * dismisses the dialog and then calls the matching ReplyDialogListener method, if a listener has
 * been set. The delete button is shown only when the constructor was given true. show(boolean)
 * records a flag that the caller can read back through isReplySlef(), and the post field lets a
 * caller attach the Post that the menu acts on.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Post;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;

public class ReplyMenuDialog extends AlertDialog implements View.OnClickListener {
	private Button btn_reply;
	private Button btn_view;
	private Button btn_delete;
	private Button btn_cancel;
	private ReplyDialogListener listener;
	private boolean isReplySlef;
	boolean isShowDelete;

	/**
	 * Leaves isShowDelete false, so the delete button is hidden.
	 */
	public ReplyMenuDialog(Activity context) {
		super(context, R.style.choose_picture);
	}

	public ReplyMenuDialog(Activity context, boolean isShowDelete) {
		super(context, R.style.choose_picture);
		this.isShowDelete = isShowDelete;
	}

	public interface ReplyDialogListener {
		public void replyListener();

		public void viewPagerListener();

		public void deleteListener();

		public void cancelClickListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_reply_menu);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		btn_view = (Button) findViewById(R.id.btn_view);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_reply.setOnClickListener(this);
		btn_view.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// Reply, view and delete share one pressed and normal background pair, while cancel uses a
		// different pair.
		btn_reply.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));

		btn_view.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));

		btn_delete.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.choose_pic_btn_selected, R.drawable.choose_pic_btn_normal));

		btn_cancel.setBackgroundDrawable(BackgroundSelectorUtil.getPressedSelector(getContext(), R.drawable.login_btn_press, R.drawable.login_btn_normal));

		if (!isShowDelete)
			findViewById(R.id.btn_delete).setVisibility(View.GONE);
		else
			findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
	}

	protected void initView() {
	}

	public void setReplyDialogListener(ReplyDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Held for the caller; this class only stores the post and returns it.
	 */
	public Post post;

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public boolean isReplySlef() {
		return isReplySlef;
	}

	/**
	 * Gravity is set on the window before super.show(), so the menu opens at the bottom of the
	 * screen.
	 */
	public void show(boolean isReplySlef) {
		this.isReplySlef = isReplySlef;
		getWindow().setGravity(Gravity.BOTTOM);
		super.show();
	}

	@Override
	public void onClick(View v) {
		// The menu closes before the click is dispatched, and with no listener set a click only
		// closes it; buttons are matched by reference.
		dismiss();
		if (listener != null) {
			if (v == btn_cancel)
				listener.cancelClickListener();

			else if (v == btn_view)
				listener.viewPagerListener();

			else if (v == btn_delete)
				listener.deleteListener();

			else if (v == btn_reply)
				listener.replyListener();
		}
	}
}
