/*
 * Builds one page for the picture viewer. create puts the ImageItem into the arguments bundle and
 * keeps the loading listener in a field. onCreateView wraps a new PhotoView, starts loading the
 * item's image path into it through ImageLoaderUtil with that listener, and passes taps to the
 * hosting PictureViewPagerActivity.
 */
package com.jalrarix.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page of PictureViewPagerActivity, showing an item's imagePath; a tap closes the
 * viewer.
 */
public class PicturePageFragment extends Fragment {
	private static final String ARG_ITEM = "image_item";
	/** Not kept when the system re-creates the fragment. */
	private ImageLoadingListener listener;

	/**
	 * The item travels in the arguments bundle, so ImageItem must be Serializable, and
	 * onCreateView can read it back after the fragment is re-created.
	 */
	public static PicturePageFragment create(ImageItem item, ImageLoadingListener listener) {
		PicturePageFragment fragment = new PicturePageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_ITEM, item);
		fragment.setArguments(bundle);
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PhotoView photoView = new PhotoView(getActivity());
		ImageItem item = (ImageItem) getArguments().getSerializable(ARG_ITEM);
		// After re-creation listener is null here, because a fragment rebuilt through its default
		// constructor gets back only the bundle.
		ImageLoaderUtil.getInstance().displayImage(item.getImagePath(), photoView, listener);
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				// The instanceof test also fails while getActivity() returns null, so a tap on a
				// detached page does nothing.
				if (getActivity() instanceof PictureViewPagerActivity) {
					((PictureViewPagerActivity) getActivity()).onItemClick();
				}
			}
		});
		return photoView;
	}
}
