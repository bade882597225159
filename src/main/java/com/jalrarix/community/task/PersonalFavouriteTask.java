/*
 * Adds or removes favourites for a set of neighbourhood post ids and hands the outcome to a
 * PersonalFavouriteListener. onDoInBackgroup calls the API only when a user with an id is present;
 * otherwise it builds a failed result locally, with code 0 and an empty message.
 * onAfterDoInBackgroup shows a toast only for code 1, then always calls dealFavourite, even with a
 * null result.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.PersonalFavouriteNear;
import com.jalrarix.community.model.User;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

/**
 * @Description 用户收藏  Task
 */
public class PersonalFavouriteTask extends CommunityAsyncTask<HasHeadResult> {

	public static final String PERSONAL_FAVOURITE_LOCAL = "personal_favourite_local";

	boolean isFaved;
	Context context;
	// 选中的需要用户收藏的信息ID
	String[] c_near_info_id;
	// 需要收藏（取消收藏）的信息(需在dealFavourite中实现)
	PersonalFavouriteListener personalFavouriteListener;

	/**
	 * Set to true in onDoInBackgroup once a user with an id is found, and never reset.
	 */
	boolean isUserLoined = false;
	/**
	 * @param c
	 * @param isFaved
	 *            {是否是收藏操作}
	 * @param c_near_info_ids
	 *            {需要收藏的信息}
	 */
	public PersonalFavouriteTask(Context c, boolean isFaved, List<PersonalFavouriteNear> c_near_info_ids) {
		super(c);
		context = c;
		this.isFaved = isFaved;
		// Copies only the ids out of the list; an empty list yields an empty array.
		c_near_info_id = new String[c_near_info_ids.size()];
		for (int i = 0; i < c_near_info_ids.size(); i++) {
			c_near_info_id[i] = c_near_info_ids.get(i).getC_near_info_id();
		}
		// The first two constructors cast the context to the listener, so that context must
		// implement PersonalFavouriteListener or a ClassCastException is thrown here.
		personalFavouriteListener = (PersonalFavouriteListener) c;
	}

	public PersonalFavouriteTask(Context context, boolean isFaved, String[] c_near_info_id) {
		super(context);
		this.context = context;
		this.isFaved = isFaved;
		this.c_near_info_id = c_near_info_id;
		this.personalFavouriteListener = (PersonalFavouriteListener) context;
	}

	public PersonalFavouriteTask(Context context, boolean isFaved, String[] c_near_info_id, PersonalFavouriteListener isSuneFaved) {
		super(context);
		this.context = context;
		this.isFaved = isFaved;
		this.c_near_info_id = c_near_info_id;
		this.personalFavouriteListener = isSuneFaved;
	}


	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		HasHeadResult hasHeadResult = null;
		CommunityApplication communityApplication = (CommunityApplication) mApplication;
		User user = communityApplication.getUser_2();
		if (user != null && user.getU_id() != null) {
			isUserLoined = true;
			
			if (isFaved) {
				// The last argument is 1 when isFaved asks to add the ids and 0 when it asks to
				// remove them.
				hasHeadResult = communityApplication.getApi().dealFavouirteNearInfo(user.getU_id(), c_near_info_id, 1);
			} else {
				hasHeadResult = communityApplication.getApi().dealFavouirteNearInfo(user.getU_id(), c_near_info_id, 0);
			}
		} else {
			hasHeadResult = new HasHeadResult();
			hasHeadResult.setResult(0);
			hasHeadResult.setMsg("");
		}
		return hasHeadResult;
	}

	@Override
	public void onAfterDoInBackgroup(HasHeadResult result) {
		super.onAfterDoInBackgroup(result);
		if (result != null&&result.getResult()==1)
			ActivityUtil.showToast(mApplication, result.getMsg());
		personalFavouriteListener.dealFavourite(result);
	}

}
