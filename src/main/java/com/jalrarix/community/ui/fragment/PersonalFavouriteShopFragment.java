package com.jalrarix.community.ui.fragment;

/**
 * 我的收藏：商户。The first page of the favourites screen, so it loads itself when its view is
 * created.
 */
public class PersonalFavouriteShopFragment<T> extends FavouriteListFragment<T> {
}
