/*
 * Shows a grid of chosen images for an edit screen, with a null entry at the end that acts as an
 * add cell. updateGrid and updateGridByList replace the whole list. A tap on the add cell opens
 * ChoosePicDialog, and a tap on an image asks the hosting BaseEditPictureActivity to edit it. The
 * context must be that Activity, because both paths cast it.
 */
package com.jalrarix.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.adapter.EditUploadPhotoGridAdapter;
import com.jalrarix.community.ui.dialog.ChoosePicDialog;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class EditUploadPhoto extends LinearLayout implements AdapterView.OnItemClickListener{
	Context context;
	NoScrollGridView gridView;
	EditUploadPhotoGridAdapter adapter;
	private List<ImageItem> list;
	/**
	 * Read in init as the list's initial capacity. init runs in the constructor, before the setter
	 * can be called.
	 */
	private int max_image_number=4;
	
	
	public EditUploadPhoto(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public EditUploadPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public List<ImageItem> getList(){
		return list;
	}

	public int getMaxImageNumber() {
		return max_image_number;
	}

	public void setMaxImageNumber(int max_image_number) {
		this.max_image_number = max_image_number;
	}

	private void init(){
		list = new ArrayList<ImageItem>(max_image_number);
		// The single null entry gives an empty grid one add cell.
		list.add(null);
		LayoutInflater.from(context).inflate(R.layout.edit_upload_photo_layout, this);
		gridView = (NoScrollGridView) findViewById(R.id.edit_upload_photo_grid);
		adapter = new EditUploadPhotoGridAdapter(context);
		adapter.addAll(list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	public void updateGrid(ImageItem imageItem){
		// Replaces the grid's contents with this one item rather than adding it.
		List<ImageItem> list = new ArrayList<ImageItem>(1);
		list.add(imageItem);
		updateGridByList(list);
	}
	
	public void updateGridByList(List<ImageItem> imageItems){
		if(imageItems!=null){
			list.clear();
			list.addAll(imageItems);
			// The add cell is kept only while fewer than four images are given: two images give
			// three cells, and four images give four. A null argument leaves the grid unchanged.
			if(imageItems.size()<4)
				list.add(null);
			adapter.clear();
			adapter.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Hides the keyboard before opening a dialog or editor; skipped when getCurrentFocus is
		// null.
		View focus = ((Activity) context).getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        if (imm.isActive() && focus != null) {   
            // 设置软键盘的状态和当前的焦点状态有关系，当前空间存在焦点  
         imm.hideSoftInputFromWindow(  
               ((Activity) context).getCurrentFocus().getWindowToken(),  
                             InputMethodManager.HIDE_NOT_ALWAYS);
        } 
		// Positions are checked against the adapter's list, which matches the cells on screen.
		List<ImageItem> list = adapter.getList();
		if(list.get(position)==null){
        	  ChoosePicDialog dialog=new ChoosePicDialog((Activity)context);
        	  dialog.setPictureSize(4);
        	  dialog.show();
		}else{
			((BaseEditPictureActivity)(context)).startEditPictureList(position, true, true);
		}
	}

}
