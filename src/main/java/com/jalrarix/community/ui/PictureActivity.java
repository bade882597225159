/*
 * Shows one ImageItem from the Intent full-screen in a zoomable PhotoView, titled with the file
 * name from its path. Tapping the image acts like pressing the topbar's left button. When the
 * "show_delete" extra is true, a delete button appears. Confirming its dialog marks the picture
 * unselected, returns it with its position as RESULT_OK, and finishes.
 */
package com.jalrarix.community.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.PictureUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureActivity extends BaseCommonActivity {
	public static final String PICTURE = "picture";
	/**
	 * The value is spelled "postion", and the reply in onPositive writes the same literal, so
	 * callers must read it back under this exact key.
	 */
	public static final String POSITION = "postion";

	private Topbar topbar;
	private PhotoView photoView;
	private ImageItem picture;
	private boolean is_edit_pic;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_picture);
	}

	@Override
	protected void initView() {
		// Defaults to false, so without the extra the delete button stays hidden.
		is_edit_pic = getIntent().getBooleanExtra("show_delete", false);
		picture = (ImageItem) getIntent().getSerializableExtra(
				PictureActivity.PICTURE);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(PictureUtil.getFileName(picture.getImagePath()));
		photoView = (PhotoView) findViewById(R.id.pv_photo);
		ImageLoader.getInstance().displayImage(picture.getImagePath(),
				photoView);
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				// Tapping the picture goes through the topbar's left action instead of finishing
				// directly.
				topbar.leftPerfromClick();
			}
		});
		if(is_edit_pic){
			findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialogUtil.showCustomerDialog(PictureActivity.this, R.string.text_delete, R.string.text_confirm_delete, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
						
						@Override
						public void onPositive(DialogInterface dialog) {
							// Deletion is reported to the caller through the selected flag on the
							// ImageItem sent back, with the position identifying which entry it
							// was.
							picture.setSelected(false);
							Intent intent = new Intent();
							intent.putExtra("picture", picture);
							// Echoes the position from the launching Intent, falling back to 0
							// when it was not supplied.
							intent.putExtra("postion", getIntent().getIntExtra(
									PictureActivity.POSITION, 0));
							PictureActivity.this.setResult(RESULT_OK, intent);
							PictureActivity.this.finish();
						}
						
						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
				}
			});
		}
	}

	@Override
	protected void initData() {

	}

}
