/*
 * Only turns off the first refresh. The rows, the header and the click forwarding come from
 * FavouriteListFragment.
 */
package com.jalrarix.community.ui.fragment;

/**
 * 我的收藏：宜购. The host loads this page the first time it is shown, so it does not load
 * itself when its view is created.
 */
public class PersonalFavouriteEugolFragment<T> extends FavouriteListFragment<T> {

	public PersonalFavouriteEugolFragment() {
		setDontNeedFirstRefresh(true);
	}
}
