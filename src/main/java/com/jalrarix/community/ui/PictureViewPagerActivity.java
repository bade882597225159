/*
 * Shows a list of images as swipeable pages, with previous and next buttons, a page counter and a
 * save button. The list comes either from the album helper or from a serialized intent extra. The
 * pager adapter is given one shared loading listener, which shows and hides a progress dialog
 * around each image load and stores each loaded bitmap on the matching ImageItem. Saving uses that
 * stored bitmap, so a page can be saved only after its image has finished loading.
 */
package com.jalrarix.community.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.PictureViewPagerAdapter;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.PictureUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PictureViewPagerActivity extends BaseCommonActivity implements
		View.OnClickListener {
	public static final String PICLIST = "picture_list";
	/**
	 * Intent key for the zero-based index of the page to open first; initView reads it with a
	 * default of 0.
	 */
	public static final String POSITION = "postion";
	private ImageButton iv_left;
	private ImageButton iv_right;
	private ImageButton iv_save;
	private TextView tv_page;
	private Topbar topbar;
	private ViewPager vp_pager;
	private PictureViewPagerAdapter adapter;
	private List<ImageItem> picList;
	private LoadingDialog loadingDialog;
	/**
	 * Passed to the adapter, so it covers every page's image load; it uses loadingDialog, which
	 * initData assigns.
	 */
	private ImageLoadingListener listener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			loadingDialog.show();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			loadingDialog.dismiss();
			ActivityUtil.showToast(PictureViewPagerActivity.this,
					R.string.load_error);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			loadingDialog.dismiss();
			// Every item whose path equals the loaded URI and has no bitmap yet receives this
			// bitmap, so duplicate paths share one bitmap and an item that already holds one keeps
			// it.
			for (ImageItem imageItem : picList) {
				if (imageItem.getImagePath().equals(imageUri)
						&& imageItem.getBitmap() == null) {
					imageItem.setBitmap(loadedImage);
				}
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadingDialog.dismiss();
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_picture_viewpager);
	}

	@Override
	protected void initView() {
		// With from_album set, the list comes from the album helper and the PICLIST extra is
		// ignored.
		if (getIntent().getBooleanExtra("from_album", false)) {
			picList = AlbumInitHelper.getChoosedPicList();
		} else {
			picList = (List<ImageItem>) getIntent().getSerializableExtra(
					PICLIST);
		}
		// A null or empty list closes the screen and returns before any view is looked up or
		// wired.
		if (picList == null || picList.size() <= 0) {
			finish();
			return;
		}
		topbar = (Topbar) findViewById(R.id.topbar);
		iv_save = (ImageButton) findViewById(R.id.save_picture);
		iv_left = (ImageButton) findViewById(R.id.iv_left);
		iv_right = (ImageButton) findViewById(R.id.iv_right);
		tv_page = (TextView) findViewById(R.id.tv_page);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_save.setOnClickListener(this);
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		adapter = new PictureViewPagerAdapter(getSupportFragmentManager(),
				picList, listener);
		vp_pager.setAdapter(adapter);
		vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				topbar.setTitle(PictureUtil.getFileName(picList.get(position)
						.getImagePath()));
				// Page labels are one-based, so index 2 of a 5-item list reads "3/5"; the title is
				// set only here, from the file name in the image path.
				tv_page.setText(position + 1 + "/" + picList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		int postion = getIntent().getIntExtra(POSITION, 0);
		vp_pager.setCurrentItem(postion);
		// The counter is written here too, because the opening page is not relied on to trigger
		// onPageSelected; index 0 of 4 shows "1/4".
		tv_page.setText(postion + 1 + "/" + picList.size());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Any exception thrown while saving state is swallowed, so the activity keeps running.
			super.onSaveInstanceState(outState);
		} catch (Exception e) {

		}
	}

	@Override
	protected void initData() {
		loadingDialog = getLoadingDialog(this);
	}

	public void onItemClick() {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == iv_left) {
			if (vp_pager.getCurrentItem() <= 0) {
				ActivityUtil.showToast(this,
						getString(R.string.text_same_page, 1));
			} else {
				vp_pager.setCurrentItem(vp_pager.getCurrentItem() - 1);
			}
		} else if (v == iv_right) {
			// adapter.getCount() - 1 is the last index; pressing next there shows a toast instead
			// of moving.
			if (vp_pager.getCurrentItem() >= adapter.getCount() - 1) {
				ActivityUtil.showToast(this, R.string.text_last_page);
			} else {
				vp_pager.setCurrentItem(vp_pager.getCurrentItem() + 1);
			}
		} else if (v == iv_save) {
			savePicture();
		}
	}

	/**
	 * Built once and reused; later calls return the same dialog whatever context is passed.
	 */
	public LoadingDialog getLoadingDialog(Context context) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, R.style.dialog);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}

	private void savePicture() {
		if (!FileUtil.isSDCARDMounted()) {
			ActivityUtil.showToast(this, R.string.no_sd_info);
		} else if (picList.get(vp_pager.getCurrentItem()).getBitmap() == null) {
			ActivityUtil.showToast(this, R.string.save_image_later);
		} else if (saveImage(picList.get(vp_pager.getCurrentItem()).getBitmap()) == null) {
			ActivityUtil.showToast(this, R.string.save_image_failed);
		} else {
			ActivityUtil.showToast(this, R.string.save_image_success);
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into a new file under the app download path. It
	 * returns null only when the output stream cannot be opened, and finally closes the stream
	 * either way.
	 */
	public static File saveImage(Bitmap bitmap) {
		File file = createTempFile();
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public static File createTempFile() {
		// The file name is the current time in milliseconds plus ".jpg"; the download directory
		// and any missing parents are created first.
		String filename = System.currentTimeMillis() + ".jpg";
		String path = CorePreferences.getAppDownloadSDPath()+File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(path + filename);
	}

}
