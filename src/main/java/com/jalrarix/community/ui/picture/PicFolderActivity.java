/*
 * Grid of album folders for picking pictures. On opening, it snapshots AlbumInitHelper's chosen
 * list. Tapping a folder opens AlbumActivity with the folder position, the "from_album" flag and
 * the "picturesize" limit (default 3). When that returns OK, its "data" extra is passed on as this
 * screen's result and the screen closes. Going back instead restores the shared selection to the
 * snapshot, undoing picks made since opening. When the screen restarts, the folder list is rebuilt
 * so the grid shows current folders.
 */
package com.jalrarix.community.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.AlbumActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PicFolderActivity extends BaseCommonActivity {

	public static final String EXTRA_FOLDER_POSTION = "postion";
	private List<ImageBucket> dataList;
	private GridView gridView;
	private ImageBucketAdapter adapter;
	private List<ImageItem> preChoosedPicList;
	/**
	 * Matches the literal 0 passed to startActivityForResult.
	 */
	private static final int IMGREQESCODE = 0;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_image_bucket);
	}

	@Override
	public void onBackPressed() {
		// Clearing the flags before setting the snapshot's flags means items in both lists end up
		// selected.
		Iterator<ImageItem> iterator= AlbumInitHelper.getChoosedPicList().iterator();
		while (iterator.hasNext()) {
			ImageItem imageItem = iterator.next();
			imageItem.setSelected(false);
		}
		iterator = preChoosedPicList.iterator();
		while(iterator.hasNext()){
			ImageItem imageItem = iterator.next();
			imageItem.setSelected(true);
		}
		// Refills the shared list in place, so other holders of it see the restored contents.
		AlbumInitHelper.getChoosedPicList().clear();
		AlbumInitHelper.getChoosedPicList().addAll(preChoosedPicList);
		super.onBackPressed();
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_album);
		// A copy, so later changes to the shared list do not alter the snapshot; the items
		// themselves are still shared.
		preChoosedPicList=new ArrayList<>();
		preChoosedPicList.addAll(AlbumInitHelper.getChoosedPicList());
		dataList = AlbumInitHelper.getAlbumFolderList();
		// A null or empty cached folder list triggers a rebuild before the grid is filled.
		if(dataList == null || dataList.size() <=0){
			AlbumInitHelper.reBuild();
			dataList = AlbumInitHelper.getAlbumFolderList();
		}
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this);
		adapter.setList(dataList);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PicFolderActivity.this, AlbumActivity.class);
				intent.putExtra("from_album", true);
				intent.putExtra(EXTRA_FOLDER_POSTION, position);
				intent.putExtra("picturesize",getIntent().getIntExtra("picturesize", 3));
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// reBuild replaces the list reference, so the new list must be read again and handed to
		// the adapter.
		AlbumInitHelper.reBuild();
		dataList = AlbumInitHelper.getAlbumFolderList();
		adapter.setList(dataList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == IMGREQESCODE) {
			Intent intent = new Intent();
			// Passes on the child's "data" extra unchanged as this screen's result.
			intent.putExtra("data", data.getSerializableExtra("data"));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
