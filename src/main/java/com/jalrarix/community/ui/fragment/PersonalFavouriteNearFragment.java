/*
 * Pages of the favourites screen whose first load is left to the host, so view creation starts no
 * header refresh.
 */
package com.jalrarix.community.ui.fragment;

/**
 * 我的收藏：邻里. The host loads this page the first time it is shown, so it does not load
 * itself when its view is created.
 */
public class PersonalFavouriteNearFragment<T> extends FavouriteListFragment<T> {

	public PersonalFavouriteNearFragment() {
		setDontNeedFirstRefresh(true);
	}
}
