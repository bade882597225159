/*
 * Fetches one Shop's details through the application API and shows a loading text while it works.
 * The request is tied to the current user when there is one.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class GetShopDetailTask extends CommunityAsyncTask<Shop> {

    private String id;

    public GetShopDetailTask(Context context) {
        // Leaves id null, so a fetch from a task built this way sends a null shop id.
        super(context);
    }

    public GetShopDetailTask(Context context, String id) {
        super(context, R.string.loading);
        this.id = id;
    }

    @Override
    public Shop onDoInBackgroup() throws NetworkUnavailableException,
	    HtppApiException, HttpParseException {

	// When getUser_2 returns null the user id sent is an empty string; otherwise it is that user's
	// u_id.
	return ((CommunityApplication) mApplication).getApi().getShopDetail(
		id, CommunityApplication.getInstance().getUser_2() == null ? ""
			: CommunityApplication.getInstance().getUser_2()
				.getU_id());
    }

}
