/*
 * Grid of album thumbnails in which tapping a cell toggles its selection, up to maxSize pictures
 * (3 unless setMaxSize changes it). Choosing flips the ImageItem's selected flag and adds the item
 * to, or removes it from, the choosedList given to the constructor, which the adapter changes in
 * place. A selected cell shows a check icon and a translucent overlay with a green border. Before
 * toggling, a tap checks through AlbumInitHelper that the image is still known to the album and
 * that its file is non-empty. After each change, the optional ImgChooseCallback is notified.
 */
package com.jalrarix.community.ui.picture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.ListAdapter;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class ImageGridAdapter extends ListAdapter<ImageItem> {

	private ImgChooseCallback textcallback = null;
	final String TAG = getClass().getSimpleName();
	private int itemHeight;
	/**
	 * Limits only new selections; an item that is already chosen can always be deselected.
	 */
	private int maxSize = 3;
	private List<ImageItem> choosedList;
	/**
	 * The overlay fill 0x80112233 is ARGB with alpha 0x80, about half opacity, and has a 4 px
	 * border. The other drawable is fully transparent. Each is one instance shared by every cell.
	 */
	private GradientDrawable stokeDrawable,withoutStokeDrawable;

	public ImageGridAdapter(Context context,
			List<ImageItem> choosedList) {
		super(context);
		this.choosedList = choosedList;
		stokeDrawable = new GradientDrawable();  
		stokeDrawable.setColor(0x80112233);
		
		stokeDrawable.setStroke(4, Color.parseColor("#85C67A"));
		
		withoutStokeDrawable = new GradientDrawable();
		withoutStokeDrawable.setColor(Color.TRANSPARENT);
		withoutStokeDrawable.setStroke(1,Color.TRANSPARENT);
	}

	/**
	 * 回调接口
	 */
	public interface ImgChooseCallback {
		void selectedChangedListener();
	}

	public void setTextCallback(ImgChooseCallback listener) {
		textcallback = listener;
	}

	/**
	 * Zero, the default, keeps the inflated layout's height; any other value forces that height on
	 * each cell.
	 */
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View holder: lookups run only when a new cell is inflated, and recycled cells reuse the
		// holder stored as their tag.
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.v_cover=convertView.findViewById(R.id.v_cover);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = list.get(position);
		// 给imageview tag上绝对地址，获取图片成功后判断此地址是否为预期地址
		holder.iv.setTag(item.getImagePath());
		// Passes both the thumbnail path and the full image path to BitmapCache.
		BitmapCache.getInstance().displayBmp(holder.iv,
				item.getThumbnailPath(), item.getImagePath());
		// Redrawn on every bind, because a recycled cell may still show the previous item's
		// selection state.
		if (item.isSelected()) {
			holder.selected.setImageResource(R.drawable.check_box_on);
			holder.v_cover.setBackgroundDrawable(stokeDrawable);
		} else {
			holder.selected.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			holder.v_cover.setBackgroundDrawable(withoutStokeDrawable);
		}
		final Holder clickHolder=holder;
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the album entry and the file on disk must still be present; otherwise a
				// toast asks the user to choose again and nothing changes.
				if (AlbumInitHelper.isImageExist(getItem(position).getImageId()) && AlbumInitHelper.isFileAvailable(getItem(position).getImagePath())) {
					// With maxSize 3 and three chosen, tapping an unchosen cell only shows the
					// prompt, formatted with 3 and the current count 3.
					if (!item.isSelected() && choosedList.size() >= maxSize) {
						ActivityUtil.showToast(context,
								context.getString(R.string.text_picture_prompt,maxSize,choosedList.size()));
					} else {
						// The flag flips first, and the branches below read the new value to
						// decide whether to add or remove.
						item.setSelected(!item.isSelected());
						if (item.isSelected()) {
							clickHolder.selected.setImageResource(R.drawable.check_box_on);
							clickHolder.v_cover.setBackgroundDrawable(stokeDrawable);
							choosedList.add(item);
							if (textcallback != null) {
								textcallback.selectedChangedListener();
							}
						} else if (!item.isSelected()) {
							choosedList.remove(item);
							clickHolder.selected.setImageResource(-1);
							clickHolder.v_cover.setBackgroundDrawable(withoutStokeDrawable);
							if (textcallback != null) {
								textcallback.selectedChangedListener();
							}
						}
					}
				}else{
					ActivityUtil.showToast(context, "照片已不存在，请重新选择");
				}

			}
		});
		// The cell's layout params are set on every bind, so a height change applies to cells that
		// are reused as well.
		if (itemHeight != 0) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			convertView.setLayoutParams(params);
		}
		return convertView;
	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
		private View v_cover;
	}

}
