/*
 * Callback that receives a HasHeadResult to handle a favourite action.
 */
package com.jalrarix.community.interfaces;

import com.jalrarix.community.model.HasHeadResult;

public interface PersonalFavouriteListener {
	public void dealFavourite(HasHeadResult hasHeadResult);
}
