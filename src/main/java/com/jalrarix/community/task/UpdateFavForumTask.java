/*
 * Adds a forum to or removes one from the user's favourites, mapping the Action enum to the "add"
 * or "delete" string the API takes. HasHeadAsyncTask receives the reply and the
 * DealResultListener, so this class only builds the request.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class UpdateFavForumTask extends HasHeadAsyncTask<String> {

    private String fid;
    private String action;

    public static enum Action {
        DELETE, ADD
    }

    public UpdateFavForumTask(Context context, String fid, Action action,
            DealResultListener<String> l) {
        super(context, R.string.text_work_fav, l, new String());

        this.fid = fid;
        // A null action matches neither branch, so the action field stays null and is sent as is.
        if (action == Action.DELETE) {
            this.action = "delete";
        } else if (action == Action.ADD) {
            this.action = "add";
        }

        getLoadingDialog();

    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        return CommunityApplication.getInstance().getApi()
                .updateUserFavForum(fid, action);
    }

}
