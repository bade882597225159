/*
 * List task for the user's favourite shops, bound to the list view and adapter of a
 * PersonalFavouriteShopFragment. After each refresh, a null or empty result puts the nodata layout
 * on the fragment's list as its empty view.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.fragment.PersonalFavouriteShopFragment;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;

import java.util.List;

public class PersonalFavouriteShopTask extends BaseListAsyncTask<Shop> {
	/**
	 * Kept so onAfterRefresh can reach the fragment's list after construction.
	 */
	PersonalFavouriteShopFragment<Shop> personalFavouriteShopFragment;
	public PersonalFavouriteShopTask(Context context,PersonalFavouriteShopFragment<Shop> personalFavouriteShopFragment, RefreshInfo listRefresh) {
		super(context, personalFavouriteShopFragment.getRefreshListview(), listRefresh, personalFavouriteShopFragment.getListAdapter());
		this.personalFavouriteShopFragment=personalFavouriteShopFragment;
	}

	@Override
	public List<Shop> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return null;
	}
	
	@Override
	protected void onAfterRefresh(List<Shop> shops) {
		super.onAfterRefresh(shops);
		if (shops==null ||(shops.size() == 0)) 
		{
			 // Inflated with no parent, so a new view is built and set on every empty refresh.
			 View view = LayoutInflater.from(context).inflate(R.layout.nodata, null);
	         personalFavouriteShopFragment.getRefreshListview().setEmptyView(view);
		}
	}

}
