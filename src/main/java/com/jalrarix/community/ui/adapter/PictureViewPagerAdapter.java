/*
 * Supplies one PicturePageFragment per ImageItem in picList to a ViewPager, passing along an
 * optional image loading listener. The listener stays null with the two-argument constructor. The
 * list is held by reference, so getCount follows later changes to it once notifyDataSetChanged is
 * called.
 */
package com.jalrarix.community.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrarix.community.ui.fragment.PicturePageFragment;
import com.jalrarix.community.ui.picture.ImageItem;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PictureViewPagerAdapter extends FragmentPagerAdapter {
	private List<ImageItem> picList;
	ImageLoadingListener listener=null;
	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList) {
		super(fm);
		this.picList = picList;
	}
	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList,ImageLoadingListener listener) {
		super(fm);
		this.picList = picList;
		this.listener=listener;
	}
	@Override
	public Fragment getItem(int position) {
		return PicturePageFragment.create(picList.get(position),listener);
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		 // Reports every page as gone, so after notifyDataSetChanged the ViewPager drops all
		 // current pages and instantiates each one again.
		 return POSITION_NONE;
	}

}
