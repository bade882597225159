/*
 * Full-screen pager over a list of pictures. With the "from_album" extra, the list is
 * AlbumInitHelper's chosen list itself, so deletions change that shared list; otherwise it is the
 * serialized list from the PICLIST extra. On SDK 11 and above the community ViewFlow is used,
 * below that the core ViewFlow, and the unused one is hidden. currentPostion follows the page
 * shown, through the switch listener; the title shows the file name and tv_page shows the page as
 * "n/total". The arrow buttons move one page at a time. With the "show_delete" extra, the delete
 * button removes the current picture after confirmation, and leaving returns the edited list as
 * the result.
 */
package com.jalrarix.community.ui.picture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.PictureUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.ViewFlow;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewFlowActivity extends BaseCommonActivity implements View.OnClickListener {
	/**
	 * The key's value is spelled "postion"; callers should use the constant, not the literal.
	 */
	public static final String POSITION = "postion";
	public static final String PICLIST = "picture_list";
	private ViewFlow vf_list;
	private com.jalrarix.community.ui.view.ViewFlow vf_list_new;
	private Topbar topbar;
	private ImageButton iv_left, iv_right;
	private TextView tv_page;
	private ImageButton btn_delete;
	Animation outAnimation;
	Animation inAnimation;
	private ImageFlowAdapter adapter;
	private List<ImageItem> picList;
	private boolean isVersionOver11;
	private int currentPostion;
	private boolean is_edit_pic;

	@Override
	protected void preparedCreate(Bundle paramBundle) {
		setContentView(R.layout.layout_picture_viewflow);
	}

	@Override
	protected void initView() {
		// Chooses which of the two ViewFlow implementations is used everywhere below.
		isVersionOver11 = Build.VERSION.SDK_INT >= 11;
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		// The assignment stores the edit-mode flag and also decides whether the delete button is
		// shown.
		if (is_edit_pic = getIntent().getBooleanExtra("show_delete", false)) {
			btn_delete.setVisibility(View.VISIBLE);
		}
		if (getIntent().getBooleanExtra("from_album", false)) {
			picList = AlbumInitHelper.getChoosedPicList();
		} else {
			picList = (List<ImageItem>) getIntent().getSerializableExtra(PICLIST);
		}
		if (picList == null || picList.size() <= 0) {
			finish();
		}
		topbar = (Topbar) findViewById(R.id.topbar);
		iv_left = (ImageButton) findViewById(R.id.iv_left);
		iv_right = (ImageButton) findViewById(R.id.iv_right);
		tv_page = (TextView) findViewById(R.id.tv_page);
		btn_delete.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		if (!isVersionOver11) {
			findViewById(R.id.vf_list_new).setVisibility(View.GONE);
			vf_list = (ViewFlow) findViewById(R.id.vf_list);
			vf_list.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
				@Override
				public void onSwitched(View view, int position) {
					// Keeps the index, title and counter in step; showing index 2 of 5 items
					// displays "3/5".
					currentPostion = position;
					topbar.setTitle(PictureUtil.getFileName(picList.get(currentPostion).getImagePath()));
					tv_page.setText((currentPostion + 1) + "/" + picList.size());
				}
			});
			vf_list.setmSideBuffer(picList.size());
		} else {
			findViewById(R.id.vf_list).setVisibility(View.GONE);
			vf_list_new = (com.jalrarix.community.ui.view.ViewFlow) findViewById(R.id.vf_list_new);
			vf_list_new.setOnViewSwitchListener(new com.jalrarix.community.ui.view.ViewFlow.ViewSwitchListener() {
				@Override
				public void onSwitched(View view, int position) {
					currentPostion = position;
					topbar.setTitle(PictureUtil.getFileName(picList.get(currentPostion).getImagePath()));
					tv_page.setText((currentPostion + 1) + "/" + picList.size());
				}
			});
		}
		// Tapping a page acts as back, so in edit mode it also returns the edited list.
		adapter = new ImageFlowAdapter(this, new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				onBackPressed();
			}
		});
		adapter.setList(picList);
		// Seeded from the same extra, default 0, that the initial selection uses.
		currentPostion = getIntent().getIntExtra(POSITION, 0);
		if (!isVersionOver11) {
			vf_list.setAdapter(adapter);
			vf_list.setSelection(getIntent().getIntExtra(POSITION, 0));
		} else {
			vf_list_new.setAdapter(adapter);
			vf_list_new.setSelection(getIntent().getIntExtra(POSITION, 0));
		}
	}
	@Override
	public void onBackPressed() {
		// Only in edit mode is RESULT_OK set, with the current list; otherwise the result is left
		// as it is.
		if(is_edit_pic){
			Intent intent= new Intent();
			intent.putExtra(PICLIST,(Serializable)picList);
			setResult(Activity.RESULT_OK,intent);
		}
		super.onBackPressed();
	}
	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		if (v == iv_left) {
			// On the first page the toast reports page 1 and the position stays put.
			if (currentPostion <= 0) {
				ActivityUtil.showToast(this, getString(R.string.text_same_page, 1));
				return;
			}
			if (!isVersionOver11) {
				vf_list.setSelection(currentPostion - 1);
			} else {
				vf_list_new.setSelection(currentPostion - 1);
			}
		} else if (v == iv_right) {
			// The last index is count minus one; with 4 pictures, index 3 blocks moving right.
			if (currentPostion >= adapter.getCount() - 1) {
				ActivityUtil.showToast(this, R.string.text_last_page);
				return;
			}
			if (!isVersionOver11) {
				vf_list.setSelection(currentPostion + 1);
			} else {
				vf_list_new.setSelection(currentPostion + 1);
			}
		} else if(v == btn_delete){
			CustomDialogUtil.showCustomerDialog(this, R.string.text_delete, R.string.text_confirm_delete, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
				@Override
				public void onPositive(DialogInterface dialog) {
					// Clears the flag before removing, so the flag stays in step with the item's
					// membership in the list.
					picList.get(currentPostion).setSelected(false);
					picList.remove(currentPostion);
					// Deleting the last picture returns the now-empty list and closes the screen.
					if(picList.size() <= 0){
						Intent intent= new Intent();
						intent.putExtra(PICLIST,(Serializable)picList);
						setResult(Activity.RESULT_OK,intent);
						finish();
					}else{
						adapter.notifyDataSetChanged();
						if(!isVersionOver11){
							// Jumps to page 0 when the old index is below the new last index, and
							// stays put otherwise. Deleting index 3 of 5 leaves 4 items; 3 < 3 is
							// false, so the selection stays at 3, now the picture that was at
							// index 4.
							vf_list.setSelection(currentPostion < picList.size() -1 ? 0 : currentPostion);
						}else{
							vf_list_new.setSelection(currentPostion < picList.size() -1 ? 0 : currentPostion );
						}
					}
				}

				@Override
				public void onNegative(DialogInterface dialog) {

				}
			});
		}
	}
}
