/*
 * Adds a thread to or removes one from the user's favourites, mapping the Action enum to the "add"
 * or "delete" string the API takes. The reply goes through HasHeadAsyncTask's handling, which
 * holds the DealResultListener.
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

public class UpdateFavThreadTask extends HasHeadAsyncTask<String> {
  
    private String tid;
    private String action;
    
    public static enum Action{
        DELETE,ADD
    }

    public UpdateFavThreadTask(Context context, String tid, Action action, DealResultListener<String> l) {
        super(context, R.string.text_submit_loading, l, new String());
        
        this.tid = tid;
        // A null action matches neither branch, so the action field stays null and is sent as is.
        if(action == Action.DELETE){
            this.action = "delete";
        }else if(action == Action.ADD){
            this.action = "add";
        }
        
        getLoadingDialog();
        
    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {
        return CommunityApplication.getInstance().getApi().updateUserFavThread(tid, action);
    }
    
    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        // The base class handles the reply first, including whatever it does with the listener.
        super.onAfterDoInBackgroup(result);
        if(result.getResult() == 1){
            
        }
    }

}
