/*
 * Image picker for a single album folder, working on a selection list shared through
 * AlbumInitHelper. A copy of the selection is taken on entry and restored on back, so leaving
 * without confirming undoes the changes. Picked images appear in a horizontal strip. The confirm
 * button shows the count against the limit and returns the list as the "data" extra with
 * RESULT_OK. Taps on the grid or the strip open the base class's edit screens, and the after-edit
 * hooks refresh both adapters.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.adapter.ShowAddPictureAdapter;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageGridAdapter;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.HorizontalListView;
import com.jalrarix.community.ui.view.Topbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AlbumActivity
 * @Description: 选择相册图片
 */
public class AlbumActivity extends BaseEditPictureActivity implements AdapterView.OnItemClickListener {
	private GridView gv_photo;
	private HorizontalListView hl_photo;
	private Button btn_positive;
	private ImageGridAdapter albumAdapter;
	private ShowAddPictureAdapter pictureAdapter;
	private Topbar topbar;
	
	/**
	 * Same list object as AlbumInitHelper.getChoosedPicList(), so changes made through the grid
	 * adapter edit the shared selection directly.
	 */
	private List<ImageItem> choosedPicList;// 选中的图片
	private List<ImageItem> allPicList;
	/**
	 * Copy of the selection taken in initView, used only to restore state on back.
	 */
	private List<ImageItem> preChoosedPicList;// 保存之前选择的图片
	
	/**
	 * Default 3, replaced by the "picturesize" intent extra when present.
	 */
	private int maxSize = 3;// 限制上传多少个图片
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_album);
		maxSize = getIntent().getIntExtra("picturesize", 3);
	}
	/**
	 *  当点击返回键的时候,需要重新设置Selected的状态
	 */
	@Override
	public void onBackPressed() {
		//先设置所有选中图片的Selected状态为false
		for(ImageItem item : choosedPicList){
			item.setSelected(false);
		}
		//按照之前选择的图片，重新设置状态
		for(ImageItem pre : preChoosedPicList){
			pre.setSelected(true);
		}
		//将当前选中图片设置为之前选择的图片
		AlbumInitHelper.getChoosedPicList().clear();
		// Clearing and refilling the shared list in place keeps choosedPicList and the adapters
		// pointing at the same object.
		AlbumInitHelper.getChoosedPicList().addAll(preChoosedPicList);
		super.onBackPressed();
	}
	
	@Override
	protected void initView() {
		preChoosedPicList = new ArrayList<ImageItem>();
		// The copy must be taken before any edit, because the picker changes the shared list in
		// place.
		preChoosedPicList.addAll(AlbumInitHelper.getChoosedPicList());
			
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_album);
		
		choosedPicList = AlbumInitHelper.getChoosedPicList();
		// The "postion" extra picks the folder index, default 0, and must be a valid index into
		// the folder list.
		allPicList = AlbumInitHelper.getAlbumFolderList().get(getIntent().getIntExtra("postion", 0)).getImageList();
		
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		albumAdapter = new ImageGridAdapter(this, choosedPicList);
		// Each selection change refreshes the strip and the count shown on the button.
		albumAdapter.setTextCallback(new ImageGridAdapter.ImgChooseCallback() {

			@Override
			public void selectedChangedListener() {
				pictureAdapter.notifyDataSetChanged();
				notifyButtonText();
			}
		});
		albumAdapter.setMaxSize(maxSize);
		albumAdapter.setList(allPicList);
		gv_photo.setAdapter(albumAdapter);
		
		// A transparent selector hides the grid's default press highlight.
		gv_photo.setSelector(new ColorDrawable(0));
		btn_positive = (Button) findViewById(R.id.btn_positive);
		
		hl_photo = (HorizontalListView) findViewById(R.id.hl_photo);
		pictureAdapter = new ShowAddPictureAdapter(this);
		pictureAdapter.setList(choosedPicList);
		hl_photo.setAdapter(pictureAdapter);
		hl_photo.setOnItemClickListener(this);
		
		notifyButtonText();
		
		btn_positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing picked, a toast is shown and the screen stays open.
				if (choosedPicList.size() <= 0) {
					Toast.makeText(AlbumActivity.this, R.string.text_choose_zero_picture, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					// The list is cast to Serializable so it can travel as the "data" extra.
					intent.putExtra("data", (Serializable) choosedPicList);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		// The grid width is only known after layout; removing the listener on its first call makes
		// the sizing run once.
		gv_photo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				gv_photo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = gv_photo.getWidth();
				// Subtracts 12dp of spacing and divides by 3 columns; width 1080 at density 3
				// gives (1080 - 27 - 9) / 3 = 348 px per item.
				albumAdapter.setItemHeight((int) (width - 9 * CommunityApplication.getInstance().getDensity() - 3 * CommunityApplication.getInstance().getDensity()) / 3);
				albumAdapter.notifyDataSetInvalidated();
			}
		});
	}
	
	@Override
	protected void initData() {
	}

	private void notifyButtonText() {
		StringBuilder builder = new StringBuilder();
		// The "n/max " prefix appears only when something is picked; 2 picked of 3 gives "2/3 "
		// followed by the submit label.
		builder.append((choosedPicList.size() <= 0 ? "" : choosedPicList.size() + "/" + maxSize + " ")).append(getString(R.string.text_apply_submit));
		btn_positive.setText(builder.toString());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == gv_photo) {
			boolean canChoose = true;
			// canChoose turns false only when the count exceeds maxSize; with max 3 and 3 picked
			// it stays true.
			if (choosedPicList.size() > maxSize) {
				canChoose = false;
			}
			startEditPicture(allPicList.get(position),position , canChoose);
		} else if (parent == hl_photo) {
			// A tap in the strip opens the picked-list editor at that position.
			this.startEditPictureList(position, true, true);
		}
	}
	
	@Override
	protected void afterEditPicture() {
		pictureAdapter.notifyDataSetChanged();
		albumAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterEditPictureList() {
		pictureAdapter.notifyDataSetChanged();
		albumAdapter.notifyDataSetChanged();
		notifyButtonText();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 重新建立数据源
		AlbumInitHelper.reBuild();
		allPicList = AlbumInitHelper.getAlbumFolderList().get(getIntent().getIntExtra("postion", 0)).getImageList();
		albumAdapter.setList(allPicList);
		albumAdapter.notifyDataSetChanged();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key is routed through the top bar's left button, and returning true
			// consumes the key event here.
			topbar.leftPerfromClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
